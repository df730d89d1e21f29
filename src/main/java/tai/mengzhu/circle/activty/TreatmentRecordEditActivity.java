/*
 * Shows a form for one treatment record and saves it either as a new row or over the stored one.
 * init picks the mode from the "id" extra and loads the record. bindForm then builds the rows from
 * the record's values and keeps a reference to each row. The sheep row's labels follow the order
 * of sheepList, so onSheepSelected maps a chosen index back to its sheep and stores that sheep's
 * id and ear tag. Saving sets saveRequested and calls requestPendingAction. performPendingAction
 * then checks the rows, writes the entity and closes the page shortly after.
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
import tai.mengzhu.circle.entity.TreatmentRecord;
import tai.mengzhu.circle.stats.FormFactory;
import tai.mengzhu.circle.stats.StatisticsHelper;

/**
 * 疾病治疗记录编辑页
 * 支持新增（id = -1）和编辑（id > 0）
 */
public class TreatmentRecordEditActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.layoutForm)
    LinearLayout layoutForm;
    @BindView(R.id.btnSave)
    TextView btnSave;

    /** 当前记录 ID（-1 = 新增） */
    private long recordId;
    /** 当前编辑的实体 */
    private TreatmentRecord treatmentRecord;
    /** 在养羊只列表（用于下拉选择，初始化时加载） */
    private List<Sheep> sheepList = new ArrayList<>();
    /** 当前选中的羊只 ID / 耳标（持久化字段） */
    private String sheepId = "";
    private String sheepTag = "";
    /** 保存触发标志 */
    private boolean saveRequested;

    // ======== FormFactory 行引用 ========
    private FormFactory.SelectRow sheepField;
    private FormFactory.InputRow diseaseField;
    private FormFactory.InputRow symptomField;
    private FormFactory.SelectRow dateField;
    private FormFactory.InputRow medicineField;
    private FormFactory.InputRow dosageField;
    private FormFactory.InputRow costField;
    private FormFactory.SelectRow resultField;
    private FormFactory.InputRow remarkField;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_form;
    }

    @Override
    protected void init() {
        // 解析记录 ID
        recordId = getIntent().getLongExtra("id", -1);
        // Any id of zero or less opens an empty record, including the default -1 used when no
        // extra was passed.
        if (recordId <= 0) {
            topbar.setTitle("新增治疗记录");
            treatmentRecord = new TreatmentRecord();
        } else {
            topbar.setTitle("编辑治疗记录");
            treatmentRecord = LitePal.find(TreatmentRecord.class, recordId);
            // If the record was deleted after the list was shown, the page falls back to add mode
            // and recordId is reset so the save path inserts.
            if (treatmentRecord == null) {
                treatmentRecord = new TreatmentRecord();
                recordId = -1;
                topbar.setTitle("新增治疗记录");
            }
        }

        // 返回按钮
        topbar.addLeftImageButton(R.mipmap.back_white_icon,
                R.id.topbar_right_btn).setOnClickListener(this::onBackClick);

        // 初始化表单
        bindForm();
    }

    private void bindForm() {

        // 在养羊只列表（显示耳标和名称）
        sheepList = LitePal.where("status = ?", "在养").find(Sheep.class);
        List<String> showList = new ArrayList<>();
        for (Sheep s : sheepList) {
            showList.add(sheepLabel(s));
        }
        String sheepDefault = "";
        // For an existing record, the stored id and tag are kept even when the sheep is no longer
        // in the list. Only a match found below sets the row's default label and refreshes the tag
        // from the sheep's current ear tag.
        if (!TextUtils.isEmpty(treatmentRecord.getSheepId())) {
            sheepId = treatmentRecord.getSheepId();
            sheepTag = TextUtils.isEmpty(treatmentRecord.getSheepTag()) ? "" : treatmentRecord.getSheepTag();
            // 通过 sheepId 在在养羊只中查找当前羊只
            for (Sheep s : sheepList) {
                // Sheep ids are compared as strings because the record stores the id as text.
                if (String.valueOf(s.getId()).equals(treatmentRecord.getSheepId())) {
                    sheepDefault = sheepLabel(s);
                    sheepTag = TextUtils.isEmpty(s.getEarTag()) ? "" : s.getEarTag();
                    break;
                }
            }
        }
        sheepField = FormFactory.createSelectRowWithListener(layoutForm, "患病羊只", "请选择羊只",
                sheepDefault, showList.toArray(new String[0]),
                this::onSheepSelected);

        // 疾病名称
        diseaseField = FormFactory.createInputRow(layoutForm, "疾病名称",
                "请输入疾病名称", treatmentRecord.getDiseaseName());

        // 症状
        symptomField = FormFactory.createMultiLineInputRow(layoutForm, "症状",
                "请输入症状", treatmentRecord.getSymptom());

        // 治疗日期
        String today = StatisticsHelper.today();
        // Falls back to today's date when the record has none, so a new record starts dated today.
        dateField = FormFactory.createSelectRow(layoutForm, "治疗日期",
                "请选择治疗日期", !TextUtils.isEmpty(treatmentRecord.getTreatmentDate()) ? treatmentRecord.getTreatmentDate() : today);

        // 用药
        medicineField = FormFactory.createInputRow(layoutForm, "用药",
                "请输入用药", treatmentRecord.getMedicine());

        // 剂量
        dosageField = FormFactory.createInputRow(layoutForm, "剂量",
                "请输入剂量", treatmentRecord.getDosage());

        // 费用
        costField = FormFactory.createNumericInputRow(layoutForm, "费用(元)",
                "请输入费用", treatmentRecord.getCost() > 0 ? String.valueOf(treatmentRecord.getCost()) : "");

        // 治疗结果
        resultField = FormFactory.createSelectRowWithListener(layoutForm, "治疗结果",
                "请选择治疗结果", treatmentRecord.getResult(),
                new String[]{"痊愈", "好转", "无效"}, null);

        // 备注
        remarkField = FormFactory.createMultiLineInputRow(layoutForm, "备注",
                "请输入备注", treatmentRecord.getRemark());
    }

    /**
     * Builds the row label from the ear tag and the name. A sheep tagged A01 named Lily gives
     * "A01（Lily）", and one with neither a tag nor a name gives "无耳标".
     */
    private String sheepLabel(Sheep s) {
        StringBuilder sb = new StringBuilder();
        sb.append(TextUtils.isEmpty(s.getEarTag()) ? "无耳标" : s.getEarTag());
        if (!TextUtils.isEmpty(s.getName())) {
            sb.append("（").append(s.getName()).append("）");
        }
        return sb.toString();
    }

    private void onSheepSelected(String text, int selectedIndex) {
        // An index outside sheepList, such as -1, leaves the previous choice unchanged.
        if (selectedIndex >= 0 && selectedIndex < sheepList.size()) {
            Sheep s = sheepList.get(selectedIndex);
            sheepId = String.valueOf(s.getId());
            sheepTag = TextUtils.isEmpty(s.getEarTag()) ? "" : s.getEarTag();
        }
    }

    // ============ 按钮事件 ============

    private void onBackClick(View v) { finish(); }

    @OnClick(R.id.btnSave)
    public void onSaveClick() {
        // The save itself runs in performPendingAction after requestPendingAction() completes, and
        // this flag carries the request across.
        saveRequested = true;
        requestPendingAction();
    }

    /** 处理 requestPendingAction() 之前登记的保存请求 */
    @Override
    protected void performPendingAction() {
        // Returns at once unless a save was requested. The flag is cleared before the checks run,
        // so a failed check needs a new tap to retry.
        if (!saveRequested) return;
        saveRequested = false;

        // This check reads the displayed label rather than sheepId.
        String sheepText = sheepField.valueView.getText().toString().trim();
        if (TextUtils.isEmpty(sheepText)) {
            showErrorTip(btnSave, "请选择患病羊只");
            return;
        }
        String disease = diseaseField.inputView.getText().toString().trim();
        if (TextUtils.isEmpty(disease)) {
            showErrorTip(btnSave, "请输入疾病名称");
            return;
        }

        String symptom = symptomField.inputView.getText().toString().trim();
        String dateText = dateField.valueView.getText().toString().trim();
        String medicine = medicineField.inputView.getText().toString().trim();
        String dosage = dosageField.inputView.getText().toString().trim();
        String costText = costField.inputView.getText().toString().trim();
        String result = resultField.valueView.getText().toString().trim();
        String remark = remarkField.inputView.getText().toString().trim();

        // Blank or unparsable cost text saves as 0. For example, "12.5" gives 12.5, while "abc"
        // throws, is caught and leaves 0.
        double cost = 0;
        if (!TextUtils.isEmpty(costText)) {
            try {
                cost = Double.parseDouble(costText);
            } catch (NumberFormatException ignored) {
            }
        }

        // 判断是新建还是编辑
        boolean isNew = false;
        TreatmentRecord r;
        // The row is fetched again instead of reusing treatmentRecord. If it was deleted in the
        // meantime, a new row is inserted with a fresh createTime.
        if (recordId > 0) {
            r = LitePal.find(TreatmentRecord.class, recordId);
            if (r == null) {
                r = new TreatmentRecord();
                isNew = true;
                r.setCreateTime(System.currentTimeMillis());
            }
        } else {
            r = new TreatmentRecord();
            isNew = true;
            r.setCreateTime(System.currentTimeMillis());
        }

        // sheepId and sheepTag come from the fields set by bindForm or onSheepSelected, not from
        // the row's label text.
        r.setSheepId(sheepId);
        r.setSheepTag(sheepTag);
        r.setDiseaseName(disease);
        r.setSymptom(symptom);
        r.setTreatmentDate(dateText);
        r.setMedicine(medicine);
        r.setDosage(dosage);
        r.setCost(cost);
        r.setResult(result);
        r.setRemark(remark);

        if (isNew) {
            r.save();
            // Keeping the new id means a second tap during the 800 ms delay updates this row
            // instead of inserting another one.
            recordId = r.getId();
        } else {
            // LitePal's update skips fields that hold their type's default value. A cost of 0 is
            // therefore written only after setToDefault marks the field.
            if (cost == 0) r.setToDefault("cost");
            r.update(recordId);
        }

        showSuccessTip(btnSave, "保存成功");
        // The delay keeps the success tip on screen briefly before the page closes.
        btnSave.postDelayed(this::finish, 800);
    }

    // ============ 静态工厂 ============

    public static void start(Context ctx, long id) {
        // Pass -1 to open the page in add mode. Any positive id opens that record for editing.
        Intent intent = new Intent(ctx, TreatmentRecordEditActivity.class);
        intent.putExtra("id", id);
        ctx.startActivity(intent);
    }
}
