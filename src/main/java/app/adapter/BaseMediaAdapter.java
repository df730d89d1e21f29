package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import lib.media.picker.model.MediaConfig;
import lib.media.picker.model.MediaItem;

/**
 * A list of media rows with its config, its listener and the items selected so far, in the order
 * they were selected.
 */
public abstract class BaseMediaAdapter extends BaseQuickAdapter<MediaItem, BaseViewHolder> {

    private final MediaConfig config;
    private final MediaListener listener;
    private final ArrayList<MediaItem> selectedItems = new ArrayList<>();
    /** The position of the checked row, or -1 while none is. */
    private int checkedPosition = -1;

    protected BaseMediaAdapter(MediaConfig config, MediaListener listener, int layoutId) {
        super(layoutId);
        this.config = config;
        this.listener = listener;
    }

    public MediaConfig getConfig() {
        return config;
    }

    public MediaListener getListener() {
        return listener;
    }

    /** The live list: changes made through it are the selection. */
    public ArrayList<MediaItem> getSelectedItems() {
        return selectedItems;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }
}
