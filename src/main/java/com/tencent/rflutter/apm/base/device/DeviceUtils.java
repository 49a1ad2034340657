package com.tencent.rflutter.apm.base.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Device facts for the getDeviceInfo reply (what the device is) and the getDeviceStatus reply (its
 * memory now), each as a map the standard codec can send.
 */
public class DeviceUtils {

    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo info = new DeviceInfo();
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.manufacturer = Build.MANUFACTURER;
        info.osVersion = Build.VERSION.RELEASE;
        info.sdkInt = Build.VERSION.SDK_INT;
        return info;
    }

    public static DeviceStatus getDeviceStatus(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        DeviceStatus status = new DeviceStatus();
        status.totalMemory = memoryInfo.totalMem;
        status.availableMemory = memoryInfo.availMem;
        status.lowMemory = memoryInfo.lowMemory;
        return status;
    }

    public static class DeviceInfo {
        public String brand;
        public String model;
        public String manufacturer;
        public String osVersion;
        public int sdkInt;

        public Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("brand", brand);
            map.put("model", model);
            map.put("manufacturer", manufacturer);
            map.put("osVersion", osVersion);
            map.put("sdkInt", sdkInt);
            return map;
        }
    }

    public static class DeviceStatus {
        /** Bytes. */
        public long totalMemory;
        /** Bytes. */
        public long availableMemory;
        public boolean lowMemory;

        public Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("totalMemory", totalMemory);
            map.put("availableMemory", availableMemory);
            map.put("lowMemory", lowMemory);
            return map;
        }
    }
}
