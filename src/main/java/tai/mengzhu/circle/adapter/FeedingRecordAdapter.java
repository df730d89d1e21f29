/*
 * Fills the shared item_record row for one feeding event with the feed name, amount and unit,
 * group, feed type, cost and feeding date.
 */
package tai.mengzhu.circle.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.minyangsihai.gzyf.R;

import java.util.Locale;

import tai.mengzhu.circle.entity.FeedingRecord;

public class FeedingRecordAdapter extends BaseQuickAdapter<FeedingRecord, BaseViewHolder> {

    public FeedingRecordAdapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedingRecord item) {
        // The parts join with " · ", so feed "玉米", amount "20" and unit "kg" give "玉米 · 20kg".
        holder.setText(R.id.tvTitle, (TextUtils.isEmpty(item.getFeedName()) ? "" : item.getFeedName()) + " · " + (TextUtils.isEmpty(item.getAmount()) ? "" : item.getAmount()) + (TextUtils.isEmpty(item.getUnit()) ? "" : item.getUnit()));
        // An empty group is shown as "全群".
        holder.setText(R.id.tvSub, "分组：" + (TextUtils.isEmpty(item.getGroupName()) ? "全群" : item.getGroupName()) + "  类型：" + (TextUtils.isEmpty(item.getFeedType()) ? "" : item.getFeedType()));
        holder.setText(R.id.tvAmount, String.format(Locale.CHINA, "¥%.1f", item.getCost()));
        // The feeding date goes into the tag view, and the date view is hidden.
        holder.setText(R.id.tvTag, !TextUtils.isEmpty(item.getFeedingDate()) ? item.getFeedingDate() : "");
        holder.setGone(R.id.tvDate, true);
    }
}
