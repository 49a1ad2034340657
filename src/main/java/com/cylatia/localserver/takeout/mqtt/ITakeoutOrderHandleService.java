package com.cylatia.localserver.takeout.mqtt;

import com.cylatia.localserver.takeout.dto.TakeoutOrderMessageHandlerDto;

/**
 * 外卖订单推送消息处理服务
 */
public interface ITakeoutOrderHandleService extends PushSocketTipToClientService {

    /**
     * 外卖接单业务处理
     *
     * @param dto 转化结果
     */
    void handle(TakeoutOrderMessageHandlerDto dto);
}
