/*
 * Fills the shared item_record row for one expense with its type, description, amount and date,
 * under a fixed "支出" tag.
 */
package tai.mengzhu.circle.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.minyangsihai.gzyf.R;

import java.util.Locale;

import tai.mengzhu.circle.entity.ExpenseRecord;

public class ExpenseRecordAdapter extends BaseQuickAdapter<ExpenseRecord, BaseViewHolder> {

    public ExpenseRecordAdapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, ExpenseRecord item) {
        holder.setText(R.id.tvTitle, TextUtils.isEmpty(item.getType()) ? "" : item.getType());
        String desc = item.getDescription();
        holder.setText(R.id.tvSub, TextUtils.isEmpty(desc) ? "无描述" : desc);
        // The amount is shown with one decimal and a leading minus, so 120 becomes "-¥120.0".
        holder.setText(R.id.tvAmount, "-¥" + String.format(Locale.CHINA, "%.1f", item.getAmount()));
        holder.setText(R.id.tvTag, "支出");
        // An empty date leaves the date view blank.
        holder.setText(R.id.tvDate, !TextUtils.isEmpty(item.getExpenseDate()) ? item.getExpenseDate() : "");
    }
}
