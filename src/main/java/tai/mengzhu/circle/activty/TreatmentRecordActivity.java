/*
 * Lists stored treatment records newest first, sends taps to the edit page and sends long presses
 * to a delete prompt. Click handlers only set addClicked or pendingEditId and call
 * requestPendingAction. performPendingAction then reads and clears those fields and opens the
 * page. A long press stores pendingDeleteId, which the dialog's delete action uses before it
 * reloads the list. loadRecords runs in init and again in onResume, so changes made on the edit
 * page show up on return.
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
import tai.mengzhu.circle.adapter.TreatmentRecordAdapter;
import tai.mengzhu.circle.entity.TreatmentRecord;

/**
 * 疾病治疗记录列表页
 */
public class TreatmentRecordActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView     rv;
    @BindView(R.id.layoutEmpty)
    LinearLayout     layoutEmpty;
    @BindView(R.id.tvEmpty)
    TextView         tvEmpty;

    /**
     * Created in init. Each loadRecords call replaces its whole list.
     */
    private TreatmentRecordAdapter adapter;

    /** 待跳转到编辑页的记录 ID（-1 表示无） */
    private long pendingEditId = -1;
    /** 待删除的记录 ID */
    private long pendingDeleteId = -1;
    /** 新增标记（true 表示本次 refresh 要跳新增） */
    private boolean addClicked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void init() {
        topbar.setTitle("疾病治疗记录");
        topbar.addLeftImageButton(R.mipmap.back_white_icon,
                R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
        topbar.addRightTextButton("添加", R.id.topbar_add_btn)
                .setOnClickListener(this::onAddClick);

        adapter = new TreatmentRecordAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        // 短按：进入编辑页
        adapter.setOnItemClickListener(this::onItemClick);
        // 长按：删除
        adapter.setOnItemLongClickListener(this::onItemLongClick);

        loadRecords();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRecords();
    }

    // ============ 点击事件 ============

    private void onBackClick(View v) { finish(); }

    private void onAddClick(View v) {
        addClicked = true;
        requestPendingAction();
    }

    /** 处理 requestPendingAction() 之前登记的跳转 */
    @Override
    protected void performPendingAction() {
        // The add request is checked first. If both fields are set, the page opens in add mode
        // with id -1 and pendingEditId stays set for a later call. Each branch clears its field
        // before starting the page, so the same jump does not fire twice.
        if (addClicked) {
            addClicked = false;
            TreatmentRecordEditActivity.start(this, -1);
        } else if (pendingEditId != -1) {
            long id = pendingEditId;
            pendingEditId = -1;
            TreatmentRecordEditActivity.start(this, id);
        }
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View v, int position) {
        // getItemOrNull gives null for a position outside the list, and the check below skips that
        // case.
        TreatmentRecord r = adapter.getItemOrNull(position);
        if (r != null) {
            // The jump is only recorded here and is carried out in performPendingAction once
            // requestPendingAction() has finished.
            pendingEditId = r.getId();
            requestPendingAction();
        }
    }

    private boolean onItemLongClick(BaseQuickAdapter baseAdapter, View v, int position) {
        TreatmentRecord r = adapter.getItemOrNull(position);
        if (r != null) {
            pendingDeleteId = r.getId();
            showDeleteDialog();
        }
        // Returning true marks the long press as handled for every position, including positions
        // with no item.
        return true;
    }

    /** 删除确认回调 */
    private void onDeleteConfirmed(QMUIDialog dialog, int which) {
        // Only positive ids are deleted, since -1 means nothing is pending. Cancelling the dialog
        // leaves the id set, but the next long press overwrites it before the dialog opens again.
        if (pendingDeleteId > 0) {
            LitePal.delete(TreatmentRecord.class, pendingDeleteId);
            pendingDeleteId = -1;
            loadRecords();
        }
        // The dialog is dismissed on both paths, whether or not a row was removed.
        dialog.dismiss();
    }

    // ============ 数据加载 ============

    private void loadRecords() {
        // Sorting on createTime descending puts the latest entry at the top. The adapter list is
        // replaced even when the result is empty, so earlier rows are cleared as well.
        List<TreatmentRecord> list = LitePal.order("createTime desc").find(TreatmentRecord.class);
        adapter.setList(list);
        // An empty result hides the list and shows a hint that points at the add button in the top
        // bar.
        if (list.isEmpty()) {
            layoutEmpty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            tvEmpty.setText("暂无数据，点击右上角添加");
        } else {
            layoutEmpty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    // ============ 删除确认弹窗 ============

    private void showDeleteDialog() {
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("确认删除该条记录？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, this::onDeleteConfirmed)
                .show();
    }
}
