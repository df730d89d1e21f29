package tai.mengzhu.circle.stats;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the records (kept as yyyy-MM-dd text) and the figures computed from the stored records.
 */
public final class StatisticsHelper {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static String today() {
        return dateFormat.format(new Date());
    }
}
