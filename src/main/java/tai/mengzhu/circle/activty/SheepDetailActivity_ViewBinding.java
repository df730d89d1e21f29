package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SheepDetailActivity_ViewBinding implements Unbinder {

    public SheepDetailActivity_ViewBinding(final SheepDetailActivity t, View source) {
        t.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        t.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layoutInfo, "field 'layoutInfo'", LinearLayout.class);

        View view;
        // The edit button's view is looked up once and used both for the btnEdit field and for the
        // click handler. Its clicks go only to onEditClick, which defers opening the editor.
        view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'onEditClick'");
        t.btnEdit = Utils.castView(view, R.id.btnEdit, "field 'btnEdit'", TextView.class);
        // The bound view is kept here after binding, alongside the btnEdit field on the activity.
        editButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                t.onEditClick();
            }
        });
    }

    private View editButtonView;

    @Override
    public void unbind() {
        editButtonView.setOnClickListener(null);
        editButtonView = null;
    }
}
