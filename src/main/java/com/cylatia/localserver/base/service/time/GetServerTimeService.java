/*
 * Checks the local clock against a cloud timestamp on a shared pool thread. When the two are more
 * than 300 seconds apart, it tries to set the operating-system clock to the cloud time with a date
 * command. A second reading then decides whether the change took; if the gap is still over 300
 * seconds, a time-check tip with both times is pushed on the tp_get_server_time WebSocket topic.
 * modifyLocalTime picks the command by OS name, and awaitCommand caps each wait at 10 seconds.
 */
package com.cylatia.localserver.base.service.time;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.util.TimeUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class GetServerTimeService {
    /**
     * Returns at once: the comparison and any clock change run later on
     * ThreadPoolConfig.taskThreadPool, so the caller never sees their outcome.
     */
    public void getServerTime(Long cloudTime) {
        ThreadPoolConfig.taskThreadPool.execute(() -> {
            try {
                // 获取本地时间
                Long localTime = TimeUtil.currentDateTime();
                long diffSeconds = TimeUtil.getSecondDifference(localTime, cloudTime);

                // Math.abs makes the limit two-sided: a local clock 400 seconds ahead or 400
                // seconds behind both exceed 300 and trigger the change.
                if (Math.abs(diffSeconds) > 300) {
                    log.warn("服务器时间与本地时间相差过大！localTime:{}-cloudTime:{}", localTime, cloudTime);
                    //修改本地时间
                    modifyLocalTime(cloudTime);
                    //重新获取本地时间
                    Long newLocalTime = TimeUtil.currentDateTime();
                    // modifyLocalTime waits (up to 10 s) for the OS command to finish, so this second reading
                    // shows the clock after the change.
                    diffSeconds = TimeUtil.getSecondDifference(newLocalTime, cloudTime);
                    if (Math.abs(diffSeconds) > 300) {
                        //本地时间修改异常，提示用户
                        log.warn("服务器时间与本地时间相差过大！本地时间：{}，服务器时间：{}", newLocalTime, cloudTime);
                        WsServerManager.sendTopicMsg(
                                "tp_get_server_time",
                                JSONObject.toJSONString(PushMessage.createTimeCheckTipsMessage(cloudTime, newLocalTime))
                        );
                    }
                }
            } catch (Exception e) {
                // Any exception, including the IOException from starting the command, ends here
                // and is only logged.
                log.error("获取服务器时间错误：", e);
            }
        });
    }

    public void modifyLocalTime(Long cloudTime) throws IOException {
        String[] times = TimeUtil.toTimeStr(cloudTime).split(" ");
        String date = "", time = "";
        if (times.length == 2) {
            date = times[0];
            time = times[1];
        }
        // Names matching neither windows nor linux run no command, so the clock stays as it was.
        String os = System.getProperty("os.name").toLowerCase();
        if (os.contains("windows")) {
            String dateTime = date + " " + time;
            String modifyDate = "cmd /c date " + date + " && time " + time;
            awaitCommand(Runtime.getRuntime().exec(modifyDate));
            System.out.println("系统时间已更改为: " + dateTime);
        } else if (os.contains("linux")) {
            String[] commandDate = {"/bin/sh", "-c", "sudo date -s \"" + date + " " + time + "\""};
            awaitCommand(Runtime.getRuntime().exec(commandDate));
            System.out.println("系统时间已更改为: " + date + " " + time);
        }
    }

    private static void awaitCommand(Process process) {
        try {
            // Bounded: a command that waits for input (a sudo password, cmd's date prompt) must
            // not hold the pool thread.
            process.waitFor(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
