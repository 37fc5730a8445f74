// Stand-in for PictureSelector v3 ValueOf: lenient number conversion.
package ya;

public final class t_2 {
  private t_2() {}

  /** toLong: numbers as they are, strings parsed, anything else 0 */
  public static long e(Object o) {
    if (o instanceof Number) return ((Number) o).longValue();
    if (o == null) return 0;
    try {
      return Long.parseLong(o.toString().trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
