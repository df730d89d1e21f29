/*
 * Lists stored breeding records from LitePal by descending createTime, with an empty-state panel
 * when there are none. The list reloads in init and on every onResume, so changes saved in the
 * edit screen appear on return. A long press stores the row's id and asks for confirmation before
 * deleting that record and reloading.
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

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.BreedingRecordAdapter;
import tai.mengzhu.circle.entity.BreedingRecord;

/**
 * Lists breeding records newest first. Clicks only record the pending add or edit and call
 * requestPendingAction. The edit screen is opened in performPendingAction.
 */
public class BreedingRecordActivity extends BaseActivity {
   /**
    * These four views are filled by BreedingRecordActivity_ViewBinding from the inflated layout.
    */
   @BindView(R.id.topbar) QMUITopBarLayout topbar;
   @BindView(R.id.rv) RecyclerView rv;
   @BindView(R.id.layoutEmpty) LinearLayout layoutEmpty;
   @BindView(R.id.tvEmpty) TextView tvEmpty;

   /**
    * Created in init and refilled by loadRecords on each reload.
    */
   private BreedingRecordAdapter adapter;
   /**
    * Pending-action state: performPendingAction clears it once used. An id of -1 means no row is pending.
    */
   private boolean addPending;
   private long editId = -1;
   /**
    * Set by a long press and read by the dialog's delete action, which resets it to -1 after
    * deleting.
    */
   private long deleteId = -1;

   @Override
   protected int getLayoutId() { return R.layout.activity_list; }

   @Override
   protected void init() {
      topbar.setTitle("配种台账");
      // The left image button closes the screen; the right text button starts the add flow.
      topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn)
            .setOnClickListener(this::onBackClick);
      topbar.addRightTextButton("添加", R.id.topbar_add_btn)
            .setOnClickListener(this::onAddClick);

      adapter = new BreedingRecordAdapter();
      rv.setLayoutManager(new LinearLayoutManager(this));
      rv.setAdapter(adapter);
      adapter.setOnItemClickListener(this::onItemClick);
      adapter.setOnItemLongClickListener(this::onItemLongClick);

      loadRecords();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Reloading on each resume picks up records added, edited or deleted elsewhere.
      loadRecords();
   }

   @Override
   protected void performPendingAction() {
      // A pending add wins over a pending edit. Each flag is cleared before the screen starts, so
      // a repeated performPendingAction does not open it twice. Passing -1 opens an empty record.
      if (addPending) {
         addPending = false;
         BreedingRecordEditActivity.start(this, -1);
      } else if (editId != -1) {
         long id = editId;
         editId = -1;
         BreedingRecordEditActivity.start(this, id);
      }
   }

   private void onBackClick(View v) { finish(); }

   private void onAddClick(View v) {
      addPending = true;
      requestPendingAction();
   }

   /**
    * getItemOrNull yields null for a position outside the list, and such clicks are ignored.
    */
   private void onItemClick(BaseQuickAdapter baseAdapter, View v, int position) {
      BreedingRecord row = adapter.getItemOrNull(position);
      if (row == null) return;
      editId = row.getId();
      requestPendingAction();
   }

   /**
    * Returning true marks the long press as handled even when no row was found.
    */
   private boolean onItemLongClick(BaseQuickAdapter baseAdapter, View v, int position) {
      BreedingRecord row = adapter.getItemOrNull(position);
      if (row != null) {
         deleteId = row.getId();
         showDeleteDialog();
      }
      return true;
   }

   private void loadRecords() {
      // setList replaces the adapter's data. The list and the empty panel swap visibility, so
      // exactly one of them shows.
      List<BreedingRecord> rows = LitePal.order("createTime desc").find(BreedingRecord.class);
      adapter.setList(rows);
      if (rows.isEmpty()) {
         layoutEmpty.setVisibility(View.VISIBLE);
         rv.setVisibility(View.GONE);
         tvEmpty.setText("暂无数据，点击右上角添加");
      } else {
         layoutEmpty.setVisibility(View.GONE);
         rv.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Cancel only dismisses and leaves deleteId set; the next long press overwrites it. The
    * deleteId > 0 guard means delete does nothing but dismiss once the id has been used.
    */
   private void showDeleteDialog() {
      new QMUIDialog.MessageDialogBuilder(activity)
            .setTitle("提示")
            .setMessage("确认删除该条记录？")
            .addAction("取消", (dialog, index) -> dialog.dismiss())
            .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
               if (deleteId > 0) {
                  LitePal.delete(BreedingRecord.class, deleteId);
                  deleteId = -1;
                  loadRecords();
               }
               dialog.dismiss();
            })
            .show();
   }
}
