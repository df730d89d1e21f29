package tai.mengzhu.circle.stats;

import android.text.TextUtils;

import org.litepal.LitePal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tai.mengzhu.circle.entity.BreedingRecord;
import tai.mengzhu.circle.entity.ExpenseRecord;
import tai.mengzhu.circle.entity.FeedingRecord;
import tai.mengzhu.circle.entity.IncomeRecord;
import tai.mengzhu.circle.entity.LambingRecord;
import tai.mengzhu.circle.entity.Sheep;
import tai.mengzhu.circle.entity.TreatmentRecord;
import tai.mengzhu.circle.entity.VaccineRecord;

/**
 * Dates of the records (kept as yyyy-MM-dd text) and the figures computed from the stored records.
 * Only sheep whose status is 在养 count as the flock.
 */
public final class StatisticsHelper {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private static final String ACTIVE = "在养";

    /** The key of a record whose type, name or breed is empty. */
    private static final String UNSET = "未填写";

    public static String today() {
        return dateFormat.format(new Date());
    }

    /** Two decimals, e.g. 1234.5 gives "1234.50". */
    public static String formatAmount(double amount) {
        return String.format(Locale.CHINA, "%.2f", amount);
    }

    public static double feedTotalCost() {
        double sum = 0;
        for (FeedingRecord r : LitePal.findAll(FeedingRecord.class)) sum += r.getCost();
        return sum;
    }

    public static double vaccineAndTreatmentTotal() {
        double sum = 0;
        for (VaccineRecord r : LitePal.findAll(VaccineRecord.class)) sum += r.getCost();
        for (TreatmentRecord r : LitePal.findAll(TreatmentRecord.class)) sum += r.getCost();
        return sum;
    }

    public static double expenseTotalByType(String type) {
        double sum = 0;
        for (ExpenseRecord r : LitePal.where("type = ?", type).find(ExpenseRecord.class)) sum += r.getAmount();
        return sum;
    }

    /** {breeding records, of them 已孕, lambing records}. */
    public static int[] getBreedingAndLambingCounts() {
        return new int[]{
                LitePal.findAll(BreedingRecord.class).size(),
                LitePal.where("pregnancyStatus = ?", "已孕").find(BreedingRecord.class).size(),
                LitePal.findAll(LambingRecord.class).size()};
    }

    public static int countActiveSheep() {
        return LitePal.where("status = ?", ACTIVE).find(Sheep.class).size();
    }

    public static int countActiveSheepByGender(String gender) {
        return LitePal.where("status = ? and gender = ?", ACTIVE, gender).find(Sheep.class).size();
    }

    public static Map<String, Integer> countActiveSheepByBreed() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Sheep s : LitePal.where("status = ?", ACTIVE).find(Sheep.class)) counts.merge(key(s.getBreed()), 1, Integer::sum);
        return counts;
    }

    public static Map<String, Double> incomeByCategory() {
        Map<String, Double> sums = new LinkedHashMap<>();
        for (IncomeRecord r : LitePal.findAll(IncomeRecord.class)) sums.merge(key(r.getType()), r.getAmount(), Double::sum);
        return sums;
    }

    public static Map<String, Double> expenseByCategory() {
        Map<String, Double> sums = new LinkedHashMap<>();
        for (ExpenseRecord r : LitePal.findAll(ExpenseRecord.class)) sums.merge(key(r.getType()), r.getAmount(), Double::sum);
        return sums;
    }

    public static Map<String, Double> feedCostByName() {
        Map<String, Double> sums = new LinkedHashMap<>();
        for (FeedingRecord r : LitePal.findAll(FeedingRecord.class)) sums.merge(key(r.getFeedName()), r.getCost(), Double::sum);
        return sums;
    }

    private static String key(String value) {
        return TextUtils.isEmpty(value) ? UNSET : value;
    }

    /** The last n months up to this one, oldest first: {yyyy-MM, income, expense}. */
    public static List<String[]> monthlyReport(int n) {
        return report(n, 1);
    }

    /** The last n quarters up to this one, oldest first: {yyyyQq, income, expense}. */
    public static List<String[]> quarterlyReport(int n) {
        return report(n, 3);
    }

    /** The last n years up to this one, oldest first: {yyyy, income, expense}. */
    public static List<String[]> yearlyReport(int n) {
        return report(n, 12);
    }

    /**
     * Sums income and expense over n periods of the given number of months, the last one holding
     * today. A record falls into a period by the year and month of its date text.
     */
    private static List<String[]> report(int n, int months) {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
        int last = month - month % months;
        double[] income = new double[n];
        double[] expense = new double[n];
        for (IncomeRecord r : LitePal.findAll(IncomeRecord.class)) {
            int i = slot(r.getIncomeDate(), last, months, n);
            if (i >= 0) income[i] += r.getAmount();
        }
        for (ExpenseRecord r : LitePal.findAll(ExpenseRecord.class)) {
            int i = slot(r.getExpenseDate(), last, months, n);
            if (i >= 0) expense[i] += r.getAmount();
        }
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            int start = last - (n - 1 - i) * months;
            int year = start / 12;
            String label = months == 1 ? String.format(Locale.CHINA, "%d-%02d", year, start % 12 + 1)
                    : months == 3 ? year + "Q" + (start % 12 / 3 + 1) : String.valueOf(year);
            rows.add(new String[]{label, String.valueOf(income[i]), String.valueOf(expense[i])});
        }
        return rows;
    }

    /** The index of the period that the date text falls into, or -1 outside them or unreadable. */
    private static int slot(String date, int last, int months, int n) {
        if (date == null || date.length() < 7) return -1;
        int month;
        try {
            month = Integer.parseInt(date.substring(0, 4)) * 12 + Integer.parseInt(date.substring(5, 7)) - 1;
        } catch (NumberFormatException e) {
            return -1;
        }
        int back = (last - (month - month % months)) / months;
        return back >= 0 && back < n ? n - 1 - back : -1;
    }
}
