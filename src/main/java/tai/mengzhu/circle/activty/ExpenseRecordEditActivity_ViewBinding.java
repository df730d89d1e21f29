package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c_2;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ExpenseRecordEditActivity_ViewBinding implements Unbinder {

    public ExpenseRecordEditActivity_ViewBinding(final ExpenseRecordEditActivity t, View source) {
        t.topbar = c_2.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        t.layoutForm = c_2.c(source, R.id.layoutForm, "field 'layoutForm'", LinearLayout.class);

        View view;
        // The save button's view is looked up once and used both for the btnSave field and for the
        // click handler. Its clicks go only to onSaveClick, which defers the actual save.
        view = c_2.b(source, R.id.btnSave, "field 'btnSave' and method 'onSaveClick'");
        t.btnSave = c_2.a(view, R.id.btnSave, "field 'btnSave'", TextView.class);
        // The bound view is kept here after binding, alongside the btnSave field on the activity.
        saveButtonView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View source) {
                t.onSaveClick();
            }
        });
    }

    private View saveButtonView;
}
