package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SheepEditActivity_ViewBinding implements Unbinder {

    public SheepEditActivity_ViewBinding(final SheepEditActivity t, View source) {
        t.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        t.layoutForm = Utils.findRequiredViewAsType(source, R.id.layoutForm, "field 'layoutForm'", LinearLayout.class);

        View view;
        // The save button's view is looked up once and used both for the btnSave field and for the
        // click handler. Its clicks go only to onSaveClick, which defers the actual save.
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onSaveClick'");
        t.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", TextView.class);
        // The bound view is kept here after binding, alongside the btnSave field on the activity.
        saveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                t.onSaveClick();
            }
        });
    }

    private View saveButtonView;

    @Override
    public void unbind() {
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
