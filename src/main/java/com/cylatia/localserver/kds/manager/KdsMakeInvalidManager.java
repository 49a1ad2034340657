/*
 * Voids kitchen-display make details when items of an order are refunded, then prints refund
 * tickets and pushes a websocket message to KDS clients. makeInvalid loads the make order and its
 * details and decides which details are discarded, reduced or re-linked. It writes all of those
 * changes and their return tags through one gateway call, then passes the discarded and refunded
 * details to noticeRefund. noticeRefund groups them by pickup window and asks getNoticeScreenList
 * which screen types along the configured flow must be told. It then calls noticeOrderRefund,
 * which finds each matching screen, checks its print setting and sends the refund ticket. The
 * spec, side-dish and set-meal passes in makeInvalid share and shrink one working list of details,
 * so the order of those passes matters.
 */
package com.cylatia.localserver.kds.manager;

import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.cylatia.kaci.base.domain.YesOrNoEnum;
import com.cylatia.localserver.biz.common.bean.kds.KDSScreenParamVO;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.manager.OrderDetailManager;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.ScreenDetail;
import com.cylatia.localserver.dao.po.ScreenDetailAllotScope;
import com.cylatia.localserver.dao.po.ScreenMakeDetail;
import com.cylatia.localserver.dao.po.kds.KDSMakeGetQuery;
import com.cylatia.localserver.dao.po.kds.KDSScreenMakeQuery;
import com.cylatia.localserver.dao.po.kds.ScreenDetailQuery;
import com.cylatia.localserver.kds.convert.ScreenMakeDetailConvert;
import com.cylatia.localserver.kds.dto.KdsMakeInvalidDto;
import com.cylatia.localserver.kds.dto.KdsMakeInvalidGoodsDto;
import com.cylatia.localserver.kds.dto.QueryKdsParamDto;
import com.cylatia.localserver.kds.enums.MakeDetailTagEnum;
import com.cylatia.localserver.kds.gateway.ScreenDetailGateway;
import com.cylatia.localserver.kds.gateway.ScreenMakeGateway;
import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import com.cylatia.localserver.kds.po.ScreenMakeDetailTagDo;
import com.cylatia.localserver.kds.po.ScreenMakeDo;
import com.cylatia.localserver.kds.po.wrapper.ScreenDetailWrapper;
import com.cylatia.localserver.kds.service.ScreenParamService;
import com.cylatia.localserver.kds.utils.KdsMakeDetailTagUtil;
import com.cylatia.localserver.kds.utils.KdsMakeUtil;
import com.cylatia.localserver.kds.vo.KdsOrderScreenMakeDetailVo;
import com.cylatia.localserver.kds.vo.KdsOrderScreenMakeVo;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.convert.PrintOrderDetailConvert;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.print.service.PrintCacheQueryService;
import com.cylatia.localserver.print.service.PrintService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fields hold only collaborators. All per-call data lives in local variables and in the DTOs
 * passed in.
 */
public class KdsMakeInvalidManager extends KDSBaseQueryManager {

    private static final Logger log = LoggerFactory.getLogger(KdsMakeInvalidManager.class);

    /**
     * Each collaborator is looked up from PosContext while the instance is being constructed.
     * Those beans must therefore be available before this manager is created.
     */
    private final ScreenDetailGateway screenDetailGateway = PosContext.getBean(ScreenDetailGateway.class);

    private final KdsParamSdkManager kdsParamSdkManager = PosContext.getBean(KdsParamSdkManager.class);

    private final ScreenMakeGateway screenMakeGateway = PosContext.getBean(ScreenMakeGateway.class);

    private final PrintService printService = PosContext.getBean(PrintService.class);

    private final OrderDetailManager orderDetailManager = PosContext.getBean(OrderDetailManager.class);

    private final PrintCacheQueryService printCacheQueryService =
        PosContext.getBean(PrintCacheQueryService.class);

    private final ScreenParamService screenParamService = PosContext.getBean(
        ScreenParamService.class);

    /**
     * DAO singleton. It is used only by queryMakeDetailBySourceOrderDetailIdByFirst, which checks
     * the make detail's current screen before a refund line is printed.
     */
    private final ScreenMakeDetailDao screenMakeDetailDao =
        ScreenMakeDetailDao.getInstance();

