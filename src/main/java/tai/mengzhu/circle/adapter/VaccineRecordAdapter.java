package tai.mengzhu.circle.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.minyangsihai.gzyf.R;

import java.util.Locale;

import tai.mengzhu.circle.entity.VaccineRecord;

/**
 * Vaccination list row using item_record. Shows the vaccine, the sheep and type, the cost, the
 * next date as tag (hidden while unset) and the inoculation date.
 */
public class VaccineRecordAdapter extends BaseQuickAdapter<VaccineRecord, BaseViewHolder> {

    public VaccineRecordAdapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, VaccineRecord item) {
        holder.setText(R.id.tvTitle, TextUtils.isEmpty(item.getVaccineName()) ? "" : item.getVaccineName());
        holder.setText(R.id.tvSub, "羊只：" + (TextUtils.isEmpty(item.getSheepTag()) ? "" : item.getSheepTag()) + "  类型：" + (TextUtils.isEmpty(item.getVaccineType()) ? "" : item.getVaccineType()));
        holder.setText(R.id.tvAmount, String.format(Locale.CHINA, "¥%.1f", item.getCost()));
        holder.setGone(R.id.tvTag, TextUtils.isEmpty(item.getNextDate()));
        holder.setText(R.id.tvTag, TextUtils.isEmpty(item.getNextDate()) ? "" : "下次 " + item.getNextDate());
        holder.setText(R.id.tvDate, !TextUtils.isEmpty(item.getInoculationDate()) ? item.getInoculationDate() : "");
    }
}
