/*
 * Lists the stored feed items, with the most recently saved first, and lets the user add, edit or
 * delete them. Taps on the add button or on a row store addRequested or pendingEditId and call
 * requestPendingAction. performPendingAction then clears the request and opens FeedEditActivity
 * with -1 or with the row's id. A long press stores pendingDeleteId and asks for confirmation
 * before LitePal deletes the row. reloadList runs in init and in onResume, so edits appear when
 * the user comes back.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.FeedAdapter;
import tai.mengzhu.circle.entity.Feed;

/**
 * 饲料管理列表页
 */
public class FeedManageActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layoutEmpty)
    LinearLayout layoutEmpty;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    /**
     * Created in init before reloadList fills it; the click handlers take rows from it by
     * position.
     */
    private FeedAdapter adapter;
    /** 是否已请求新增 */
    private boolean addRequested;
    /** 待编辑的饲料 ID */
    private long pendingEditId = -1;
    /** 待删除的饲料 ID */
    private long pendingDeleteId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void init() {
        topbar.setTitle("饲料管理");
        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn)
                .setOnClickListener(this::onBackClick);
        topbar.addRightTextButton("添加", R.id.topbar_add_btn)
                .setOnClickListener(this::onAddClick);

        adapter = new FeedAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);

        reloadList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重新显示时刷新列表
        reloadList();
    }

    @Override
    protected void performPendingAction() {
        // An add request takes priority over an edit request. Each request is cleared before the
        // editor starts, so a repeated call starts nothing.
        if (addRequested) {
            addRequested = false;
            FeedEditActivity.start(this, -1);
        } else if (pendingEditId != -1) {
            long id = pendingEditId;
            pendingEditId = -1;
            FeedEditActivity.start(this, id);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onAddClick(View v) {
        addRequested = true;
        requestPendingAction();
    }

    /**
     * The click only records the id; the editor is opened from performPendingAction.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        // this.adapter is the field; for an out-of-range position getItemOrNull gives null and
        // nothing is requested.
        Feed f = this.adapter.getItemOrNull(pos);
        if (f != null) {
            pendingEditId = f.getId();
            requestPendingAction();
        }
    }

    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int pos) {
        Feed f = this.adapter.getItemOrNull(pos);
        if (f != null) {
            pendingDeleteId = f.getId();
            showDeleteDialog();
        }
        // True consumes the long press, so no click is sent for it as well.
        return true;
    }

    private void showDeleteDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setTitle("提示");
        builder.setMessage("确认删除该条记录？");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                this::onDeleteConfirmed);
        builder.show();
    }

    private void onDeleteConfirmed(QMUIDialog dialog, int index) {
        // Guards against deleting with no id set; resetting to -1 makes a repeated confirm a
        // no-op.
        if (pendingDeleteId > 0) {
            LitePal.delete(Feed.class, pendingDeleteId);
            pendingDeleteId = -1;
            reloadList();
        }
        dialog.dismiss();
    }

    private void reloadList() {
        // Sorted by updateTime, which the editor sets on every save, so the feed added or edited
        // last comes first.
        List<Feed> list = LitePal.order("updateTime desc").find(Feed.class);
        adapter.setList(list);
        // With no rows, the list is hidden and the empty layout shows a hint to use the add
        // button.
        if (list.isEmpty()) {
            layoutEmpty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            tvEmpty.setText("暂无数据，点击右上角添加");
        } else {
            layoutEmpty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }
}
