/*
 * Saves records through LitePal, then checks StatisticsHelper's static sums, counts and period
 * reports against them. Dates are saved as text in StatisticsHelper.dateFormat, built relative to
 * today by monthsAgo. Each report row is a string array: the period label at index 0, income at 1
 * and expense at 2, read as numbers by column.
 */
package tai.mengzhu.circle.stats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import tai.mengzhu.circle.entity.ExpenseRecord;
import tai.mengzhu.circle.entity.FeedingRecord;
import tai.mengzhu.circle.entity.IncomeRecord;
import tai.mengzhu.circle.entity.Sheep;

/** The figures over the stored records that the production and statistics screens show. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsHelperTest {

    public static String monthsAgo(int months) {
        Calendar c = Calendar.getInstance();
        // The day is fixed at 15 before the months are subtracted, so each result is a mid-month
        // date inside the target month. A negative count gives a future month; for example, -1
        // gives next month.
        c.set(Calendar.DAY_OF_MONTH, 15);
        c.add(Calendar.MONTH, -months);
        return StatisticsHelper.dateFormat.format(c.getTime());
    }

    public static void income(String date, double amount, String type) {
        IncomeRecord r = new IncomeRecord();
        r.setIncomeDate(date);
        r.setAmount(amount);
        r.setType(type);
        r.save();
    }

    private static void expense(String date, double amount, String type) {
        ExpenseRecord r = new ExpenseRecord();
        r.setExpenseDate(date);
        r.setAmount(amount);
        r.setType(type);
        r.save();
    }

    private static double[] column(List<String[]> rows, int col) {
        double[] out = new double[rows.size()];
        // Every row must hold a number in that column; otherwise parseDouble throws.
        for (int i = 0; i < out.length; i++) out[i] = Double.parseDouble(rows.get(i)[col]);
        return out;
    }

    @Test
    public void periodsRunOldestFirstAndEndWithTheCurrentOne() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        List<String[]> months = StatisticsHelper.monthlyReport(6);
        assertEquals(6, months.size());
        // The last month label is the current month's text cut to its first seven characters, and
        // the first label is five months back.
        assertEquals(monthsAgo(0).substring(0, 7), months.get(5)[0]);
        assertEquals(monthsAgo(5).substring(0, 7), months.get(0)[0]);
        List<String[]> quarters = StatisticsHelper.quarterlyReport(4);
        // The quarter number is the zero-based month divided by 3, plus 1. For example, August
        // (month 7) is Q3.
        assertEquals(year + "Q" + (now.get(Calendar.MONTH) / 3 + 1), quarters.get(3)[0]);
        assertEquals(4, quarters.size());
        List<String[]> years = StatisticsHelper.yearlyReport(3);
        assertArrayEquals(new String[]{String.valueOf(year - 2), String.valueOf(year - 1), String.valueOf(year)},
                new String[]{years.get(0)[0], years.get(1)[0], years.get(2)[0]});
    }

    @Test
    public void aRecordFallsIntoItsPeriodByItsDateText() {
        // The 100 falls in the current month (index 5) and the 10 in the month before (index 4).
        // Next month's 7, the text 记不清 and the December date three years back are in no period.
        // The expense three months back lands at index 2.
        income(monthsAgo(0), 100, "羔羊销售");
        income(monthsAgo(1), 10, "羔羊销售");
        income(monthsAgo(-1), 7, "羔羊销售");
        income("记不清", 5, "羔羊销售");
        income((Calendar.getInstance().get(Calendar.YEAR) - 3) + "-12-31", 3, "羔羊销售");
        expense(monthsAgo(3), 40, "饲料");
        assertArrayEquals(new double[]{0, 0, 0, 0, 10, 100}, column(StatisticsHelper.monthlyReport(6), 1), 0);
        assertArrayEquals(new double[]{0, 0, 40, 0, 0, 0}, column(StatisticsHelper.monthlyReport(6), 2), 0);
        double[] quarters = column(StatisticsHelper.quarterlyReport(4), 1);
        // The two months fall in the current quarter or the one before, so only the sum of the
        // last two quarters is fixed; the same goes for the years.
        assertEquals(110, quarters[2] + quarters[3], 0);
        double[] years = column(StatisticsHelper.yearlyReport(3), 1);
        assertEquals(110, years[1] + years[2], 0);
        assertEquals(0, years[0], 0);
    }

    @Test
    public void sumsGoByTypeAndByName() {
        expense(monthsAgo(0), 30, "人工");
        expense(monthsAgo(0), 20, "人工");
        // An expense with an empty type is grouped under 未填写.
        expense(monthsAgo(0), 5, "");
        income(monthsAgo(0), 9, "羊毛销售");
        // Feeding costs are summed by feed name: 玉米 is 10 + 2.5 = 12.5, and the total is 16.5.
        for (String[] f : new String[][]{{"玉米", "10"}, {"豆粕", "4"}, {"玉米", "2.5"}}) {
            FeedingRecord r = new FeedingRecord();
            r.setFeedName(f[0]);
            r.setCost(Double.parseDouble(f[1]));
            r.save();
        }
        assertEquals(50, StatisticsHelper.expenseTotalByType("人工"), 0);
        assertEquals(Map.of("人工", 50.0, "未填写", 5.0), StatisticsHelper.expenseByCategory());
        assertEquals(Map.of("羊毛销售", 9.0), StatisticsHelper.incomeByCategory());
        assertEquals(Map.of("玉米", 12.5, "豆粕", 4.0), StatisticsHelper.feedCostByName());
        assertEquals(16.5, StatisticsHelper.feedTotalCost(), 0);
    }

    @Test
    public void onlyActiveSheepAreCounted() {
        String[][] flock = {{"公", "湖羊", "在养"}, {"母", "湖羊", "在养"}, {"母", "小尾寒羊", "在养"},
                {"母", "湖羊", "已售"}, {"公", "湖羊", "死亡"}};
        for (String[] f : flock) {
            Sheep s = new Sheep();
            s.setGender(f[0]);
            s.setBreed(f[1]);
            s.setStatus(f[2]);
            s.save();
        }
        // Only sheep with status 在养 are counted, both in the total and by gender and breed.
        assertEquals(3, StatisticsHelper.countActiveSheep());
        assertEquals(1, StatisticsHelper.countActiveSheepByGender("公"));
        assertEquals(2, StatisticsHelper.countActiveSheepByGender("母"));
        assertEquals(Map.of("湖羊", 2, "小尾寒羊", 1), StatisticsHelper.countActiveSheepByBreed());
    }

    @Test
    public void anEmptyStoreGivesZeros() {
        assertEquals(0, StatisticsHelper.feedTotalCost(), 0);
        assertEquals(0, StatisticsHelper.vaccineAndTreatmentTotal(), 0);
        assertEquals(0, StatisticsHelper.expenseTotalByType("人工"), 0);
        assertArrayEquals(new int[]{0, 0, 0}, StatisticsHelper.getBreedingAndLambingCounts());
        assertEquals(0, StatisticsHelper.countActiveSheep());
        assertTrue(StatisticsHelper.countActiveSheepByBreed().isEmpty());
        assertTrue(StatisticsHelper.incomeByCategory().isEmpty());
        assertArrayEquals(new double[6], column(StatisticsHelper.monthlyReport(6), 1), 0);
        assertArrayEquals(new double[6], column(StatisticsHelper.monthlyReport(6), 2), 0);
        // formatAmount gives two decimals even for zero.
        assertEquals("0.00", StatisticsHelper.formatAmount(0));
    }
}
