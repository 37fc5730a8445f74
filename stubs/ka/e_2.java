// Stand-in for PictureSelector v3 SelectMimeType: the choose modes.
package ka;

public final class e_2 {
  private e_2() {}

  /** ofAll */
  public static int a() { return 0; }
  /** ofAudio */
  public static int b() { return 3; }
  /** ofImage */
  public static int c() { return 1; }
  /** ofVideo */
  public static int d() { return 2; }
}
