/*
 * Shows the production screen: a row of cost and record-count figures, two income and expense
 * buttons, and a list of seven module rows built in code. Every tap, whether on a button or a
 * module row, stores the tapped view in pendingView and calls AdFragment's showAdThenProceed.
 * openPendingTarget later reads that view, picks the activity to start from its id or its tag, and
 * clears it. afterViewCreated posts openPendingTarget onto fl_feed. The figures are re-read from
 * the database in each onResume.
 */
package tai.mengzhu.circle.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import tai.mengzhu.circle.activty.BreedingRecordActivity;
import tai.mengzhu.circle.activty.ExpenseRecordActivity;
import tai.mengzhu.circle.activty.FeedManageActivity;
import tai.mengzhu.circle.activty.FeedingRecordActivity;
import tai.mengzhu.circle.activty.GroupManageActivity;
import tai.mengzhu.circle.activty.IncomeRecordActivity;
import tai.mengzhu.circle.activty.LambingRecordActivity;
import tai.mengzhu.circle.activty.TreatmentRecordActivity;
import tai.mengzhu.circle.activty.VaccineRecordActivity;
import tai.mengzhu.circle.ad.AdFragment;
import tai.mengzhu.circle.stats.StatisticsHelper;
import tai.mengzhu.circle.entity.VaccineRecord;

/**
 * 生产模块：记录统计 + 管理模块导航（基于 fragment_production_ui）
 */
public class ProductionFragment extends AdFragment {
    /** 广告容器 */
    @BindView(R.id.fl_feed)
    FrameLayout fl_feed;
    /** 顶部导航栏 */
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    /** 管理模块列表容器 */
    @BindView(R.id.layoutModules)
    LinearLayout layoutModules;
    /** 饲料成本 */
    @BindView(R.id.tvFeedCost)
    TextView tvFeedCost;
    /** 兽医成本 */
    @BindView(R.id.tvVetCost)
    TextView tvVetCost;
    /** 人工成本 */
    @BindView(R.id.tvLaborCost)
    TextView tvLaborCost;
    /** 配种记录数 */
    @BindView(R.id.tvBreedingCount)
    TextView tvBreedingCount;
    /** 产羔记录数 */
    @BindView(R.id.tvLambingCount)
    TextView tvLambingCount;
    /** 疫苗记录数 */
    @BindView(R.id.tvVaccineCount)
    TextView tvVaccineCount;

    /** 当前选中的模块视图 */
    private View pendingView;

    /**
     * 管理模块数据实体
     */
    private static class ModuleItem {
        /**
         * Drawable for the icon's foreground, applied with setImageResource.
         */
        int iconRes;
        /**
         * Drawable drawn behind the icon, applied with setBackgroundResource.
         */
        int backgroundRes;
        String title;
        String description;
        /**
         * Activity that a tap on this row opens; onModuleSelected copies it into the row view's
         * tag.
         */
        Class<?> targetActivity;

        ModuleItem(int iconRes, int backgroundRes, String title, String description, Class<?> targetActivity) {
            this.iconRes = iconRes;
            this.backgroundRes = backgroundRes;
            this.title = title;
            this.description = description;
            this.targetActivity = targetActivity;
        }
    }

