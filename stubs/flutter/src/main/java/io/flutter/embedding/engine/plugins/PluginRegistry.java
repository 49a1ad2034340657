package io.flutter.embedding.engine.plugins;

/**
 * Stand-in for Flutter's engine plug-in registry: the plug-ins of one engine, at most one of each
 * class.
 */
public interface PluginRegistry {

    /** Attaches the plug-in to the engine (and to the activity, when one is attached); a second plug-in of the same class is ignored. */
    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);
}
