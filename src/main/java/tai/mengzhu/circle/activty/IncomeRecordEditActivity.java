/*
 * Creates or updates one IncomeRecord through a form built with FormFactory. start puts the record
 * id in the intent. init reads that id, loads the row or falls back to a blank record, and
 * fillForm adds six rows prefilled from it. The save button only sets saveRequested and calls
 * requestPendingAction. performPendingAction then reads the rows, checks the amount, writes the
 * row with LitePal and closes the screen 800 ms later.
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

import tai.mengzhu.circle.stats.FormFactory;
import tai.mengzhu.circle.stats.StatisticsHelper;
import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.entity.IncomeRecord;

/**
 * 收入记录编辑：新增或编辑收入记录。
 */
public class IncomeRecordEditActivity extends BaseActivity {

    @BindView(R.id.topbar) QMUITopBarLayout topbar;
    @BindView(R.id.layoutForm) LinearLayout layoutForm;
    @BindView(R.id.btnSave) TextView btnSave;

    private long recordId; // -1表示新增
    /**
     * Used only to prefill the form; performPendingAction loads the row again before saving.
     */
    private IncomeRecord record;

    /** 收入类型 */
    private FormFactory.SelectRow typeField;
    /** 金额 */
    private FormFactory.InputRow amountField;
    /** 数量 */
    private FormFactory.InputRow quantityField;
    /** 单位 */
    private FormFactory.SelectRow unitField;
    /** 日期 */
    private FormFactory.SelectRow dateField;
    /** 备注 */
    private FormFactory.InputRow remarkField;
    /**
     * Set by onSaveClick and cleared by performPendingAction, so each click yields at most one
     * save attempt.
     */
    private boolean saveRequested;

    /**
     * 跳转到编辑页面。
     *
     * @param context 上下文
     * @param id      记录ID，-1为新增
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, IncomeRecordEditActivity.class);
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
            topbar.setTitle("新增收入");
            record = new IncomeRecord();
        } else {
            topbar.setTitle("编辑收入");
            record = LitePal.find(IncomeRecord.class, recordId);
            // An id with no matching row falls back to add mode, with recordId reset to -1 so the
            // save inserts.
            if (record == null) {
                record = new IncomeRecord();
                recordId = -1;
                topbar.setTitle("新增收入");
            }
        }

        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn)
                .setOnClickListener(this::onBackClick);

        fillForm();
    }

    private void fillForm() {

        String typeVal = record.getType();
        // An amount of 0 or below, as on a new record, shows an empty input instead of "0.0"; 12.5
        // shows "12.5".
        String amountVal = record.getAmount() > 0 ? String.valueOf(record.getAmount()) : "";
        String quantityVal = record.getQuantity();
        String unitVal = record.getUnit();
        // An empty stored date is replaced by today's date in StatisticsHelper.dateFormat.
        String dateVal = TextUtils.isEmpty(record.getIncomeDate()) ?
                StatisticsHelper.dateFormat.format(new Date()) : record.getIncomeDate();
        String remarkVal = record.getRemark();

        // No listener is passed; the chosen text is read from valueView at save time.
        typeField = FormFactory.createSelectRowWithListener(layoutForm, "收入类型", "请选择收入类型",
                typeVal, new String[]{"羔羊销售", "羊毛销售", "羊肉销售", "其他"}, null);
        amountField = FormFactory.createNumericInputRow(layoutForm, "金额(元)", "请输入金额", amountVal);
        quantityField = FormFactory.createNumericInputRow(layoutForm, "数量", "请输入数量", quantityVal);
        unitField = FormFactory.createSelectRowWithListener(layoutForm, "单位", "请选择单位",
                unitVal, new String[]{"只", "斤", "kg", "包"}, null);
        dateField = FormFactory.createSelectRow(layoutForm, "日期", "请选择日期", dateVal);
        remarkField = FormFactory.createMultiLineInputRow(layoutForm, "备注", "请输入备注", remarkVal);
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

        // Only the amount is validated below; type, quantity, unit, date and remark are stored as
        // typed, trimmed, even when empty.
        String typeVal = typeField.valueView.getText().toString().trim();
        String amountText = amountField.inputView.getText().toString().trim();
        String quantityVal = quantityField.inputView.getText().toString().trim();
        String unitVal = unitField.valueView.getText().toString().trim();
        String dateVal = dateField.valueView.getText().toString().trim();
        String remarkVal = remarkField.inputView.getText().toString().trim();

        // 数据校验
        if (TextUtils.isEmpty(amountText)) {
            showErrorTip(btnSave, "请输入金额");
            return;
        }

        double amount;
        try {
            // Example: "12.5" parses to 12.5 and passes; "abc" throws and shows the format tip;
            // "0" parses but fails the check that follows.
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            showErrorTip(btnSave, "金额格式不正确");
            return;
        }

        if (amount <= 0) {
            showErrorTip(btnSave, "金额必须大于0");
            return;
        }

        boolean isNew = false;
        IncomeRecord saved;
        // The row is fetched again rather than reusing record; if it no longer exists, a new row
        // is inserted instead.
        if (recordId <= 0) {
            saved = new IncomeRecord();
            // createTime is set only on insert, so an edited row keeps its place in the list's
            // createTime order.
            saved.setCreateTime(System.currentTimeMillis());
            isNew = true;
        } else {
            saved = LitePal.find(IncomeRecord.class, recordId);
            if (saved == null) {
                saved = new IncomeRecord();
                saved.setCreateTime(System.currentTimeMillis());
                isNew = true;
            } else {
                isNew = false;
            }
        }

        saved.setType(typeVal);
        saved.setAmount(amount);
        saved.setQuantity(quantityVal);
        saved.setUnit(unitVal);
        saved.setIncomeDate(dateVal);
        saved.setRemark(remarkVal);

        if (isNew) {
            saved.save();
            // Keeping the new id means a second click before finish updates this row instead of
            // inserting another.
            recordId = saved.getId();
        } else {
            saved.update(recordId);
        }

        showSuccessTip(btnSave, "保存成功");
        // The 800 ms delay keeps the success tip visible before the screen closes.
        btnSave.postDelayed(this::finish, 800);
    }

    private void onBackClick(View v) {
        finish();
    }
}
