/*
 * Sends order-upload record rows with upload_status greater than 0 to an Aliyun Log Service
 * logstore, then deletes them. A static block builds one shared Client when the class loads. run
 * skips busy hours and runs without organization info. It turns each row into a LogItem tagged
 * with the organization's group and org fields, then sends them. Rows are deleted only after
 * PutLogs succeeds, so a failed send leaves them for the next run.
 */
package com.cylatia.localserver.task;

import com.aliyun.openservices.log.Client;
import com.aliyun.openservices.log.common.LogItem;
import com.aliyun.openservices.log.request.PutLogsRequest;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.enums.PlatformType;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrderUploadRecordDao;
import com.cylatia.localserver.dao.po.OrderUploadRecord;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 订单上传云端记录上传阿里云SLS
 */
public class OrderUploadRecords2SlsTask {
    private static final String logStore = "pos-order-upload-record-log";
    private static final String project = "kaci-pos";
    private static final Logger log = LoggerFactory.getLogger(OrderUploadRecords2SlsTask.class);
    static OrderUploadRecordDao orderUploadRecordDao = OrderUploadRecordDao.getInstance();

    /**
     * Stays null if construction fails in the static block. run would then throw at PutLogs; the
     * error is caught and logged, and the rows are kept.
     */
    static Client client;

    static {
        PlatformType platformType = SaasIniProperties.platformType;
        // Android uses protocol type 0 (http). Other platforms use type 1 (https). The endpoint
        // comes from -DSLS_ENDPOINT.
        Integer slsProtocolType = (PlatformType.ANDROID.equals(platformType) ? 0 : 1);
        // A missing property gives null, which is passed to the Client unchanged.
        String endpoint = System.getProperty("SLS_ENDPOINT");
        try {
            client = new Client(endpoint, "YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET", slsProtocolType);
            log.info("init aliyun sls client success-------------------------------------{}",Thread.currentThread().getName());
        } catch (Exception e) {
            log.error("init aliyun sls client failed", e);
        }
    }

    public static void run() {
        MDCUtils.putTraceId();
        try {
            if (TimeUtil.isBusyTime()) {
                return;
            }
            if (null == BizBaseUtil.getOrgInfo()) {
                log.info("order upload records orgInfo is null ......");
                return;
            }
            QueryBuilder<OrderUploadRecord, Long> queryBuilder = orderUploadRecordDao.queryBuilder();
            Where<OrderUploadRecord, Long> where = queryBuilder.where();
            where.gt("upload_status", 0);
            // Rows with upload_status 0 or below are never selected, so they stay in the table.
            List<OrderUploadRecord> orderUploadRecords = queryBuilder.query();
            if (CollectionUtils.isEmpty(orderUploadRecords)) {
                return;
            }
            List<LogItem> logItems = new ArrayList<>();
            for (OrderUploadRecord orderUploadRecord : orderUploadRecords) {
                logStruct(orderUploadRecord, logItems);
            }
            // The inner loop moves the index straight to the end. All items therefore go into a
            // single request, and the while body runs once per call.
            int currentLogItemIndex = 0; // 当前处理的日志项的索引
            while (currentLogItemIndex < logItems.size()) {
                List<LogItem> currentLogItems = new ArrayList<>();
                for (; currentLogItemIndex < logItems.size(); currentLogItemIndex++) {
                    currentLogItems.add(logItems.get(currentLogItemIndex));
                }
                PutLogsRequest request = new PutLogsRequest(project, logStore, "localserver_pos_upload", "localserver_pos", currentLogItems);
                try {
                    // On success the whole queried list is deleted. On failure the index is
                    // already at the end, so the loop exits and the rows remain for the next run.
                    client.PutLogs(request);
                    log.info("Batch upload success: {}", logItems.size());
                    logItems.clear();
                    orderUploadRecordDao.delete(orderUploadRecords);  // 删除已上传的记录
                } catch (Exception e) {
                    log.error("Batch upload failed: ", e);
                }
            }

        } catch (Exception e) {
            log.error("Upload log sls failed.", e);
        }
    }
    /**
     * Appends one LogItem per record and reads the org info four times per record; run has already
     * checked that it is not null.
     */
    private static void logStruct(OrderUploadRecord orderUploadRecord, List<LogItem> logItems) {
        LogItem logItem = new LogItem();
        // 组装日志字段
        logItem.PushBack("group_id", String.valueOf(BizBaseUtil.getOrgInfo().getGroupId()));
        logItem.PushBack("group_name", BizBaseUtil.getOrgInfo().getGroupName());
        logItem.PushBack("org_id", String.valueOf(BizBaseUtil.getOrgInfo().getOrgId()));
        logItem.PushBack("org_name", BizBaseUtil.getOrgInfo().getOrgName());
        logItem.PushBack("order_no", orderUploadRecord.getOrderNo());
        logItem.PushBack("client_type", String.valueOf(orderUploadRecord.getClientType()));
        logItem.PushBack("checkout_time", String.valueOf(orderUploadRecord.getCheckoutTime()));
        logItem.PushBack("upload_start_time", String.valueOf(orderUploadRecord.getUploadStartTime()));
        logItem.PushBack("upload_complete_time", String.valueOf(orderUploadRecord.getUploadCompleteTime()));
        logItem.PushBack("upload_take_time", String.valueOf(orderUploadRecord.getUploadTakeTime()));
        logItem.PushBack("upload_status", String.valueOf(orderUploadRecord.getUploadStatus()));
        logItem.PushBack("upload_fail_reason", orderUploadRecord.getUploadFailReason());
        logItem.PushBack("pos_vision", orderUploadRecord.getPosVision());
        logItem.PushBack("upload_num", String.valueOf(orderUploadRecord.getUploadNum()));
        logItem.PushBack("device_name", orderUploadRecord.getDeviceName());
        logItem.PushBack("work_date", String.valueOf(orderUploadRecord.getWorkDate()));
        logItem.PushBack("order_model", "1");
        // The log time is the send time in epoch seconds, not the record's own times; for example,
        // 1700000000123 ms becomes 1700000000.
        logItem.SetTime((int) (System.currentTimeMillis() / 1000));
        logItems.add(logItem);
    }
}
