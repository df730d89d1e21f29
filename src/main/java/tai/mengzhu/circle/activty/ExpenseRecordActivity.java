/*
 * Shows the stored expense records, newest created first, and lets the user add, edit or delete
 * them. A tap on the add button or on a row only stores a request in addRequested or pendingEditId
 * and calls requestPendingAction. performPendingAction then reads and clears that request and
 * opens ExpenseRecordEditActivity, with -1 for a new record or with the row's id. A long press
 * stores pendingDeleteId and asks for confirmation before LitePal deletes the row. reloadList runs
 * in init and in onResume, so changes saved in the editor show when the user returns.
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
import tai.mengzhu.circle.adapter.ExpenseRecordAdapter;
import tai.mengzhu.circle.entity.ExpenseRecord;

/**
 * 支出记录列表页
 */
public class ExpenseRecordActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layoutEmpty)
    LinearLayout layoutEmpty;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    /**
     * Created in init before the first reloadList fills it; both item listeners read rows from it
     * by position.
     */
    private ExpenseRecordAdapter adapter;
    /** 是否已请求新增 */
    private boolean addRequested;
    /** 待编辑的记录 ID */
    private long pendingEditId = -1;
    /** 待删除的记录 ID */
    private long pendingDeleteId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void init() {
        topbar.setTitle("支出记录");
        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn)
                .setOnClickListener(this::onBackClick);
        topbar.addRightTextButton("添加", R.id.topbar_add_btn)
                .setOnClickListener(this::onAddClick);

        adapter = new ExpenseRecordAdapter();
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
        // Add wins when both requests are set. Each request is reset before the editor starts, so
        // a repeated call does nothing, and -1 tells the editor to create a new record.
        if (addRequested) {
            addRequested = false;
            ExpenseRecordEditActivity.start(this, -1);
        } else if (pendingEditId != -1) {
            long id = pendingEditId;
            pendingEditId = -1;
            ExpenseRecordEditActivity.start(this, id);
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
        // Reads from the field, not from the listener's parameter; a position outside the list
        // gives null, and then nothing starts.
        ExpenseRecord r = this.adapter.getItemOrNull(pos);
        if (r != null) {
            pendingEditId = r.getId();
            requestPendingAction();
        }
    }

    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int pos) {
        ExpenseRecord r = this.adapter.getItemOrNull(pos);
        if (r != null) {
            // The id is kept until the dialog's delete action runs, because the dialog callback
            // has no access to the row.
            pendingDeleteId = r.getId();
            showDeleteDialog();
        }
        // Returning true marks the long press as handled, so the row does not also get a click.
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
        // Only a positive id is deleted; it is then set back to -1, so a second confirm does
        // nothing.
        if (pendingDeleteId > 0) {
            LitePal.delete(ExpenseRecord.class, pendingDeleteId);
            pendingDeleteId = -1;
            reloadList();
        }
        dialog.dismiss();
    }

    private void reloadList() {
        // Newest createTime first. The editor sets createTime only for new rows, so an edited
        // record keeps its place.
        List<ExpenseRecord> list = LitePal.order("createTime desc").find(ExpenseRecord.class);
        adapter.setList(list);
        // An empty result hides the list and shows layoutEmpty with a hint that points at the add
        // button; any rows reverse that.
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
