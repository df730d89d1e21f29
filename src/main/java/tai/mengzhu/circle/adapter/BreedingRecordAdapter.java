/*
 * Fills the shared item_record row for one breeding record. It shows the ewe and ram tags, method,
 * due date, pregnancy status and breeding date.
 */
package tai.mengzhu.circle.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.minyangsihai.gzyf.R;

import tai.mengzhu.circle.entity.BreedingRecord;

public class BreedingRecordAdapter extends BaseQuickAdapter<BreedingRecord, BaseViewHolder> {

    public BreedingRecordAdapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, BreedingRecord item) {
        // A missing tag leaves a blank after its label. For example, only ewe tag "E01" gives "母羊
        // E01 × 公羊 ".
        holder.setText(R.id.tvTitle, "母羊 " + (TextUtils.isEmpty(item.getEweTag()) ? "" : item.getEweTag()) + " × 公羊 " + (TextUtils.isEmpty(item.getRamTag()) ? "" : item.getRamTag()));
        holder.setText(R.id.tvSub, "配种方式：" + (TextUtils.isEmpty(item.getBreedingMethod()) ? "未设置" : item.getBreedingMethod()) + "  预产期：" + (!TextUtils.isEmpty(item.getExpectedDate()) ? item.getExpectedDate() : "未设置"));
        // With no pregnancy status, the tag reads "待确认".
        holder.setText(R.id.tvTag, TextUtils.isEmpty(item.getPregnancyStatus()) ? "待确认" : item.getPregnancyStatus());
        holder.setText(R.id.tvDate, !TextUtils.isEmpty(item.getBreedingDate()) ? item.getBreedingDate() : "");
        // The shared layout's amount view has no use here, so it is hidden.
        holder.setGone(R.id.tvAmount, true);
    }
}
