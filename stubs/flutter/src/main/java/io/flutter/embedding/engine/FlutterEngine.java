package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.LinkedHashMap;

/**
 * Stand-in for Flutter's FlutterEngine, without a Dart VM or rendering: the engine's messenger
 * ({@link DartExecutor}) and its plug-ins. {@link #attachToActivity}, {@link #detachFromActivity}
 * and {@link #onRequestPermissionsResult} stand for the real engine's activity control surface,
 * {@link #destroy} for its destroy.
 */
public class FlutterEngine {

    private final Context applicationContext;

    private final DartExecutor dartExecutor = new DartExecutor();

    private final Plugins plugins;

    private final List<io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener> permissionListeners =
            new CopyOnWriteArrayList<>();

    private ActivityPluginBinding activityBinding;

    public FlutterEngine(Context context) {
        this.applicationContext = context.getApplicationContext();
        plugins = new Plugins();
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    /** Attaches the activity; every activity-aware plug-in, present or added later, is told. */
    public void attachToActivity(Activity activity) {
        activityBinding = new ActivityPluginBinding() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void addRequestPermissionsResultListener(
                    io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener) {
                permissionListeners.add(listener);
            }
        };
        for (FlutterPlugin plugin : plugins.all()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    public void detachFromActivity() {
        if (activityBinding == null) {
            return;
        }
        for (FlutterPlugin plugin : plugins.all()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
        activityBinding = null;
        permissionListeners.clear();
    }

    /** Hands the activity's permission result to the listeners; true when one of them handled it. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;
        for (io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener : permissionListeners) {
            handled = listener.onRequestPermissionsResult(requestCode, permissions, grantResults) || handled;
        }
        return handled;
    }

    /** Detaches the activity, then every plug-in from the engine. */
    public void destroy() {
        detachFromActivity();
        for (FlutterPlugin plugin : plugins.all()) {
            plugin.onDetachedFromEngine(plugins.binding);
        }
        plugins.byClass.clear();
    }

    private class Plugins implements PluginRegistry {

        private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> byClass = new LinkedHashMap<>();

        private final FlutterPlugin.FlutterPluginBinding binding =
                new FlutterPlugin.FlutterPluginBinding(applicationContext, dartExecutor);

        @Override
        public void add(FlutterPlugin plugin) {
            if (has(plugin.getClass())) {
                return;
            }
            byClass.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(binding);
            if (plugin instanceof ActivityAware && activityBinding != null) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }

        @Override
        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return byClass.containsKey(pluginClass);
        }

        private List<FlutterPlugin> all() {
            return new java.util.ArrayList<>(byClass.values());
        }
    }
}
