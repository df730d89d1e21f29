/*
 * Creates or updates one LambingRecord tied to a ewe chosen from stored Sheep rows. init resolves
 * the intent id to a stored record or a blank one and seeds eweId and eweTag from it. fillForm
 * builds the ewe picker and five form rows, and onSheepSelected updates eweId and eweTag as the
 * pick changes. A save click sets saveRequested and calls requestPendingAction.
 * performPendingAction then validates the ewe and both counts, writes the row with LitePal, and
 * closes the screen 800 ms later.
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

import tai.mengzhu.circle.stats.FormFactory;
import tai.mengzhu.circle.stats.StatisticsHelper;
import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.entity.LambingRecord;
import tai.mengzhu.circle.entity.Sheep;

/**
 * 产羔记录编辑：新增或编辑产羔记录。
 */
public class LambingRecordEditActivity extends BaseActivity {

    @BindView(R.id.topbar) QMUITopBarLayout topbar;
    @BindView(R.id.layoutForm) LinearLayout layoutForm;
    @BindView(R.id.btnSave) TextView btnSave;

    private long recordId; // -1表示新增
    /**
     * Used only to prefill the form and the ewe fields; performPendingAction loads the row again
     * before saving.
     */
    private LambingRecord record;

    /** 产羔日期 */
    private FormFactory.SelectRow lambingDateField;
    /** 产羔数量 */
    private FormFactory.InputRow lambCountField;
    /** 存活数量 */
    private FormFactory.InputRow aliveCountField;
    /** 羔羊详情，如 "公2母1" */
    private FormFactory.InputRow lambDetailField;
    /** 备注 */
    private FormFactory.InputRow remarkField;
    /**
     * Set by onSaveClick and cleared by performPendingAction, so each click gives at most one save
     * attempt.
     */
    private boolean saveRequested;

    /** 母羊列表（用于选择器） */
    private List<Sheep> sheepList = new ArrayList<>();
    /** 当前选中的母羊ID */
    private String eweId = "";
    /** 当前选中的母羊耳标号 */
    private String eweTag = "";

    /**
     * 跳转到编辑页面。
     *
     * @param context 上下文
     * @param id      记录ID，-1为新增
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, LambingRecordEditActivity.class);
        // Read back in init under the same "id" key.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_form;
    }

    @Override
    protected void init() {
        // A missing extra gives -1, and any value of 0 or less opens the form in add mode.
        recordId = getIntent().getLongExtra("id", -1);
        if (recordId <= 0) {
            topbar.setTitle("新增产羔记录");
            record = new LambingRecord();
        } else {
            topbar.setTitle("编辑产羔记录");
            record = LitePal.find(LambingRecord.class, recordId);
            // An id with no matching row falls back to add mode, with recordId -1 so the save
            // inserts.
            if (record == null) {
                record = new LambingRecord();
                recordId = -1;
                topbar.setTitle("新增产羔记录");
            }
        }

        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn)
                .setOnClickListener(this::onBackClick);

        // Seeded from the stored record so that an edit saved without a new pick keeps the same
        // ewe; on a new record both stay empty, and save rejects that.
        eweId = TextUtils.isEmpty(record.getEweId()) ? "" : record.getEweId();
        eweTag = TextUtils.isEmpty(record.getEweTag()) ? "" : record.getEweTag();
        fillForm();
    }

    private void fillForm() {
        // Only Sheep rows matching the given gender and status values are offered; their order in
        // sheepList matches the option order in sheepLabels, which onSheepSelected relies on.
        sheepList = LitePal.where("gender = ? and status = ?", "母", "在养")
                .find(Sheep.class);
        List<String> sheepLabels = new ArrayList<>();
        for (Sheep sheep : sheepList) {
            sheepLabels.add(sheepLabel(sheep));
        }
        // The initial text is eweTag alone, not the tag-plus-name label. The returned row is not
        // kept because the pick is tracked through onSheepSelected.
        FormFactory.createSelectRowWithListener(layoutForm, "母羊", "请选择母羊",
                eweTag, sheepLabels.toArray(new String[0]), this::onSheepSelected);

        // An empty stored date is replaced by StatisticsHelper.today().
        String lambingDateVal = TextUtils.isEmpty(record.getLambingDate()) ?
                StatisticsHelper.today() : record.getLambingDate();
        lambingDateField = FormFactory.createSelectRow(layoutForm, "产羔日期", "请选择产羔日期",
                lambingDateVal);

        // Counts of 0 or below show an empty input, so a new record starts blank rather than with
        // "0".
        String lambCountVal = record.getLambCount() > 0 ? String.valueOf(record.getLambCount()) : "";
        lambCountField = FormFactory.createNumericInputRow(layoutForm, "产羔数量", "请输入产羔数量",
                lambCountVal);

        String aliveCountVal = record.getAliveCount() > 0 ? String.valueOf(record.getAliveCount()) : "";
        aliveCountField = FormFactory.createNumericInputRow(layoutForm, "存活数量", "请输入存活数量",
                aliveCountVal);

        lambDetailField = FormFactory.createMultiLineInputRow(layoutForm, "羔羊详情", "例如：公2母1",
                record.getLambDetail());

        remarkField = FormFactory.createMultiLineInputRow(layoutForm, "备注", "请输入备注",
                record.getRemark());
    }

    private void onSheepSelected(String value, int position) {
        // Positions outside sheepList are ignored and leave the previous pick in place.
        if (position < 0 || position >= sheepList.size()) {
            return;
        }
        Sheep sheep = sheepList.get(position);
        // The ewe's numeric id is kept as text, which is how eweId is stored on the record.
        eweId = String.valueOf(sheep.getId());
        eweTag = sheep.getEarTag();
    }

    /**
     * 保存按钮点击事件。
     */
    @OnClick(R.id.btnSave)
    public void onSaveClick() {
        saveRequested = true;
        requestPendingAction();
    }

