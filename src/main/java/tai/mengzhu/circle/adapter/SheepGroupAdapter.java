/*
 * Fills the shared item_record row for one sheep group with its name, its description or "无描述",
 * and the sheep count as a tag such as "12只".
 */
package tai.mengzhu.circle.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.minyangsihai.gzyf.R;

import tai.mengzhu.circle.entity.SheepGroup;

public class SheepGroupAdapter extends BaseQuickAdapter<SheepGroup, BaseViewHolder> {

    public SheepGroupAdapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, SheepGroup item) {
        holder.setText(R.id.tvTitle, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        String desc = item.getDescription();
        holder.setText(R.id.tvSub, TextUtils.isEmpty(desc) ? "无描述" : desc);
        holder.setText(R.id.tvTag, item.getSheepCount() + "只");
        // The amount and date views are hidden because this row shows neither.
        holder.setGone(R.id.tvAmount, true);
        holder.setGone(R.id.tvDate, true);
    }
}
