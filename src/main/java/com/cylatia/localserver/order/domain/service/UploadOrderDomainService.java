/*
 * Gathers local orders by order number, turns them into cloud order payloads and sends them either
 * straight to the cloud order endpoint in batches of 50 or, for day-end data, as a file through
 * object storage followed by an order-center call. uploadOrder is the entry point: it wraps OP
 * uploads in a retry loop and otherwise calls handleUpload, which reads live tables (and backup
 * tables for three data types) in chunks of 100, builds lookup maps and assembles each
 * CloudOrderAddDto with its pays, gifts and detail lines. Progress is kept in one
 * DataUploadRecords object that is rewritten through deleteAndInsert. For day-end uploads the
 * order-center task id is saved and a scheduled task polls every 30 seconds until
 * handleOrderUploadResult reaches a final status. Failures meant for a later retry are stored as
 * FailTaskRecords, and failTaskRecordsDao and notifyOrderCenterService are static and shared by
 * all instances.
 */
package com.cylatia.localserver.order.domain.service;

import com.alibaba.excel.util.StringUtils;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.cylatia.localserver.biz.common.common.SpecialGoodsOrderDetailService;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.enums.FailTaskTypeEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataStatusEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderTagsEnum;
import com.cylatia.localserver.common.enums.PlatformType;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.DataUploadRecordsDao;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailBakDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailExtBakDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailExtDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPracticeBakDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPracticeDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionBakDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionDao;
import com.cylatia.localserver.dao.bizdao.OrderGiveBakDao;
import com.cylatia.localserver.dao.bizdao.OrderGiveDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderPayBakDao;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.bizdao.OrderRefundBakDao;
import com.cylatia.localserver.dao.bizdao.OrderRefundDao;
import com.cylatia.localserver.dao.bizdao.OrderSaleBakDao;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusBakDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.bizdao.OrderUploadRecordDao;
import com.cylatia.localserver.dao.po.DataUploadRecords;
import com.cylatia.localserver.dao.po.FailTaskRecords;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailBak;
import com.cylatia.localserver.dao.po.OrderDetailExt;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderGive;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.OrderUploadRecord;
import com.cylatia.localserver.order.convert.OrderSaleConvert;
import com.cylatia.localserver.order.convert.OrderStatusConvert;
import com.cylatia.localserver.order.convert.OrderToCloudOrderConvert;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderDetailAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderDetailExtAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderExtAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderGiveAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderPayAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.Pos2OrderCenterInfoDto;
import com.cylatia.localserver.order.dailysettlement.dto.QueryUploadOrderResultDto;
import com.cylatia.localserver.order.dailysettlement.oss.StsOssProperties;
import com.cylatia.localserver.order.dailysettlement.service.DailySettlementUploadOrderService;
import com.cylatia.localserver.order.dailysettlement.vo.OrderCenterHandleUploadOrderResultVo;
import com.cylatia.localserver.order.domain.entity.uploadOrder.CloudOrderCoverDto;
import com.cylatia.localserver.order.domain.entity.uploadOrder.QueryOssUploadOrderResultResponse;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.enums.LdStatusEnum;
import com.cylatia.localserver.order.enums.OrderStatusToCloudOrderStatusEnum;
import com.cylatia.localserver.order.enums.PayMethodEnum;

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
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * <p>
 * 订单上传域服务
 * </p>
 */
public class UploadOrderDomainService {

    private static final Logger log = LoggerFactory.getLogger(UploadOrderDomainService.class);

    /**
     * Shared by every instance; uploadOPOrder and saveFailTask write failed uploads through it
     * with deleteAndInsert.
     */
    static FailTaskRecordsDao failTaskRecordsDao = FailTaskRecordsDao.getInstance();

    /**
     * Looked up once, when the class is initialized, so whatever PosContext returns at that moment
     * is used for every day-end notification sent from this class.
     */
    static NotifyOrderCenterSuccessService notifyOrderCenterService = PosContext.getBean(NotifyOrderCenterSuccessService.class);

    /**
     * 订单dao
     */
    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    /**
     * Live-table DAOs. They are queried for every data type, after the backup tables, so that rows
     * found in both places end up with the live row winning in the toMap lookups.
     */
    OrderGiveDao orderGiveDao = OrderGiveDao.getInstance();
    OrderStatusDao orderStatusDao = OrderStatusDao.getInstance();
    OrderSaleDao orderSaleDao = OrderSaleDao.getInstance();
    OrderPayDao orderPayDao = OrderPayDao.getInstance();
    OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();
    OrderDetailExtDao orderDetailExtDao = OrderDetailExtDao.getInstance();
    OrderDetailPromotionDao orderDetailPromotionDao = OrderDetailPromotionDao.getInstance();
    OrderDetailPracticeDao orderDetailPracticeDao = OrderDetailPracticeDao.getInstance();
    OrderRefundDao orderRefundDao = OrderRefundDao.getInstance();
    /**
     * Backup-table DAOs, read only for the PL, RJ and RJ reupload data types inside handleUpload.
     */
    OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();
    OrderGiveBakDao orderGiveBakDao = OrderGiveBakDao.getInstance();
    OrderStatusBakDao orderStatusBakDao = OrderStatusBakDao.getInstance();
    OrderSaleBakDao orderSaleBakDao = OrderSaleBakDao.getInstance();
    OrderPayBakDao orderPayBakDao = OrderPayBakDao.getInstance();
    OrderDetailBakDao orderDetailBakDao = OrderDetailBakDao.getInstance();
    OrderDetailExtBakDao orderDetailExtBakDao = OrderDetailExtBakDao.getInstance();
    OrderDetailPromotionBakDao orderDetailPromotionBakDao = OrderDetailPromotionBakDao.getInstance();
    /**
     * 数据上传记录表dao
     */
    DataUploadRecordsDao dataUploadRecordsDao = DataUploadRecordsDao.getInstance();
    /**
     * Backup DAOs for practices and refunds; same rule as the other backup DAOs above.
     */
    OrderDetailPracticeBakDao orderDetailPracticeBakDao = OrderDetailPracticeBakDao.getInstance();
    OrderRefundBakDao orderRefundBakDao = OrderRefundBakDao.getInstance();
    /**
     * 订单上传记录
     */
    OrderUploadRecordDao orderUploadRecordDao = OrderUploadRecordDao.getInstance();
    /**
     * 特殊商品订单服务
     */
    private final SpecialGoodsOrderDetailService specialGoodsOrderDetailService = PosContext.getBean(SpecialGoodsOrderDetailService.class);

    /**
     * The loop in uploadOPOrder runs while the counter is at most this value, so there are up to
     * 11 attempts: the first call plus 10 retries.
     */
    private static final Integer RETRY_COUNT = 10;
    /**
     * 等待1s
     */
    private static final Integer RETRY_INTERVAL_TIME = 1000;

    /**
     * 上传OP数据
     *
     * @param dataType
     * @param uploadOrderDto
     */
    private void uploadOPOrder(Integer dataType, UploadOrderDto uploadOrderDto) {
        // Attempt counter; it starts at 0 so the first attempt runs without a pause and is raised
        // in the finally block after every attempt, successful or not.
        AtomicInteger count = new AtomicInteger(0);
        // Ends either through the break after a successful upload or once the counter passes
        // RETRY_COUNT, that is after the attempt made with count 10.
        while (count.get() <= RETRY_COUNT) {
            try {
                if (count.get() > 0) {
                    // Waits 1000 ms before each retry, so ten failed retries add about ten seconds
                    // of sleeping on top of the upload calls themselves.
                    Thread.sleep(RETRY_INTERVAL_TIME);
                }
                // handleUpload throws BusinessException for cloud rejections and wrapped SQL
                // errors; any exception lands in one of the catch blocks below and the loop goes
                // round again.
                handleUpload(dataType, uploadOrderDto);
                break;
            } catch (BusinessException e) {
                // 超过10次抛出异常时，进行异常处理
                if (count.get() >= RETRY_COUNT) {
                    // Earlier BusinessExceptions are swallowed without a log and simply retried;
                    // only on the last attempt (count 10) is the order number list saved as an
                    // ORDER_OP_UPLOAD fail task, and only when needUpload is YES.
                    if (YesNoEnum.YES.getCode().equals(uploadOrderDto.getNeedUpload())) {
                        log.error(RETRY_COUNT + " 次后-uploadOPOrder,params:{}", JSON.toJSONString(uploadOrderDto));
                        FailTaskRecords failTaskRecords = new FailTaskRecords();
                        failTaskRecords.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
                        failTaskRecords.setTaskParams(JSON.toJSONString(uploadOrderDto.getOrderNoListAll()));
                        failTaskRecords.setBusinessDate(BizBaseUtil.getBusinessDate());
                        failTaskRecords.setTaskType(FailTaskTypeEnum.ORDER_OP_UPLOAD.getCode());
                        failTaskRecords.setFailReason(e.getMsg());
                        try {
                            // A failure to save the fail task is only logged, so uploadOPOrder
                            // itself does not rethrow after the retries run out.
                            failTaskRecordsDao.deleteAndInsert(failTaskRecords);
                        } catch (SQLException exception) {
                            log.error("UploadOrderDomainService-uploadOPOrder.create-error:", exception);
                        }
                    } else {
                        log.error("其他业务异常-uploadOPOrder", e);
                    }
                }
            } catch (Exception e) {
                // Unlike the BusinessException branch, every other exception is logged on each
                // attempt, not only on the last one.
                log.error("UploadOrderDomainService-uploadOPOrder-error:", e);
                //超过10次抛出异常时，进行异常处理
                if (count.get() >= RETRY_COUNT && YesNoEnum.YES.getCode().equals(uploadOrderDto.getNeedUpload())) {
                    log.error(RETRY_COUNT + " 次后-uploadOPOrder-InterruptedException,params:{}", JSON.toJSONString(uploadOrderDto));
                    FailTaskRecords failTaskRecords = new FailTaskRecords();
                    // Objects.requireNonNull throws a NullPointerException when no org info is
                    // available; thrown inside this catch block it leaves the loop after the
                    // finally block runs.
                    failTaskRecords.setOrgId(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getOrgId());
                    failTaskRecords.setTaskParams(JSON.toJSONString(uploadOrderDto.getOrderNoListAll()));
                    failTaskRecords.setBusinessDate(BizBaseUtil.getBusinessDate());
                    failTaskRecords.setTaskType(FailTaskTypeEnum.ORDER_OP_UPLOAD.getCode());
                    failTaskRecords.setFailReason(e.getMessage());
                    try {
                        failTaskRecordsDao.deleteAndInsert(failTaskRecords);
                    } catch (SQLException exception) {
                        log.error("UploadOrderDomainService-uploadOPOrder.create-error:", exception);
                    }
                }
            } finally {
                // Runs after a success as well, which is harmless because the break has already
                // ended the loop.
                count.incrementAndGet();
            }
        }
    }

