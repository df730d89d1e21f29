/*
 * Lists sheep groups newest first and edits them in a custom dialog instead of a separate screen.
 * Tapping add or an item records a flag or id and calls requestPendingAction. performPendingAction
 * then opens the edit dialog, either empty for a new group or filled with the group reloaded from
 * LitePal. Saving inserts or updates the group and reloads the list. A long press asks for
 * confirmation and then deletes the group. The list also reloads in init and on every onResume.
 */
package tai.mengzhu.circle.activty;

import android.text.TextUtils;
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
import tai.mengzhu.circle.adapter.SheepGroupAdapter;
import tai.mengzhu.circle.entity.SheepGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class GroupManageActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layoutEmpty)
    LinearLayout layoutEmpty;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    private SheepGroupAdapter adapter;
    /**
     * -1 means no edit is pending; performPendingAction resets it after reading it.
     */
    private long editGroupId = -1;
    private long deleteGroupId = -1;
    private boolean addPending;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void performPendingAction() {
        // A null group tells showEditDialog and saveGroup to create a new group.
        SheepGroup group = null;
        if (addPending) {
            addPending = false;
            group = null;
        } else if (editGroupId != -1) {
            long id = editGroupId;
            editGroupId = -1;
            // Reloads by id so the dialog shows the stored values; if the group was deleted in the
            // meantime, no dialog opens.
            group = LitePal.find(SheepGroup.class, id);
            if (group == null) {
                return;
            }
        } else {
            return;
        }
        showEditDialog(group);
    }

    @Override
    protected void init() {
        topbar.setTitle("分组管理");

        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);

        topbar.addRightTextButton("添加", R.id.topbar_add_btn).setOnClickListener(this::onAddClick);

        adapter = new SheepGroupAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);

        loadGroups();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onAddClick(View v) {
        addPending = true;
        requestPendingAction();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SheepGroup group = this.adapter.getItemOrNull(position);
        if (group != null) {
            editGroupId = group.getId();
            requestPendingAction();
        }
    }

    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        SheepGroup group = this.adapter.getItemOrNull(position);
        if (group != null) {
            deleteGroupId = group.getId();
            showDeleteDialog();
        }
        // Returning true consumes the long press, so it is not also handled as a click.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGroups();
    }

    private void loadGroups() {
        // Groups are ordered by createTime descending, the same order the feeding record form uses
        // for its group options.
        List<SheepGroup> list = LitePal.order("createTime desc").find(SheepGroup.class);
        adapter.setList(list);
        if (list.isEmpty()) {
            layoutEmpty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            tvEmpty.setText("暂无分组，点击右上角添加");
        } else {
            layoutEmpty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    private void showDeleteDialog() {
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("该分组下可能仍有羊只，确认删除？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    // The delete runs only for a stored id above zero. The id is reset afterwards
                    // so a later dialog does not reuse it.
                    if (deleteGroupId > 0) {
                        LitePal.delete(SheepGroup.class, deleteGroupId);
                        deleteGroupId = -1;
                        loadGroups();
                    }
                    dialog.dismiss();
                }).show();
    }

    private void showEditDialog(SheepGroup group) {
        final QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(this);
        builder.setLayout(R.layout.dialog_group_edit);
        builder.addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction(0, "保存", QMUIDialogAction.ACTION_PROP_POSITIVE, (dialog, index) -> {
                    saveGroup(group, dialog, index);
                });
        final QMUIDialog dialog = builder.create();
        // Fields are filled after show by looking them up through the dialog; a field missing from
        // the layout is skipped.
        dialog.show();

        if (group != null) {
            android.widget.EditText nameEdit = dialog.findViewById(R.id.etName);
            android.widget.EditText descEdit = dialog.findViewById(R.id.etDesc);
            if (nameEdit != null) nameEdit.setText(group.getName());
            if (descEdit != null) descEdit.setText(group.getDescription());
        }
    }

    private void saveGroup(SheepGroup group, QMUIDialog dialog, int index) {
        android.widget.EditText nameEdit = dialog.findViewById(R.id.etName);
        android.widget.EditText descEdit = dialog.findViewById(R.id.etDesc);
        // If the layout lacks either field, the dialog just closes without saving.
        if (nameEdit == null || descEdit == null) {
            dialog.dismiss();
            return;
        }

        String name = nameEdit.getText().toString().trim();
        String desc = descEdit.getText().toString().trim();

        // An empty name returns without dismissing, so the dialog stays open for correction while
        // the tip shows on the top bar.
        if (TextUtils.isEmpty(name)) {
            showErrorTip(topbar, "请输入分组名称");
            return;
        }

        // A new group starts with zero sheep and a creation time, and loadGroups sorts by that
        // time.
        if (group == null) {
            group = new SheepGroup();
            group.setSheepCount(0);
            group.setCreateTime(System.currentTimeMillis());
        }

        group.setName(name);
        group.setDescription(desc);
        // LitePal's save inserts a group that was never stored and updates one loaded from the
        // database.
        group.save();

        dialog.dismiss();
        loadGroups();
    }

}
