package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c_2;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds topbar, layoutForm and btnSave into the activity. A click on btnSave calls onSaveClick,
 * which sets the save flag that saveForm checks.
 */
public class VaccineRecordEditActivity_ViewBinding implements Unbinder {
    public VaccineRecordEditActivity_ViewBinding(final VaccineRecordEditActivity target, View source) {
        target.topbar = c_2.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.layoutForm = c_2.c(source, R.id.layoutForm, "field 'layoutForm'", LinearLayout.class);
        View view = c_2.b(source, R.id.btnSave, "field 'btnSave' and method 'onSaveClick'");
        target.btnSave = c_2.a(view, R.id.btnSave, "field 'btnSave'", TextView.class);
        // Kept in a field so the listener's view stays referenced by the binding.
        savebtnSaveView = view;
        savebtnSaveView.setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                target.onSaveClick();
            }
        });
    }

    private View savebtnSaveView;
}
