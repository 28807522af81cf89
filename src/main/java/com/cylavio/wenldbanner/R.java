package com.cylavio.wenldbanner;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int autoTurnTime = 0x7f030053;
    public static final int canLoop = 0x7f030099;
    public static final int canTurn = 0x7f03009a;
    public static final int isTouchScroll = 0x7f0301ed;
    public static final int reverse = 0x7f030321;
    public static final int scrollDuration = 0x7f030344;
  }

  public static final class id {
    private id() {}

    public static final int tag = 0x7f08050f;
    public static final int vp_cylavio_banner = 0x7f080771;
  }

  public static final class layout {
    private layout() {}

    public static final int default_indicator = 0x7f0b0071;
    public static final int cylavio_banner = 0x7f0b019b;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_page_indicator = 0x7f0d0018;
    public static final int ic_page_indicator_focused = 0x7f0d0019;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f100079;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] cylavioBanner = { 0x7f030053, 0x7f030099, 0x7f03009a, 0x7f0301ed, 0x7f030321, 0x7f030344 };
    public static final int cylavioBanner_autoTurnTime = 0;
    public static final int cylavioBanner_canLoop = 1;
    public static final int cylavioBanner_canTurn = 2;
    public static final int cylavioBanner_isTouchScroll = 3;
    public static final int cylavioBanner_reverse = 4;
    public static final int cylavioBanner_scrollDuration = 5;
  }
}
