/*
 * Turns point-of-sale order events into requests for the kitchen display (KDS) managers. It
 * creates make orders from a placed order, adds and cancels markers on detail lines, invalidates
 * refunded dishes, and updates a make order after a table change or a remark edit. Each public
 * notice builds a DTO and hands it to one of four manager beans held as fields. The DTO carries
 * group and org ids taken from BizBaseUtil.getOrgInfo() or from the passed entities. The create,
 * marker and refund notices catch and log every exception, so a KDS failure does not reach their
 * caller; the cancel-marker and the two update notices let exceptions propagate.
 */
package com.cylatia.localserver.kds.service;

import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.bean.websocket.PushMsgTypeConstants;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.kds.dto.KdsMakeCreateDto;
import com.cylatia.localserver.kds.dto.KdsMakeDetailCreateDto;
import com.cylatia.localserver.kds.dto.KdsMakeInvalidDto;
import com.cylatia.localserver.kds.dto.KdsMakeInvalidGoodsDto;
import com.cylatia.localserver.kds.dto.KdsMakeUpdateDto;
import com.cylatia.localserver.kds.dto.MakeMarkerDto;
import com.cylatia.localserver.kds.manager.KdsMakeCreateManager;
import com.cylatia.localserver.kds.manager.KdsMakeInvalidManager;
import com.cylatia.localserver.kds.manager.KdsMakeMarkersManager;
import com.cylatia.localserver.kds.manager.KdsMakeUpdateManager;
import com.cylatia.localserver.kds.po.ScreenMakeDo;
import com.cylatia.localserver.print.bean.PrintOrderDetail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 *
 *KDS屏
 *
 **/
@Slf4j
public class KdsScreenService {
    /**
     * All four managers are looked up with PosContext.getBean when the service is constructed, so
     * the context must already hold these beans at that point. Every later call reuses the same
     * instances.
     */
    private final KdsMakeCreateManager kdsMakeCreateManager = PosContext.getBean(KdsMakeCreateManager.class);
    private final KdsMakeMarkersManager abstractKdsMakeMarkersManager = PosContext.getBean(KdsMakeMarkersManager.class);
    private final KdsMakeInvalidManager kdsMakeInvalidManager = PosContext.getBean(KdsMakeInvalidManager.class);
    private final KdsMakeUpdateManager kdsMakeUpdateManager = PosContext.getBean(KdsMakeUpdateManager.class);

    /**
     * 同步KDS系统，生成制作单
     *
     * @param orderMaster orderMaster
     * @param orderSale orderSale
     * @param orderDetailList orderDetailList
     * @param operatorType 操作人类型
     */
    public void noticeKdsMakeCreate(OrderMaster orderMaster, OrderSale orderSale, List<OrderDetail> orderDetailList, Integer operatorType) {
        // This is read before the try so the catch can log it. A null orderMaster therefore throws
        // here instead of being logged.
        String orderNo = orderMaster.getOrderNo();
        try {

            log.info("[----KDS落单---]同步KDS屏 orderNo={}", orderNo);
            // Building the params also sits inside the try, so an exception while building them is
            // logged and not thrown, the same as a manager error. Parsing the bill number is one
            // such source. This method has no ParamConfigUtils.useKDS() check of its own.
            KdsMakeCreateDto params =
                    createKdsMakeCreateParams(orderMaster, orderSale, orderDetailList, operatorType);
            kdsMakeCreateManager.makeCreate(params);
            log.info("[----KDS落单---]生成制作单完成.");

        } catch (Exception e) {
            log.error("[----KDS落单---] 生成KDS制作单异常.. orderNo={}", orderNo, e);
        }
    }

    /**
     * 通知KDS添加标签
     *
     * @param orderNo orderNo
     * @param orderDetailIds orderDetailIds
     * @param markers markers
     */
    public void noticeKdsMakeDetailTag(String orderNo, Map<Long, BigDecimal> orderDetailIds, Integer markers) {
        // When KDS is disabled the call does nothing, and no manager is touched.
        if (ParamConfigUtils.useKDS()) {

            try {

                log.info("[--KDS添加标签--]orderNo={},orderDetailIds={}", orderNo, orderDetailIds);
                // The detail-id map and the marker code are passed to the manager unchanged.
                MakeMarkerDto params = buildMakeMarkerDto(orderNo, orderDetailIds, markers);
                abstractKdsMakeMarkersManager.makeMarkers(params);
                log.info("[--KDS添加标签--]完成 orderNo={}", orderNo);
            } catch (Exception e) {
                log.error("通知KDS添加标签异常 orderNo={}", orderNo, e);
            }
        }
    }

