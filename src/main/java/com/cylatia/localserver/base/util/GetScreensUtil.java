/*
 * Lists the attached screens as maps with screenType, screenWidth and screenHeight entries. When
 * the configured platform is Android, the framework is reached through reflection: the current
 * application gives the display service, and each of its displays supplies its pixel metrics. If
 * that path fails, a single default main screen sized from system properties takes its place.
 * Other platforms read the AWT screen devices, and a headless environment yields an empty list.
 * Non-primary screens are tagged ext on the AWT path and extension on the Android path.
 */
package com.cylatia.localserver.base.util;

import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.common.enums.PlatformType;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

/**
 * 获取屏幕信息工具类
 */
@Slf4j
public class GetScreensUtil {
    public static List<Map<String, Object>> getScreenResolution() {
        List<Map<String, Object>> list = new ArrayList<>();
        //处理安卓屏幕获取
        if (isAndroid()) {
            try {
                return getAndroidScreen();
            } catch (Exception e1) {
                log.error("Failed to get getAndroidScreen resolution", e1);
            }
        }
        try {
            // 检查是否支持图形环境
            if (GraphicsEnvironment.isHeadless()) {
                // In a headless environment getScreenDevices would throw HeadlessException, so an
                // empty list is returned first.
                return list;
            }
            GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] devices = env.getScreenDevices();
            GraphicsDevice primaryDev = env.getDefaultScreenDevice();
            for (int i = 0; i < devices.length; i++) {
                GraphicsDevice device = devices[i];
                DisplayMode displayMode = device.getDisplayMode();
                // Only the device equal to the default screen device is labelled main; every other
                // device is ext.
                boolean isPrimary = device.equals(primaryDev);
                Map<String, Object> map = new HashMap<>();
                map.put("screenType", isPrimary ? "main" : "ext");
                map.put("screenWidth", displayMode.getWidth());
                map.put("screenHeight", displayMode.getHeight());
                list.add(map);
            }
        } catch (Exception e) {
            log.error("Failed to get screen resolution", e);
        }

        return list;
    }

    /**
     * 检查是否是Android平台
     */
    private static boolean isAndroid() {
        // The platform comes from SaasIniProperties configuration, not from inspecting the running
        // VM.
        PlatformType platformType = SaasIniProperties.platformType;
        return platformType.equals(PlatformType.ANDROID);
    }

    /**
     * 获取Android设备屏幕信息
     */
    private static List<Map<String, Object>> getAndroidScreen() {
        List<Map<String, Object>> screens = new ArrayList<>();

        // Any reflection failure jumps to the catch, which appends a default screen; displays
        // already read stay in the list, so a failure on the second of two displays returns the
        // first display plus the default entry.
        try {
            // 使用反射获取Android上下文
            Object context = getAndroidContext();

            // 获取DisplayManager
            Object displayManager = context.getClass()
                    .getMethod("getSystemService", String.class)
                    .invoke(context, "display");

            // 获取所有显示设备
            Object[] displays = (Object[]) displayManager.getClass()
                    .getMethod("getDisplays")
                    .invoke(displayManager);

            // 获取主屏幕
            Class.forName("android.view.Display");
            // DisplayManager.getDisplay(int) is called with the DEFAULT_DISPLAY id so each listed
            // display can be compared against it below.
            Object defaultDisplay = displayManager.getClass()
                    .getMethod("getDisplay", int.class)
                    .invoke(displayManager, getDefaultDisplayIdConstant());

            // 遍历所有显示设备
            for (Object display : displays) {
                Map<String, Object> screenInfo = new HashMap<>();

                // 获取显示度量
                Object displayMetrics = getDisplayMetrics(display);

                // 获取宽度和高度
                Integer width = (Integer) displayMetrics.getClass()
                        .getField("widthPixels")
                        .get(displayMetrics);

                // Field.get boxes the int pixel fields, so the Integer casts hold.
                Integer height = (Integer) displayMetrics.getClass()
                        .getField("heightPixels")
                        .get(displayMetrics);

                // 判断是否是主屏幕
                boolean isDefault = display.equals(defaultDisplay);

                // 填充屏幕信息
                screenInfo.put("screenType", isDefault ? "main" : "extension");
                screenInfo.put("screenWidth", width);
                screenInfo.put("screenHeight", height);

                screens.add(screenInfo);
            }
        } catch (Exception e) {
            // Android获取失败时提供默认值
            Map<String, Object> defaultScreen = new HashMap<>();
            defaultScreen.put("screenType", "main");
            // The properties android.display.width and android.display.height override the 1920
            // and 1080 fallbacks; a non-numeric value makes parseInt throw out of this catch,
            // which getScreenResolution logs before trying the AWT path.
            defaultScreen.put("screenWidth", Integer.parseInt(System.getProperty("android.display.width", "1920")));
            defaultScreen.put("screenHeight", Integer.parseInt(System.getProperty("android.display.height", "1080")));
            screens.add(defaultScreen);
        }

        return screens;
    }

    /**
     * 获取Android的DEFAULT_DISPLAY常量值
     */
    private static int getDefaultDisplayIdConstant() throws Exception {
        try {
            // 尝试获取Display类的常量
            Class<?> displayClass = Class.forName("android.view.Display");
            // DEFAULT_DISPLAY is static, so the field is read with a null receiver and unboxed to
            // int.
            return (int) displayClass.getField("DEFAULT_DISPLAY").get(null);
        } catch (Exception e) {
            // 如果无法获取，返回标准值0
            return 0;
        }
    }

    /**
     * 获取Display对象的DisplayMetrics
     */
    private static Object getDisplayMetrics(Object display) throws Exception {
        // 尝试使用新的API获取
        try {
            Class<?> displayClass = display.getClass();
            // An empty DisplayMetrics is created and filled in place by getRealMetrics, which
            // reports the full display size; if that call fails, the catch retries with getMetrics
            // on a fresh instance.
            Object outMetrics = Class.forName("android.util.DisplayMetrics").newInstance();
            displayClass.getMethod("getRealMetrics",
                            Class.forName("android.util.DisplayMetrics"))
                    .invoke(display, outMetrics);
            return outMetrics;
        } catch (Exception e) {
            // 新API失败，使用旧API
            Object outMetrics = Class.forName("android.util.DisplayMetrics").newInstance();
            Class<?> displayClass = display.getClass();
            displayClass.getMethod("getMetrics",
                            outMetrics.getClass())
                    .invoke(display, outMetrics);
            return outMetrics;
        }
    }

    /**
     * 尝试获取Android应用上下文
     */
    private static Object getAndroidContext() throws Exception {
        // 尝试通过ActivityThread获取应用上下文
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        // currentActivityThread is static and invoked with a null receiver, and getApplication is
        // then called on the returned object; a null application makes the caller's getClass call
        // fail into its default-screen fallback.
        Object currentActivityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
        Object application = activityThreadClass.getMethod("getApplication").invoke(currentActivityThread);
        return application;
    }
}
