// Stand-in for PictureSelector v3 MediaExtraInfo: width, height and duration of one media file.
package na;

public class b_2 {
  private final int width;
  private final int height;
  private final long duration;

  public b_2(int width, int height, long duration) {
    this.width = width;
    this.height = height;
    this.duration = duration;
  }

  /** duration in ms */
  public long a() { return duration; }
  /** height */
  public int b() { return height; }
  /** width */
  public int c() { return width; }
}
