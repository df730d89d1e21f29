/*
 * Shows the flock screen: headcounts for active sheep, a row of group tabs, and the list of active
 * sheep in the chosen group. refreshData recomputes the counts, rebuilds the tabs from SheepGroup
 * rows, and queries Sheep rows with status 在养 filtered by selectedGroup, newest update first. The
 * add button and list taps store a pending view, and the add path also needs no sheep while the
 * list path needs selectedSheep. Both then call showAdThenProceed, and openPendingTarget, posted
 * from afterViewCreated, opens the edit or detail page and clears both fields.
 */
package tai.mengzhu.circle.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;


import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import tai.mengzhu.circle.activty.SheepDetailActivity;
import tai.mengzhu.circle.activty.SheepEditActivity;
import tai.mengzhu.circle.ad.AdFragment;
import tai.mengzhu.circle.adapter.SheepAdapter;
import tai.mengzhu.circle.stats.StatisticsHelper;
import tai.mengzhu.circle.entity.Sheep;
import tai.mengzhu.circle.entity.SheepGroup;

/**
 * 羊群模块：分组TAB栏 + 羊只列表（基于 fragment_flock_ui）
 */
public class SheepFlockFragment extends AdFragment {
    /** 广告容器 */
    @BindView(R.id.fl_feed)
    FrameLayout fl_feed;
    /** 顶部导航栏 */
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    /** 在养总数 */
    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;
    /** 公羊数 */
    @BindView(R.id.tvMaleCount)
    TextView tvMaleCount;
    /** 母羊数 */
    @BindView(R.id.tvFemaleCount)
    TextView tvFemaleCount;
    /** 分组TAB栏容器 */
    @BindView(R.id.layoutGroupTab)
    LinearLayout layoutGroupTab;
    /** 羊只列表 */
    @BindView(R.id.rvSheep)
    RecyclerView rvSheep;
    /** 空状态布局 */
    @BindView(R.id.layoutEmpty)
    LinearLayout layoutEmpty;

    /** 羊只列表适配器 */
    private SheepAdapter sheepAdapter;
    /** 所有分组名称（含"全部"） */
    private List<String> groupNames = new ArrayList<>();
    /** 当前选中的分组 */
    private String selectedGroup = "全部";

    /** 当前选中的视图 */
    private View pendingView;
    /** 当前选中的羊只 */
    private Sheep selectedSheep;

