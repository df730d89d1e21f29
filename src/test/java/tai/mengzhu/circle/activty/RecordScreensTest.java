/*
 * Works each record screen through the Screens helpers the way a user would, and checks the result
 * in the LitePal store, in the list rows or in the latest toast. addEditDelete is the shared round
 * trip: it opens the list while it is still empty, and adds a row through the edit screen that the
 * list starts. Edit screens close with a delayed finish after saving, so saveForm lets that delay
 * run out. After each form closes the list is paused and resumed, then laid out again, before its
 * rows are read. The other tests open an edit screen directly and check stored fields, the order
 * of the validation messages, and the sort order of the lists.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tai.mengzhu.circle.Screens.choose;
import static tai.mengzhu.circle.Screens.click;
import static tai.mengzhu.circle.Screens.dialogRoot;
import static tai.mengzhu.circle.Screens.field;
import static tai.mengzhu.circle.Screens.findText;
import static tai.mengzhu.circle.Screens.idleFor;
import static tai.mengzhu.circle.Screens.layout;
import static tai.mengzhu.circle.Screens.next;
import static tai.mengzhu.circle.Screens.open;
import static tai.mengzhu.circle.Screens.save;
import static tai.mengzhu.circle.Screens.tapText;
import static tai.mengzhu.circle.Screens.type;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minyangsihai.gzyf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import tai.mengzhu.circle.entity.BreedingRecord;
import tai.mengzhu.circle.entity.ExpenseRecord;
import tai.mengzhu.circle.entity.Feed;
import tai.mengzhu.circle.entity.FeedingRecord;
import tai.mengzhu.circle.entity.LambingRecord;
import tai.mengzhu.circle.entity.Sheep;
import tai.mengzhu.circle.entity.SheepGroup;
import tai.mengzhu.circle.entity.TreatmentRecord;
import tai.mengzhu.circle.entity.VaccineRecord;

/** Each record screen as a user works it: add, edit, delete, and the rules its form checks. */
@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {

    /** Adds through the top bar and the form, edits through a tap on the row, deletes by long press. */
    private <T extends Activity> void addEditDelete(Class<T> listScreen, Consumer<Activity> fill, String shown,
                                                    Consumer<Activity> edit, String edited) throws Exception {
        // A null intent carries no extras. Every scenario expects the store to hold no rows of
        // this type yet, so the empty view must be showing.
        ActivityController<T> list = open(listScreen, null);
        Activity a = list.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutEmpty).getVisibility());
        assertEquals("暂无数据，点击右上角添加", ((TextView) a.findViewById(R.id.tvEmpty)).getText().toString());

        click(a.findViewById(R.id.topbar_add_btn));
        // next opens the screen that the add button started, using the same intent, so the form
        // sees whatever extras the list put on it.
        saveForm(next(a).get(), fill);
        // The form closing is mimicked by the pause and resume cycle. The checks that follow
        // depend on the list reloading its rows on resume.
        list.pause().resume();
        // Without this measure and layout pass the RecyclerView would have no child views for
        // findText to search.
        layout(a);
        RecyclerView rv = a.findViewById(R.id.rv);
        assertNotNull(shown, findText(rv, shown));

        // The list holds only the row added above, so child 0 is that row; tapping it starts its
        // edit form.
        click(rv.getChildAt(0));
        saveForm(next(a).get(), edit);
        list.pause().resume();
        layout(a);
        // The old text must be gone, which shows the row was updated in place and not added again.
        assertNull(findText(rv, shown));
        assertNotNull(edited, findText(rv, edited));

        rv.getChildAt(0).performLongClick();
        // The long press shows a menu dialog. tapText climbs from the text to a view that takes
        // taps, here the QMUI menu item.
        tapText(dialogRoot(), "删除");
        layout(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutEmpty).getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
    }

    private static void saveForm(Activity form, Consumer<Activity> fill) {
        fill.accept(form);
        save(form);
        // The 800 ms must be longer than the form's delayed finish after saving; if that delay
        // grows, isFinishing stays false and the assertion fails.
        idleFor(800);
        assertTrue("the form closes after saving", form.isFinishing());
    }

    /**
     * The sheep is saved before it is returned, so its id is set and pickers that read the store
     * can list it.
     */
    private static Sheep sheep(String tag, String gender) {
        Sheep s = new Sheep();
        s.setEarTag(tag);
        s.setGender(gender);
        s.setStatus("在养");
        s.save();
        return s;
    }

    /** Saves the form and expects the message that refuses it. */
    private static void refused(Activity form, String message) {
        // Nothing is run on the looper after the save, so the form is still open and the same
        // screen can be checked again.
        save(form);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The group field starts at 全群. The row title is built from the feed name, the amount and kg:
     * 玉米 with 20 gives "玉米 · 20kg".
     */
    @Test
    public void feedingRecords() throws Exception {
        Feed corn = new Feed();
        corn.setName("玉米");
        corn.setType("精饲料");
        corn.save();
        SheepGroup pen = new SheepGroup();
        pen.setName("一号圈");
        pen.save();
        addEditDelete(FeedingRecordActivity.class, f -> {
            assertEquals("全群", field(f, "饲喂分组").getText().toString());
            choose(f, "饲料", "玉米");
            type(f, "饲喂量", "20");
            choose(f, "饲喂分组", "一号圈");
        }, "玉米 · 20kg", f -> {
            assertEquals("20", field(f, "饲喂量").getText().toString());
            type(f, "饲喂量", "30");
        }, "玉米 · 30kg");
    }

    @Test
    public void feedingRecordKeepsTheChosenFeedAndGroup() throws Exception {
        Feed corn = new Feed();
        corn.setName("玉米");
        corn.setType("精饲料");
        corn.save();
        SheepGroup pen = new SheepGroup();
        pen.setName("一号圈");
        pen.save();
        // Opened without an id extra, the form creates a new record.
        Activity f = open(FeedingRecordEditActivity.class, null).get();
        choose(f, "饲料", "玉米");
        type(f, "饲喂量", "5");
        choose(f, "饲喂分组", "一号圈");
        save(f);
        // The store started empty, so index 0 is the record that was just saved.
        FeedingRecord r = LitePal.findAll(FeedingRecord.class).get(0);
        // Feed and group are stored as the text of their entity ids, with the feed type and the
        // group name copied in beside them.
        assertEquals(String.valueOf(corn.getId()), r.getFeedId());
        assertEquals("精饲料", r.getFeedType());
        assertEquals(String.valueOf(pen.getId()), r.getGroupId());
        assertEquals("一号圈", r.getGroupName());
    }

    @Test
    public void vaccineRecords() throws Exception {
        sheep("A01", "母");
        addEditDelete(VaccineRecordActivity.class, f -> {
            type(f, "疫苗名称", "口蹄疫苗");
            choose(f, "接种羊只", "A01");
            click(field(f, "下次接种日期"));
            // The click opens a DatePickerDialog, the latest one shown. Its month is zero-based,
            // so 2027, 0, 15 reads back as "2027-01-15", and 2026, 5, 1 below is June 1.
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(2027, 0, 15);
            click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals("2027-01-15", field(f, "下次接种日期").getText().toString());
        }, "口蹄疫苗", f -> {
            assertEquals("2027-01-15", field(f, "下次接种日期").getText().toString());
            assertEquals("A01", field(f, "接种羊只").getText().toString());
            click(field(f, "接种日期"));
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(2026, 5, 1);
            click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
            type(f, "疫苗名称", "羊痘疫苗");
        }, "羊痘疫苗");
    }

    @Test
    public void treatmentRecords() throws Exception {
        sheep("A01", "母");
        addEditDelete(TreatmentRecordActivity.class, f -> {
            choose(f, "患病羊只", "A01");
            type(f, "疾病名称", "腹泻");
        }, "腹泻", f -> {
            assertEquals("腹泻", field(f, "疾病名称").getText().toString());
            type(f, "疾病名称", "感冒");
        }, "感冒");
    }

    @Test
    public void breedingRecords() throws Exception {
        sheep("E01", "母");
        sheep("R01", "公");
        // A new breeding record is shown as 待确认 until the pregnancy status is chosen; the edit
        // step chooses 已孕.
        addEditDelete(BreedingRecordActivity.class, f -> {
            choose(f, "母羊", "E01");
            choose(f, "公羊", "R01");
        }, "待确认", f -> {
            assertEquals("E01", field(f, "母羊").getText().toString());
            choose(f, "妊娠状态", "已孕");
        }, "已孕");
    }

    @Test
    public void breedingOffersEwesAndRamsByGender() throws Exception {
        sheep("E01", "母");
        sheep("R01", "公");
        Activity f = open(BreedingRecordEditActivity.class, null).get();
        click(field(f, "母羊"));
        // The ewe picker offers only sheep saved as 母 and the ram picker only those saved as 公.
        // Picking E01 closes the first menu, so the next dialogRoot is the ram menu.
        assertNull(findText(dialogRoot(), "R01"));
        tapText(dialogRoot(), "E01");
        click(field(f, "公羊"));
        assertNull(findText(dialogRoot(), "E01"));
        assertNotNull(findText(dialogRoot(), "R01"));
    }

    @Test
    public void newRecordSavedTwiceBeforeTheScreenClosesIsStoredOnce() {
        sheep("E01", "母");
        sheep("R01", "公");
        Activity f = open(BreedingRecordEditActivity.class, null).get();
        choose(f, "母羊", "E01");
        choose(f, "公羊", "R01");
        // Neither save runs the looper, so the form has not finished between them; the second save
        // must not insert a second row.
        save(f);
        save(f);
        assertEquals(1, LitePal.findAll(BreedingRecord.class).size());
    }

    /** Opens the stored row in its form, sets the field to the value and saves. */
    private static void edit(Class<? extends Activity> form, long id, String label, String value) {
        // The id extra makes the form load that stored row, and the save must confirm with 保存成功.
        Activity f = open(form, new Intent().putExtra("id", id)).get();
        type(f, label, value);
        save(f);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editedNumberSetToZeroIsStored() {
        String ewe = String.valueOf(sheep("E01", "母").getId());
        FeedingRecord feeding = new FeedingRecord();
        feeding.setFeedName("玉米");
        feeding.setAmount("20");
        feeding.setCost(12);
        feeding.save();
        LambingRecord lambing = new LambingRecord();
        lambing.setEweId(ewe);
        lambing.setEweTag("E01");
        lambing.setLambCount(2);
        lambing.setAliveCount(2);
        lambing.save();
        TreatmentRecord treatment = new TreatmentRecord();
        treatment.setSheepId(ewe);
        treatment.setDiseaseName("腹泻");
        treatment.setCost(50);
        treatment.save();
        VaccineRecord vaccine = new VaccineRecord();
        vaccine.setSheepId(ewe);
        vaccine.setVaccineName("口蹄疫苗");
        vaccine.setCost(30);
        vaccine.save();

        edit(FeedingRecordEditActivity.class, feeding.getId(), "成本(元)", "");
        edit(LambingRecordEditActivity.class, lambing.getId(), "存活数量", "0");
        edit(TreatmentRecordEditActivity.class, treatment.getId(), "费用(元)", "");
        edit(VaccineRecordEditActivity.class, vaccine.getId(), "费用(元)", "");
        assertEquals(0, LitePal.find(FeedingRecord.class, feeding.getId()).getCost(), 0);
        assertEquals(0, LitePal.find(LambingRecord.class, lambing.getId()).getAliveCount());
        assertEquals(0, LitePal.find(TreatmentRecord.class, treatment.getId()).getCost(), 0);
        assertEquals(0, LitePal.find(VaccineRecord.class, vaccine.getId()).getCost(), 0);
    }

    @Test
    public void lambingRecords() throws Exception {
        sheep("E01", "母");
        // The row shows the survival rate truncated: 2 alive of 3 is 66.6 %, shown as 66% and not
        // 67%. After the edit, 3 of 3 gives 100%.
        addEditDelete(LambingRecordActivity.class, f -> {
            choose(f, "母羊", "E01");
            type(f, "产羔数量", "3");
            type(f, "存活数量", "2");
        }, "存活率 66%", f -> {
            assertEquals("3", field(f, "产羔数量").getText().toString());
            type(f, "存活数量", "3");
        }, "存活率 100%");
    }

    @Test
    public void feedManagement() throws Exception {
        // No unit is typed, yet the row shows /kg. Prices are shown as doubles, so 4 appears as
        // ¥4.0/kg.
        addEditDelete(FeedManageActivity.class, f -> {
            type(f, "饲料名称", "玉米");
            type(f, "单价(元)", "3.5");
        }, "¥3.5/kg", f -> {
            assertEquals("3.5", field(f, "单价(元)").getText().toString());
            type(f, "单价(元)", "4");
        }, "¥4.0/kg");
    }

    @Test
    public void incomeRecords() throws Exception {
        // The amount is stored as a double, so the edit form shows 200 as "200.0" and the row
        // shows "+¥200.0".
        addEditDelete(IncomeRecordActivity.class, f -> {
            choose(f, "收入类型", "羔羊销售");
            type(f, "金额(元)", "200");
        }, "+¥200.0", f -> {
            assertEquals("200.0", field(f, "金额(元)").getText().toString());
            type(f, "金额(元)", "300");
        }, "+¥300.0");
    }

    @Test
    public void expenseRecords() throws Exception {
        addEditDelete(ExpenseRecordActivity.class, f -> {
            choose(f, "支出类型", "人工");
            type(f, "金额(元)", "12.5");
        }, "-¥12.5", f -> {
            assertEquals("人工", field(f, "支出类型").getText().toString());
            type(f, "金额(元)", "20");
        }, "-¥20.0");
    }

    @Test
    public void groupManagement() throws Exception {
        ActivityController<GroupManageActivity> list = open(GroupManageActivity.class, null);
        Activity a = list.get();
        assertEquals("暂无分组，点击右上角添加", ((TextView) a.findViewById(R.id.tvEmpty)).getText().toString());
        click(a.findViewById(R.id.topbar_add_btn));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etName)).setText("一号圈");
        tapText(dialogRoot(), "保存");
        layout(a);
        RecyclerView rv = a.findViewById(R.id.rv);
        assertNotNull(findText(rv, "一号圈"));
        assertNotNull(findText(rv, "0只"));

        click(rv.getChildAt(0));
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.etName);
        assertEquals("一号圈", name.getText().toString());
        name.setText("二号圈");
        tapText(dialogRoot(), "保存");
        layout(a);
        assertNull(findText(rv, "一号圈"));
        assertNotNull(findText(rv, "二号圈"));
        assertEquals(1, LitePal.findAll(SheepGroup.class).size());

        rv.getChildAt(0).performLongClick();
        tapText(dialogRoot(), "删除");
        layout(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutEmpty).getVisibility());
    }

    @Test
    public void listsShowNewestFirst() {
        // Expense 2 has the larger createTime, so it comes first. Feeds get updateTime 3 - i, so
        // 饲料1 (2) comes before 饲料2 (1).
        for (int i = 1; i <= 2; i++) {
            ExpenseRecord e = new ExpenseRecord();
            e.setAmount(i);
            e.setCreateTime(i);
            e.save();
            Feed f = new Feed();
            f.setName("饲料" + i);
            f.setUpdateTime(3 - i);
            f.save();
        }
        RecyclerView rv = open(ExpenseRecordActivity.class, null).get().findViewById(R.id.rv);
        assertEquals("-¥2.0", ((TextView) rv.getChildAt(0).findViewById(R.id.tvAmount)).getText().toString());
        rv = open(FeedManageActivity.class, null).get().findViewById(R.id.rv);
        assertEquals("饲料1", ((TextView) rv.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    /**
     * Each case retypes the field and saves once. 0 and -5 both give the "must be greater than 0"
     * message, the form stays open, and neither store gets a row.
     */
    @Test
    public void moneyAmountsMustBePositiveNumbers() {
        String[][] cases = {{"", "请输入金额"}, {"abc", "金额格式不正确"}, {"0", "金额必须大于0"}, {"-5", "金额必须大于0"}};
        for (Class<? extends Activity> screen : java.util.List.of(ExpenseRecordEditActivity.class, IncomeRecordEditActivity.class)) {
            Activity f = open(screen, null).get();
            for (String[] c : cases) {
                type(f, "金额(元)", c[0]);
                refused(f, c[1]);
            }
            assertTrue(!f.isFinishing());
        }
        assertTrue(LitePal.findAll(ExpenseRecord.class).isEmpty());
        assertTrue(LitePal.findAll(tai.mengzhu.circle.entity.IncomeRecord.class).isEmpty());
    }

    @Test
    public void lambingCountsAreChecked() {
        sheep("E01", "母");
        Activity f = open(LambingRecordEditActivity.class, null).get();
        refused(f, "请选择母羊");
        choose(f, "母羊", "E01");
        String[][] cases = {{"", "1", "请输入产羔数量"}, {"2", "", "请输入存活数量"}, {"2.5", "1", "数量格式不正确"},
                {"0", "0", "产羔数量必须大于0"}, {"2", "-1", "存活数量不能为负数"}, {"2", "3", "存活数量不能超过产羔数量"}};
        for (String[] c : cases) {
            type(f, "产羔数量", c[0]);
            type(f, "存活数量", c[1]);
            refused(f, c[2]);
        }
        assertTrue(LitePal.findAll(tai.mengzhu.circle.entity.LambingRecord.class).isEmpty());
    }

    @Test
    public void formsRefuseMissingRequiredFields() {
        sheep("E01", "母");
        sheep("R01", "公");
        Feed corn = new Feed();
        corn.setName("玉米");
        corn.save();

        Activity f = open(BreedingRecordEditActivity.class, null).get();
        refused(f, "请选择母羊");
        choose(f, "母羊", "E01");
        refused(f, "请选择公羊");

        f = open(FeedingRecordEditActivity.class, null).get();
        refused(f, "请选择饲料");
        choose(f, "饲料", "玉米");
        refused(f, "请输入饲喂量");

        f = open(VaccineRecordEditActivity.class, null).get();
        refused(f, "请输入疫苗名称");
        type(f, "疫苗名称", "口蹄疫苗");
        refused(f, "请选择接种羊只");

        f = open(TreatmentRecordEditActivity.class, null).get();
        refused(f, "请选择患病羊只");
        choose(f, "患病羊只", "E01");
        refused(f, "请输入疾病名称");

        f = open(FeedEditActivity.class, null).get();
        refused(f, "请输入饲料名称");

        Activity groups = open(GroupManageActivity.class, null).get();
        click(groups.findViewById(R.id.topbar_add_btn));
        // An empty group name gives a toast, leaves the dialog open and stores nothing.
        tapText(dialogRoot(), "保存");
        assertEquals("请输入分组名称", ShadowToast.getTextOfLatestToast());
        assertTrue("the dialog stays open", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(LitePal.findAll(SheepGroup.class).isEmpty());
    }

    @Test
    public void editOfADeletedRowIsSavedAsANewRow() {
        ExpenseRecord e = new ExpenseRecord();
        e.setAmount(5);
        e.save();
        Activity f = open(ExpenseRecordEditActivity.class,
                new Intent().putExtra("id", e.getId())).get();
        LitePal.delete(ExpenseRecord.class, e.getId());
        type(f, "金额(元)", "8");
        save(f);
        java.util.List<ExpenseRecord> rows = LitePal.findAll(ExpenseRecord.class);
        assertEquals(1, rows.size());
        assertEquals(8, rows.get(0).getAmount(), 0);
        assertTrue(rows.get(0).getCreateTime() > 0);
    }
}
