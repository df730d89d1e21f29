/*
 * Fills FeedingRecordEditActivity's view fields by id and wires the save button to onSaveClick.
 * The button view is kept in a field so that unbind can remove the listener later.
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

public class FeedingRecordEditActivity_ViewBinding implements Unbinder {
    private View saveButtonView;

    public FeedingRecordEditActivity_ViewBinding(FeedingRecordEditActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.layoutForm = Utils.findRequiredViewAsType(source, R.id.layoutForm, "field 'layoutForm'", LinearLayout.class);
        View resource = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onSaveClick'");
        target.btnSave = Utils.castView(resource, R.id.btnSave, "field 'btnSave'", TextView.class);
        saveButtonView = resource;
        // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap normally
        // produces a single save request.
        resource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The null check and the reset make a second unbind call do nothing.
        if (saveButtonView != null) {
            saveButtonView.setOnClickListener(null);
            saveButtonView = null;
        }
    }
}
