package com.weltanix.kaci;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

/** Records what a plug-in answers on a method channel, or sends on an event channel. */
public class Recorder implements MethodChannel.Result, EventChannel.EventSink {

    /** The answers, in order: the value of success, "error:CODE", or "notImplemented". */
    public final List<Object> answers = new ArrayList<>();

    @Override
    public synchronized void success(Object result) {
        answers.add(result);
    }

    @Override
    public synchronized void error(String errorCode, String errorMessage, Object errorDetails) {
        answers.add("error:" + errorCode);
    }

    @Override
    public synchronized void notImplemented() {
        answers.add("notImplemented");
    }

    @Override
    public synchronized void endOfStream() {
        answers.add("endOfStream");
    }

    public synchronized Object last() {
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }
}
