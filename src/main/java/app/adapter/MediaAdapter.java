/*
 * Binds one row of a media picker list: it loads or tints the thumbnail, fills a title and an info
 * line, and wires the selection controls. Selection state lives in the shared list returned by
 * getSelectedItems, and a row's number badge is its 1-based index in that list. The config decides
 * what a row tap does. With preview enabled, the tap goes to the listener and selection goes
 * through the number badge or the checkbox frame. Otherwise the tap toggles selection. Deselecting
 * refreshes the rows after the removed entry so their numbers move down. With maxCount 1, a new
 * pick replaces the old one.
 */
package app.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import app.colors.ColorIds;
import lib.media.picker.LayoutIds;
import lib.media.picker.TintIds;
import lib.media.picker.ViewIds;
import lib.media.picker.model.MediaConfig;
import lib.media.picker.model.MediaItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MediaAdapter extends BaseMediaAdapter {

    /**
     * Formats an item's time as year.month.day; one instance is reused for every row this adapter
     * binds.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    /**
     * The base class receives LayoutIds.itemMedia as the row layout that convert fills.
     */
    public MediaAdapter(MediaConfig config, MediaListener listener) {
        super(config, listener, LayoutIds.itemMedia);
    }

    /**
     * Runs for every bind, including recycled rows, so each visibility, text and listener it
     * touches is set again here rather than assumed from the layout.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, MediaItem mediaItem) {

        QMUIRadiusImageView2 imageView2 = baseViewHolder.getView(ViewIds.ivImage);
        // Type 3 items are never loaded from their path. They are only tinted, and only when the
        // configured tint differs from the default. A recycled row drops the image or tint of the
        // item it showed before.
        if (mediaItem.getType() == 3) {
            Glide.with(getContext()).clear(imageView2);
            if (getConfig().getTintColor() != TintIds.defaultTint) {
                imageView2.setColorFilter(ContextCompat.getColor(getContext(), getConfig().getTintColor()));
            }
        } else {
            imageView2.clearColorFilter();
            Glide.with(getContext()).load(mediaItem.getPath()).into(imageView2);
        }
        // The id is kept in a local so the dark-theme branch can recolour the same title view.
        int titleViewId = ViewIds.tvTitle;
        baseViewHolder.setText(titleViewId, mediaItem.getName());

        // For type 2 or 3 the info line starts with the duration, otherwise with width x height;
        // date and size follow, each after two tabs, e.g. 1080, 1920 -> "1080x1920", two tabs, the
        // formatted date, two tabs, the size.
        StringBuffer sb = new StringBuffer();
        if (mediaItem.getType() == 2 || mediaItem.getType() == 3)
            sb.append(mediaItem.getDuration());
        else {
            sb.append(mediaItem.getWidth());
            sb.append("x");
            sb.append(mediaItem.getHeight());
        }
        sb.append("\t\t")
                .append(dateFormat.format(new Date(mediaItem.getTime())))
                .append("\t\t").append(mediaItem.getSize());
        baseViewHolder.setText(ViewIds.tvInfo, sb.toString());

        ConstraintLayout constraintLayout = baseViewHolder.getView(ViewIds.layoutRoot);
        CheckBox checkBox = baseViewHolder.getView(ViewIds.checkBox);
        View checkBoxFl = baseViewHolder.getView(ViewIds.checkBoxFrame);
        TextView textViewNumOval = baseViewHolder.getView(ViewIds.tvNumOval);

        ImageView imageViewSelect = baseViewHolder.getView(ViewIds.ivSelect);
        // Dark theme turns the title and checkbox tint white and gives the number badge the
        // primary colour resource as its background.
        if (getConfig().isDarkTheme()) {
            baseViewHolder.setTextColor(titleViewId, Color.WHITE);
            checkBox.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
            textViewNumOval.setBackgroundResource(ColorIds.colorPrimary);
        }

        // All selection controls start hidden and are re-shown below per config. The checked state
        // and badge text always come from the shared selection list.
        checkBox.setVisibility(View.GONE);
        checkBoxFl.setVisibility(View.GONE);
        checkBox.setChecked(getSelectedItems().contains(mediaItem));
        textViewNumOval.setVisibility(View.GONE);
        // indexOf returns -1 for an unselected item, which gives an empty badge; the first
        // selected item (index 0) shows "1".
        int numOval = getSelectedItems().indexOf(mediaItem);
        textViewNumOval.setText(numOval < 0 ? "" : String.valueOf(numOval + 1));

        // Only type 3 rows show the extra select indicator; it uses the checked image when this
        // item's adapter position equals getCheckedPosition.
        if (mediaItem.getType() == 3) {
            imageViewSelect.setVisibility(View.VISIBLE);
            imageViewSelect.setImageResource(getCheckedPosition() == getItemPosition(mediaItem) ?
                    ColorIds.colorChecked : ColorIds.colorUnchecked);
        } else {
            imageViewSelect.setVisibility(View.GONE);
        }

        if (getConfig().isPreviewEnabled()) { // 点击条目交给监听器，选择通过序号或勾选框完成
            // In preview mode, tapping the row hands the thumbnail view and the item to the
            // listener and does not change the selection.
            constraintLayout.setOnClickListener(v -> getListener().onPreview(imageView2, mediaItem));
            // showNumber chooses between the number badge and the checkbox as the control that
            // toggles selection.
            if (getConfig().isShowNumber()) {
                textViewNumOval.setVisibility(View.VISIBLE);
                // Removing at index moves later entries down by one, so their rows are refreshed
                // to redraw new numbers. For example, with [A,B,C] selected, tapping B leaves
                // [A,C] and refreshes C, which now shows 2; the tapped row's badge is cleared
                // directly instead.
                textViewNumOval.setOnClickListener(v -> {
                    String text = "";
                    if (getSelectedItems().contains(mediaItem)) {
                        int index = getSelectedItems().indexOf(mediaItem);
                        getSelectedItems().remove(index);
                        int size = getSelectedItems().size();
                        for (int i = index; i < size; i++) {
                            int position = getItemPosition(getSelectedItems().get(i));
                            notifyItemChanged(position);
                        }
                    } else {
                        // Below the limit the item is appended, so the new list size equals its
                        // 1-based number.
                        if (getSelectedItems().size() < getConfig().getMaxCount()) {
                            getSelectedItems().add(mediaItem);
                            text = String.valueOf(getSelectedItems().size());
                        } else {
                            // With maxCount 1, the old pick is swapped out and its row refreshed
                            // so its badge clears. With a higher limit, the listener is told and
                            // the early return leaves the badge unchanged.
                            if (getConfig().getMaxCount() == 1) {
                                int lastPosition = getItemPosition(getSelectedItems().get(0));
                                getSelectedItems().clear();
                                getSelectedItems().add(mediaItem);
                                text = String.valueOf(getSelectedItems().size());
                                notifyItemChanged(lastPosition);
                            } else {
                                getListener().onMaxCountReached();
                                return;
                            }
                        }
                    }
                    // After a deselect, text is still "", which clears this row's badge.
                    textViewNumOval.setText(text);
                });
            } else {
                checkBox.setVisibility(View.VISIBLE);
                checkBoxFl.setVisibility(View.VISIBLE);
                // The checkbox frame takes the clicks; it applies the same toggle and limit rules
                // as the badge but updates the checkbox instead of a number.
                checkBoxFl.setOnClickListener(v -> {
                    if (getSelectedItems().contains(mediaItem)) {
                        int index = getSelectedItems().indexOf(mediaItem);
                        getSelectedItems().remove(index);
                        int size = getSelectedItems().size();
                        // 修改过后的所有position都刷新
                        for (int i = index; i < size; i++) {
                            int position = getItemPosition(getSelectedItems().get(i));
                            notifyItemChanged(position);
                        }

                        // The tapped row is updated in place; only the later selected rows are
                        // refreshed through notifyItemChanged.
                        checkBox.setChecked(false);
                    } else {
                        if (getSelectedItems().size() < getConfig().getMaxCount()) {
                            getSelectedItems().add(mediaItem);
                        } else {
                            if (getConfig().getMaxCount() == 1) {
                                int lastPosition = getItemPosition(getSelectedItems().get(0));
                                getSelectedItems().clear();
                                getSelectedItems().add(mediaItem);
                                notifyItemChanged(lastPosition);
                            } else {
                                getListener().onMaxCountReached();
                                return;
                            }
                        }
                        checkBox.setChecked(true);
                    }
                });
            }
        } else { // 点击整个条目即切换选择状态
            // Without preview, only the badge or only the checkbox is shown and the frame stays
            // hidden, so the whole row acts as the toggle.
            if (getConfig().isShowNumber()) {
                textViewNumOval.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
            }
            // The row handler updates both the checkbox and the badge text, because either one may
            // be the visible control.
            constraintLayout.setOnClickListener(v -> {
                String text = "";
                if (getSelectedItems().contains(mediaItem)) {
                    int index = getSelectedItems().indexOf(mediaItem);
                    getSelectedItems().remove(index);
                    int size = getSelectedItems().size();
                    // 修改过后的所有position都刷新
                    for (int i = index; i < size; i++) {
                        int position = getItemPosition(getSelectedItems().get(i));
                        notifyItemChanged(position);
                    }

                    checkBox.setChecked(false);
                } else {
                    if (getSelectedItems().size() < getConfig().getMaxCount()) {
                        getSelectedItems().add(mediaItem);
                        text = String.valueOf(getSelectedItems().size());
                    } else {
                        if (getConfig().getMaxCount() == 1) {
                            int lastPosition = getItemPosition(getSelectedItems().get(0));
                            getSelectedItems().clear();
                            getSelectedItems().add(mediaItem);
                            text = String.valueOf(getSelectedItems().size());
                            notifyItemChanged(lastPosition);
                        } else {
                            // The return skips both setChecked and setText, so a refused pick
                            // leaves the row unchanged.
                            getListener().onMaxCountReached();
                            return;
                        }
                    }
                    checkBox.setChecked(true);
                }
                textViewNumOval.setText(text);
            });
        }
    }
}
