package com.weltanix.zc.lib_service;

/** Resource ids of the lib_service module. */
public final class R {
  private R() {}
}