    /**
     * 通知退菜
     */
    public void noticeOrderRefund(Integer kdsType, KdsOrderScreenMakeVo kdsOrderScreenMakeVo,
        KdsMakeInvalidDto kdsMakeInvalidDto) {
        // 到了哪些屏会打印一张退菜小票
        List<String> noticeList = kdsOrderScreenMakeVo.getNoticeList();
        // Each entry has the form "windowId-screenType", built by noticeRefund. For example,
        // "12-3" gives kdsParamId 12 and screenType 3. An entry without a dash or with non-numeric
        // parts throws here, and noticeRefund's catch absorbs it. After all entries are handled,
        // one websocket message is sent on tp_kds_make_message, whether or not any ticket was
        // printed.
        for (String s : noticeList) {
            //取点餐屏id
            Long kdsParamId = Long.parseLong(s.split("-")[0]);
            //取屏类型
            Integer screenType = Integer.parseInt(s.split("-")[1]);
            //查询kdsParamId下面屏
            List<ScreenDetailAllotScope> screenDetailAllotScopeList =
                printCacheQueryService.queryAllotScopeList(kdsMakeInvalidDto.getGroupId(), kdsParamId);
            // The window id is used as the allot key. A window with no allot scopes produces no
            // ticket, but it still counts toward the websocket message sent at the end.
            if (CollectionUtils.isEmpty(screenDetailAllotScopeList)) {
                continue;
            }
            for (ScreenDetailAllotScope screenDetailAllotScope : screenDetailAllotScopeList) {
                Long detailId = screenDetailAllotScope.getDetailId();
                ScreenDetail screenDetail =
                    printCacheQueryService.queryScreenDetailByDetailId(detailId);
                // Only screens whose type equals the type in the entry print. So "12-3" prints
                // only on type-3 screens allotted to window 12, and a detail id with no screen
                // record is skipped.
                if (screenDetail == null || !screenDetail.getScreenType().equals(screenType)) {
                    continue;
                }
                // 查询屏幕参数
                KDSScreenParamVO kdsScreenParamVo =
                    KdsMakeUtil.getKdsScreenParamVo(screenType, screenParamService.queryKdsParam(
                        kdsParamId,
                        detailId));
                if (kdsScreenParamVo == null) {
                    continue;
                }
                // 判断是否打印小票类型不为2,3的过滤掉
                if (!StringUtils.equalsAny(kdsScreenParamVo.getPosBeAlonePrintConfig(), "2", "3")) {
                    // Only a print config of "2" or "3" lets a screen print the refund ticket. Any
                    // other value, including null, skips this screen.
                    log.warn("当前屏幕设置不打印退菜单.");
                    continue;
                }
                // 获取退菜信息
                List<KdsMakeInvalidGoodsDto> refundSkuList =
                    kdsMakeInvalidDto.getRefundSkuList();
                // A new request is built for each screen that passes the checks, so each screen
                // gets its own ticket. actionBy is taken from the user of the current request
                // context.
                BillPrintRequest billPrintRequest = new BillPrintRequest();
                billPrintRequest.setTicketType(PrintTicketTypeEnum.REFUND.getType());
                billPrintRequest.setOrderNo(kdsMakeInvalidDto.getOrderNo());
                billPrintRequest.setClientType(ClientTypeEnum.WIN_KDS.getType());
                billPrintRequest.setActionBy(RequestContext.getUser().getUserName());
                List<PrintOrderDetail> refundDetails = new ArrayList<>();
                // 遍历退菜sku
                for (KdsMakeInvalidGoodsDto refundDetail : refundSkuList) {
                    // The refund sku's detailId is the source order detail id. It is used both to
                    // find the make detail and to load the order detail that is printed.
                    Long sourceOrderDetailId = refundDetail.getDetailId();
                    // 查询制作单详情信息
                    ScreenMakeDetail screenMakeDetail =
                        queryMakeDetailBySourceOrderDetailIdByFirst(kdsMakeInvalidDto,
                            sourceOrderDetailId);
                    // 如果不等于到达的刷屏值时跳过
                    if (screenMakeDetail == null || !screenMakeDetail.getCurrentScreen().equals(screenType)) {
                        continue;
                    }
                    // 查询订单详情
                    OrderDetail orderDetail =
                        orderDetailManager.getOrderDetailByDetailId(sourceOrderDetailId);
                    // A refund line is printed on this screen only when the first make detail for
                    // that order line currently sits on the same screen type and the order detail
                    // still exists. Otherwise the line is dropped from this ticket only.
                    if (orderDetail == null) {
                        continue;
                    }
                    // The loaded order detail's quantity is overwritten with the refunded
                    // quantity, so the ticket shows only what was refunded. This object is only
                    // converted for printing here and is not saved back.
                    orderDetail.setGoodsQty(refundDetail.getQty());
                    PrintOrderDetail printDetail =
                        PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(
                            orderDetail);
                    // 设置退菜标记
                    printDetail.setIsRefundGoods(YesOrNoEnum.YES.getValue());
                    printDetail.setRefundGoodsReason(refundDetail.getRefundGoodsReason());
                    printDetail.setRefundTime(refundDetail.getRefundTime());
                    printDetail.setRefundBy(refundDetail.getRefundBy());
                    refundDetails.add(printDetail);
                }
                // The print call is made for every screen that passed the checks, even when no
                // refund line matched and the list is empty.
                billPrintRequest.setOrderDetails(refundDetails);
                // 打印退菜单
                printService.printTicketByTicketType(billPrintRequest);
            }
        }
        // 发送退菜消息到websocket客户端
        WsServerManager.sendTopicMsg("tp_kds_make_message",
            JSONObject.toJSONString(
                PushMessage.createKdsMakeMessage(kdsOrderScreenMakeVo, kdsType)));
    }

    /**
     * Returns the first make detail the DAO gives back for one source order detail, limited to the
     * DTO's group and org. A SQLException is logged and treated as no match, so callers only need
     * to handle null.
     */
    private ScreenMakeDetail queryMakeDetailBySourceOrderDetailIdByFirst(
        KdsMakeInvalidDto kdsMakeInvalidDto,
        Long sourceOrderDetailId) {
        // 查询制作单详情
        KDSScreenMakeQuery kdsScreenMakeQuery = new KDSScreenMakeQuery();
        kdsScreenMakeQuery.setOrderDetailIds(Lists.newArrayList(sourceOrderDetailId));
        kdsScreenMakeQuery.setGroupId(kdsMakeInvalidDto.getGroupId());
        kdsScreenMakeQuery.setOrgId(kdsMakeInvalidDto.getOrgId());
        ScreenMakeDetail result = null;
        List<ScreenMakeDetail> screenMakeDetails = null;
        try {
            screenMakeDetails =
                screenMakeDetailDao.queryMakeDetailBySourceOrderDetailId(kdsScreenMakeQuery);
        } catch (SQLException e) {
            log.error("根据sourceDetailId查询异常", e);
        }
        // The result is null both when the query failed and when it found no rows.
        if (CollectionUtils.isNotEmpty(screenMakeDetails)) {
            result = screenMakeDetails.get(0);
        }
        return result;
    }

    /**
     * Makes one SDK call per pickup window id, keyed by that id, so that getNoticeScreenList can
     * read each window's flow and display settings. An empty id set gives an empty map.
     */
    private Map<Long, QueryKDSParamVO> getKdsParamMap(Long groupId, Long orgId,
        Set<Long> pickupWindowId) {
        Map<Long, QueryKDSParamVO> kdsParamVOMap = new HashMap<>();
        for (Long windowId : pickupWindowId) {
            QueryKdsParamDto queryKdsParamDto = new QueryKdsParamDto();
            queryKdsParamDto.setGroupId(groupId);
            queryKdsParamDto.setOrgId(orgId);
            queryKdsParamDto.setAllotId(windowId);
            kdsParamVOMap.put(windowId, kdsParamSdkManager.queryKdsParam(queryKdsParamDto));
        }
        return kdsParamVOMap;
    }