    /**
     * 上传订单,区分上传场景（日结上传、日结重传、OP上传、拉单上传）
     *
     * @param dataType       上传数据类型
     * @param uploadOrderDto
     */
    public void uploadOrder(Integer dataType, UploadOrderDto uploadOrderDto) throws SQLException {
        // A null or empty order list returns before any trace id is set or any upload record is
        // written.
        if (CollectionUtils.isEmpty(uploadOrderDto.getOrderNoListAll())) {
            return;
        }
        MDCUtils.putTraceId();
        // Only OP uploads get the retry loop, and errors in it are absorbed; every other data type
        // calls handleUpload once and lets its exceptions reach the caller.
        if (UploadDataTypeEnum.ORDER_OP_DATA.getCode().equals(dataType)) {
            uploadOPOrder(dataType, uploadOrderDto);
        } else {
            handleUpload(dataType, uploadOrderDto);
        }
    }

    /**
     * @param dataType
     * @param uploadOrderDto
     */
    private void handleUpload(Integer dataType, UploadOrderDto uploadOrderDto) throws SQLException {
        // Accumulators filled across all chunks. Refunds use a HashSet because one refund row can
        // be returned by both the order_no and the relation_order_no query; it is merged only if
        // OrderRefund's equals treats both results as equal.
        List<OrderMaster> orderMasterList = Lists.newArrayList();
        List<OrderStatus> orderStatusList = Lists.newArrayList();
        List<OrderSale> orderSaleList = Lists.newArrayList();
        List<OrderPay> orderPayList = Lists.newArrayList();
        List<OrderDetail> orderDetailList = Lists.newArrayList();
        List<OrderDetailExt> orderDetailExtList = Lists.newArrayList();
        List<OrderDetailPromotion> orderDetailPromotionList = Lists.newArrayList();
        List<OrderDetailPractice> orderDetailPracticeList = Lists.newArrayList();
        List<OrderGive> orderGiveList = Lists.newArrayList();
        Set<OrderRefund> orderRefundList = Sets.newHashSet();
        // Splits the order numbers into consecutive sublists of at most 100 to bound each IN
        // clause; for example 250 numbers give chunks of 100, 100 and 50.
        List<List<String>> prepareOrderNoList = Lists.partition(uploadOrderDto.getOrderNoListAll(), 100);
        // The record starts as UPLOADED and is overwritten with a failure status by the error
        // paths; uploadOrderByOss also replaces dataValue with the uploaded file path.
        DataUploadRecords dataUploadRecords = new DataUploadRecords();
        dataUploadRecords.setDataType(dataType);
        dataUploadRecords.setBusinessDate(uploadOrderDto.getBusinessDate());
        dataUploadRecords.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
        // For OP uploads dataValue is the first order number of the list; for every other type it
        // is the value UploadDataTypeEnum.MAP holds for the data type.
        dataUploadRecords.setDataValue(UploadDataTypeEnum.ORDER_OP_DATA.getCode().equals(dataType) ? uploadOrderDto.getOrderNoListAll().get(0) : UploadDataTypeEnum.MAP.get(dataType));
        dataUploadRecords.setUploadStatus(UploadDataStatusEnum.UPLOADED.getCode());
        // Despite its name this holds the assembled order DTOs, not order numbers.
        List<CloudOrderAddDto> resultOrderNo;
        // An SQLException during querying or assembly marks the record UPLOAD_FAIL, writes it and
        // rethrows it as BusinessException; the finally block removes the query lock whether or
        // not the lock was set.
        try {
            // The lock is cached only for the PL, RJ reupload and RJ types, with the data type as
            // its value.
            if (UploadDataTypeEnum.ORDER_PL_DATA.getCode().equals(dataType) || UploadDataTypeEnum.ORDER_RJ_DATA_REUPLOAD.getCode().equals(dataType) || UploadDataTypeEnum.ORDER_RJ_DATA.getCode().equals(dataType)) {
                // 缓存查询锁
                CacheUtil.put(Integer.class, "uploadOrderDataQueryLock", dataType);
            }
            // 按每批100个订单号分批查询订单数据
            for (List<String> prepareOrderNo : prepareOrderNoList) {
                // Per-chunk pay list that collects the backup and then the live pays before they
                // are appended to orderPayList.
                List<OrderPay> resultOrderPayList1 = Lists.newArrayList();
                // Backup rows are read first for these three types. An order present in both
                // backup and live tables is added to orderMasterList twice, and the toMap lookups
                // built later keep the later, live, row.
                if (UploadDataTypeEnum.ORDER_PL_DATA.getCode().equals(dataType) || UploadDataTypeEnum.ORDER_RJ_DATA_REUPLOAD.getCode().equals(dataType) || UploadDataTypeEnum.ORDER_RJ_DATA.getCode().equals(dataType)) {
                    // Filters by chunk, by the platform types returned by getUploadPlatformType
                    // and by is_del NO; the child tables are then queried only with numbers that
                    // passed, so rows of filtered-out orders are never loaded.
                    List<? extends OrderMaster> orderMasterListBak = orderMasterBakDao.queryBuilder().where().in("order_no", prepareOrderNo).and().in("platform_type", PlatformTypeEnum.getUploadPlatformType()).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                    if (CollectionUtils.isNotEmpty(orderMasterListBak)) {
                        orderMasterList.addAll(orderMasterListBak);
                        List<String> prepareOrderNoList1 = orderMasterListBak.stream().map(OrderMaster::getOrderNo).distinct().collect(Collectors.toList());
                        List<? extends OrderStatus> orderStatusList1 = orderStatusBakDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                        orderStatusList.addAll(orderStatusList1);
                        List<? extends OrderSale> orderSaleList1 = orderSaleBakDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                        orderSaleList.addAll(orderSaleList1);
                        // 支付、退款集合
                        List<? extends OrderPay> orderPayList1 = orderPayBakDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("pay_status", PayStatusEnum.SUCCESS.getCode()).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                        // Only pays with pay_status SUCCESS are loaded, for both pay and refund
                        // records.
                        resultOrderPayList1.addAll(orderPayList1);
                        List<? extends OrderDetail> orderDetailList1 = orderDetailBakDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                        orderDetailList.addAll(orderDetailList1);
                        List<? extends OrderDetailExt> orderDetailExtList1 = orderDetailExtBakDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                        orderDetailExtList.addAll(orderDetailExtList1);
                        List<? extends OrderDetailPromotion> orderDetailPromotionList1 = orderDetailPromotionBakDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                        orderDetailPromotionList.addAll(orderDetailPromotionList1);
                        List<? extends OrderDetailPractice> orderDetailPracticeList1 = orderDetailPracticeBakDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                        orderDetailPracticeList.addAll(orderDetailPracticeList1);
                        List<? extends OrderGive> orderGiveList1 = orderGiveBakDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                        orderGiveList.addAll(orderGiveList1);
                        // 退款单要通过退款订单号和关联订单号一起查询
                        List<? extends OrderRefund> orderRefundList1 = orderRefundBakDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                        orderRefundList.addAll(orderRefundList1);
                        // The second refund query picks up refunds whose original order is in this
                        // chunk even when the refund's own order number is not.
                        List<? extends OrderRefund> orderRefundList2 = orderRefundBakDao.queryBuilder().where().in("relation_order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                        orderRefundList.addAll(orderRefundList2);
                    }
                }
                // Live tables are read for every data type, with the same filters as the backup
                // query.
                List<OrderMaster> orderMasterList1 = orderMasterDao.queryBuilder().where().in("order_no", prepareOrderNo).and().in("platform_type", PlatformTypeEnum.getUploadPlatformType()).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                if (CollectionUtils.isNotEmpty(orderMasterList1)) {
                    orderMasterList.addAll(orderMasterList1);
                    List<String> prepareOrderNoList1 = orderMasterList1.stream().map(OrderMaster::getOrderNo).distinct().collect(Collectors.toList());
                    List<OrderStatus> orderStatusList1 = orderStatusDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                    orderStatusList.addAll(orderStatusList1);
                    List<OrderSale> orderSaleList1 = orderSaleDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                    orderSaleList.addAll(orderSaleList1);
                    // 支付、退款集合
                    List<OrderPay> orderPayList1 = orderPayDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("pay_status", PayStatusEnum.SUCCESS.getCode()).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                    resultOrderPayList1.addAll(orderPayList1);
                    List<OrderDetail> orderDetailList1 = orderDetailDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                    orderDetailList.addAll(orderDetailList1);
                    List<OrderDetailExt> orderDetailExtList1 = orderDetailExtDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                    orderDetailExtList.addAll(orderDetailExtList1);
                    List<OrderDetailPromotion> orderDetailPromotionList1 = orderDetailPromotionDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                    orderDetailPromotionList.addAll(orderDetailPromotionList1);
                    List<OrderDetailPractice> orderDetailPracticeList1 = orderDetailPracticeDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                    orderDetailPracticeList.addAll(orderDetailPracticeList1);
                    List<OrderGive> orderGiveList1 = orderGiveDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                    orderGiveList.addAll(orderGiveList1);
                    // 退款单要通过退款订单号和关联订单号一起查询
                    List<OrderRefund> orderRefundList1 = orderRefundDao.queryBuilder().where().in("order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                    orderRefundList.addAll(orderRefundList1);
                    // Same second lookup by relation_order_no as for the backup tables.
                    List<OrderRefund> orderRefundList2 = orderRefundDao.queryBuilder().where().in("relation_order_no", prepareOrderNoList1).and().eq("is_del", YesNoEnum.NO.getCode()).query();
                    orderRefundList.addAll(orderRefundList2);
                }
                // The chunk's pays, backup and live, are appended together once the chunk is done.
                if (CollectionUtils.isNotEmpty(resultOrderPayList1)) {
                    orderPayList.addAll(resultOrderPayList1);
                }
            }


            // No uploadable master in any chunk: only for RJ data the order center gets a day-end
            // notice for the day before the current business date (business date D gives D minus
            // one) with a count of 0. The record is not written, but the finally block still
            // clears the lock.
            if (CollectionUtils.isEmpty(orderMasterList)) {
                log.info("-- 上传账单 - 订单数据不存在: uploadOrderDto={}", JSON.toJSONString(uploadOrderDto));
                if (UploadDataTypeEnum.ORDER_RJ_DATA.getCode().equals(dataType)) {
                    // 订单中心：日结单通知
                    Long yesterday = TimeUtil.plusDays(BizBaseUtil.getBusinessDate(), -1L);
                    notifyOrderCenterService.notifyDayEndStatus(yesterday, "POS日结操作", 0);
                }
                return;
            }
            log.info("-- 上传账单 - 查询数据完毕: prepareOrderNo={}", orderMasterList.stream().map(OrderMaster::getOrderNo).collect(Collectors.toList()));
            // 将order_master的open_table_name 值改到 order_create_by 字段中
            orderMasterList.forEach(v -> v.setOrderCreateBy(v.getOpenTableName()));
            // 兼容处理 -> payMethod更新
            orderStatusList.forEach(orderStatus -> orderStatus.setPayMethod(PayMethodEnum.DCF.getCode().equals(orderStatus.getPayMethod()) ? PayMethodEnum.HFK.getCode() : orderStatus.getPayMethod()));

            // 订单状态
            Map<String, OrderStatus> orderStatusMap = orderStatusList.stream().collect(Collectors.toMap(OrderStatus::getOrderNo, v -> v, (v1, v2) -> v2, HashMap::new));
            // 订单附加
            Map<String, OrderSale> orderSaleMap = orderSaleList.stream().collect(Collectors.toMap(OrderSale::getOrderNo, v -> v, (v1, v2) -> v2, HashMap::new));
            // 支付、退款
            Map<String, List<OrderPay>> orderPayMap = orderPayList.stream().collect(Collectors.groupingBy(OrderPay::getOrderNo));
            // 订单明细
            Map<String, List<OrderDetail>> orderDetailMap = orderDetailList.stream().collect(Collectors.groupingBy(OrderDetail::getOrderNo));
            // 订单明细扩展
            Map<String, List<OrderDetailExt>> orderDetailExtMap = orderDetailExtList.stream().collect(Collectors.groupingBy(OrderDetailExt::getOrderNo));
            // 订单优惠
            Map<Long, List<OrderDetailPromotion>> orderDetailPromotionMap = orderDetailPromotionList.stream().collect(Collectors.groupingBy(OrderDetailPromotion::getDetailId));
            // 账单明细做法
            Map<Long, List<OrderDetailPractice>> orderDetailPracticeMap = orderDetailPracticeList.stream().collect(Collectors.groupingBy(OrderDetailPractice::getDetailId));
            // 赠送记录
            Map<String, List<OrderGive>> orderGiveMap = orderGiveList.stream().collect(Collectors.groupingBy(OrderGive::getOrderNo));
            // 订单集合
            Map<String, OrderMaster> orderMasterMap = orderMasterList.stream().collect(Collectors.toMap(OrderMaster::getOrderNo, v -> v, (v1, v2) -> v2, HashMap::new));
            // 服务费优惠集合
            Map<String, List<OrderDetailPromotion>> serviceAmountPromotionMap = orderDetailPromotionMap.getOrDefault(BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID, new ArrayList<>()).stream().collect(Collectors.groupingBy(OrderDetailPromotion::getOrderNo));
            // 打包费优惠集合
            Map<String, List<OrderDetailPromotion>> packingAmountPromotionMap = orderDetailPromotionMap.getOrDefault(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID, new ArrayList<>()).stream().collect(Collectors.groupingBy(OrderDetailPromotion::getOrderNo));

            // 三方订单号置换
            this.thirdOrderNoHandle(orderMasterMap, orderRefundList);
            // 退款单订单号跟关联单号映射
            Map<String, String> refundRelationPayOrderMap = orderRefundList.stream().collect(Collectors.toMap(OrderRefund::getOrderNo, OrderRefund::getRelationOrderNo, (v1, v2) -> v2));
            // Relation order numbers of every refund, read after thirdOrderNoHandle may have
            // replaced them with external numbers; an order whose number appears here is flagged
            // as fully refunded below.
            List<String> prepareRelationRefundOrderNo = orderRefundList.stream().map(OrderRefund::getRelationOrderNo).distinct().collect(Collectors.toList());

            // 构建POS订单集合
            OrderToCloudOrderConvert orderToPosOrderConvert = OrderToCloudOrderConvert.INSTANCE;
            // Numbers of refunds already held by the cloud, plus the original orders of some of
            // them, are left out of the upload list built on the next line.
            List<String> cloudRefundOrderNo = this.getCloudRefundOrderNos(orderMasterList, orderStatusList, orderRefundList);
            List<CloudOrderAddDto> posOrderAddDtoList = orderToPosOrderConvert.poToPosOrderMasterAddDtoList(orderMasterList.stream().filter(v -> !cloudRefundOrderNo.contains(v.getOrderNo())).collect(Collectors.toList()));

            // 组装支付、商品、商品扩展、商品优惠、商品做法 到 订单
            for (CloudOrderAddDto currentOrder : posOrderAddDtoList) {
                // Lookups by the local order number. Each uploaded order must have a status row
                // and a sale row, since both are dereferenced below without a null check.
                OrderStatus currentOrderStatus = orderStatusMap.get(currentOrder.getOrderNo());
                OrderSale currentOrderSale = orderSaleMap.get(currentOrder.getOrderNo());
                List<OrderPay> currentOrderPay = orderPayMap.get(currentOrder.getOrderNo());
                List<OrderDetail> currentOrderDetail = orderDetailMap.get(currentOrder.getOrderNo());
                List<OrderDetailExt> currentOrderDetailExt = orderDetailExtMap.get(currentOrder.getOrderNo());
                List<OrderGive> currentOrderGive = orderGiveMap.get(currentOrder.getOrderNo());
                OrderMaster currentOrderMaster = orderMasterMap.get(currentOrder.getOrderNo());
                // Service-fee promotions of this order; they are attached only if a service-fee
                // line is added further down.
                List<OrderDetailPromotion> currentOrderDetailPromotion = serviceAmountPromotionMap.get(currentOrder.getOrderNo());
                // The converter copies status fields onto the DTO, and the next line overwrites
                // orderStatus with the cloud code mapped from the local status.
                OrderStatusConvert.INSTANCE.updateDto(currentOrder, currentOrderStatus);
                currentOrder.setOrderStatus(OrderStatusToCloudOrderStatusEnum.getTarget(currentOrderStatus.getOrderStatus()));
                OrderSaleConvert.INSTANCE.updateDto(currentOrder, currentOrderSale);
                // The extension DTO takes the NFC tag, app id, open id and country code from the
                // sale row.
                CloudOrderExtAddDto orderExt = new CloudOrderExtAddDto();
                orderExt.setNfcTagId(currentOrderSale.getNfcTagId());
                orderExt.setAppId(currentOrderSale.getAppId());
                orderExt.setOpenId(currentOrderSale.getOpenId());
                orderExt.setCountryCode(currentOrderSale.getCountryCode());
                currentOrder.setOrderExtendJson(currentOrderSale.getOrderExtendJson());
                currentOrder.setExtAddDto(orderExt);
                // When the DTO's pay method is 0 and the status row's isThirdBook is NO, the order
                // number is replaced by the external order number if that is not blank; every
                // later step that reads currentOrder.getOrderNo sees the replaced value.
                if (currentOrder.getPayMethod() == 0) {
                    // 三方单置换订单号
                    if (YesNoEnum.NO.getCode().equals(currentOrderStatus.getIsThirdBook())) {
                        currentOrder.setOrderNo(StringUtils.isNotBlank(currentOrder.getExtOrderNo()) ? currentOrder.getExtOrderNo() : currentOrder.getOrderNo());
                    }
                }

                // Only for OP and PL uploads: a takeaway order tagged ORDER whose third-party
                // status is set and not 0 sends that status instead of the mapped one; a null or 0
                // third-party status keeps the mapped status.
                if (Arrays.asList(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), UploadDataTypeEnum.ORDER_PL_DATA.getCode()).contains(dataType)
                        // 是否是外卖单
                        && BusinessTypeEnum.TAKEAWAY.getCode().equals(currentOrder.getBusinessType())
                        // 是否是订单
                        && OrderTagsEnum.ORDER.getCode().equals(currentOrder.getOrderTags())
                        // 是否有三方订单状态
                        && Objects.nonNull(currentOrderStatus.getThirdOrderStatus())
                        // 三方订单状态是否是0
                        && currentOrderStatus.getThirdOrderStatus() != 0
                ) {
                    // 使用三方订单状态
                    currentOrder.setOrderStatus(currentOrderStatus.getThirdOrderStatus());
                }
                // 是否全部退款的订单
                if (prepareRelationRefundOrderNo.contains(currentOrder.getOrderNo())) {
                    // Set when this order is the relation order of some refund; for refund orders
                    // that are not manual refunds it is reset to NO further down.
                    currentOrder.setIsAllRefund(YesNoEnum.YES.getCode());
                }

                // 一个订单可能多条支付(组合支付),按照支付序号排序
                if (CollectionUtils.isNotEmpty(currentOrderPay)) {
                    // Sorting mutates the list held in orderPayMap, so combined payments go out in
                    // seqNo order.
                    currentOrderPay.sort(Comparator.comparingInt(OrderPay::getSeqNo));
                    List<CloudOrderPayAddDto> posOrderPayAddDtoList = orderToPosOrderConvert.poToPosOrderPayAddDto(currentOrderPay);
                    //兼容云端支付处理状态 1,处理中 2,成功
                    for (CloudOrderPayAddDto CloudOrderPayAddDto : posOrderPayAddDtoList) {
                        // Each pay carries the order's number as it stands after any external
                        // number replacement.
                        CloudOrderPayAddDto.setOrderNo(currentOrder.getOrderNo());
                        Integer payStatus = CloudOrderPayAddDto.getPayStatus();
                        // Local codes are turned into the cloud's: SUCCESS becomes 2 and PAYMENT
                        // becomes 1; any other value is sent unchanged.
                        if (payStatus.equals(PayStatusEnum.SUCCESS.getCode())) {
                            payStatus = 2;
                        } else if (payStatus.equals(PayStatusEnum.PAYMENT.getCode())) {
                            payStatus = 1;
                        }
                        CloudOrderPayAddDto.setPayStatus(payStatus);
                    }
                    currentOrder.setPayList(posOrderPayAddDtoList);
                }

                if (CollectionUtils.isNotEmpty(currentOrderGive)) {
                    // Gifts are converted as a block and then stamped with the order's current
                    // number.
                    List<CloudOrderGiveAddDto> orderGiveAddDtoList = orderToPosOrderConvert.poToPosOrderGiveAddDtoList(currentOrderGive);
                    for (CloudOrderGiveAddDto currentOrderGiveAdd : orderGiveAddDtoList) {
                        currentOrderGiveAdd.setOrderNo(currentOrder.getOrderNo());
                    }
                    currentOrder.setGiveList(orderGiveAddDtoList);
                }

                // Detail lines, and with them the service, packing and deposit fee lines, are
                // built only when the order has at least one detail row.
                if (CollectionUtils.isNotEmpty(currentOrderDetail)) {
                    // 明细扩展按明细id分组
                    Map<Long, List<OrderDetailExt>> orderDetailExtMap1 = Maps.newHashMap();
                    if (CollectionUtils.isNotEmpty(currentOrderDetailExt)) {
                        orderDetailExtMap1 = currentOrderDetailExt.stream().collect(Collectors.groupingBy(OrderDetailExt::getDetailId));
                    }
                    // 设置LdStatus为NO的明细总金额及优惠金额
                    BigDecimal unLdTotalAmount = currentOrderDetail.stream().filter(v -> LdStatusEnum.NO.getCode().equals(v.getLdStatus())).map(OrderDetail::getGoodsSaleAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
                    // Sums goods discount plus pay discount over the details with LdStatus NO,
                    // with a null amount counted as 0; for example goods 2.00 with pay null plus
                    // goods null with pay 1.50 gives 3.50. The total just above sums
                    // goodsSaleAmount over the same details.
                    BigDecimal unLdTotalDiscountAmount = currentOrderDetail.stream().filter(v -> LdStatusEnum.NO.getCode().equals(v.getLdStatus())).map(v -> {
                        BigDecimal goodsDis;
                        BigDecimal payDis;
                        // 优惠金额为空时按0计算
                        if (v.getGoodsDiscountAmount() == null) {
                            goodsDis = BigDecimal.ZERO;
                            if (v.getPayDiscountAmount() != null) {
                                payDis = v.getPayDiscountAmount();
                            } else {
                                payDis = BigDecimal.ZERO;
                            }
                        } else {
                            goodsDis = v.getGoodsDiscountAmount();
                            if (v.getPayDiscountAmount() != null) {
                                payDis = v.getPayDiscountAmount();
                            } else {
                                payDis = BigDecimal.ZERO;
                            }
                        }
                        return goodsDis.add(payDis);
                    }).reduce(BigDecimal.ZERO, BigDecimal::add);
                    currentOrder.setUnLdTotalAmount(unLdTotalAmount);
                    currentOrder.setUnLdTotalDiscountAmount(unLdTotalDiscountAmount);

                    // Sized for the detail rows; fee lines may be appended after them.
                    List<CloudOrderDetailAddDto> posOrderDetailAddDtoList = new ArrayList<>(currentOrderDetail.size());
                    for (OrderDetail orderDetail : currentOrderDetail) {
                        CloudOrderDetailAddDto dto = orderToPosOrderConvert.poToPosOrderDetailAddDto(orderDetail);
                        dto.setOrderNo(currentOrder.getOrderNo());
                        // A positive increase amount is added to the sale amount and, when
                        // quantity is positive, the unit price is recomputed from the new total at
                        // 2 decimals, HALF_UP: sale 20.00 plus increase 3.00 gives 23.00, and
                        // 23.00 divided by quantity 3 gives 7.67.
                        if (Objects.nonNull(dto.getIncreaseAmount()) && dto.getIncreaseAmount().compareTo(BigDecimal.ZERO) > 0) {
                            // 商品金额加上加价金额
                            dto.setGoodsSaleAmount(dto.getGoodsSaleAmount().add(dto.getIncreaseAmount()));
                            if (Objects.nonNull(dto.getGoodsQty()) && dto.getGoodsQty().compareTo(BigDecimal.ZERO) > 0) {
                                // 兼容处理 - 规格商品的加价费用 - 总价转化为售价
                                dto.setSalesPrice(dto.getGoodsSaleAmount().divide(dto.getGoodsQty(), 2, RoundingMode.HALF_UP));
                            }
                        }
                        // The promotion and practice maps are grouped by detailId over every order
                        // of the batch, so these lookups rely on detail ids being unique across
                        // the batch.
                        List<OrderDetailPromotion> detailPromotionPoList = orderDetailPromotionMap.get(dto.getDetailId());
                        if (CollectionUtils.isNotEmpty(detailPromotionPoList)) {
                            dto.setPromotionList(orderToPosOrderConvert.detailPromotionToAddDto(detailPromotionPoList));
                        }
                        List<OrderDetailPractice> orderDetailPracticePoList = orderDetailPracticeMap.get(dto.getDetailId());
                        if (CollectionUtils.isNotEmpty(orderDetailPracticePoList)) {
                            dto.setPracticeList(orderToPosOrderConvert.poToPosOrderDetailPracticeAddDto(orderDetailPracticePoList));
                        }

                        // The plus price is the PO's unit plus price times its quantity, for
                        // example 5.00 times 2 gives 10.00; it reads the PO, so the
                        // increase-amount change above does not affect it, and both values must be
                        // non-null.
                        CloudOrderDetailExtAddDto orderDetailExtAddDto = new CloudOrderDetailExtAddDto();
                        orderDetailExtAddDto.setPlusSalePrice(orderDetail.getPlusSalePrice().multiply(orderDetail.getGoodsQty()));
                        // 按商品类型设置组合id
                        if (GoodsTypeEnum.GOODS_TM.getCode().equals(orderDetail.getGoodsType())) {
                            // The combination id comes from combinationId for GOODS_TM and from
                            // tagId for GOODS_PC; other goods types leave it unset.
                            orderDetailExtAddDto.setCombinationId(orderDetail.getCombinationId());
                        } else if (GoodsTypeEnum.GOODS_PC.getCode().equals(orderDetail.getGoodsType())) {
                            orderDetailExtAddDto.setCombinationId(orderDetail.getTagId());
                        }
                        dto.setDetailExtAddDto(orderDetailExtAddDto);
                        posOrderDetailAddDtoList.add(dto);
                    }
                    // 服务费
                    if (currentOrderMaster.getServiceAmount().compareTo(BigDecimal.ZERO) > 0 || currentOrderMaster.getModifyServiceAmount().compareTo(BigDecimal.ZERO) > 0) {
                        // Added when the service amount or the modified service amount is
                        // positive. The special goods service's result is cast to OrderDetailBak,
                        // so any other runtime type throws ClassCastException; promotions stored
                        // under the service-fee detail id are attached.
                        CloudOrderDetailAddDto orderDetailDto = orderToPosOrderConvert.poToPosOrderDetailAddDto((OrderDetailBak) specialGoodsOrderDetailService.getServiceDetail(currentOrderMaster, currentOrderSale));
                        if (orderDetailDto != null && CollectionUtils.isNotEmpty(currentOrderDetailPromotion)) {
                            orderDetailDto.setPromotionList(orderToPosOrderConvert.detailPromotionToAddDto(currentOrderDetailPromotion));
                        }
                        posOrderDetailAddDtoList.add(orderDetailDto);
                    }
                    // 打包费
                    if (currentOrderMaster.getPackingAmount().compareTo(BigDecimal.ZERO) > 0) {
                        // Added when the packing amount is positive; promotions stored under the
                        // packing-fee detail id for this order are attached.
                        CloudOrderDetailAddDto orderDetailDto = orderToPosOrderConvert.poToPosOrderDetailAddDto((OrderDetailBak) specialGoodsOrderDetailService.getPackingDetail(currentOrderMaster, currentOrderSale));
                        List<OrderDetailPromotion> orderDetailPromotionList1 = packingAmountPromotionMap.get(currentOrderMaster.getOrderNo());
                        if (orderDetailDto != null && CollectionUtils.isNotEmpty(orderDetailPromotionList1)) {
                            orderDetailDto.setPromotionList(orderToPosOrderConvert.detailPromotionToAddDto(orderDetailPromotionList1));
                        }
                        posOrderDetailAddDtoList.add(orderDetailDto);
                    }
                    // 押金
                    if (currentOrderMaster.getDepositAmount().compareTo(BigDecimal.ZERO) > 0) {
                        // Deposit lines carry no promotions.
                        CloudOrderDetailAddDto orderDetailDto = orderToPosOrderConvert.poToPosOrderDetailAddDto((OrderDetailBak) specialGoodsOrderDetailService.getDepositDetail(currentOrderMaster, currentOrderSale));
                        posOrderDetailAddDtoList.add(orderDetailDto);
                    }
                    // A fee line whose special goods item is missing is left out, not sent as null.
                    posOrderDetailAddDtoList.removeIf(Objects::isNull);

                    // An order with no detail rows never reaches here and is sent without a detail
                    // list.
                    currentOrder.setDetailList(posOrderDetailAddDtoList);

                }
                // 退款赋予关联单号
                if (OrderTagsEnum.REFUND.getCode().equals(currentOrder.getOrderTags()) && YesNoEnum.NO.getCode().equals(currentOrderStatus.getIsManualRefund())) {
                    // For refund orders that are not manual refunds, the relation number comes
                    // from the refund map keyed by the current (possibly replaced) order number,
                    // and isAllRefund is forced to NO even if it was set above.
                    currentOrder.setRelationOrderNo(refundRelationPayOrderMap.getOrDefault(currentOrder.getOrderNo(), null));
                    currentOrder.setIsAllRefund(YesNoEnum.NO.getCode());
                }
            }
            resultOrderNo = posOrderAddDtoList;

        } catch (SQLException e) {
            // Only SQLException is turned into a failed record here; other runtime exceptions
            // leave the try without a record write.
            dataUploadRecords.setUploadStatus(UploadDataStatusEnum.UPLOAD_FAIL.getCode());
            dataUploadRecords.setFailReason(e.getMessage());
            this.updateDataUploadRecordStatus(dataUploadRecords);
            throw new BusinessException(e);
        } finally {
            // 清除查询锁
            CacheUtil.remove("uploadOrderDataQueryLock");
        }
        log.info("-- 上传账单 - 准备上传: uploadOrderDto={}, resultOrderNo={}", uploadOrderDto, resultOrderNo.stream().map(CloudOrderAddDto::getOrderNo).collect(Collectors.toList()));
        // 区分上传云端还是上传OSS
        if (UploadDataTypeEnum.ORDER_RJ_DATA.getCode().equals(dataType)) {
            // If every loaded order was left out as a cloud refund, RJ sends the same day-end
            // notice as for no data and returns without writing the record.
            if (resultOrderNo.isEmpty()) {
                // 订单中心：日结单通知
                Long yesterday = TimeUtil.plusDays(BizBaseUtil.getBusinessDate(), -1L);
                notifyOrderCenterService.notifyDayEndStatus(yesterday, "POS日结操作", 0);
                return;
            }
            this.uploadOrderByOss(uploadOrderDto.getBusinessDate(), resultOrderNo, dataUploadRecords, uploadOrderDto.getOrderNoListAll());
        }else if(UploadDataTypeEnum.ORDER_RJ_DATA_REUPLOAD.getCode().equals(dataType)){
            // Reuploads are recorded under the RJ data type so that queryOrderUploadRecord, which
            // looks up ORDER_RJ_DATA, finds them; an empty list returns without a write, and
            // otherwise the record is written here and the final write below is skipped.
            dataUploadRecords.setDataType(UploadDataTypeEnum.ORDER_RJ_DATA.getCode());
            if (resultOrderNo.isEmpty()) {
                return;
            }
            this.uploadOrderByOss(uploadOrderDto.getBusinessDate(), resultOrderNo, dataUploadRecords, uploadOrderDto.getOrderNoListAll());
            this.updateDataUploadRecordStatus(dataUploadRecords);
            return;
        }else{
            // Other types are posted in batches of 50, so 120 orders go as 50, 50 and 20. Each
            // batch is its own request: a rejected batch marks the record failed and throws, while
            // earlier batches have already been accepted, and in the OP path the whole list is
            // then retried.
            List<List<CloudOrderAddDto>> partitionOrder = Lists.partition(resultOrderNo, 50);
            for (List<CloudOrderAddDto> currentFiftyOrder : partitionOrder) {
                CloudOrderCoverDto cloudOrderCoverDto = new CloudOrderCoverDto();
                cloudOrderCoverDto.setCloudOrderAddDtoList(currentFiftyOrder);
                // 需要云端 groupId
                MDC.put("groupId", String.valueOf(resultOrderNo.get(0).getGroupId()));
                JSONObject jsonObject = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Basic.uploadOrderUrl, JSONObject.from(cloudOrderCoverDto));
                // The fail reason is overwritten from every response, including successful ones,
                // with an empty string when the message is blank.
                dataUploadRecords.setFailReason(StringUtils.isNotBlank(jsonObject.getString("message")) ? jsonObject.getString("message") : "");
                if (!jsonObject.getBoolean("success")) {
                    dataUploadRecords.setUploadStatus(UploadDataStatusEnum.UPLOAD_FAIL.getCode());
                    this.updateDataUploadRecordStatus(dataUploadRecords);
                    throw new BusinessException(jsonObject.getString("code"), jsonObject.getString("message"));
                }
                // Upload records are kept only for PL and OP uploads and only for orders whose
                // cloud status counts as an end status; for any other type the filter returns
                // nothing.
                List<CloudOrderAddDto> orderAddDtos = currentFiftyOrder.stream().filter(dto -> (UploadDataTypeEnum.ORDER_PL_DATA.getCode().equals(dataType) || UploadDataTypeEnum.ORDER_OP_DATA.getCode().equals(dataType)) && OrderStatusToCloudOrderStatusEnum.isEndStatus(dto.getOrderStatus())).collect(Collectors.toList());
                for (CloudOrderAddDto orderAddDto : orderAddDtos) {
                    // The DTO's order number is switched to its external number, if not blank,
                    // after the batch was sent, and the upload record is keyed by that number.
                    orderAddDto.setOrderNo(org.apache.commons.lang3.StringUtils.isNotBlank(orderAddDto.getExtOrderNo()) ? orderAddDto.getExtOrderNo() : orderAddDto.getOrderNo());
                    // 订单上传记录
                    List<OrderUploadRecord> uploadRecords = orderUploadRecordDao.queryListBySql("select upload_num from tbl_order_upload_record where order_no in (?)", orderAddDto.getOrderNo());
                    if (CollectionUtils.isEmpty(uploadRecords)) {
                        List<OrderUploadRecord> orderUploadRecords = Lists.newArrayList();
                        OrderUploadRecord orderUploadRecord = new OrderUploadRecord();
                        orderUploadRecord.setGroupId(orderAddDto.getGroupId());
                        orderUploadRecord.setGroupName(orderAddDto.getGroupName());
                        orderUploadRecord.setOrgId(orderAddDto.getOrgId());
                        orderUploadRecord.setOrgName(orderAddDto.getOrgName());
                        orderUploadRecord.setDeviceName(orderAddDto.getDeviceName());
                        orderUploadRecord.setOrderNo(orderAddDto.getOrderNo());
                        orderUploadRecord.setClientType(orderAddDto.getClientType());
                        orderUploadRecord.setWorkDate(orderAddDto.getWorkDate());
                        orderUploadRecord.setCheckoutTime(orderAddDto.getCheckoutTime());
                        orderUploadRecord.setUploadStartTime(TimeUtil.currentMillisecondDateTime());
                        orderUploadRecord.setPosVision(orderAddDto.getVersion());
                        orderUploadRecord.setUploadNum(1);
                        orderUploadRecord.setCreateTime(TimeUtil.currentDateTime());
                        orderUploadRecord.setUpdateTime(TimeUtil.currentDateTime());
                        // RequestContext.getUser() must return a user on this path, since its name
                        // is stored as creator and updater.
                        orderUploadRecord.setCreateBy(RequestContext.getUser().getUserName());
                        orderUploadRecord.setUpdateBy(RequestContext.getUser().getUserName());
                        orderUploadRecords.add(orderUploadRecord);
                        // 流水表，保存数据
                        orderUploadRecordDao.batchInsert(orderUploadRecords);
                    } else {
                        OrderUploadRecord orderUploadRecord = uploadRecords.get(0);
                        orderUploadRecord.setUploadNum(uploadRecords.get(0).getUploadNum() + 1);
                        orderUploadRecord.setUpdateTime(TimeUtil.currentDateTime());
                        orderUploadRecord.setUpdateBy(RequestContext.getUser().getUserName());
                        orderUploadRecord.setUploadStartTime(TimeUtil.currentMillisecondDateTime());
                        orderUploadRecordDao.update(orderUploadRecord);
                    }
                }
            }
        }
        // The record is written for every data type except the one with code 2; the reupload
        // branch has already returned after its own write.
        if (dataType != 2) {
            this.updateDataUploadRecordStatus(dataUploadRecords);
        }
    }

    // 三方订单号置换
    private void thirdOrderNoHandle(Map<String, OrderMaster> orderMasterMap,
                                    Set<OrderRefund> orderRefundList) throws SQLException {
        // Any exception is caught and only logged, so refunds keep whatever numbers were already
        // changed and the declared SQLException never leaves this method.
        try {
            // 三方单置换外部单号
            if (CollectionUtils.isEmpty(orderRefundList)) {
                return;
            }
            // Collects both numbers of every refund, skipping nulls; duplicates are possible and
            // harmless for the IN queries.
            List<String> prepareOrderNo = new ArrayList<>();
            for (OrderRefund orderRefund : orderRefundList) {
                if (orderRefund.getOrderNo() != null) {
                    prepareOrderNo.add(orderRefund.getOrderNo());
                }
                if (orderRefund.getRelationOrderNo() != null) {
                    prepareOrderNo.add(orderRefund.getRelationOrderNo());
                }
            }
            // 过滤已经查询到的单号
            List<String> filterPrepareOrderNo = prepareOrderNo.stream().filter(item -> !orderMasterMap.containsKey(item)).collect(Collectors.toList());
            List<OrderMaster> orderMasterList = new ArrayList<>();
            // Masters not already loaded are read from live and backup tables, limited to the
            // APPLET platform with ext_order_no not equal to the empty string.
            if (CollectionUtils.isNotEmpty(filterPrepareOrderNo)) {
                // 查询小程序三方单
                orderMasterList = orderMasterDao.queryBuilder().where().in("order_no", filterPrepareOrderNo)
                    .and().eq("platform_type", PlatformTypeEnum.APPLET.getCode()).and()
                    // 不是没有三方单号的订单
                    .ne("ext_order_no", "").query();
                List<? extends OrderMaster> orderMasterListBak = orderMasterBakDao.queryBuilder().where().in("order_no", filterPrepareOrderNo)
                    .and().eq("platform_type", PlatformTypeEnum.APPLET.getCode()).and()
                    // 不是没有三方单号的订单
                    .ne("ext_order_no", "").query();
                orderMasterList.addAll(orderMasterListBak);
            }
            // This copy keeps the caller's orderMasterMap unchanged. The extra masters are merged
            // by toMap. If an order number comes back from both the live and backup queries, the
            // later one is kept.
            Map<String, OrderMaster> newOrderMasterMap = new HashMap<>(orderMasterMap);
            // 存在对应三方订单的退款订单
            newOrderMasterMap.putAll(orderMasterList.stream().collect(Collectors.toMap(OrderMaster::getOrderNo, item -> item, (v1, v2) -> v2)));

            // 构建三方单号匹配关系<orderNo, ext_order_no>
            Map<String, String> thirdChangeMap = newOrderMasterMap.values().stream().filter(v -> v.getPlatformType().equals(PlatformTypeEnum.APPLET.getCode())).filter(v -> StringUtils.isNotBlank(v.getExtOrderNo())).collect(Collectors.toMap(OrderMaster::getOrderNo, OrderMaster::getExtOrderNo));
            // The map pairs each APPLET master with a non-blank external number; with none,
            // refunds keep their numbers.
            if (MapUtils.isEmpty(thirdChangeMap)) {
                return;
            }
            // 存在三方单的退款单, 置换退款对应的单号
            for (OrderRefund orderRefund : orderRefundList) {
                // A refund whose original order maps to an external number gets that number as
                // relation; for example relation O1 with O1 mapping to E1 becomes E1. The refund's
                // own number is replaced the same way below, so later refund maps use the replaced
                // numbers.
                if (thirdChangeMap.containsKey(orderRefund.getRelationOrderNo())) {
                    // 将关联单号置换为三方单号
                    orderRefund.setRelationOrderNo(
                        thirdChangeMap.getOrDefault(orderRefund.getRelationOrderNo(), orderRefund.getRelationOrderNo()));
                }
                if (thirdChangeMap.containsKey(orderRefund.getOrderNo())) {
                    // 如果退款单属于三方单时, 则重新赋值退款单的外部单号
                    orderRefund.setOrderNo(thirdChangeMap.getOrDefault(orderRefund.getOrderNo(), orderRefund.getOrderNo()));
                }
            }
        } catch (Exception e) {
            log.error("-- 订单上传 - 退货单 - 三方订单号置换 - 失败", e);
        }
    }

    /**
     * 获取不需要再上传的云端退款单及其关联订单号
     *
     * @param orderMasterList 订单集合
     * @param orderStatusList 订单状态集合
     * @param orderRefundList 退款记录集合
     * @return 结果
     */
    private List<String> getCloudRefundOrderNos(List<OrderMaster> orderMasterList, List<OrderStatus> orderStatusList,
                                                Set<OrderRefund> orderRefundList) throws SQLException {
        // With no refunds nothing is left out of the upload.
        if (CollectionUtils.isEmpty(orderRefundList)) {
            return Collections.emptyList();
        }
        // The result may hold duplicates; callers only test membership.
        List<String> resultList = new ArrayList<>();
        // 线上外卖的退款订单号集合
        List<String> prepareOrderNo = orderMasterList.stream()
            .filter(item -> PlatformTypeEnum.APPLET.getCode().equals(item.getPlatformType()))
            .filter(item -> BusinessTypeEnum.TAKEAWAY.getCode().equals(item.getBusinessType()))
            .filter(item -> OrderTagsEnum.REFUND.getCode().equals(item.getOrderTags())).map(OrderMaster::getOrderNo)
            .collect(Collectors.toList());
        // 其中已是云端订单的退款单
        List<String> orderNos = orderStatusList.stream().filter(item -> prepareOrderNo.contains(item.getOrderNo()))
            .filter(item -> YesNoEnum.YES.getCode().equals(item.getIsCloudOrder()))
            .map(OrderStatus::getOrderNo).collect(Collectors.toList());
        // First group: APPLET takeaway masters tagged REFUND whose status row marks them as cloud
        // orders.
        resultList.addAll(orderNos);
        // 关联订单在本次订单集合中的退款单
        List<String> refundOrderNo = orderMasterList.stream().map(OrderMaster::getOrderNo)
            .collect(Collectors.toList());
        // Second group: refunds whose relation number equals one of the loaded master numbers,
        // compared as those numbers stand after thirdOrderNoHandle.
        List<String> refundByWechatOrAlipayOrderNo = orderRefundList.stream()
            .filter(v -> refundOrderNo.contains(v.getRelationOrderNo())).map(OrderRefund::getOrderNo)
            .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(refundByWechatOrAlipayOrderNo)) {
            // 查询其中云端订单的退款单号
            List<String> byWechatOrderStatusList = orderStatusDao.listCloudByOrderNos(refundByWechatOrAlipayOrderNo);
            List<String> bakWechatOrderStatusList = orderStatusBakDao.listCloudByOrderNos(refundByWechatOrAlipayOrderNo);
            resultList.addAll(byWechatOrderStatusList);
            resultList.addAll(bakWechatOrderStatusList);
            resultList.addAll(orderRefundList.stream()
                .filter(v -> byWechatOrderStatusList.contains(v.getOrderNo()) || bakWechatOrderStatusList.contains(v.getOrderNo()))
                .map(OrderRefund::getRelationOrderNo).collect(Collectors.toList()));
        }
        return resultList;
    }

