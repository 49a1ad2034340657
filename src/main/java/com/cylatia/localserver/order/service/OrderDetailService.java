/*
 * Service layer over the order detail DAOs. It serves detail lookups, partial updates built from
 * request objects, and report statistics. It also marks orders as test orders and then uploads
 * them. Updates are built as new OrderDetail objects holding only the key and changed columns,
 * then passed to the DAO. Several lookups read the live tables and fall back to, or merge with,
 * the *Bak DAOs. Most report methods log and swallow any exception, returning an empty list.
 * modifyOrderDetail and deleteOrderDetail check the order master before touching a detail.
 */
package com.cylatia.localserver.order.service;

import com.alibaba.fastjson2.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.OrderDetailBakDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailExtDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.GoodsOrderDetailPO;
import com.cylatia.localserver.dao.po.GoodsSalePO;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailBak;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.TimeIntervalReportPo;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.enums.LdStatusEnum;
import com.cylatia.localserver.order.request.DeleteOrderDetailRequest;
import com.cylatia.localserver.order.request.MarkTestOrderDetailRequest;
import com.cylatia.localserver.order.request.ModifyGoodsQtyOrderDetailRequest;
import com.cylatia.localserver.order.request.OrderDetailTasteRequest;
import com.cylatia.localserver.order.request.OrderRemarkRequest;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderDetailService {

    private static final Logger log = LoggerFactory.getLogger(OrderDetailService.class);

    /**
     * These DAO singletons are taken once, when the service is constructed, and every method
     * shares them. The *Bak DAOs serve as a second source in getDetailsByOrderNo,
     * listAllByDetailIds, updateDetail and the test-order marking.
     */
    OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();
    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();
    OrderDetailBakDao orderDetailBakDao = OrderDetailBakDao.getInstance();
    /**
     * Resolved through PosContext while this object is constructed, so the context must already
     * hold an UploadOrderDomainService bean at that point. Only markTestOrderDetail uses it.
     */
    UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);
    OrderDetailExtDao orderDetailExtDao = OrderDetailExtDao.getInstance();


    /**
     * 根据订单号查询订单明细列表
     *
     * @param orderNo 订单号
     * @return
     * @throws Exception
     */
    public List<OrderDetail> getOrderDetailList(String orderNo) throws Exception {
        return orderDetailDao.getOrderDetailList(orderNo);
    }

    /**
     * 根据订单号查询订单明细列表
     *
     * @param billNo
     * @return
     * @throws Exception
     */
    public List<OrderDetail> getOrderDetailByBillNo(String billNo) throws Exception {
        return orderDetailDao.getOrderDetailByBillNo(billNo);
    }

    /**
     * 修改订单备注
     *
     * @param orderRemarkRequest
     */
    public void updateOrderRemark(OrderRemarkRequest orderRemarkRequest) throws Exception {
        // Only the bill number, the remark and the audit fields are set, so the DAO receives a
        // sparse object keyed by bill number. RequestContext.getUser() must yield the current
        // user, because its user name is stored as updateBy.
        OrderDetail orderDetail = new OrderDetail();
        orderDetail.setBillNo(orderRemarkRequest.getBillNo());
        orderDetail.setOrderRemark(orderRemarkRequest.getOrderRemark());
        orderDetail.setUpdateTime(orderRemarkRequest.getCurrentTime());
        orderDetail.setUpdateBy(RequestContext.getUser().getUserName());
        orderDetailDao.updateOrderRemarkByBillNo(orderDetail);
    }

    /**
     * 批量插入订单明细
     *
     * @param orderDetailDOList 订单明细列表
     * @throws SQLException
     */
    public void batchCreateOrderDetail(List<OrderDetail> orderDetailDOList) throws SQLException {
        orderDetailDao.create(orderDetailDOList);
    }


    public OrderDetail getUnCommitOrderByGoodsId(Long orgId, Long tableId, String billNumber, Long goodsId)
    throws Exception {
        // Passes LdStatusEnum.NO as the status filter. modifyOrderDetail and deleteOrderDetail
        // depend on this, so they only ever act on a detail in that state.
        return orderDetailDao.getUnCommitOrderByGoodsId(orgId, tableId, billNumber, goodsId, LdStatusEnum.NO.getCode());
    }

    /**
     * 更新订单详情表中的桌台信息
     *
     * @param changeDetailList
     * @throws SQLException
     */
    public void updateTableInfoWhenChange(List<OrderDetail> changeDetailList) throws SQLException {
        orderDetailDao.updateTableInfoWhenChange(changeDetailList);
    }

    public Boolean updatePractice(OrderDetailTasteRequest orderDetailTasteRequest) throws Exception {
        // Same sparse-object pattern as updateOrderRemark, with detailId added to narrow the row
        // within the bill. The DAO's Boolean result is returned unchanged.
        OrderDetail orderDetail = new OrderDetail();
        orderDetail.setBillNo(orderDetailTasteRequest.getBillNo());
        orderDetail.setDetailId(orderDetailTasteRequest.getDetailId());
        orderDetail.setPracticeId(orderDetailTasteRequest.getPracticeId());
        orderDetail.setPractice(orderDetailTasteRequest.getPractice());
        orderDetail.setUpdateTime(orderDetailTasteRequest.getCurrentTime());
        orderDetail.setUpdateBy(RequestContext.getUser().getUserName());
        return orderDetailDao.updatePracticeByBillNoAndDetailId(orderDetail);
    }

    /**
     * 根据订单详情id列表查询:查询所有(含已结单不传状态)
     *
     * @param detailIds id列表
     * @return OrderDetail
     * @throws SQLException ex
     */
    public List<OrderDetail> listByDetailIds(List<Long> detailIds, @Nullable Integer statusEnum)
    throws SQLException {
        // statusEnum may be null; per this method's Javadoc, that means rows in every state. The
        // single-argument overload below always passes null.
        return orderDetailDao.listByDetailIds(detailIds, statusEnum);
    }

    /**
     * 根据订单详情id列表查询
     *
     * @param detailIds id列表
     * @return OrderDetail
     * @throws SQLException ex
     */
    public List<OrderDetail> listByDetailIds(List<Long> detailIds) throws SQLException {
        return orderDetailDao.listByDetailIds(detailIds, null);
    }

    /**
     * 根据关联的订单详情id列表查询
     *
     * @param relationDetailIds id列表
     * @return OrderDetail
     * @throws SQLException ex
     */
    public List<OrderDetail> listByRelationDetailIds(List<Long> relationDetailIds)
    throws SQLException {
        return orderDetailDao.listByRelationDetailIds(relationDetailIds);
    }

    public int modifyOrderDetail(ModifyGoodsQtyOrderDetailRequest request) throws Exception {
        // The master is looked up first, so an unknown bill number fails with code 0101010103
        // before any detail is searched.
        OrderMaster orderMaster = orderMasterDao.getOrderMaster(request.getBillNo());
        if (orderMaster == null) {
            throw new BusinessException("0101010103", MessagesProperties.getMessage(
            "0101010103"));
        }
        OrderDetail old = getUnCommitOrderByGoodsId(request.getOrgId(), request.getTableId(), request.getBillNo(),
        request.getGoodsId());
        int row = 0;
        // Finding no uncommitted detail for the goods is not an error; the method then returns 0
        // and writes nothing. If the update reports anything other than exactly one row, it throws
        // 0101010005, so the caller never sees a partial or multi-row change.
        if (Objects.nonNull(old)) {
            OrderDetail orderDetail = buildUpdateOrderDetail(request, old);
            row = orderDetailDao.updateOrderDetail(orderDetail);
            if (row != 1) {
                throw new BusinessException("0101010005", MessagesProperties
                .getMessage("0101010005"));
            }
        }
        return row;
    }

    public int deleteOrderDetail(DeleteOrderDetailRequest request) throws Exception {
        OrderMaster orderMaster = orderMasterDao.getOrderMaster(request.getBillNo());
        if (orderMaster == null) {
            throw new BusinessException("0101010103", MessagesProperties
            .getMessage("0101010103"));
        }

        // Uses the same master check and the same uncommitted-detail lookup as modifyOrderDetail,
        // so only a detail with ld status NO can be deleted here.
        OrderDetail old = getUnCommitOrderByGoodsId(request.getOrgId(), request.getTableId(), request.getBillNo(),
        request.getGoodsId());
        int row = 0;
        // The delete is keyed by the found row's detailId rather than by the request fields. A
        // missing row again returns 0, and any count other than 1 raises 0101010005.
        if (Objects.nonNull(old)) {
            row = orderDetailDao.deleteOrderDetail(old.getDetailId());
            if (row != 1) {
                throw new BusinessException("0101010005", MessagesProperties
                .getMessage("0101010005"));
            }
        }
        return row;
    }

    /**
     * detailId 保持原值，仅更新数量及销售金额
     *
     * @param request request
     * @param old     old data
     * @return OrderDetail
     */
    private static OrderDetail buildUpdateOrderDetail(ModifyGoodsQtyOrderDetailRequest request, OrderDetail old) {
        // A fresh object is used so that every column except the ones set below stays null in the
        // update sent to the DAO.
        OrderDetail orderDetail = new OrderDetail();
        if (Objects.nonNull(request.getGoodsQty())) {
            orderDetail.setGoodsQty(request.getGoodsQty());
            // The amount is recomputed from the stored sales price, not taken from the request.
            // For example, a salesPrice of 12.50 and goodsQty of 3 give 37.50, since
            // BigDecimal.multiply adds the scales (2 + 0). When goodsQty is null, neither quantity
            // nor amount is set.
            orderDetail.setGoodsSaleAmount(old.getSalesPrice().multiply(orderDetail.getGoodsQty()));
        }
        // Copying the old detailId makes the update target the same row instead of creating a new
        // detail.
        orderDetail.setDetailId(old.getDetailId());
        return orderDetail;
    }

    /**
     * 批量删除订单中指定的明细
     *
     * @param orderNo
     * @throws SQLException
     */
    public void batchDeleteOrderDetail(String orderNo, List<Long> removeDetailIds) throws SQLException {
        orderDetailDao.batchDeleteOrderDetail(orderNo, removeDetailIds);
    }

    /**
     * 根据关联的原始订单明细量查 【可能】 包含固定口味的列表
     *
     * @param relationDetailIds 关联的原订单ID
     * @return OrderDetail
     * @throws SQLException ex
     */
    public List<OrderDetail> listByRelationGoodsDetailId(Long relationDetailIds) throws SQLException {
        // Wraps the single id in a one-element list and passes a null second argument, the same as
        // the list variant below.
        return orderDetailDao.listByRelationGoodsDetailIds(Collections.singletonList(relationDetailIds), null);
    }

    /**
     * 根据关联的原始订单明细量查 【可能】 包含固定口味的列表
     *
     * @param relationDetailIds 关联的原订单ID
     * @return OrderDetail
     * @throws SQLException ex
     */
    public List<OrderDetail> listByRelationGoodsDetailIds(List<Long> relationDetailIds)
    throws SQLException {
        return orderDetailDao.listByRelationGoodsDetailIds(relationDetailIds, null);
    }

    /**
     * 根据【固定口味】关联的原始订单明细量查 【可能】 包含固定口味的列表
     *
     * @param relationDetailIds 关联的原订单ID
     * @return OrderDetail
     * @throws SQLException ex
     */
    public List<OrderDetail> listByFixingGoodsDetailIds(List<Long> relationDetailIds)
    throws SQLException {
        // Unlike the two methods above, this one calls listByFixingsRelationGoodsDetailIds, a
        // separate DAO query, again with a null second argument.
        return orderDetailDao.listByFixingsRelationGoodsDetailIds(relationDetailIds, null);
    }

    /**
     * 退菜统计
     *
     * @param businessDataPO
     */
    public String[] statisticsRefundCountByCondition(BusinessDataPO businessDataPO)
    throws SQLException {
        String[] refundData = orderDetailDao.statisticsRefundCountByCondition(businessDataPO);
        // A null result becomes three "0" strings, so callers can read indexes 0 to 2 without a
        // null check.
        if (refundData == null) {
            return new String[] {"0", "0", "0"};
        }
        return refundData;
    }

    /**
     * 统计退菜明细
     *
     * @param businessDataPO
     */
    public List<String[]> statisticsRefundDetailCountByCondition(BusinessDataPO businessDataPO) {
        try {
            // This clears the suffix on the caller's own BusinessDataPO before querying, and the
            // change stays visible to the caller afterwards. The refund-reason and gift-detail
            // methods do the same, but the gift-reason and modify-price methods below leave the
            // suffix as the caller set it.
            businessDataPO.setDbTableNameSuffix("");
            List<String[]> result = orderDetailDao.statisticsRefundDetailCountByCondition(businessDataPO);
            // Both an empty result and a failed query yield the immutable Collections.emptyList().
            // Exceptions are logged with the parameter object and never rethrown.
            if (CollectionUtils.isEmpty(result)) {
                return Collections.emptyList();
            }
            return result;
        } catch (Exception e) {

            log.error("统计退菜明细数据库执行异常. param={}", businessDataPO, e);
            return Collections.emptyList();
        }
    }

    /**
     * 统计赠菜明细
     *
     * @param businessDataPO
     */
    public List<String[]> statisticsGiftDetailCountByCondition(BusinessDataPO businessDataPO) {
        try {
            businessDataPO.setDbTableNameSuffix("");
            List<String[]> result = orderDetailDao.statisticsGiftDetailCountByCondition(businessDataPO);
            if (CollectionUtils.isEmpty(result)) {
                return Collections.emptyList();
            }
            return result;
        } catch (Exception e) {
            log.error("统计赠明细数据库执行异常. param={}", businessDataPO, e);
            return Collections.emptyList();
        }
    }

    /**
     * 统计退菜原因
     *
     * @param businessDataPO
     */
    public List<String[]> statisticsRefundReasonCountByCondition(BusinessDataPO businessDataPO) {
        try {
            businessDataPO.setDbTableNameSuffix("");
            List<String[]> result = orderDetailDao.statisticsRefundReasonCountByCondition(businessDataPO);
            if (CollectionUtils.isEmpty(result)) {
                return Collections.emptyList();
            }
            return result;
        } catch (Exception e) {
            log.error("统计退菜原因数据库执行异常. param={}", businessDataPO, e);
            return Collections.emptyList();
        }
    }

    /**
     * 赠菜统计
     *
     * @param businessDataPO
     * @return
     */
    public String[] statisticsGiftCountByCondition(BusinessDataPO businessDataPO) throws SQLException {
        String[] giftData = orderDetailDao.statisticsGiftCountByCondition(businessDataPO);
        if (giftData == null) {
            // A null result becomes two "0" strings, one fewer than the refund summary above.
            return new String[] {"0", "0"};
        }
        return giftData;
    }

    /**
     * 统计赠菜原因
     *
     * @param businessDataPO
     * @return
     */
    public List<String[]> statisticsGiftReasonCountByCondition(BusinessDataPO businessDataPO) {
        try {
            // The suffix is not reset here, so the query uses whatever dbTableNameSuffix the
            // caller left on the object.
            List<String[]> result = orderDetailDao.statisticsGiftReasonCountByCondition(businessDataPO);
            if (CollectionUtils.isEmpty(result)) {
                return Collections.emptyList();
            }
            return result;
        } catch (Exception e) {
            log.error("统计赠菜原因数据库执行异常. param={}", businessDataPO, e);
            return Collections.emptyList();
        }
    }

    /**
     * 统计改价原因
     *
     * @param businessDataPO
     * @return
     */
    public List<String[]> statisticsModifyPriceReasonCountByCondition(BusinessDataPO businessDataPO) {
        try {
            // The log text below is the same as the refund-reason method's, so a failure here logs
            // as 退菜原因 even though this query is for price-change reasons.
            List<String[]> result = orderDetailDao.statisticsModifyPriceReasonCountByCondition(businessDataPO);
            if (CollectionUtils.isEmpty(result)) {
                return Collections.emptyList();
            }
            return result;
        } catch (Exception e) {
            log.error("统计退菜原因数据库执行异常. param={}", businessDataPO, e);
            return Collections.emptyList();
        }
    }

    /**
     * 唤醒叫起
     *
     * @param orderDetailIds 详情id列表
     * @param userId         操作人id
     * @throws SQLException e
     */
    public void updateWakeUpStatus(List<Long> orderDetailIds, Long userId)
    throws SQLException {
        // Sets every listed detail to MakeStatusEnum.WAKE_UP and records userId as the operator.
        // updateUrgeStatus below does the same with URGENT.
        orderDetailDao.updateWakeUpStatus(orderDetailIds, MakeStatusEnum.WAKE_UP.getCode(), userId);
    }

    public List<OrderDetail> listOrderTakenByDetailIds(List<Long> optGoodsDetailIdList)
    throws SQLException {
        // Filters on LdStatusEnum.YES, the opposite of getUnCommitOrderByGoodsId's NO filter.
        return orderDetailDao.listOrderTakenByDetailIds(optGoodsDetailIdList, LdStatusEnum.YES.getCode());
    }

    public void updateUrgeStatus(List<Long> orderDetailIds, Long userId)
    throws SQLException {
        orderDetailDao.updateUrgeStatus(orderDetailIds, MakeStatusEnum.URGENT.getCode(), userId);

    }

    /**
     * 查询status_current
     *
     * @param detailIdList
     * @return
     */
    public Map<Long, Integer> listCurrMakeStatusByDetailIds(List<Long> detailIdList)
    throws SQLException {
        List<OrderDetail> orderDetails = orderDetailDao.listCurrMakeStatusByDetailIds(detailIdList);
        if (CollectionUtils.isEmpty(orderDetails)) {
            return Collections.emptyMap();
        }
        // If the DAO returns the same detailId twice, the merge function keeps the later row's
        // make status instead of letting toMap throw on the duplicate key.
        return orderDetails.stream()
        .collect(Collectors.toMap(
        OrderDetail::getDetailId,
        OrderDetail::getMakeStatus,
        (oldV, newV) -> newV
        ));
    }

    public void updateGoodsBatchNo(String orderNo, Integer goodsBatchNo) throws SQLException {
        orderDetailDao.updateGoodsBatchNo(orderNo, goodsBatchNo);
    }

    public void updateLdStatus(String orderNo) throws SQLException {
        orderDetailDao.updateLdStatus(orderNo);
    }

    public void updateLdStatus(String orderNo, List<Long> detailIdList) throws SQLException {
        orderDetailDao.updateLdStatus(orderNo, detailIdList);
    }

    public List<OrderDetail> getNotLdDetailsByOrderNo(String orderNo) throws SQLException {
        // getNotLdDetailsByOrderNo and getLdDetailsByOrderNo differ only in the YesNoEnum code
        // passed. getDetailsByOrderNo passes null instead of a flag.
        return orderDetailDao.getDetailsByOrderNo(orderNo, YesNoEnum.NO.getCode());
    }

    public List<OrderDetail> getLdDetailsByOrderNo(String orderNo) throws SQLException {
        return orderDetailDao.getDetailsByOrderNo(orderNo, YesNoEnum.YES.getCode());
    }

    public List<OrderDetail> getDetailsByOrderNo(String orderNo) throws SQLException {
        // The Bak DAO is consulted only when the live query returns nothing, so results are never
        // mixed from both sources.
        List<OrderDetail> orderDetails = orderDetailDao.getDetailsByOrderNo(orderNo, null);
        if (CollectionUtils.isEmpty(orderDetails)) {
            List<OrderDetailBak> bakDetailList = orderDetailBakDao.getDetailsByOrderNo(orderNo, null);
            // The Bak rows go straight into a List<OrderDetail>, so OrderDetailBak is a subtype of
            // OrderDetail and callers get the same element type from either source.
            orderDetails.addAll(bakDetailList);
        }
        return orderDetails;
    }

    public void deleteUncommitByDetailId(String orderNo, List<Long> removeDetailIds) throws SQLException {
        orderDetailDao.deleteUncommitByDetailId(orderNo, removeDetailIds);
    }

    public void updateByPromotion(List<OrderDetail> orderDetailList, String cashierCode) throws SQLException {
        orderDetailDao.updateByPromotion(orderDetailList, cashierCode);
    }

    public void updateMakeStatusToCompleteByOrderNo(String orderNo, Long time) throws SQLException {
        // A sparse object carries the order number as the condition, plus the values to write:
        // make status SERVED and the given completion time.
        OrderDetail orderDetail = new OrderDetail();
        orderDetail.setOrderNo(orderNo);
        orderDetail.setMakeStatus(MakeStatusEnum.SERVED.getCode());
        orderDetail.setMakeCompleteTime(time);
        orderDetailDao.updateConditionByOrderNo(orderDetail);
    }


    public List<OrderDetail> queryEatNumberAndFoodWeight(String orderNo) throws Exception {
        return orderDetailDao.queryEatNumberAndFoodWeight(orderNo);
    }

    public List<OrderDetail> queryFixingsByDetailIds(List<Long> unCommitOrderDetailIds) throws SQLException {
        return orderDetailDao.queryFixingsByDetailIds(unCommitOrderDetailIds);
    }

    public boolean isExistFixingsByDetailIds(List<Long> detailIds) throws SQLException {
        // Reduces the DAO count to a boolean; any count above zero means at least one fixing
        // exists.
        long count = orderDetailDao.countExistFixingsByDetailIds(detailIds);
        return count > 0;
    }

    /**
     * 统计菜品销售
     *
     * @param businessDataPO
     * @return
     */
    public List<String[]> statisticsFoodsSaleByCondition(BusinessDataPO businessDataPO, boolean isCurrent) {
        try {
            List<String[]> result = orderDetailDao.statisticsFoodsSaleByCondition(businessDataPO, isCurrent);
            if (CollectionUtils.isEmpty(result)) {
                // An empty result returns a mutable ArrayList here, while a failure returns the
                // immutable emptyList(). A caller that adds to the returned list only works in the
                // first case. The other report methods that use Lists.newArrayList follow the same
                // split.
                return Lists.newArrayList();
            }
            return result;
        } catch (Exception e) {
            log.error("统计菜品销售数据库执行异常. param={}", businessDataPO, e);
            return Collections.emptyList();
        }
    }

    /**
     * 点菜人员统计
     *
     * @param businessDataPO
     * @return
     */
    public List<String[]> statisticsOrderingWaiterByCondition(BusinessDataPO businessDataPO) {
        try {
            List<String[]> result = orderDetailDao.statisticsOrderingWaiterByCondition(businessDataPO);
            if (CollectionUtils.isEmpty(result)) {
                return Lists.newArrayList();
            }
            return result;
        } catch (Exception e) {
            log.error("点菜人员数据库执行异常. param={}", businessDataPO, e);
            return Collections.emptyList();
        }
    }

    /**
     * 菜品分类V2统计
     *
     * @param businessDataPO
     * @return
     */
    public List<String[]> statisticsCategoryByConditionV2(BusinessDataPO businessDataPO) {
        try {
            List<String[]> result = orderDetailDao.statisticsCategoryByConditionV2(businessDataPO);
            if (CollectionUtils.isEmpty(result)) {
                return Lists.newArrayList();
            }
            return result;
        } catch (Exception e) {
            log.error("菜品分类V2数据库执行异常. param={}", businessDataPO, e);
            return Collections.emptyList();
        }
    }

    /**
     * 更新试单状态
     *
     * @param message
     */
    public void mqttMarkTestOrder(String message) {
        MDCUtils.putTraceId();
        log.info("标注测试订单. message={}", message);
        // The message is parsed as a MarkTestOrderDetailRequest. isMqtt is forced to true, which
        // makes markTestOrderDetail skip the upload step. isTest defaults to 1 when the message
        // omits it.
        MarkTestOrderDetailRequest request = JSON.parseObject(message, MarkTestOrderDetailRequest.class);
        request.setIsMqtt(true);
        request.setIsTest(null != request.getIsTest() ? request.getIsTest() : 1);
        this.markTestOrderDetail(request);
    }


    /**
     * 更新试单状态
     *
     * @param request
     * @return
     */
    public Boolean markTestOrderDetail(MarkTestOrderDetailRequest request) {

        try {
            log.info("标注测试订单. request={}", JSON.toJSONString(request));
            // An empty or null order list returns TRUE at once; nothing is written or uploaded.
            if (CollectionUtils.isEmpty(request.getOrderNoList())) {
                return Boolean.TRUE;
            }
            // Both the live and the Bak order masters are updated inside one execTransaction call
            // with the same isTest value. updateBy falls back to actionBy when it is blank.
            LocalServerTransactionManager.execTransaction(()->{
                String updateBy = StringUtils.isBlank(request.getUpdateBy()) ? request.getActionBy() :
                request.getUpdateBy();
                orderMasterDao.updateIsTest(request.getOrderNoList(), request.getIsTest(), updateBy);
                orderMasterBakDao.updateIsTest(request.getOrderNoList(), request.getIsTest(), updateBy);
                return null;
            });



            //批量上传测试订单
            if (!request.getIsMqtt()){
                Map<Long, List<String>> map = getMarkTestOrder(request.getOrderNoList());
                for (Map.Entry<Long, List<String>> entry : map.entrySet()) {
                    UploadOrderDto dto = new UploadOrderDto();
                    dto.setOrderNoListAll(entry.getValue());
                    dto.setBusinessDate(entry.getKey());
                    uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_PL_DATA.getCode(), dto);
                }
            }
        } catch (BusinessException e) {
            throw new BusinessException(e.getCode(), e.getMsg());
        } catch (Exception e) {
            log.error("订单列表批量上传 失败", e);
            throw new BusinessException("0101010128");
        }
        return Boolean.TRUE;
    }

    private Map<Long, List<String>> getMarkTestOrder(List<String> orderNoList)
    throws SQLException {
        // 按营业日分组订单号
        List<OrderMaster> orderMasters = orderMasterDao.queryNoTestByOrderNoList(orderNoList);
        // The orders are looked up in both the live and the Bak master tables, so an order found
        // in either is uploaded. Finding none at all raises 0101010103.
        orderMasters.addAll(orderMasterBakDao.queryNoTestByOrderNoList(orderNoList));
        if (CollectionUtils.isEmpty(orderMasters)) {
            throw new BusinessException("0101010103");
        }
        // Groups the masters by work date and keeps only their order numbers. For example, orders
        // A and B on work date D1 and order C on D2 give {D1: [A, B], D2: [C]}.
        Map<Long, List<OrderMaster>> orderMasterMap = orderMasters.stream()
        .collect(Collectors.groupingBy(OrderMaster::getWorkDate));
        Map<Long, List<String>> mapV2 = new HashMap<>();
        orderMasterMap.forEach((key, value)-> mapV2.put(key, value.stream()
        .map(OrderMaster::getOrderNo).collect(Collectors.toList())));
        return mapV2;
    }

    /**
     * 批量修改后厨确认上菜状态
     *
     * @param detailIds 详情id列表
     * @param status    状态
     * @param userId
     * @param updateTime
     * @throws SQLException e
     */
    public void updateServeConfirmStatus(List<Long> detailIds, Integer status, String userId, Long updateTime)
    throws SQLException {
        orderDetailDao.updateServeConfirmStatus(detailIds, status, userId, updateTime);
    }

    public Boolean isExistNonConfirmGoodsQty(String orderNo) throws SQLException {
        // Returns true when the DAO count for the order is above zero.
        return orderDetailDao.countNonConfirmGoodsQty(orderNo) > 0;
    }

    public List<OrderDetail> listByOrderNos(List<String> orderNosList) throws SQLException {
        return orderDetailDao.listByOrderNos(orderNosList);
    }

    /**
     * 收入科目V2统计
     *
     * @param businessDataPO
     * @return
     */
    public List<String[]> statisticsIncomeSubjectByConditionV2(BusinessDataPO businessDataPO) {
        try {
            List<String[]> result = orderDetailDao.statisticsIncomeSubjectByConditionV2(businessDataPO);
            if (CollectionUtils.isEmpty(result)) {
                return Lists.newArrayList();
            }
            return result;
        } catch (Exception e) {
            log.error("收入科目V2数据库执行异常. param={}", businessDataPO, e);
            return Collections.emptyList();
        }
    }

    public Map<String, Map<String, BigDecimal>> getTimeIntervalGoodsNumber(TimeIntervalReportPo timeIntervalReportPo)
    throws SQLException {
        List<String[]> result = orderDetailDao.getTimeIntervalGoodsNumber(timeIntervalReportPo);
        // Each row is read as [outer key, inner key, number]. For example, rows ["10","A","2"] and
        // ["10","B","3"] become {"10": {"A": 2, "B": 3}}. A repeated outer/inner pair keeps the
        // last value. A non-numeric third column makes new BigDecimal throw NumberFormatException.
        Map<String, Map<String, BigDecimal>> map = Maps.newHashMap();
        if (CollectionUtils.isEmpty(result)) {
            return map;
        }

        for (String[] strings : result) {
            // getOrDefault builds a fresh inner map for a new outer key. The put below stores it,
            // so later rows with the same key add to that same map.
            Map<String, BigDecimal> innerMap = map.getOrDefault(strings[0], Maps.newHashMap());
            innerMap.put(strings[1], new BigDecimal(strings[2]));
            map.put(strings[0], innerMap);
        }

        return map;
    }

    public Map<String, BigDecimal> getTotalTimeIntervalGoodsNumber(
    TimeIntervalReportPo timeIntervalReportPo)
    throws SQLException {
        List<String[]> result = orderDetailDao.getTotalTimeIntervalGoodsNumber(timeIntervalReportPo);
        Map<String, BigDecimal> map = Maps.newHashMap();
        if (CollectionUtils.isEmpty(result)) {
            return map;
        }

        for (String[] strings : result) {
            // Each row is read as [key, number], and a repeated key keeps the last row's value. As
            // above, a non-numeric second column throws NumberFormatException.
            map.put(strings[0], new BigDecimal(strings[1]));
        }

        return map;
    }

    public void update(OrderDetail orderDetail) throws SQLException {
        orderDetailDao.update(orderDetail);
    }

    /**
     * 销售top20统计
     *
     * @param businessDataPO
     * @return
     */
    public List<String[]> statisticsSaleTop20ByCondition(BusinessDataPO businessDataPO, boolean isCurrent) {
        try {
            List<String[]> result = orderDetailDao.statisticsSaleTop20ByCondition(businessDataPO, isCurrent);
            if (CollectionUtils.isEmpty(result)) {
                return Lists.newArrayList();
            }
            return result;
        } catch (Exception e) {
            log.error("销售排行榜top20数据库执行异常. param={}", businessDataPO, e);
            return Collections.emptyList();
        }
    }

    /**
     * 商品订单明细查询
     *
     * @param goodsOrderDetailPO
     * @return
     */
    public List<String[]> statisticsGoodsOrderDetailByCondition(GoodsOrderDetailPO goodsOrderDetailPO)
    throws SQLException {
        List<String[]> result = orderDetailDao.statisticsGoodsOrderDetailByCondition(goodsOrderDetailPO);
        if (CollectionUtils.isEmpty(result)) {
            return Lists.newArrayList();
        }
        return result;
    }

    /**
     * 商品订单明细查询(总数)
     *
     * @param goodsOrderDetailPO
     * @return
     */
    public Integer statisticsGoodsOrderDetailCountByCondition(GoodsOrderDetailPO goodsOrderDetailPO)
    throws SQLException {

        return orderDetailDao.statisticsGoodsOrderDetailCountByCondition(goodsOrderDetailPO);
    }

    /**
     * 商品订单明细统计
     *
     * @param goodsOrderDetailPO
     * @return
     */
    public String[] statisticsGoodsOrderDetailSumByCondition(GoodsOrderDetailPO goodsOrderDetailPO)
    throws SQLException {

        // Unlike the other summary methods, this one passes a null result straight through, with
        // no default array.
        return orderDetailDao.statisticsGoodsOrderDetailSumByCondition(goodsOrderDetailPO);
    }

    /**
     * 根据订单详情id列表查询:查询所有状态(含已结单)
     *
     * @param detailIds id列表
     * @return List<OrderDetail>
     * @throws SQLException ex
     */
    public List<OrderDetail> listAllByDetailIds(List<Long> detailIds) throws SQLException {
        List<OrderDetail> orderDetailList = Lists.newArrayList();
        // Live rows are added before Bak rows. The toMap merge keeps the first value, so when a
        // detailId appears in both sources the live row wins. The result follows the map's
        // iteration order, not the order of detailIds.
        List<OrderDetail> tempList = orderDetailDao.listByDetailIds(detailIds, null);
        if (CollectionUtils.isNotEmpty(tempList)) {
            orderDetailList.addAll(tempList);
        }
        List<OrderDetailBak> tempData = orderDetailBakDao.listByDetailIds(detailIds, null);
        if (CollectionUtils.isNotEmpty(tempData)) {
            orderDetailList.addAll(tempData);
        }
        Map<Long, OrderDetail> resultMap = orderDetailList.stream()
        .collect(Collectors.toMap(OrderDetail::getDetailId, o -> o, (o1, o2) -> o1));
        return new ArrayList<>(resultMap.values());
    }

    /**
     * 菜品分类统计
     *
     * @param businessDataPO
     * @return
     */
    public List<String[]> statisticsGoodsCateDetailByCondition(BusinessDataPO businessDataPO,
    boolean isCurrent) {
        try {
            List<String[]> result = orderDetailDao.statisticsGoodsCateDetailByCondition(businessDataPO, isCurrent);
            if (CollectionUtils.isEmpty(result)) {
                return Lists.newArrayList();
            }
            return result;
        } catch (Exception e) {
            log.error("统计菜品分类明细数据库执行异常. param={}", businessDataPO, e);
            return Collections.emptyList();
        }
    }

    /**
     * 菜品销售查询
     *
     * @param goodsSalePO
     * @return
     */
    public String[] statisticsQueryGoodsSaleQryByCondition(GoodsSalePO goodsSalePO) throws SQLException {
        String[] result = orderDetailDao.statisticsQueryGoodsSaleQryByCondition(goodsSalePO);
        if (Objects.isNull(result)) {
            // A null result becomes an array of two null elements, not the "0" strings used by the
            // refund and gift summaries.
            return new String[2];
        }
        return result;
    }

    /**
     * 菜品销售查询
     *
     * @param goodsSalePO
     * @return
     */
    public List<String[]> statisticsQueryGoodsSaleByCondition(GoodsSalePO goodsSalePO) throws SQLException {
        List<String[]> result = orderDetailDao.statisticsQueryGoodsSaleByCondition(goodsSalePO);
        if (CollectionUtils.isEmpty(result)) {
            return Lists.newArrayList();
        }
        return result;
    }

    /**
     * 菜品销售查询(总条数)
     *
     * @param goodsSalePO
     * @return
     */
    public Integer statisticsQueryGoodsSaleTotalCountByCondition(GoodsSalePO goodsSalePO) throws SQLException {
        // The total is the number of rows the DAO returns, not a value read from any row; an empty
        // or null result gives 0.
        List<String[]> dataList = orderDetailDao.statisticsQueryGoodsSaleTotalCountByCondition(goodsSalePO);
        if (CollectionUtils.isEmpty(dataList)) {
            return 0;
        }
        return dataList.size();
    }

    /**
     * 判断订单中是否有未上菜的菜品
     *
     * @param orderNo
     * @return
     */
    public boolean isExistNonServeGoods(String orderNo) throws SQLException {
        return orderDetailDao.countExistNonServeGoodsByOrderNo(orderNo) > 0;
    }

    public void updateAreaInfoByBillNo(Long customAreaId, String customAreaName, String code) throws SQLException {
        orderDetailDao.updateAreaInfoByBillNo(customAreaId, customAreaName, code);
    }

    public int updateDetail(OrderDetail orderDetail, boolean isOrderProcess) throws SQLException {
        if (isOrderProcess) {
            // When isOrderProcess is true, the argument must actually be an OrderDetailBak, or
            // this cast throws ClassCastException. In that case the Bak DAO is updated instead of
            // the live one.
            OrderDetailBak orderDetailBak = (OrderDetailBak) orderDetail;
            return orderDetailBakDao.updateOrderDetail(orderDetailBak);
        }
        return orderDetailDao.updateOrderDetail(orderDetail);
    }

    public void updateTableInfoByBillNo(String billNo, Long tableId, String tableName) throws SQLException {
        orderDetailDao.updateTableInfoByBillNo(billNo, tableId, tableName);
    }

    public void updateWorkDate(String orderNo, Integer workDate) throws SQLException {
        orderDetailDao.updateWorkDate(orderNo, workDate);
    }

    public void delByOrderNo(String orderNo) throws SQLException {
        orderDetailDao.delByOrderNo(orderNo);
    }

    public void updateWaitConfirmOrder(String orderNo) throws SQLException {
        orderDetailDao.updateWaitConfirmOrder(orderNo);
    }
}
