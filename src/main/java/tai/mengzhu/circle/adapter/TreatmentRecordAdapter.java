/*
 * Maps one TreatmentRecord onto an item_record row. Null or empty text fields become "", so the
 * labels 羊只 and 用药 always show even when their values are blank.
 */
package tai.mengzhu.circle.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.minyangsihai.gzyf.R;

import java.util.Locale;

import tai.mengzhu.circle.entity.TreatmentRecord;

/**
 * Treatment list row using item_record. Shows the disease, the sheep and medicine, the cost, the
 * result as tag (hidden while empty) and the treatment date.
 */
public class TreatmentRecordAdapter extends BaseQuickAdapter<TreatmentRecord, BaseViewHolder> {

    public TreatmentRecordAdapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, TreatmentRecord item) {
        holder.setText(R.id.tvTitle, TextUtils.isEmpty(item.getDiseaseName()) ? "" : item.getDiseaseName());
        holder.setText(R.id.tvSub, "羊只：" + (TextUtils.isEmpty(item.getSheepTag()) ? "" : item.getSheepTag()) + "  用药：" + (TextUtils.isEmpty(item.getMedicine()) ? "" : item.getMedicine()));
        // The cost is shown with one decimal place, for example 35 becomes "¥35.0" and 12.26
        // becomes "¥12.3".
        holder.setText(R.id.tvAmount, String.format(Locale.CHINA, "¥%.1f", item.getCost()));
        // The tag is hidden while the result is empty, so an empty tag takes no space in the row.
        holder.setGone(R.id.tvTag, TextUtils.isEmpty(item.getResult()));
        holder.setText(R.id.tvTag, TextUtils.isEmpty(item.getResult()) ? "" : item.getResult());
        holder.setText(R.id.tvDate, !TextUtils.isEmpty(item.getTreatmentDate()) ? item.getTreatmentDate() : "");
    }
}
