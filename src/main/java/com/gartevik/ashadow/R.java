package com.gartevik.ashadow;

public final class R {

  private R() {
  }

  public static final class attr {

    private attr() {
    }

    public static final int layout_noSolid = 0x7f030383;

    public static final int layout_roundRadius = 0x7f030385;

    public static final int layout_roundRadiusLB = 0x7f030386;

    public static final int layout_roundRadiusLT = 0x7f030387;

    public static final int layout_roundRadiusRB = 0x7f030388;

    public static final int layout_roundRadiusRT = 0x7f030389;

    public static final int layout_shadowColor = 0x7f03038c;

    public static final int layout_shadowRadius = 0x7f03038d;

    public static final int layout_shadowX = 0x7f03038e;

    public static final int layout_shadowY = 0x7f03038f;

    public static final int layout_solidColor = 0x7f030390;

    public static final int layout_spaceShadow = 0x7f030391;
  }

  public static final class string {

    private string() {
    }

    public static final int app_name = 0x7f100024;
  }

  public static final class styleable {

    private styleable() {
    }

    public static final int[] ShadowLayout_Layout = new int[] {
      0x7f030383, 0x7f030385, 0x7f030386, 0x7f030387, 0x7f030388, 0x7f030389,
      0x7f03038c, 0x7f03038d, 0x7f03038e, 0x7f03038f, 0x7f030390, 0x7f030391
    };

    public static final int ShadowLayout_Layout_layout_noSolid = 0x00000000;

    public static final int ShadowLayout_Layout_layout_roundRadius = 0x00000001;

    public static final int ShadowLayout_Layout_layout_roundRadiusLB = 0x00000002;

    public static final int ShadowLayout_Layout_layout_roundRadiusLT = 0x00000003;

    public static final int ShadowLayout_Layout_layout_roundRadiusRB = 0x00000004;

    public static final int ShadowLayout_Layout_layout_roundRadiusRT = 0x00000005;

    public static final int ShadowLayout_Layout_layout_shadowColor = 0x00000006;

    public static final int ShadowLayout_Layout_layout_shadowRadius = 0x00000007;

    public static final int ShadowLayout_Layout_layout_shadowX = 0x00000008;

    public static final int ShadowLayout_Layout_layout_shadowY = 0x00000009;

    public static final int ShadowLayout_Layout_layout_solidColor = 0x0000000a;

    public static final int ShadowLayout_Layout_layout_spaceShadow = 0x0000000b;

    public static final int[] ShadowLinearLayout_Layout = new int[] {
      0x7f030383, 0x7f030385, 0x7f030386, 0x7f030387, 0x7f030388, 0x7f030389,
      0x7f03038c, 0x7f03038d, 0x7f03038e, 0x7f03038f, 0x7f030390
    };

    public static final int ShadowLinearLayout_Layout_layout_noSolid = 0x00000000;

    public static final int ShadowLinearLayout_Layout_layout_roundRadius = 0x00000001;

    public static final int ShadowLinearLayout_Layout_layout_roundRadiusLB = 0x00000002;

    public static final int ShadowLinearLayout_Layout_layout_roundRadiusLT = 0x00000003;

    public static final int ShadowLinearLayout_Layout_layout_roundRadiusRB = 0x00000004;

    public static final int ShadowLinearLayout_Layout_layout_roundRadiusRT = 0x00000005;

    public static final int ShadowLinearLayout_Layout_layout_shadowColor = 0x00000006;

    public static final int ShadowLinearLayout_Layout_layout_shadowRadius = 0x00000007;

    public static final int ShadowLinearLayout_Layout_layout_shadowX = 0x00000008;

    public static final int ShadowLinearLayout_Layout_layout_shadowY = 0x00000009;

    public static final int ShadowLinearLayout_Layout_layout_solidColor = 0x0000000a;

    public static final int[] ShadowRelativeLayout_Layout = new int[] {
      0x7f030383, 0x7f030385, 0x7f030386, 0x7f030387, 0x7f030388, 0x7f030389,
      0x7f03038c, 0x7f03038d, 0x7f03038e, 0x7f03038f, 0x7f030390
    };

    public static final int ShadowRelativeLayout_Layout_layout_noSolid = 0x00000000;

    public static final int ShadowRelativeLayout_Layout_layout_roundRadius = 0x00000001;

    public static final int ShadowRelativeLayout_Layout_layout_roundRadiusLB = 0x00000002;

    public static final int ShadowRelativeLayout_Layout_layout_roundRadiusLT = 0x00000003;

    public static final int ShadowRelativeLayout_Layout_layout_roundRadiusRB = 0x00000004;

    public static final int ShadowRelativeLayout_Layout_layout_roundRadiusRT = 0x00000005;

    public static final int ShadowRelativeLayout_Layout_layout_shadowColor = 0x00000006;

    public static final int ShadowRelativeLayout_Layout_layout_shadowRadius = 0x00000007;

    public static final int ShadowRelativeLayout_Layout_layout_shadowX = 0x00000008;

    public static final int ShadowRelativeLayout_Layout_layout_shadowY = 0x00000009;

    public static final int ShadowRelativeLayout_Layout_layout_solidColor = 0x0000000a;
  }
}
