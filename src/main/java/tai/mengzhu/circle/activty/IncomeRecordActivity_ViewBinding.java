package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class IncomeRecordActivity_ViewBinding implements Unbinder {
  public IncomeRecordActivity_ViewBinding(IncomeRecordActivity target, View source) {
    target.topbar = c_2.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rv = c_2.c(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.layoutEmpty = c_2.c(source, R.id.layoutEmpty, "field 'layoutEmpty'", LinearLayout.class);
    target.tvEmpty = c_2.c(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }
}
