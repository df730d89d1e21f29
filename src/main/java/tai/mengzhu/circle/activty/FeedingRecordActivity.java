/*
 * Lists feeding records newest first and lets the user add, edit or delete them. Tapping add or an
 * item only sets a flag or a record id and calls requestPendingAction. performPendingAction then
 * reads and clears that state and opens FeedingRecordEditActivity, passing -1 for a new record. A
 * long press stores the id and asks for confirmation before LitePal deletes the row. loadRecords
 * runs in init and again in every onResume, so changes made in the edit screen show when the user
 * comes back.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.FeedingRecordAdapter;
import tai.mengzhu.circle.entity.FeedingRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class FeedingRecordActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layoutEmpty)
    LinearLayout layoutEmpty;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    private FeedingRecordAdapter adapter;
    /**
     * -1 means no edit is waiting; onItemClick sets a real id and performPendingAction puts -1
     * back once it uses it.
     */
    private long editRecordId = -1;
    private long deleteRecordId = -1;
    private boolean addPending;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void performPendingAction() {
        // Add takes priority over a pending edit. Each branch clears its state before starting the
        // editor, so calling this again does not open the editor a second time.
        if (addPending) {
            addPending = false;
            FeedingRecordEditActivity.start(this, -1);
        } else if (editRecordId != -1) {
            long id = editRecordId;
            editRecordId = -1;
            FeedingRecordEditActivity.start(this, id);
        }
    }

    @Override
    protected void init() {
        topbar.setTitle("饲喂记录");

        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);

        topbar.addRightTextButton("添加", R.id.topbar_add_btn).setOnClickListener(this::onAddClick);

        adapter = new FeedingRecordAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);

        loadRecords();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onAddClick(View v) {
        addPending = true;
        requestPendingAction();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItemOrNull returns null rather than throwing for a position with no item, so such a
        // tap is ignored.
        FeedingRecord record = this.adapter.getItemOrNull(position);
        if (record != null) {
            editRecordId = record.getId();
            requestPendingAction();
        }
    }

    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        FeedingRecord record = this.adapter.getItemOrNull(position);
        if (record != null) {
            deleteRecordId = record.getId();
            showDeleteDialog();
        }
        // Returning true consumes the long press, so it is not also handled as a click.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRecords();
    }

    private void loadRecords() {
        // Sorted by createTime descending, so the record created last is on top, whatever its
        // feedingDate.
        List<FeedingRecord> list = LitePal.order("createTime desc").find(FeedingRecord.class);
        adapter.setList(list);
        // An empty result shows the placeholder layout and hides the RecyclerView instead of
        // showing an empty list.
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
                .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    // The delete runs only when an id was stored. Resetting it to -1 afterwards
                    // keeps a later dialog from reusing the old id.
                    if (deleteRecordId > 0) {
                        LitePal.delete(FeedingRecord.class, deleteRecordId);
                        deleteRecordId = -1;
                        loadRecords();
                    }
                    dialog.dismiss();
                }).show();
    }

}
