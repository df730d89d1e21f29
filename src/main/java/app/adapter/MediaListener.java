package app.adapter;

import android.widget.ImageView;

import lib.media.picker.model.MediaItem;

/**
 * What a media list tells its host: a row tapped for preview, and a selection refused because it is full.
 */
public interface MediaListener {

    void onPreview(ImageView imageView, MediaItem item);

    void onMaxCountReached();
}
