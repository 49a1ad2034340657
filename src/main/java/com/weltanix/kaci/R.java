package com.weltanix.kaci;

/** Resource ids of the kaci application. */
public final class R {
  private R() {}
  /** Boolean resources. */
  public static final class bool {

    public static int autoShowSubScreenWhenInit = 0x7f040002;
    private bool() {}
  }

  /** Fields for drawable files, like png, nine-patch, etc. */
  public static final class drawable {

    public static int launch_background = 0x7f070057;
    public static int splash_bg = 0x7f070064;
    private drawable() {}
  }

  /** Fields for mipmap files, like the launcher icon. */
  public static final class mipmap {

    public static int ic_launcher = 0x7f0c0000;
    private mipmap() {}
  }

  /** String resources. */
  public static final class string {

    public static int app_name = 0x7f0d001c;
    public static int running = 0x7f0d001d;
    private string() {}
  }

  /** Fields for app themes. */
  public static final class style {

    public static int LaunchTheme = 0x7f0e00a1;
    public static int NormalTheme = 0x7f0e00a2;
    private style() {}
  }

  /** Fields for xml files. */
  public static final class xml {

    public static int device_filter = 0x7f100000;
    public static int file_provider_path = 0x7f100001;
    public static int network_security_config = 0x7f100003;
    private xml() {}
  }
}
