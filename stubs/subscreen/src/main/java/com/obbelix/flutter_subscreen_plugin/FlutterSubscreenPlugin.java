package com.obbelix.flutter_subscreen_plugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sub-screen plug-in (flutter_subscreen_plugin), which shows a second Flutter UI
 * on a customer display and registers the app's third-party plug-ins into that second engine. There
 * is no second display or engine here: the plug-in only keeps the plug-ins it was given.
 */
public class FlutterSubscreenPlugin implements FlutterPlugin {

    private static final List<FlutterPlugin> THIRD_PLUGINS = new ArrayList<>();

    /** Keeps the plug-ins for the sub-screen engine; the main engine's registry is not changed. */
    public static void registerThirdPlugins(List<FlutterPlugin> plugins, PluginRegistry registry) {
        synchronized (THIRD_PLUGINS) {
            THIRD_PLUGINS.clear();
            THIRD_PLUGINS.addAll(plugins);
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
