/*
 * Binds sheep into the item_sheep row: ear tag, name, a combined info line and group. It also sets
 * a status tag and an avatar background, chosen from the status and gender strings.
 */
package tai.mengzhu.circle.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.minyangsihai.gzyf.R;

import tai.mengzhu.circle.entity.Sheep;

/**
 * 羊只列表适配器
 */
public class SheepAdapter extends BaseQuickAdapter<Sheep, BaseViewHolder> {

    public SheepAdapter() {
        super(R.layout.item_sheep);
    }

    @Override
    protected void convert(BaseViewHolder holder, Sheep item) {
        TextView tvEarTag = holder.findView(R.id.tvEarTag);
        TextView tvName = holder.findView(R.id.tvName);
        TextView tvInfo = holder.findView(R.id.tvInfo);
        TextView tvGroup = holder.findView(R.id.tvGroup);
        TextView tvStatus = holder.findView(R.id.tvStatus);
        ImageView ivAvatar = holder.findView(R.id.ivAvatar);

        // A sheep with no ear tag shows "无耳标".
        tvEarTag.setText(TextUtils.isEmpty(item.getEarTag()) ? "无耳标" : item.getEarTag());

        tvName.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());

        // 品种 · 性别 · 体重
        StringBuilder info = new StringBuilder();
        // Each part that is present is added, with " · " only between parts. Breed "湖羊", gender
        // "母" and weight "45" give "湖羊 · 母 · 45kg", weight alone gives "45kg", and no parts give
        // "未填写".
        if (!TextUtils.isEmpty(item.getBreed())) info.append(item.getBreed());
        if (!TextUtils.isEmpty(item.getGender())) {
            if (info.length() > 0) info.append(" · ");
            info.append(item.getGender());
        }
        if (!TextUtils.isEmpty(item.getWeight())) {
            if (info.length() > 0) info.append(" · ");
            info.append(item.getWeight()).append("kg");
        }
        tvInfo.setText(info.length() > 0 ? info.toString() : "未填写");

        // A sheep with no group name shows "未分组".
        tvGroup.setText(TextUtils.isEmpty(item.getGroupName()) ? "未分组" : item.getGroupName());

        // 状态标签
        if ("死亡".equals(item.getStatus())) {
            // Every branch sets text, text color and background together, so a recycled row never
            // keeps the previous sheep's styling.
            tvStatus.setText("死亡");
            tvStatus.setTextColor(0xFFF44336);
            tvStatus.setBackgroundResource(R.drawable.bg_tag_status_red);
        } else if ("已售".equals(item.getStatus())) {
            tvStatus.setText("已售");
            tvStatus.setTextColor(0xFF999999);
            tvStatus.setBackgroundResource(R.drawable.bg_tag_status_gray);
        } else {
            // Any status other than "死亡" or "已售", including an empty one, is shown as "在养".
            tvStatus.setText("在养");
            tvStatus.setTextColor(0xFF4CAF50);
            tvStatus.setBackgroundResource(R.drawable.bg_tag_status);
        }

        // 头像背景按性别区分
        if ("母".equals(item.getGender())) {
            ivAvatar.setBackgroundResource(R.drawable.bg_icon_red);
        } else if ("公".equals(item.getGender())) {
            ivAvatar.setBackgroundResource(R.drawable.bg_icon_blue);
        } else {
            // Any gender other than "母" or "公", including an empty one, gets bg_icon_orange.
            // Setting a background in every branch keeps recycled rows from showing a stale one.
            ivAvatar.setBackgroundResource(R.drawable.bg_icon_orange);
        }
    }
}
