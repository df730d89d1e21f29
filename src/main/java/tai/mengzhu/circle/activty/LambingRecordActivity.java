/*
 * Lists every stored LambingRecord, newest createTime first, and routes the user to
 * LambingRecordEditActivity to add or edit a record, or to a confirm dialog to delete one. Taps on
 * the add button or an item only set addRequested or pendingEditId and call requestPendingAction.
 * performPendingAction later reads and clears those fields, then starts the editor. A long press
 * keeps deleteId for the dialog. loadRecords runs from init and from each onResume, so changes
 * made in the editor appear when this screen comes back.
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

import tai.mengzhu.circle.adapter.LambingRecordAdapter;
import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.entity.LambingRecord;

/**
 * 产羔记录列表：查看、新增、编辑、删除产羔记录。
 */
public class LambingRecordActivity extends BaseActivity {

    @BindView(R.id.topbar) QMUITopBarLayout topbar;
    @BindView(R.id.rv) RecyclerView rv;
    @BindView(R.id.layoutEmpty) LinearLayout layoutEmpty;
    @BindView(R.id.tvEmpty) TextView tvEmpty;

    private LambingRecordAdapter adapter;
    /**
     * -1 means no edit is waiting; any other value is the id to open in performPendingAction.
     */
    private long pendingEditId = -1;
    /**
     * Id picked by the last long press; -1 means none, and onDeleteConfirm resets it to -1 after
     * deleting.
     */
    private long deleteId = -1;
    private boolean addRequested;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void performPendingAction() {
        // Add wins over edit: when both are waiting, only the add runs now and pendingEditId stays
        // for a later call.
        if (addRequested) {
            // Reset before starting the editor so that a repeated call does not open it again.
            addRequested = false;
            // The editor's init treats -1, like any id of 0 or less, as a new record.
            LambingRecordEditActivity.start(this, -1);
            return;
        }
        if (pendingEditId != -1) {
            // Copied before the field returns to -1, its no-edit value.
            long id = pendingEditId;
            pendingEditId = -1;
            LambingRecordEditActivity.start(this, id);
        }
    }

    @Override
    protected void init() {
        topbar.setTitle("产羔记录");
        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn)
                .setOnClickListener(this::onBackClick);
        topbar.addRightTextButton("添加", R.id.topbar_add_btn)
                .setOnClickListener(this::onAddClick);

        adapter = new LambingRecordAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);

        loadRecords();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRecords();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onAddClick(View v) {
        addRequested = true;
        requestPendingAction();
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // getItemOrNull yields null for a position outside the current list, and such a tap does
        // nothing.
        LambingRecord record = adapter.getItemOrNull(position);
        if (record != null) {
            pendingEditId = record.getId();
            requestPendingAction();
        }
    }

    private boolean onItemLongClick(BaseQuickAdapter baseAdapter, View view, int position) {
        LambingRecord record = adapter.getItemOrNull(position);
        if (record != null) {
            deleteId = record.getId();
            showDeleteDialog();
        }
        // True marks the long press as handled even when no record was found.
        return true;
    }

    private void onDeleteConfirm(QMUIDialog dialog, int position) {
        // Only ids above 0 are deleted; with -1 the dialog just closes.
        if (deleteId > 0) {
            LitePal.delete(LambingRecord.class, deleteId);
            deleteId = -1;
            loadRecords();
        }
        dialog.dismiss();
    }

    private void loadRecords() {
        // Example: rows with createTime 100 and 200 appear with 200 first.
        List<LambingRecord> list = LitePal.order("createTime desc")
                .find(LambingRecord.class);
        adapter.setList(list);
        // An empty result swaps the list for the empty layout and its hint; any rows swap them
        // back.
        if (list.isEmpty()) {
            layoutEmpty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            tvEmpty.setText("暂无数据，点击右上角添加");
        } else {
            layoutEmpty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    private void showDeleteDialog() {
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("确认删除该条记录？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, this::onDeleteConfirm)
                .show();
    }
}
