/*
 * Lists stored vaccination records newest first and opens VaccineRecordEditActivity for adding or
 * editing. Add and item taps only set addClicked or pendingEditId and call requestPendingAction.
 * performPendingAction reads and clears those fields, checking the add flag first. A long press
 * stores pendingDeleteId and opens a confirm dialog, whose delete action removes that row and
 * reloads the list. The list reloads in init and on each onResume, so edits show up on return.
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
import tai.mengzhu.circle.adapter.VaccineRecordAdapter;
import tai.mengzhu.circle.entity.VaccineRecord;

public class VaccineRecordActivity extends BaseActivity {

    @BindView(R.id.topbar) QMUITopBarLayout topbar;
    @BindView(R.id.rv) RecyclerView rv;
    @BindView(R.id.layoutEmpty) LinearLayout layoutEmpty;
    @BindView(R.id.tvEmpty) TextView tvEmpty;

    private VaccineRecordAdapter adapter;

    /**
     * -1 means no edit is pending. The field is cleared when performPendingAction opens the page.
     */
    private long pendingEditId = -1;
    /**
     * Set by a long press and used only by the dialog's delete action.
     */
    private long pendingDeleteId = -1;
    private boolean addClicked = false;

    @Override
    protected int getLayoutId() { return R.layout.activity_list; }

    @Override
    protected void init() {
        topbar.setTitle("疫苗接种记录");
        topbar.addLeftImageButton(R.mipmap.back_white_icon,
                R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
        topbar.addRightTextButton("添加", R.id.topbar_add_btn).setOnClickListener(this::onAddClick);

        adapter = new VaccineRecordAdapter();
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

    private void onBackClick(View v) { finish(); }

    private void onAddClick(View v) {
        addClicked = true;
        requestPendingAction();
    }

    @Override
    protected void performPendingAction() {
        // If both fields are set, the add page opens and pendingEditId waits for a later call.
        if (addClicked) {
            addClicked = false;
            VaccineRecordEditActivity.start(this, -1);
        } else if (pendingEditId != -1) {
            long id = pendingEditId;
            pendingEditId = -1;
            VaccineRecordEditActivity.start(this, id);
        }
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View v, int position) {
        // Positions outside the list give null and are ignored.
        VaccineRecord r = adapter.getItemOrNull(position);
        if (r != null) {
            // Only recorded here, and the jump happens in performPendingAction.
            pendingEditId = r.getId();
            requestPendingAction();
        }
    }

    private boolean onItemLongClick(BaseQuickAdapter baseAdapter, View v, int position) {
        VaccineRecord r = adapter.getItemOrNull(position);
        if (r != null) {
            pendingDeleteId = r.getId();
            showDeleteDialog();
        }
        // The long press is reported as handled even when the position has no item.
        return true;
    }

    private void onDeleteConfirmed(QMUIDialog dialog, int which) {
        // Only positive ids are deleted, and the dialog closes whether or not a row was removed.
        if (pendingDeleteId > 0) {
            LitePal.delete(VaccineRecord.class, pendingDeleteId);
            pendingDeleteId = -1;
            loadRecords();
        }
        dialog.dismiss();
    }

    private void loadRecords() {
        // Ordered by createTime descending. An empty result still replaces the adapter's list, and
        // the empty view then takes the list's place.
        List<VaccineRecord> list = LitePal.order("createTime desc").find(VaccineRecord.class);
        adapter.setList(list);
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
                .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, this::onDeleteConfirmed)
                .show();
    }
}
