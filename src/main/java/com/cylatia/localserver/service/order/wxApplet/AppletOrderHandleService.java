/*
 * Turns applet order messages into POS orders. handleAppletOrder takes a pushed order number,
 * fetches the order from the cloud, and passes the first returned order to handleAppletOrderSave.
 * handleSyncPromotionOrderSave re-saves an order after a promotion sync. handleAppletOrderSave
 * converts the goods, splits out group-buying lines when the pay method is 2, and hands each batch
 * to submitOrderOperation, which merges the existing order, promotions and third-party coupons
 * into one OrderOperateRequest. Locks and local-cache keys keyed by bill or serial number keep
 * concurrent submissions apart, and each outcome is reported through NotifyAppletService;
 * handleUrge answers urge requests over a private websocket message.
 */
package com.cylatia.localserver.service.order.wxApplet;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.order.AppletMultiPayCacheOrderDTO;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.order.OrderSettle;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.bean.session.PosInfo;
import com.cylatia.localserver.biz.common.bean.ws.WebSocketMessage;
import com.cylatia.localserver.biz.common.enums.ChannelTypeEnum;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.VoucherTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.enums.promotion.ExecuteSourceEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.enums.ws.WebsocketNsTopicEnum;
import com.cylatia.localserver.biz.common.request.AppletCallBackRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.client.ws.WsClientManager;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderOperateTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.convert.AppletAfterPayConvert;
import com.cylatia.localserver.convert.PromotionConvert;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.dao.po.dto.AppletOperateSkuDTO;
import com.cylatia.localserver.dto.applet.AppletCommitOrderDto;
import com.cylatia.localserver.dto.applet.AppletDetailOperateDTO;
import com.cylatia.localserver.dto.applet.AppletOrderDetailInfoDto;
import com.cylatia.localserver.dto.applet.AppletOrderInfoDto;
import com.cylatia.localserver.dto.applet.AppletOrderThirdCouponDetailDto;
import com.cylatia.localserver.dto.applet.AppletSubmitOrderMsgDataDto;
import com.cylatia.localserver.dto.applet.AppletThirdCouponGoodsDto;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.request.OrderOperateRequest;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.order.vo.UrgeRequest;
import com.cylatia.localserver.promotion.dto.AppletOrderDetailPromotionDto;
import com.cylatia.localserver.service.order.GetOrderService;
import com.cylatia.localserver.service.order.OrderService;
import com.cylatia.localserver.service.order.operator.UrgeService;
import com.cylatia.localserver.service.pay.NotifyPosLdService;
import com.cylatia.localserver.table.service.NotifyAppletService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.compress.utils.Sets;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * @Description: 小程序服务
 */
public class AppletOrderHandleService {

    /**
     * Shared logger; handleAppletOrderSave logs the retry count with every failure so recursive
     * retries can be told apart.
     */
    private static final Logger log = LoggerFactory.getLogger(AppletOrderHandleService.class);

    /**
     * Collaborators are fetched once when the instance is built, either as PosContext beans or as
     * DAO singletons, so PosContext must be ready before this class is constructed.
     */
    OrderService orderService = PosContext.getBean(OrderService.class);
    LocalCacheDao localCacheDao = LocalCacheDao.getInstance();
    NotifyAppletService notifyAppletService = PosContext.getBean(NotifyAppletService.class);
    PaySubjectService paySubjectService = PosContext.getBean(PaySubjectService.class);

