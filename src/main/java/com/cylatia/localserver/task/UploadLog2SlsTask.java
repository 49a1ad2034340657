/*
 * Uploads the device's info log files to a log service, skipping lines already sent and sending
 * the newest file last. run asks getDirAllFileName for candidate names and passes each file to
 * uploadFile. uploadFile parses lines into timestamped records, merges multi-line blocks, and
 * sends them in size-limited batches from splitIntoBatches. A watermark in seconds, kept in
 * CacheUtil and in LocalCacheService, filters old lines. Only the newest file raises the
 * watermark, which is why it is ordered last.
 */
package com.cylatia.localserver.task;

import com.aliyun.openservices.log.Client;
import com.aliyun.openservices.log.common.LogItem;
import com.aliyun.openservices.log.common.TagContent;
import com.aliyun.openservices.log.request.PutLogsRequest;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.RandomHexGenerator;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dto.UploadLog2SlsTaskDto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadLog2SlsTask {

    private static final Logger log = LoggerFactory.getLogger(UploadLog2SlsTask.class);

    /**
     * Fixed project and log store passed to every PutLogsRequest.
     */
    private static final String project = "kaci-pos";
    private static final String logStore = "localserver-pos-log";
    private static final String TAG_PACK_ID = "__pack_id__";
    private static final String TAG_PACK_META = "__pack_meta__";
    private static String DATA_PATH = "/tmp/pos-localserver";
    /**
     * Limit of 8 MiB, compared against the key and value byte totals from estimateLogSize, not the
     * full request size.
     */
    private static final int MAX_BATCH_SIZE = 8 * 1024 * 1024;
    /**
     * Resolved when the class loads, so PosContext must already be able to supply the bean by
     * then.
     */
    static LocalCacheService localCacheService = PosContext.getBean(LocalCacheService.class);
    /**
     * JVM-wide sequence starting at 1, appended to each pack id so batches stay distinct across
     * files and runs.
     */
    private static final AtomicLong count = new AtomicLong(1);


    /**
     * One formatter per thread because SimpleDateFormat keeps parse state. uploadFile removes it
     * in its finally block, so each call starts with a fresh one.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = ThreadLocal.withInitial(
            () -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));

    // 初始化客户端
    static Client client = null;

    static {
        try {
            // Built once at class load; if construction throws, the error is only logged and
            // client stays null for the life of the class. The endpoint comes from -DSLS_ENDPOINT.
            client = new Client(System.getProperty("SLS_ENDPOINT"), "YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET", 1);
            log.info("init aliyun sls client success-------------------------------------{}", Thread.currentThread().getName());
        } catch (Exception e) {
            log.error("init aliyun sls client failed", e);
        }
    }

    public static void run() {
        try {
            // 如果门店组织配置没有，直接跳出不执行此任务
            if (BizBaseUtil.getOrgInfo() == null) {
                log.info("upload sls orgInfo is null ......");
                return;
            }
            // 获取需要上传的文件
            UploadLog2SlsTaskDto dto = getDirAllFileName();
            // The newest info file comes last in this list, so older files are sent before the
            // watermark moves to its last timestamp.
            for (String fileName : dto.getLogFileNames()) {
                File file = new File(getDataPath() + fileName);
                if (file.exists()) {
                    // A failure here only skips this file. It is not moved, so the next run
                    // retries it.
                    try {
                        // 执行上传
                        uploadFile(file, fileName.equals(dto.getMaxInfoFileName()));
                        File uploadedFile = new File(getDataPath() + "uploaded/" + fileName);
                        if (!uploadedFile.getParentFile().exists()) {
                            uploadedFile.getParentFile().mkdirs();
                        }
                        // The newest file stays in place because it may still be growing. Later
                        // runs re-read it and rely on the watermark to drop lines already sent.
                        if (!fileName.equals(dto.getMaxInfoFileName())) {
                            file.renameTo(uploadedFile);
                        }
                    } catch (Exception e) {
                        log.error("记录上传日志失败: upload failed: ", e);
                    }
                }
            }
        } catch (Exception e) {
            log.error("Upload log sls failed.", e);
        }
    }


    public static void uploadFile(File file, boolean isMaxInfoFile) throws Exception {
        // pos机唯一标识：渠道:设备名称
        String machineId = SaasIniProperties.platformType.name() + ":" + BizBaseUtil.getPosInfo().getDeviceInfo().getDeviceName();
        // 文件名称
        String fileName = file.getName();
        long originSecond = 0;
        List<LogItem> items = new ArrayList<>();
        boolean isNotLine = false;
        // 是否处于多行日志组装中
        boolean isCombining = false;

        StringBuilder combinedContent = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String currentLocalTimeStr;
                // A record line starts with a date and a time separated by a space, for example "2
                // parts of timestamp + message". Fewer than three parts, or a failed parse, marks
                // the line as a continuation.
                String[] parts = line.split(" ", 3);
                if (parts.length >= 3) {
                    currentLocalTimeStr = parts[0] + " " + parts[1];
                    try {
                        // Continuation lines do not change originSecond, so they inherit the time
                        // of the last timestamped line. Lines before any timestamp keep 0.
                        originSecond = DATE_FORMAT.get().parse(currentLocalTimeStr).getTime() / 1000;
                        isNotLine = false;
                    } catch (ParseException e) {
                        isNotLine = true;
                    }
                } else {
                    isNotLine = true;
                }
                // Looked up on every line, but the value does not change until the newest file
                // finishes, so every line in this call meets the same cutoff.
                Long bestNewLogUploadTimeStamp = CacheUtil.get(Long.class, "bestNewLogUploadTimeStamp");
                if (bestNewLogUploadTimeStamp == null) {
                    String timeStamp = localCacheService.get("bestNewLogUploadTimeStamp");
                    if (StringUtils.isNotBlank(timeStamp)) {
                        bestNewLogUploadTimeStamp = Long.parseLong(timeStamp);
                        CacheUtil.put(Long.class, "bestNewLogUploadTimeStamp", bestNewLogUploadTimeStamp);
                    } else {
                        bestNewLogUploadTimeStamp = System.currentTimeMillis() / 10000;
                        CacheUtil.put(Long.class, "bestNewLogUploadTimeStamp", bestNewLogUploadTimeStamp);
                    }

                }
                // Lines at or before the watermark are dropped, and so are their continuation
                // lines, because those carry the same originSecond.
                if (!(originSecond > bestNewLogUploadTimeStamp)) {
                    continue;
                }
                // 如果非换行日志再结尾记录异常组装
                if (!isNotLine && !(line.contains("\n") || line.contains("\t") || line.contains("ServiceRegistry") || line.contains("Exception") || line.contains("ERROR") | line.contains("StackTrace") | line.contains("Stack trace"))) {
                    // 记录换行日志上一行是否包含异常日志 true 已经记录上不需要再记录 false 表示之前没有异常组装，本次按正常处理
                    if (isCombining) {
                        logStruct(combinedContent.toString().trim(), (int) originSecond, items);
                        isCombining = false;
                    }
                    // A plain timestamped line closes any open block. The block is then stamped
                    // with this line's time rather than its own.
                    logStruct(line, (int) originSecond, items);
                } else {
                    // 组装模式遇到正常换行记录上一行日志
                    if (!isNotLine && isCombining) {
                        logStruct(combinedContent.toString().trim(), (int) originSecond, items);
                        isCombining = false;
                    }
                    // A new block starts from an empty buffer. A continuation line while a block
                    // is open only appends to it.
                    if (!isCombining) {
                        combinedContent.setLength(0);
                    }
                    combinedContent.append(line).append("\n");
                    isCombining = true;
                }
            }
            // 记录上次最后一行的异常日志
            if (isCombining) {
                // Flushes a block that runs to the end of the file, since no later line triggered
                // it.
                logStruct(combinedContent.toString().trim(), (int) originSecond, items);
            }
            // One id per file, shared by all its batches in the pack meta tag, so batches from one
            // upload can be matched.
            String uuid = UUIDUtils.getUUID();
            if (!items.isEmpty()) {
                for (List<LogItem> batch : splitIntoBatches(items)) {
                    PutLogsRequest request = new PutLogsRequest(project, logStore, machineId, fileName, batch);
                    request.SetTags(Arrays.asList(new TagContent(TAG_PACK_ID, RandomHexGenerator.generateRandomHex(16) + "-" + count.getAndIncrement()), new TagContent(TAG_PACK_META, uuid + " | " + BizBaseUtil.getPosInfo().getDeviceInfo().getIdentifyCode())));
                    client.PutLogs(request);
                }
            }
            // The watermark becomes the last line's time, whether or not that line was sent. It is
            // stored in both caches so it survives a restart.
            if (isMaxInfoFile) {
                CacheUtil.put(Long.class, "bestNewLogUploadTimeStamp", originSecond);
                localCacheService.set("bestNewLogUploadTimeStamp", originSecond);
            }
        } finally {
            // Discards this thread's formatter so pooled threads do not keep it.
            DATE_FORMAT.remove();
        }
    }


    /**
     * Fills batches greedily in input order. For item sizes of 5, 4 and 1 MiB the result is [5]
     * and then [4, 1]. An item over 8 MiB still gets its own batch, because the limit applies only
     * when the current batch is not empty.
     */
    private static List<List<LogItem>> splitIntoBatches(List<LogItem> allLogs) {
        List<List<LogItem>> batches = new ArrayList<>();
        List<LogItem> currentBatch = new ArrayList<>();
        long currentSize = 0;
        for (LogItem item : allLogs) {
            long itemSize = estimateLogSize(item);
            if (currentSize + itemSize > MAX_BATCH_SIZE && !currentBatch.isEmpty()) {
                // Copies the batch because currentBatch is cleared and reused for the next one.
                batches.add(new ArrayList<>(currentBatch));
                currentBatch.clear();
                currentSize = 0;
            }
            currentBatch.add(item);
            currentSize += itemSize;
        }
        if (!currentBatch.isEmpty()) {
            batches.add(currentBatch);
        }
        return batches;
    }

    private static long estimateLogSize(LogItem item) {
        // Counts the UTF-8 encoded bytes of keys and values.
        return item.GetLogContents().stream().mapToInt(content -> content.GetKey().getBytes(StandardCharsets.UTF_8).length + content.GetValue().getBytes(StandardCharsets.UTF_8).length).sum();
    }

    /**
     * 组装LogItem
     */
    private static void logStruct(String line, int unixTimeSeconds, List<LogItem> items) {
        LogItem logItem = new LogItem();
        logItem.PushBack("content", line);
        logItem.PushBack("groupId", String.valueOf(BizBaseUtil.getOrgInfo().getGroupId()));
        logItem.PushBack("groupName", BizBaseUtil.getOrgInfo().getGroupName());
        logItem.PushBack("orgId", String.valueOf(BizBaseUtil.getOrgInfo().getOrgId()));
        logItem.PushBack("orgName", BizBaseUtil.getOrgInfo().getOrgName());
        logItem.PushBack("pos-version", BizBaseUtil.getPosInfo().getDeviceInfo().getVersion());
        // The time is in seconds, taken from the line's parsed timestamp.
        logItem.SetTime(unixTimeSeconds);
        items.add(logItem);
    }


    /**
     * 获取当前log item对象的大小
     */
    private static long getLogItemSize(LogItem item) {
        // Measures the toString form of the item instead of summing its fields as estimateLogSize
        // does.
        return item.toString().getBytes(StandardCharsets.UTF_8).length;
    }


    /**
     * 获取当前目录下的所有日志文件并排除已经上传的文件
     */
    private static UploadLog2SlsTaskDto getDirAllFileName() {
        UploadLog2SlsTaskDto result = new UploadLog2SlsTaskDto();
        // listFiles returns null when the logs directory is missing, which turns into a
        // BusinessException that run logs.
        File[] allFiles = Optional.ofNullable(new File(getDataPath()).listFiles())
                .orElseThrow(() -> new BusinessException("-- Localserver上传日志到阿里sls - 查找日志文件路径不存在 - 查找路径 " + getDataPath()));
        // The newest file must split into five dot-separated parts, with part 2 not equal to
        // "info".
        result.setMaxInfoFileName(Arrays.stream(allFiles).map(File::getName)
                .filter(f -> f.contains("info"))
                .filter(f -> {
                    String[] elements = f.split("\\.");
                    if (elements.length != 5) {
                        return false;
                    }
                    return !"info".equalsIgnoreCase(elements[2]);
                }).max((f1, f2) -> {
                    String[] e1 = f1.split("\\.");
                    String[] e2 = f2.split("\\.");
                    // The dashless part 2 is followed by part 3 padded to five digits. Index 7
                    // gives "...00007" and index 12 gives "...00012", so the index cannot change
                    // the ordering given by part 2.
                    Long t1 = Long.parseLong(e1[2].replace("-", "") + String.format("%05d", Integer.parseInt(e1[3])));
                    Long t2 = Long.parseLong(e2[2].replace("-", "") + String.format("%05d", Integer.parseInt(e2[3])));
                    return t1.compareTo(t2);
                }).orElse(""));
        result.setLogFileNames(Arrays.stream(allFiles).map(File::getName)
                .filter(f -> f.contains("info"))
                .filter(f -> {
                    String[] split = f.split("\\.");
                    if (split.length != 5) {
                        return false;
                    }
                    // Upload candidates must have "info" as part 1. The next filter keeps only
                    // those whose dashless part 2 is greater than the TimeUtil value five days
                    // back with "00" appended.
                    return "info".equalsIgnoreCase(split[1]);
                })
                .filter(f -> Long.parseLong(f.split("\\.")[2].replace("-", "")) > Long.parseLong(TimeUtil.plusDays(Long.parseLong(TimeUtil.currentDate()), -5) + "00"))
                .sorted((f1, f2) -> Boolean.compare(f1.equals(result.getMaxInfoFileName()), f2.equals(result.getMaxInfoFileName())))
                .collect(Collectors.toList()));
        return result;
    }

    /**
     * 业务日志根目录
     *
     * @return 目录路径
     */
    private static String getDataPath() {
        if (StringUtils.isNotBlank(System.getProperty("dataPath"))) {
            // The dataPath system property overrides the default on every call and also changes
            // the static field.
            DATA_PATH = System.getProperty("dataPath");
        }
        if (!DATA_PATH.endsWith("/")) {
            DATA_PATH = DATA_PATH + "/";
        }
        // The trailing slash makes the appended "logs/" a subdirectory rather than part of the
        // last folder's name.
        return DATA_PATH + "logs/";
    }
}
