package com.aliyun.openservices.log.common;

import java.util.ArrayList;

/**
 * Stand-in for the Aliyun SLS client's log item (see {@code com.aliyun.openservices.log.Client}):
 * a time in epoch seconds and its key/value contents.
 */
public class LogItem {

    private int time;

    private final ArrayList<LogContent> contents = new ArrayList<>();

    public void SetTime(int time) {
        this.time = time;
    }

    public void PushBack(String key, String value) {
        contents.add(new LogContent(key, value));
    }

    public ArrayList<LogContent> GetLogContents() {
        return contents;
    }

    public int getTime() {
        return time;
    }
}
