/*
 * Turns a takeout order notification into local POS order records. handle locks on the order
 * number and stops if a lookup by external order number already counts an order. Otherwise it
 * fetches the full order from the cloud query endpoint and passes it to execute. execute builds
 * master, status, sale, refund, pay, detail, practice, package and promotion rows in wrapPosInfo,
 * reorders the details, and writes them in one execTransaction call: as an insert, or as a
 * delete-and-recreate on the live or backup tables. New orders that were not downloaded from
 * history then run the subclass hooks deal and publishEvent, cloud notifications, auto pickup and
 * immediate printing.
 */
package com.cylatia.localserver.takeout.mqtt;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.base.domain.YesOrNoEnum;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.basic.OrgMealTimeSlot;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.common.org.OrgInfoService;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.vo.ConsumeResponse;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.DictionaryTypeEnum;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.OrderTagsEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.bizdao.TableAreaDao;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailBak;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderDetailPracticeBak;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderDetailPromotionBak;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderMasterBak;
import com.cylatia.localserver.dao.po.OrderPackageDetail;
import com.cylatia.localserver.dao.po.OrderPackageDetailBak;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderPayBak;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.dao.po.OrderRefundBak;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderSaleBak;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.OrderStatusBak;
import com.cylatia.localserver.dao.po.TableArea;
import com.cylatia.localserver.goods.service.GoodsItemService;
import com.cylatia.localserver.order.convert.OrderSaleConvert;
import com.cylatia.localserver.order.convert.OrderStatusConvert;
import com.cylatia.localserver.order.enums.OrderCenterStatusEnum;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.fun.OrderDetailFunction;
import com.cylatia.localserver.order.request.groupBuying.CertificateDto;
import com.cylatia.localserver.order.request.groupBuying.CertificateQueryDto;
import com.cylatia.localserver.order.request.takeout.AppletPickUpMealRequest;
import com.cylatia.localserver.order.service.OrderDetailPromotionService;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderPackageDetailService;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.OrderRefundBakService;
import com.cylatia.localserver.order.service.OrderRefundService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.service.PromotionCommonService;
import com.cylatia.localserver.order.service.bak.OrderDetailBakService;
import com.cylatia.localserver.order.service.bak.OrderDetailPracticeBakService;
import com.cylatia.localserver.order.service.bak.OrderDetailPromotionBakService;
import com.cylatia.localserver.order.service.bak.OrderMasterBakService;
import com.cylatia.localserver.order.service.bak.OrderPackageDetailBakService;
import com.cylatia.localserver.order.service.bak.OrderPayBakService;
import com.cylatia.localserver.order.service.bak.OrderSaleBakService;
import com.cylatia.localserver.order.service.bak.OrderStatusBakService;
import com.cylatia.localserver.order.service.practice.OrderDetailPracticeService;
import com.cylatia.localserver.promotion.dto.AppletOrderDetailPromotionDto;
import com.cylatia.localserver.table.service.TableInfoService;
import com.cylatia.localserver.takeout.convert.TakeoutOrderConvert;
import com.cylatia.localserver.takeout.convert.TakeoutOrderDetailToOrderDetailConvert;
import com.cylatia.localserver.takeout.convert.TakeoutPaySubjectToOrderPayConvert;
import com.cylatia.localserver.takeout.dto.TakeoutOrderDetailDto;
import com.cylatia.localserver.takeout.dto.TakeoutOrderDetailExtDto;
import com.cylatia.localserver.takeout.dto.TakeoutOrderDetailPracticeDto;
import com.cylatia.localserver.takeout.dto.TakeoutOrderDto;
import com.cylatia.localserver.takeout.dto.TakeoutOrderMessageHandlerDto;
import com.cylatia.localserver.takeout.enums.TakeoutUpdateEnum;
import com.cylatia.localserver.takeout.service.takeout.AppletPickUpMealService;
import com.cylatia.localserver.takeout.service.takeout.PosOrderInfo;
import com.cylatia.localserver.takeout.service.takeout.PrintTakeoutOrderService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 接收外卖新增订单
 */
public abstract class AbstractNewTakeoutOrderService implements ITakeoutOrderHandleService {

