// Stand-in for PictureSelector v3 SelectorProviders: holds the current SelectorConfig.
package ka;

public final class g_2 {
  private static final g_2 INSTANCE = new g_2();
  private f_2 config = new f_2();

  private g_2() {}

  /** getInstance */
  public static g_2 c() {
    return INSTANCE;
  }

  /** getSelectorConfig */
  public synchronized f_2 d() {
    return config;
  }

  /** Starts a fresh config for a new selection. */
  public synchronized f_2 reset() {
    config = new f_2();
    return config;
  }
}
