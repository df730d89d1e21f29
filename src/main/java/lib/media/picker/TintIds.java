package lib.media.picker;

import com.minyangsihai.gzyf.R;

/** The tint colour that a media list uses unless its config names another. */
public final class TintIds {

    public static final int defaultTint = R.color.media_default_tint;
}
