/*
 * Formats an epoch-millisecond timestamp as "dd:MM:yy HH:mm" text in the JVM's default time zone.
 */
package eu.RenraNex.ClickeableJoinMessages.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
   public static String millsToDate(long mills){
      // A new formatter is made for each call because SimpleDateFormat is not thread-safe.
      SimpleDateFormat formatter = new SimpleDateFormat("dd:MM:yy HH:mm", Locale.UK);
      return formatter.format(new Date(mills));
   }
}
