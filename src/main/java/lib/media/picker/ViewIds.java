/*
 * Collects the view ids of a media row as named constants, so media code looks up ivImage, tvTitle
 * and the others through this class instead of through R directly.
 */
package lib.media.picker;

import com.minyangsihai.gzyf.R;

/** The views of a media row (item_media). */
public final class ViewIds {

    public static final int ivImage = R.id.ivImage;

    public static final int tvTitle = R.id.tvTitle;

    public static final int tvInfo = R.id.tvInfo;

    public static final int layoutRoot = R.id.layoutRoot;

    public static final int checkBox = R.id.checkBox;

    public static final int checkBoxFrame = R.id.checkBoxFrame;

    public static final int tvNumOval = R.id.tvNumOval;

    public static final int ivSelect = R.id.ivSelect;
}
