package com.lzf.easyfloat;

public final class R {
  private R() {}

  public static final class attr {
    public static int arcWidth = 0x7f040052;

    public static int circleColor = 0x7f04018c;

    public static int closeShapeType = 0x7f0401aa;

    public static int dotAngle = 0x7f040270;

    public static int dotSize = 0x7f040271;

    public static int durationTime = 0x7f040295;

    public static int inRangeColor = 0x7f040383;

    public static int loadingColor = 0x7f040449;

    public static int normalColor = 0x7f040512;

    public static int progressBgColor = 0x7f040573;

    public static int progressColor = 0x7f040574;

    public static int progressText = 0x7f040576;

    public static int progressTextColor = 0x7f040577;

    public static int progressTextSize = 0x7f040578;

    public static int progressWidth = 0x7f040579;

    public static int radius = 0x7f040586;

    public static int zoomSize = 0x7f040889;

    private attr() {}
  }

  public static final class drawable {
    public static int add_normal = 0x7f080081;

    public static int add_selected = 0x7f080083;

    public static int icon_delete_normal = 0x7f0803cc;

    public static int icon_delete_selected = 0x7f0803cd;

    private drawable() {}
  }

  public static final class ViewId {
    public static int circle = 0x7f0a03c1;

    public static int iv_add = 0x7f0a087a;

    public static int iv_delete = 0x7f0a0884;

    public static int oval = 0x7f0a0b84;

    public static int rect = 0x7f0a0cf0;

    public static int tv_add = 0x7f0a1064;

    public static int tv_delete = 0x7f0a1079;

    private ViewId() {}
  }

  public static final class layout {
    public static int default_add_layout = 0x7f0d00dd;

    public static int default_close_layout = 0x7f0d00de;

    private layout() {}
  }

  public static final class string {
    public static int add_floating_window = 0x7f13001e;

    public static int app_name = 0x7f130025;

    public static int delete_floating_window = 0x7f1300c3;

    private string() {}
  }

  public static final class styleable {
    public static int CircleLoadingView_arcWidth = 0;

    public static int CircleLoadingView_dotAngle = 1;

    public static int CircleLoadingView_dotSize = 2;

    public static int CircleLoadingView_durationTime = 3;

    public static int CircleLoadingView_loadingColor = 4;

    public static int DefaultCloseView_closeShapeType = 0;

    public static int DefaultCloseView_inRangeColor = 1;

    public static int DefaultCloseView_normalColor = 2;

    public static int DefaultCloseView_zoomSize = 3;

    public static int TasksCompletedView_circleColor = 0;

    public static int TasksCompletedView_progressBgColor = 1;

    public static int TasksCompletedView_progressColor = 2;

    public static int TasksCompletedView_progressText = 3;

    public static int TasksCompletedView_progressTextColor = 4;

    public static int TasksCompletedView_progressTextSize = 5;

    public static int TasksCompletedView_progressWidth = 6;

    public static int TasksCompletedView_radius = 7;

    public static int[] CircleLoadingView = {
      0x7f040052, 0x7f040270, 0x7f040271, 0x7f040295,
      0x7f040449
    };

    public static int[] DefaultCloseView = {
      0x7f0401aa, 0x7f040383, 0x7f040512, 0x7f040889
    };

    public static int[] TasksCompletedView = {
      0x7f04018c, 0x7f040573, 0x7f040574, 0x7f040576,
      0x7f040577, 0x7f040578, 0x7f040579, 0x7f040586
    };

    private styleable() {}
  }
}