    /**
     * Retry ceiling for handleAppletOrderSave, which starts at 1; any failure except error code
     * 0101010129 increments the count before retrying, so with a start of 1 the save runs at most
     * five times before a FAILED callback is sent.
     */
    private static final int MAX_RETRIES = 5; // 最大重试次数
    TableInfoDao tableInfoDao = TableInfoDao.getInstance();
    GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);
    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    OrderStatusDao orderStatusDao = OrderStatusDao.getInstance();

    /**
     * Performs the urge once handleUrge has resolved the matching detail ids.
     */
    private final UrgeService urgeService = PosContext.getBean(UrgeService.class);
    /**
     * Maps the order number and SKU/sequence pairs from an urge request to order detail ids.
     */
    private final OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();

    /**
     * 处理小程序提单 1、查询是否正在处理 2、调用云端接口获取提单数据 3、根据提单数据转换成POS的提单数据后落单
     */
    public void handleAppletOrder(AppletSubmitOrderMsgDataDto submitOrderMsgDataDto) {
        // The whole push payload is logged before any check, so rejected messages can still be
        // traced.
        log.info("小程序下单处理，订单msgData：{}", JSON.toJSONString(submitOrderMsgDataDto));
        String orderNo = submitOrderMsgDataDto.getOrderNo();
        // Two different keys guard the same order: this prefixed idempotency key, and the bare
        // short serial number (billNo below), which handleSyncPromotionOrderSave also locks.
        String lockKey = "appletSubmitIdempotent:" + BizBaseUtil.getShortSerialNumber(orderNo);
        String billNo = BizBaseUtil.getShortSerialNumber(orderNo);
        try {
            // Writes a short-lived marker under the appletSubmitOrderLock prefix, with 3 as its
            // expiry argument; handleAppletOrderSave deletes the entry under that prefix using the
            // order's bill number when it finishes.
            localCacheDao.setEx("appletSubmitOrderLock:" + BizBaseUtil
                    .getShortSerialNumber(orderNo), 3, orderNo);
            // 先付小程序订单不生成POS提单
            if (StringUtils.isBlank(orderNo) || orderNo.contains("APPLET")) {
                // Rejected orders are reported back to the applet as FAILED with no receivable
                // amount. The finally block still runs on this early return and releases both lock
                // keys.
                AppletCallBackRequest callBackRequest = new AppletCallBackRequest();
                callBackRequest.setOrderNo(orderNo);
                callBackRequest.setTableBrand(submitOrderMsgDataDto.getTableBrand());
                callBackRequest.setExtOrderNo(orderNo);
                callBackRequest.setReceivableAmount(null);
                callBackRequest.setSerialNumber(submitOrderMsgDataDto.getSerialNumber());
                callBackRequest.setMessage("小程序先付订单不支持提交");
                callBackRequest.setOrderDealStatus("FAILED");
                notifyAppletService.handleAppletOrderCallBack(callBackRequest, 0);
                return;
            }

            // Fails fast instead of waiting, so a second push for the same order is rejected with
            // a retry-later message while the first is still being processed.
            if (!LockUtil.tryLock(lockKey)) {
                AppletCallBackRequest callBackRequest = new AppletCallBackRequest();
                callBackRequest.setOrderNo(orderNo);
                callBackRequest.setTableBrand(submitOrderMsgDataDto.getTableBrand());
                callBackRequest.setExtOrderNo(orderNo);
                callBackRequest.setReceivableAmount(null);
                callBackRequest.setSerialNumber(submitOrderMsgDataDto.getSerialNumber());
                callBackRequest.setMessage("小程序提单数据正在处理中，请稍后重试");
                callBackRequest.setOrderDealStatus("FAILED");
                notifyAppletService.handleAppletOrderCallBack(callBackRequest, 0);
                return;
            }
            // Group and organisation ids from the current POS session identify the store in the
            // cloud query.
            PosInfo posInfo = BizBaseUtil.getPosInfo();
            log.info("小程序下单处理，posInfo:{}", JSON.toJSONString(posInfo));
            // 调用云端接口获取提单数据
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", posInfo.getGroupId());
            jsonObject.put("orgId", posInfo.getOrgId());
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("serialNumber", submitOrderMsgDataDto.getSerialNumber());
            // Puts the group id into the logging MDC so the log lines that follow are tagged with
            // it.
            MDC.put("groupId", String.valueOf(posInfo.getGroupId()));
            String url = CloudUrlInfo.Applet.queryAppletOrderUrl;
            log.info("查询小程序订单url:{},参数:{}", url, BaseUtil.toJSONString(jsonObject));
            JSONObject responseInfo = HttpClientUtil.doPostWithHeader(url, jsonObject);
            // Both a missing or empty response and a response whose success flag is false count as
            // a failed query.
            if (responseInfo == null || responseInfo.isEmpty() || !responseInfo.getBoolean("success")) {
                AppletCallBackRequest callBackRequest = new AppletCallBackRequest();
                callBackRequest.setOrderNo(orderNo);
                callBackRequest.setTableBrand(submitOrderMsgDataDto.getTableBrand());
                callBackRequest.setExtOrderNo(orderNo);
                callBackRequest.setReceivableAmount(null);
                callBackRequest.setSerialNumber(submitOrderMsgDataDto.getSerialNumber());
                callBackRequest.setMessage("查询小程序订单信息失败");
                callBackRequest.setOrderDealStatus("FAILED");
                notifyAppletService.handleAppletOrderCallBack(callBackRequest, 0);
                return;
            }

            // The cloud answer must carry a non-empty list; only its first element is used further
            // on.
            if (responseInfo.getJSONArray("list").isEmpty()) {
                AppletCallBackRequest callBackRequest = new AppletCallBackRequest();
                callBackRequest.setOrderNo(orderNo);
                callBackRequest.setTableBrand(submitOrderMsgDataDto.getTableBrand());
                callBackRequest.setExtOrderNo(orderNo);
                callBackRequest.setReceivableAmount(null);
                callBackRequest.setSerialNumber(submitOrderMsgDataDto.getSerialNumber());
                callBackRequest.setMessage("查询小程序订单信息为空");
                callBackRequest.setOrderDealStatus("FAILED");
                notifyAppletService.handleAppletOrderCallBack(callBackRequest, 0);
                return;
            }

            log.info("拿到Websocket消息-查询小程序订单结果:{}", JSON.toJSONString(responseInfo));
            // 将结果转换成提单对应的结构
            boolean billLock = LockUtil.tryLock(billNo);
            // The list is serialised back to text and parsed into typed DTOs rather than converted
            // field by field.
            List<AppletCommitOrderDto> commitOrderDtoList = JSON.parseArray(JSON.toJSONString(responseInfo.getJSONArray("list")),
                    AppletCommitOrderDto.class);
            // On contention the table brand comes from the fetched master order rather than from
            // the push message, since the order was already retrieved.
            if (!billLock) {
                AppletOrderInfoDto appletOrderInfoDto = BaseUtil.toJavaBean(commitOrderDtoList.get(0).getMasterOrderInfo(),
                        AppletOrderInfoDto.class);
                AppletCallBackRequest callBackRequest = new AppletCallBackRequest();
                callBackRequest.setOrderNo(orderNo);
                callBackRequest.setTableBrand(appletOrderInfoDto.getTableBrand());
                callBackRequest.setExtOrderNo(orderNo);
                callBackRequest.setReceivableAmount(null);
                callBackRequest.setSerialNumber(submitOrderMsgDataDto.getSerialNumber());
                callBackRequest.setMessage("pos处理提单失败：订单正在处理中，请稍后重试");
                callBackRequest.setOrderDealStatus("FAILED");
                notifyAppletService.handleAppletOrderCallBack(callBackRequest, 0);
                return;
            }

            // Orders flagged as waiting for confirmation are only saved, not created. For example,
            // waitConfirmOrder equal to YES gives SAVE; any other value, including null, gives
            // CREATE.
            if (CollectionUtils.isNotEmpty(commitOrderDtoList)) {
                AppletCommitOrderDto commitOrderDto = commitOrderDtoList.get(0);
                if (YesNoEnum.YES.getCode().equals(commitOrderDto.getWaitConfirmOrder())) {
                    commitOrderDto.setOperateType(OrderOperateTypeEnum.SAVE.getType());
                } else {
                    commitOrderDto.setOperateType(OrderOperateTypeEnum.CREATE.getType());
                }
                log.info("提交订单，小程序订单信息:{}", JSON.toJSONString(commitOrderDto));
                // Starts the save with retry count 1; any callback after this point is sent by
                // handleAppletOrderSave, not by this method.
                handleAppletOrderSave(commitOrderDto, 1);
            }
        } catch (Exception e) {
            // Exceptions are only logged here, so a failure at this level sends no callback to the
            // applet.
            log.error(e.getMessage(), e);
        } finally {
            // Both keys are released on every exit path, including the early returns above.
            LockUtil.unlock(lockKey);
            LockUtil.unlock(billNo);
        }
    }

    /**
     * 小程序同步营销信息，调用POS计算优惠接口
     */
    public void handleSyncPromotionOrderSave(AppletCommitOrderDto commitOrderDto) {
        // The master order arrives as a loose map and is bound to a typed DTO here to read the
        // order number and table brand.
        AppletOrderInfoDto masterOrderInfoDto = BaseUtil.toJavaBean(commitOrderDto.getMasterOrderInfo(), AppletOrderInfoDto.class);
        String orderNo = masterOrderInfoDto.getOrderNo();
        // By default the lock key is the short serial number of the order number; prepaid orders
        // (numbers containing APPLET) replace it with the bill number of the stored order found by
        // external order number.
        String billNo = BizBaseUtil.getShortSerialNumber(orderNo);
        try {
            // Prepaid applet orders are stored under their applet number as external order number,
            // so they must already exist locally before promotions can be recalculated.
            if (StringUtils.isNotBlank(orderNo) && orderNo.contains("APPLET")) {
                OrderMaster orderMaster = orderMasterDao.getByExtOrderNo(orderNo);
                if (orderMaster == null) {
                    AppletCallBackRequest callBackRequest = new AppletCallBackRequest();
                    callBackRequest.setOrderNo(orderNo);
                    callBackRequest.setTableBrand(masterOrderInfoDto.getTableBrand());
                    callBackRequest.setExtOrderNo(orderNo);
                    callBackRequest.setReceivableAmount(null);
                    callBackRequest.setSerialNumber(null);
                    callBackRequest.setMessage("未查询到小程序先付订单");
                    callBackRequest.setOrderDealStatus("FAILED");
                    notifyAppletService.handleAppletOrderCallBack(callBackRequest, 0);
                    return;
                }
                billNo = orderMaster.getBillNo();
            }
            // Takes the bill lock through tryWaitLock instead of tryLock; if it still cannot be
            // taken, the applet is told the recalculation failed, with an empty serial number.
            if (!LockUtil.tryWaitLock(billNo)) {
                AppletCallBackRequest callBackRequest = new AppletCallBackRequest();
                callBackRequest.setOrderNo(orderNo);
                callBackRequest.setTableBrand(masterOrderInfoDto.getTableBrand());
                callBackRequest.setExtOrderNo(orderNo);
                callBackRequest.setReceivableAmount(null);
                callBackRequest.setSerialNumber("");
                callBackRequest.setMessage("pos处理重算优惠失败");
                callBackRequest.setOrderDealStatus("FAILED");
                notifyAppletService.handleAppletOrderCallBack(callBackRequest, 0);
                return;
            }
            // A promotion sync always saves into the existing order and never creates a new one,
            // whatever operate type came in.
            commitOrderDto.setOperateType(OrderOperateTypeEnum.SAVE.getType());
            log.info("同步营销活动，小程序订单信息:{}", JSON.toJSONString(commitOrderDto));
            // Runs inside the bill lock taken above; the lock is released in finally after the
            // whole save, including its retries, has returned.
            handleAppletOrderSave(commitOrderDto, 1);
        } catch (Exception e) {
            // Only logged; callbacks for this path come from handleAppletOrderSave or from the two
            // early returns above.
            log.error(e.getMessage(), e);
        } finally {
            // On the early return after a missing prepaid order, billNo still holds the short
            // serial number, and that key is released.
            LockUtil.unlock(billNo);
        }
    }

    /**
     * Converts the applet order into POS detail lines and submits it, retrying on failure; the
     * final outcome is reported in the finally block. retryCount is 1 on the first call and grows
     * with each bounded retry.
     */
    public void handleAppletOrderSave(AppletCommitOrderDto commitOrderDto, Integer retryCount) {
        log.info("小程序订单信息:{}", JSON.toJSONString(commitOrderDto));
        AppletOrderInfoDto masterOrderInfoDto = BaseUtil.toJavaBean(commitOrderDto.getMasterOrderInfo(), AppletOrderInfoDto.class);
        // The receivable amount is zeroed here, and this value is what the finally block reports
        // as the callback's receivable amount.
        masterOrderInfoDto.setActualReceiptAmount(BigDecimal.ZERO);
        String orderNo = masterOrderInfoDto.getOrderNo();
        // Defaults to success; only the catch blocks switch the outcome to FAILED.
        String orderDealMessage = "处理成功！";
        String orderDealStatus = "SUCCESS";
        String serialNumber = "";
        String lockKey = null;
        // Pay method read from the order status, 1 until it is loaded; 2 selects the multi-pay
        // branch in this method and in submitOrderOperation.
        int openTableMode = 1;
        try {
            try {
                // Prepaid orders are looked up by external order number, all others by order
                // number. In both cases the order must exist and must not be waiting for
                // confirmation, and its bill number becomes the lock key and the bill to write
                // into.
                if (StringUtils.isNotBlank(orderNo) && orderNo.contains("APPLET")) {
                    OrderMaster orderMaster = orderMasterDao.getByExtOrderNo(orderNo);
                    if (orderMaster == null) {
                        throw new BusinessException("0101010103");
                    }
                    if (YesNoEnum.YES.getCode().equals(orderMaster.getWaitConfirmOrder())) {
                        throw new BusinessException("0101010145");
                    }
                    lockKey = orderMaster.getBillNo();
                    masterOrderInfoDto.setBillNo(lockKey);
                    openTableMode = orderStatusDao.getOrderStatusByBillNo(lockKey).getPayMethod();
                } else {
                    OrderMaster orderMaster = orderMasterDao.getOrderMasterByOrderNo(orderNo);
                    if (orderMaster == null) {
                        throw new BusinessException("0101010103");
                    }
                    if (YesNoEnum.YES.getCode().equals(orderMaster.getWaitConfirmOrder())) {
                        throw new BusinessException("0101010145");
                    }
                    lockKey = orderMaster.getBillNo();
                    masterOrderInfoDto.setBillNo(lockKey);
                    openTableMode = orderStatusDao.getOrderStatusByBillNo(lockKey).getPayMethod();
                }

                // The table is read by the order's table brand for the current organisation.
                TableInfo tableInfo = tableInfoDao.queryTableInfoByTableCode(BizBaseUtil.getOrgInfo().getOrgId(), masterOrderInfoDto.getTableBrand());
                List<AppletOrderDetailPromotionDto> promotionList = Lists.newArrayList();
                log.info("小程序订单桌台联调标识:{}", tableInfo.getUnionTableGroupName());
                // Order-level promotions from the applet are carried over only when the table has
                // no union-table group name; for joined tables the list stays empty.
                if (StringUtils.isBlank(tableInfo.getUnionTableGroupName())) {
                    if (CollectionUtils.isNotEmpty(commitOrderDto.getOrderPromotionList())) {
                        promotionList.addAll(commitOrderDto.getOrderPromotionList());
                    }
                }

                log.info("小程序订单营销详情:{}", JSON.toJSONString(promotionList));
                List<AppletOrderDetailInfoDto> orderDetailInfoDtoList = commitOrderDto.getOrderDetailList();
                boolean multiPayExists = false;
                if (CollectionUtils.isNotEmpty(orderDetailInfoDtoList)) {
                    // The serial number of the first detail line keys the multi-pay cache and is
                    // echoed in the callback.
                    serialNumber = orderDetailInfoDtoList.get(0).getSerialNumber();
                    multiPayExists = CollectionUtils.isNotEmpty(localCacheDao.getCache("appletMultiPayRecords:" + serialNumber));
                }
                // 已有多单支付缓存时不再重复落单
                if (multiPayExists) {
                    return;
                }

                // The iterator lets PC-type lines be removed from the list while it is being
                // walked; each PC line is filed under its relationDataId so it can be re-inserted
                // behind its parent later.
                List<GoodsDetail> goodsDetailList = AppletAfterPayConvert.INSTANCE.toGoodsDetailList(orderDetailInfoDtoList);
                ListIterator<GoodsDetail> iterator = goodsDetailList.listIterator();
                Map<Long, List<GoodsDetail>> groupedMap = new HashMap<>();
                List<GoodsDetail> plusSaleGoods = new ArrayList<>();
                Map<Long, GoodsDetail> pcGoodsMap = new HashMap<>();
                while (iterator.hasNext()) {
                    GoodsDetail goodsDetail = iterator.next();
                    // Each line's actual receipt amount is reset to zero before submission.
                    goodsDetail.setActualReceiptAmount(BigDecimal.ZERO);
                    if (GoodsTypeEnum.GOODS_PC.getCode().equals(goodsDetail.getGoodsType())) {
                        // 按组合商品规格ID分组
                        groupedMap.computeIfAbsent(goodsDetail.getRelationDataId(), k -> new ArrayList<>()).add(goodsDetail);
                        iterator.remove(); // 移除原对象
                    } else {
                        // TM-type lines with a positive plusSalePrice are collected for the ratio
                        // step below.
                        if (GoodsTypeEnum.GOODS_TM.getCode().equals(goodsDetail.getGoodsType())
                                && goodsDetail.getPlusSalePrice() != null && goodsDetail.getPlusSalePrice().compareTo(BigDecimal.ZERO) > 0) {
                            plusSaleGoods.add(goodsDetail);
                        }
                        // Every non-PC line is indexed by its dataId, both as a parent for PC
                        // lines and for TM price lines, and gets its remark folded into its
                        // practices.
                        pcGoodsMap.put(goodsDetail.getDataId(), goodsDetail);
                        setOrderDetailPractices(goodsDetail, masterOrderInfoDto);
                    }
                }

                // 计算时价加价比例
                if (CollectionUtils.isNotEmpty(plusSaleGoods)) {
                    for (GoodsDetail plusSale : plusSaleGoods) {
                        GoodsDetail associatedGoods = pcGoodsMap.get(plusSale.getRelationDataId());
                        // The ratio is this line's quantity over its associated line's quantity,
                        // rounded to two places, and the price is divided by it. For example,
                        // quantity 4 against 2 gives ratio 2.00, and a plusSalePrice of 10 becomes
                        // 5.00; a quantity of 1 against 3 gives 0.33, so 1.00 becomes 3.03.
                        BigDecimal ratio = (plusSale.getGoodsQty()).divide(associatedGoods.getGoodsQty(), 2, RoundingMode.HALF_UP);
                        plusSale.setPlusSalePrice(plusSale.getPlusSalePrice().divide(ratio, 2, RoundingMode.HALF_UP));
                    }
                }

                // 处理组合商品规格
                if (!groupedMap.isEmpty()) {
                    // PC lines are put back directly after their parent, in the order they
                    // arrived. For example, with [A, B] and B as the parent, the insert index is
                    // 2, equal to the size, so they are appended. PC lines whose relationDataId
                    // matches no parent stay removed and are not submitted.
                    groupedMap.forEach((relationDataId, goodsDetails) -> {
                        GoodsDetail pcGoods = pcGoodsMap.get(relationDataId);
                        if (pcGoods != null) {
                            int insertIndex = goodsDetailList.indexOf(pcGoods) + 1;
                            if (insertIndex == goodsDetailList.size()) {
                                goodsDetailList.addAll(goodsDetails);
                            } else {
                                goodsDetailList.addAll(insertIndex, goodsDetails);
                            }
                        }
                    });
                }

                // 获取提单菜品信息,发起提单
                goodsDetailList.forEach(item -> {
                    // Each line is stamped with the ordering user from the master order.
                    item.setUserId(masterOrderInfoDto.getUserId());
                    item.setUserName(masterOrderInfoDto.getUserName());
                });
                log.info("小程序订单,openTableMode:{}", openTableMode);
                List<AppletOrderThirdCouponDetailDto> thirdCouponDetailList = commitOrderDto.getOrderThirdCouponDetailList();
                // 三方券信息不完整时不允许落单
                if (CollectionUtils.isNotEmpty(thirdCouponDetailList)
                        && thirdCouponDetailList.stream().anyMatch(item -> item.getPromotionId() == null
                        || item.getPromotionType() == null
                        || item.getCouponId() == null
                        || StringUtils.isEmpty(item.getPaySubjectCodeVal()))) {
                    throw new BusinessException("0101010003");
                }
                // 多单支付时团购菜品单独下单
                if (openTableMode == 2 && CollectionUtils.isNotEmpty(goodsDetailList)) {
                    List<GoodsDetail> groupBuyingList = goodsDetailList.stream()
                            .filter(item -> Objects.equals(item.getIsGroupBuying(), YesNoEnum.YES.getCode()))
                            .collect(Collectors.toList());
                    goodsDetailList.removeIf(item -> Objects.equals(item.getIsGroupBuying(), YesNoEnum.YES.getCode()));
                    if (CollectionUtils.isNotEmpty(groupBuyingList)) {
                        submitOrderOperation(groupBuyingList, promotionList, thirdCouponDetailList, masterOrderInfoDto, 1,
                                serialNumber, OrderOperateTypeEnum.CREATE.getType(), YesNoEnum.NO.getCode());
                    }
                }
                // The main submission uses the order's own pay method, operate type and
                // confirmation flag; it may receive an empty list if every line was group-buying.
                submitOrderOperation(goodsDetailList, promotionList, thirdCouponDetailList, masterOrderInfoDto, openTableMode,
                        serialNumber, commitOrderDto.getOperateType(), commitOrderDto.getWaitConfirmOrder());
            } catch (BusinessException e) {
                // The multi-pay cache entry is dropped before retrying. Otherwise the retry would
                // find it at the multiPayExists check and return without submitting.
                localCacheDao.del("appletMultiPayRecords:" + serialNumber);
                log.error("applet ld error{} ----错误码：{}---错误信息： {}", retryCount, e.getCode(), e.getMessage());
                // Error code 0101010129 is retried after 500 ms with the same count, so this case
                // is not bounded by MAX_RETRIES. Other business errors retry with count + 1 until
                // the limit and then report the error message as FAILED.
                if (e.getCode().equals("0101010129")) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        throw new RuntimeException(ex);
                    }
                    // The nested call sends its own callback from its own finally block. This
                    // level then records success, so each retry level also reports an outcome.
                    handleAppletOrderSave(commitOrderDto, retryCount);
                    orderDealMessage = "处理成功！";
                } else if (retryCount < MAX_RETRIES) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        throw new RuntimeException(ex);
                    }
                    handleAppletOrderSave(commitOrderDto, retryCount + 1);
                    orderDealMessage = "处理成功！";
                } else {
                    orderDealMessage = e.getMessage();
                    orderDealStatus = "FAILED";
                }
            } catch (Exception ex) {
                // Any other exception follows the same bounded retry rule, again clearing the
                // multi-pay cache first so the retry is not skipped.
                localCacheDao.del("appletMultiPayRecords:" + serialNumber);
                log.error("applet ld error{} ------- {}", retryCount, ex.getMessage(), ex);
                if (retryCount < MAX_RETRIES) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    handleAppletOrderSave(commitOrderDto, retryCount + 1);
                    orderDealMessage = "处理成功！";
                } else {
                    orderDealMessage = ex.getMessage();
                    orderDealStatus = "FAILED";
                }
            }
        } finally {
            // With pay method 2, a successful save sends no callback here; the applet is told only
            // on failure. All other pay methods report every outcome.
            if (openTableMode != 2 || orderDealStatus.equals("FAILED")) {
                AppletCallBackRequest callBackRequest = new AppletCallBackRequest();
                callBackRequest.setOrderNo(orderNo);
                callBackRequest.setTableBrand(masterOrderInfoDto.getTableBrand());
                callBackRequest.setExtOrderNo(orderNo);
                callBackRequest.setReceivableAmount(masterOrderInfoDto.getActualReceiptAmount());
                callBackRequest.setSerialNumber(serialNumber);
                callBackRequest.setMessage(orderDealMessage);
                callBackRequest.setOrderDealStatus(orderDealStatus);
                notifyAppletService.handleAppletOrderCallBack(callBackRequest, 0);
            }
            // lockKey stays null when the order could not be found, so the marker is only deleted
            // once a bill number is known.
            if (lockKey != null) {
                localCacheDao.del("appletSubmitOrderLock:" + lockKey);
            }
            log.info("小程序订单落单成功");
        }
    }


    /**
     * 提交订单
     */
    private void submitOrderOperation(List<GoodsDetail> goodsDetailList, List<AppletOrderDetailPromotionDto> promotionList,
                                      List<AppletOrderThirdCouponDetailDto> appletThirdCouponDto, AppletOrderInfoDto masterOrderInfoDto, Integer openTableMode,
                                      String serialNumber, String operateType, Integer waitConfirmOrder) throws Exception {

        // Builds one order-operation request that merges the new lines, the bill's existing lines
        // and all promotions, then runs it through OrderService. Throws if the stored order cannot
        // take the multi-pay submission.
        OrderOperateRequest operateRequest = new OrderOperateRequest();
        String billNo = masterOrderInfoDto.getBillNo();
        List<Promotion> promotions = Lists.newArrayList();

        // 1. 小程序自有优惠转换
        if (CollectionUtils.isNotEmpty(promotionList)) {
            // Applet promotions whose type PromotionTypeEnum counts as a POS promotion are
            // dropped, and the rest are kept.
            List<Promotion> appletPromotions = AppletAfterPayConvert.INSTANCE.toPromotionList(promotionList);
            if (CollectionUtils.isNotEmpty(appletPromotions)) {
                appletPromotions.removeIf(item -> PromotionTypeEnum.isPosPromotion(item.getPromotionType()));
            }
            if (CollectionUtils.isNotEmpty(appletPromotions)) {
                promotions.addAll(appletPromotions);
            }
        }
        // 2、卡券计算查询拉去现有营销
        GetOrderResponse orderInfo = getOrderService.getOrderInfo(billNo);
        log.info("查询库里有的订单明细-orderInfo:{}", JSON.toJSONString(orderInfo));
        if (CollectionUtils.isNotEmpty(appletThirdCouponDto)) {
            // Third-party coupons are merged into the same promotions list, either joining an
            // existing promotion with the same id or being added as new ones.
            fillThirdCouponPromotion(orderInfo, appletThirdCouponDto, promotions);
        }
        if (openTableMode == 2) {
            // The organisation parameter defaults to 0 when blank. A negative remaining amount is
            // refused only when the parameter parses to 1.
            String specificUseCases = BizBaseUtil.getOrgParamValue(OrgParamEnum.SPECIFIC_USE_CASES.getCode());
            int specificUseCasesType = Integer.parseInt(StringUtils.isNotBlank(specificUseCases) ? specificUseCases : "0");
            if (orderInfo.getOrderSettle().getRemaining().compareTo(BigDecimal.ZERO) < 0 && specificUseCasesType == 1) {
                throw new BusinessException("0101010148");
            }
            if (CollectionUtils.isNotEmpty(goodsDetailList)) {
                // The multi-pay record stores the master order, the new lines stamped with the
                // serial number, and the promotions under appletMultiPayRecords plus the serial
                // number. handleAppletOrderSave checks this same key.
                AppletMultiPayCacheOrderDTO cacheAppletMultiPayOrder = LsBeanUtil.toBean(masterOrderInfoDto, AppletMultiPayCacheOrderDTO.class);
                cacheAppletMultiPayOrder.setSerialNumber(serialNumber);
                cacheAppletMultiPayOrder.setBillNo(billNo);
                cacheAppletMultiPayOrder.setOrderRemark(masterOrderInfoDto.getOrderRemark());
                cacheAppletMultiPayOrder.setOperateType(operateType);
                cacheAppletMultiPayOrder.setTableCode(masterOrderInfoDto.getTableBrand());
                goodsDetailList.forEach(item -> {
                    item.setSerialNumber(serialNumber);
                });
                cacheAppletMultiPayOrder.setGoodsDetailList(goodsDetailList);
                if (CollectionUtils.isNotEmpty(promotions)) {
                    cacheAppletMultiPayOrder.setPromotionList(promotions);
                }
                // The record is serialised here, before the existing lines are appended below, so
                // it holds only this submission's lines.
                String localValue = JSON.toJSONString(cacheAppletMultiPayOrder);
                localCacheDao.set("appletMultiPayRecords:" + serialNumber, localValue);
                log.info("缓存多单支付信息->serialNumber:{},localValue:{}", serialNumber, localValue);
            }
        }
        if (orderInfo != null && CollectionUtils.isNotEmpty(orderInfo.getOrderDetail())) {
            // The bill's existing lines are appended to the new ones, so the request carries the
            // whole bill rather than only the additions.
            goodsDetailList.addAll(orderInfo.getOrderDetail());
        }
        // 新老营销兼容处理
        NotifyPosLdService.promotionOldAndNewHandle(orderInfo, promotions);
        operateRequest.setDetailList(goodsDetailList);
        operateRequest.setPromotionList(promotions);
        operateRequest.setBillNo(billNo);
        operateRequest.setExecuteSource(ExecuteSourceEnum.PROMOTION);
        operateRequest.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
        operateRequest.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
        // The multi-pay path always saves into the bill; other modes use the operate type passed
        // in.
        operateRequest.setOperateType(openTableMode == 2 ? OrderOperateTypeEnum.SAVE.getType() : operateType);
        operateRequest.setCreateBy("小程序下单");
        operateRequest.setOrderRemark(masterOrderInfoDto.getOrderRemark());
        operateRequest.setPayMethod(PayMethodEnum.HFK.getCode());
        // The revision comes from the bill just read, so the operation applies to that state of
        // the order.
        operateRequest.setRevision(orderInfo.getOrderSettle().getRevision());
        operateRequest.setClientType(ClientTypeEnum.WECHAT_APPLET.getType());
        operateRequest.setTableCode(masterOrderInfoDto.getTableBrand());
        operateRequest.setReqHeader(getHttpRequestHeader());
        operateRequest.setIsFromPos(YesNoEnum.NO.getCode());
        operateRequest.setCardId(masterOrderInfoDto.getCardId());
        operateRequest.setCardNo(masterOrderInfoDto.getCardNo());
        operateRequest.setCardLevelId(masterOrderInfoDto.getCardLevelId());
        operateRequest.setCardLevelName(masterOrderInfoDto.getCardLevelName());
        operateRequest.setCardSchemeId(masterOrderInfoDto.getCardSchemeId());
        operateRequest.setCardSchemeName(masterOrderInfoDto.getCardSchemeName());
        operateRequest.setCustomerId(masterOrderInfoDto.getCustomerId());
        if (StringUtils.isNotBlank(masterOrderInfoDto.getMemberName())) {
            operateRequest.setMemberName(masterOrderInfoDto.getMemberName());
        }
        // A member customer id and name take precedence over the applet user id and name; the
        // country code defaults to +86 when empty.
        operateRequest.setUserId(StringUtils.isNotBlank(masterOrderInfoDto.getCustomerId()) ? masterOrderInfoDto.getCustomerId() : masterOrderInfoDto.getUserId());
        operateRequest.setUserName(StringUtils.isNotBlank(masterOrderInfoDto.getMemberName()) ? masterOrderInfoDto.getMemberName() : masterOrderInfoDto.getUserName());
        operateRequest.setUserPhone(masterOrderInfoDto.getUserPhone());
        operateRequest.setCountryCode(StringUtils.isNotEmpty(masterOrderInfoDto.getCountryCode()) ? masterOrderInfoDto.getCountryCode() : "+86");
        operateRequest.setNfcTagId(masterOrderInfoDto.getNfcTagId());
        operateRequest.setAppId(masterOrderInfoDto.getAppId());
        operateRequest.setOpenId(masterOrderInfoDto.getOpenId());
        operateRequest.setOrderExtendJson(masterOrderInfoDto.getOrderExtendJson());
        operateRequest.setOpenTableMode(openTableMode);
        operateRequest.setSerialNumber(serialNumber);
        operateRequest.setWaitConfirmOrder(waitConfirmOrder);
        // Automatic promotion execution is switched off, so only the promotions gathered above are
        // applied.
        operateRequest.setAutoExecutePromotion(YesNoEnum.NO.getCode());
        orderService.orderOperation(operateRequest);
    }

    /**
     * Turns each third-party coupon detail into coupon entries on promotions, merging into an
     * entry already in the list or adding a new one, and capping merged amounts at the bill's
     * remaining amount.
     */
    private void fillThirdCouponPromotion(GetOrderResponse orderInfo, List<AppletOrderThirdCouponDetailDto> appletThirdCouponDto, List<Promotion> promotions) {
        // The id set is taken once before the loop. A promotion added by an earlier coupon detail
        // is therefore not matched again, and a second detail with the same id adds a separate
        // entry.
        Set<Long> posPromotionIds = promotions.stream().map(Promotion::getPromotionId).collect(Collectors.toSet());
        List<OrgPaySubject> orgPaySubjects = paySubjectService.paySubjectList();
        HashMap<String, OrgPaySubject> paySubjectMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(orgPaySubjects)) {
            // Pay subjects are keyed by code; if two share a code, the later one wins.
            paySubjectMap = orgPaySubjects.stream()
                    .collect(Collectors.toMap(
                            OrgPaySubject::getPaySubjectCode,
                            paySubject -> paySubject,
                            (existing, replacement) -> replacement,
                            HashMap::new
                    ));
        }
        OrderSettle orderSettle = orderInfo.getOrderSettle();
        // A missing settle record is treated as nothing left to pay, and this amount caps merged
        // promotion amounts.
        BigDecimal posPayAmount = orderSettle == null ? BigDecimal.ZERO : orderSettle.getRemaining();
        for (AppletOrderThirdCouponDetailDto appletOrderThirdCouponDetailDto : appletThirdCouponDto) {
            Long promotionId = appletOrderThirdCouponDetailDto.getPromotionId();
            List<AppletThirdCouponGoodsDto> goodsDtos = appletOrderThirdCouponDetailDto.getGoods();
            Promotion fillPromotion = PromotionConvert.INSTANCE.appletToGroupBuyingPromotion(appletOrderThirdCouponDetailDto);
            Promotion.CouponPromotion mainCoupon = PromotionConvert.INSTANCE.appletToCouponInfo(appletOrderThirdCouponDetailDto);
            List<Promotion.ExecuteGoodsBo> goodsList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(goodsDtos)) {
                goodsList = PromotionConvert.INSTANCE.appletToCouponGoodsList(goodsDtos);
            }
            List<Promotion.CouponPromotion> extraCoupons = new ArrayList<>();
            Integer payQuantity = appletOrderThirdCouponDetailDto.getPayQuantity();
            // Coupons are created only when payQuantity is positive; with null or 0, the promotion
            // ends up with an empty coupon list.
            if (payQuantity != null && payQuantity > 0) {
                List<Promotion> posPromotions = orderInfo.getPromotionList();
                // If the bill already holds a coupon with the same coupon id but a different
                // coupon number, the main coupon gets a fresh random id.
                if (CollectionUtils.isNotEmpty(posPromotions) && posPromotions.stream().anyMatch(promotion -> CollectionUtils.isNotEmpty(promotion.getCoupons())
                        && promotion.getCoupons().stream().anyMatch(c -> !mainCoupon.getCouponNo().equals(c.getCouponNo()) && c.getCouponId().equals(mainCoupon.getCouponId())))) {
                    mainCoupon.setCouponId(UUIDUtils.randomLong(12));
                }
                // For this channel and voucher type, a coupon number already present on a
                // voucher-type-3 coupon in the list gives the main coupon a fresh id, and its
                // number is set to that id.
                if (ChannelTypeEnum.DY.getType().equals(appletOrderThirdCouponDetailDto.getChannelType()) && String.valueOf(VoucherTypeEnum.SF_CK.getType()).equals(appletOrderThirdCouponDetailDto.getVoucherType())
                        && hasSameCouponNo(promotions, mainCoupon.getCouponNo())) {
                    mainCoupon.setCouponId(UUIDUtils.randomLong(12));
                    mainCoupon.setCouponNo(String.valueOf(mainCoupon.getCouponId()));
                }
                extraCoupons.add(mainCoupon);
                // The main coupon plus payQuantity - 1 copies, each with its own random id and the
                // id as its number. For example, payQuantity 3 gives three coupons.
                for (int i = 1; i < payQuantity; i++) {
                    Promotion.CouponPromotion copy = LsBeanUtil.toBean(mainCoupon, Promotion.CouponPromotion.class);
                    Long couponId = UUIDUtils.randomLong(12);
                    copy.setCouponId(couponId);
                    copy.setCouponNo(String.valueOf(couponId));
                    extraCoupons.add(copy);
                }
            }
            // The pay subject is set only on fillPromotion, so it takes effect only when that
            // promotion is added as a new entry below.
            fillPromotion.setPaySubjectCode(appletOrderThirdCouponDetailDto.getPaySubjectCodeVal());
            OrgPaySubject paySubject = paySubjectMap.get(appletOrderThirdCouponDetailDto.getPaySubjectCodeVal());
            log.info("fillThirdCouponPromotion paySubject:{}", JSON.toJSONString(paySubject));
            if (paySubject != null) {
                fillPromotion.setPaySubject(paySubject);
            }
            // Merge case: goods and coupons are appended to the existing promotion, and its amount
            // is recomputed from the positive coupon amounts, capped at the remaining amount. For
            // example, coupons of 30 and 50 with 60 remaining give 60.
            if (CollectionUtils.isNotEmpty(promotions) && posPromotionIds.contains(promotionId)) {
                for (Promotion promotion : promotions) {
                    if (promotionId.equals(promotion.getPromotionId())) {
                        if (CollectionUtils.isNotEmpty(goodsList)) {
                            if (promotion.getGoods() == null) {
                                promotion.setGoods(goodsList);
                            } else {
                                promotion.getGoods().addAll(goodsList);
                            }
                        }
                        promotion.getCoupons().addAll(extraCoupons);

                        BigDecimal calculatedTotal = BigDecimal.ZERO;
                        for (Promotion.CouponPromotion coupon : promotion.getCoupons()) {
                            BigDecimal amount = coupon.getPromotionAmount();
                            if (amount != null && amount.compareTo(BigDecimal.ZERO) > 0) {
                                calculatedTotal = calculatedTotal.add(amount);
                            }
                        }
                        if (calculatedTotal.compareTo(posPayAmount) > 0) {
                            promotion.setPromotionAmount(posPayAmount);
                        } else {
                            promotion.setPromotionAmount(calculatedTotal);
                        }
                        break;
                    }
                }
                continue;
            }
            // New entry case: the converted promotion gets this detail's goods and coupons and is
            // appended to the list.
            if (CollectionUtils.isNotEmpty(goodsList)) {
                fillPromotion.setGoods(goodsList);
            }
            fillPromotion.setCoupons(extraCoupons);
            promotions.add(fillPromotion);
        }
        log.info("addThirdCoupon promotionList:{}", JSON.toJSONString(promotions));
    }

    /**
     * Checks whether any promotion in the list has a coupon with this number and voucher type 3;
     * an empty or null list returns false.
     */
    private boolean hasSameCouponNo(List<Promotion> promotions, String couponNo) {
        if (CollectionUtils.isEmpty(promotions)) {
            return false;
        }
        return promotions.stream().anyMatch(promotion -> CollectionUtils.isNotEmpty(promotion.getCoupons())
                && promotion.getCoupons().stream()
                .anyMatch(c -> couponNo.equals(c.getCouponNo())
                        && c.getVoucherType() != null && c.getVoucherType() == 3));
    }

    /**
     * A line's free-text remark becomes a practice entry with fixed ids, the name 自定义口味做法 and zero
     * surcharge, placed ahead of the line's existing practices. The list is replaced only when
     * there is at least one entry.
     */
    private void setOrderDetailPractices(GoodsDetail goodsDetail, AppletOrderInfoDto masterOrderInfo) {
        // 检查口味做法，包括备注
        List<OrderDetailPractice> orderDetailPracticeList = Lists.newArrayList();
        if (StringUtils.isNotBlank(goodsDetail.getDetailRemark())) {
            OrderDetailPractice orderDetailPractice = new OrderDetailPractice();
            orderDetailPractice.setOrderNo(masterOrderInfo.getOrderNo());
            orderDetailPractice.setDetailId(goodsDetail.getDetailId());
            orderDetailPractice.setIncreaseAmount(BigDecimal.ZERO);
            orderDetailPractice.setOrgId(masterOrderInfo.getOrgId());
            orderDetailPractice.setGoodsName(goodsDetail.getGoodsName());
            orderDetailPractice.setGoodsCode(goodsDetail.getGoodsCode());
            orderDetailPractice.setGoodsId(goodsDetail.getGoodsId());
            orderDetailPractice.setAddPriceType(1);
            orderDetailPractice.setGroupId(masterOrderInfo.getGroupId());
            orderDetailPractice.setGroupName(masterOrderInfo.getGroupName());
            orderDetailPractice.setOrgName(masterOrderInfo.getOrgName());
            orderDetailPractice.setLimitNumType(1);
            orderDetailPractice.setPracticeId(77778888L);
            orderDetailPractice.setPracticeName("自定义口味做法");
            orderDetailPractice.setPracticeItemId(88889999L);
            orderDetailPractice.setPracticeItemName(goodsDetail.getDetailRemark());
            orderDetailPracticeList.add(orderDetailPractice);
        }

        if (CollectionUtils.isNotEmpty(goodsDetail.getPracticeJson())) {
            orderDetailPracticeList.addAll(goodsDetail.getPracticeJson());
        }
        if (CollectionUtils.isNotEmpty(orderDetailPracticeList)) {
            goodsDetail.setPracticeJson(orderDetailPracticeList);
        }
    }

    /**
     * Handles an urge request from the applet and always replies to the sender with a private
     * websocket message in finally, whether the urge succeeded or failed.
     */
    public void handleUrge(AppletDetailOperateDTO operateDTO, String id) {
        WebSocketMessage webSocketMessage = new WebSocketMessage();
        try {
            if (CollectionUtils.isEmpty(operateDTO.getUniqueList())) {
                throw new BusinessException("叫起菜品信息不存在");
            }

            // Each unique key is split on the underscore into a SKU id and a sequence, with blank
            // parts read as 0; for example, 123_2 gives (123, 2). A key without an underscore
            // throws, and the reply then reports failure.
            List<AppletOperateSkuDTO> operateSkuList = operateDTO.getUniqueList().stream()
                    .map(item -> new AppletOperateSkuDTO(
                            Long.valueOf(StringUtils.isNoneBlank(item.split("_")[0]) ? item.split("_")[0] : "0"),
                            Integer.valueOf(StringUtils.isNoneBlank(item.split("_")[1]) ? item.split("_")[1] : "0")
                    ))
                    .collect(Collectors.toList());
            // The reply defaults to success and echoes the request's transSn, so the sender can
            // match it to its request.
            webSocketMessage.setMessageType(WebsocketNsTopicEnum.CALL_WAITING_REPLAY_EVENT.getMsgType());
            webSocketMessage.setMessage("叫起成功");
            webSocketMessage.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
            webSocketMessage.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
            webSocketMessage.setTableBrand(operateDTO.getTableBrand());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("transSn", operateDTO.getTransSn());
            webSocketMessage.setMessageData(jsonObject.toJSONString());
            webSocketMessage.setId(id);
            // The urge runs only for the WAKE_UP make status, and only if the order number and SKU
            // pairs match detail ids. With no match, nothing is urged but success is still
            // reported.
            if (MakeStatusEnum.WAKE_UP.getCode().equals(operateDTO.getMakeStatus())) {
                List<Long> detailIds = orderDetailDao.getDetailIdsByParams(operateDTO.getOrderNo(), operateSkuList);
                if (!CollectionUtils.isEmpty(detailIds)) {
                    UrgeRequest urgeRequest = LsBeanUtil.toBean(operateDTO, UrgeRequest.class);
                    urgeRequest.setDetailIds(detailIds);
                    urgeRequest.setOptStatus(operateDTO.getMakeStatus());
                    urgeRequest.setReqHeader(getHttpRequestHeader());
                    urgeService.deal(urgeRequest);
                }
            }
        } catch (Exception e) {
            log.error("-- 小程序 - 后付 - 叫起 - 失败: request={}", operateDTO, e);
            //失败
            webSocketMessage.setMessage("叫起失败");
        } finally {
            // The reply goes only to the requesting user, under the namespace of the
            // GET_BEGIN_TABLE_INFO topic.
            WsClientManager.sendPrivateMsg(WebsocketNsTopicEnum.GET_BEGIN_TABLE_INFO.getNamespace(),
                    JSON.toJSONString(webSocketMessage),
                    Sets.newHashSet(operateDTO.getFromUserId()));
        }
    }

    /**
     * 获取通用请求头
     */
    private static HttpRequestHeader getHttpRequestHeader() {
        // Builds the header from the current POS device's identify code and IP address, so
        // downstream order and urge operations carry the device identity.
        DeviceInfo deviceInfo = BizBaseUtil.getPosInfo().getDeviceInfo();
        HttpRequestHeader reqHeader = new HttpRequestHeader();
        reqHeader.setIdentifyCode(deviceInfo.getIdentifyCode());
        reqHeader.setIpAddress(deviceInfo.getIpAddress());
        return reqHeader;
    }
}
