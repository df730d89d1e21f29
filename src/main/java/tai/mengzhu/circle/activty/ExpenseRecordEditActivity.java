/*
 * Creates or edits one expense record in a form that is built at runtime inside layoutForm. init
 * reads the "id" extra: zero or less, or an id with no stored row, means a new record. fillForm
 * then fills five rows from the record and sets the date to today when none is stored. Pressing
 * save only sets saveRequested and calls requestPendingAction. performPendingAction then reads the
 * rows, checks the amount, and inserts or updates the row through LitePal before it closes the
 * screen 800 ms after a success tip.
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

import java.util.Date;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.entity.ExpenseRecord;
import tai.mengzhu.circle.stats.FormFactory;
import tai.mengzhu.circle.stats.StatisticsHelper;

/**
 * 支出记录编辑页
 */
public class ExpenseRecordEditActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.layoutForm)
    LinearLayout layoutForm;
    @BindView(R.id.btnSave)
    TextView btnSave;

    /**
     * Positive only while an existing row is edited. After the first insert it holds the new row's
     * id, so a later save updates that row instead of inserting again.
     */
    private long recordId;
    private ExpenseRecord record;
    private FormFactory.SelectRow typeField;
    private FormFactory.InputRow amountField;
    private FormFactory.InputRow descriptionField;
    private FormFactory.SelectRow dateField;
    private FormFactory.InputRow remarkField;

    /** 是否已请求保存 */
    private boolean saveRequested;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_form;
    }

    @Override
    protected void init() {
        recordId = getIntent().getLongExtra("id", -1);
        if (recordId <= 0) {
            topbar.setTitle("新增支出");
            record = new ExpenseRecord();
        } else {
            topbar.setTitle("编辑支出");
            record = LitePal.find(ExpenseRecord.class, recordId);
            // A row that is gone, for example deleted in the meantime, falls back to add mode
            // instead of editing a null record.
            if (record == null) {
                record = new ExpenseRecord();
                recordId = -1;
                topbar.setTitle("新增支出");
            }
        }
        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn)
                .setOnClickListener(this::onBackClick);

        fillForm();
    }

    private void fillForm() {
        String typeVal = record.getType();
        // Zero or negative amounts, as on a new record, leave the field empty instead of showing
        // 0.0.
        String amountVal = record.getAmount() > 0 ? String.valueOf(record.getAmount()) : "";
        String descVal = record.getDescription();
        String dateVal = TextUtils.isEmpty(record.getExpenseDate())
                ? StatisticsHelper.dateFormat.format(new Date()) : record.getExpenseDate();
        String remarkVal = record.getRemark();

        // The picker starts with the stored type, which may be null on a new record; the null
        // listener adds no extra handling.
        typeField = FormFactory.createSelectRowWithListener(layoutForm,
                "支出类型", "请选择支出类型", typeVal,
                new String[]{"饲料", "兽药", "人工", "设备", "其他"}, null);

        amountField = FormFactory.createNumericInputRow(layoutForm,
                "金额(元)", "请输入金额", amountVal);

        descriptionField = FormFactory.createInputRow(layoutForm,
                "描述", "请输入描述", descVal);

        dateField = FormFactory.createSelectRow(layoutForm,
                "日期", "请选择日期", dateVal);

        remarkField = FormFactory.createMultiLineInputRow(layoutForm,
                "备注", "请输入备注", remarkVal);
    }

    @OnClick({R.id.btnSave})
    public void onSaveClick() {
        saveRequested = true;
        requestPendingAction();
    }

    @Override
    protected void performPendingAction() {
        if (!saveRequested) return;
        saveRequested = false;

        // Type and date come from the select rows' value views, and the other fields come from
        // their input views.
        String type = typeField.valueView.getText().toString().trim();
        String amountStr = amountField.inputView.getText().toString().trim();
        String description = descriptionField.inputView.getText().toString().trim();
        String date = dateField.valueView.getText().toString().trim();
        String remark = remarkField.inputView.getText().toString().trim();

        // The checks run in order: "" gives the missing-amount tip, "12a" gives the format tip,
        // and "0" or "-3" gives the must-be-positive tip, while "12.5" passes.
        if (TextUtils.isEmpty(amountStr)) {
            showErrorTip(btnSave, "请输入金额");
            return;
        }
        double amount;
        try {
            amount = Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
            showErrorTip(btnSave, "金额格式不正确");
            return;
        }
        if (amount <= 0) {
            showErrorTip(btnSave, "金额必须大于0");
            return;
        }

        // The row is looked up again because it may have been removed since init; in that case a
        // new row is inserted with a fresh createTime.
        boolean isAdd = recordId <= 0;
        ExpenseRecord target;
        if (!isAdd) {
            target = LitePal.find(ExpenseRecord.class, recordId);
            if (target == null) {
                target = new ExpenseRecord();
                target.setCreateTime(System.currentTimeMillis());
                isAdd = true;
            }
        } else {
            target = new ExpenseRecord();
            target.setCreateTime(System.currentTimeMillis());
        }

        target.setType(type);
        target.setAmount(amount);
        target.setDescription(description);
        target.setExpenseDate(date);
        target.setRemark(remark);

        // save inserts the row and assigns its id; update(recordId) writes the form values onto
        // the existing row.
        if (isAdd) {
            target.save();
            recordId = target.getId();
        } else {
            target.update(recordId);
        }

        showSuccessTip(btnSave, "保存成功");
        // finish runs 800 ms after the success tip is shown.
        btnSave.postDelayed(this::finish, 800);
    }

    private void onBackClick(View v) {
        finish();
    }

    public static void start(Context context, long id) {
        Intent intent = new Intent(context, ExpenseRecordEditActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