    /**
     * 刷新数据：统计 + 分组TAB + 羊只列表
     */
    private void refreshData() {
        // 统计
        tvTotalCount.setText(String.valueOf(StatisticsHelper.countActiveSheep()));
        // The gender strings must match the stored values exactly, or the counts come out as 0.
        tvMaleCount.setText(String.valueOf(StatisticsHelper.countActiveSheepByGender("公")));
        tvFemaleCount.setText(String.valueOf(StatisticsHelper.countActiveSheepByGender("母")));

        // 构建分组TAB
        buildGroupTabs();

        // 加载羊只列表
        List<Sheep> list;
        // The literal must equal the first tab name added in buildGroupTabs, or the unfiltered
        // branch is never taken.
        if ("全部".equals(selectedGroup)) {
            list = LitePal.where("status = ?", "在养")
                    .order("updateTime desc")
                    .find(Sheep.class);
        } else {
            // Matches on the group's name and not an id, so a sheep whose stored groupName differs
            // from every SheepGroup name appears only under 全部.
            list = LitePal.where("status = ? and groupName = ?", "在养", selectedGroup)
                    .order("updateTime desc")
                    .find(Sheep.class);
        }
        // Replaces the whole list with the query result on each refresh.
        sheepAdapter.setList(list);

        // Switches between the empty layout and the list, so only one of them shows at a time.
        if (list.isEmpty()) {
            layoutEmpty.setVisibility(View.VISIBLE);
            rvSheep.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
            rvSheep.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 构建分组TAB栏
     */
    private void buildGroupTabs() {
        // Clearing both the views and the names first keeps repeated refreshes from stacking
        // duplicate tabs.
        layoutGroupTab.removeAllViews();
        groupNames.clear();
        groupNames.add("全部");

        // Tabs follow the order findAll returns, after the fixed 全部 entry.
        List<SheepGroup> groups = LitePal.findAll(SheepGroup.class);
        for (SheepGroup g : groups) {
            groupNames.add(g.getName());
        }

        for (String name : groupNames) {
            TextView tv = new TextView(context);
            tv.setText(name);
            tv.setTextSize(13);
            int px16 = dpToPx(16);
            int px10 = dpToPx(10);
            int px6 = dpToPx(6);
            tv.setPadding(px16, px6, px16, px6);
            // When selectedGroup names a group that no longer exists, no tab is highlighted, yet
            // refreshData still filters by that name.
            boolean selected = name.equals(selectedGroup);
            tv.setBackgroundResource(selected ? R.drawable.bg_group_tab_sel : R.drawable.bg_group_tab_nor);
            // ARGB ints: opaque white on a selected tab and opaque grey on the others.
            tv.setTextColor(selected ? 0xFFFFFFFF : 0xFF666666);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = px10;
            tv.setLayoutParams(lp);

            // Calling refreshData rebuilds every tab, and that rebuild is how the highlight moves
            // to the tapped one.
            tv.setOnClickListener(v -> {
                selectedGroup = name;
                refreshData();
            });

            layoutGroupTab.addView(tv);
        }
    }

    private int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 6 dp at density 2.625 gives
        // 15.75 + 0.5 = 16.25, which becomes 16.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 打开暂存视图对应的页面
     */
    private void openPendingTarget() {
        if (pendingView == null) return;
        // The add path is recognised by the id that requestAdd gives its placeholder view.
        if (pendingView.getId() == R.id.topbar_right_btn) {
            startActivity(new Intent(context, SheepEditActivity.class));
        } else if (selectedSheep != null) {
            SheepDetailActivity.start(context, selectedSheep.getId());
        }
        // Both fields are cleared whether or not a page opened, so a later post does not repeat
        // the navigation.
        pendingView = null;
        selectedSheep = null;
    }

    /** 添加按钮点击 */
    private void onAddClicked(View v) {
        // The tapped view is ignored, and requestAdd makes the placeholder that openPendingTarget
        // expects.
        requestAdd();
    }

    /** 羊只列表点击回调 */
    private void onSheepItemSelected(BaseQuickAdapter adapter, View view, int position) {
        pendingView = view;
        // getItemOrNull yields null for a position outside the list, and openPendingTarget then
        // opens nothing.
        selectedSheep = sheepAdapter.getItemOrNull(position);
        showAdThenProceed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flock_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("羊群管理");
        topBar.addRightImageButton(R.drawable.ic_add, R.id.topbar_right_btn)
                .setOnClickListener(this::onAddClicked);
        showFeedAd(fl_feed);

        sheepAdapter = new SheepAdapter();
        rvSheep.setLayoutManager(new LinearLayoutManager(context));
        rvSheep.setAdapter(sheepAdapter);
        // The adapter must exist before refreshData runs, since refreshData calls
        // sheepAdapter.setList.
        sheepAdapter.setOnItemClickListener(this::onSheepItemSelected);

        refreshData();
    }

    @Override
    protected void afterViewCreated() {
        // Deferred with post, and it only navigates if something is pending by the time it runs.
        fl_feed.post(this::openPendingTarget);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on initViews having created sheepAdapter, and it reloads the data after
        // returning from the edit or detail page.
        refreshData();
    }

    /**
     * 请求打开添加羊只页面
     */
    public void requestAdd() {
        // A detached View carries only the add-button id, so openPendingTarget treats this path
        // like a tap on the top bar button.
        pendingView = new View(context);
        pendingView.setId(R.id.topbar_right_btn);
        showAdThenProceed();
    }
}
