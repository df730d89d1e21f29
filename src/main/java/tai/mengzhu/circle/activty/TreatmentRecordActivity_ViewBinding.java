/*
 * Looks up the treatment list page's four views by id in the inflated layout and assigns them to
 * its fields.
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

public class TreatmentRecordActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup throws when the id is missing or the view has another type, so a layout without
     * these views fails at bind time.
     */
    public TreatmentRecordActivity_ViewBinding(TreatmentRecordActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'layoutEmpty'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    }

    /**
     * There is nothing to release, because no listeners were attached.
     */
    @Override
    public void unbind() {

    }
}
