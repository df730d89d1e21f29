/*
 * Robolectric tests that drive the launcher and the screens it opens the way a user would, through
 * the Screens helpers, and check what those screens show. Each test seeds rows by saving entities
 * directly, opens MainActivity laid out at a fixed 1080x1920, then taps views and reads text,
 * chart fields or stored rows. After another screen saves, the launcher or detail screen is paused
 * and resumed before it is read. Lists are read only after a fresh layout pass, because
 * RecyclerView holds child views only for the rows it has laid out.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static tai.mengzhu.circle.Screens.choose;
import static tai.mengzhu.circle.Screens.click;
import static tai.mengzhu.circle.Screens.findText;
import static tai.mengzhu.circle.Screens.idleFor;
import static tai.mengzhu.circle.Screens.layout;
import static tai.mengzhu.circle.Screens.next;
import static tai.mengzhu.circle.Screens.open;
import static tai.mengzhu.circle.Screens.save;
import static tai.mengzhu.circle.Screens.tapText;
import static tai.mengzhu.circle.Screens.type;
import static tai.mengzhu.circle.stats.StatisticsHelperTest.income;
import static tai.mengzhu.circle.stats.StatisticsHelperTest.monthsAgo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minyangsihai.gzyf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import tai.mengzhu.circle.activty.BreedingRecordActivity;
import tai.mengzhu.circle.activty.ExpenseRecordActivity;
import tai.mengzhu.circle.activty.FeedManageActivity;
import tai.mengzhu.circle.activty.FeedingRecordActivity;
import tai.mengzhu.circle.activty.GroupManageActivity;
import tai.mengzhu.circle.activty.IncomeRecordActivity;
import tai.mengzhu.circle.activty.LambingRecordActivity;
import tai.mengzhu.circle.activty.MainActivity;
import tai.mengzhu.circle.activty.SheepDetailActivity;
import tai.mengzhu.circle.activty.SheepEditActivity;
import tai.mengzhu.circle.activty.TreatmentRecordActivity;
import tai.mengzhu.circle.activty.VaccineRecordActivity;
import tai.mengzhu.circle.entity.BreedingRecord;
import tai.mengzhu.circle.entity.ExpenseRecord;
import tai.mengzhu.circle.entity.FeedingRecord;
import tai.mengzhu.circle.entity.IncomeRecord;
import tai.mengzhu.circle.entity.LambingRecord;
import tai.mengzhu.circle.entity.Sheep;
import tai.mengzhu.circle.entity.SheepGroup;
import tai.mengzhu.circle.entity.TreatmentRecord;
import tai.mengzhu.circle.entity.VaccineRecord;
import tai.mengzhu.circle.stats.StatisticsHelper;
import tai.mengzhu.circle.view.PieChartView;

/** The launcher and its three tab screens: flock, production and statistics. */
@RunWith(RobolectricTestRunner.class)
public class FarmScreensTest {

    /**
     * Builds a sheep with only the fields the list, counts and group tabs read, and saves it at
     * once so the launcher finds it when it opens; updateTime sets the list order.
     */
    static Sheep sheep(String tag, String gender, String group, String status, long updateTime) {
        Sheep s = new Sheep();
        s.setEarTag(tag);
        s.setGender(gender);
        s.setGroupName(group);
        s.setStatus(status);
        s.setUpdateTime(updateTime);
        s.save();
        return s;
    }

    /**
     * Saves a named group so the launcher has a tab for it, even when no sheep is in that group.
     */
    static SheepGroup group(String name) {
        SheepGroup g = new SheepGroup();
        g.setName(name);
        g.save();
        return g;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the ear tags of the sheep rows in the order they are shown. A hidden list counts as
     * empty, so leftover child views behind the empty-state layout are not read as rows. Callers
     * must lay out first, or children added since the last layout pass are missed.
     */
    private static List<String> tags(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rvSheep);
        String[] tags = new String[rv.getVisibility() == View.VISIBLE ? rv.getChildCount() : 0];
        for (int i = 0; i < tags.length; i++) tags[i] = ((TextView) rv.getChildAt(i).findViewById(R.id.tvEarTag)).getText().toString();
        return Arrays.asList(tags);
    }

