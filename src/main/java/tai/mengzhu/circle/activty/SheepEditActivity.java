/*
 * init picks the record, either the stored sheep or a new one, and fillForm builds one row per
 * field, keeping each row so it can be read later. A save tap sets a flag and goes through
 * requestPendingAction to performPendingAction. That method validates, writes the record, recounts
 * every group and closes the page. recordId is the state shared across these steps: it decides
 * between add and update, and between the two titles.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.entity.Sheep;
import tai.mengzhu.circle.entity.SheepGroup;
import tai.mengzhu.circle.stats.FormFactory;

/**
 * 羊只编辑页: adds a sheep when started without an id, edits the one whose "id" it is given. After
 * a save every group's sheepCount is its number of 在养 sheep again.
 */
public class SheepEditActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.layoutForm)
    LinearLayout layoutForm;
    @BindView(R.id.btnSave)
    TextView btnSave;

    private long recordId;
    private Sheep sheep;
    private FormFactory.InputRow earTagField;
    private FormFactory.InputRow nameField;
    private FormFactory.InputRow breedField;
    private FormFactory.SelectRow genderField;
    private FormFactory.InputRow weightField;
    private FormFactory.SelectRow groupField;
    private FormFactory.SelectRow statusField;

    /** 是否已请求保存 */
    private boolean saveRequested;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_form;
    }

    @Override
    protected void init() {
        // As in the other editors, an id that is missing, <= 0 or no longer stored means a new sheep.
        recordId = getIntent().getLongExtra("id", -1);
        sheep = recordId > 0 ? LitePal.find(Sheep.class, recordId) : null;
        if (sheep == null) {
            // Resetting to -1 keeps the title and the save step in add mode when the stored row
            // has disappeared.
            recordId = -1;
            sheep = new Sheep();
        }
        topbar.setTitle(recordId > 0 ? "编辑羊只" : "新增羊只");
        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn)
                .setOnClickListener(this::onBackClick);

        fillForm();
    }

    private void fillForm() {
        List<String> groupNames = new ArrayList<>();
        // The group choices come from the store, newest group first. With no groups stored, the
        // choice list is empty.
        for (SheepGroup group : LitePal.order("createTime desc").find(SheepGroup.class)) {
            groupNames.add(group.getName());
        }

        // The rows appear in layoutForm in the order they are created here. The returned row
        // objects are the only handle performPendingAction has on what the user typed.
        earTagField = FormFactory.createInputRow(layoutForm, "耳标号", "请输入耳标号", sheep.getEarTag());
        nameField = FormFactory.createInputRow(layoutForm, "名称", "请输入名称", sheep.getName());
        breedField = FormFactory.createInputRow(layoutForm, "品种", "请输入品种", sheep.getBreed());
        // The null listener means choosing a value only changes the text shown in the row.
        genderField = FormFactory.createSelectRowWithListener(layoutForm, "性别", "请选择性别",
                sheep.getGender(), new String[]{"公", "母"}, null);
        // The numeric input only shapes the keyboard. The weight is stored as trimmed text and
        // never parsed.
        weightField = FormFactory.createNumericInputRow(layoutForm, "体重(kg)", "请输入体重", sheep.getWeight());
        groupField = FormFactory.createSelectRowWithListener(layoutForm, "分组", "请选择分组",
                sheep.getGroupName(), groupNames.toArray(new String[0]), null);
        // A new sheep starts 在养.
        statusField = FormFactory.createSelectRowWithListener(layoutForm, "状态", "请选择状态",
                TextUtils.isEmpty(sheep.getStatus()) ? "在养" : sheep.getStatus(), new String[]{"在养", "已售", "死亡"}, null);
    }

    @OnClick({R.id.btnSave})
    public void onSaveClick() {
        saveRequested = true;
        requestPendingAction();
    }

    @Override
    protected void performPendingAction() {
        if (!saveRequested) return;
        // Clearing the flag first means one click produces one save, even if validation below
        // returns early.
        saveRequested = false;

        // The ear tag is the only required field.
        String earTag = earTagField.inputView.getText().toString().trim();
        if (TextUtils.isEmpty(earTag)) {
            showErrorTip(btnSave, "请输入耳标号");
            return;
        }

        // The record is read again instead of reusing the one loaded in init, so a row deleted
        // while the form was open is added back as a new sheep.
        Sheep target = recordId > 0 ? LitePal.find(Sheep.class, recordId) : null;
        boolean isAdd = target == null;
        if (isAdd) target = new Sheep();
        target.setEarTag(earTag);
        target.setName(nameField.inputView.getText().toString().trim());
        target.setBreed(breedField.inputView.getText().toString().trim());
        target.setGender(genderField.valueView.getText().toString().trim());
        target.setWeight(weightField.inputView.getText().toString().trim());
        target.setGroupName(groupField.valueView.getText().toString().trim());
        target.setStatus(statusField.valueView.getText().toString().trim());
        // The flock lists sort by updateTime, newest first.
        target.setUpdateTime(System.currentTimeMillis());

        if (isAdd) {
            target.save();
            // Storing the new id means a second save before the page closes updates this same row
            // rather than adding a duplicate.
            recordId = target.getId();
        } else {
            target.update(recordId);
        }
        // Every group is recounted, not just the one chosen. Moving a sheep from A to B, or
        // marking it 已售, corrects both counts: if A had 3 在养 sheep and one moves to B, A becomes 2
        // and B goes up by 1. Groups are matched by equal name text.
        for (SheepGroup group : LitePal.findAll(SheepGroup.class)) {
            group.setSheepCount(LitePal.where("status = ? and groupName = ?", "在养", group.getName())
                    .find(Sheep.class).size());
            group.save();
        }

        showSuccessTip(btnSave, "保存成功");
        // Finishing 800 ms later leaves the success message visible before the page closes.
        btnSave.postDelayed(this::finish, 800);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Pass -1, or any id <= 0, to add a new sheep; pass an existing id to edit it.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, SheepEditActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
