package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c_2;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class TreatmentRecordEditActivity_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind() can detach the click listener from the save button.
     */
    private View view;

    public TreatmentRecordEditActivity_ViewBinding(final TreatmentRecordEditActivity target, View source) {
        target.topbar = c_2.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.layoutForm = c_2.c(source, R.id.layoutForm, "field 'layoutForm'", LinearLayout.class);
        // The save button is looked up once and used both for the field and for the handler that
        // calls onSaveClick().
        view = c_2.b(source, R.id.btnSave, "field 'btnSave' and method 'onSaveClick'");
        target.btnSave = c_2.a(view, R.id.btnSave, "field 'btnSave'", TextView.class);
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing the listener drops its reference to the activity.
        view.setOnClickListener(null);
        view = null;
    }
}
