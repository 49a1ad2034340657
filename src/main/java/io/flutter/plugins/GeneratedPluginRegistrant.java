package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's Flutter plug-ins that have Android code, as the Flutter tool lists them; FlutterActivity
 * registers them on its engine in configureFlutterEngine. A plug-in that fails to register is
 * logged and the rest are still registered.
 */
public final class GeneratedPluginRegistrant {
  private static final String TAG = "GeneratedPluginRegistrant";

  public static void registerWith(FlutterEngine flutterEngine) {
    try {
      flutterEngine.getPlugins().add(new com.tencent.rflutter.apm.base.RMonitorBasePlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin com.tencent.rflutter.apm.base.RMonitorBasePlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new com.tencent.flutter.apm.TFlutterApmPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin com.tencent.flutter.apm.TFlutterApmPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new com.obbelix.flutter_subscreen_plugin.FlutterSubscreenPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin com.obbelix.flutter_subscreen_plugin.FlutterSubscreenPlugin", e);
    }
  }
}
