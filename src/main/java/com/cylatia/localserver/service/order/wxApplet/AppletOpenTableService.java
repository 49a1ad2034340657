/*
 * Answers WeChat mini-program requests about dining tables, which arrive by websocket and are
 * looked up by table code within the current organisation. validateOpenTable reports a table's
 * state back to the requesting user, and openTable opens a free table on that user's behalf. Each
 * reply is a WebSocketMessage carrying a ValidateOpenTableDto, serialized to JSON, with a status
 * code from AppletCallBackStatusEnum, sent privately to the single fromUserId. openTable holds a
 * lock keyed on the table code, hands the real opening to OpenTableService, and uses
 * checkTableIsUse both before opening to refuse a table in use and afterwards to send the result.
 */
package com.cylatia.localserver.service.order.wxApplet;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.bean.ws.WebSocketMessage;
import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.enums.table.IsActiveEnum;
import com.cylatia.localserver.biz.common.enums.ws.AppletCallBackStatusEnum;
import com.cylatia.localserver.biz.common.enums.ws.WebsocketNsTopicEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.client.ws.WsClientManager;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.convert.AppletAfterPayConvert;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.dto.applet.OpenTableDto;
import com.cylatia.localserver.dto.applet.ValidateOpenTableDto;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.service.table.operate.OpenTableService;
import com.cylatia.localserver.table.enums.TableStatusEnum;

import java.util.Objects;

