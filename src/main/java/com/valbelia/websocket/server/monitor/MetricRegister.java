package com.valbelia.websocket.server.monitor;

import com.valbelia.websocket.common.msg.WsMsgFromType;

/**
 * 集群监控数据采集器
 */
public interface MetricRegister {

    /**
     * 注册监控数据
     * @param namespace 命名空间
     * @param wsMsgFromType 消息来源
     */
    void regist(String namespace, WsMsgFromType wsMsgFromType);

    /**
     * 输出指标数据
     */
    void output();

}
