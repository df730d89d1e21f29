/*
 * Looks up the vaccination list page's top bar, list, empty container and hint text by id in the
 * inflated layout.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class VaccineRecordActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if the id is absent or the view has another type, so a layout mismatch
     * fails at bind time.
     */
    public VaccineRecordActivity_ViewBinding(VaccineRecordActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'layoutEmpty'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    }

    /**
     * Left empty because no listeners are attached here.
     */
    @Override
    public void unbind() {
    }
}
