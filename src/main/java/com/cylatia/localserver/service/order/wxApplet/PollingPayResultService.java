/*
 * Handles a pay request from a mini-program client received over the websocket and answers it with
 * a PAY_ORDER_REPLAY message addressed to the sender. reCallPayResult maps an external order
 * number to the local order and bill, then takes a lock on the bill. It runs a chain of checks and
 * works out the amount the POS expects. Checks that fail early reply and return. All other
 * outcomes leave the labelled block with a status on data and go through a shared tail that clears
 * caches, replies and stores NFC/app identifiers. For card or combination payments,
 * memberCardPayHandler queries the card consume result on a background pool.
 */
package com.cylatia.localserver.service.order.wxApplet;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.order.AppletMultiPayCacheOrderDTO;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.bean.ws.WebSocketMessage;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.enums.ws.AppletCallBackStatusEnum;
import com.cylatia.localserver.biz.common.enums.ws.WebsocketNsTopicEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;
import com.cylatia.localserver.client.ws.WsClientManager;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.LocalCache;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.dto.applet.AppletOrderPayMessageData;
import com.cylatia.localserver.dto.applet.AppletOrderThirdCouponDetailDto;
import com.cylatia.localserver.enums.AppletPayTypeEnums;
import com.cylatia.localserver.member.request.trade.MemberCardConsumeRequest;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.domain.service.OrderDomainService;
import com.cylatia.localserver.order.request.pay.PayCompleteRequest;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.vo.pay.CsbLocalValue;
import com.cylatia.localserver.service.member.MemberCardTradeService;
import com.cylatia.localserver.service.pay.NotifyPosLdService;
import com.cylatia.localserver.service.pay.extension.offline.CashPayService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Sets;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PollingPayResultService {
    private static final Logger log = LoggerFactory.getLogger(PollingPayResultService.class);
    /**
     * Collaborators are fetched from PosContext when an instance is constructed, so the
     * application context must already be up before this class is created.
     */
    MemberCardTradeService memberCardTradeService = PosContext.getBean(MemberCardTradeService.class);
    OrderDomainService orderDomainService = PosContext.getBean(OrderDomainService.class);
    CashPayService cashPayService = PosContext.getBean(CashPayService.class);
    OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);
    NotifyPosLdService notifyPosLdService = PosContext.getBean(NotifyPosLdService.class);
    AppletPreCheckService preCheckService = PosContext.getBean(AppletPreCheckService.class);
    OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    /**
     * The DAOs come from getInstance rather than from the context, unlike the services above.
     */
    LocalCacheDao localCacheDao = LocalCacheDao.getInstance();
    TableInfoDao tableInfoDao = TableInfoDao.getInstance();
    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();

    /**
     * messageId is reused as the reply's id, so the client can match the reply to its request. The
     * status, message and amounts in data are overwritten and the same object is sent back.
     */
    public void reCallPayResult(AppletOrderPayMessageData data, String messageId){
        WebSocketMessage webSocketMessage = new WebSocketMessage();
        webSocketMessage.setMessageType(WebsocketNsTopicEnum.PAY_ORDER_REPLAY.getMsgType());
        webSocketMessage.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
        webSocketMessage.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
        webSocketMessage.setId(messageId);
        // payPosAmount starts at zero, so every reply sent before an amount is worked out reports
        // 0 as both the POS and the receivable amount.
        BigDecimal payPosAmount = BigDecimal.ZERO;
        String orderNo = data.getOrderNo();
        // billNo is first derived from orderNo. It is replaced with the stored bill number when
        // orderNo is an external mini-program number.
        String billNo = BizBaseUtil.getShortSerialNumber(orderNo);
        String transSn = data.getTransSn();
        // 跳出校验后统一清理缓存并回复支付结果；直接return的分支已自行回复
        checkPay:
        try {
            // Order numbers containing "APPLET" are external numbers. They are looked up by
            // extOrderNo, and orderNo and billNo are both switched to the local values.
            if(StringUtils.isNotBlank(orderNo) && orderNo.contains("APPLET")){
                // 小程序外部单号，换成本地订单号和账单号
                OrderMaster orderMaster = orderMasterDao.getByExtOrderNo(data.getOrderNo());
                // An unknown external order is answered at once with ORDER_NOT_EXIST. The return
                // still passes through the finally block below, but it skips the cache cleanup and
                // the NFC update.
                if(orderMaster == null){
                    log.warn("未查询到订单，不可以发起支付->tableCode:{}", data.getTableBrand());
                    data.setStatus(AppletCallBackStatusEnum.ORDER_NOT_EXIST.getCode());
                    data.setMsg(AppletCallBackStatusEnum.ORDER_NOT_EXIST.getDesc());
                    data.setPosPayAmount(payPosAmount);
                    data.setReceivableAmount(payPosAmount);
                    webSocketMessage.setMessageData(JSON.toJSONString(data));
                    WsClientManager.sendPrivateMsg(WebsocketNsTopicEnum.PAY_ORDER_REPLAY.getNamespace(),JSON.toJSONString(webSocketMessage),
                            Sets.newHashSet(data.getFromUserId()));
                    return;
                }
                orderNo = orderMaster.getOrderNo();
                billNo = orderMaster.getBillNo();
            }
            // The lock is keyed by bill number, so two pay checks on the same bill cannot run at
            // once. If the lock is not obtained, the request falls through to the shared reply
            // with PAY_CHECK_FAIL_LOCK and zero amounts.
            if(!LockUtil.tryWaitLock(billNo)){
                data.setStatus(AppletCallBackStatusEnum.PAY_CHECK_FAIL_LOCK.getCode());
                data.setMsg(AppletCallBackStatusEnum.PAY_CHECK_FAIL_LOCK.getDesc());
                break checkPay;
            }
            // A table whose record has a union-table group name is refused. A blank table code, or
            // a code with no table record, skips this check.
            if(StringUtils.isNotBlank(data.getTableBrand())){
                TableInfo tableInfo = tableInfoDao.queryTableInfoByTableCode(BizBaseUtil.getOrgInfo().getOrgId(),data.getTableBrand());
                if(tableInfo != null && StringUtils.isNotBlank(tableInfo.getUnionTableGroupName())){
                    log.warn("是联调的桌台，不可以发起支付->tableCode:{}", data.getTableBrand());
                    data.setStatus(AppletCallBackStatusEnum.PAY_CHECK_UNION_TABLE_FAIL.getCode());
                    data.setMsg(AppletCallBackStatusEnum.PAY_CHECK_UNION_TABLE_FAIL.getDesc());
                    data.setPosPayAmount(payPosAmount);
                    data.setReceivableAmount(payPosAmount);
                    webSocketMessage.setMessageData(JSON.toJSONString(data));
                    WsClientManager.sendPrivateMsg(WebsocketNsTopicEnum.PAY_ORDER_REPLAY.getNamespace(),JSON.toJSONString(webSocketMessage),
                            Sets.newHashSet(data.getFromUserId()));
                    return;
                }
            }
            /**
             * 来自小程序端的后付发起支付，进行收银端确认数量校验。
             * 如果有未确认的数量存在不可以结账，
             */
            if (orderDetailService.isExistNonConfirmGoodsQty(orderNo)) {
                log.warn("-- 小程序后付发起支付账单中含有未确认数量菜品, 请先去收银台确认数量: orderNo={}, -> tableCode={}", orderNo
                        , data.getTableBrand());
                data.setStatus(AppletCallBackStatusEnum.PAY_CHECK_NOT_CONFIRM_GOODS_QTY.getCode());
                data.setMsg(AppletCallBackStatusEnum.PAY_CHECK_NOT_CONFIRM_GOODS_QTY.getDesc());
                data.setPosPayAmount(payPosAmount);
                data.setReceivableAmount(payPosAmount);
                webSocketMessage.setMessageData(JSON.toJSONString(data));
                WsClientManager.sendPrivateMsg(WebsocketNsTopicEnum.PAY_ORDER_REPLAY.getNamespace(),JSON.toJSONString(webSocketMessage),
                        Sets.newHashSet(data.getFromUserId()));
                return;
            }
            // 核验三方团购券参数
            List<AppletOrderThirdCouponDetailDto> orderThirdCouponDetailList = data.getOrderThirdCouponDetailList();
            // A null or empty coupon list passes. If any single entry lacks a promotion id,
            // promotion type, coupon id or pay-subject code, the whole request is rejected.
            if (CollectionUtils.isNotEmpty(orderThirdCouponDetailList)
                    && orderThirdCouponDetailList.stream().anyMatch(dto -> dto.getPromotionId() == null
                    || dto.getPromotionType() == null || dto.getCouponId() == null
                    || StringUtils.isEmpty(dto.getPaySubjectCodeVal()))) {
                log.warn("三方团购券参数校验失败");
                data.setStatus(AppletCallBackStatusEnum.INVALID_THIRD_COUPON_PARAM.getCode());
                data.setMsg(AppletCallBackStatusEnum.INVALID_THIRD_COUPON_PARAM.getDesc());
                data.setPosPayAmount(payPosAmount);
                data.setReceivableAmount(payPosAmount);
                webSocketMessage.setMessageData(JSON.toJSONString(data));
                WsClientManager.sendPrivateMsg(WebsocketNsTopicEnum.PAY_ORDER_REPLAY.getNamespace(),JSON.toJSONString(webSocketMessage),
                        Sets.newHashSet(data.getFromUserId()));
                return;
            }
            // The local order number is written back into data, so the reply and the pre-check or
            // cache handlers below see it instead of the external one.
            data.setOrderNo(orderNo);
            // The request header carries this device's identify code and IP address. It is reused
            // for payComplete and is stored in the csb cache entry.
            DeviceInfo deviceInfo = BizBaseUtil.getPosInfo().getDeviceInfo();
            HttpRequestHeader reqHeader = new HttpRequestHeader();
            reqHeader.setIdentifyCode(deviceInfo.getIdentifyCode());
            reqHeader.setIpAddress(deviceInfo.getIpAddress());
            OrderMasterDO orderMasterDO = orderDomainService.getOrderMasterDO(billNo);
            BigDecimal payAmount = data.getPayAmount();
            /**
             * 预核算金额校验
             */
            if(data.getIsPreCheck()){
                payPosAmount = preCheckService.preCalculate(data);
            } else {
                AppletMultiPayCacheOrderDTO cacheOrderDTO = new AppletMultiPayCacheOrderDTO();
                cacheOrderDTO.setBillNo(billNo);
                cacheOrderDTO.setTableCode(data.getTableBrand());
                notifyPosLdService.ld(cacheOrderDTO);
                // In open-table mode 2 the client's own payAmount is taken as the expected amount,
                // so the equality test below always holds in that mode. For example, 35.00 gives
                // 35.00 and leads to PAY_CHECK_SUCCESS. In other modes the order's unpaid amount
                // is used.
                if(data.getOpenTableMode() != null && data.getOpenTableMode() ==2){
                    payPosAmount = payAmount;
                }else{
                    payPosAmount = orderMasterDO.getUnpaidAmount();
                }
            }
            // 多次付款
            if(data.getOpenTableMode() != null && data.getOpenTableMode() ==2 && payAmount.signum() ==0 && payPosAmount.signum() == 0) {
                log.info("-- 小程序多次付落单完成自动结账: orderNo={}, -> tableCode={}, transSn:{}", orderNo, data.getTableBrand(),data.getTransSn());
                List<LocalCache> cacheList = localCacheDao.getCache("appletMultiPayRecords:" + data.getTransSn());
                log.info("小程序多次付落单完成自动结账jsonStr:{}",JSON.toJSONString(cacheList));
                if(CollectionUtils.isNotEmpty(cacheList)){
                    // Only the first cache row is used, even if several are returned for the key.
                    AppletMultiPayCacheOrderDTO cacheOrderDTO = JSON.parseObject(cacheList.get(0).getLocalValue(), AppletMultiPayCacheOrderDTO.class);
                    cacheOrderDTO.setBillNo(billNo);
                    cacheOrderDTO.setTableCode(data.getTableBrand());
                    notifyPosLdService.ld(cacheOrderDTO);
                }
                String memberAssetsStr = localCacheDao.get("appletMemberAssets:" + transSn);
                if (StringUtils.isNotBlank(memberAssetsStr)) {
                    log.info("会员各自资产，支付金额为0后续处理！");
                    AppletOrderPayMessageData memberAssetsData = BaseUtil.toJavaBean(memberAssetsStr, AppletOrderPayMessageData.class);
                    preCheckService.successHandler(memberAssetsData);
                }
                data.setStatus(AppletCallBackStatusEnum.PAY_COMPLETE.getCode());
                data.setMsg(AppletCallBackStatusEnum.PAY_COMPLETE.getDesc());
                break checkPay;
            }
            // A zero payment with a POS amount at or below zero is settled here. Cached member
            // assets are handled before the split. An unpaid amount of 0 gives PAY_COMPLETE, while
            // -5 gives ORDER_OVER_PAY.
            if(payAmount.signum() == 0 && (payPosAmount.compareTo(BigDecimal.ZERO) <=0 ) ){
                log.info("-- 小程序后付落单完成自动结账: orderNo={}, -> tableCode={}", orderNo, data.getTableBrand());
                String memberAssetsStr = localCacheDao.get("appletMemberAssets:" + transSn);
                if (StringUtils.isNotBlank(memberAssetsStr)) {
                    AppletOrderPayMessageData memberAssetsData = BaseUtil.toJavaBean(memberAssetsStr, AppletOrderPayMessageData.class);
                    preCheckService.successHandler(memberAssetsData);
                }
                if(payPosAmount.signum() == 0){
                    data.setStatus(AppletCallBackStatusEnum.PAY_COMPLETE.getCode());
                    data.setMsg(AppletCallBackStatusEnum.PAY_COMPLETE.getDesc());
                    // 自助餐订单不在这里自动结账
                    if(!orderMasterDO.isBuffet()){
                        // payComplete closes the bill as the self-service cashier, using the
                        // device header built above.
                        PayCompleteRequest payCompleteRequest = new PayCompleteRequest();
                        payCompleteRequest.setBillNo(billNo);
                        payCompleteRequest.setActionBy("自助收银");
                        payCompleteRequest.setClientType(ClientTypeEnum.WECHAT_APPLET.getType());
                        payCompleteRequest.setCurrentTime(TimeUtil.currentDateTime());
                        payCompleteRequest.setReqHeader(reqHeader);
                        cashPayService.payComplete(payCompleteRequest);
                    }
                    break checkPay;
                } else {
                    // 订单超额结账
                    data.setStatus(AppletCallBackStatusEnum.ORDER_OVER_PAY.getCode());
                    data.setMsg(AppletCallBackStatusEnum.ORDER_OVER_PAY.getDesc());
                    break checkPay;
                }
            } else if (payPosAmount.compareTo(payAmount) == 0){
                Integer payType = data.getPayType();
                // Third-party and combination payments record a csb task keyed by transaction
                // serial. A repeat request with the same transSn finds the existing row and only
                // logs, so at most one row exists per serial.
                if (AppletPayTypeEnums.THIRD.getKey().equals(payType) || Objects.equals(AppletPayTypeEnums.COMBINATION.getKey(), payType)) {
                    if (localCacheDao.getCache("csbPayBill", data.getTransSn()) != null) {
                        log.error("账单【{}】已存在支付流水号{}，不生成csb任务", billNo, data.getTransSn());
                    } else {
                        CsbLocalValue csbLocalValue = new CsbLocalValue();
                        csbLocalValue.setReqHeader(BaseUtil.toJSONString(reqHeader));
                        csbLocalValue.setOrderNo(orderNo);
                        csbLocalValue.setBillNo(billNo);
                        // 平台类型
                        csbLocalValue.setPlatformType(PlatformTypeEnum.APPLET.getCode());            csbLocalValue.setCashierId(BizConstants.TAKEOUT_ACCOUNT_ID);
                        csbLocalValue.setCashierName("自助收银");

                        LocalCache localCache = new LocalCache();
                        localCache.setLocalKey("csbPayBill");
                        localCache.setLocalField(data.getTransSn());
                        localCache.setLocalValue(JSON.toJSONString(csbLocalValue));
                        localCache.setCreateBy("自助收银");
                        localCache.setCreateTime(TimeUtil.currentDateTime());
                        localCacheDao.create(localCache);
                    }
                }
                // Card payments always start the card query. Combination payments start it only
                // when not in pre-check mode.
                if((Objects.equals(AppletPayTypeEnums.CARD.getKey(), payType)) || (AppletPayTypeEnums.COMBINATION.getKey().equals(payType) && !data.getIsPreCheck())){
                    memberCardPayHandler(data,billNo);
                }
                // Success is the only status that keeps the multi-pay and member-asset caches, so
                // they stay readable after the reply. The card query may still be running at this
                // point.
                data.setStatus(AppletCallBackStatusEnum.PAY_CHECK_SUCCESS.getCode());
                data.setMsg(AppletCallBackStatusEnum.PAY_CHECK_SUCCESS.getDesc());
                break checkPay;
            } else {
                // Any other mismatch ends here, for example when the POS expects 50.00 and the
                // client pays 48.00.
                data.setStatus(AppletCallBackStatusEnum.PAY_CHECK_FAIL_AMOUNT_ERROR.getCode());
                data.setMsg(AppletCallBackStatusEnum.PAY_CHECK_FAIL_AMOUNT_ERROR.getDesc());
                break checkPay;
            }
        }catch (BusinessException e){
            log.error("BusinessException小程序发起支付异常:{}",e.toString());
            data.setStatus(AppletCallBackStatusEnum.PAY_CHECK_FAIL_APPLET_SUBMITTING.getCode());
            data.setMsg(e.getMsg());
        } catch (Exception e){
            log.error("小程序发起支付异常", e);
            data.setStatus(AppletCallBackStatusEnum.PAY_CHECK_FAIL.getCode());
            data.setMsg(AppletCallBackStatusEnum.PAY_CHECK_FAIL.getDesc());
        } finally {
            // The finally block runs on every exit from the try, including the early returns and
            // the lock-failure path.
            LockUtil.unlock(billNo);
        }
        // Every outcome except PAY_CHECK_SUCCESS drops the cached entries for this transaction, so
        // a later request with the same transSn does not reuse them.
        if (!Objects.equals(data.getStatus(), AppletCallBackStatusEnum.PAY_CHECK_SUCCESS.getCode())) {
            // 删除缓存
            localCacheDao.del("appletMultiPayRecords:" + transSn);
            localCacheDao.del("appletMemberAssets:" + transSn);
        }
        // The same expected amount is reported as both the POS amount and the receivable amount.
        // The reply is sent before the NFC update, so a failure there cannot change what the
        // client receives.
        data.setPosPayAmount(payPosAmount);
        data.setReceivableAmount(payPosAmount);
        webSocketMessage.setMessageData(JSON.toJSONString(data));
        WsClientManager.sendPrivateMsg(WebsocketNsTopicEnum.PAY_ORDER_REPLAY.getNamespace(),JSON.toJSONString(webSocketMessage),
                Sets.newHashSet(data.getFromUserId()));
        try {
            // 更新支付宝NFC标签等信息
            OrderSale orderSale = new OrderSale();
            // The sale row is updated only when at least one of the NFC tag, app id or open id is
            // present, and it is matched on the resolved local order number.
            if(StringUtils.isNotBlank(data.getNfcTagId())  || StringUtils.isNotBlank(data.getAppId())
                    || StringUtils.isNotBlank(data.getOpenId())){
                orderSale.setNfcTagId(data.getNfcTagId());
                orderSale.setAppId(data.getAppId());
                orderSale.setOpenId(data.getOpenId());
                orderSale.setOrderNo(orderNo);
                orderSaleService.updateNfcByOrderNo(orderSale);
            }

        } catch (SQLException e) {
            log.error("小程序支付更新支付宝NFC标签异常:{}",e.toString());
        }
    }

    /**
     * 会员卡异步查询结果处理
     */
    public void memberCardPayHandler(AppletOrderPayMessageData data,String billNo)throws Exception {
        DeviceInfo deviceInfo = BizBaseUtil.getPosInfo().getDeviceInfo();
        HttpRequestHeader reqHeader = new HttpRequestHeader();
        reqHeader.setIdentifyCode(deviceInfo.getIdentifyCode());
        reqHeader.setIpAddress(deviceInfo.getIpAddress());
        MemberCardConsumeRequest consumeRequest = new MemberCardConsumeRequest();
        consumeRequest.setReqHeader(reqHeader);
        consumeRequest.setActionBy("自助收银");
        consumeRequest.setClientType(ClientTypeEnum.WECHAT_APPLET.getType());
        consumeRequest.setBillNo(billNo);
        consumeRequest.setCardId(data.getCardId());
        CardInfoVo cardInfoVo = new CardInfoVo();
        cardInfoVo.setCardId(data.getCardId());
        cardInfoVo.setCardNo(data.getCardNo());
        cardInfoVo.setCustomerId(data.getCustomerId());
        cardInfoVo.setCustomerName(StringUtils.isEmpty(data.getMemberName()) ? StringUtils.EMPTY : data.getMemberName());
        cardInfoVo.setCountryCode(StringUtils.isEmpty(data.getCountryCode()) ? "+86" : data.getCountryCode());
        cardInfoVo.setCustomerPhone(data.getMemberPhone());
        cardInfoVo.setCardSchemeId(data.getCardSchemeId());
        cardInfoVo.setCardSchemeName(data.getCardSchemeName());
        cardInfoVo.setCardLevelId(data.getCardLevelId());
        cardInfoVo.setCardLevelName(data.getCardLevelName());
        cardInfoVo.setTrdPlatform(data.getTrdPlatform());
        JSONObject extBody = new JSONObject();
        extBody.put("cardInfo",cardInfoVo);
        extBody.put("transPayNo",data.getTransSn());
        // The bill is loaded again to choose transOrderNo. Mini-program prepaid orders use their
        // external order number and other orders use the local one.
        OrderMasterDO orderMasterDO = orderDomainService.getOrderMasterDO(billNo);
        extBody.put("transOrderNo",orderMasterDO.isAppletPrepay()?orderMasterDO.getExtOrderNo():orderMasterDO.getOrderNo());
        // appletWebSocketPay=1 and transPayNo go into the query's extension body together with the
        // card details.
        extBody.put("appletWebSocketPay",1);
        // The query runs on the shared scheduled pool. Its exceptions are only logged and never
        // reach the caller, which has already marked the check as successful.
        ThreadPoolConfig.taskScheduledThreadPool.submit(() -> {
            try {
                memberCardTradeService.queryPayResult(consumeRequest, extBody);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        });
    }
}
