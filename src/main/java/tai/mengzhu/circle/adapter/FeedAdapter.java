/*
 * Fills the shared item_record row for one feed item with its name, type, stock with unit, price
 * per unit and an optional supplier tag.
 */
package tai.mengzhu.circle.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.minyangsihai.gzyf.R;

import tai.mengzhu.circle.entity.Feed;

public class FeedAdapter extends BaseQuickAdapter<Feed, BaseViewHolder> {

    public FeedAdapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, Feed item) {
        holder.setText(R.id.tvTitle, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        String type = TextUtils.isEmpty(item.getType()) ? "" : item.getType();
        // Missing stock shows as "0", and the unit is appended directly, so stock "50" and unit
        // "kg" read "库存：50kg".
        String stock = TextUtils.isEmpty(item.getStock()) ? "0" : item.getStock();
        String unit = TextUtils.isEmpty(item.getUnit()) ? "" : item.getUnit();
        holder.setText(R.id.tvSub, "类型：" + type + "  库存：" + stock + unit);
        // The price is added as returned by getPrice, followed by a slash and the unit.
        holder.setText(R.id.tvAmount, "¥" + item.getPrice() + "/" + unit);
        String supplier = item.getSupplier();
        // The tag view is hidden when there is no supplier and shown again when there is one.
        holder.setGone(R.id.tvTag, TextUtils.isEmpty(supplier));
        if (!TextUtils.isEmpty(supplier)) {
            holder.setText(R.id.tvTag, supplier);
        }
        // The date view is hidden for every feed row.
        holder.setGone(R.id.tvDate, true);
    }
}
