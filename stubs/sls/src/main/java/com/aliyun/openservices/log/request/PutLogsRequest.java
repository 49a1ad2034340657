package com.aliyun.openservices.log.request;

import com.aliyun.openservices.log.common.LogItem;
import com.aliyun.openservices.log.common.TagContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Aliyun SLS client's put-logs request (see {@code com.aliyun.openservices.log.Client}):
 * one log group for a project's log store, with its topic, source and tags.
 */
public class PutLogsRequest {

    private final String project;

    private final String logStore;

    private final String topic;

    private final String source;

    private final List<LogItem> logItems;

    private List<TagContent> tags = new ArrayList<>();

    public PutLogsRequest(String project, String logStore, String topic, String source, List<LogItem> logItems) {
        this.project = project;
        this.logStore = logStore;
        this.topic = topic;
        this.source = source;
        this.logItems = new ArrayList<>(logItems);
    }

    public void SetTags(List<TagContent> tags) {
        this.tags = new ArrayList<>(tags);
    }

    public String getProject() {
        return project;
    }

    public String getLogStore() {
        return logStore;
    }

    public String getTopic() {
        return topic;
    }

    public String getSource() {
        return source;
    }

    public List<LogItem> getLogItems() {
        return logItems;
    }

    public List<TagContent> getTags() {
        return tags;
    }
}