import org.apache.commons.compress.utils.Sets;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppletOpenTableService {

    private static final Logger log = LoggerFactory.getLogger(AppletOpenTableService.class);

    /**
     * Both DAOs are singletons obtained once per instance of this service and shared by all of its
     * methods.
     */
    TableInfoDao tableInfoDao = TableInfoDao.getInstance();
    OrderSaleDao orderSaleDao = OrderSaleDao.getInstance();

    /**
     * Resolved from PosContext in a field initializer, so the context must already hold an
     * OpenTableService when this class is constructed.
     */
    OpenTableService openTableService = PosContext.getBean(OpenTableService.class);

    /**
     * 小程序开台前通过扫台码查询台位状态返回给小程序
     *
     * @param tableCode 台码
     * @param fromUserId g端id
     */
    public void validateOpenTable(String tableCode, String fromUserId, String id) {
        // These header fields are set again in the finally block before sending, so the reply
        // carries type, org, group, table code and request id whichever branch ends the try.
        WebSocketMessage webSocketMessage = new WebSocketMessage();
        webSocketMessage.setMessageType(WebsocketNsTopicEnum.SCAN_TABLE_CODE_CALLBACK.getMsgType());
        webSocketMessage.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
        webSocketMessage.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
        webSocketMessage.setTableBrand(tableCode);
        webSocketMessage.setId(id);
        try {
            // The lookup is scoped to the current organisation; a null result means no table with
            // this code exists there.
            TableInfo table = tableInfoDao.queryTableInfoByTableCode(BizBaseUtil.getOrgInfo().getOrgId(), tableCode);
            if (Objects.isNull(table)) {
                log.info("-- 小程序 - 查询桌台状态 - 桌台不存在 -> tableCode:{}", tableCode);
                ValidateOpenTableDto validateOpenTableDto = new ValidateOpenTableDto();
                validateOpenTableDto.setStatus(AppletCallBackStatusEnum.TABLE_NON_EXISTS.getCode());
                webSocketMessage.setMessage("POS开台前check桌台状态消息回复:" + AppletCallBackStatusEnum.TABLE_NON_EXISTS.getDesc());
                webSocketMessage.setMessageData(JSON.toJSONString(validateOpenTableDto));
                // Returning from inside the try still runs the finally block, so each early exit
                // still sends its reply.
                return;
            }

            // The disabled check comes before any status check, so a disabled table is reported as
            // disabled whatever its table status is.
            if (IsActiveEnum.DISABLE.getCode().equals(table.getIsActive())) {
                log.info("小程序查询桌台状态时报禁用->isActive:{}", table.getIsActive());
                ValidateOpenTableDto validateOpenTableDto = new ValidateOpenTableDto();
                validateOpenTableDto.setStatus(AppletCallBackStatusEnum.TABLE_DISABLED.getCode());
                webSocketMessage.setMessage("POS开台前check桌台状态消息回复:" + AppletCallBackStatusEnum.TABLE_DISABLED.getDesc());
                webSocketMessage.setMessageData(JSON.toJSONString(validateOpenTableDto));
                return;
            }

            // The checks run in the order pre-clear, then free; a table in any other status falls
            // through and is reported as open.
            if (TableStatusEnum.PRECLEAR.getCode().equals(table.getTableStatus())) {
                log.info("小程序查询桌台状态时报待清台->tableCode:{}", table.getTableCode());
                ValidateOpenTableDto validateOpenTableDto = new ValidateOpenTableDto();
                validateOpenTableDto.setStatus(AppletCallBackStatusEnum.TABLE_CLEANING.getCode());
                webSocketMessage.setMessage("POS开台前check桌台状态消息回复:" + AppletCallBackStatusEnum.TABLE_CLEANING.getDesc());
                webSocketMessage.setMessageData(JSON.toJSONString(validateOpenTableDto));
                return;
            }

            if (TableStatusEnum.FREE.getCode().equals(table.getTableStatus())) {
                log.info("小程序查询桌台状态时报空闲->tableCode:{}", table.getTableCode());
                ValidateOpenTableDto validateOpenTableDto = new ValidateOpenTableDto();
                validateOpenTableDto.setStatus(AppletCallBackStatusEnum.TABLE_FREE.getCode());
                webSocketMessage.setMessage("POS开台前check桌台状态消息回复:" + AppletCallBackStatusEnum.TABLE_FREE.getDesc());
                webSocketMessage.setMessageData(JSON.toJSONString(validateOpenTableDto));
                return;
            }

            log.info("tableCode:{}", table.getTableCode());
            // The table's order key is used as the order number to fetch the sale, which supplies
            // the diner count for the reply.
            OrderSale orderSale = orderSaleDao.getOrderSaleDinnerNumberByOrderNo(table.getOrderKey());
            ValidateOpenTableDto validateOpenTableDto = new ValidateOpenTableDto();
            validateOpenTableDto.setStatus(AppletCallBackStatusEnum.TABLE_OPEN.getCode());
            webSocketMessage.setMessage("POS开台前check桌台状态消息回复:" + AppletCallBackStatusEnum.TABLE_OPEN.getDesc());
            // Reports 1 when the table has a non-blank union group name, for example "A", and 0
            // when the name is null, empty or whitespace.
            validateOpenTableDto.setIsUnionTable(StringUtils.isNotBlank(table.getUnionTableGroupName()) ? 1 : 0);
            validateOpenTableDto.setOrderNo(table.getOrderKey());
            validateOpenTableDto.setDinnerNum(orderSale.getDinnersNumber());
            // Only this open-table reply carries the open time, taken from the table's order
            // creation time.
            validateOpenTableDto.setOpenTableTime(table.getOrderCreatetime());
            webSocketMessage.setMessageData(JSON.toJSONString(validateOpenTableDto));
        } catch (Exception e) {
            // Any exception from the lookups turns into a VALIDATE_OPEN_TABLE_ERROR status, with
            // the exception's text appended to the human-readable message.
            log.error("小程序查询桌台状态时报错->tableCode:{}", tableCode, e);
            ValidateOpenTableDto validateOpenTableDto = new ValidateOpenTableDto();
            validateOpenTableDto.setStatus(AppletCallBackStatusEnum.VALIDATE_OPEN_TABLE_ERROR.getCode());
            webSocketMessage.setMessage("POS开台前check桌台状态消息回复:" + AppletCallBackStatusEnum.VALIDATE_OPEN_TABLE_ERROR.getDesc() + ":" + e);
            webSocketMessage.setMessageData(JSON.toJSONString(validateOpenTableDto));
        } finally {
            webSocketMessage.setMessageType(WebsocketNsTopicEnum.SCAN_TABLE_CODE_CALLBACK.getMsgType());
            webSocketMessage.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
            webSocketMessage.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
            webSocketMessage.setTableBrand(tableCode);
            webSocketMessage.setId(id);
            // The reply goes to the SCAN_TABLE_CODE_CALLBACK namespace with only the requesting
            // user as recipient.
            WsClientManager.sendPrivateMsg(WebsocketNsTopicEnum.SCAN_TABLE_CODE_CALLBACK.getNamespace(), JSON.toJSONString(webSocketMessage), Sets.newHashSet(fromUserId));
        }
    }

    /**
     * 微信小程序开台
     *
     * @param dto openTableDto
     */
    public void openTable(OpenTableDto dto, String id) {
        try {
            // The table brand in the request is used as the table code for the lookup.
            TableInfo table = tableInfoDao.queryTableInfoByTableCode(BizBaseUtil.getOrgInfo().getOrgId(), dto.getTableBrand());
            // When the table is already in use, checkTableIsUse has already sent the occupied
            // reply and nothing further happens here apart from the unlock in finally.
            if (!checkTableIsUse(table, dto.getFromUserId(), id)) {
                // The lock is keyed on the table code, so two concurrent open requests for the
                // same table cannot both reach openTableService; the loser gets the busy branch
                // below.
                if (LockUtil.tryLock(dto.getTableBrand())) {
                    // 开台的时候就绑定顾客手机号码，和顾客等级
                    TableOperateRequest openTableRequest = new TableOperateRequest();
                    // The mapper copies request fields first; the explicit setters that follow
                    // then fix or override channel, order type, user, card and payment fields.
                    AppletAfterPayConvert.INSTANCE.toTableOperateRequest(dto, openTableRequest);
                    HttpRequestHeader httpRequestHeader = new HttpRequestHeader();
                    DeviceInfo deviceInfo = BizBaseUtil.getPosInfo().getDeviceInfo();
                    httpRequestHeader.setIpAddress(deviceInfo.getIpAddress());
                    httpRequestHeader.setIdentifyCode(deviceInfo.getIdentifyCode());

                    openTableRequest.setReqHeader(httpRequestHeader);
                    openTableRequest.setChannelCode(PlatformTypeEnum.APPLET.getCode());
                    // 订单类型设置
                    openTableRequest.setOrderTypeCode(BusinessTypeEnum.IN_DINE.getCode());
                    openTableRequest.setOrderTypeName(BusinessTypeEnum.IN_DINE.getDesc());
                    // Falls back to the WeChat applet client type when the request gives none.
                    openTableRequest.setClientType(dto.getClientType() == null ? ClientTypeEnum.WECHAT_APPLET.getType() : dto.getClientType());
                    openTableRequest.setRemark(dto.getOrderRemark());

                    // 订单号
                    openTableRequest.setOrderNo(dto.getOrderNo());

                    // 用户信息
                    openTableRequest.setUserId(dto.getUserId());
                    openTableRequest.setUserName(dto.getUserName());
                    openTableRequest.setUserPhone(dto.getUserPhone());
                    openTableRequest.setCardId(dto.getCardId());
                    openTableRequest.setCardNo(dto.getCardNo());
                    openTableRequest.setCustomerId(dto.getCustomerId());

                    // 会员卡方案信息
                    openTableRequest.setCardSchemeId(dto.getCardSchemeId());
                    openTableRequest.setCardSchemeName(dto.getCardSchemeName());

                    // 会员卡等级信息
                    openTableRequest.setCardLevelId(dto.getCardLevelId());
                    openTableRequest.setCardLevelName(dto.getCardLevelName());

                    // Payment method is fixed to HFK and the request is marked as not coming from
                    // the POS itself.
                    openTableRequest.setPayMethod(PayMethodEnum.HFK.getCode());
                    openTableRequest.setIsFromPos(YesNoEnum.NO.getCode());

                    // 参数校验
                    if (StringUtils.isBlank(openTableRequest.getTableCode())) {
                        throw new BusinessException("0101010505");
                    }
                    if (openTableRequest.getPerson() == null) {
                        throw new BusinessException("0101010515");
                    }

                    // The table returned by the opening service replaces the looked-up one, so the
                    // next check sees its new status.
                    table = openTableService.openTable(openTableRequest);
                    // If the opened table is now in a using status, this sends the occupied-style
                    // reply with order number and diner count, which acts as the result
                    // notification; its return value is not needed.
                    checkTableIsUse(table, dto.getFromUserId(), id);
                } else {
                    // Busy branch: another operation holds this table's lock.
                    log.error("小程序开台锁住->tableCode:{}", dto.getTableBrand());
                    WebSocketMessage webSocketMessage = new WebSocketMessage();
                    webSocketMessage.setMessageType(WebsocketNsTopicEnum.OPEN_TABLE_BEFORE_CALLBACK.getMsgType());
                    webSocketMessage.setMessage("POS开台消息回复");
                    webSocketMessage.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
                    webSocketMessage.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
                    webSocketMessage.setTableBrand(dto.getTableBrand());
                    ValidateOpenTableDto validateOpenTableDto = new ValidateOpenTableDto();
                    validateOpenTableDto.setStatus(AppletCallBackStatusEnum.TABLE_OPERATING.getCode());
                    webSocketMessage.setMessageData(JSON.toJSONString(validateOpenTableDto));
                    webSocketMessage.setId(id);
                    // The TABLE_OPERATING notice goes to the GET_BEGIN_TABLE_INFO namespace; the
                    // exception thrown next is caught below, so the user then also receives an
                    // OPEN_TABLE_ERROR message.
                    WsClientManager.sendPrivateMsg(WebsocketNsTopicEnum.GET_BEGIN_TABLE_INFO.getNamespace(), JSON.toJSONString(webSocketMessage), Sets.newHashSet(dto.getFromUserId()));
                    throw new BusinessException("0101010518", MessagesProperties.getMessage("0101010518", new Object[]{dto.getTableBrand()}));
                }
            }
        } catch (Exception e) {
            // Every failure, including validation and the busy case, is reported as
            // OPEN_TABLE_ERROR with the exception text appended.
            log.error("小程序开台报错->tableCode:{}", dto.getTableBrand(), e);
            WebSocketMessage webSocketMessage = new WebSocketMessage();
            webSocketMessage.setMessageType(WebsocketNsTopicEnum.OPEN_TABLE_BEFORE_CALLBACK.getMsgType());
            webSocketMessage.setMessage("POS开台消息回复:" + AppletCallBackStatusEnum.OPEN_TABLE_ERROR.getDesc() + ":" + e);
            webSocketMessage.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
            webSocketMessage.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
            webSocketMessage.setTableBrand(dto.getTableBrand());
            ValidateOpenTableDto validateOpenTableDto = new ValidateOpenTableDto();
            validateOpenTableDto.setStatus(AppletCallBackStatusEnum.OPEN_TABLE_ERROR.getCode());
            webSocketMessage.setMessageData(JSON.toJSONString(validateOpenTableDto));
            webSocketMessage.setId(id);
            // Error replies go to the SELECT_PEOPLE namespace while using the
            // OPEN_TABLE_BEFORE_CALLBACK message type.
            WsClientManager.sendPrivateMsg(WebsocketNsTopicEnum.SELECT_PEOPLE.getNamespace(), JSON.toJSONString(webSocketMessage), Sets.newHashSet(dto.getFromUserId()));
        } finally {
            // Runs on every path, including early returns and exceptions.
            LockUtil.unlock(dto.getTableBrand());
        }
    }

    /**
     * Returns true and sends the occupied reply when the table's status is in the USEING group;
     * otherwise it returns false and sends nothing.
     */
    private boolean checkTableIsUse(TableInfo table, String fromUserId, String id) throws Exception {
        if (TableStatusEnum.USEING.contains(table.getTableStatus())) {
            log.info("小程序开台时报桌台占用->tableCode:{}", table.getTableCode());
            WebSocketMessage webSocketMessage = new WebSocketMessage();
            webSocketMessage.setMessageType(WebsocketNsTopicEnum.OPEN_TABLE_BEFORE_CALLBACK.getMsgType());
            webSocketMessage.setMessage("POS开台消息回复");
            // Org and group come from the table record here, not from the current organisation as
            // in the other replies.
            webSocketMessage.setOrgId(table.getOrgId());
            webSocketMessage.setGroupId(table.getGroupId());
            webSocketMessage.setTableBrand(table.getTableCode());
            // As in validateOpenTable, the diner count comes from the sale found by the table's
            // order key.
            OrderSale orderSale = orderSaleDao.getOrderSaleDinnerNumberByOrderNo(table.getOrderKey());
            ValidateOpenTableDto validateOpenTableDto = new ValidateOpenTableDto();
            // TABLE_APPLET_OPEN when the client type that opened the table is an applet type,
            // otherwise TABLE_POS_OPEN, so the user can tell who opened it.
            validateOpenTableDto.setStatus(ClientTypeEnum.isApplet(table.getOpenClientType()) ? AppletCallBackStatusEnum.TABLE_APPLET_OPEN.getCode() : AppletCallBackStatusEnum.TABLE_POS_OPEN.getCode());
            // Same rule as in validateOpenTable: 1 for a non-blank union group name, otherwise 0.
            validateOpenTableDto.setIsUnionTable(StringUtils.isNotBlank(table.getUnionTableGroupName()) ? 1 : 0);
            validateOpenTableDto.setOrderNo(table.getOrderKey());
            validateOpenTableDto.setDinnerNum(orderSale.getDinnersNumber());
            webSocketMessage.setMessageData(JSON.toJSONString(validateOpenTableDto));
            webSocketMessage.setId(id);
            WsClientManager.sendPrivateMsg(WebsocketNsTopicEnum.SELECT_PEOPLE.getNamespace(), JSON.toJSONString(webSocketMessage), Sets.newHashSet(fromUserId));
            return true;
        }
        return false;
    }
}
