package lib.media.picker.model;

/**
 * How a media list looks and selects: tint colour resource, dark theme, whether a row tap previews,
 * whether selection shows numbers (else check boxes), and how many items may be selected.
 */
public class MediaConfig {
    private final int tintColor;
    private final boolean darkTheme;
    private final boolean previewEnabled;
    private final boolean showNumber;
    private final int maxCount;

    public MediaConfig(int tintColor, boolean darkTheme, boolean previewEnabled, boolean showNumber, int maxCount) {
        this.tintColor = tintColor;
        this.darkTheme = darkTheme;
        this.previewEnabled = previewEnabled;
        this.showNumber = showNumber;
        this.maxCount = maxCount;
    }

    public int getTintColor() {
        return tintColor;
    }

    public boolean isDarkTheme() {
        return darkTheme;
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public boolean isShowNumber() {
        return showNumber;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
