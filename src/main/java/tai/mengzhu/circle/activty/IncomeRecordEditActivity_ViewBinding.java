package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c_2;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class IncomeRecordEditActivity_ViewBinding implements Unbinder {
  private View saveButtonView;

  /**
   * Binds topbar, layoutForm and btnSave from source. The btnSave view is both a bound field and
   * the click target that calls onSaveClick, so the layout must hold it as a TextView.
   */
  public IncomeRecordEditActivity_ViewBinding(IncomeRecordEditActivity target, View source) {
    target.topbar = c_2.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.layoutForm = c_2.c(source, R.id.layoutForm, "field 'layoutForm'", LinearLayout.class);
    View view;
    view = c_2.b(source, R.id.btnSave, "field 'btnSave' and method 'onSaveClick'");
    target.btnSave = c_2.a(view, R.id.btnSave, "field 'btnSave'", TextView.class);
    saveButtonView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.onSaveClick();
      }
    });
  }
}
