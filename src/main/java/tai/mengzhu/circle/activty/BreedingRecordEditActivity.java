/*
 * Form screen that creates or edits one breeding record. init reads the id extra and loads that
 * record, falling back to a new one if it is missing. It then builds ewe and ram pickers from
 * sheep filtered by gender and status, plus rows for date, method, pregnancy state, expected date
 * and remark. Picking a sheep stores its id and ear tag in fields. A save click only sets a flag;
 * performPendingAction validates, writes through LitePal and closes shortly after. Use start to
 * open it with an id, or with -1 for a new record.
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
import tai.mengzhu.circle.entity.BreedingRecord;
import tai.mengzhu.circle.entity.Sheep;
import tai.mengzhu.circle.stats.FormFactory;
import tai.mengzhu.circle.stats.StatisticsHelper;

public class BreedingRecordEditActivity extends BaseActivity {
   @BindView(R.id.topbar) QMUITopBarLayout topbar;
   @BindView(R.id.layoutForm) LinearLayout layoutForm;
   @BindView(R.id.btnSave) TextView btnSave;

   /**
    * A value above 0 means an existing row. After a new record is saved it takes that row's id, so
    * a second save before closing updates the row instead of inserting another.
    */
   private long editId = -1;
   private BreedingRecord breedingRecord;
   /**
    * Seeded from the record with null mapped to "", so the pickers show the current ear tag and
    * validation can test emptiness.
    */
   private String eweId = "";
   private String eweTag = "";
   private String ramId = "";
   private String ramTag = "";
   /**
    * Lets performPendingAction save only after a save click.
    */
   private boolean saveRequested;

   /**
    * The picker options are built from these lists in the same order, so an option index is also
    * the list index.
    */
   private List<Sheep> ewes = new ArrayList<>();
   private List<Sheep> rams = new ArrayList<>();

   private FormFactory.SelectRow breedingDateField;
   private FormFactory.SelectRow breedingMethodField;
   private FormFactory.SelectRow pregnancyField;
   private FormFactory.SelectRow expectedDateField;
   private FormFactory.InputRow remarkField;

   @Override
   protected int getLayoutId() { return R.layout.activity_form; }

   @Override
   protected void init() {
      editId = getIntent().getLongExtra("id", -1);
      // The "id" extra defaults to -1, and any value of 0 or less opens the form for a new record.
      if (editId <= 0) {
         topbar.setTitle("新增配种记录");
         breedingRecord = new BreedingRecord();
      } else {
         topbar.setTitle("编辑配种记录");
         breedingRecord = LitePal.find(BreedingRecord.class, editId);
         // A record missing from the database, for example one deleted meanwhile, drops the screen
         // back to new-record mode.
         if (breedingRecord == null) {
            breedingRecord = new BreedingRecord();
            editId = -1;
            topbar.setTitle("新增配种记录");
         }
      }
      topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn)
            .setOnClickListener(this::onBackClick);
      eweId = breedingRecord.getEweId() == null ? "" : breedingRecord.getEweId();
      eweTag = breedingRecord.getEweTag() == null ? "" : breedingRecord.getEweTag();
      ramId = breedingRecord.getRamId() == null ? "" : breedingRecord.getRamId();
      ramTag = breedingRecord.getRamTag() == null ? "" : breedingRecord.getRamTag();
      loadSheepAndForms();
   }

   @Override
   protected void performPendingAction() {
      if (!saveRequested) return;
      // The flag is cleared before validation, so a failed check needs a fresh click before
      // another save is tried.
      saveRequested = false;
      // A failed check shows a tip at the save button and leaves the record unchanged.
      if (TextUtils.isEmpty(eweId)) { showErrorTip(btnSave, "请选择母羊"); return; }
      if (TextUtils.isEmpty(ramId)) { showErrorTip(btnSave, "请选择公羊"); return; }
      // Values are read from the rows' displayed text, so an untouched expected date is stored as
      // whatever that row shows.
      String breedingDate = breedingDateField.valueView.getText().toString().trim();
      String breedingMethod = breedingMethodField.valueView.getText().toString().trim();
      String pregnancyStatus = pregnancyField.valueView.getText().toString().trim();
      String expectedDate = expectedDateField.valueView.getText().toString().trim();
      String remark = remarkField.inputView.getText().toString().trim();

      BreedingRecord row;
      boolean newRecord = false;
      // The row is fetched again at save time; if it has vanished since init, a new row with a
      // fresh createTime is inserted instead.
      if (editId > 0) {
         row = LitePal.find(BreedingRecord.class, editId);
         if (row == null) {
            row = new BreedingRecord();
            row.setCreateTime(System.currentTimeMillis());
            newRecord = true;
         }
      } else {
         row = new BreedingRecord();
         row.setCreateTime(System.currentTimeMillis());
         newRecord = true;
      }
      row.setEweId(eweId);
      row.setEweTag(eweTag);
      row.setRamId(ramId);
      row.setRamTag(ramTag);
      row.setBreedingDate(breedingDate);
      row.setBreedingMethod(breedingMethod);
      row.setPregnancyStatus(pregnancyStatus);
      row.setExpectedDate(expectedDate);
      row.setRemark(remark);

      // save inserts the row and assigns its id; update writes the set fields onto the row with id
      // editId.
      if (newRecord) {
         row.save();
         editId = row.getId();
      } else {
         row.update(editId);
      }
      showSuccessTip(btnSave, "保存成功");
      // The 800 ms delay leaves the success tip visible before closing; the list screen then
      // reloads in onResume.
      btnSave.postDelayed(this::finish, 800);
   }

   private void loadSheepAndForms() {
      // 母羊下拉
      ewes = LitePal.where("gender = ? and status = ?", "母", "在养").find(Sheep.class);
      List<String> eweLabels = new ArrayList<>();
      for (Sheep s : ewes) eweLabels.add(formatSheepLabel(s));
      String[] eweOptions = eweLabels.toArray(new String[0]);
      FormFactory.createSelectRowWithListener(layoutForm, "母羊", "请选择母羊",
            eweTag, eweOptions, this::onEweSelected);

      // 公羊下拉
      rams = LitePal.where("gender = ? and status = ?", "公", "在养").find(Sheep.class);
      List<String> ramLabels = new ArrayList<>();
      for (Sheep s : rams) ramLabels.add(formatSheepLabel(s));
      String[] ramOptions = ramLabels.toArray(new String[0]);
      FormFactory.createSelectRowWithListener(layoutForm, "公羊", "请选择公羊",
            ramTag, ramOptions, this::onRamSelected);

      // An empty date defaults to StatisticsHelper.today(), method to "自然" and pregnancy to "待确认".
      // These rows have no listener and are read only at save.
      breedingDateField = FormFactory.createSelectRow(layoutForm, "配种日期", "请选择配种日期",
            TextUtils.isEmpty(breedingRecord.getBreedingDate()) ? StatisticsHelper.today() : breedingRecord.getBreedingDate());
      breedingMethodField = FormFactory.createSelectRowWithListener(layoutForm, "配种方式", "请选择配种方式",
            TextUtils.isEmpty(breedingRecord.getBreedingMethod()) ? "自然" : breedingRecord.getBreedingMethod(),
            new String[]{"自然", "人工"}, null);
      pregnancyField = FormFactory.createSelectRowWithListener(layoutForm, "妊娠状态", "请选择妊娠状态",
            TextUtils.isEmpty(breedingRecord.getPregnancyStatus()) ? "待确认" : breedingRecord.getPregnancyStatus(),
            new String[]{"待确认", "已孕", "空怀"}, null);
      expectedDateField = FormFactory.createSelectRow(layoutForm, "预产期", "请选择预产期",
            breedingRecord.getExpectedDate());
      remarkField = FormFactory.createMultiLineInputRow(layoutForm, "备注", "请输入备注",
            breedingRecord.getRemark());
   }

   /**
    * The index guard leaves the previous choice in place for an out-of-range index. The sheep id
    * is stored as a string to match the record's fields.
    */
   private void onEweSelected(String value, int index) {
      if (index >= 0 && index < ewes.size()) {
         Sheep s = ewes.get(index);
         eweId = String.valueOf(s.getId());
         eweTag = s.getEarTag();
      }
   }

   private void onRamSelected(String value, int index) {
      if (index >= 0 && index < rams.size()) {
         Sheep s = rams.get(index);
         ramId = String.valueOf(s.getId());
         ramTag = s.getEarTag();
      }
   }

   private void onBackClick(View v) { finish(); }

   @OnClick(R.id.btnSave)
   public void onSaveClick() {
      saveRequested = true;
      requestPendingAction();
   }

   /**
    * A tag "A01" with name "Lily" gives "A01 Lily", an empty name gives "A01", and both empty give
    * "".
    */
   private String formatSheepLabel(Sheep sheep) {
      String tag = TextUtils.isEmpty(sheep.getEarTag()) ? "" : sheep.getEarTag();
      String name = TextUtils.isEmpty(sheep.getName()) ? "" : sheep.getName();
      return TextUtils.isEmpty(name) ? tag : (tag + " " + name);
   }

   /**
    * Puts the id into the "id" extra that init reads; pass -1 to create a new record.
    */
   public static void start(Context context, long id) {
      Intent intent = new Intent(context, BreedingRecordEditActivity.class);
      intent.putExtra("id", id);
      context.startActivity(intent);
   }
}
