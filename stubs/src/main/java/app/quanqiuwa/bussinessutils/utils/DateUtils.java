// Stand-in for the maker's business utils library (not served here): only the members this app calls.
package app.quanqiuwa.bussinessutils.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date text in the server's "yyyy-MM-dd HH:mm:ss" form. */
public class DateUtils {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";

    public static String formatLong2String(long millis) {
        return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date(millis));
    }

    public static String getCurrentTime() {
        return formatLong2String(System.currentTimeMillis());
    }

    /** True when date one is later than date two; false when either can't be read. */
    public static boolean isDateOneBigger(String one, String two) {
        Date d1 = parse(one);
        Date d2 = parse(two);
        return d1 != null && d2 != null && d1.after(d2);
    }

    /** True when the date falls on today's calendar day. */
    public static boolean isToday(String time) {
        String day = getYearToDay(time);
        return day.length() > 0 && day.equals(new SimpleDateFormat(DAY, Locale.CHINA).format(new Date()));
    }

    /** "2020-05-01 10:00:00" gives "2020-05-01"; unreadable text gives "". */
    public static String getYearToDay(String time) {
        Date date = parse(time);
        return date == null ? "" : new SimpleDateFormat(DAY, Locale.CHINA).format(date);
    }

    /** "2020-05-01 10:00:00" gives "05月01日 10:00"; unreadable text is returned as it is. */
    public static String getDepositTime(String time) {
        Date date = parse(time);
        return date == null ? time : new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(date);
    }

    // Reads the full form, or a date alone (taken as its midnight).
    private static Date parse(String time) {
        if (time == null || time.length() == 0) {
            return null;
        }
        try {
            return new SimpleDateFormat(FULL, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(DAY, Locale.CHINA).parse(time);
            } catch (ParseException e2) {
                return null;
            }
        }
    }
}
