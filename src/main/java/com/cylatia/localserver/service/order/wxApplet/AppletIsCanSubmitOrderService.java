/*
 * Answers an applet's request to submit an order. It builds a SUBMIT_ORDER_CALLBACK websocket
 * message, finds the table's current order through the table brand, and puts a status code into a
 * ValidateOpenTableDto that is serialized as the message data. The finally block sends the reply
 * to the requesting user, so a reply also goes out after the early return and after an exception.
 * When submission is allowed, a short-lived cache lock is set for the order.
 */
package com.cylatia.localserver.service.order.wxApplet;

import com.alibaba.excel.util.StringUtils;
import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.ws.WebSocketMessage;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.ws.AppletCallBackStatusEnum;
import com.cylatia.localserver.biz.common.enums.ws.WebsocketNsTopicEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.ws.WsClientManager;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.dto.applet.ValidateOpenTableDto;
import com.cylatia.localserver.soldout.dto.AppletSubmitOrderConfirmDTO;

import org.apache.commons.compress.utils.Sets;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 小程序是否可以提交订单
 **/
public class AppletIsCanSubmitOrderService {

    private static final Logger log = LoggerFactory.getLogger(AppletIsCanSubmitOrderService.class);

    OrderStatusDao orderStatusDao = OrderStatusDao.getInstance();

    LocalCacheDao localCacheDao = LocalCacheDao.getInstance();

    TableInfoDao tableInfoDao= TableInfoDao.getInstance();

    /**
     * The id passed in is copied into the reply message.
     */
    public void isCanSubmitOrder(AppletSubmitOrderConfirmDTO confirmDTO,String id){
        WebSocketMessage webSocketMessage=new WebSocketMessage();
        try {
            webSocketMessage.setMessageType(WebsocketNsTopicEnum.SUBMIT_ORDER_CALLBACK.getMsgType());
            webSocketMessage.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
            webSocketMessage.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
            webSocketMessage.setTableBrand(confirmDTO.getTableBrand());
            webSocketMessage.setId(id);
            ValidateOpenTableDto validateOpenTableDto = new ValidateOpenTableDto();
            // Blank order numbers and order numbers containing "APPLET" are answered with
            // ORDER_NOT_EXIST; the return still reaches the finally block, which sends the reply.
            if (StringUtils.isBlank(confirmDTO.getOrderNo()) || confirmDTO.getOrderNo().contains("APPLET")) {
                webSocketMessage.setMessage("【提交订单】,小程序先付不支持提交订单");
                validateOpenTableDto.setStatus(AppletCallBackStatusEnum.ORDER_NOT_EXIST.getCode());
                webSocketMessage.setMessageData(JSON.toJSONString(validateOpenTableDto));
                return;
            }
            // From here on the order number comes from the table's order key, not from the DTO. If
            // the query returns null, the getOrderKey call throws, and the catch block below
            // handles it.
            TableInfo tableInfo = tableInfoDao.queryTableInfoByTableCode(BizBaseUtil.getOrgInfo().getOrgId(), confirmDTO.getTableBrand());
            String orderNo= tableInfo.getOrderKey();
            OrderStatus orderStatus =orderStatusDao.getOrderStatusByOrderNo(orderNo);

            // The flag is 1 when the table has a non-blank union group name, otherwise 0.
            validateOpenTableDto.setIsUnionTable(StringUtils.isNotBlank(tableInfo.getUnionTableGroupName()) ? 1 : 0);
            validateOpenTableDto.setOrderNo(orderNo);
            // A status code above ORDER_DJZ is reported as not awaiting checkout; a code equal to
            // or below ORDER_DJZ may submit.
            if (orderStatus == null) {
                webSocketMessage.setMessage("【提交订单】,没有查到订单回调");
                validateOpenTableDto.setStatus(AppletCallBackStatusEnum.ORDER_NOT_EXIST.getCode());
            } else if (OrderStatusEnum.ORDER_DJZ.getCode() < orderStatus.getOrderStatus()) {
                webSocketMessage.setMessage("【提交订单】,订单不是待结账状态回调");
                validateOpenTableDto.setStatus(AppletCallBackStatusEnum.ORDER_NOT_CHECKOUT.getCode());
            } else {
                webSocketMessage.setMessage("【提交订单】,订单可以提交回调");
                validateOpenTableDto.setStatus(AppletCallBackStatusEnum.ORDER_CAN_SUBMIT.getCode());
                // The lock key is the prefix plus the order's short serial number, the value is
                // the order number, and 3 is passed as the expiry argument.
                localCacheDao.setEx("appletSubmitOrderLock:"+ BizBaseUtil.getShortSerialNumber(orderNo),3,orderNo);
            }
            webSocketMessage.setMessageData(JSON.toJSONString(validateOpenTableDto));
        }catch (Exception e){
            log.error("小程序是否可以提交订单异常",e);
            // On an exception, messageData stays unset and the message carries the exception text.
            webSocketMessage.setMessage("小程序是否可以提交订单异常"+e);
        }finally {
            // The recipient set holds only the confirming user's fromUserId.
            WsClientManager.sendPrivateMsg(WebsocketNsTopicEnum.SUBMIT_ORDER_CALLBACK.getNamespace(), JSON.toJSONString(webSocketMessage), Sets.newHashSet(confirmDTO.getFromUserId()));
        }
    }





}
