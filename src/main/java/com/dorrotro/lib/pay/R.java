package com.dorrotro.lib.pay;

public final class R
{
  private R() {}

  public static final class string
  {
    public static final int pay_wx_error = 2131822349;


    private string() {}
  }

  public static final class style
  {
    public static final int AppBaseTheme = 2131886097;
    public static final int AppTheme = 2131886103;
    public static final int PayTheme = 2131886457;
    public static final int Theme = 2131886656;

    private style() {}
  }

  public static final class layout
  {
    public static final int activity_pingpp_payment = 2131492979;


    private layout() {}
  }

  public static final class id
  {
    public static final int pingpp_back = 2131297918;
    public static final int pingpp_progressbar = 2131297919;
    public static final int pingpp_title = 2131297920;
    public static final int pingpp_webView = 2131297921;


    private id() {}
  }

  public static final class drawable
  {
    public static final int pingpp_back = 2131232284;
    public static final int tips_bg = 2131232597;


    private drawable() {}
  }

  public static final class dimen
  {
    public static final int activity_horizontal_margin = 2131165263;
    public static final int activity_vertical_margin = 2131165265;


    private dimen() {}
  }
}
