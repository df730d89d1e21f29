package lib.media.picker;

import com.minyangsihai.gzyf.R;

/** The layout of a media row. */
public final class LayoutIds {

    public static final int itemMedia = R.layout.item_media;
}
