/*
 * Connects the activity's annotated view fields to views in the inflated layout and wires the save
 * button. unbind detaches that listener again.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds topbar, layoutForm and btnSave into the activity. A click on btnSave calls onSaveClick,
 * which sets the save flag that performPendingAction checks.
 */
public class VaccineRecordEditActivity_ViewBinding implements Unbinder {
    public VaccineRecordEditActivity_ViewBinding(final VaccineRecordEditActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.layoutForm = Utils.findRequiredViewAsType(source, R.id.layoutForm, "field 'layoutForm'", LinearLayout.class);
        // The button view is kept in savebtnSaveView so unbind can remove its listener. The
        // description string names both the field and the method in any lookup error.
        View view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onSaveClick'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", TextView.class);
        savebtnSaveView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not
        // reach onSaveClick twice.
        savebtnSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSaveClick();
            }
        });
    }

    private View savebtnSaveView;

    @Override
    public void unbind() {
        // Clearing the listener stops later clicks from reaching the activity after unbinding.
        savebtnSaveView.setOnClickListener(null);
        savebtnSaveView = null;
    }
}
