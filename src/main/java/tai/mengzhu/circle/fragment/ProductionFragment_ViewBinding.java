/*
 * Wires ProductionFragment's ButterKnife fields and its two button handlers. The constructor looks
 * up each bound view in the source view and assigns it to the matching fragment field. It then
 * attaches a debouncing listener to the income and expense buttons that forwards each tap to
 * target.onClick, and keeps both buttons so unbind can detach them. unbind clears only those two
 * listeners and leaves the fragment's fields set.
 */
package tai.mengzhu.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 绑定 ProductionFragment 的视图与点击事件
 */
public class ProductionFragment_ViewBinding implements Unbinder {
    public ProductionFragment_ViewBinding(ProductionFragment target, View source) {
        // findRequiredViewAsType throws, quoting the field description, if the id is missing or
        // the view has another type, so a layout lacking any of these ids fails here.
        target.fl_feed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'fl_feed'", FrameLayout.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.layoutModules = Utils.findRequiredViewAsType(source, R.id.layoutModules, "field 'layoutModules'", LinearLayout.class);
        target.tvFeedCost = Utils.findRequiredViewAsType(source, R.id.tvFeedCost, "field 'tvFeedCost'", TextView.class);
        target.tvVetCost = Utils.findRequiredViewAsType(source, R.id.tvVetCost, "field 'tvVetCost'", TextView.class);
        target.tvLaborCost = Utils.findRequiredViewAsType(source, R.id.tvLaborCost, "field 'tvLaborCost'", TextView.class);
        target.tvBreedingCount = Utils.findRequiredViewAsType(source, R.id.tvBreedingCount, "field 'tvBreedingCount'", TextView.class);
        target.tvLambingCount = Utils.findRequiredViewAsType(source, R.id.tvLambingCount, "field 'tvLambingCount'", TextView.class);
        target.tvVaccineCount = Utils.findRequiredViewAsType(source, R.id.tvVaccineCount, "field 'tvVaccineCount'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnIncome, "method 'onClick'");
        // Saved in a field because unbind has no other way to reach the button.
        incomeButton = view;
        // DebouncingOnClickListener ignores further taps until its short re-enable delay has
        // passed, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view itself, because openPendingTarget tells income from
                // expense by its id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnExpense, "method 'onClick'");
        expenseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Only the listeners are cleared here; the fragment's bound fields keep their views.
        incomeButton.setOnClickListener(null);
        expenseButton.setOnClickListener(null);
    }

    /**
     * Assigned in the constructor, which always runs before unbind can be called.
     */
    private View incomeButton;

    private View expenseButton;
}
