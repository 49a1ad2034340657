package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's BinaryMessenger, the engine's message pipe to Dart. There is no Dart side
 * and no codec here: the messenger keeps each channel's handlers by channel name, in process, and
 * records the calls the platform side makes to Dart (see
 * {@link io.flutter.embedding.engine.dart.DartExecutor}, the one implementation).
 */
public interface BinaryMessenger {

    /** Sets (or, with null, removes) the handler that answers method calls on the channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sets (or, with null, removes) the handler that serves the event stream of the channel. */
    void setStreamHandler(String channel, EventChannel.StreamHandler handler);

    /** A call from the platform side to Dart on the channel; the stand-in records it and never replies. */
    void invokeMethod(String channel, MethodCall call, MethodChannel.Result callback);
}
