package com.valbelia.websocket.common.util;

/**
 * 消息ID生成：当前毫秒数 * 1000 + 同一毫秒内的序号，本进程内单调递增且不重复。
 */
public class MsgIdHelper {

    private static long lastTime = 0L;

    private static long sequence = 0L;

    public static synchronized Long getMsgId() {
        long now = System.currentTimeMillis();
        if (now > lastTime) {
            lastTime = now;
            sequence = 0L;
        } else if (++sequence >= 1000) {
            // 同一毫秒内序号用完，借用下一毫秒
            lastTime++;
            sequence = 0L;
        }
        return lastTime * 1000 + sequence;
    }

    public static String getMsgIdStr() {
        return String.valueOf(getMsgId());
    }
}
