/*
 * Formats times as text and splits text at a separator.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public final class TimeFormat {
    /** Returns the date and time as "yyyy-mm-dd hh:mm", with ":ss" when seconds is set. */
    public static String format(long millis, boolean seconds) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(millis));
        String s = c.get(Calendar.YEAR) + "-" + two(c.get(Calendar.MONTH) + 1) + "-" + two(c.get(Calendar.DAY_OF_MONTH))
                + " " + two(c.get(Calendar.HOUR_OF_DAY)) + ":" + two(c.get(Calendar.MINUTE));
        return seconds ? s + ":" + two(c.get(Calendar.SECOND)) : s;
    }

    private static String two(int n) {
        return (n < 10) ? "0" + n : Integer.toString(n);
    }

    /** Splits the text at every separator; "a||b" gives "a", "" and "b". */
    public static String[] split(String text, char separator) {
        Vector parts = new Vector();
        int start = 0;
        for (int i; (i = text.indexOf(separator, start)) >= 0; start = i + 1) parts.addElement(text.substring(start, i));
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