    @Test
    public void launcherShowsTheFlockAndTheBottomBarSwitches() {
        // open() runs the full create/start/resume cycle and a layout pass, so the first tab is
        // already drawn here.
        Activity a = open(MainActivity.class, null).get();
        assertNotNull(findText(a.getWindow().getDecorView(), "羊群管理"));
        click(a.findViewById(R.id.tabProduction));
        assertNotNull(findText(a.getWindow().getDecorView(), "生产管理"));
        // Passes only if the flock title leaves the view tree when another tab shows, not merely
        // if the production title is added.
        assertNull(findText(a.getWindow().getDecorView(), "羊群管理"));
        click(a.findViewById(R.id.tabStats));
        assertNotNull(findText(a.getWindow().getDecorView(), "统计分析"));
        click(a.findViewById(R.id.tabFlock));
        assertNotNull(findText(a.getWindow().getDecorView(), "羊群管理"));
    }

    @Test
    public void flockCountsAndListsActiveSheepByGroupTab() {
        group("一号圈");
        group("二号圈");
        group("三号圈");
        sheep("A1", "公", "一号圈", "在养", 1);
        sheep("B2", "母", "一号圈", "在养", 2);
        sheep("C3", "母", "二号圈", "在养", 3);
        sheep("D4", "母", "一号圈", "已售", 4);
        // The seeded rows give four sheep: three active (A1 male, B2 and C3 female) and D4, which
        // is sold.
        Activity a = open(MainActivity.class, null).get();
        // Only the three active sheep are counted; D4 is left out of the total and of the female
        // count.
        assertEquals("3", text(a, R.id.tvTotalCount));
        assertEquals("1", text(a, R.id.tvMaleCount));
        assertEquals("2", text(a, R.id.tvFemaleCount));
        // The list is newest first by updateTime (3, 2, 1), and sold D4 does not appear.
        assertEquals(Arrays.asList("C3", "B2", "A1"), tags(a));
        ViewGroup tabs = a.findViewById(R.id.layoutGroupTab);
        // One "全部" tab plus one tab per saved group, so the empty "三号圈" tab is included.
        assertEquals(4, tabs.getChildCount());
        assertEquals("全部", ((TextView) tabs.getChildAt(0)).getText().toString());

        tapText(tabs, "一号圈");
        // The tap swaps the adapter's rows; without this layout pass tags() would still read the
        // old child views.
        layout(a);
        assertEquals(Arrays.asList("B2", "A1"), tags(a));
        tapText(a.findViewById(R.id.layoutGroupTab), "三号圈");
        layout(a);
        // The third group has no active sheep, so the empty-state view shows and tags() reads zero
        // rows from the hidden list.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutEmpty).getVisibility());
        assertEquals(0, tags(a).size());
    }