    /**
     * Entry point for voiding a make order or part of it. It loads the make and its details,
     * collects the details to discard into result, reduced splits and re-linked details into
     * updateScreenMakeDetail, and partial refund copies into refundScreenMakeDetails. It then
     * writes them all at once and sends the notifications.
     */
    public void makeInvalid(KdsMakeInvalidDto dto) {
        KDSMakeGetQuery kdsMakeGetQuery = new KDSMakeGetQuery();
        kdsMakeGetQuery.setGroupId(dto.getGroupId());
        kdsMakeGetQuery.setOrgId(dto.getOrgId());
        kdsMakeGetQuery.setOrderNo(dto.getOrderNo());
        ScreenMakeDo smd = screenMakeGateway.queryMakeByOrderNo(kdsMakeGetQuery);
        // With no make order for this order number, nothing is updated and no ticket or websocket
        // message is sent.
        if (smd == null) {
            log.warn("制作单不存在. orderNo={}", dto.getOrderNo());
            return;
        }
        // 查询制作单的所有明细
        kdsMakeGetQuery.setMakeId(smd.getMakeId());
        // Carries only the id and the fields to change. Make status is filled in later, only when
        // the whole make ends up discarded.
        ScreenMakeDo toUpdateSmd = new ScreenMakeDo();
        toUpdateSmd.setId(smd.getId());
        toUpdateSmd.setUpdateTime(TimeUtil.currentTimeDT());
        toUpdateSmd.setUpdateBy(dto.getUpdateBy());
        List<ScreenMakeDetailDo> screenMakeDetails =
            screenMakeGateway.queryMakeDetailByMakeId(kdsMakeGetQuery);
        // Captured before the passes below remove details from the working list. At the end, the
        // whole make is discarded only if the number of discarded ids reaches this original count.
        int detailSize = screenMakeDetails.size();
        // 待废弃的制作单明细
        List<ScreenMakeDetailDo> result = new ArrayList<>();
        // 更新 制作单详情数量
        List<ScreenMakeDetailDo> updateScreenMakeDetail = new ArrayList<>();
        // 填充退款信息， 用于通知退款[包括但不限于打印单据]
        List<ScreenMakeDetailDo> refundScreenMakeDetails = new ArrayList<>();
        // Only an isAllRefund value of 1 discards every detail outright. Null and every other
        // value go through the item-by-item spec, side-dish and set-meal passes.
        if (dto.getIsAllRefund() != null && dto.getIsAllRefund() == 1) {
            toUpdateSmd.setMakeStatus(MakeStatusEnum.DISCARD.getCode());
            result.addAll(screenMakeDetails);
        } else {
            // 获取退菜规格sku
            Collection<KdsMakeInvalidGoodsDto> refundSpecSkuList = CollectionUtils.emptyIfNull(
                dto.getRefundSkuList().stream()
                    .filter(kdsMakeInvalidSkuDto -> GoodsTypeEnum.isSpec(
                        kdsMakeInvalidSkuDto.getGoodsType()))
                    .collect(Collectors.toList())
            );
            // 逐个规格处理退菜
            for (KdsMakeInvalidGoodsDto refundSpec : refundSpecSkuList) {
                // 查询当前可以制作中的商品规格
                List<ScreenMakeDetailDo> pendingMakeDetails =
                    screenMakeDetails.stream()
                        .filter(screenMakeDetail -> GoodsTypeEnum.isSpec(
                            screenMakeDetail.getGoodsType()))
                        .filter(screenMakeDetail -> Objects.equals(
                            screenMakeDetail.getSourceOrderDetailId(),
                            refundSpec.getDetailId()))
                        // 过滤掉虚拟的商品
                        .filter(screenMakeDetail -> YesOrNoEnum.NO.getValue() == screenMakeDetail.getIsVirtual().intValue())
                        .sorted(Comparator.comparing(ScreenMakeDetailDo::getMakeScreenStatus)
                            .thenComparing(ScreenMakeDetailDo::getOutScreenStatus)
                            .thenComparing(ScreenMakeDetailDo::getGoodsQty))
                        .collect(Collectors.toList());
                // 当前有退菜可以作废的商品
                BigDecimal refuseNum = refundSpec.getQty();
                // Candidates are non-virtual spec details of this order line, sorted ascending by
                // make-screen status, then out-screen status, then quantity. Lower statuses and
                // smaller quantities are used up first. refuseNum holds how much of the refund is
                // still left to place.
                List<ScreenMakeDetailDo> refuseProductMakeDetailList = Lists.newArrayList();
                // 退还最小制作明细单的附属品信息
                List<ScreenMakeDetailDo> removeRefuseProductAttachedDtoList = Lists.newArrayList();
                // 逐个处理制作单详情
                for (ScreenMakeDetailDo pendingMakeDetail : pendingMakeDetails) {
                    // Worked case: a refund of 3 against candidates with quantities 2 and 5. The
                    // first gives remain -1, so it is fully discarded and refuseNum becomes 1. The
                    // second gives remain 4, so it is kept with quantity 4 and a refund copy of 1
                    // is recorded, and refuseNum becomes 0.
                    BigDecimal planQty = pendingMakeDetail.getGoodsQty();
                    // 先处理当前sku退菜
                    if (refuseNum.compareTo(BigDecimal.ZERO) > 0) {
                        // 处理制作单
                        ScreenMakeDetailDo split =
                            ScreenMakeDetailConvert.INSTANCE.copyProperties(pendingMakeDetail);
                        // 更新非拆分的制作单
                        BigDecimal remain = planQty.subtract(refuseNum);
                        // A negative remainder is clamped to zero. That means this detail is fully
                        // used up and the rest of the refund moves on to the next candidate.
                        if (remain.compareTo(BigDecimal.ZERO) >= 0) {
                            split.setGoodsQty(remain);
                        } else {
                            split.setGoodsQty(BigDecimal.ZERO);
                        }
                        if (split.getGoodsQty().compareTo(BigDecimal.ZERO) == 0) {
                            // 等于归零，全部退菜，制作单全部废弃
                            // 更新为原来的商品数量
                            split.setGoodsQty(planQty);
                            // The split gets back its original quantity so that the discard and
                            // the return tag carry the full amount that was voided.
                            refuseProductMakeDetailList.add(split);
                            // Collects every detail in the working list that shares the discarded
                            // detail's sourceFixingsId, including that detail itself. They are
                            // re-linked only if a later candidate is reached after the refund is
                            // used up.
                            List<ScreenMakeDetailDo> relatedFixingDetail = screenMakeDetails.stream()
                                .filter(screenMakeDetail -> screenMakeDetail.getSourceFixingsId()
                                    .equals(split.getSourceFixingsId()))
                                .collect(Collectors.toList());
                            removeRefuseProductAttachedDtoList.addAll(relatedFixingDetail);
                            // Removing the detail from the working list keeps the later side-dish
                            // and set-meal passes and the parent lookup map from seeing it.
                            screenMakeDetails.remove(pendingMakeDetail);
                        } else {
                            // 更新制作单
                            updateScreenMakeDetail.add(split);
                            // 更新退款的制作单
                            ScreenMakeDetailDo refundScreenMakeDetail =
                                ScreenMakeDetailConvert.INSTANCE.copyProperties(pendingMakeDetail);
                            // The refund copy keeps the original detail's fields but holds only
                            // the quantity voided from it. It is used for notification only and is
                            // not written.
                            refundScreenMakeDetail.setGoodsQty(refuseNum);
                            refundScreenMakeDetails.add(refundScreenMakeDetail);
                        }
                        if (remain.compareTo(BigDecimal.ZERO) > 0) {
                            // When the detail outlasts the refund, the amount taken from it is
                            // refuseNum, so the subtraction below brings refuseNum to zero.
                            // Otherwise refuseNum drops by the detail's whole quantity.
                            planQty = refuseNum;
                        }
                        refuseNum = refuseNum.subtract(planQty);
                    } else {
                        // 跳出循环，所有的已经处理完毕
                        // 将关联的附属品的sourceFixingsId改为当前制作单的
                        if (CollectionUtils.isNotEmpty(removeRefuseProductAttachedDtoList)) {
                            // This is reached only when the refund is used up and another
                            // candidate remains. Attached details of the discarded ones are moved
                            // to that candidate's sourceFixingsId and queued for update. If no
                            // candidate remains, they keep their old link.
                            removeRefuseProductAttachedDtoList.forEach(attached -> attached.setSourceFixingsId(
                                pendingMakeDetail.getSourceFixingsId()));
                            updateScreenMakeDetail.addAll(removeRefuseProductAttachedDtoList);
                        }
                        break;
                    }
                }
                // 加入待废弃列表
                result.addAll(refuseProductMakeDetailList);
            }
            // 获取退菜加料sku
            List<KdsMakeInvalidGoodsDto> refundSideDishSkuList = dto.getRefundSkuList().stream()
                .filter(kdsMakeInvalidSkuDto -> GoodsTypeEnum.isSideDish(
                    kdsMakeInvalidSkuDto.getGoodsType()))
                .collect(Collectors.toList());
            // 为了查询父类信息
            Map<Long, ScreenMakeDetailDo> sourceOrderDetailMap =
                screenMakeDetails.stream()
                    .collect(Collectors.toMap(ScreenMakeDetailDo::getOrderDetailId,
                        Function.identity()));
            // sourceOrderDetailMap is built from the working list after the spec pass, keyed by
            // orderDetailId. Details removed by the spec pass cannot be found as parents, and
            // duplicate orderDetailIds make toMap throw IllegalStateException. Removals later in
            // this pass do not update the map.
            for (KdsMakeInvalidGoodsDto refundSideDishSku : refundSideDishSkuList) {
                // 查询符合的加料
                List<ScreenMakeDetailDo> pendingMakeDetails =
                    screenMakeDetails.stream()
                        .filter(screenMakeDetail -> GoodsTypeEnum.isSideDish(
                            screenMakeDetail.getGoodsType()))
                        .filter(screenMakeDetail -> Objects.equals(
                            screenMakeDetail.getSourceOrderDetailId(),
                            refundSideDishSku.getDetailId()))
                        .sorted(Comparator.comparing(ScreenMakeDetailDo::getMakeScreenStatus)
                            .thenComparing(ScreenMakeDetailDo::getOutScreenStatus)
                            .thenComparing(ScreenMakeDetailDo::getGoodsQty))
                        .collect(Collectors.toList());
                // Unlike specs and set-meal items, side dishes are not filtered by the virtual
                // flag. They use the same status-then-quantity order and the same quantity
                // arithmetic.
                BigDecimal refuseNum = refundSideDishSku.getQty();
                for (ScreenMakeDetailDo makeDetailDo : pendingMakeDetails) {
                    BigDecimal planQty = makeDetailDo.getGoodsQty();
                    // Stops once the refund is used up. There is no re-linking step in this pass.
                    if (refuseNum.compareTo(BigDecimal.ZERO) <= 0) {
                        break;
                    }
                    // 查询父类信息，来确认是否父类可作废
                    ScreenMakeDetailDo parent = sourceOrderDetailMap.get(
                        makeDetailDo.getFixingsRelationId());
                    // 拆分出剩余数量的制作单
                    ScreenMakeDetailDo split =
                        ScreenMakeDetailConvert.INSTANCE.copyProperties(makeDetailDo);
                    // The parent is looked up through fixingsRelationId. It is needed only when
                    // this side dish is fully discarded.
                    BigDecimal remain = planQty.subtract(refuseNum);
                    if (remain.compareTo(BigDecimal.ZERO) >= 0) {
                        split.setGoodsQty(remain);
                    } else {
                        split.setGoodsQty(BigDecimal.ZERO);
                    }
                    // 等于归零，全部退菜，制作单全部废弃
                    if (split.getGoodsQty().compareTo(BigDecimal.ZERO) == 0) {
                        split.setGoodsQty(planQty);
                        result.add(split);
                        // 判断父类是否需要废弃
                        if (parent != null && parent.getIsVirtual().equals(YesOrNoEnum.YES.getValue())) {
                            updateScreenMakeDetail.add(parent);
                            Long packageId = parent.getPackageRelationId();
                            if (packageId != null && packageId > 0) {
                                // 虚拟商品往上找组合
                                ScreenMakeDetailDo mealDo =
                                    sourceOrderDetailMap.get(packageId);
                                if (mealDo != null) {
                                    result.add(mealDo);
                                }
                            }
                            result.add(parent);
                        }
                        screenMakeDetails.remove(makeDetailDo);
                    } else {
                        // 更新制作单, 与退款制作单
                        updateScreenMakeDetail.add(split);
                        ScreenMakeDetailDo refundScreenMakeDetail =
                            ScreenMakeDetailConvert.INSTANCE.copyProperties(makeDetailDo);
                        // Partial case: the split keeps the rest of the quantity and the refund
                        // copy records the refunded part, as in the spec pass.
                        refundScreenMakeDetail.setGoodsQty(refuseNum);
                        refundScreenMakeDetails.add(refundScreenMakeDetail);
                    }
                    if (remain.compareTo(BigDecimal.ZERO) > 0) {
                        planQty = refuseNum;
                    }
                    refuseNum = refuseNum.subtract(planQty);
                }
            }
            // 获取退菜套餐内商品sku
            List<KdsMakeInvalidGoodsDto> refundSetMealDetailList =
                dto.getRefundSkuList().stream()
                    .filter(kdsMakeInvalidSkuDto -> GoodsTypeEnum.isSetMealDetail(
                        kdsMakeInvalidSkuDto.getGoodsType()))
                    .collect(Collectors.toList());
            // 退菜的套餐sku按明细id索引，用于扣减套餐的数量
            Map<Long, KdsMakeInvalidGoodsDto> refundSetMealMap = dto.getRefundSkuList().stream()
                .filter(kdsMakeInvalidSkuDto -> GoodsTypeEnum.isSetMeal(
                    kdsMakeInvalidSkuDto.getGoodsType()))
                .collect(Collectors.toMap(KdsMakeInvalidGoodsDto::getDetailId,
                    refundSku -> refundSku,
                    (before, after) -> before));
            // Tracks which parent set meals have already had their quantity reduced.
            // refundSetMealMap indexes the refunded set-meal skus by detail id and keeps the first
            // sku when an id repeats.
            Set<Long> reducedSetMealIds = new HashSet<>();
            for (KdsMakeInvalidGoodsDto removeSetMealDetail : refundSetMealDetailList) {
                BigDecimal refuseNum = removeSetMealDetail.getQty();
                List<ScreenMakeDetailDo> setMealRemoveDetailList =
                    screenMakeDetails
                        .stream()
                        .filter(screenMakeDetail -> GoodsTypeEnum.isSetMealDetail(
                            screenMakeDetail.getGoodsType()))
                        .filter(screenMakeDetail -> Objects.equals(
                            screenMakeDetail.getSourceOrderDetailId(),
                            removeSetMealDetail.getDetailId()))
                        // 过滤掉虚拟的商品
                        .filter(screenMakeDetail -> YesOrNoEnum.NO.getValue() == screenMakeDetail.getIsVirtual().intValue())
                        .sorted(Comparator.comparing(ScreenMakeDetailDo::getMakeScreenStatus)
                            .thenComparing(ScreenMakeDetailDo::getOutScreenStatus)
                            .thenComparing(ScreenMakeDetailDo::getGoodsQty))
                        .collect(Collectors.toList());
                List<ScreenMakeDetailDo> removeSetMealTag = Lists.newArrayList();
                for (ScreenMakeDetailDo removeSetMeal : setMealRemoveDetailList) {
                    // The parent set meal is found through packageRelationId among the details
                    // still in the map. It can be null, for example when the parent was already
                    // removed by the spec pass.
                    BigDecimal planQty = removeSetMeal.getGoodsQty();
                    ScreenMakeDetailDo parentSetMeal =
                        sourceOrderDetailMap.get(removeSetMeal.getPackageRelationId());
                    // The parent set meal is shared through the map, so its refunded quantity
                    // is subtracted only once per set meal across all details and refunded
                    // items.
                    if (parentSetMeal != null) {
                        KdsMakeInvalidGoodsDto setMealRemoveSku =
                            refundSetMealMap.get(parentSetMeal.getSourceOrderDetailId());
                        // This runs for every visited candidate before the refuseNum check. For
                        // example, a parent of quantity 2 whose set-meal refund is 1 drops to 1 on
                        // the first visit and is left alone afterwards.
                        if (setMealRemoveSku != null
                            && reducedSetMealIds.add(parentSetMeal.getOrderDetailId())) {
                            parentSetMeal.setGoodsQty(
                                parentSetMeal.getGoodsQty().subtract(setMealRemoveSku.getQty()));
                        }
                    }
                    if (refuseNum.compareTo(BigDecimal.ZERO) > 0) {
                        ScreenMakeDetailDo split =
                            ScreenMakeDetailConvert.INSTANCE.copyProperties(removeSetMeal);
                        // 更新非拆分的制作单
                        BigDecimal remain = planQty.subtract(refuseNum);
                        if (remain.compareTo(BigDecimal.ZERO) >= 0) {
                            split.setGoodsQty(remain);
                        } else {
                            split.setGoodsQty(BigDecimal.ZERO);
                        }
                        if (split.getGoodsQty().compareTo(BigDecimal.ZERO) == 0) {
                            // 恢复到之前的数量
                            split.setGoodsQty(planQty);
                            // 废弃该明细及所属套餐
                            result.add(split);
                            // A fully refunded set-meal item discards its parent set meal along
                            // with it, when the parent is still among the make's details.
                            if (parentSetMeal != null) {
                                result.add(parentSetMeal);
                            }
                            // 关联的套餐销售项。
                            List<ScreenMakeDetailDo> relatedFixingDetail = screenMakeDetails.stream()
                                .filter(screenMakeDetail -> screenMakeDetail.getSourceFixingsId()
                                    .equals(split.getSourceFixingsId()))
                                .filter(screenMakeDetail -> screenMakeDetail.getSourceRelationId()
                                    .equals(split.getSourceRelationId()))
                                .filter(screenMakeDetail -> screenMakeDetail.getSourcePackageId()
                                    .equals(split.getSourcePackageId()))
                                .filter(screenMakeDetail -> screenMakeDetail.getSourcePartitionId()
                                    .equals(split.getSourcePartitionId()))
                                .collect(Collectors.toList());
                            // Related items must match the consumed item on all four source ids
                            // (fixings, relation, package and partition). This list includes the
                            // consumed item itself.
                            removeSetMealTag.addAll(relatedFixingDetail);
                            // Removal keeps the consumed item from being matched again by a later
                            // set-meal refund sku.
                            screenMakeDetails.remove(removeSetMeal);
                        } else {
                            // 更新制作单
                            if (parentSetMeal != null) {
                                // Partial case: the parent, possibly with its quantity already
                                // reduced above, is queued both for update and for the refund
                                // notice alongside the split and the refund copy. It may appear
                                // several times if several items share it.
                                updateScreenMakeDetail.add(parentSetMeal);
                            }
                            updateScreenMakeDetail.add(split);
                            // 更新退款的制作单
                            ScreenMakeDetailDo refundScreenMakeDetail =
                                ScreenMakeDetailConvert.INSTANCE.copyProperties(removeSetMeal);
                            refundScreenMakeDetail.setGoodsQty(refuseNum);
                            if (parentSetMeal != null) {
                                refundScreenMakeDetails.add(parentSetMeal);
                            }
                            refundScreenMakeDetails.add(refundScreenMakeDetail);
                        }
                        if (remain.compareTo(BigDecimal.ZERO) > 0) {
                            planQty = refuseNum;
                        }
                        refuseNum = refuseNum.subtract(planQty);
                    } else {
                        // 跳出循环，所有的已经处理完毕
                        // 将关联的销售项改挂到当前制作单
                        if (CollectionUtils.isNotEmpty(removeSetMealTag)) {
                            // Related items are moved to this untouched candidate's fixings,
                            // relation and partition ids. Their package id is left as it was.
                            removeSetMealTag.forEach(related -> {
                                related.setSourceFixingsId(removeSetMeal.getSourceFixingsId());
                                related.setSourceRelationId(removeSetMeal.getSourceRelationId());
                                related.setSourcePartitionId(removeSetMeal.getSourcePartitionId());
                            });
                            updateScreenMakeDetail.addAll(removeSetMealTag);
                        }
                        break;
                    }
                }
            }
        }
        // 退菜标签
        List<ScreenMakeDetailTagDo> updateScreenMakeDetailTag = new ArrayList<>();
        // Each entry in result gets a minimal update carrying only its id and DISCARD status, and
        // a RETURN tag built from the full detail. Duplicate entries produce duplicate updates and
        // tags. The make's update time is refreshed on each iteration.
        for (ScreenMakeDetailDo screenMakeDetailDo : result) {
            // 更新制作单详情状态
            ScreenMakeDetailDo updateScreenMakeDetailDo = new ScreenMakeDetailDo();
            updateScreenMakeDetailDo.setId(screenMakeDetailDo.getId());
            toUpdateSmd.setUpdateTime(TimeUtil.currentDateTime());
            toUpdateSmd.setUpdateBy(dto.getUpdateBy());
            updateScreenMakeDetailDo.setMakeStatus(MakeStatusEnum.DISCARD.getCode());
            updateScreenMakeDetail.add(updateScreenMakeDetailDo);
            // 更新制作单详情标签
            ScreenMakeDetailTagDo screenMakeDetailTagDo = LsBeanUtil.toBean(screenMakeDetailDo,
                ScreenMakeDetailTagDo.class);
            KdsMakeDetailTagUtil.setTagInfo(MakeDetailTagEnum.RETURN, screenMakeDetailTagDo);
            updateScreenMakeDetailTag.add(screenMakeDetailTagDo);
        }
        // 统计已废弃的明细
        List<ScreenMakeDetailDo> discard =
            updateScreenMakeDetail.stream()
                .filter(screenMakeDetail -> screenMakeDetail.getMakeStatus()
                    .equals(MakeStatusEnum.DISCARD.getCode()))
                .collect(Collectors.toList());
        // 全部明细废弃时制作单也废弃
        if (discard.stream().map(ScreenMakeDetailDo::getId).distinct().count() == detailSize) {
            // Counts distinct ids among queued updates whose status is DISCARD, and discards the
            // make when that count equals the original detail count. For example, with three
            // original details, discarding all three ids marks the whole make DISCARD; discarding
            // two does not.
            toUpdateSmd.setMakeStatus(MakeStatusEnum.DISCARD.getCode());
        }
        // All detail updates, tags and the make change go through one gateway call.
        log.info("废弃制作单：{}", BaseUtil.toJSONString(updateScreenMakeDetail));
        screenMakeGateway.updateScreenMakeAndTag(toUpdateSmd, updateScreenMakeDetail,
            updateScreenMakeDetailTag);
        // Refund copies are added only after the write, so they get no DISCARD update or tag. They
        // are only reported to the notification step together with the discarded details.
        result.addAll(refundScreenMakeDetails);
        // noticeRefund catches every exception. A failure there does not undo the changes already
        // written.
        noticeRefund(dto, smd, result);
        log.info("制作单废弃完成");
    }