    /**
     * 添加标签Dto
     *
     * @param orderNo orderNo
     * @param orderDetailIds orderDetailIds
     * @param markers markers
     * @return MakeMarkerDto
     */
    private MakeMarkerDto buildMakeMarkerDto(String orderNo, Map<Long, BigDecimal> orderDetailIds,
                                             Integer markers) {
        // Group and org come from the current org info rather than from the order. The same DTO
        // shape serves both makeMarkers and cancelMarkers.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        MakeMarkerDto params = new MakeMarkerDto();
        params.setGroupId(orgInfo.getGroupId());
        params.setOrgId(orgInfo.getOrgId());
        params.setOrderNo(orderNo);
        params.setOrderDetailIds(orderDetailIds);
        params.setMarkers(markers);
        return params;
    }

    /**
     * 通知KDS退菜
     *
     * @param orderNo orderNo
     * @param printOrderDetails printOrderDetails
     * @param isAllRefund 是否全单退菜
     */
    public void noticeKdsMakeRevert(String orderNo, List<PrintOrderDetail> printOrderDetails, Integer isAllRefund) {
        // 判断是否启用KDS
        if (ParamConfigUtils.useKDS()) {

            try {

                log.info("[--通知KDS退菜--] orderNo={},detailList={}", orderNo, printOrderDetails);

                // Group and org come from the current org, and updateBy comes from the current
                // request user. A failure in any of these lookups is caught and logged just like a
                // manager error.
                OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
                KdsMakeInvalidDto params = new KdsMakeInvalidDto();
                params.setOrderNo(orderNo);
                params.setOrgId(orgInfo.getOrgId());
                params.setGroupId(orgInfo.getGroupId());
                params.setIsAllRefund(isAllRefund);
                // The same groupId is stamped on every refund line. Every passed line is included,
                // set-meal parents and children alike.
                params.setRefundSkuList(buildRefundList(printOrderDetails,orgInfo.getGroupId()));
                params.setUpdateBy(RequestContext.getUser().getUserName());

                kdsMakeInvalidManager.makeInvalid(params);
                log.info("[--通知KDS退菜--] 通知完成");
            } catch (Exception e) {

                log.error("通知KDS退菜异常. orderNo={}", orderNo, e);
            }
        }
    }

    /**
     * 构建退菜List
     *
     * @param printOrderDetails printOrderDetails
     * @param groupId groupId
     * @return List<KdsMakeInvalidGoodsDto>
     */
    private List<KdsMakeInvalidGoodsDto> buildRefundList(List<PrintOrderDetail> printOrderDetails,Long groupId){


        // Produces one output entry per input line, in input order.
        List<KdsMakeInvalidGoodsDto> refundSkuList = new ArrayList<>();

        /*
         * 套餐主菜按detailId建立索引，供套餐子菜查找所属主菜
         */
        Map<Long, PrintOrderDetail> thatOrderDetailMap = printOrderDetails.stream()
                                                                          .filter(orderDetail -> GoodsTypeEnum.isSetMeal(orderDetail.getGoodsType()))
                                                                          .collect(Collectors.toMap(PrintOrderDetail::getDetailId, orderDetail -> orderDetail, (k1, k2) -> k2));

        for (PrintOrderDetail printOrderDetail : CollectionUtils.emptyIfNull(printOrderDetails)) {

            KdsMakeInvalidGoodsDto refundSkuDto = new KdsMakeInvalidGoodsDto();
            refundSkuDto.setGoodsType(printOrderDetail.getGoodsType());
            // A non-null, non-zero relationDetailId takes precedence over the line's own id. A
            // line with detailId 88 and relationDetailId 41 is sent as 41, while a
            // relationDetailId of null or 0 sends 88.
            refundSkuDto.setDetailId(
                    Objects.isNull(printOrderDetail.getRelationDetailId()) || printOrderDetail.getRelationDetailId() == 0
                    ? printOrderDetail.getDetailId() : printOrderDetail.getRelationDetailId());
            refundSkuDto.setQty(printOrderDetail.getGoodsQty());
            refundSkuDto.setSkuId(printOrderDetail.getSkuId());
            refundSkuDto.setGroupId(groupId);
            refundSkuDto.setRefundGoodsReason(
                    printOrderDetail.getRefundGoodsReason());
            refundSkuDto.setRefundTime(printOrderDetail.getRefundTime());
            // refundBy comes from the line's own userName, whereas the request-level updateBy uses
            // the current session user.
            refundSkuDto.setRefundBy(printOrderDetail.getUserName());

            // 退款正餐组合商品，退款子菜，则赋值关联退款单的主菜Id
            if (GoodsTypeEnum.isSetMealDetail(printOrderDetail.getGoodsType())) {
                Long relationGoodsDetailId = printOrderDetail.getRelationGoodsDetailId();
                PrintOrderDetail parentOrderDetail = thatOrderDetailMap.get(relationGoodsDetailId);
                // The parent is not among the passed lines, so the child's own
                // relationGoodsDetailId is sent unchanged.
                if (parentOrderDetail == null) {
                    refundSkuDto.setRelationGoodsDetailId(relationGoodsDetailId);

                } else {

                    // 所属套餐菜品如果也是已退款的菜品，则赋值为原始detailId,如果是未退款的，则赋值为当前detailId
                    if (YesNoEnum.YES.getCode().equals(parentOrderDetail.getIsRefundGoods())) {
                        // For example, a refunded parent with detailId 90 and relationDetailId 12
                        // sends 12; the else branch would send 90.
                        refundSkuDto.setRelationGoodsDetailId(parentOrderDetail.getRelationDetailId());
                    } else {
                        refundSkuDto.setRelationGoodsDetailId(parentOrderDetail.getDetailId());
                    }
                }

            }
            refundSkuList.add(refundSkuDto);
        }
        return refundSkuList;

    }

