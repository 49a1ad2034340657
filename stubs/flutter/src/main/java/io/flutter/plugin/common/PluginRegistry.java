package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's v1 plug-in registry, of which the app uses only the permission-result
 * listener (and the registry as a parameter type).
 */
public interface PluginRegistry {

    interface RequestPermissionsResultListener {
        /** True when this listener handled the result. */
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
