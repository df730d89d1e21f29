/*
 * Wires SheepFlockFragment's ButterKnife view fields and nothing else. The constructor looks up
 * each id in the source view and assigns it to the fragment, and it fails if any id is missing or
 * has the wrong type. Click handling for the top bar button and the list rows is set up in code in
 * the fragment's initViews, so this binding registers no listeners.
 */
package tai.mengzhu.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 绑定 SheepFlockFragment 的视图
 */
public class SheepFlockFragment_ViewBinding implements Unbinder {
    public SheepFlockFragment_ViewBinding(SheepFlockFragment target, View source) {
        target.fl_feed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'fl_feed'", FrameLayout.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
        target.tvMaleCount = Utils.findRequiredViewAsType(source, R.id.tvMaleCount, "field 'tvMaleCount'", TextView.class);
        target.tvFemaleCount = Utils.findRequiredViewAsType(source, R.id.tvFemaleCount, "field 'tvFemaleCount'", TextView.class);
        target.layoutGroupTab = Utils.findRequiredViewAsType(source, R.id.layoutGroupTab, "field 'layoutGroupTab'", LinearLayout.class);
        target.rvSheep = Utils.findRequiredViewAsType(source, R.id.rvSheep, "field 'rvSheep'", RecyclerView.class);
        // layoutEmpty and rvSheep must both exist, since refreshData switches between them.
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'layoutEmpty'", LinearLayout.class);
    }

    /**
     * No listeners were attached here, so unbind has nothing to detach and leaves the fields set.
     */
    @Override
    public void unbind() {
        // 未注册点击事件，无需释放
    }
}