    /**
     * 动态填充管理模块列表
     */
    private void populateModules() {
        // Earlier rows are cleared first, so calling this again rebuilds the list instead of
        // appending a second set of modules.
        layoutModules.removeAllViews();
        // The list order is the on-screen order, and two rows reuse the breeding and feed icons
        // with different backgrounds.
        List<ModuleItem> items = new ArrayList<>();
        items.add(new ModuleItem(R.drawable.ic_feeding, R.drawable.bg_icon_green, "饲喂管理", "记录饲料种类、饲喂量与成本核算", FeedingRecordActivity.class));
        items.add(new ModuleItem(R.drawable.ic_vaccine, R.drawable.bg_icon_blue, "防疫管理", "疫苗接种记录与防疫到期提醒", VaccineRecordActivity.class));
        items.add(new ModuleItem(R.drawable.ic_treatment, R.drawable.bg_icon_red, "疾病治疗", "疾病治疗记录与用药登记", TreatmentRecordActivity.class));
        items.add(new ModuleItem(R.drawable.ic_breeding, R.drawable.bg_icon_purple, "配种台账", "配种记录、妊娠状态与产羔登记", BreedingRecordActivity.class));
        items.add(new ModuleItem(R.drawable.ic_feed, R.drawable.bg_icon_orange, "饲料管理", "饲料库存与单价维护", FeedManageActivity.class));
        items.add(new ModuleItem(R.drawable.ic_breeding, R.drawable.bg_icon_red, "产羔记录", "产羔数量与羔羊存活登记", LambingRecordActivity.class));
        items.add(new ModuleItem(R.drawable.ic_feed, R.drawable.bg_icon_blue, "分组管理", "羊群分组与各组在养数量", GroupManageActivity.class));
        for (ModuleItem item : items) {
            // Inflates with the container as parent but without attaching, so the item's layout
            // params come from item_module and addView below adds the row exactly once.
            View convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_module, layoutModules, false);
            ImageView ivIcon = convertView.findViewById(R.id.ivIcon);
            TextView tvTitle = convertView.findViewById(R.id.tvTitle);
            TextView tvDesc = convertView.findViewById(R.id.tvDesc);
            ivIcon.setBackgroundResource(item.backgroundRes);
            ivIcon.setImageResource(item.iconRes);
            tvTitle.setText(item.title);
            tvDesc.setText(item.description);
            // Each lambda captures its own item, so every row opens its own target.
            convertView.setOnClickListener(v -> onModuleSelected(item, v));
            layoutModules.addView(convertView);
        }
    }

    /**
     * 模块点击回调
     */
    private void onModuleSelected(ModuleItem item, View v) {
        // Storing the view and not the item is enough, because the next line puts the target class
        // where openPendingTarget looks for it.
        pendingView = v;
        // A tag is the only place openPendingTarget finds a module's class, since module rows have
        // no id that matches the two buttons.
        v.setTag(item.targetActivity);
        showAdThenProceed();
    }

    /**
     * 打开暂存视图对应的页面
     */
    private void openPendingTarget() {
        // Returns at once when nothing was tapped, so the post from afterViewCreated does nothing
        // in that case.
        if (pendingView == null) return;
        Intent i = null;
        // Ids are checked before the tag, so the two buttons are matched on their id alone.
        if (pendingView.getId() == R.id.btnIncome) {
            i = new Intent(context, IncomeRecordActivity.class);
        } else if (pendingView.getId() == R.id.btnExpense) {
            i = new Intent(context, ExpenseRecordActivity.class);
        } else if (pendingView.getTag() instanceof Class) {
            i = new Intent(context, (Class<?>) pendingView.getTag());
        }
        if (i != null) startActivity(i);
        // Cleared even when no Intent was built, so a later call cannot reopen an old target.
        pendingView = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_production_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("生产管理");
        showFeedAd(fl_feed);
        // populateModules clears the container first, so running initViews again does not
        // duplicate the rows.
        populateModules();
    }

    @Override
    protected void afterViewCreated() {
        // Posting defers openPendingTarget until fl_feed's queued messages, such as layout, have
        // run, and it runs only if a view is pending by then.
        fl_feed.post(this::openPendingTarget);
    }

    @OnClick({R.id.btnIncome, R.id.btnExpense})
    public void onClick(View v) {
        // Both buttons share this handler, and openPendingTarget later tells them apart by view
        // id.
        pendingView = v;
        showAdThenProceed();
    }

    /**
     * 刷新顶部统计数值
     */
    private void refreshCounts() {
        // 饲料成本
        tvFeedCost.setText(StatisticsHelper.formatAmount(StatisticsHelper.feedTotalCost()));
        // 兽医成本
        double vetCost = StatisticsHelper.vaccineAndTreatmentTotal();
        tvVetCost.setText(StatisticsHelper.formatAmount(vetCost));
        // 人工成本
        double laborCost = StatisticsHelper.expenseTotalByType("人工");
        tvLaborCost.setText(StatisticsHelper.formatAmount(laborCost));
        // 配种与产羔记录数
        int[] stats = StatisticsHelper.getBreedingAndLambingCounts();
        tvBreedingCount.setText(String.valueOf(stats[0]));
        tvLambingCount.setText(String.valueOf(stats[2]));
        // 疫苗记录总数
        List<VaccineRecord> vaccines = LitePal.findAll(VaccineRecord.class);
        tvVaccineCount.setText(String.valueOf(vaccines.size()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume shows records added in the activities this screen opens as
        // soon as the user comes back.
        refreshCounts();
    }
}
