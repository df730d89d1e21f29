package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedManageActivity_ViewBinding implements Unbinder {

    public FeedManageActivity_ViewBinding(FeedManageActivity t, View source) {
        t.topbar = c_2.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        t.rv = c_2.c(source, R.id.rv, "field 'rv'", RecyclerView.class);
        t.layoutEmpty = c_2.c(source, R.id.layoutEmpty, "field 'layoutEmpty'", LinearLayout.class);
        t.tvEmpty = c_2.c(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    }

}
