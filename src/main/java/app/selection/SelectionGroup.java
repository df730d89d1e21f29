/*
 * Holds the media items of one type plus a flag telling whether they have been loaded. setItems
 * refills the same list in place and sets the flag; getItems returns that live list, so callers
 * share it. getFirstName and getNames read item paths, and getFirstName throws on an empty group.
 */
package app.selection;

import lib.media.picker.model.MediaItem;

import java.util.ArrayList;

/**
 * 一个媒体类型(组)
 */
public final class SelectionGroup {
    private final int type;
    /**
     * 数据都加载完成了
     */
    private boolean loaded;
    /**
     * 多媒体数据
     */
    private final ArrayList<MediaItem> items;

    public SelectionGroup(int type) {
        this.type = type;
        items = new ArrayList<>();
    }

    public void setItems(ArrayList<MediaItem> data) {
        loaded = true;
        items.clear();
        items.addAll(data);
    }

    public ArrayList<MediaItem> getItems() {
        return items;
    }

    public String getFirstName() {
        return items.get(0).getPath();
    }

    public ArrayList<String> getNames() {
        ArrayList<String> paths = new ArrayList<>();
        for (MediaItem item : items) {
            paths.add(item.getPath());
        }
        return paths;
    }

    public int getType() {
        return type;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
