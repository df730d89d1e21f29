/*
 * Fills the shared item_record row for one lambing event with the ewe tag, lamb and survivor
 * counts, survival rate and date.
 */
package tai.mengzhu.circle.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.minyangsihai.gzyf.R;

import tai.mengzhu.circle.entity.LambingRecord;

public class LambingRecordAdapter extends BaseQuickAdapter<LambingRecord, BaseViewHolder> {

    public LambingRecordAdapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, LambingRecord item) {
        holder.setText(R.id.tvTitle, "母羊 " + (TextUtils.isEmpty(item.getEweTag()) ? "" : item.getEweTag()) + " 产羔");
        int lambCount = item.getLambCount();
        int aliveCount = item.getAliveCount();
        holder.setText(R.id.tvSub, "产羔：" + lambCount + "只  存活：" + aliveCount + "只");
        // The rate uses integer division and rounds down, so 3 born and 2 alive give 200 / 3 =
        // 66%. With no lambs it shows 0% instead of dividing by zero.
        holder.setText(R.id.tvTag, "存活率 " + (lambCount > 0 ? aliveCount * 100 / lambCount : 0) + "%");
        holder.setText(R.id.tvDate, !TextUtils.isEmpty(item.getLambingDate()) ? item.getLambingDate() : "");
        // No amount applies, so that view is hidden.
        holder.setGone(R.id.tvAmount, true);
    }
}
