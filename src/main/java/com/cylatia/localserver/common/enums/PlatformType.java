/*
 * Names the two platforms, Android and Windows, with no data attached.
 */
package com.cylatia.localserver.common.enums;

public enum PlatformType {
    ANDROID,
    WINDOWS;
}
