/*
 * An immutable record of one media file: the constructor sets every field once and only getters
 * follow, so nothing here changes an item after it is built.
 */
package lib.media.picker.model;

/**
 * One picture, video or audio file. Types 2 and 3 have a duration; time is epoch milliseconds.
 */
public class MediaItem {
    private final int type;
    private final String path;
    private final String name;
    private final long duration;
    private final int width;
    private final int height;
    private final long time;
    private final long size;

    /**
     * Arguments are taken in field order and stored as given; nothing is checked, so a null path,
     * a null name or a zero size passes through unchanged.
     */
    public MediaItem(int type, String path, String name, long duration, int width, int height, long time, long size) {
        this.type = type;
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.time = time;
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getTime() {
        return time;
    }

    public long getSize() {
        return size;
    }
}