    @Test
    public void addedSheepIsListedCountedAndLeavesWhenSold() throws Exception {
        SheepGroup pen = group("一号圈");
        ActivityController<MainActivity> main = open(MainActivity.class, null);
        Activity a = main.get();
        // With no sheep saved, the launcher starts on its empty state.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutEmpty).getVisibility());

        click(a.findViewById(R.id.topbar_right_btn));
        Activity form = next(a).get();
        assertEquals(SheepEditActivity.class, form.getClass());
        // Saving with an empty ear tag must fail with a toast and keep the form open.
        save(form);
        assertEquals("请输入耳标号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(form, "耳标号", "A09");
        choose(form, "性别", "母");
        choose(form, "分组", "一号圈");
        save(form);
        // Advances the main looper's clock so the form's delayed finish after a successful save
        // runs.
        idleFor(800);
        // Pausing and resuming the launcher makes it reload its rows from storage before the list
        // is read.
        main.pause().resume();
        layout(a);
        assertEquals(Arrays.asList("A09"), tags(a));
        assertEquals("1", text(a, R.id.tvFemaleCount));
        // Saving a sheep into a group must raise that group's stored sheep count.
        assertEquals(1, LitePal.find(SheepGroup.class, pen.getId()).getSheepCount());

        click(((RecyclerView) a.findViewById(R.id.rvSheep)).getChildAt(0));
        ActivityController<Activity> detail = next(a);
        click(detail.get().findViewById(R.id.btnEdit));
        form = next(detail.get()).get();
        // The edit form opened from the detail screen is filled from the stored sheep.
        assertEquals("A09", Screens.field(form, "耳标号").getText().toString());
        choose(form, "状态", "已售");
        save(form);
        idleFor(800);
        detail.pause().resume();
        // Resuming the detail screen makes it show the new status.
        assertNotNull(findText(detail.get().findViewById(R.id.layoutInfo), "状态：已售"));
        main.pause().resume();
        layout(a);
        // A sold sheep leaves the list, the total and its group's count, yet its row stays stored,
        // so exactly one Sheep remains.
        assertEquals(0, tags(a).size());
        assertEquals("0", text(a, R.id.tvTotalCount));
        assertEquals(0, LitePal.find(SheepGroup.class, pen.getId()).getSheepCount());
        assertEquals(1, LitePal.findAll(Sheep.class).size());
    }

    @Test
    public void tappingASheepOpensItsDetail() throws Exception {
        Sheep s = sheep("A01", "公", "", "在养", 1);
        s.setBreed("湖羊");
        s.setWeight("45");
        // sheep() has already saved the row, so a second save is needed for the breed and weight
        // to reach storage.
        s.save();
        Activity a = open(MainActivity.class, null).get();
        click(((RecyclerView) a.findViewById(R.id.rvSheep)).getChildAt(0));
        Activity detail = next(a).get();
        assertEquals(SheepDetailActivity.class, detail.getClass());
        View info = detail.findViewById(R.id.layoutInfo);
        // An empty group name is shown as "未分组", and the weight is shown with a "kg" suffix.
        for (String line : new String[]{"耳标号：A01", "品种：湖羊", "性别：公", "体重：45kg", "分组：未分组", "状态：在养"}) {
            assertNotNull(line, findText(info, line));
        }
    }

    @Test
    public void productionShowsCostsAndCountsAndOpensEachModule() throws Exception {
        FeedingRecord feeding = new FeedingRecord();
        feeding.setCost(10);
        feeding.save();
        VaccineRecord vaccine = new VaccineRecord();
        vaccine.setCost(5);
        vaccine.save();
        TreatmentRecord treatment = new TreatmentRecord();
        treatment.setCost(7);
        treatment.save();
        // Two "人工" expenses of 50 each give the labour cost 100.00; the "饲料" expense must not be
        // counted there.
        for (String type : new String[]{"人工", "人工", "饲料"}) {
            ExpenseRecord e = new ExpenseRecord();
            e.setType(type);
            e.setAmount(50);
            e.save();
        }
        for (String status : new String[]{"已孕", "待确认"}) {
            BreedingRecord b = new BreedingRecord();
            b.setPregnancyStatus(status);
            b.save();
        }
        new LambingRecord().save();

        ActivityController<MainActivity> main = open(MainActivity.class, null);
        Activity a = main.get();
        click(a.findViewById(R.id.tabProduction));
        assertEquals("10.00", text(a, R.id.tvFeedCost));
        // The vet cost adds the vaccine and the treatment: 5 + 7 = 12.00.
        assertEquals("12.00", text(a, R.id.tvVetCost));
        assertEquals("100.00", text(a, R.id.tvLaborCost));
        // Both breeding records are counted, whatever their pregnancy status.
        assertEquals("2", text(a, R.id.tvBreedingCount));
        assertEquals("1", text(a, R.id.tvLambingCount));
        assertEquals("1", text(a, R.id.tvVaccineCount));

        new VaccineRecord().save();
        // The extra vaccine record appears only after a resume, which reloads the counts.
        main.pause().resume();
        assertEquals("2", text(a, R.id.tvVaccineCount));

        ViewGroup modules = a.findViewById(R.id.layoutModules);
        Class<?>[] screens = {FeedingRecordActivity.class, VaccineRecordActivity.class, TreatmentRecordActivity.class,
                BreedingRecordActivity.class, FeedManageActivity.class, LambingRecordActivity.class, GroupManageActivity.class};
        assertEquals(screens.length, modules.getChildCount());
        // Each module tile, in child order, must start its matching screen. getNextStartedActivity
        // removes the intent it returns, so each check sees only the start caused by its own tap.
        for (int i = 0; i < screens.length; i++) {
            click(modules.getChildAt(i));
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        click(a.findViewById(R.id.btnIncome));
        assertEquals(IncomeRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.btnExpense));
        assertEquals(ExpenseRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statisticsTabsSwitchTheTrendAndItsSummary() {
        // Income falls today (200), seven months ago (30) and thirteen months ago (1000); the only
        // expense is 50 today. Each wider period takes in one more of these incomes.
        income(StatisticsHelper.today(), 200, "羔羊销售");
        income(monthsAgo(7), 30, "羊毛销售");
        income(monthsAgo(13), 1000, "羔羊销售");
        ExpenseRecord e = new ExpenseRecord();
        e.setExpenseDate(StatisticsHelper.today());
        e.setAmount(50);
        e.setType("饲料");
        e.save();
        sheep("A1", "母", "", "在养", 1).setBreed("湖羊");
        Activity a = open(MainActivity.class, null).get();
        click(a.findViewById(R.id.tabStats));
        // The month view counts only today's income: 200 - 50 = 150.00, over 6 chart labels.
        assertEquals("本期收入 200.00 元，支出 50.00 元，净利润 150.00 元", text(a, R.id.tvTrendSummary));
        assertEquals(6, ((List<?>) ReflectionHelpers.getField(a.findViewById(R.id.lineChart), "labels")).size());
        click(a.findViewById(R.id.tabQuarter));
        // The quarter view adds the seven-month-old income: 230 - 50 = 180.00, over 4 labels.
        assertEquals("本期收入 230.00 元，支出 50.00 元，净利润 180.00 元", text(a, R.id.tvTrendSummary));
        assertEquals(4, ((List<?>) ReflectionHelpers.getField(a.findViewById(R.id.lineChart), "labels")).size());
        click(a.findViewById(R.id.tabYear));
        // The year view adds the thirteen-month-old income: 1230 - 50 = 1180.00, over 3 labels.
        assertEquals("本期收入 1230.00 元，支出 50.00 元，净利润 1180.00 元", text(a, R.id.tvTrendSummary));
        assertEquals(3, ((List<?>) ReflectionHelpers.getField(a.findViewById(R.id.lineChart), "labels")).size());

        PieChartView pieIncome = a.findViewById(R.id.pieIncome);
        // The income pie groups income by type over all three records: "羔羊销售" is 200 + 1000 =
        // 1200, "羊毛销售" is 30.
        assertEquals(Arrays.asList("羔羊销售", "羊毛销售"), ReflectionHelpers.getField(pieIncome, "labels"));
        assertEquals(Arrays.asList(1200.0, 30.0), ReflectionHelpers.getField(pieIncome, "values"));
        assertEquals(Arrays.asList("饲料"), ReflectionHelpers.getField(a.findViewById(R.id.pieExpense), "labels"));
        // One sheep gives the breed pie a single slice of value 1.
        assertEquals(Arrays.asList(1.0), ReflectionHelpers.getField(a.findViewById(R.id.pieBreed), "values"));
    }
}