    /**
     * 上传日结数据到oss，并把orderCenter回调结果保存
     *
     * @param businessDate
     * @param resultOrderNo
     * @param dataUploadRecords
     */
    private void uploadOrderByOss(Long businessDate, List<CloudOrderAddDto> resultOrderNo, DataUploadRecords dataUploadRecords, List<String> orderNoListAll) {
        // Header fields come from the first DTO, so the list must not be empty; both callers
        // return before calling on an empty list.
        Pos2OrderCenterInfoDto pos2OrderCenterInfoDto = new Pos2OrderCenterInfoDto();
        CloudOrderAddDto cloudOrderAddDto = resultOrderNo.get(0);
        pos2OrderCenterInfoDto.setGroupId(cloudOrderAddDto.getGroupId());
        pos2OrderCenterInfoDto.setGroupName(cloudOrderAddDto.getGroupName());
        pos2OrderCenterInfoDto.setOrgId(cloudOrderAddDto.getOrgId());
        pos2OrderCenterInfoDto.setOrgName(cloudOrderAddDto.getOrgName());
        pos2OrderCenterInfoDto.setOrgCode(cloudOrderAddDto.getOrgCode());
        pos2OrderCenterInfoDto.setBrandId(cloudOrderAddDto.getBrandId());
        pos2OrderCenterInfoDto.setBrandName(cloudOrderAddDto.getBrandName());
        // The work date is the business date passed in, not a value taken from the DTOs.
        pos2OrderCenterInfoDto.setWorkDate(businessDate);

        // 上传oss
        try {
            // 获取oss的stsToken
            StsOssProperties ossStsCredentials = getOssStsCredentials(pos2OrderCenterInfoDto.getGroupId());
            // 上传pos订单到oss
            DailySettlementUploadOrderService dailySettlementUploadOrderService = new DailySettlementUploadOrderService();
            // The file path is read from the header DTO after this call, so it is whatever this
            // call stored there.
            dailySettlementUploadOrderService.doPosOrderDailySettlement(pos2OrderCenterInfoDto, resultOrderNo, resultOrderNo.size(), ossStsCredentials);
            log.info("pos日结账单上传成功：{}", JSON.toJSONString(pos2OrderCenterInfoDto));
            dataUploadRecords.setDataValue(pos2OrderCenterInfoDto.getFilePath());
            dataUploadRecords.setUploadStatus(UploadDataStatusEnum.UPLOAD_OSS_SUCCESS.getCode());
        } catch (Exception e) {
            log.error("pos日结账单上传失败：", e);
            // Any failure fetching credentials or uploading the file writes UPLOAD_OSS_FAIL and
            // saves a fail task, because the wrapped exception carries the code saveFailTask
            // records, then throws with a different code.
            dataUploadRecords.setUploadStatus(UploadDataStatusEnum.UPLOAD_OSS_FAIL.getCode());
            this.updateDataUploadRecordStatus(dataUploadRecords);
            this.saveFailTask(businessDate, new BusinessException("0101010034", e.getMessage()), FailTaskTypeEnum.ORDER_RJ_UPLOAD);
            throw new BusinessException("0101010207");
        }

        // 调用OrderCenter上传
        MDC.put("groupId", String.valueOf(pos2OrderCenterInfoDto.getGroupId()));
        JSONObject jsonObject = null;
        try {
            // Both failure paths write UPLOAD_ORDERCENTER_FAIL. A BusinessException is passed on
            // as is, so a fail task is saved only if its code matches; any other exception is
            // wrapped with the matching code, so it always saves one.
            jsonObject = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Basic.uploadOrderOssUrl, JSONObject.from(pos2OrderCenterInfoDto));
        } catch (BusinessException e) {
            // orderCenter调用异常，记录失败任务
            log.error("pos日结账单上传失败ex", e);
            dataUploadRecords.setUploadStatus(UploadDataStatusEnum.UPLOAD_ORDERCENTER_FAIL.getCode());
            this.updateDataUploadRecordStatus(dataUploadRecords);
            this.saveFailTask(businessDate, e, FailTaskTypeEnum.ORDER_RJ_UPLOAD);
            throw new BusinessException("0101010034");
        } catch (Exception e2) {
            log.error("pos日结账单上传失败", e2);
            dataUploadRecords.setUploadStatus(UploadDataStatusEnum.UPLOAD_ORDERCENTER_FAIL.getCode());
            this.updateDataUploadRecordStatus(dataUploadRecords);
            this.saveFailTask(businessDate, new BusinessException("0101010034", e2.getMessage()), FailTaskTypeEnum.ORDER_RJ_UPLOAD);
            throw new BusinessException("0101010034");
        }
        log.info("pos日结账单上传结果：{}", JSON.toJSONString(jsonObject));
        dataUploadRecords.setFailReason(StringUtils.isNotBlank(jsonObject.getString("message")) ? jsonObject.getString("message") : "");
        // The task id from the response is what later status polls send to the order center.
        dataUploadRecords.setTaskId(jsonObject.getLong("taskId"));
        // A rejected request writes the failure and throws the response's code without saving a
        // fail task.
        if (!jsonObject.getBoolean("success")) {
            dataUploadRecords.setUploadStatus(UploadDataStatusEnum.UPLOAD_ORDERCENTER_FAIL.getCode());
            this.updateDataUploadRecordStatus(dataUploadRecords);
            throw new BusinessException(jsonObject.getString("code"), jsonObject.getString("message"));
        }
        // 并记录订单中心日结任务Id，并且30s后查询orderCenter执行的结果
        dataUploadRecords.setUploadStatus(UploadDataStatusEnum.UPLOAD_ORDERCENTER_SUCCESS.getCode());
        // The record is not written here; the caller writes it afterwards. The scheduled poll
        // works on this same object instance.
        this.delayQueryDataUploadRecordStatus(pos2OrderCenterInfoDto.getGroupId(), dataUploadRecords);
    }

    // 保存失败任务
    private void saveFailTask(Long businessDate, BusinessException e, FailTaskTypeEnum type) {
        // Only a BusinessException with this exact code becomes a fail task whose parameters are
        // the business date as JSON; any other code is only logged.
        if ("0101010034".equals(e.getCode())) {
            log.error("网络异常-uploadOPOrder");
            FailTaskRecords failTaskRecords = new FailTaskRecords();
            failTaskRecords.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
            failTaskRecords.setTaskParams(JSON.toJSONString(businessDate));
            failTaskRecords.setBusinessDate(BizBaseUtil.getBusinessDate());
            failTaskRecords.setTaskType(type.getCode());
            failTaskRecords.setFailReason(e.getMsg());
            try {
                failTaskRecordsDao.deleteAndInsert(failTaskRecords);
            } catch (SQLException exception) {
                log.error("UploadOrderDomainService-saveFailTask.create-error:", exception);
            }
        } else {
            log.error("其他业务异常-uploadOPOrder", e);
        }
    }

    /**
     * 获取oss的stsToken
     *
     * @param groupId
     * @return
     */
    private StsOssProperties getOssStsCredentials(Long groupId) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        // The request carries the group id and bucket type 1.
        map.put("bucketType", 1);
        JSONObject body = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Oss.getSTSCredentials, JSONObject.from(map));
        log.info("oss stsCredentials fetched, groupId:{} ", groupId);
        String stsCredentialDto = body.toJSONString();
        // On the Android platform every "https" in the response text is replaced with "http"
        // before it is parsed into StsOssProperties; on other platforms the text is parsed
        // unchanged.
        return JSONObject.parseObject(PlatformType.ANDROID.equals(SaasIniProperties.platformType) ? body.toJSONString().replace("https", "http") : stsCredentialDto, StsOssProperties.class);
    }

    /**
     * 修改数据上传记录表状态
     *
     * @param dataUploadRecords
     */
    private void updateDataUploadRecordStatus(DataUploadRecords dataUploadRecords) {
        // The whole row is replaced on each status change instead of being updated in place.
        dataUploadRecordsDao.deleteAndInsert(dataUploadRecords);
    }

    /**
     * 30s后主动查询OrderCenter处理结果
     *
     * @param groupId           云端groupId 用于设置MDC值
     * @param dataUploadRecords 数据库记录
     */
    private void delayQueryDataUploadRecordStatus(Long groupId, DataUploadRecords dataUploadRecords) {
        // Schedules a single query 30 seconds later on the shared scheduled pool. The poll repeats
        // while the order center reports 0 or 10 or while a query throws, and stops on a final
        // stored status, a missing task id or any other task status.
        ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
            queryDataUploadRecordStatus(groupId, dataUploadRecords);
        }, 30, TimeUnit.SECONDS);
    }

    /**
     * 查询OrderCenter处理结果
     *
     * @param groupId           云端groupId 用于设置MDC值
     * @param dataUploadRecords 数据库记录
     */
    private void queryDataUploadRecordStatus(Long groupId, DataUploadRecords dataUploadRecords) {
        try {
            // The stored RJ record for the date and org decides the status when it exists;
            // otherwise the in-memory status is used, while the task id always comes from the
            // in-memory record.
            DataUploadRecords orderUploadRecord = queryOrderUploadRecord(dataUploadRecords.getBusinessDate(), dataUploadRecords.getOrgId());
            Integer dbStatus = dataUploadRecords.getUploadStatus();
            if (Objects.nonNull(orderUploadRecord)) {
                dbStatus = orderUploadRecord.getUploadStatus();
            }
            // 最终态直接处理完成
            if (Objects.equals(dbStatus, UploadDataStatusEnum.UPLOAD_FAIL.getCode()) ||
                    Objects.equals(dbStatus, UploadDataStatusEnum.UPLOAD_FAIL_PART.getCode()) ||
                    Objects.equals(dbStatus, UploadDataStatusEnum.UPLOADED.getCode())) {
                log.info("queryDataUploadRecordStatus 主动查询订单中心日结状态 完成");
                return;
            }
            log.info("主动查询订单中心日结状态");
            // 去订单中心查询状态
            List<OrderCenterHandleUploadOrderResultVo> orderCenterHandleUploadOrderResultVos = getOrderCenterResultVo(groupId, dataUploadRecords);

            if (CollectionUtils.isNotEmpty(orderCenterHandleUploadOrderResultVos)) {
                this.handleOrderUploadResult(orderCenterHandleUploadOrderResultVos.get(0), dataUploadRecords);
            }
        } catch (Exception e) {
            // 查询失败时延迟重新查询
            log.error(e.getMessage());
            // Every exception, including an empty result list, schedules another query in 30
            // seconds.
            this.delayQueryDataUploadRecordStatus(groupId, dataUploadRecords);
        }
    }

    /**
     * 调用OrderCenter查询OrderCenter处理结果
     *
     * @param groupId           云端groupId 用于设置MDC值
     * @param dataUploadRecords 数据库记录
     * @return
     */
    private List<OrderCenterHandleUploadOrderResultVo> getOrderCenterResultVo(Long groupId, DataUploadRecords dataUploadRecords) {
        // A missing or zero task id returns an empty list without any HTTP call.
        Long taskID = dataUploadRecords.getTaskId();
        if (Objects.isNull(taskID) || Objects.equals(taskID, 0L)) {
            log.error("getOrderCenterResultVo taskID is null");
            return new ArrayList<>();
        }

        MDC.put("groupId", String.valueOf(groupId));
        QueryUploadOrderResultDto queryUploadOrderResultDto = new QueryUploadOrderResultDto();
        queryUploadOrderResultDto.setGroupId(groupId);
        queryUploadOrderResultDto.setWorkDate(dataUploadRecords.getBusinessDate());
        queryUploadOrderResultDto.setOrgId(dataUploadRecords.getOrgId());
        queryUploadOrderResultDto.setTaskId(dataUploadRecords.getTaskId());

        // A rejected request or an empty list throws, so callers get either a non-empty list or an
        // exception, except for the missing-task-id case above.
        JSONObject jsonObject = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Basic.queryUploadOrderResultUrl, JSONObject.from(queryUploadOrderResultDto));
        if (!jsonObject.getBoolean("success")) {
            log.error("主动查询订单中心处理结果失败：{}", jsonObject.getString("message"));
            throw new BusinessException(jsonObject.getString("code"), jsonObject.getString("message"));
        }

        List<OrderCenterHandleUploadOrderResultVo> list = JSON.parseArray(jsonObject.getString("list"),
                OrderCenterHandleUploadOrderResultVo.class);
        if (CollectionUtils.isEmpty(list)) {
            log.error("主动查询订单中心处理结果为空：");
            // 未查询到结果时抛出异常
            throw new BusinessException("0101010209", "主动查询订单中心处理结果为空");
        }
        return list;
    }

    /**
     * 查询日结上传记录
     *
     * @param businessDate
     * @return com.cylatia.localserver.dao.po.DataUploadRecords
     */
    public DataUploadRecords queryOrderUploadRecord(Long businessDate, Long orgId) {
        // When several records match, the first one returned by the DAO is used.
        List<DataUploadRecords> dataUploadRecords = dataUploadRecordsDao.queryUploadStatus(UploadDataTypeEnum.ORDER_RJ_DATA.getCode(), businessDate, orgId);
        if (CollectionUtils.isEmpty(dataUploadRecords)) {
            return null;
        }
        return dataUploadRecords.get(0);
    }

    /**
     * 查询日结上传状态
     *
     * @param businessDate
     * @param orgId
     * @return QueryOssUploadOrderResultResponse
     */
    public QueryOssUploadOrderResultResponse queryOssUploadOrderResultResponse(Long businessDate, Long orgId, Long groupId) {
        QueryOssUploadOrderResultResponse response = new QueryOssUploadOrderResultResponse();

        response.setBusinessDate(businessDate);
        DataUploadRecords orderUploadRecord = this.queryOrderUploadRecord(businessDate, orgId);
        // With no stored record the status is reported as UPLOADED; the placeholder record is not
        // saved.
        if (Objects.isNull(orderUploadRecord)) {
            orderUploadRecord = new DataUploadRecords();
            orderUploadRecord.setBusinessDate(businessDate);
            orderUploadRecord.setOrgId(orgId);
            orderUploadRecord.setDataType(UploadDataTypeEnum.ORDER_RJ_DATA.getCode());
            orderUploadRecord.setUploadStatus(UploadDataStatusEnum.UPLOADED.getCode());
        }
        response.setUploadStatus(orderUploadRecord.getUploadStatus());
        return response;
    }

    /**
     * 返回所有失败的日结账单
     *
     * @param orgId org
     * @return Vo
     */
    public List<QueryOssUploadOrderResultResponse> queryAllFailedOssUploadOrderResultHandler(Long orgId, Long groupId) {
        // Each failed record triggers its own order-center query. Records without a task id, or
        // whose query fails, fall back to the stored fail reason.
        // The status returned is always the stored one.
        List<QueryOssUploadOrderResultResponse> returnList = new ArrayList<>();
        // 在 DataUploadRecords 中查找所有失败记录
        List<DataUploadRecords> failedUploadRecordList =
                dataUploadRecordsDao.queryFailedUploadRecordList(UploadDataTypeEnum.ORDER_RJ_DATA.getCode(), orgId);
        // Without failed records an empty list is returned.
        if (CollectionUtils.isEmpty(failedUploadRecordList)) {
            log.info("未查到失败的日结上传记录");
            return returnList;
        }
        // 查询状态并填充Vo
        failedUploadRecordList.forEach(record -> {
            QueryOssUploadOrderResultResponse singleResponse = new QueryOssUploadOrderResultResponse();
            singleResponse.setBusinessDate(record.getBusinessDate());
            // 查询各单具体的日结信息
            List<OrderCenterHandleUploadOrderResultVo> orderCenterHandleUploadOrderResultVos;
            try {
                orderCenterHandleUploadOrderResultVos = getOrderCenterResultVo(groupId, record);
            } catch (Exception e) {
                log.error("查询订单中心日结结果失败", e);
                orderCenterHandleUploadOrderResultVos = Collections.emptyList();
            }
            // 如果未查询到，直接返回 dataUploadRecords 表中存储的状态和错误信息
            if (CollectionUtils.isNotEmpty(orderCenterHandleUploadOrderResultVos)) {
                // Only the first order-center result is used, and the stored record is not updated
                // here, unlike in handleOrderUploadResult.
                OrderCenterHandleUploadOrderResultVo orderCenterResultVo = orderCenterHandleUploadOrderResultVos.get(0);
                singleResponse.setFailReason(orderCenterResultVo.getErrorMessage());
                singleResponse.setFailOrderNoList(orderCenterResultVo.getFailureList());
            } else {
                singleResponse.setFailReason(record.getFailReason());
            }
            singleResponse.setUploadStatus(record.getUploadStatus());
            returnList.add(singleResponse);
        });
        return returnList;
    }

    /**
     * @param orderCenterHandleUploadOrderResultVo
     * @param dataUploadRecords
     */
    public void handleOrderUploadResult(OrderCenterHandleUploadOrderResultVo orderCenterHandleUploadOrderResultVo,
                                        DataUploadRecords dataUploadRecords) {
        dataUploadRecords.getDataValue();
        // Message and task id from the order center are written onto the record before the task
        // status is checked.
        dataUploadRecords.setFailReason(orderCenterHandleUploadOrderResultVo.getMessage());
        dataUploadRecords.setTaskId(orderCenterHandleUploadOrderResultVo.getTaskId());

        Integer taskStatus = orderCenterHandleUploadOrderResultVo.getTaskStatus();
        Integer isAllSuccess = orderCenterHandleUploadOrderResultVo.getIsAllSuccess();
        // Status 20 gives UPLOAD_FAIL; status 30 gives UPLOADED plus a day-end notice for the
        // current business date minus one when isAllSuccess is 1, otherwise UPLOAD_FAIL_PART.
        // Statuses 0 and 10 schedule another query without writing; any other status falls through
        // and writes the record with its status unchanged.
        switch (taskStatus) {
            case 20:// 全部补传
                log.info("订单中心处理日结订单状态：全部补传");
                dataUploadRecords.setUploadStatus(UploadDataStatusEnum.UPLOAD_FAIL.getCode());
                break;
            case 30:// 完成
                if (Objects.equals(isAllSuccess, 1)) {
                    log.info("订单中心处理日结订单状态：成功");
                    dataUploadRecords.setUploadStatus(UploadDataStatusEnum.UPLOADED.getCode());
                    //获取当前营业日期
                    Long businessDate = BizBaseUtil.getBusinessDate();
                    // 订单中心：日结单通知
                    Long yesterday = TimeUtil.plusDays(businessDate, -1L);
                    notifyOrderCenterService.notifyDayEndStatus(yesterday, "oss日结操作", 0);
                } else {
                    log.info("订单中心处理日结订单状态：部分成功");
                    dataUploadRecords.setUploadStatus(UploadDataStatusEnum.UPLOAD_FAIL_PART.getCode());
                }
                break;
            case 0:
            case 10:// 处理中
                log.info("订单中心处理日结订单状态：处理中");
                // 延迟再次查询
                this.delayQueryDataUploadRecordStatus(orderCenterHandleUploadOrderResultVo.getGroupId(), dataUploadRecords);
                return;
        }

        // 更新订单上传状态
        dataUploadRecordsDao.deleteAndInsert(dataUploadRecords);
        log.info("订单中心日结订单处理完成");
    }

    /**
     * 合并支付与退款记录，将有效支付记录加入结果集合
     *
     * @param orderPayList       支付、退款记录
     * @param resultOrderPayList 结果集合
     * @param orderMasterList    订单集合
     */
    private static void handlePayRecords(List<OrderPay> orderPayList,
                                         List<OrderPay> resultOrderPayList,
                                         List<OrderMaster> orderMasterList) {
        // 订单与其对应的支付、退款记录
        Map<String, List<OrderPay>> stringListMap = orderPayList.stream().collect(Collectors.groupingBy(OrderPay::getOrderNo));
        // Later rows with the same order number replace earlier ones in this map.
        Map<String, OrderMaster> orderMap = orderMasterList.stream().collect(Collectors.toMap(OrderMaster::getOrderNo, v -> v, (v1, v2) -> v2, HashMap::new));

        // Pay rows are always kept; rows of other types are kept only when the master's orderPass
        // is -1. Kept rows are keyed by pay id as a string, the last row winning.
        stringListMap.forEach((curOrderNo, v) -> {
            // 按支付id构建支付记录Map
            Map<String, OrderPay> payRecordsMap = v.stream().filter(item -> {
                if (PayTypeEnum.PAY.getCode().equals(item.getType())) {
                    return true;
                } else {
                    OrderMaster orderMaster = orderMap.get(curOrderNo);
                    if (orderMaster == null)
                        return false;
                    return orderMaster.getOrderPass() == -1;
                }
            }).collect(Collectors.toMap(e -> String.valueOf(e.getPayId()), e -> e, (e1, e2) -> e2, HashMap::new));

            for (OrderPay orderPay : v) {
                // For each refund, a missing original pay is skipped and an equal amount removes
                // the original. A smaller refund is subtracted from the original's pay, discount
                // and received amounts, so pay 100 with refund 30 leaves 70, changing the original
                // OrderPay objects in place.
                if (PayTypeEnum.REFUND.getCode().equals(orderPay.getType())) {
                    OrderPay relationPayOrder = payRecordsMap.get(orderPay.getRelationPayOrderId());
                    if (relationPayOrder == null) {
                        continue;
                    }
                    // 全额退款，移除原支付记录
                    if (relationPayOrder.getPayAmount().compareTo(orderPay.getPayAmount()) == 0) {
                        payRecordsMap.remove(orderPay.getRelationPayOrderId());
                        continue;
                    }
                    // 部分退款，更新原来的支付记录信息
                    relationPayOrder.setPayAmount(relationPayOrder.getPayAmount().subtract(orderPay.getPayAmount()));
                    relationPayOrder.setPayDiscountAmount(relationPayOrder.getPayDiscountAmount().subtract(orderPay.getPayDiscountAmount()));
                    relationPayOrder.setActualReceiptAmount(relationPayOrder.getActualReceiptAmount().subtract(orderPay.getActualReceiptAmount()));
                }
            }
            // The surviving pays of the order are appended in HashMap order, not in seqNo order.
            resultOrderPayList.addAll(new ArrayList<>(payRecordsMap.values()));
        });
    }
}
