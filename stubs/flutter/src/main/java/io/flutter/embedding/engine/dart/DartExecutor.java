package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Flutter's DartExecutor, the engine's messenger to Dart. With no Dart here it is an
 * in-process messenger keyed by channel name: the handlers set on each channel can be looked up and
 * called directly (as Dart's calls would arrive), and the calls made to Dart are recorded.
 */
public class DartExecutor implements BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> methodCallHandlers = new ConcurrentHashMap<>();

    private final Map<String, EventChannel.StreamHandler> streamHandlers = new ConcurrentHashMap<>();

    private final Map<String, List<MethodCall>> invokedMethods = new ConcurrentHashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            methodCallHandlers.remove(channel);
        } else {
            methodCallHandlers.put(channel, handler);
        }
    }

    @Override
    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    @Override
    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result callback) {
        List<MethodCall> calls = invokedMethods.computeIfAbsent(channel, k -> new ArrayList<>());
        synchronized (calls) {
            calls.add(call);
        }
    }

    /** The handler that answers calls on the channel, or null when none is set. */
    public MethodChannel.MethodCallHandler getMethodCallHandler(String channel) {
        return methodCallHandlers.get(channel);
    }

    /** The stream handler of the channel, or null when none is set. */
    public EventChannel.StreamHandler getStreamHandler(String channel) {
        return streamHandlers.get(channel);
    }

    /** The calls made to Dart on the channel, oldest first. */
    public List<MethodCall> getInvokedMethods(String channel) {
        List<MethodCall> calls = invokedMethods.getOrDefault(channel, new ArrayList<>());
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }
}
