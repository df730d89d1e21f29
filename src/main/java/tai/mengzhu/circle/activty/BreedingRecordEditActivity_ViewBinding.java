/*
 * Assigns topbar, layoutForm and btnSave of BreedingRecordEditActivity from the root view. Clicks
 * on the save button go to onSaveClick through Butter Knife's DebouncingOnClickListener, which
 * drops clicks that come in quick succession. The save view is kept so unbind can remove that
 * listener and drop the reference.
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

public class BreedingRecordEditActivity_ViewBinding implements Unbinder {
   private View saveView;

   public BreedingRecordEditActivity_ViewBinding(BreedingRecordEditActivity target, View source) {
      target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
      target.layoutForm = Utils.findRequiredViewAsType(source, R.id.layoutForm, "field 'layoutForm'", LinearLayout.class);
      // The view is looked up once because it serves both the field and the click method; castView
      // then checks its type before it is assigned.
      View view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onSaveClick'");
      target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", TextView.class);
      saveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View v) { target.onSaveClick(); }
      });
   }

   @Override
   public void unbind() {
      saveView.setOnClickListener(null);
      saveView = null;
   }
}
