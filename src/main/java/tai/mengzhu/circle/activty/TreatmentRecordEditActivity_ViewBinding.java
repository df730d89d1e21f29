/*
 * Looks up the edit page's top bar, form container and save button by id, and sends save-button
 * clicks to onSaveClick.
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

public class TreatmentRecordEditActivity_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can detach the click listener.
     */
    private View view;

    public TreatmentRecordEditActivity_ViewBinding(final TreatmentRecordEditActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.layoutForm = Utils.findRequiredViewAsType(source, R.id.layoutForm, "field 'layoutForm'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onSaveClick'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", TextView.class);
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // triggers a single save request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the listener and the reference, so the button no longer calls into the page.
        view.setOnClickListener(null);
        view = null;
    }
}
