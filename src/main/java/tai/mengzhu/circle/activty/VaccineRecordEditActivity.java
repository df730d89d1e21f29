/*
 * Shows an add-or-edit form for one vaccination record and writes it to the LitePal database. init
 * reads the "id" extra, loads that record or falls back to a blank one, and bindForm builds every
 * form row from that record's values. Picking a sheep updates sheepId and sheepTag through
 * onSheepSelected. A save click sets saveRequested and calls requestPendingAction.
 * performPendingAction then checks the rows, inserts or updates the row, and closes the screen
 * shortly after.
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
import tai.mengzhu.circle.entity.VaccineRecord;
import tai.mengzhu.circle.stats.FormFactory;
import tai.mengzhu.circle.stats.StatisticsHelper;

public class VaccineRecordEditActivity extends BaseActivity {
    @BindView(R.id.topbar) QMUITopBarLayout topbar;
    @BindView(R.id.layoutForm) LinearLayout layoutForm;
    @BindView(R.id.btnSave) TextView btnSave;

    private FormFactory.InputRow vaccineNameField;
    private FormFactory.SelectRow vaccineTypeField;
    private FormFactory.SelectRow sheepField;
    private FormFactory.SelectRow inoculationDateField;
    private FormFactory.SelectRow nextInoculationDateField;
    private FormFactory.InputRow operatorField;
    private FormFactory.InputRow costField;
    private FormFactory.InputRow remarkField;
    // Set by onSaveClick so that performPendingAction only acts after a save request
    private boolean saveRequested;

    /**
     * Id from the "id" extra. Zero or less means a new record.
     */
    private long recordId;
    /**
     * Record whose values fill the form. It is a fresh empty instance in create mode, or when the
     * lookup finds nothing.
     */
    private VaccineRecord vaccineRecord;
    /**
     * Sheep offered in the picker, in the same order as their labels, so a picker index maps
     * straight to an entry here.
     */
    private List<Sheep> sheepList = new ArrayList<>();
    /**
     * Chosen sheep id and ear tag. Both stay empty until a stored record or a pick sets them, and
     * they are saved as they stand.
     */
    private String sheepId = "";
    private String sheepTag = "";

    private void bindForm() {
        vaccineNameField = FormFactory.createInputRow(layoutForm, "疫苗名称", "请输入疫苗名称", vaccineRecord.getVaccineName());
        vaccineTypeField = FormFactory.createSelectRowWithListener(layoutForm, "疫苗类型", "请选择疫苗类型", vaccineRecord.getVaccineType(), new String[]{"口蹄疫", "小反刍兽疫", "羊痘", "三联四防", "其他"}, null);

        // Only sheep whose status is "在养" can be picked, and they are queried again each time the
        // form is built.
        sheepList = LitePal.where("status = ?", "在养").find(Sheep.class);
        List<String> labels = new ArrayList<>();
        for (Sheep s : sheepList) labels.add(buildSheepLabel(s));
        String[] sheepLabels = labels.toArray(new String[0]);

        String selectedSheepLabel = "";
        // The stored id and tag are kept even if that sheep is no longer listed. A match in the
        // list supplies the label shown as selected and the sheep's current ear tag. Without a
        // match the row starts with no label.
        if (!TextUtils.isEmpty(vaccineRecord.getSheepId())) {
            sheepId = vaccineRecord.getSheepId();
            sheepTag = TextUtils.isEmpty(vaccineRecord.getSheepTag()) ? "" : vaccineRecord.getSheepTag();
            for (Sheep s : sheepList) {
                if (String.valueOf(s.getId()).equals(vaccineRecord.getSheepId())) {
                    selectedSheepLabel = buildSheepLabel(s);
                    sheepTag = TextUtils.isEmpty(s.getEarTag()) ? "" : s.getEarTag();
                    break;
                }
            }
        }
        sheepField = FormFactory.createSelectRowWithListener(layoutForm, "接种羊只", "请选择羊只", selectedSheepLabel,
                sheepLabels, this::onSheepSelected);

        String today = StatisticsHelper.today();
        // A new record starts with today's date, while a stored date is shown as is.
        inoculationDateField = FormFactory.createSelectRow(layoutForm, "接种日期", "请选择接种日期", !TextUtils.isEmpty(vaccineRecord.getInoculationDate()) ? vaccineRecord.getInoculationDate() : today);
        nextInoculationDateField = FormFactory.createSelectRow(layoutForm, "下次接种日期", "请选择下次接种日期", vaccineRecord.getNextDate());
        operatorField = FormFactory.createInputRow(layoutForm, "操作人", "请输入操作人", vaccineRecord.getOperator());
        // A cost of zero or less shows as an empty field, and 12.5 shows as "12.5".
        costField = FormFactory.createNumericInputRow(layoutForm, "费用(元)", "请输入费用", vaccineRecord.getCost() > 0 ? String.valueOf(vaccineRecord.getCost()) : "");
        remarkField = FormFactory.createMultiLineInputRow(layoutForm, "备注", "请输入备注", vaccineRecord.getRemark());
    }

    /**
     * The label is the ear tag, or "无耳标" when there is none, plus the name in full-width brackets
     * if present. For example, tag "A01" and name "小白" give "A01（小白）".
     */
    private String buildSheepLabel(Sheep s) {
        StringBuilder sb = new StringBuilder();
        sb.append(TextUtils.isEmpty(s.getEarTag()) ? "无耳标" : s.getEarTag());
        if (!TextUtils.isEmpty(s.getName())) sb.append("（").append(s.getName()).append("）");
        return sb.toString();
    }

    /**
     * Callback from the sheep row. The index is checked against sheepList, so an out-of-range
     * value leaves the previous choice unchanged.
     */
    private void onSheepSelected(String label, int idx) {
        if (idx >= 0 && idx < sheepList.size()) {
            Sheep s = sheepList.get(idx);
            sheepId = String.valueOf(s.getId());
            sheepTag = TextUtils.isEmpty(s.getEarTag()) ? "" : s.getEarTag();
        }
    }

    /**
     * The click only raises the flag and asks for the pending action. The actual work happens in
     * performPendingAction.
     */
    @OnClick(R.id.btnSave) public void onSaveClick() { saveRequested = true; requestPendingAction(); }
    private void onBackClick(View v) { finish(); }

    /**
     * Opens the editor for the record with this id. Pass zero or a negative id to create a new
     * record.
     */
    public static void start(Context ctx, long id) {
        Intent i = new Intent(ctx, VaccineRecordEditActivity.class);
        i.putExtra("id", id);
        ctx.startActivity(i);
    }

    @Override protected int getLayoutId() { return R.layout.activity_form; }

    /**
     * Checking stops at the first missing required value, name first and then sheep. The message
     * appears at the save button and the database is not touched.
     */
    @Override protected void performPendingAction() {
        if (!saveRequested) return;
        saveRequested = false;
        String name = vaccineNameField.inputView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) { showErrorTip(btnSave, "请输入疫苗名称"); return; }
        String type = vaccineTypeField.valueView.getText().toString().trim();
        // The sheep check reads the row's visible label, while the saved values come from sheepId
        // and sheepTag.
        String sheep = sheepField.valueView.getText().toString().trim();
        if (TextUtils.isEmpty(sheep)) { showErrorTip(btnSave, "请选择接种羊只"); return; }
        String inoculationDate = inoculationDateField.valueView.getText().toString().trim();
        String nextDate = nextInoculationDateField.valueView.getText().toString().trim();
        String operator = operatorField.inputView.getText().toString().trim();
        String costStr = costField.inputView.getText().toString().trim();
        String remark = remarkField.inputView.getText().toString().trim();

        // A cost that cannot be parsed falls back to zero and does not block the save, so "abc" is
        // stored as 0 and "12.5" as 12.5.
        double cost = 0;
        if (!TextUtils.isEmpty(costStr)) {
            try { cost = Double.parseDouble(costStr); } catch (NumberFormatException ignored) {}
        }

        // An id that no longer matches a row is treated as new, so it gets a creation time and is
        // inserted. An existing row keeps its original creation time.
        boolean isNew = true;
        VaccineRecord r;
        if (recordId > 0) {
            r = LitePal.find(VaccineRecord.class, recordId);
            if (r == null) {
                r = new VaccineRecord();
                r.setCreateTime(System.currentTimeMillis());
            } else {
                isNew = false;
            }
        } else {
            r = new VaccineRecord();
            r.setCreateTime(System.currentTimeMillis());
        }

        r.setVaccineName(name);
        r.setVaccineType(type);
        r.setSheepId(sheepId);
        r.setSheepTag(sheepTag);
        r.setInoculationDate(inoculationDate);
        r.setNextDate(nextDate);
        r.setOperator(operator);
        r.setCost(cost);
        r.setRemark(remark);

        // LitePal save() inserts a new row, while update(recordId) overwrites the row with that
        // id, all but fields at their default value, so a zero cost is named with setToDefault.
        if (isNew) {
            r.save();
            // Keeping the generated id makes a later save from the same screen update this row
            // rather than insert another.
            recordId = r.getId();
        } else {
            if (cost == 0) r.setToDefault("cost");
            r.update(recordId);
        }

        showSuccessTip(btnSave, "保存成功");
        // The screen closes 800 ms later so the success tip can be seen first.
        btnSave.postDelayed(this::finish, 800);
    }

    @Override protected void init() {
        // A missing extra yields -1, which leads to create mode just as zero does.
        recordId = getIntent().getLongExtra("id", -1);
        boolean create = recordId <= 0;
        if (create) {
            topbar.setTitle("新增疫苗记录");
            vaccineRecord = new VaccineRecord();
        } else {
            topbar.setTitle("编辑疫苗记录");
            vaccineRecord = LitePal.find(VaccineRecord.class, recordId);
            if (vaccineRecord == null) {
                vaccineRecord = new VaccineRecord();
                // Resetting the id makes performPendingAction insert rather than update a row that does not
                // exist.
                recordId = -1;
                topbar.setTitle("新增疫苗记录");
            }
        }

        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
        // bindForm must run after vaccineRecord is set, because every row takes its initial value
        // from it.
        bindForm();
    }
}
