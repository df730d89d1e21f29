/*
 * Fills the shared item_record row for one income entry with its type, quantity, unit, optional
 * remark, amount and date, under a fixed "收入" tag.
 */
package tai.mengzhu.circle.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.minyangsihai.gzyf.R;

import java.util.Locale;

import tai.mengzhu.circle.entity.IncomeRecord;

public class IncomeRecordAdapter extends BaseQuickAdapter<IncomeRecord, BaseViewHolder> {

    public IncomeRecordAdapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, IncomeRecord item) {
        holder.setText(R.id.tvTitle, TextUtils.isEmpty(item.getType()) ? "" : item.getType());
        // Missing quantity shows as "-". A remark follows two spaces only when present, so
        // quantity "3", unit "只" and no remark give "数量：3只".
        String qty = TextUtils.isEmpty(item.getQuantity()) ? "-" : item.getQuantity();
        String unit = TextUtils.isEmpty(item.getUnit()) ? "" : item.getUnit();
        String remark = TextUtils.isEmpty(item.getRemark()) ? "" : "  " + item.getRemark();
        holder.setText(R.id.tvSub, "数量：" + qty + unit + remark);
        // The amount gets a plus sign and one decimal, so 800 shows as "+¥800.0".
        holder.setText(R.id.tvAmount, "+¥" + String.format(Locale.CHINA, "%.1f", item.getAmount()));
        holder.setText(R.id.tvTag, "收入");
        holder.setText(R.id.tvDate, !TextUtils.isEmpty(item.getIncomeDate()) ? item.getIncomeDate() : "");
    }
}
