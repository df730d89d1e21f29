/*
 * Creates or edits one feed item, with name, type, unit, price, stock, supplier and remark rows
 * built inside layoutForm. init picks add or edit mode from the "id" extra and falls back to add
 * when no stored row has that id. fillForm fills the rows with stored values or defaults. Save
 * clicks set saveRequested and call requestPendingAction. performPendingAction then requires a
 * name, parses the price leniently and stamps updateTime, then inserts or updates the row through
 * LitePal and closes the screen 800 ms after a success tip.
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

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.entity.Feed;
import tai.mengzhu.circle.stats.FormFactory;

/**
 * 饲料编辑页
 */
public class FeedEditActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.layoutForm)
    LinearLayout layoutForm;
    @BindView(R.id.btnSave)
    TextView btnSave;

    private long recordId;
    private Feed feed;
    private FormFactory.InputRow nameField;
    private FormFactory.SelectRow typeField;
    private FormFactory.SelectRow unitField;
    private FormFactory.InputRow priceField;
    private FormFactory.InputRow stockField;
    private FormFactory.InputRow supplierField;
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
            topbar.setTitle("新增饲料");
            feed = new Feed();
        } else {
            topbar.setTitle("编辑饲料");
            feed = LitePal.find(Feed.class, recordId);
            if (feed == null) {
                feed = new Feed();
                recordId = -1;
                topbar.setTitle("新增饲料");
            }
        }
        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn)
                .setOnClickListener(this::onBackClick);

        fillForm();
    }

    private void fillForm() {
        String nameVal = feed.getName();
        // Empty type and unit fall back to the first option of their pickers, "精饲料" and "kg".
        String typeVal = TextUtils.isEmpty(feed.getType()) ? "精饲料" : feed.getType();
        String unitVal = TextUtils.isEmpty(feed.getUnit()) ? "kg" : feed.getUnit();
        // The price is shown only in edit mode, so a new feed starts with an empty field instead
        // of "0".
        String priceVal = recordId > 0 ? formatPrice(feed.getPrice()) : "";
        String stockVal = feed.getStock();
        String supplierVal = feed.getSupplier();
        String remarkVal = feed.getRemark();

        nameField = FormFactory.createInputRow(layoutForm,
                "饲料名称", "请输入饲料名称", nameVal);

        typeField = FormFactory.createSelectRowWithListener(layoutForm,
                "类型", "请选择类型", typeVal,
                new String[]{"精饲料", "粗饲料", "添加剂"}, null);

        unitField = FormFactory.createSelectRowWithListener(layoutForm,
                "单位", "请选择单位", unitVal, new String[]{"kg", "包", "斤"}, null);

        priceField = FormFactory.createNumericInputRow(layoutForm,
                "单价(元)", "请输入单价", priceVal);

        stockField = FormFactory.createNumericInputRow(layoutForm,
                "库存数量", "请输入库存数量", stockVal);

        supplierField = FormFactory.createInputRow(layoutForm,
                "供应商", "请输入供应商", supplierVal);

        remarkField = FormFactory.createMultiLineInputRow(layoutForm,
                "备注", "请输入备注", remarkVal);
    }

    /**
     * Drops a zero fraction: 12.0 gives "12", and 12.5 stays "12.5".
     */
    private String formatPrice(double price) {
        if (price == (long) price) {
            return String.valueOf((long) price);
        }
        return String.valueOf(price);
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

        String name = nameField.inputView.getText().toString().trim();
        // Name is the only required field; every other row may be left empty.
        if (TextUtils.isEmpty(name)) {
            showErrorTip(btnSave, "请输入饲料名称");
            return;
        }

        String type = typeField.valueView.getText().toString().trim();
        String unit = unitField.valueView.getText().toString().trim();
        double price = 0;
        String priceStr = priceField.inputView.getText().toString().trim();
        // An empty or unparsable price, such as "" or "3..5", is stored as 0 and shows no error
        // tip.
        if (!TextUtils.isEmpty(priceStr)) {
            try {
                price = Double.parseDouble(priceStr);
            } catch (NumberFormatException e) {
                price = 0;
            }
        }
        // Stock stays a string and is saved without parsing or checks.
        String stock = stockField.inputView.getText().toString().trim();
        String supplier = supplierField.inputView.getText().toString().trim();
        String remark = remarkField.inputView.getText().toString().trim();

        // Same add-or-edit choice as in init; a row deleted since init is saved as a new one with
        // a fresh createTime.
        boolean isAdd = recordId <= 0;
        Feed target;
        if (!isAdd) {
            target = LitePal.find(Feed.class, recordId);
            if (target == null) {
                target = new Feed();
                target.setCreateTime(System.currentTimeMillis());
                isAdd = true;
            }
        } else {
            target = new Feed();
            target.setCreateTime(System.currentTimeMillis());
        }

        target.setName(name);
        target.setType(type);
        target.setUnit(unit);
        target.setPrice(price);
        target.setStock(stock);
        target.setSupplier(supplier);
        target.setRemark(remark);
        // updateTime changes on every save, which moves the item to the top of
        // FeedManageActivity's list.
        target.setUpdateTime(System.currentTimeMillis());

        if (isAdd) {
            target.save();
            recordId = target.getId();
        } else {
            // LitePal's update skips fields that hold their Java default value, so a price of 0
            // must be marked with setToDefault; otherwise the old price would stay.
            if (price == 0) target.setToDefault("price");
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
        Intent intent = new Intent(context, FeedEditActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