    /**
     * 通知KDS取消标签
     *
     * @param orderNo orderNo
     * @param orderDetailIds orderDetailIds
     * @param markers markers
     */
    public void noticeKdsCancelMakeDetailTag(String orderNo, Map<Long, BigDecimal> orderDetailIds, Integer markers) {

        // There is no try here, so a failure in cancelMarkers propagates and the push below is
        // skipped. The push goes to topic tp_kds_make_message with a newly constructed
        // ScreenMakeDo and type MSG_TYPE_MAKE_UPDATE, and this code sets none of that object's
        // fields.
        if (ParamConfigUtils.useKDS()) {
            MakeMarkerDto markerDto = buildMakeMarkerDto(orderNo, orderDetailIds, markers);
            abstractKdsMakeMarkersManager.cancelMarkers(markerDto);
            //推送KDS制作单更新消息
            WsServerManager.sendTopicMsg("tp_kds_make_message",
                                         JSONObject.toJSONString(PushMessage.createKdsMakeMessage(new ScreenMakeDo(),
                                                                                                  PushMsgTypeConstants.MSG_TYPE_MAKE_UPDATE.intValue())));
        }

    }

    /**
     * kdsMakeCreateDto信息
     * @param orderMaster orderMaster
     * @param orderSale orderSale
     * @param orderDetailList orderDetailList
     * @param operatorType 操作人类型
     * @return KdsMakeCreateDto
     */
    private KdsMakeCreateDto createKdsMakeCreateParams(OrderMaster orderMaster, OrderSale orderSale,
                                                       List<OrderDetail> orderDetailList, Integer operatorType) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        // One timestamp serves as both the expected delivery time and the order create time, so
        // the two are always equal.
        Long now = TimeUtil.currentDateTime();

        KdsMakeCreateDto kdsMakeCreateDto = new KdsMakeCreateDto();
        kdsMakeCreateDto.setOrderNo(orderMaster.getOrderNo());
        kdsMakeCreateDto.setGroupId(orgInfo.getGroupId());
        kdsMakeCreateDto.setOrgId(orgInfo.getOrgId());
        kdsMakeCreateDto.setOrgName(orgInfo.getOrgName());
        kdsMakeCreateDto.setBookType(orderSale.getBookType());
        //预计出品时间
        kdsMakeCreateDto.setExpectDeliveryTime(now);
        kdsMakeCreateDto.setDetailList(createMakeDetailList(orderDetailList, orgInfo.getOrgName()));
        // The serial number is the last four characters of billNo parsed as an integer, which
        // drops leading zeros. A bill number ending in 0042 gives "42". The bill number needs at
        // least four characters, and those last four must parse as digits; otherwise the resulting
        // exception is logged by noticeKdsMakeCreate.
        kdsMakeCreateDto.setSerialNo(
                String.valueOf(Integer.valueOf(orderMaster.getBillNo().substring(orderMaster.getBillNo().length() - 4))));