    /**
     * 通知退菜打印
     */
    private void noticeRefund(KdsMakeInvalidDto dto, ScreenMakeDo smd,
        List<ScreenMakeDetailDo> result) {
        // Any error raised while building or sending notices, including parse errors in
        // noticeOrderRefund, is logged and swallowed.
        try {
            // 制作单通用
            KdsOrderScreenMakeVo kdsOrderScreenMakeVo =
                LsBeanUtil.toBean(smd, KdsOrderScreenMakeVo.class);
            // A non-blank table brand replaces the pickup code, so the ticket and message show the
            // table.
            if (StringUtils.isNotBlank(kdsOrderScreenMakeVo.getTableBrand())) {
                kdsOrderScreenMakeVo.setPickupCode(kdsOrderScreenMakeVo.getTableBrand());
            }
            // 只保留非虚拟的套餐子明细、规格和加料
            List<ScreenMakeDetailDo> filterSnsMakeDetailMakes =
                result.stream()
                    .filter(screenMakeDetailDo -> GoodsTypeEnum.isSetMealDetail(
                            screenMakeDetailDo.getGoodsType()) ||
                        GoodsTypeEnum.isSpec(screenMakeDetailDo.getGoodsType()) ||
                        GoodsTypeEnum.isSideDish(screenMakeDetailDo.getGoodsType()))
                    .filter(screenMakeDetailDo -> Objects.equals(
                        screenMakeDetailDo.getIsVirtual(), 0))
                    .collect(Collectors.toList());
            // 取点餐屏id
            Set<Long> pickupWindowIds = filterSnsMakeDetailMakes.stream()
                .map(ScreenMakeDetailDo::getPickupWindowId)
                .collect(Collectors.toSet());
            // Settings are loaded only for windows that appear among the filtered details.
            Map<Long, QueryKDSParamVO> kdsParamVOMap =
                getKdsParamMap(smd.getGroupId(), smd.getOrgId(), pickupWindowIds);
            // Null or 0 means a partial refund, which is notified per window with type 3. Any
            // other value goes to the all-refund branch with type 4.
            if (dto.getIsAllRefund() == null || dto.getIsAllRefund() == 0) {
                // 如果非全部退菜，收集点餐屏确认是发送到哪些屏幕，通知各屏幕部分退菜信息
                Map<Long, List<ScreenMakeDetailDo>> groupByWindowId = filterSnsMakeDetailMakes.stream()
                    .collect(
                        Collectors.groupingBy(ScreenMakeDetailDo::getPickupWindowId));
                // The same screen-make VO is reused for every window. Its detail list and notice
                // list are overwritten before each call to noticeOrderRefund, so each window gets
                // one notification built from its own details.
                groupByWindowId.forEach((pickupWindowId, values) -> {
                    List<KdsOrderScreenMakeDetailVo> kdsOrderScreenMakeDetailVos =
                        Lists.newArrayList();
                    // Several entries for the same source order detail, such as a discarded part
                    // and a refund copy, are merged into one display line taken from the first
                    // entry in the group.
                    Map<Long, List<ScreenMakeDetailDo>> mergeBySourceOrderDetailId = values.stream()
                        .collect(
                            Collectors.groupingBy(
                                ScreenMakeDetailDo::getSourceOrderDetailId));
                    mergeBySourceOrderDetailId.forEach((sourceOrderDetailId, value) -> {
                        ScreenMakeDetailDo screenMakeDetailDo = value.get(0);
                        KdsOrderScreenMakeDetailVo kdsOrderScreenMakeDetailVo =
                            LsBeanUtil.toBean(screenMakeDetailDo,
                                KdsOrderScreenMakeDetailVo.class);
                        kdsOrderScreenMakeDetailVos.add(kdsOrderScreenMakeDetailVo);
                    });
                    kdsOrderScreenMakeVo.setDetailVoList(kdsOrderScreenMakeDetailVos);
                    // 必须要经过的流程
                    List<Integer> noticeScreenList =
                        getNoticeScreenList(pickupWindowId, kdsParamVOMap, values,
                            dto);
                    // A set removes repeated screen types, which getNoticeScreenList can return
                    // more than once.
                    Set<String> toNoticeIds = new HashSet<>();
                    for (Integer screenId : noticeScreenList) {
                        toNoticeIds.add(pickupWindowId + "-" + screenId);
                    }
                    kdsOrderScreenMakeVo.setNoticeList(new ArrayList<>(toNoticeIds));
                    // 3部分退菜的
                    noticeOrderRefund(3, kdsOrderScreenMakeVo, dto);
                });
            } else {
                // All-refund case: one detail list covers every window, and a single type-4 notice
                // is sent after all windows are collected.
                List<KdsOrderScreenMakeDetailVo> kdsOrderScreenMakeDetailVos =
                    Lists.newArrayList();
                Map<Long, List<ScreenMakeDetailDo>> mergeBySourceOrderDetailId = filterSnsMakeDetailMakes.stream()
                    .collect(
                        Collectors.groupingBy(ScreenMakeDetailDo::getSourceOrderDetailId));
                mergeBySourceOrderDetailId.forEach((sourceOrderDetailId, value) -> {
                    ScreenMakeDetailDo screenMakeDetailDo = value.get(0);
                    KdsOrderScreenMakeDetailVo kdsOrderScreenMakeDetailVo =
                        LsBeanUtil.toBean(screenMakeDetailDo,
                            KdsOrderScreenMakeDetailVo.class);
                    kdsOrderScreenMakeDetailVos.add(kdsOrderScreenMakeDetailVo);
                });
                kdsOrderScreenMakeVo.setDetailVoList(kdsOrderScreenMakeDetailVos);
                // 如果全部退菜，按点餐屏收集要通知的屏幕，通知各屏幕退菜信息
                Set<String> toNoticeIds = new HashSet<>();
                // Grouping here uses the unfiltered result, so windows of virtual details and
                // other goods types are also asked for their notice screens.
                Map<Long, List<ScreenMakeDetailDo>> groupByWindowId = result.stream()
                    .collect(
                        Collectors.groupingBy(ScreenMakeDetailDo::getPickupWindowId));
                groupByWindowId.forEach((pickupWindowId, values) -> {
                    List<Integer> noticeScreenList =
                        getNoticeScreenList(pickupWindowId, kdsParamVOMap, values,
                            dto);
                    for (Integer screenId : noticeScreenList) {
                        toNoticeIds.add(pickupWindowId + "-" + screenId);
                    }
                    // The notice list is rebuilt from the growing set after each window, so the
                    // final list holds the screens of every window.
                    kdsOrderScreenMakeVo.setNoticeList(new ArrayList<>(toNoticeIds));
                });
                // 4全部退菜的
                noticeOrderRefund(4, kdsOrderScreenMakeVo, dto);
            }
        } catch (Exception e) {
            // The exception is only logged. The caller's database update has already been written
            // by this point.
            log.error("notice error ", e);
        }
    }