    private final static Logger log = LoggerFactory.getLogger(AbstractNewTakeoutOrderService.class);
    /**
     * Each collaborator is resolved from PosContext once, while an instance is being constructed,
     * so these beans must already be registered when a subclass is created.
     */
    protected final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    protected final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);
    protected final OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);
    protected final OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);
    protected final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);
    protected final OrderDetailPracticeService orderDetailPracticeService = PosContext.getBean(OrderDetailPracticeService.class);
    protected final OrderDetailPromotionService orderDetailPromotionService = PosContext.getBean(OrderDetailPromotionService.class);
    protected final OrderPackageDetailService orderPackageDetailService = PosContext.getBean(OrderPackageDetailService.class);
    protected final OrderRefundService orderRefundService = PosContext.getBean(OrderRefundService.class);

    /**
     * Backup-table services mirroring the live ones above; only bakUpdate writes through them,
     * after converting each live entity with LsBeanUtil.
     */
    protected final OrderMasterBakService orderMasterBakService = PosContext.getBean(OrderMasterBakService.class);
    protected final OrderStatusBakService orderStatusBakService = PosContext.getBean(OrderStatusBakService.class);
    protected final OrderSaleBakService orderSaleBakService = PosContext.getBean(OrderSaleBakService.class);
    protected final OrderPayBakService orderPayBakService = PosContext.getBean(OrderPayBakService.class);
    protected final OrderDetailBakService orderDetailBakService = PosContext.getBean(OrderDetailBakService.class);
    protected final OrderDetailPracticeBakService orderDetailPracticeBakService = PosContext.getBean(OrderDetailPracticeBakService.class);
    protected final OrderDetailPromotionBakService orderDetailPromotionBakService = PosContext.getBean(OrderDetailPromotionBakService.class);
    protected final OrderPackageDetailBakService orderPackageDetailBakService = PosContext.getBean(OrderPackageDetailBakService.class);
    protected final OrderRefundBakService orderRefundBakService = PosContext.getBean(OrderRefundBakService.class);

    protected final GoodsItemService goodsItemService = PosContext.getBean(GoodsItemService.class);
    protected final TableInfoService tableInfoService = PosContext.getBean(TableInfoService.class);
    /**
     * takeoutLdService is used by ldHandle, which subclasses may call;
     * takeoutCallOrderCenterService carries every cloud callback made from execute and syncCloud.
     */
    protected final TakeoutLdService takeoutLdService = PosContext.getBean(TakeoutLdService.class);
    protected final TakeoutCallOrderCenterService takeoutCallOrderCenterService = PosContext.getBean(TakeoutCallOrderCenterService.class);
    protected final PrintTakeoutOrderService printTakeoutOrderService = PosContext.getBean(PrintTakeoutOrderService.class);
    private final AppletPickUpMealService appletPickUpMealService = PosContext.getBean(AppletPickUpMealService.class);
    private final PromotionCommonService promotionCommonService = PosContext.getBean(PromotionCommonService.class);
    /**
     * Both DAOs come from their own getInstance methods rather than PosContext; localCacheDao
     * receives the booked-order delivery times written by ldHandle.
     */
    protected final TableAreaDao tableAreaDao = TableAreaDao.getInstance();
    protected final LocalCacheDao localCacheDao = LocalCacheDao.getInstance();

    /**
     * handle is synchronized on the instance and also takes a named lock from LockUtil, so two
     * messages for the same order cannot both pass the existence check and both insert. No
     * exception leaves this method: failures are logged and the lock is released in every case
     * after a successful tryLock.
     */
    @Override
    public synchronized void handle(TakeoutOrderMessageHandlerDto message) {
        log.info("-- 外卖接单 - 新增订单 - 开始: orderNo={}", message.getOrderNo());
        String orderNo = message.getOrderNo();
        // Order numbers starting with "WMTH" get a separate key: "WMTH9" locks
        // "DISTRIBUTED_LOCK_WMTH9_REFUND", while "A9" locks "DISTRIBUTED_LOCK_A9".
        String lockValue = "DISTRIBUTED_LOCK_" + orderNo;
        if(orderNo.startsWith("WMTH")){
            lockValue += "_REFUND";
        }
        // When the lock is held elsewhere, the message is dropped here without retry and without a
        // log entry.
        boolean success = LockUtil.tryLock(lockValue);
        if (!success) {
            //加锁失败，直接返回
            return;
        }
        try {
            // The message's order number is looked up as an external order number, and any count
            // above zero ends processing with a warning. A redelivered message therefore creates
            // nothing. repositoryHandle repeats a wider check, including history, inside the
            // transaction.
            long orderCount = orderMasterService.getOrderCountByExtOrderNo(message.getOrderNo());
            if (orderCount <= 0) {
                // getTakeoutOrderDto throws BusinessException when the cloud returns no order;
                // like every failure of execute, it is caught below and only logged.
                TakeoutOrderDto request = getTakeoutOrderDto(orderNo);
                execute(request);
            } else {
                log.warn("-- 外卖接单 - 新增订单 - 订单已存在，无需重复创建: orderNo={}", message.getOrderNo());
            }
        } catch (Exception e) {
            // Catching here means the message source never sees a failure; the finally block still
            // releases the lock.
            log.error("-- 外卖接单 - 新增订单 - 失败: orderNo={}", orderNo, e);
        } finally {
            LockUtil.unlock(lockValue);
        }
    }

    /**
     * 接单更新，先删除详情，再重新保存
     */
    public void execute(TakeoutOrderDto origin) throws Exception {
        // Persistence comes first, so an exception while building or saving the order skips every
        // notification, print and pickup step that follows. Orders downloaded from history stop
        // after saving. The rest run deal, publishEvent, syncCloud and finish in that order.
        saveOrder(origin);
        //更新订单时，通知云端后直接返回
        if (!YesNoEnum.NO.getCode().equals(origin.getIsUpdate())) {
            // Any isUpdate value other than the NO code counts as an update. The cloud then gets
            // only the print callback and the method returns, so deal, publishEvent, the accept
            // push, auto pickup and immediate printing do not run for updates.
            log.info("-- 外卖接单 - 新增订单 - 更新订单: orderNo={}", origin.getExtOrderNo());
            takeoutCallOrderCenterService.pushCloudOrderPrintCallBack(origin.getExtOrderNo());
            return;
        }
        //下载历史订单,不再处理
        if (!origin.getIsDownLoadOrder()) {
            //各订单来源的后置处理
            deal(origin);
            //出单事件
            publishEvent(origin);
            //推送云端
            syncCloud(origin);
            //接收外卖订单后续处理
            finish(origin);
        }
    }

    private void finish(TakeoutOrderDto origin) throws Exception {
        // Call-number handling runs before immediate printing. An exception from the pickup call
        // therefore also skips the print, and the failure ends up in handle's log.
        log.info("-- 外卖接单 - 新增订单 - finish action: orderNo:{}", origin.getExtOrderNo());
        //叫号
        callNumberSwitchHandle(origin);
        /**
         * 1.门店参数【即时通知改成有外卖单立即打印】
         * 2.非即时单打印才支持【即时通知】
         * 3.外卖订单才支持【即时通知】
         */
        printNoticeImmediateHandle(origin);
    }



    private void printNoticeImmediateHandle(TakeoutOrderDto origin) throws SQLException {
        // Only booked orders reach the print step: instant orders (bookType null or the NO code)
        // return here, as do business types other than TAKEAWAY.
        if(isNonBook(origin.getBookType())){
            return;
        }
        if (!BusinessTypeEnum.TAKEAWAY.getCode().equals(origin.getBusinessType())) {
            return;
        }
        //自动打印小票
        String switchValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.PRINT_NOTICE_IMMEDIATEL.getCode());
        // A blank parameter counts as NO. Any other text must parse as an integer; otherwise
        // Integer.valueOf throws NumberFormatException, which reaches handle's catch after the
        // order is already saved.
        Integer switchKey = StringUtils.isBlank(switchValue) ? YesNoEnum.NO.getCode() : Integer.valueOf(switchValue);
        if(YesNoEnum.NO.getCode().equals(switchKey)){
            return;
        }
        // Prints the settlement ticket for the order number carried by origin, with the second
        // argument left null.
        printTakeoutOrderService.printSettlementTicket(origin.getOrderNo(), null);
    }

    private void callNumberSwitchHandle(TakeoutOrderDto origin) throws Exception {
        //叫号处理
        String value = BizBaseUtil.getOrgParamValue(OrgParamEnum.CALL_NUMBER_SWITCH.getCode());
        // Parsed the same way as the print switch: blank means NO, and non-numeric text throws.
        Integer key = StringUtils.isBlank(value) ? YesNoEnum.NO.getCode() : Integer.valueOf(value);
        //未开启叫号功能,自动取餐
        if (PlatformTypeEnum.APPLET.getCode().equals(origin.getPlatformType())
            && BusinessTypeEnum.IN_DINE.getCode().equals(origin.getBusinessType())
            && YesNoEnum.NO.getCode().equals(key)
        ) {
            // Pickup is triggered automatically only when all three conditions hold: applet
            // platform, IN_DINE business type and call-number switch off. In every other case
            // nothing happens here.
            AppletPickUpMealRequest pickUpMealRequest = new AppletPickUpMealRequest();
            pickUpMealRequest.setOrderNo(origin.getOrderNo());
            appletPickUpMealService.pickUp(pickUpMealRequest);
        }
    }

    private void syncCloud(TakeoutOrderDto origin) {
        // The accept push goes only to applet orders whose cloud status is ACCEPT. The print
        // callback that follows is sent for every order that reaches syncCloud.
        if (OrderCenterStatusEnum.ACCEPT.getCode().equals(origin.getOrderStatus()) &&
            PlatformTypeEnum.APPLET.getCode().equals(origin.getPlatformType())) {
            //小程序自接已接单(自动接单)
            takeoutCallOrderCenterService.pushCloudAcceptOrder(origin.getExtOrderNo());
        }
        //通知云端已打印
        takeoutCallOrderCenterService.pushCloudOrderPrintCallBack(origin.getExtOrderNo());
    }

    private void saveOrder(TakeoutOrderDto origin) throws Exception {
        // wrapPosInfo and the pre-create hook run outside the transaction. This includes the reads
        // of stored orders and the group-buying certificate HTTP query made inside getOrderPays.
        // Only the writes of repositoryHandle sit inside execTransaction.
        log.info("-- 外卖接单 - 新增订单 - 保存订单 - 开始: orderNo={}, msg={}", origin.getOrderNo(), JSON.toJSONString(origin));
        //构造Pos入库参数
        PosOrderInfo result = wrapPosInfo(origin);
        //默认前置处理
        log.info("-- 外卖接单 - 新增订单 - 保存订单 - 前置处理: orderNo={}", origin.getExtOrderNo());
        // Subclasses receive the fully built PosOrderInfo here and may rearrange or enrich it
        // before anything is written; the default only reorders and renumbers the details.
        postProcessorBeforeCreate(result);
        //本地事务，持久化
        LocalServerTransactionManager.execTransaction(() -> {
            log.info("-- 外卖接单 - 新增订单 - 保存订单 - 持久化处理: orderNo={}", origin.getExtOrderNo());
            // execTransaction expects a return value, hence the null. Every delete, update and
            // insert for this order goes through this single call.
            repositoryHandle(result);
            return null;
        });
    }

    /**
     * 创建前处理：默认重新排序，子类可覆盖
     */
    protected void postProcessorBeforeCreate(PosOrderInfo result) throws Exception {
        //重新排序
        this.setDescSortIndex(result);
    }

    /**
     * 重新排序明细记录顺序
     */
    public  void setDescSortIndex(PosOrderInfo posOrderInfo){

        //非关联明细
        List<OrderDetail> nonRelationDetailList = OrderDetailFunction.getNonRelationDetailList(posOrderInfo.getOrderDetails())
            .stream().sorted(Comparator.comparing(OrderDetail::getGoodsSortIndex)).collect(Collectors.toList());
        //关联明细
        List<OrderDetail> relationDetailList = OrderDetailFunction.getRelationDetailList(posOrderInfo.getOrderDetails());

        //关联主产品的附属明细
        List<OrderDetail> relationDetailMap = relationDetailList.stream()
            .filter(p -> Objects.nonNull(p.getRelationGoodsDetailId()) && p.getRelationGoodsDetailId() != 0)
            .collect(Collectors.toList());

        //配菜
        relationDetailList.removeAll(relationDetailMap);

        //第一步先将主产品和附属的非配菜关系建立起来
        if (CollectionUtils.isNotEmpty(relationDetailMap)) {
            // Rebuilds the detail list so that each top-level detail is followed by what belongs
            // to it. Related details that point at a main detail through a nonzero
            // relationGoodsDetailId are grouped here by that id. The other related details are
            // handled in the second step by fixingsRelationId. Sorting by goodsSortIndex restores
            // the 1-based input order set in getOrderPackageDetails.
            Map<Long, List<OrderDetail>> relationGroup =  relationDetailMap.stream().collect(Collectors.groupingBy(OrderDetail::getRelationGoodsDetailId));

            // The loop bound is re-read on each pass while details are inserted after position i,
            // so inserted details are visited too and can pull in their own attached details.
            for (int i = 0; i < nonRelationDetailList.size(); i++) {
                OrderDetail mainOrderDetail = nonRelationDetailList.get(i);
                if (relationGroup.containsKey(mainOrderDetail.getDetailId())) {
                    List<OrderDetail> details = relationGroup.get(mainOrderDetail.getDetailId());
                    details = details.stream().sorted(Comparator.comparing(OrderDetail::getGoodsSortIndex)).collect(Collectors.toList());

                    //附属菜品的配菜
                    Map<Long, List<OrderDetail>> detailFixingList =  details.stream().filter(it -> OrderDetailFunction.isSideDish(it)).collect(Collectors.groupingBy(OrderDetail::getFixingsRelationId));

                    //附属菜品的套餐
                    List<OrderDetail> comboDetailList =  details.stream().filter(it -> OrderDetailFunction.isCombineDetail(it)).sorted(Comparator.comparing(OrderDetail::getGoodsSortIndex)).collect(Collectors.toList());

                    // When both side dishes and combo items are present, each combo item is
                    // followed by the side dishes whose fixingsRelationId equals its detailId.
                    // That combined list is then placed right after the main detail.
                    if(MapUtils.isNotEmpty(detailFixingList) && CollectionUtils.isNotEmpty(comboDetailList)) {

                        // comboDetailList grows inside this loop, so j also walks over the side
                        // dishes just inserted. A side dish whose detailId is a key pulls in its
                        // own sides; otherwise getOrDefault yields an empty list and nothing is
                        // added.
                        for (int j = 0; j < comboDetailList.size(); j++) {
                            OrderDetail orderDetail = comboDetailList.get(j);
                            List<OrderDetail> fixingsDetail = detailFixingList.getOrDefault(orderDetail.getDetailId(), Collections.emptyList())
                                .stream().sorted(Comparator.comparing(OrderDetail::getGoodsSortIndex)).collect(Collectors.toList());
                            comboDetailList.addAll(j + 1, fixingsDetail);
                        }

                        // Example: main M with combo items C1 and C2, plus a side S whose
                        // fixingsRelationId is C1's detailId, gives the sequence M, C1, S, C2.
                        nonRelationDetailList.addAll(i+1, comboDetailList);
                    }else if(MapUtils.isNotEmpty(detailFixingList) || CollectionUtils.isNotEmpty(comboDetailList)) {
                        // When only one of the two kinds is present, all attached details are
                        // inserted after the main detail in goodsSortIndex order.
                        nonRelationDetailList.addAll(i+1, details);
                    }
                }
            }
        }

        //第二步，配菜和非配菜产品建立关系
        if (CollectionUtils.isNotEmpty(relationDetailList)){
            // Second step: the remaining related details are grouped by fixingsRelationId. Each
            // group is inserted right after the detail, top-level or already inserted, whose
            // detailId matches.
            Map<Long, List<OrderDetail>> relationGroup =  relationDetailList.stream().collect(Collectors.groupingBy(OrderDetail::getFixingsRelationId));
            for (int i = 0; i < nonRelationDetailList.size(); i++) {
                OrderDetail orderDetail = nonRelationDetailList.get(i);
                if (relationGroup.containsKey(orderDetail.getDetailId())) {
                    List<OrderDetail> details = relationGroup.get(orderDetail.getDetailId());
                    details = details.stream().sorted(Comparator.comparing(OrderDetail::getGoodsSortIndex)).collect(Collectors.toList());
                    // Inserting at i+1 and visiting that position next lets a side dish of a side
                    // dish land directly after its own parent.
                    nonRelationDetailList.addAll(i+1, details);
                }
            }
        }

        // Numbering counts down from the original detail count: three details in the rebuilt order
        // get 3, 2, 1, so the first line carries the highest index.
        int goodsSortIndex = posOrderInfo.getOrderDetails().size();
        for(OrderDetail element : nonRelationDetailList){
            element.setGoodsSortIndex(goodsSortIndex);
            goodsSortIndex--;
        }
        // The rebuilt list replaces the original one, and it is this list that insert, update and
        // bakUpdate write.
        posOrderInfo.setOrderDetails(nonRelationDetailList);
    }

    /**
     * 持久化订单数据
     */
    public void repositoryHandle(PosOrderInfo result) throws Exception {
        // isUpdate selects the path: NONE inserts, ORIGINAL rewrites the live tables and BAK
        // rewrites the backup tables. Any other code writes nothing.
        log.info("-- 外卖接单 - 新增订单 - 持久化数据: result={}", JSON.toJSONString(result));
        // 新增订单
        if (TakeoutUpdateEnum.NONE.getCode().equals(result.getIsUpdate())) {
            // Checked again inside the transaction, across live and history tables. Any order
            // found with this external number throws BusinessException, which ends the save and is
            // logged by handle.
            OrderMaster oldOrder = orderMasterService.getOrderMasterAndHisByExtOrderNo(result.getOrderMaster().getExtOrderNo());
            if (Objects.nonNull(oldOrder)) {
                log.error("-- 外卖接单 - 新增订单 - 持久化数据 - 订单已存在: extOrderNo={}", oldOrder.getExtOrderNo());
                throw new BusinessException("外卖订单重复");
            }
            insert(result);
            // 更新订单
        } else if (TakeoutUpdateEnum.ORIGINAL.getCode().equals(result.getIsUpdate())) {
            //原始表
            update(result);
        } else if (TakeoutUpdateEnum.BAK.getCode().equals(result.getIsUpdate())) {
            //历史备份表
            bakUpdate(result);
        }
    }

    public void update(PosOrderInfo result) throws Exception {
        // Old details and status are read before any delete, because resetInfo copies their
        // serving state and the status id into the new rows. Moving these reads below the deletes
        // would lose that state.
        OrderMaster master = result.getOrderMaster();
        List<OrderDetail> oldDetails = orderDetailService.getOrderDetailList(master.getBillNo());
        // A stored status row must exist. resetInfo dereferences it, so a missing row ends the
        // update with a NullPointerException.
        OrderStatus orderStatus = orderStatusService.getOrderStatusByBillNo(master.getBillNo());
        resetInfo(result, oldDetails, orderStatus);
        //删除已存在的子表
        orderSaleService.delByOrderNo(master.getOrderNo());
        orderPayService.delByOrderNo(master.getOrderNo());
        // Refund rows are removed only for masters tagged REFUND. Creating a refund row below
        // depends only on whether the new data carries a refund.
        if (OrderTagsEnum.REFUND.getCode().equals(master.getOrderTags())) {
            orderRefundService.delByOrderNo(master.getOrderNo());
        }
        orderDetailService.delByOrderNo(master.getOrderNo());
        orderDetailPromotionService.delByOrderNo(master.getOrderNo());
        orderDetailPracticeService.delByOrderNo(master.getOrderNo());
        orderPackageDetailService.delByOrderNo(master.getOrderNo());
        //重新入库
        orderMasterService.update(master);
        // The status carries the id and isBookLd copied from the stored row by resetInfo, so this
        // updates the existing record.
        orderStatusService.update(result.getOrderStatus());
        orderSaleService.create(result.getOrderSale());
        orderPayService.batchCreate(result.getOrderPays());
        if (Objects.nonNull(result.getOrderRefund())) {
            orderRefundService.create(result.getOrderRefund());
        }
        // Empty detail, promotion, practice and package collections are skipped here, while sale
        // and pays are written unconditionally.
        if (CollectionUtils.isNotEmpty(result.getOrderDetails())) {
            orderDetailService.batchCreateOrderDetail(result.getOrderDetails());
        }
        if (CollectionUtils.isNotEmpty(result.getDetailPromotions())) {
            orderDetailPromotionService.batchCreate(result.getDetailPromotions());
        }
        if (CollectionUtils.isNotEmpty(result.getOrderDetailPractices())) {
            orderDetailPracticeService.batchCreate(result.getOrderDetailPractices());
        }
        if (CollectionUtils.isNotEmpty(result.getPackageDetails())) {
            orderPackageDetailService.batchCreate(result.getPackageDetails());
        }
    }

    /**
     * 在更新订单时，可能不包含出餐状态的订单信息：以原始数据为准
     */
    private void resetInfo(PosOrderInfo result, List<? extends OrderDetail> oldDetails, OrderStatus orderStatus) {
        // The first stored detail's ldStatus and ldTime are applied to every new detail, so an
        // updated order keeps its serving state. With no stored details, the values from the
        // message stay.
        if (CollectionUtils.isNotEmpty(oldDetails)) {
            OrderDetail oldDetail = oldDetails.get(0);
            Integer ldStatus = oldDetail.getLdStatus();
            Long ldTime = oldDetail.getLdTime();
            for (OrderDetail detail : result.getOrderDetails()) {
                detail.setLdStatus(ldStatus);
                detail.setLdTime(ldTime);
            }
        }
        //出餐标识
        result.getOrderStatus().setId(orderStatus.getId());
        result.getOrderStatus().setIsBookLd(orderStatus.getIsBookLd());
    }

    public void bakUpdate(PosOrderInfo result) throws Exception {
        // Same flow as update, but against the backup tables. resetInfo accepts the Bak types
        // because OrderStatusBak and OrderDetailBak are subtypes of the live entities.
        OrderMaster master = result.getOrderMaster();
        OrderStatusBak orderStatus = orderStatusBakService.getOrderStatusByBillNo(master.getBillNo());
        List<OrderDetailBak> oldDetails = orderDetailBakService.getOrderDetailList(master.getBillNo());
        resetInfo(result, oldDetails, orderStatus);
        //删除已存在的子表
        orderSaleBakService.delByOrderNo(master.getOrderNo());
        orderPayBakService.delByOrderNo(master.getOrderNo());
        if (OrderTagsEnum.REFUND.getCode().equals(master.getOrderTags())) {
            orderRefundBakService.delByOrderNo(master.getOrderNo());
        }
        orderDetailBakService.delByOrderNo(master.getOrderNo());
        orderDetailPromotionBakService.delByOrderNo(master.getOrderNo());
        orderDetailPracticeBakService.delByOrderNo(master.getOrderNo());
        orderPackageDetailBakService.delByOrderNo(master.getOrderNo());
        //重新入库
        orderMasterBakService.update(LsBeanUtil.toBean(master, OrderMasterBak.class));
        orderStatusBakService.update(LsBeanUtil.toBean(result.getOrderStatus(), OrderStatusBak.class));
        orderSaleBakService.create(LsBeanUtil.toBean(result.getOrderSale(), OrderSaleBak.class));
        orderPayBakService.batchCreate(LsBeanUtil.copyToList(result.getOrderPays(), OrderPayBak.class));
        if (Objects.nonNull(result.getOrderRefund())) {
            orderRefundBakService.create(LsBeanUtil.toBean(result.getOrderRefund(), OrderRefundBak.class));
        }
        if (CollectionUtils.isNotEmpty(result.getOrderDetails())) {
            orderDetailBakService.batchCreate(LsBeanUtil.copyToList(result.getOrderDetails(), OrderDetailBak.class));
        }
        if (CollectionUtils.isNotEmpty(result.getDetailPromotions())) {
            orderDetailPromotionBakService.batchCreate(LsBeanUtil.copyToList(result.getDetailPromotions(), OrderDetailPromotionBak.class));
        }
        if (CollectionUtils.isNotEmpty(result.getOrderDetailPractices())) {
            orderDetailPracticeBakService.batchCreate(LsBeanUtil.copyToList(result.getOrderDetailPractices(), OrderDetailPracticeBak.class));
        }
        if (CollectionUtils.isNotEmpty(result.getPackageDetails())) {
            orderPackageDetailBakService.batchCreate(LsBeanUtil.copyToList(result.getPackageDetails(), OrderPackageDetailBak.class));
        }
    }

    private void insert(PosOrderInfo result) throws Exception {
        //入库
        orderMasterService.create(result.getOrderMaster());
        orderStatusService.create(result.getOrderStatus());
        orderSaleService.create(result.getOrderSale());
        if (Objects.nonNull(result.getOrderRefund())) {
            orderRefundService.create(result.getOrderRefund());
        }
        orderPayService.batchCreate(result.getOrderPays());
        orderDetailService.batchCreateOrderDetail(result.getOrderDetails());
        if (CollectionUtils.isNotEmpty(result.getOrderDetailPractices())) {
            orderDetailPracticeService.batchCreate(result.getOrderDetailPractices());
        }
        if (CollectionUtils.isNotEmpty(result.getPackageDetails())) {
            orderPackageDetailService.batchCreate(result.getPackageDetails());
        }
        if (CollectionUtils.isNotEmpty(result.getDetailPromotions())) {
            orderDetailPromotionService.batchCreate(result.getDetailPromotions());
        }
    }

    /**
     * 构建pos订单相关信息
     *
     * @param origin 外卖订单信息
     */
    private PosOrderInfo wrapPosInfo(TakeoutOrderDto origin) throws SQLException {
        //请求操作人设置为当前用户
        UserInfo userInfo = RequestContext.getUser();
        // RequestContext must hold a user on this thread. Its account id and name are stamped on
        // origin as operator before the subclass builds the master from it.
        origin.setOperatorId(userInfo.getAccountId());
        origin.setOperatorName(userInfo.getUserName());
        OrderMaster orderMaster = getOrderMaster(origin);
        //标记已同步
        orderMaster.setIsUploaded(1);
        //更新，则使用原单号
        if (origin.getIsUpdate() > TakeoutUpdateEnum.NONE.getCode()) {
            // getIsUpdate must be non-null for the comparison above. For updates, the stored order
            // is found by external order number in the live or backup table, and its id, bill
            // number, order number and print status replace those from getOrderMaster. This must
            // happen before status, sale, details and pays are built, since they copy these
            // numbers. If no stored order is found, the new numbers stay.
            OrderMaster oldOrder = null;
            if (TakeoutUpdateEnum.ORIGINAL.getCode().equals(origin.getIsUpdate())) {
                oldOrder = orderMasterService.getByExtOrderNo(origin.getExtOrderNo());
            } else if (TakeoutUpdateEnum.BAK.getCode().equals(origin.getIsUpdate())) {
                oldOrder = orderMasterBakService.getByExtOrderNo(origin.getExtOrderNo());
            }
            if (Objects.nonNull(oldOrder)) {
                orderMaster.setId(oldOrder.getId());
                orderMaster.setBillNo(oldOrder.getBillNo());
                orderMaster.setOrderNo(oldOrder.getOrderNo());
                orderMaster.setTakeoutPrintStatus(oldOrder.getTakeoutPrintStatus());
            }
        }
        //订单状态
        OrderStatus orderStatus = getOrderStatus(origin, orderMaster);
        //获取外卖区域信息（打印用）
        TableArea tableArea = getTableArea(origin);
        //销售信息
        OrderSale orderSale = getOrderSale(origin, orderMaster, tableArea);
        //退款
        OrderRefund orderRefund = getOrderRefund(origin, orderMaster.getBillNo());

        //商品明细
        List<OrderDetail> orderDetails = new ArrayList<>();
        // Flattening: each top-level detail is followed by its set-meal items (each followed by
        // its own fixings, depth first) and then by its own fixings. A main dish's set-meal items
        // therefore come before its fixings.
        for (int i = 0; i < origin.getDetails().size(); i++) {
            TakeoutOrderDetailDto detail = origin.getDetails().get(i);
            OrderDetail orderDetail = TakeoutOrderDetailToOrderDetailConvert.INSTANCE.toOrderDetail(detail);
            if (Objects.nonNull(detail.getOrderDetailExtVo())) {
                // pocketName comes from the extension's detailGroupTag when an extension is
                // present.
                orderDetail.setPocketName(detail.getOrderDetailExtVo().getDetailGroupTag());
            }
            orderDetails.add(orderDetail);
            // 构建套餐明细
            if (CollectionUtils.isNotEmpty(detail.getSetMealList())) {
                addOrderDetail(orderDetail, detail.getSetMealList(), orderDetails);
            }
            if (CollectionUtils.isNotEmpty(detail.getFixingsList())) {
                // A detail with fixings is flagged as a main dish before its fixings are appended.
                orderDetail.setIsMainDish(YesNoEnum.YES.getCode());
                // 构建配菜明细
                addOrderDetail(orderDetail, detail.getFixingsList(), orderDetails);
            }
        }
        // This call also stamps the shared order fields and the 1-based sort indexes on every
        // detail. The packing amount sums goodsSaleAmount over the packing rows: 1.00 and 2.50
        // give 3.50, and no rows give zero.
        List<OrderPackageDetail> packageDetails = getOrderPackageDetails(orderDetails, orderMaster, orderStatus, orderSale);
        orderMaster.setPackingAmount(packageDetails.stream().map(OrderPackageDetail::getGoodsSaleAmount).reduce(BigDecimal::add).orElse(BigDecimal.ZERO));

        //pay
        List<OrderPay> orderPays = getOrderPays(origin, orderMaster);

        // 包装费明细ID
        List<Long> packageDetailIdList = packageDetails.stream().map(OrderPackageDetail::getDetailId).collect(Collectors.toList());
        // 优惠
        List<TakeoutOrderDetailDto> allOrderDetailDtos = getAllOrderDetails(origin);
        List<Object> promotions = Lists.newArrayList();
        // Every DTO, including set-meal items and fixings, must return a non-null promotion list.
        allOrderDetailDtos.forEach(detail -> promotions.addAll(detail.getPromotionList()));
        List<OrderDetailPromotion> detailPromotions = null;
        if (CollectionUtils.isNotEmpty(promotions)) {
            // Maps detailId to the actual receipt amount, with a duplicate id keeping the later
            // value. Each detail needs a non-null amount, since Collectors.toMap rejects null
            // values.
            Map<Long, BigDecimal> actualReceiptAmountMap = orderDetails.stream().collect(Collectors.toMap(OrderDetail::getDetailId, OrderDetail::getActualReceiptAmount, (k1, k2) -> k2));
            detailPromotions = LsBeanUtil.copyToList(promotions, OrderDetailPromotion.class);
            for (OrderDetailPromotion detailPromotion : detailPromotions) {
                detailPromotion.setCreateBy("系统");
                // A promotion whose detailId matches no detail gets an actual receipt amount of
                // zero.
                detailPromotion.setActualReceiptAmount(actualReceiptAmountMap.getOrDefault(detailPromotion.getDetailId(), BigDecimal.ZERO));
                detailPromotion.setOrderNo(orderMaster.getOrderNo());
                detailPromotion.setOrderPass(orderMaster.getOrderPass());
                // A missing remark falls back to the promotion type's name, and a missing name
                // falls back to the pay subject name.
                if (StringUtils.isEmpty(detailPromotion.getPromotionRemark())) {
                    detailPromotion.setPromotionRemark(PromotionTypeEnum.getName(detailPromotion.getPromotionType()));
                }
                if (StringUtils.isEmpty(detailPromotion.getPromotionName())) {
                    detailPromotion.setPromotionName(detailPromotion.getPaySubjectName());
                }
                // Promotions on packing-fee details are moved onto the fixed
                // BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID instead of the detail's own id.
                if (packageDetailIdList.contains(detailPromotion.getDetailId())) {
                    detailPromotion.setDetailId(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID);
                }
            }
        }
        List<OrderDetailPractice> orderDetailPractices = getOrderDetailPractices(allOrderDetailDtos, orderMaster);
        // detailPromotions stays null when no DTO carries promotions; every write path checks for
        // emptiness before writing them.
        return new PosOrderInfo(orderMaster, orderStatus, orderSale, orderRefund, orderPays, orderDetails, orderDetailPractices, packageDetails, detailPromotions, origin.getIsUpdate());
    }

    private void addOrderDetail(OrderDetail parentDetail, List<TakeoutOrderDetailDto> parent, List<OrderDetail> result) {
        // Converts each child DTO and appends it right after whatever was appended last, recursing
        // into the child's fixings, so the list comes out depth first.
        for (TakeoutOrderDetailDto p : parent) {
            OrderDetail orderDetail = TakeoutOrderDetailToOrderDetailConvert.INSTANCE.toOrderDetail(p);
            TakeoutOrderDetailExtDto orderDetailExt = p.getOrderDetailExtVo();
            if (orderDetailExt != null) {
                //套餐明细
                if (GoodsTypeEnum.isSetMealDetail(p.getGoodsType())) {
                    orderDetail.setCombinationId(orderDetailExt.getCombinationId());
                    // plusSalePrice is divided by the child-to-parent quantity ratio, itself
                    // rounded to 2 decimals: extension price 6.00 with child qty 4 and parent qty
                    // 2 gives ratio 2.00 and a price of 3.00. The check covers only the child
                    // quantity, so the parent quantity must be non-null and nonzero.
                    if (orderDetailExt.getPlusSalePrice() != null && orderDetail.getGoodsQty() != null && orderDetail.getGoodsQty().compareTo(BigDecimal.ZERO) > 0) {
                        orderDetail.setPlusSalePrice(orderDetailExt.getPlusSalePrice().divide(
                            orderDetail.getGoodsQty().divide(parentDetail.getGoodsQty(), 2, RoundingMode.HALF_UP), 2, RoundingMode.HALF_UP));
                    }
                } else if (GoodsTypeEnum.GOODS_PC.getCode().equals(p.getGoodsType())) {
                    // GOODS_PC children attached through a nonzero relationGoodsDetailId are
                    // flagged as set-meal fixings. Every GOODS_PC child takes the combination id
                    // as its tagId.
                    if (Objects.nonNull(orderDetail.getRelationGoodsDetailId()) && orderDetail.getRelationGoodsDetailId() != 0) {
                        orderDetail.setIsSetmealDetailFixings(YesOrNoEnum.YES.getValue());
                    }
                    orderDetail.setTagId(orderDetailExt.getCombinationId());
                }
                orderDetail.setPocketName(orderDetailExt.getDetailGroupTag());
            }
            result.add(orderDetail);
            // Children with their own fixings become main dishes before those fixings are appended
            // after them.
            if (CollectionUtils.isNotEmpty(p.getFixingsList())) {
                orderDetail.setIsMainDish(YesNoEnum.YES.getCode());
                addOrderDetail(orderDetail, p.getFixingsList(), result);
            }
        }
    }

    private List<OrderPackageDetail> getOrderPackageDetails(List<OrderDetail> orderDetails, OrderMaster master, OrderStatus orderStatus, OrderSale orderSale) throws SQLException {
        // Walks the flattened details in order. For each detail it stamps the shared fields,
        // splits off packing fees, fills price data from the goods item, sets pass and serving
        // state, and assigns the 1-based position. Only packing-fee details produce rows in the
        // returned list.
        List<OrderPackageDetail> packageDetails = Lists.newArrayList();
        for (int i = 0; i < orderDetails.size(); i++) {
            OrderDetail orderDetail = orderDetails.get(i);
            setOtherInfo(orderDetail, master, orderStatus, orderSale);
            // Packing and delivery fees are recognized by goodsCode containing the special codes,
            // so goodsCode must be non-null. The package row is built from the detail before its
            // goods type is switched to GOODS_TS.
            if (orderDetail.getGoodsCode().contains(SpecialGoodsCodeEnum.PACKING_AMOUNT.getCode())) {
                OrderPackageDetail packageDetail = LsBeanUtil.toBean(orderDetail, OrderPackageDetail.class);
                //修正包装费商品类型
                orderDetail.setGoodsType(GoodsTypeEnum.GOODS_TS.getCode());
                packageDetails.add(packageDetail);
            } else if (orderDetail.getGoodsCode().contains(SpecialGoodsCodeEnum.DELIVERY_AMOUNT.getCode())) {
                // Delivery fees also become GOODS_TS but produce no package row.
                orderDetail.setGoodsType(GoodsTypeEnum.GOODS_TS.getCode());
                log.info("-- 外卖接单 - 新增订单 - 配送费记录-orderDetail:{}", orderDetail);
            }

            //设置  包装费  是否折扣
            GoodsItem goodsItem = goodsItemService.getGoods(orderDetail.getSkuId());
            if (goodsItem != null) {
                //设置vip价格、是否会员折扣
                orderDetail.setVipPrice(goodsItem.getVipPrice());
                orderDetail.setIsDiscount(goodsItem.getIsDiscount());

                // 原价
                orderDetail.setOriginalPrice(goodsItem.getSalesPrice());
                orderDetail.setPackingCharge(goodsItem.getPackingCharge());
                orderDetail.setIsWeigh(goodsItem.getIsWeight());

                // Packing total for packed lines: weighed goods and quantities below 1 pay the
                // charge once. Otherwise the total is charge times quantity, rounded half-up to 2
                // decimals: 1.50 × 3 gives 4.50, while 1.50 at qty 0.5 stays 1.50. A negative
                // total is raised to zero.
                if (YesNoEnum.YES.getCode().equals(orderDetail.getIsPacking())) {
                    if (YesNoEnum.YES.getCode().equals(orderDetail.getIsWeigh())) {
                        orderDetail.setPackingTotalAmount(orderDetail.getPackingCharge());
                    } else {
                        if (orderDetail.getGoodsQty().compareTo(BigDecimal.ONE) < 0) {
                            // 数量小于1的时候打包费按单份计
                            orderDetail.setPackingTotalAmount(orderDetail.getPackingCharge());
                        } else {
                            // 打包费总金额 = 打包费*数量
                            orderDetail.setPackingTotalAmount(orderDetail.getPackingCharge().multiply(orderDetail.getGoodsQty()).setScale(2, RoundingMode.HALF_UP));
                        }

                    }
                    // 打包费不能低于0
                    if (orderDetail.getPackingTotalAmount().compareTo(BigDecimal.ZERO) < 0) {
                        orderDetail.setPackingTotalAmount(BigDecimal.ZERO);
                    }
                }
            }
            // IN orders only set the pass. OUT orders also mark every detail served at the current
            // time. Other pass values leave the fields as setOtherInfo set them.
            if (OrderPassEnum.IN.getCode().equals(master.getOrderPass())) {
                orderDetail.setOrderPass(OrderPassEnum.IN.getCode());
            } else if (OrderPassEnum.OUT.getCode().equals(master.getOrderPass())) {
                ///外送单全部出餐
                orderDetail.setLdTime(TimeUtil.currentDateTime());
                orderDetail.setLdStatus(YesNoEnum.YES.getCode());
                orderDetail.setOrderPass(OrderPassEnum.OUT.getCode());
            }
            orderDetail.setCreateBy("系统");
            //明细排序序号
            orderDetail.setGoodsSortIndex(i + 1);
        }
        return packageDetails;
    }

    private static List<OrderDetailPractice> getOrderDetailPractices(List<TakeoutOrderDetailDto> allOrderDetailDtos, OrderMaster master) {
        // Returns an immutable empty list when no practice exists, so callers must not add to it.
        // Otherwise each practice DTO is first stamped with the master's order number, changing
        // the input DTOs themselves, and then converted.
        List<OrderDetailPractice> result = Collections.emptyList();
        List<TakeoutOrderDetailPracticeDto> practiceList = new ArrayList<>();
        for (TakeoutOrderDetailDto detail : allOrderDetailDtos) {
            if (CollectionUtils.isNotEmpty(detail.getPracticeList())) {
                for (TakeoutOrderDetailPracticeDto practiceDto : detail.getPracticeList()) {
                    practiceDto.setOrderNo(master.getOrderNo());
                    practiceList.add(practiceDto);
                }
            }
        }
        if (CollectionUtils.isNotEmpty(practiceList)) {
            result = LsBeanUtil.copyToList(practiceList, OrderDetailPractice.class);
        }
        return result;
    }

    private List<TakeoutOrderDetailDto> getAllOrderDetails(TakeoutOrderDto origin) {
        // The result holds top-level details, then the set-meal items of each, then the fixings of
        // those set-meal items, then the fixings of the top-level details. It gathers exactly
        // these four groups.
        List<TakeoutOrderDetailDto> result = new ArrayList<>(origin.getDetails());
        List<TakeoutOrderDetailDto> detailDtos = new ArrayList<>();
        for (TakeoutOrderDetailDto orderDetailDto : origin.getDetails()) {
            if (CollectionUtils.isNotEmpty(orderDetailDto.getSetMealList())) {
                detailDtos.addAll(orderDetailDto.getSetMealList());
            }
        }
        List<TakeoutOrderDetailDto> subDetailDtos = new ArrayList<>();
        for (TakeoutOrderDetailDto orderDetailDto : detailDtos) {
            if (CollectionUtils.isNotEmpty(orderDetailDto.getFixingsList())) {
                subDetailDtos.addAll(orderDetailDto.getFixingsList());
            }
        }
        List<TakeoutOrderDetailDto> detailFixingsList = new ArrayList<>();
        for (TakeoutOrderDetailDto orderDetailDto : origin.getDetails()) {
            if (CollectionUtils.isNotEmpty(orderDetailDto.getFixingsList())) {
                detailFixingsList.addAll(orderDetailDto.getFixingsList());
            }
        }
        result.addAll(detailDtos);
        result.addAll(subDetailDtos);
        result.addAll(detailFixingsList);
        return result;
    }

    public List<ConsumeResponse> queryCertificateForApplet(Set<String> certificateNoList) {
        // All certificate numbers go out in one request. The org's groupId is put into this
        // thread's logging MDC and is not removed here.
        List<ConsumeResponse> certificateResponseDtoList = new ArrayList<>();
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
        //参数
        List<CertificateDto> certificateDtoList = certificateNoList.stream().map(e -> {
            CertificateDto p = new CertificateDto();
            p.setCertificateNo(e);
            return p;
        }).collect(Collectors.toList());
        CertificateQueryDto request = new CertificateQueryDto();
        request.setCertificateList(certificateDtoList);
        JSONObject param = (JSONObject) JSON.toJSON(request);
        //请求
        MDC.put("groupId", String.valueOf(groupId));
        String url = CloudUrlInfo.GroupBuying.queryCertificateUrl;
        log.info("团购券核销查询的url：{}，请求参数：{}", url, BaseUtil.toJSONString(param));
        JSONObject res = HttpClientUtil.doPostWithHeader(url, param);
        log.info("团购券核销查询返回结果：{}", JSONObject.toJSONString(res));
        if (Objects.isNull(res) || res.isEmpty()) {
            // A null or empty response throws BusinessException with an error code. A response
            // with success false yields an empty list; only success true parses the "list" field.
            throw new BusinessException("0101010009");
        }
        return res.getBoolean("success") ? BaseUtil.toJavaBeanList(res.getString("list"), ConsumeResponse.class) : certificateResponseDtoList;
    }

    private TableArea getTableArea(TakeoutOrderDto origin) {
        // The print-area dictionary maps the platform type to an area name, which is then looked
        // up. Any failure, including a null platform type, is logged and yields null, so sale
        // building continues without an area.
        TableArea tableArea = null;
        try {
            String tableName = BizBaseUtil.getDictionaryName(DictionaryTypeEnum.PRINT_AREA.getCode(), origin.getPlatformType().toString());
            tableArea = tableAreaDao.getTableAreaByAreaName(tableName);
        } catch (Exception e) {
            log.error("-- 外卖接单 - 新增订单 - 获取外卖区域失败:{}", origin.getPlatformType(), e);
        }
        return tableArea;
    }

    private static void setOtherInfo(OrderDetail orderDetail, OrderMaster master, OrderStatus orderStatus, OrderSale orderSale) {
        // Copies group, org, order and bill numbers, source, type, shift, user, workday and pass
        // from the master, table and area from the sale, and the status from the status row.
        // isWeigh and isGift default to NO; isWeigh may be overwritten from the goods item
        // afterwards.
        orderDetail.setGroupId(master.getGroupId());
        orderDetail.setGroupName(master.getGroupName());
        orderDetail.setOrgId(master.getOrgId());
        orderDetail.setOrgName(master.getOrgName());
        orderDetail.setOrderNo(master.getOrderNo());
        orderDetail.setBillNo(master.getBillNo());
        // Every detail goes into goods batch 1 and batch "1", while getOrderSale gives the sale
        // goods batch 0.
        orderDetail.setGoodsBatchNo(1);
        orderDetail.setBatchNo("1");
        orderDetail.setOrderSource(master.getOrderSource());
        orderDetail.setOrderType(master.getOrderType());
        orderDetail.setOrderStatus(orderStatus.getOrderStatus());
        orderDetail.setClasses(master.getClasses());
        orderDetail.setUserId(master.getUserId());
        orderDetail.setUserName(master.getUserName());
        orderDetail.setTableBrand(orderSale.getTableBrand());
        orderDetail.setTableId(orderSale.getTableId());
        orderDetail.setTableName(orderSale.getTableName());
        orderDetail.setAreaId(orderSale.getAreaId());
        orderDetail.setAreaName(orderSale.getAreaName());
        orderDetail.setWorkDate(master.getWorkDate());
        orderDetail.setOrderPass(master.getOrderPass());
        orderDetail.setIsWeigh(YesNoEnum.NO.getCode());
        orderDetail.setIsGift(YesNoEnum.NO.getCode());

        // Order time keeps a positive existing value, else falls back to a positive create time,
        // else uses the current time: orderTime null with createTime 5 gives 5.
        if (Objects.nonNull(orderDetail.getOrderTime()) && orderDetail.getOrderTime() > 0) {
            orderDetail.setOrderTime(orderDetail.getOrderTime());
        } else if (Objects.nonNull(orderDetail.getCreateTime()) && orderDetail.getCreateTime() > 0) {
            orderDetail.setOrderTime(orderDetail.getCreateTime());
        } else {
            orderDetail.setOrderTime(TimeUtil.currentDateTime());
        }
    }

    /**
     * 获取支付信息
     */
    protected List<OrderPay> getOrderPays(TakeoutOrderDto origin, OrderMaster orderMaster) throws SQLException {
        // Converts the pay subjects; with no pays, an immutable empty list is returned.
        // Group-buying pays whose payOrderNo starts with "CP" are looked up in one cloud query.
        // The results, keyed by certificate number, feed the outLimitCount branch below.
        List<OrderPay> pays = TakeoutPaySubjectToOrderPayConvert.INSTANCE.entityToVoList(origin.getPaySubjectInfo());
        if (CollectionUtils.isEmpty(pays)) {
            return Collections.emptyList();
        }
        HashMap<String, ConsumeResponse> queryCertificateMap = new HashMap<>();
        //小程序先付团购、 团购券结果
        List<OrderPay> groupPays = pays.stream().filter(p -> PaySubjectEnum.isGroupBuying(p.getPaySubjectCode())).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(groupPays)) {
            Set<String> couponNoList = groupPays.stream().filter(p -> p.getPayOrderNo().startsWith("CP")).map(OrderPay::getPayOrderNo).collect(Collectors.toSet());
            if (CollectionUtils.isNotEmpty(couponNoList)) {
                List<ConsumeResponse> consumeResponseList = queryCertificateForApplet(couponNoList);
                if (CollectionUtils.isNotEmpty(consumeResponseList)) {
                    // A duplicate certificate number keeps the later response. The HashMap
                    // supplier makes the result match the declared HashMap variable.
                    queryCertificateMap = consumeResponseList.stream().collect(Collectors.toMap(ConsumeResponse::getCertificateNo, response -> response, (k1, k2) -> k2, HashMap::new));
                }
            }
        }
        for (int i = 0; i < pays.size(); i++) {
            OrderPay orderPay = pays.get(i);
            orderPay.setGroupId(orderMaster.getGroupId());
            orderPay.setGroupName(orderMaster.getGroupName());
            // 判断支付方式填入会员对应字段
            String subjectCode = orderPay.getPaySubjectCode();
            // Member card id and number are copied to every pay that has a subject code other than
            // gift card; the customer id is copied to all pays.
            if (StringUtils.isNotEmpty(subjectCode) && !PaySubjectEnum.GIFT_CARD.getCode().equals(subjectCode)) {
                orderPay.setMemberCardId(Objects.toString(origin.getCardId(), null));
                orderPay.setMemberCardNo(origin.getCardNo());
            }
            orderPay.setCustomerId(origin.getCustomerId());
            orderPay.setOrgId(orderMaster.getOrgId());
            orderPay.setOrgName(orderMaster.getOrgName());
            orderPay.setOrderNo(orderMaster.getOrderNo());
            orderPay.setBillNo(orderMaster.getBillNo());
            String couponNos = orderPay.getCouponCodes();
            // 系统卡券优惠
            if (subjectCode.equals(PaySubjectEnum.SYSTEM_VOUCHER.getCode())) {
                if (StringUtils.isEmpty(orderPay.getCouponInfo())) {
                    List<AppletOrderDetailPromotionDto.CouponPromotion> result = new ArrayList<>();
                    if (StringUtils.isNotEmpty(couponNos) && StringUtils.isNumeric(couponNos.replaceAll(",", ""))) {
                        for (String couponNo : couponNos.split(",")) {
                            AppletOrderDetailPromotionDto.CouponPromotion couponPromotion = new AppletOrderDetailPromotionDto.CouponPromotion();
                            couponPromotion.setCouponId(Long.valueOf(couponNo));
                            couponPromotion.setCouponRealValue(orderPay.getPayAmount());
                            couponPromotion.setCouponValue(orderPay.getDebitAmountGiftTotal());
                            couponPromotion.setGiftName(orderPay.getPromotionName());
                            couponPromotion.setPromotionId(orderPay.getPromotionId());
                            couponPromotion.setPromotionAmount(orderPay.getPayAmount());
                            result.add(couponPromotion);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(result)) {
                        // Entries are deduplicated with distinct, and giftItemCount is the number
                        // left: two codes give 2 unless their entries compare equal.
                        List<AppletOrderDetailPromotionDto.CouponPromotion> couponInfoList = result.stream().distinct().collect(Collectors.toList());
                        orderPay.setCouponInfo(JSON.toJSONString(couponInfoList));
                        //券数量
                        orderPay.setGiftItemCount(couponInfoList.size());
                    }
                }
                // 外卖团购券优惠
            } else if (PaySubjectEnum.isGroupBuying(subjectCode)) {
                //小程序先付团购、 团购券结果
                if (StringUtils.isNotEmpty(orderPay.getPayExtend())) {
                    JSONObject result = JSONObject.parseObject(orderPay.getPayExtend());
                    if (result != null) {
                        // When outLimitCount is true, the coupon data comes from the certificate
                        // query: certificate numbers are joined into couponCodes, payExtend is
                        // cleared and couponInfo stores the converted list. A pay whose number is
                        // not in the map stays unchanged.
                        if (result.containsKey("outLimitCount") && result.getBooleanValue("outLimitCount")) {
                            String certificateNo = orderPay.getPayOrderNo();
                            if (StringUtils.isNotEmpty(certificateNo) && queryCertificateMap.containsKey(certificateNo)) {
                                ConsumeResponse consumeResponse = queryCertificateMap.get(certificateNo);
                                if (consumeResponse != null) {
                                    //券处理
                                    List<Promotion.CouponPromotion> couponInfoList = promotionCommonService.convertCouponInfo(consumeResponse);
                                    if (CollectionUtils.isNotEmpty(couponInfoList)) {
                                        orderPay.setCouponCodes(StringUtils.join(couponInfoList.stream().map(Promotion.CouponPromotion::getCertificateNo).collect(Collectors.toSet()), ","));
                                        orderPay.setPayExtend("");
                                        orderPay.setCouponInfo(JSON.toJSONString(couponInfoList));
                                    }
                                }
                            }
                        } else if (result.containsKey("couponsList")) {
                            // Otherwise a couponsList entry in payExtend moves into couponInfo and
                            // is removed from the stored extension JSON.
                            orderPay.setCouponInfo(result.getString("couponsList"));
                            result.remove("couponsList");
                            orderPay.setPayExtend(result.toJSONString());
                        } else {
                            log.warn("小程序先付团购核销结果无法解析！");
                        }
                    }
                }
            }
            orderPay.setClasses(orderMaster.getClasses());
            orderPay.setOrderPass(orderMaster.getOrderPass());
            orderPay.setWorkDate(orderMaster.getWorkDate());
            // Every pay is recorded as a successful PAY entered by the system cashier. seqNo
            // numbers the pays 1, 2, 3 in list order, and createTime is the checkout time.
            orderPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
            orderPay.setType(PayTypeEnum.PAY.getCode());
            orderPay.setCreateBy("系统");
            //收银员默认为系统
            orderPay.setCashierName("系统");
            orderPay.setSeqNo(i + 1);
            orderPay.setCreateTime(origin.getCheckoutTime());
        }

        return pays;
    }

    protected OrderStatus getOrderStatus(TakeoutOrderDto origin, OrderMaster orderMaster) {
        // Maps the cloud status to a local one: CANCEL or REJECT to ORDER_YQX, UN_AUDIT or
        // PROCESS_REFUND to ORDER_DTD, REFUND to ORDER_YTD, UN_PAY to ORDER_DJZ, and any other
        // value to ORDER_YJZ.
        OrderStatus orderStatus = LsBeanUtil.toBean(origin, OrderStatus.class);
        OrderStatusConvert.INSTANCE.updateOrderStatus(orderStatus, orderMaster);
        List<Integer> refundOrderStatus = Arrays.asList(OrderCenterStatusEnum.CANCEL.getCode(), OrderCenterStatusEnum.REJECT.getCode());
        List<Integer> unCheckoutStatus = Arrays.asList(OrderCenterStatusEnum.UN_AUDIT.getCode(), OrderCenterStatusEnum.PROCESS_REFUND.getCode());
        if (refundOrderStatus.contains(origin.getOrderStatus())) {
            orderStatus.setOrderStatus(OrderStatusEnum.ORDER_YQX.getCode());
        } else if (unCheckoutStatus.contains(origin.getOrderStatus())) {
            orderStatus.setOrderStatus(OrderStatusEnum.ORDER_DTD.getCode());
        } else if (OrderCenterStatusEnum.REFUND.getCode().equals(origin.getOrderStatus())) {
            orderStatus.setOrderStatus(OrderStatusEnum.ORDER_YTD.getCode());
        } else if (OrderCenterStatusEnum.UN_PAY.getCode().equals(origin.getOrderStatus())) {
            orderStatus.setOrderStatus(OrderStatusEnum.ORDER_DJZ.getCode());
        } else {
            orderStatus.setOrderStatus(OrderStatusEnum.ORDER_YJZ.getCode());
        }
        // The third-party status records ACCEPT as CARRY and keeps every other cloud status as
        // received.
        orderStatus.setThirdOrderStatus(OrderCenterStatusEnum.ACCEPT.getCode().equals(origin.getOrderStatus()) ? OrderCenterStatusEnum.CARRY.getCode() : origin.getOrderStatus());
        orderStatus.setCheckoutBy(orderMaster.getUserName());
        orderStatus.setCheckoutTime(orderMaster.getOrderCreateTime());
        // isPay is YES for every status, including UN_PAY. Payment time and checkout time both
        // take the master's order create time.
        orderStatus.setIsPay(YesNoEnum.YES.getCode());
        // isBookLd is YES for instant orders and NO for booked ones. On updates, resetInfo
        // replaces it with the stored value.
        orderStatus.setIsBookLd((isNonBook(origin.getBookType()) ? YesNoEnum.YES : YesNoEnum.NO).getCode());
        orderStatus.setPayTime(orderMaster.getOrderCreateTime());
        // Live orders get pay method XFK; downloaded history orders keep the method from the cloud
        // data.
        orderStatus.setPayMethod(!origin.getIsDownLoadOrder() ? PayMethodEnum.XFK.getCode() : origin.getPayMethod());
        orderStatus.setIsCloudOrder(YesNoEnum.YES.getCode());
        orderStatus.setCreateBy("系统");
        return orderStatus;
    }

    protected OrderSale getOrderSale(TakeoutOrderDto origin, OrderMaster orderMaster, TableArea tableArea) {
        // Starts from a bean copy of the cloud order, overlays the master fields, then sets the
        // receiver, member, location and pickup fields explicitly.
        OrderSale orderSale = LsBeanUtil.toBean(origin, OrderSale.class);
        OrderSaleConvert.INSTANCE.updateOrderSale(orderSale, orderMaster);
        //取餐码
        orderSale.setPickupCode(origin.getPickupCode());
        orderSale.setReceiverName(origin.getReceiverName());
        orderSale.setReceiverMobile(origin.getReceiverMobile());
        orderSale.setReceiverAddress(origin.getReceiverAddress());
        orderSale.setBookType(origin.getBookType());
        orderSale.setExpectDeliveryTime(origin.getExpectDeliveryTime());
        orderSale.setCardNo(origin.getCardNo());
        orderSale.setCustomerId(origin.getCustomerId());
        orderSale.setMemberName(origin.getMemberName());
        orderSale.setDinnersNumber(origin.getDinnersNumber());
        orderSale.setCardId(origin.getCardId());
        orderSale.setShortOrderNo(origin.getShortOrderNo());
        orderSale.setLatitude(origin.getLatitude());
        orderSale.setLongitude(origin.getLongitude());
        orderSale.setAreaName(origin.getAreaName());
        orderSale.setFloorName(origin.getFloorName());
        //时段信息
        OrgMealTimeSlot orgMealTimeSlot = BizBaseUtil.getOrgMealTimeSlotInfo();
        if (Objects.nonNull(orgMealTimeSlot)) {
            orderSale.setTimeId(orgMealTimeSlot.getMealTimeSlotId());
            orderSale.setTimeName(orgMealTimeSlot.getTimeSlotName());
        }
        orderSale.setGoodsBatchNo(0);
        //会员卡交易后余额信息
        JSONObject remark = new JSONObject();
        remark.put("transAfterPoint", origin.getTransAfterPoint());
        remark.put("transAfterTotalBalance", origin.getTransAfterTotalBalance());
        remark.put("transAfterMoneyBalance", origin.getTransAfterMoneyBalance());
        remark.put("transAfterGiveBalance", origin.getTransAfterGiveBalance());
        orderSale.setCardTransAfterRemark(remark.toJSONString());
        /**
         * 增加平台店铺信息
         */
        if (origin.getOrderExtVo() != null) {
            // updateOrderExt runs first, so the platform shop name is merged into the
            // oriTakeoutInfo JSON it left, or into a new object.
            TakeoutOrderConvert.INSTANCE.updateOrderExt(orderSale, origin.getOrderExtVo());
            if (StringUtils.isNotBlank(origin.getOrderExtVo().getPlatformShopName())) {
                JSONObject info;
                if (StringUtils.isNotBlank(orderSale.getOriTakeoutInfo())) {
                    info = JSONObject.parseObject(orderSale.getOriTakeoutInfo());
                } else {
                    info = new JSONObject();
                }
                info.put("platformShopName", origin.getOrderExtVo().getPlatformShopName());
                orderSale.setOriTakeoutInfo(info.toJSONString());
            }
        }
        // 默认桌台信息
        if (!BusinessTypeEnum.IN_DINE.getCode().equals(origin.getBusinessType()) && StringUtils.isBlank(origin.getTableBrand())) {
            // Orders that are not dine-in and have no table brand get one composed label for
            // table, brand, area and floor: platform name "P", business name "B" and pickup code
            // 88 give "P-B-88".
            String v = BizBaseUtil.getDictionaryName(DictionaryTypeEnum.PLATFORM_TYPE.getCode(), String.valueOf(origin.getPlatformType())) + "-" + BizBaseUtil.getDictionaryName(DictionaryTypeEnum.BUSINESS_TYPE.getCode(), String.valueOf(origin.getBusinessType())) + "-" + origin.getPickupCode();
            orderSale.setTableName(v);
            orderSale.setTableBrand(v);
            orderSale.setAreaName(v);
            orderSale.setFloorName(v);
        }

        // A resolved print area then replaces the area id and name, including a composed default
        // label.
        if (Objects.nonNull(tableArea)) {
            orderSale.setAreaId(tableArea.getAreaId());
            orderSale.setAreaName(tableArea.getAreaName());
        }
        orderSale.setCreateBy("系统");
        return orderSale;
    }

    protected void ldHandle(TakeoutOrderDto origin) throws SQLException {
        // Instant orders go to takeoutLdService right away. Booked orders instead store their
        // expected delivery time under the order number in the local cache hash
        // NON_ARRIVE_TIME_ADVANCE_TAKEOUT.
        String orderNo = origin.getOrderNo();
        if (isNonBook(origin.getBookType())) {
            log.info("[--外卖落单--]即时单落单. orderNo={}", orderNo);
            takeoutLdService.ld(orderNo, null);
            log.info("[--外卖落单--]即时单落单完成. orderNo={}", orderNo);
        } else {
            log.info("[--外卖落单--]预订单落单处理. orderNo={}", orderNo);
            localCacheDao.hset("NON_ARRIVE_TIME_ADVANCE_TAKEOUT", orderNo, origin.getExpectDeliveryTime());
            log.info("[--外卖落单--]预订单落单处理完成. orderNo={}", orderNo);
        }
    }

    /**
     * 是否即时单
     * 0:-即时单
     * 1:预定单
     */
    public boolean isNonBook(Integer bookType) {
        // A null bookType also counts as instant: printNoticeImmediateHandle then returns early
        // and getOrderStatus sets isBookLd to YES.
        return Objects.isNull(bookType) || YesNoEnum.NO.getCode().equals(bookType);
    }

    /**
     * 拉取外卖订单详情
     */
    private static TakeoutOrderDto getTakeoutOrderDto(String orderNo) {
        // Posts group, org and order number to the cloud query. A null or empty response, success
        // false, or an empty list throws BusinessException. Only the first order in the list is
        // returned.
        OrgInfo orgInfo = OrgInfoService.getOrgInfo();
        JSONObject param = new JSONObject();
        param.put("groupId", orgInfo.getGroupId());
        param.put("orgId", orgInfo.getOrgId());
        param.put("orderNo", orderNo);
        String url = CloudUrlInfo.Takeout.takeoutOrderQueryUrl;
        log.info("-- 外卖接单 - 新增订单 - 调用外卖订单查询接口: orderNo={}, url={}, params={}", orderNo, url, JSON.toJSONString(param));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, param);
        log.info("-- 外卖接单 - 新增订单 - 调用外卖订单查询接口: orderNo={}, url={}, result={}", orderNo, url, JSON.toJSONString(result));
        if (Objects.isNull(result) || result.isEmpty() || !result.getBoolean("success") || CollectionUtils.isEmpty(result.getJSONArray("list"))) {
            log.error("-- 外卖接单 - 新增订单 - 获取外卖订单详情 - 失败：orderNo={}, result={}", orderNo, result);
            throw new BusinessException("-- 外卖接单 - 新增订单 - 获取外卖订单详情 - 失败：" + orderNo);
        }
        List<TakeoutOrderDto> results = result.getJSONArray("list").toList(TakeoutOrderDto.class);
        return results.get(0);
    }

    /**
     * 发送事件
     */
    protected abstract void publishEvent(TakeoutOrderDto origin) throws SQLException;

    /**
     * 不同渠道默认的处理
     */
    protected abstract void deal(TakeoutOrderDto origin) throws Exception;

    /**
     * 获取外卖订单
     */
    protected abstract OrderMaster getOrderMaster(TakeoutOrderDto origin);

    /**
     * 默认无退款信息
     */
    @Nullable
    protected OrderRefund getOrderRefund(TakeoutOrderDto origin, String billNo) throws SQLException {
        // By default there is no refund, so insert, update and bakUpdate create no refund row;
        // subclasses override this to build one for the given bill number.
        return null;
    }

}