    @Override
    protected void performPendingAction() {
        if (!saveRequested) {
            return;
        }
        // Cleared before validation, so after a failed check the user must click again to retry.
        saveRequested = false;

        // The ewe is checked before any field is read, so its tip comes first.
        if (TextUtils.isEmpty(eweId)) {
            showErrorTip(btnSave, "请选择母羊");
            return;
        }

        String lambingDateVal = lambingDateField.valueView.getText().toString().trim();
        String lambCountText = lambCountField.inputView.getText().toString().trim();
        String aliveCountText = aliveCountField.inputView.getText().toString().trim();
        String lambDetailVal = lambDetailField.inputView.getText().toString().trim();
        String remarkVal = remarkField.inputView.getText().toString().trim();

        // 数据校验
        if (TextUtils.isEmpty(lambCountText)) {
            showErrorTip(btnSave, "请输入产羔数量");
            return;
        }

        // Both counts are required; only lambDetail and remark may be left empty.
        if (TextUtils.isEmpty(aliveCountText)) {
            showErrorTip(btnSave, "请输入存活数量");
            return;
        }

        int lambCount;
        int aliveCount;
        try {
            // Both values parse in one try, so either bad value gives the same tip; text beyond
            // int range, such as "99999999999", also throws here.
            lambCount = Integer.parseInt(lambCountText);
            aliveCount = Integer.parseInt(aliveCountText);
        } catch (NumberFormatException e) {
            showErrorTip(btnSave, "数量格式不正确");
            return;
        }

        // Example: 3 born and 2 alive passes; 0 born fails here; 3 born and -1 alive fails the
        // next check; 2 born and 3 alive fails the one after; 0 alive is allowed.
        if (lambCount <= 0) {
            showErrorTip(btnSave, "产羔数量必须大于0");
            return;
        }

        if (aliveCount < 0) {
            showErrorTip(btnSave, "存活数量不能为负数");
            return;
        }

        if (aliveCount > lambCount) {
            showErrorTip(btnSave, "存活数量不能超过产羔数量");
            return;
        }

        boolean isNew = false;
        LambingRecord saved;
        if (recordId <= 0) {
            saved = new LambingRecord();
            saved.setCreateTime(System.currentTimeMillis());
            isNew = true;
        } else {
            // The row is fetched again rather than reusing record; if it no longer exists, a new
            // row is inserted instead.
            saved = LitePal.find(LambingRecord.class, recordId);
            if (saved == null) {
                saved = new LambingRecord();
                // createTime is set only on insert, so an edited row keeps its place in the list's
                // createTime order.
                saved.setCreateTime(System.currentTimeMillis());
                isNew = true;
            } else {
                isNew = false;
            }
        }

        saved.setEweId(eweId);
        saved.setEweTag(eweTag);
        saved.setLambingDate(lambingDateVal);
        saved.setLambCount(lambCount);
        saved.setAliveCount(aliveCount);
        saved.setLambDetail(lambDetailVal);
        saved.setRemark(remarkVal);

        // save() inserts a new row; update(recordId) writes these fields onto the existing row,
        // but one at its default value only when named with setToDefault, as a zero alive count is.
        if (isNew) {
            saved.save();
            // Keeping the new id means a second click before finish updates this row instead of
            // inserting another.
            recordId = saved.getId();
        } else {
            if (aliveCount == 0) saved.setToDefault("aliveCount");
            // lambCount needs no setToDefault call because validation keeps it above 0.
            saved.update(recordId);
        }

        showSuccessTip(btnSave, "保存成功");
        // The 800 ms delay keeps the success tip visible before the screen closes.
        btnSave.postDelayed(this::finish, 800);
    }

    private void onBackClick(View v) {
        finish();
    }

    /** 获取羊的显示标签：earTag + name */
    private String sheepLabel(Sheep sheep) {
        // Missing tag or name become empty strings so the label never contains "null".
        String tag = TextUtils.isEmpty(sheep.getEarTag()) ? "" : sheep.getEarTag();
        String name = TextUtils.isEmpty(sheep.getName()) ? "" : sheep.getName();
        // Example: tag "A01" with name "Bai" gives "A01 Bai"; no name gives "A01"; a name with no
        // tag gives " Bai" with a leading space.
        return TextUtils.isEmpty(name) ? tag : (tag + " " + name);
    }
}