    /**
     * Loads every screen allotted to one pickup window within the group and org.
     * getNoticeScreenList uses it to find the screens of later flow types.
     */
    private List<ScreenDetailWrapper> queryScreenDetailByWindowId(Long groupId, Long orgId,
        Long pickupWindowId) {
        ScreenDetailQuery query = new ScreenDetailQuery();
        query.setGroupId(groupId);
        query.setOrgIdList(Lists.newArrayList(orgId));
        query.setAllotIdList(Lists.newArrayList(pickupWindowId));
        List<ScreenDetailWrapper> wrapperList = screenDetailGateway.queryScreenDetailList(query);
        return wrapperList;
    }

    /**
     * Unlike getKdsParamMap, this asks for the settings of one screen detail under the window
     * rather than for the window as a whole.
     */
    private QueryKDSParamVO queryKdsParamByDetailId(Long groupId, Long orgId, Long pickupWindowId,
        Long detailId) {
        QueryKdsParamDto queryKdsParamDto = new QueryKdsParamDto();
        queryKdsParamDto.setGroupId(groupId);
        queryKdsParamDto.setOrgId(orgId);
        queryKdsParamDto.setAllotId(pickupWindowId);
        queryKdsParamDto.setDetailId(detailId);
        return kdsParamSdkManager.queryKdsParam(queryKdsParamDto);
    }

