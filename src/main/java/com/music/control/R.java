package com.music.control;

public final class R {
  private R() {}

  public static final class drawable {
    public static int black_opacity = 0x7f080111;

    public static int next = 0x7f081be9;

    public static int pause = 0x7f081bff;

    public static int play = 0x7f081c05;

    public static int previous = 0x7f081c12;

    public static int skip_backward_10 = 0x7f081cc4;

    public static int skip_backward_30 = 0x7f081cc5;

    public static int skip_backward_5 = 0x7f081cc6;

    public static int skip_forward_10 = 0x7f081cc7;

    public static int skip_forward_30 = 0x7f081cc8;

    public static int skip_forward_5 = 0x7f081cc9;

    public static int stop = 0x7f081cdf;

    private drawable() {}
  }

  public static final class string {
    public static int app_name = 0x7f130025;

    private string() {}
  }
}
