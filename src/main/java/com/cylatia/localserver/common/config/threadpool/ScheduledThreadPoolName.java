/*
 * Names used by ThreadPoolConfig as thread-name prefixes, giving threads such as
 * "taskThreadPool-0". TIMELY_TASK_THREAD_POOL names the message pool. TASK_SCHEDULED_THREAD_POOL
 * is not passed there, because the scheduled pool writes its prefix directly.
 */
package com.cylatia.localserver.common.config.threadpool;

public class ScheduledThreadPoolName {

    public static final String TASK_SCHEDULED_THREAD_POOL = "TaskScheduledThreadPool";

    public static final String TASK_THREAD_POOL = "taskThreadPool";

    public static final String TIMELY_TASK_THREAD_POOL = "timelyTaskThreadPool";

    public static final String SYNC_ORG_DATA_TASK_SCHEDULED_THREAD_POOL = "syncOrgDataTaskScheduledThreadPool";
    public static final String PRINT_TASK_THREAD_POOL = "printTaskThreadPool";

    /**
     * 异步处理任务线程池
     */
    public static final String ASYNC_PROCESS_THREAD_POOL = "asyncProcessThreadPool";

    public static final String ORDER_UPLOAD_TASK_THREAD_POOL = "orderUploadTaskThreadPool";
}