    /**
     * Chooses which screen types must hear about a refund for one window. With displayAllScreen
     * set to "1", every type in the flow is chosen. With any other non-blank value, only the
     * screens the details currently sit on are chosen. With a blank value, the current screens are
     * chosen, plus each later flow type that has a screen configured to show orders before they
     * reach it.
     */
    private List<Integer> getNoticeScreenList(Long pickupWindowId,
        Map<Long, QueryKDSParamVO> kdsParamVOMap, List<ScreenMakeDetailDo> values,
        KdsMakeInvalidDto dto) {
        List<Integer> noticeScreenList = Lists.newArrayList();
        // 到达的屏幕
        List<Integer> currentScreens = values.stream()
            .map(ScreenMakeDetailDo::getCurrentScreen).distinct()
            .collect(Collectors.toList());
        QueryKDSParamVO queryKDSParamVO = kdsParamVOMap.get(pickupWindowId);
        // Flow config is a comma-separated list of screen types. NumberUtils.toInt turns any
        // non-numeric piece into 0, and duplicates are removed while keeping order, so "1,2,2,x"
        // becomes [1, 2, 0].
        List<Integer> flowList = Arrays.stream(queryKDSParamVO.getFlowConfig().split(","))
            .map(NumberUtils::toInt).distinct().collect(Collectors.toList());
        // 全部通知到
        if (StringUtils.isNotBlank(queryKDSParamVO.getDisplayAllScreen())) {
            if (StringUtils.equals("1", queryKDSParamVO.getDisplayAllScreen())) {
                noticeScreenList.addAll(flowList);
            } else {
                // 通知当前到达屏
                noticeScreenList.addAll(currentScreens);
            }
        } else {
            // 查询所有的屏幕
            List<ScreenDetailWrapper> totalScreen = queryScreenDetailByWindowId(dto.getGroupId(),
                dto.getOrgId(), pickupWindowId);
            // The screen a detail currently sits on is always notified in this branch. The later
            // flow types that getNoticeScreenList returns for that screen are checked one by one.
            for (Integer currentScreen : currentScreens) {
                // 当前屏需要打印退菜清单。
                noticeScreenList.add(currentScreen);
                List<Integer> nextFlowList = KdsMakeUtil.getNextFlowList(currentScreen, flowList);
                if (CollectionUtils.isEmpty(nextFlowList)) {
                    continue;
                }
                // 查询后续流程类型的所有屏幕
                for (Integer nextScreenType : nextFlowList) {
                    // Only screens of this window whose type equals the later flow type are
                    // checked. A type with no screens adds nothing.
                    List<ScreenDetailWrapper> screenDetailWrappers = totalScreen.stream()
                        .filter(wrapper -> Objects.equals(wrapper.getScreenType(), nextScreenType))
                        .collect(Collectors.toList());
                    if (CollectionUtils.isEmpty(screenDetailWrappers)) {
                        continue;
                    }
                    for (ScreenDetailWrapper screenDetailWrapper : screenDetailWrappers) {
                        QueryKDSParamVO paramVO =
                            queryKdsParamByDetailId(dto.getGroupId(), dto.getOrgId(),
                                pickupWindowId, screenDetailWrapper.getDetailId());
                        KDSScreenParamVO nextKdsScreenParamVo = KdsMakeUtil.getKdsScreenParamVo(
                            screenDetailWrapper.getScreenType(), paramVO);
                        // A later screen is notified only if its own settings resolve and its
                        // display-before-flow flag is "1". Any other value, or missing settings,
                        // skips that screen.
                        if (nextKdsScreenParamVo == null ||
                            !ObjectUtils.allNotNull(nextKdsScreenParamVo) ||
                            !StringUtils.equals("1",
                                nextKdsScreenParamVo.getDisplayBeforeFlowConfig())) {
                            continue;
                        }
                        // The type is added once for each qualifying screen, so repeats are
                        // possible. The callers put the result into a set.
                        noticeScreenList.add(nextScreenType);
                    }
                }
            }
        }
        return noticeScreenList;
    }
}