        kdsMakeCreateDto.setOrderCreateTime(now);
        kdsMakeCreateDto.setBusinessType(orderMaster.getBusinessType());
        kdsMakeCreateDto.setOrderType(orderMaster.getOrderType());
        kdsMakeCreateDto.setOrderSource(orderMaster.getOrderSource());
        kdsMakeCreateDto.setPlatformType(orderMaster.getPlatformType());
        kdsMakeCreateDto.setPickupCode(orderSale.getPickupCode());
        kdsMakeCreateDto.setRemark(orderMaster.getOrderRemark());
        // The table name wins when it is non-empty. With a null name and tableBrand A3, A3 is
        // sent.
        String tableName = orderSale.getTableName();
        kdsMakeCreateDto.setTableBrand(
                StringUtils.isEmpty(tableName) ? orderSale.getTableBrand() : tableName);
        kdsMakeCreateDto.setWorkDate(orderMaster.getWorkDate());
        kdsMakeCreateDto.setMemberName(orderSale.getMemberName());
        kdsMakeCreateDto.setLinkPhone(orderMaster.getUserPhone());
        kdsMakeCreateDto.setOperatorType(operatorType);
        return kdsMakeCreateDto;
    }

    /**
     * 创建制作单List
     * @param orderDetailList orderDetailList
     * @param orgName 门店名称
     * @return List<KdsMakeDetailCreateDto>
     */
    private List<KdsMakeDetailCreateDto> createMakeDetailList(List<OrderDetail> orderDetailList, String orgName) {

        // A null or empty detail list gives an empty result; otherwise each detail yields one DTO,
        // in order.
        List<KdsMakeDetailCreateDto> makeDetailCreateDtoList = Lists.newArrayList();
        for (OrderDetail orderDetail : CollectionUtils.emptyIfNull(orderDetailList)) {

            // The offline category id is sent twice, as categoryId and as offlineCategoryId.
            Long typeCode = orderDetail.getOfflineCategoryId();
            Long secondCategoryId = orderDetail.getSecondCategoryId();
            KdsMakeDetailCreateDto kdsMakeDetailCreate = new KdsMakeDetailCreateDto();
            kdsMakeDetailCreate.setGroupId(orderDetail.getGroupId());
            kdsMakeDetailCreate.setCategoryId(typeCode);
            kdsMakeDetailCreate.setCategoryName(orderDetail.getOfflineCategoryName());
            kdsMakeDetailCreate.setDetailRemark(orderDetail.getDetailRemark());
            kdsMakeDetailCreate.setFirstCategoryId(orderDetail.getFirstCategoryId());
            kdsMakeDetailCreate.setFirstCategoryName(orderDetail.getFirstCategoryName());
            kdsMakeDetailCreate.setFixingsRelationId(orderDetail.getFixingsRelationId());
            kdsMakeDetailCreate.setGoodsId(orderDetail.getGoodsId());
            kdsMakeDetailCreate.setGoodsName(orderDetail.getGoodsName());
            kdsMakeDetailCreate.setGoodsType(orderDetail.getGoodsType());
            kdsMakeDetailCreate.setGoodsCode(orderDetail.getGoodsCode());
            kdsMakeDetailCreate.setGoodsQty(orderDetail.getGoodsQty());
            kdsMakeDetailCreate.setOrgId(orderDetail.getOrgId());
            // orgName comes from the current org info passed in by the caller, while groupId and
            // orgId come from each detail.
            kdsMakeDetailCreate.setOrgName(orgName);
            kdsMakeDetailCreate.setMnemonicCode(orderDetail.getMnemonicCode());
            kdsMakeDetailCreate.setOrderNo(orderDetail.getOrderNo());
            kdsMakeDetailCreate.setOfflineCategoryId(typeCode);
            kdsMakeDetailCreate.setOfflineCategoryName(orderDetail.getOfflineCategoryName());
            kdsMakeDetailCreate.setOrderDetailId(orderDetail.getDetailId());
            kdsMakeDetailCreate.setPractice(orderDetail.getPractice());
            // The detail's relationGoodsDetailId is sent as packageRelationId. buildRefundList
            // uses the same field to look up a set-meal child's parent.
            kdsMakeDetailCreate.setPackageRelationId(orderDetail.getRelationGoodsDetailId());
            kdsMakeDetailCreate.setSaleUnit(orderDetail.getSaleUnit());
            kdsMakeDetailCreate.setSpecs(orderDetail.getSpecs());
            kdsMakeDetailCreate.setSecondCategoryId(secondCategoryId);
            kdsMakeDetailCreate.setSecondCategoryName(orderDetail.getSecondCategoryName());
            kdsMakeDetailCreate.setSkuCode(orderDetail.getSkuCode());
            kdsMakeDetailCreate.setSkuId(orderDetail.getSkuId());
            kdsMakeDetailCreate.setWorkDate(orderDetail.getWorkDate());
            // The detail's makeStatus is sent as tagStatus.
            kdsMakeDetailCreate.setTagStatus(orderDetail.getMakeStatus());
            kdsMakeDetailCreate.setEnableCombinationPriceAutoCalculation(orderDetail.getEnableCombinationPriceAutoCalculation());
            // A null batch number becomes 0; any other value is narrowed to int.
            kdsMakeDetailCreate.setGoodsBatchNo(orderDetail.getGoodsBatchNo() == null ? 0 : orderDetail.getGoodsBatchNo().intValue());
            kdsMakeDetailCreate.setIsGift(orderDetail.getIsGift());
            kdsMakeDetailCreate.setIsWeigh(orderDetail.getIsWeigh());
            // A null print-sort value is left unset on the make detail.
            if (orderDetail.getCategoryPrintSort() != null) {
                kdsMakeDetailCreate.setOfflineCategorySort(orderDetail.getCategoryPrintSort().intValue());
            }
            if (orderDetail.getSecondCategoryPrintSort() != null) {
                kdsMakeDetailCreate.setOfflineSecondCategorySort(orderDetail.getSecondCategoryPrintSort().intValue());
            }
            makeDetailCreateDtoList.add(kdsMakeDetailCreate);
        }
        return makeDetailCreateDtoList;
    }

    /**
     * 通知修改作菜单信息 更换桌位
     *
     * @param table table
     * @param tableBrand tableBrand
     * @param oldOrderMaster oldOrderMaster
     */
    public void noticeKdsMakeUpdateForChangeTable(TableInfo table, String tableBrand, OrderMaster oldOrderMaster) {
        // This notice has no useKDS check and no try, so a manager failure reaches the caller.
        // Group and org come from the passed table, and updateBy comes from the current request
        // user.
        UserInfo userInfo = RequestContext.getUser();
        String orderNo = oldOrderMaster.getOrderNo();
        KdsMakeUpdateDto kdsMakeUpdateDto = new KdsMakeUpdateDto();
        kdsMakeUpdateDto.setOrderNo(orderNo);
        kdsMakeUpdateDto.setGroupId(table.getGroupId());
        kdsMakeUpdateDto.setOrgId(table.getOrgId());
        kdsMakeUpdateDto.setTableBrand(tableBrand);
        // The title carries the table's name, while tableBrand is the string passed in.
        kdsMakeUpdateDto.setTitle(table.getTableName());
        kdsMakeUpdateDto.setUpdateBy(userInfo.getUserName());
        String remark = oldOrderMaster.getRemark();
        //取备注首段中倒数第二项作为订单备注
        if (StringUtils.isNotEmpty(remark)) {
            // Only the first ';' segment is used, and its second-to-last ',' item becomes the
            // order remark. For example, "x,y,z;w" gives "y". That segment needs at least two
            // items.
            String orderRemarkStr = remark.split(";")[0];
            String[] orderRemarkStrs = orderRemarkStr.split(",");
            kdsMakeUpdateDto.setOrderRemark(orderRemarkStrs[orderRemarkStrs.length - 2]);
        }

        kdsMakeUpdateManager.updateMake(kdsMakeUpdateDto);
    }

    /**
     * 通知KDS屏订单更新 订单备注
     * @param orderMaster orderMaster
     * @param remark remark
     */
    public void noticeKdsMakeUpdateForOrderRemark(OrderMaster orderMaster, String remark) {
        // Sets remark, whereas the table-change notice fills orderRemark. Group, org and order
        // number come from the passed order. Like the table change, this has no useKDS check and
        // no try.
        UserInfo userInfo = RequestContext.getUser();
        KdsMakeUpdateDto kdsMakeUpdateDto = new KdsMakeUpdateDto();
        kdsMakeUpdateDto.setGroupId(orderMaster.getGroupId());
        kdsMakeUpdateDto.setOrgId(orderMaster.getOrgId());
        kdsMakeUpdateDto.setOrderNo(orderMaster.getOrderNo());
        kdsMakeUpdateDto.setRemark(remark);
        kdsMakeUpdateDto.setUpdateBy(userInfo.getUserName());
        kdsMakeUpdateManager.updateMake(kdsMakeUpdateDto);

    }
}
