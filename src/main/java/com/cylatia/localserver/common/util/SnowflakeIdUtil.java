/*
 * Generates 64-bit, time-ordered IDs from the milliseconds since a fixed start, a machine id and a
 * per-millisecond sequence. Each instance keeps its own sequence and last timestamp. nextId is
 * synchronized, so threads sharing one instance take turns updating that state.
 */
package com.cylatia.localserver.common.util;

public class SnowflakeIdUtil {

        /**
         * 开始时间截 (2020-01-01)
         */
        private final static long START_TIMESTAMP = 1577836800000L;
        /**
         * 机器id所占的位数
         */
        private final static long MACHINE_BIT = 10L;
        /**
         * 序列在id中占的位数
         */
        private final static long SEQUENCE_BIT = 12L;
        /**
         * 支持的最大机器id，结果是1023 (这个移位算法可以很快的计算出几位二进制数所能表示的最大十进制数)
         */
        private final static long MAX_MACHINE_NUM = ~(-1L << MACHINE_BIT);
        /**
         * 生成序列的掩码，这里为4095
         */
        private final static long MAX_SEQUENCE = ~(-1L << SEQUENCE_BIT);
        /**
         * 机器Id的偏移量
         */
        private final static long MACHINE_LEFT = SEQUENCE_BIT;
        /**
         * 时间戳的偏移量
         */
        private final static long TIMESTAMP_LEFT = SEQUENCE_BIT + MACHINE_BIT;
        /**
         * 序列号
         */
        private long sequence = 0L;
        /**
         * 上一次时间戳
         */
        private long lastTimestamp = -1L;

        private final long machineId;

        /**
         * Accepts machine ids 0 to 1023, the values that fit in the 10 machine bits.
         */
        public SnowflakeIdUtil(long machineId) {
            // 校验
            if (machineId > MAX_MACHINE_NUM || machineId < 0) {
                throw new IllegalArgumentException("机器ID不能大于1023或小于0");
            }
            this.machineId = machineId;
        }

        /**
         * 产生下一个ID
         */
        public synchronized long nextId() {
            long currentTimestamp = getNewTimestamp();
            // 检查时钟是否回拨
            if (currentTimestamp < lastTimestamp) {
                // If the clock has moved back since the last ID, no ID is made, because an earlier
                // timestamp could repeat one already issued.
                throw new RuntimeException("时钟向后移动，拒绝生成ID");
            }

            if (currentTimestamp == lastTimestamp) {
                // 同一毫秒内，序列号自增
                sequence = (sequence + 1) & MAX_SEQUENCE;
                // After 4095 the mask wraps the sequence to 0, so the 4097th call in one
                // millisecond waits for the next millisecond and uses sequence 0 there.
                if (sequence == 0) {
                    // 序列号用尽，阻塞到下一毫秒
                    currentTimestamp = getNextMill();
                }
            } else {
                // 不同毫秒，重置序列号
                sequence = 0L;
            }

            // Stored after any wait, so the next call compares against the millisecond actually
            // used. Subtraction binds before the shift, so the layout is (elapsed ms << 22) |
            // (machineId << 12) | sequence; for example, 1000 ms, machine 5 and sequence 3 give
            // 4194304000 + 20480 + 3 = 4194324483.
            lastTimestamp = currentTimestamp;

            // 组装ID：时间戳-机器ID-序列号
            return (currentTimestamp - START_TIMESTAMP << TIMESTAMP_LEFT)
                    | (machineId << MACHINE_LEFT)
                    | sequence;
        }

        /**
         * 自旋到下一毫秒
         */
        private long getNextMill() {
            long mill = getNewTimestamp();
            // Busy-waits without sleeping until the clock passes lastTimestamp.
            while (mill <= lastTimestamp) {
                mill = getNewTimestamp();
            }
            return mill;
        }

        /**
         * 获取当前时间戳
         */
        private long getNewTimestamp() {
            return System.currentTimeMillis();
        }
}
