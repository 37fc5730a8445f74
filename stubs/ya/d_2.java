// Stand-in for PictureSelector v3 DateUtils: time-based file names.
package ya;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class d_2 {
  private static final AtomicInteger COUNTER = new AtomicInteger();

  private d_2() {}

  /** getCreateFileName: prefix + date-time to the millisecond + a counter, unique in this process. */
  public static String c(String prefix) {
    String time = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    return (prefix == null ? "" : prefix) + time + "_" + (COUNTER.incrementAndGet() % 1000);
  }
}
