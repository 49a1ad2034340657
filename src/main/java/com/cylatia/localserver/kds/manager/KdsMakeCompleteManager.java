/*
 * Completes the current screen's part of a KDS make order and then runs the follow-up work.
 * makeComplete loads the make order and its details, keeps the details still open on the current
 * screen according to each pickup window's flow setting, and spreads the requested quantities over
 * them. It advances them through the inherited updateMakeFlow and saves the order and the changed
 * details in one gateway call. The order is marked completed once every detail's out-screen status
 * is completed. makeCompleteAfter then runs noticeOrderComplete for push-sourced completions,
 * which covers the cloud upload, the takeout platform notice with retries and a fail-task record,
 * or dine-in serve updates. It also pushes the update and may queue a make-bill print built by
 * buildMakeOrderPrint, while makeAutoComplete feeds several make orders through makeComplete one
 * at a time.
 */
package com.cylatia.localserver.kds.manager;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.OrderBo;
import com.cylatia.localserver.biz.common.bean.kds.KDSScreenParamVO;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.enums.FailTaskTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.manager.OrderMasterManager;
import com.cylatia.localserver.biz.common.manager.OrderStatusManager;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.po.FailTaskRecords;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.kds.KDSMakeGetQuery;
import com.cylatia.localserver.kds.bo.OrderGetBo;
import com.cylatia.localserver.kds.dto.KdsMakeDetailDto;
import com.cylatia.localserver.kds.dto.KdsMakeOperateDto;
import com.cylatia.localserver.kds.dto.OrgParamEntity;
import com.cylatia.localserver.kds.dto.UpdateScreenMakeDto;
import com.cylatia.localserver.kds.gateway.KDSOrgParamGateway;
import com.cylatia.localserver.kds.gateway.OrderGateway;
import com.cylatia.localserver.kds.gateway.ScreenMakeGateway;
import com.cylatia.localserver.kds.po.KdsMakeAutoDetailDto;
import com.cylatia.localserver.kds.po.KdsMakeAutoOperateDto;
import com.cylatia.localserver.kds.po.KdsMakeDetailBo;
import com.cylatia.localserver.kds.po.MakePrintBo;
import com.cylatia.localserver.kds.po.MakePrintGoodsBo;
import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import com.cylatia.localserver.kds.po.ScreenMakeDo;
import com.cylatia.localserver.kds.service.KdsPrintService;
import com.cylatia.localserver.kds.utils.KdsMakeUtil;
import com.cylatia.localserver.kds.utils.QtyUtil;
import com.cylatia.localserver.kds.vo.KdsMakeDetailGroupVo;
import com.cylatia.localserver.kds.vo.KdsOrderScreenMakeDetailVo;
import com.cylatia.localserver.kds.vo.KdsOrderScreenMakeVo;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Relies on members it does not declare, which come from KdsMakeOperateManager: orderDetailDao,
 * getKdsParamMap, getScreenParam, updateMakeFlow and noticeMakeOrderUpdate.
 */
public class KdsMakeCompleteManager extends KdsMakeOperateManager {
    private static final Logger log = LoggerFactory.getLogger(KdsMakeCompleteManager.class);
    /**
     * Each collaborator is looked up from PosContext once, when an instance is constructed, and is
     * shared by every call on that instance.
     */
    private final OrderMasterManager orderMasterManager = PosContext.getBean(OrderMasterManager.class);
    private final OrderStatusManager orderStatusManager = PosContext.getBean(OrderStatusManager.class);
    /**
     * Used only by retryCallTakeoutComplete to store a takeout notice that still fails after all
     * retries.
     */
    private final FailTaskRecordsDao failTaskRecordsDao = FailTaskRecordsDao.getInstance();
    private final KdsPrintService kdsPrintService = PosContext.getBean(KdsPrintService.class);
    private final OrderGateway orderGateway = PosContext.getBean(OrderGateway.class);
    private final ScreenMakeGateway screenMakeGateway = PosContext.getBean(ScreenMakeGateway.class);

    /**
     * Supplies the OrgParamEntity that makeComplete reads once per call and passes to both
     * updateMakeFlow and the print builder.
     */
    public KDSOrgParamGateway orgParamGateway = PosContext.getBean(KDSOrgParamGateway.class);

    /**
     * paramEntity is the KDS setting of one pickup window and decides whether a takeout order is
     * reported to the platform. Any exception inside is caught by the outer catch and only logged,
     * so callers never see a failure, and the finally block always logs the end.
     */
    protected void noticeOrderComplete(ScreenMakeDo makeDO, QueryKDSParamVO paramEntity) {
        String orderNo = makeDO.getOrderNo();
        try {
            log.info("[KDS整单完成通知] orderNo={}", orderNo);

            // The order master supplies the platform type and the external order number; when it
            // is missing, the method returns before the cloud upload is queued.
            OrderMaster orderMaster = orderMasterManager.getOrderMasterByOrderNo(orderNo);
            if (orderMaster == null) {
                log.error("[KDS整单完成通知] 订单号不存在 ,orderNo={}", orderNo);
                return;
            }

            /** 3、向云端同步KDS制作单和详情数据 */
            ThreadPoolConfig.taskThreadPool.submit(() -> {
                // Runs on taskThreadPool, so the upload may finish after this method has returned.
                // Its failures, including the BusinessException from a rejected upload, are logged
                // here and never reach the outer catch.
                try {
                    uploadKdsScreenMake(orderNo, makeDO.getGroupId(), makeDO.getOrgId());
                } catch (Exception e) {
                    log.error("[KDS订单整单制作完成通知]同步云端异常.orderNo={}", orderNo, e);
                }
            });

            // When called from makeCompleteAfter, makeDO is the partial order built by
            // makeComplete, whose finish time is set only when the order just became completed,
            // which is also the condition for that call.
            Long makeFinishTime = makeDO.getMakeFinishTime();

            /** 4、外卖单，需把完整状态变更通知到外卖平台*/
            if (PlatformTypeEnum.isTakeoutPlatformType(orderMaster.getPlatformType())) {
                // Only the literal string "1" turns on the platform notice. Any other value, null
                // included, leaves a takeout order without either the cloud call or the local
                // status update.
                if (StringUtils.equals("1", paramEntity.getOutScreenParam().getAutoTakeoutAwayConfig())){
                    /** 4.1 若外卖单，需判断出餐编码，若存在，则调用云端接口 */
                    OrderStatus orderStatusByOrderNo = orderStatusManager.getOrderStatusByOrderNo(orderNo);
                    log.info("开启了联动外卖自动出餐.同步外卖平台. orderNo={},thirdOrderStatus={}", orderNo, orderStatusByOrderNo.getThirdOrderStatus());
                    // Only a third-party status of 103 leads to the cloud call. Any other status
                    // skips both the notice and the local update, with only the log line above.
                    if (orderStatusByOrderNo.getThirdOrderStatus().equals(103)) {
                        /** 4.2 调用云端接口通知外卖平台 */
                        JSONObject param = new JSONObject();
                        // The body carries the external order number rather than the local one.
                        // The same object is reused for every retry and is stored as the fail
                        // task's parameters.
                        param.put("groupId", makeDO.getGroupId());
                        param.put("orgId", makeDO.getOrgId());
                        param.put("actionBy", "ZC-POS");
                        param.put("orderNo", orderMaster.getExtOrderNo());
                        param.put("isPlatform", YesNoEnum.NO.getCode());
                        param.put("makeCompleteTime", makeFinishTime);

                        // The call is synchronous on the caller's thread. A response without a
                        // success flag fails on unboxing in the check below and is only logged by
                        // that catch, without a retry.
                        JSONObject result = this.callMakeComplete(param);
                        try {
                            // On success, the order status and the takeout detail statuses are
                            // updated in one transaction. On failure, the retry loop blocks this
                            // thread for up to five pauses of 2 s each before recording a fail
                            // task.
                            if (result.getBoolean("success")){
                                /** 4.3 调用成功，本地更新 */
                                doUpdateOrderStatusForTakeout(orderNo, makeFinishTime);
                            } else {
                                /** 4.4 调用失败进入重试 */
                                this.retryCallTakeoutComplete(makeDO, result, param);
                            }
                        } catch (Exception e){
                            log.error("[KDS整单完成通知] 外卖订单-通知外卖平台异常. orderNo={}", orderNo, e);
                        }
                    }
                }
            } else {
                /** 5、非外卖单，更新订单状态和订单明细*/
                KDSMakeGetQuery query = new KDSMakeGetQuery();
                query.setOrderNo(orderNo);
                query.setGroupId(makeDO.getGroupId());
                query.setOrgId(makeDO.getOrgId());
                ScreenMakeDo screenMakeByOrderNo = screenMakeGateway.queryMakeByOrderNo(query);
                if (Objects.nonNull(screenMakeByOrderNo)) {
                    query.setMakeId(screenMakeByOrderNo.getMakeId());
                    List<ScreenMakeDetailDo> byMakeId = screenMakeGateway.queryMakeDetailByMakeId(query);
                    // Only non-virtual details whose makeStatus equals the YES code pass, and
                    // their source order-detail ids are the rows marked served below.
                    List<Long> sourceOrderDetailIds = byMakeId.stream().filter(s -> YesNoEnum.YES.getCode().equals(s.getMakeStatus())
                            && YesNoEnum.NO.getCode().equals(s.getIsVirtual())).map(ScreenMakeDetailDo::getSourceOrderDetailId).collect(Collectors.toList());
                    for (Long sourceOrderDetailId : sourceOrderDetailIds) {
                        // Each order detail is updated by its own call with the SERVED status, the
                        // finish time and the current request user. An exception partway through
                        // leaves the earlier rows updated and skips the rest through the outer
                        // catch.
                        OrderDetail upOrderDetail = new OrderDetail();
                        upOrderDetail.setDetailId(sourceOrderDetailId);
                        upOrderDetail.setMakeStatus(MakeStatusEnum.SERVED.getCode());
                        upOrderDetail.setServeConfirmTime(makeFinishTime);
                        upOrderDetail.setServeConfirmBy(RequestContext.getUser().getUserName());
                        orderDetailDao.updateConditionByDetailId(upOrderDetail);
                    }


                    if (CollectionUtils.isNotEmpty(sourceOrderDetailIds)) {
                        // The order number is read back from the first updated order detail. The
                        // count of goods not yet served decides whether the whole order is
                        // flagged. Example: three details are marked and the count is 0, so the
                        // all-served flag is set and a table refresh is pushed; a count of 2
                        // leaves the order flag unchanged.
                        OrderDetail orderDetail = orderDetailDao.getByDetailId(sourceOrderDetailIds.get(0));
                        /** 5.1、若无上菜商品数量为0，更新订单状态 */
                        long count = orderDetailDao.countExistNonServeGoodsByOrderNo(orderDetail.getOrderNo());
                        if (count == 0L) {
                            orderStatusManager.updateAllDishesServedByOrderNo(orderDetail.getOrderNo(), YesNoEnum.YES.getCode());

                            // The tp_table_refresh topic message is sent only after the all-served
                            // flag has been written.
                            WsServerManager.sendTopicMsg("tp_table_refresh", BaseUtil.toJSONString(PushMessage.createTableRefreshMessage()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            log.error("[KDS订单整单制作完成通知]更新异常.orderNo={}", orderNo, e);
        } finally {
            log.info("[KDS整单完成通知] 处理完成. orderNo={}", orderNo);
        }
    }

    /**
     * Submits the print to printTaskThreadPool and returns at once; print failures are logged with
     * the order number and never reach the caller.
     */
    public void noticeMakeOrderPrint(MakePrintBo makePrintBo) {
        ThreadPoolConfig.printTaskThreadPool.submit(() -> {
            try {
                kdsPrintService.noticeMakePrintByComplete(makePrintBo);
            } catch (Exception e) {
                log.error("[--KDS划菜通知打印---]通知异常.orderNo={}", makePrintBo.getOrderNo(), e);
            }
        });
    }

    /**
     * The make order is found by makeId when one is given, otherwise by orderNo. A missing or
     * already COMPLETED order ends the call with a warning, and nothing is written when no
     * requested quantity fits an open detail. Exceptions from parsing or from the gateways
     * propagate to the caller; only the follow-up step catches its own.
     */
    public void makeComplete(KdsMakeOperateDto makeOperateDto) {
        // The default is written into the caller's DTO, so the caller sees the current time
        // afterwards.
        if (makeOperateDto.getExpectDeliveryTime() == null) {
            makeOperateDto.setExpectDeliveryTime(TimeUtil.currentDateTime());
        }

        KDSMakeGetQuery query = new KDSMakeGetQuery();
        query.setGroupId(makeOperateDto.getGroupId());
        query.setOrgId(makeOperateDto.getOrgId());
        ScreenMakeDo screenMakeDo;
        // A given makeId takes precedence; orderNo is used only when makeId is null.
        if (makeOperateDto.getMakeId() != null) {
            query.setMakeId(makeOperateDto.getMakeId());
            screenMakeDo = screenMakeGateway.queryByMakeId(query);
        } else {
            query.setOrderNo(makeOperateDto.getOrderNo());
            screenMakeDo = screenMakeGateway.queryMakeByOrderNo(query);
        }

        if (screenMakeDo == null) {
            log.warn("制作单不存在. orderNo={}", makeOperateDto.getOrderNo());
            return;
        }
        // This guard makes repeated completion requests for a finished order no-ops.
        if (Objects.equals(screenMakeDo.getMakeStatus(), MakeStatusEnum.COMPLETED.getCode())) {
            log.warn("制作单已完成. orderNo={}", screenMakeDo.getOrderNo());
            return;
        }

        // The same query object now also carries the make id, narrowing the detail lookup to this
        // make order.
        query.setMakeId(screenMakeDo.getMakeId());
        List<ScreenMakeDetailDo> screenMakeDetailDoList = screenMakeGateway.queryMakeDetailByMakeId(query);
        // Distinct window ids let each pickup window's KDS setting be fetched once, however many
        // details share it.
        List<Long> pickupWindowIds = screenMakeDetailDoList.stream()
                .map(ScreenMakeDetailDo::getPickupWindowId)
                .distinct()
                .collect(Collectors.toList());
        //获取KDS档口配置
        Map<Long, QueryKDSParamVO> kdsParamMap = getKdsParamMap(makeOperateDto.getGroupId(), makeOperateDto.getOrgId(), pickupWindowIds, makeOperateDto.getDetailId());
        // A detail already completed on the current screen is dropped. An open detail is kept
        // outright when its window has no setting, a blank flow setting or an empty flow list.
        // Otherwise it gets its flow list and next flow attached and passes the display check
        // below.
        List<ScreenMakeDetailDo> filterList = screenMakeDetailDoList.stream().filter(smdd -> {
            boolean completed = MakeStatusEnum.isCompleted(KdsMakeUtil.getMakeStatus(makeOperateDto.getCurrentScreen(), smdd));
            if (!completed) {
                QueryKDSParamVO paramEntity = kdsParamMap.get(smdd.getPickupWindowId());
                if (paramEntity == null) {
                    log.warn("获取档口配置失败,makeDetailId:{}", smdd.getMakeDetailId());
                    return true;
                }
                String flowConfig = paramEntity.getFlowConfig();
                log.info("获取档口配置流程:{},makeDetailId:{}",flowConfig,smdd.getMakeDetailId());
                if (StringUtils.isBlank(flowConfig)) {
                    return true;
                }
                // Example: "1,2,3" becomes [1, 2, 3]. A piece that is not an integer throws
                // NumberFormatException out of makeComplete.
                List<Integer> flowList = Arrays.stream(paramEntity.getFlowConfig().split(",")).map(Integer::parseInt).collect(Collectors.toList());

                if (CollectionUtils.isEmpty(flowList)) {
                    return true;
                }
                Integer thisFlow = makeOperateDto.getCurrentScreen();
                log.info("获取档口配置流程:{},下一个流程：{},makeDetailId:{}",JSONObject.toJSONString(flowList),KdsMakeUtil.getNextFlow(1, thisFlow, flowList),smdd.getMakeDetailId());
                smdd.setFlowList(flowList);
                // These values travel with the detail through KdsMakeDetailBo into updateMakeFlow,
                // which advances it along the configured flows.
                smdd.setNextFlow(KdsMakeUtil.getNextFlow(1, thisFlow, flowList));
                // 配置显示之前状态
                boolean displayBeforeFlowConfigParam;
                // A non-null, non-zero detailId selects the per-screen "display before" setting
                // from KdsMakeUtil; otherwise the window's displayAllScreen value is used. Only
                // "1" keeps the detail without looking at the preceding flow.
                if (!Objects.isNull(makeOperateDto.getDetailId())
                        && !Objects.equals(0L, makeOperateDto.getDetailId())) {
                    displayBeforeFlowConfigParam = StringUtils.equals("1", KdsMakeUtil.getDisplayBeforeFlowConfigParam(makeOperateDto.getCurrentScreen(), paramEntity));
                } else {
                    displayBeforeFlowConfigParam = StringUtils.equals("1", paramEntity.getDisplayAllScreen());
                }
                if (!displayBeforeFlowConfigParam){
                    // 上一流程已完成且当前流程未完成时才保留
                    Integer previousFlow = KdsMakeUtil.getNextFlow(-1, thisFlow, flowList);
                    if (!Objects.equals(previousFlow, thisFlow)) {
                        // previousFlowStatus holds the status on the current flow and
                        // nextFlowStatus the status on the preceding flow. Example: with preceding
                        // flow 1 and current flow 2, a detail done on 1 but open on 2 is kept,
                        // while one still open on 1 is dropped.
                        boolean previousFlowStatus = MakeStatusEnum.isCompleted(KdsMakeUtil.getMakeStatus(thisFlow, smdd));
                        boolean nextFlowStatus = MakeStatusEnum.isCompleted(KdsMakeUtil.getMakeStatus(previousFlow, smdd));
                        return !previousFlowStatus && nextFlowStatus;
                    }
                }
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        // The filter keeps the same objects that sit in screenMakeDetailDoList, so this zeroing is
        // also seen by updateMakeFlow and the print builder. It also makes the remaining amount
        // below equal goodsQty.
        for (ScreenMakeDetailDo detailDo : filterList) {
            detailDo.setMakeFinishQty(BigDecimal.ZERO);
        }
        List<KdsMakeDetailBo> kdsMakeDetailList = new ArrayList<>();
        // Each requested entry names one or more make-detail ids joined by commas and a single
        // quantity to spread over them; an id that is not a number throws.
        for (KdsMakeDetailDto kdsMakeDetailDto : makeOperateDto.getMakeDetailList()) {
            List<Long> makeDetailIds = Arrays.stream(kdsMakeDetailDto.getMakeDetailId().split(",")).map(Long::parseLong).collect(Collectors.toList());
            // Matching details are ordered by goodsQty, largest first, so bigger lines are tried
            // before smaller ones.
            List<ScreenMakeDetailDo> collect = filterList.stream().filter(smdd -> makeDetailIds.contains(smdd.getMakeDetailId()))
                    .sorted(Comparator.comparing(ScreenMakeDetailDo::getGoodsQty).reversed())
                    .collect(Collectors.toList());


            // One set-meal detail among the matches skips the whole entry with an error log, while
            // later entries are still processed.
            if (collect.stream().anyMatch(smdd -> GoodsTypeEnum.isSetMeal(smdd.getGoodsType()))) {
                log.error("暂不支持划套餐头");
                continue;
            }

            BigDecimal finishQty = kdsMakeDetailDto.getQty();

            // A detail is taken only when the remaining quantity covers all of its open amount,
            // and partial amounts are never split. Example: qty 3 over details of 2, 2 and 1 takes
            // the first 2 (1 left), skips the second 2 and takes the 1 (0 left). Any quantity left
            // over is ignored.
            for (ScreenMakeDetailDo smdd : collect) {
                if (smdd.getGoodsQty().subtract(smdd.getMakeFinishQty()).compareTo(BigDecimal.ZERO) > 0) {
                    BigDecimal subtract = smdd.getGoodsQty().subtract(smdd.getMakeFinishQty());
                    if (finishQty.compareTo(subtract) >= 0) {
                        finishQty = finishQty.subtract(subtract);
                        KdsMakeDetailBo kdsMakeDetailBo = new KdsMakeDetailBo(smdd.getMakeDetailId(), subtract);
                        kdsMakeDetailBo.setFlowList(smdd.getFlowList());
                        kdsMakeDetailBo.setNextFlow(smdd.getNextFlow());
                        kdsMakeDetailBo.setUpdateBy(makeOperateDto.getUpdateBy());
                        kdsMakeDetailList.add(kdsMakeDetailBo);
                    }
                }
            }
        }

        // With nothing to apply, the method returns before any save, push or print.
        if (CollectionUtils.isEmpty(kdsMakeDetailList)) {
            log.info("暂无更新数量");
            return;
        }
        log.info("待处理数据：{}",JSONObject.toJSONString(kdsMakeDetailList));
        OrgParamEntity orgParam = orgParamGateway.getOrgParam();
        // updateMakeFlow gets the selected amounts plus the full loaded detail list and returns
        // the details it changed; only those are saved.
        List<ScreenMakeDetailDo> modifyList = updateMakeFlow(1, kdsMakeDetailList, screenMakeDetailDoList, makeOperateDto.getCurrentScreen(), kdsParamMap, orgParam);
        // Keyed by make-detail id so the completion check can find the changed copy of each loaded
        // detail; a duplicate id keeps the later entry.
        Map<Long, ScreenMakeDetailDo> makeDetailMap = modifyList.stream().collect(Collectors.toMap(ScreenMakeDetailDo::getMakeDetailId, Function.identity(), (o, n) -> n));
        // The order counts as completed only if every loaded detail's out-screen status is
        // completed, either as loaded or in its changed copy. Example: of three details, one was
        // already done and two are changed to done, so success holds; one still open sets false
        // and stops the scan.
        boolean success = true;
        for (ScreenMakeDetailDo screenMakeDetailDo : screenMakeDetailDoList) {
            if (MakeStatusEnum.isCompleted(screenMakeDetailDo.getOutScreenStatus())) {
                continue;
            }
            ScreenMakeDetailDo smd = makeDetailMap.get(screenMakeDetailDo.getMakeDetailId());
            if (smd != null) {
                if (MakeStatusEnum.isCompleted(smd.getOutScreenStatus())) {
                    continue;
                }
            }
            success = false;
            break;
        }
        // Only identity and audit fields are copied onto the update object; the completed status
        // and finish time are added only when success holds.
        ScreenMakeDo screenMake = new ScreenMakeDo();
        screenMake.setId(screenMakeDo.getId());
        screenMake.setMakeId(screenMakeDo.getMakeId());
        screenMake.setGroupId(screenMakeDo.getGroupId());
        screenMake.setOrgId(screenMakeDo.getOrgId());
        screenMake.setOrderNo(screenMakeDo.getOrderNo());
        screenMake.setUpdateTime(TimeUtil.currentDateTime());
        screenMake.setUpdateBy(makeOperateDto.getUpdateBy());
        if (success) {
            screenMake.setMakeStatus(MakeStatusEnum.COMPLETED.getCode());
            // This finish time is what noticeOrderComplete later sends as makeCompleteTime and
            // stores on served details.
            screenMake.setMakeFinishTime(TimeUtil.currentDateTime());
        }
        // Audit fields, and the swim name when one is given, are stamped on every changed detail
        // just before the save.
        modifyList.forEach(smdd -> {
            smdd.setUpdateTime(TimeUtil.currentDateTime());
            smdd.setUpdateBy(makeOperateDto.getUpdateBy());
            if (StringUtils.isNotBlank(makeOperateDto.getSwimName())) {
                smdd.setPositionName(makeOperateDto.getSwimName());
            }
        });


        UpdateScreenMakeDto updateScreenMakeDto = new UpdateScreenMakeDto();
        updateScreenMakeDto.setScreenMakeDo(screenMake);
        updateScreenMakeDto.setScreenMakeDetailDoList(modifyList);
        // The order and its changed details go to the gateway together in one update call.
        screenMakeGateway.updateScreenMake(updateScreenMakeDto);

        // 后续处理
        makeCompleteAfter(makeOperateDto, kdsParamMap, screenMakeDo, screenMakeDetailDoList, screenMake, modifyList, orgParam);
    }

    /**
     * Each entry is turned into its own KdsMakeOperateDto and completed through makeComplete. A
     * failure in one is logged and the rest still run. updateBy, source and swimName are not
     * copied onto the built DTOs.
     */
    public void makeAutoComplete(KdsMakeAutoOperateDto makeOperateDto) {
        for (KdsMakeAutoDetailDto kdsMakeAutoDetailDto : makeOperateDto.getMakeDetailList()) {
            try {
                KdsMakeOperateDto kdsMakeOperateDto = new KdsMakeOperateDto();
                kdsMakeOperateDto.setMakeId(kdsMakeAutoDetailDto.getMakeId());
                kdsMakeOperateDto.setMakeDetailList(kdsMakeAutoDetailDto.getMakeDetailList());
                kdsMakeOperateDto.setOrderNo(kdsMakeAutoDetailDto.getOrderNo());
                kdsMakeOperateDto.setDetailId(makeOperateDto.getDetailId());
                kdsMakeOperateDto.setCurrentScreen(makeOperateDto.getCurrentScreen());
                kdsMakeOperateDto.setOrgId(makeOperateDto.getOrgId());
                kdsMakeOperateDto.setGroupId(makeOperateDto.getGroupId());
                makeComplete(kdsMakeOperateDto);
            } catch (Exception e) {
                log.error("自动划菜异常. kdsMakeAutoDetailDto={}", kdsMakeAutoDetailDto, e);
            }
        }
    }

    /**
     * The steps run in a fixed order: order notice, update push, then print. They share one try,
     * so an exception in an earlier step skips the later ones. Nothing is rethrown, so the data
     * saved by makeComplete stays.
     */
    private void makeCompleteAfter(KdsMakeOperateDto makeOperateDto, Map<Long, QueryKDSParamVO> kdsParamMap, ScreenMakeDo screenMakeDo, List<ScreenMakeDetailDo> screenMakeDetailDoList, ScreenMakeDo screenMake, List<ScreenMakeDetailDo> modifyList, OrgParamEntity orgParamEntity) {
        try {
            // 制作单状态为制作完成时，且操作来源为推送，同步云端数据
            if (makeOperateDto.getSource() != null
                    && makeOperateDto.getSource() == 1
                    && Objects.equals(MakeStatusEnum.COMPLETED.getCode(), screenMake.getMakeStatus())) {
                // 推送的制作单，当前流程下至少存在一个制作明细id，故所有明细取一个档口id，在取对应的档口通知
                List<Long> pickupWindowIds = modifyList.stream().map(ScreenMakeDetailDo::getPickupWindowId).collect(Collectors.toList());
                log.info("[noticeOrderComplete]-档口ID={}", pickupWindowIds.get(0));
                this.noticeOrderComplete(screenMake, kdsParamMap.get(pickupWindowIds.get(0)));
            }

            // 推送更新、平铺明细
            noticeMakeOrderUpdate(screenMake, modifyList);
            
            // 划菜打印单
            printMakeOrder(makeOperateDto, screenMakeDo, screenMakeDetailDoList, modifyList, orgParamEntity);
        } catch (Exception e) {
            log.error("制作完成后续处理异常", e);
        }
    }

    /**
     * The print data, including the order lookup, is always built. The job is queued only when the
     * current screen's setting exists and its printMakeBillConfig is "1".
     */
    private void printMakeOrder(KdsMakeOperateDto makeOperateDto, ScreenMakeDo screenMakeDo, List<ScreenMakeDetailDo> screenMakeDetailDoList, List<ScreenMakeDetailDo> modifyList, OrgParamEntity orgParamEntity) {
        // 划菜打印单
        final MakePrintBo makePrintBo = buildMakeOrderPrint(screenMakeDo, screenMakeDetailDoList, modifyList, orgParamEntity);
        makePrintBo.setDetailId(makeOperateDto.getDetailId());
        makePrintBo.setCurrentScreen(makeOperateDto.getCurrentScreen());
        QueryKDSParamVO paramVo = getScreenParam(makeOperateDto.getGroupId(), makeOperateDto.getOrgId(), makeOperateDto.getDetailId());
        KDSScreenParamVO kdsScreenParamVo = KdsMakeUtil.getKdsScreenParamVo(makeOperateDto.getCurrentScreen(), paramVo);
        if (!Objects.isNull(kdsScreenParamVo)&&StringUtils.equals("1", kdsScreenParamVo.getPrintMakeBillConfig())) {
            this.noticeMakeOrderPrint(makePrintBo);
        }
    }

    /**
     * The print lines come from the loaded detail rows matching each changed id, merged and
     * grouped by KdsMakeBuilderManager. Set meals and plain goods are then laid out according to
     * the organisation's main-goods and add-material print settings.
     */
    private MakePrintBo buildMakeOrderPrint(ScreenMakeDo screenMakeDo, List<ScreenMakeDetailDo> screenMakeDetailDoList, List<ScreenMakeDetailDo> modifyList, OrgParamEntity orgParamEntity) {
        // Lookup of loaded details by id; a duplicate id keeps the later row.
        final Map<Long, ScreenMakeDetailDo> detailDoMap = screenMakeDetailDoList.stream().collect(Collectors.toMap(ScreenMakeDetailDo::getMakeDetailId, Function.identity(), (k, v) -> v));
        // 主数据
        String mainGoodsPrint = orgParamEntity.getMainGoodsPrint();
        // 加料改为单独一行打印
        String addMaterialSeparatePrint = orgParamEntity.getAddMaterialSeparatePrint();
        List<ScreenMakeDetailDo> lastDetailDos = new ArrayList<>();
        for (ScreenMakeDetailDo m : modifyList) {
            lastDetailDos.add(detailDoMap.get(m.getMakeDetailId()));
        }
        KdsOrderScreenMakeVo kdsOrderScreenMakeVo = KdsMakeBuilderManager.getInstance().merge(screenMakeDo, lastDetailDos, orgParamEntity);

        List<MakePrintGoodsBo> makePrintGoodsBoList = new ArrayList<>();
        for (KdsMakeDetailGroupVo groupVo : kdsOrderScreenMakeVo.getDetailGroupVoList()) {
            for (KdsOrderScreenMakeDetailVo boo : groupVo.getDetailVoList()) {
                if (GoodsTypeEnum.isSetMeal(boo.getGoodsType())) {
                    // Virtual children of a set meal become lines of their own, shaped by the two
                    // organisation settings below.
                    List<KdsOrderScreenMakeDetailVo> list = boo.getDetailList().stream().filter(l -> l.getIsVirtual() == 1)
                            .collect(Collectors.toList());
                    for (KdsOrderScreenMakeDetailVo detailVo : list) {
                        // When both settings are "1", a child prints with its sub-items as tags
                        // and is dropped if it has none. With only the separate setting at "1",
                        // the child itself is not printed and each sub-item becomes its own
                        // goodsType 1 line. With the separate setting not "1", the child always
                        // prints with its tags.
                        if (StringUtils.equals("1", addMaterialSeparatePrint)) {
                            if (StringUtils.equals("1", mainGoodsPrint)) {
                                buildSetMealDetailPrintBo(detailVo, makePrintGoodsBoList, true);
                            } else {
                                List<MakePrintGoodsBo> makePrintGoodsBos = new ArrayList<>();
                                detailVo.getDetailList().forEach(bo -> {
                                    MakePrintGoodsBo printGoodsBo = LsBeanUtil.toBean(bo, MakePrintGoodsBo.class);
                                    printGoodsBo.setGoodsType(1);
                                    printGoodsBo.setGoodsQty(QtyUtil.toStr(bo.getGoodsQty(), bo.getIsWeigh()));
                                    printGoodsBo.setGoodsPackage(printGoodsBo.getGoodsQty());
                                    printGoodsBo.setCategoryId(bo.getOfflineCategoryId());
                                    makePrintGoodsBos.add(printGoodsBo);
                                });
                                makePrintGoodsBoList.addAll(makePrintGoodsBos);
                            }
                        }else {
                            buildSetMealDetailPrintBo(detailVo, makePrintGoodsBoList, false);
                        }
                    }
                    //添加套餐头部
                    MakePrintGoodsBo mainPrint = LsBeanUtil.toBean(boo, MakePrintGoodsBo.class);

                    List<KdsOrderScreenMakeDetailVo> slaveList = boo.getDetailList().stream().filter(l -> l.getIsVirtual() == 0)
                            .collect(Collectors.toList());
                    // The head is added only when the set meal has non-virtual children. goodsBos
                    // is the same list on every pass, so the head ends with every child's lines.
                    if (CollectionUtils.isNotEmpty(slaveList)) {
                        List<MakePrintGoodsBo> goodsBos = new ArrayList<>();
                        for (KdsOrderScreenMakeDetailVo tag : slaveList) {
                            goodsBos.addAll(buildNormalPrint(tag, mainGoodsPrint, addMaterialSeparatePrint));
                            mainPrint.setSlaveList(goodsBos);
                        }
                        mainPrint.setGoodsQty(QtyUtil.toStr(boo.getGoodsQty(), boo.getIsWeigh()));
                        mainPrint.setGoodsPackage(mainPrint.getGoodsQty());
                        makePrintGoodsBoList.add(mainPrint);
                    }
                } else {
                    makePrintGoodsBoList.addAll(buildNormalPrint(boo, mainGoodsPrint, addMaterialSeparatePrint));
                }
            }
        }
        OrderGetBo orderGetBo = new OrderGetBo();
        orderGetBo.setGroupId(screenMakeDo.getGroupId());
        orderGetBo.setOrgId(screenMakeDo.getOrgId());
        orderGetBo.setOrderNo(screenMakeDo.getOrderNo());
        // 查询订单信息
        OrderBo orderBo = orderGateway.getOrder(orderGetBo);
        // The total adds the formatted quantities of top-level lines, skipping set-meal detail
        // types; slave and tag lines are not counted. Example: lines "2" and "1.5" plus a set-meal
        // detail "1" give 3.5. A quantity string that is not numeric throws.
        BigDecimal bigDecimal = makePrintGoodsBoList.stream().filter(
                item -> !GoodsTypeEnum.isSetMealDetail(item.getGoodsType())).map(s -> new BigDecimal(s.getGoodsQty()))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        MakePrintBo makePrintBo = LsBeanUtil.toBean(kdsOrderScreenMakeVo, MakePrintBo.class);
        makePrintBo.setOrderRemark(kdsOrderScreenMakeVo.getRemark());
        // Example: a platform description followed by "#" and the pickup code forms the title.
        makePrintBo.setTitle(PlatformTypeEnum.getDesc(screenMakeDo.getPlatformType()) + "#" + screenMakeDo.getPickupCode());
        makePrintBo.setOrderTag(1);
        makePrintBo.setIsReprint(0);
        makePrintBo.setSerialNo(screenMakeDo.getSerialNo());//流水号
        makePrintBo.setGoodsTotalQty(QtyUtil.toStr(bigDecimal, 0));
        makePrintBo.setGoodsTotalPackage(QtyUtil.toStr(bigDecimal, 0));
        makePrintBo.setGoodsList(makePrintGoodsBoList);
        makePrintBo.setBookType(orderBo.getBookType());
        makePrintBo.setCustomerName(orderBo.getMemberName());
        makePrintBo.setCustomerPhone(orderBo.getLinkPhone());
        makePrintBo.setCreateBy(screenMakeDo.getUpdateBy());
        // The order's creation time is used when present, otherwise the current time. The same
        // string fills both the order-created and the created fields.
        String currTimeStr = Objects.isNull(orderBo.getOrderCreateTime()) ? TimeUtil.getCurrTimeStr() :
                TimeUtil.toLocalDateTime(orderBo.getOrderCreateTime()).format(TimeUtil.TIME_FORMATTER);
        // 订单创建时间
        makePrintBo.setOrderCreateTime(currTimeStr);
        makePrintBo.setCreateTime(currTimeStr);
        return makePrintBo;
    }

    /**
     * Builds one print line from a row, with its sub-rows as a tag list. When filterTag is true, a
     * line without tags is not added to printBos.
     */
    private void buildSetMealDetailPrintBo(KdsOrderScreenMakeDetailVo detailVo, List<MakePrintGoodsBo> printBos, boolean filterTag) {
        MakePrintGoodsBo printGoodsBo = LsBeanUtil.toBean(detailVo, MakePrintGoodsBo.class);
        printGoodsBo.setGoodsQty(QtyUtil.toStr(detailVo.getGoodsQty(), detailVo.getIsWeigh()));
        printGoodsBo.setGoodsPackage(printGoodsBo.getGoodsQty());
        printGoodsBo.setCategoryId(detailVo.getOfflineCategoryId());
        List<KdsOrderScreenMakeDetailVo> detailList = detailVo.getDetailList();
        if (CollectionUtils.isNotEmpty(detailList)) {
            List<MakePrintGoodsBo> tagList = new ArrayList<>();
            detailList.forEach(bo -> {
                MakePrintGoodsBo bo1 = LsBeanUtil.toBean(bo, MakePrintGoodsBo.class);
                bo1.setGoodsQty(QtyUtil.toStr(bo.getGoodsQty(), bo.getIsWeigh()));
                bo1.setGoodsPackage(bo1.getGoodsQty());
                bo1.setCategoryId(bo.getOfflineCategoryId());
                tagList.add(bo1);
            });
            printGoodsBo.setTagList(tagList);
        }
        if (filterTag) {
            // 过滤tag为空的数据
            if (CollectionUtils.isNotEmpty(printGoodsBo.getTagList())) {
                printBos.add(printGoodsBo);
            }
        }else {
            printBos.add(printGoodsBo);
        }
    }

    /**
     * A virtual row follows the same setting matrix as a set meal's virtual children. A
     * non-virtual row always yields one line with its sub-rows as tags.
     */
    private List<MakePrintGoodsBo> buildNormalPrint(KdsOrderScreenMakeDetailVo boo, String mainGoodsPrint, String addMaterialSeparatePrint) {
        // 单独一行打印为true，无tag数据的商品不单独一行打印
        List<MakePrintGoodsBo> res = new ArrayList<>();
        if (boo.getIsVirtual() == 1) {
            List<KdsOrderScreenMakeDetailVo> detailList = boo.getDetailList();
            if (StringUtils.equals("1", addMaterialSeparatePrint)) {
                if (StringUtils.equals("1", mainGoodsPrint)) {
                    buildSetMealDetailPrintBo(boo, res, true);
                } else {
                    List<MakePrintGoodsBo> list1 = new ArrayList<>();
                    detailList.forEach(tag -> {
                        MakePrintGoodsBo printGoodsBo = LsBeanUtil.toBean(tag, MakePrintGoodsBo.class);
                        printGoodsBo.setGoodsType(1);
                        printGoodsBo.setGoodsQty(QtyUtil.toStr(tag.getGoodsQty(), tag.getIsWeigh()));
                        printGoodsBo.setGoodsPackage(printGoodsBo.getGoodsQty());
                        printGoodsBo.setCategoryId(tag.getOfflineCategoryId());
                        list1.add(printGoodsBo);
                    });
                    res.addAll(list1);
                }
            } else{
                buildSetMealDetailPrintBo(boo, res, false);
            }
        }else {
            buildSetMealDetailPrintBo(boo, res, false);
        }
        return res;
    }

    /**
     * Reloads the make order by order number and posts it, with every one of its details, to the
     * cloud upload address. A missing make order is only logged. A response without success throws
     * BusinessException carrying the cloud's code and message.
     */
    private void uploadKdsScreenMake(String orderNo, Long groupId, Long orgId) {
        KDSMakeGetQuery query = new KDSMakeGetQuery();
        query.setOrderNo(orderNo);
        query.setGroupId(groupId);
        query.setOrgId(orgId);
        ScreenMakeDo screenMake = screenMakeGateway.queryMakeByOrderNo(query);
        if (screenMake == null) {
            log.error("根据订单号查询KDS制作单为空.orderNo={}", orderNo);
            return;
        }

        String uploadKDSMakeScreenUrl = CloudUrlInfo.Basic.uploadKDSMakeScreenUrl;

        JSONObject dataJson = createScreenMake(screenMake);
        query.setMakeId(screenMake.getMakeId());
        dataJson.put("makeDetailList", createScreenMakeDetail(screenMakeGateway.queryMakeDetailByMakeId(query)));

        JSONObject result = HttpClientUtil.doPostWithHeader(uploadKDSMakeScreenUrl, dataJson);
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
    }

    /**
     * Maps each detail to a JSON object with fixed keys in list order. Both the makeFinishTime and
     * the makeEndTime keys are filled from getMakeEndTime.
     */
    private JSONArray createScreenMakeDetail(List<ScreenMakeDetailDo> detailList) {
        JSONArray result = new JSONArray();
        for (ScreenMakeDetailDo detailDO : detailList) {
            JSONObject detailJson = new JSONObject();

            detailJson.put("makeDetailId", detailDO.getMakeDetailId());
            detailJson.put("makeId", detailDO.getMakeId());
            detailJson.put("groupId", detailDO.getGroupId());
            detailJson.put("orgId", detailDO.getOrgId());
            detailJson.put("orgName", detailDO.getOrgName());
            detailJson.put("orderNo", detailDO.getOrderNo());
            detailJson.put("goodsBatchNo", detailDO.getGoodsBatchNo());
            detailJson.put("mnemonicCode", detailDO.getMnemonicCode());
            detailJson.put("sourceOrderDetailId", detailDO.getSourceOrderDetailId());
            detailJson.put("offlineCategoryId", detailDO.getOfflineCategoryId());
            detailJson.put("goodsId", detailDO.getGoodsId());
            detailJson.put("goodsCode", detailDO.getGoodsCode());
            detailJson.put("goodsName", detailDO.getGoodsName());
            detailJson.put("saleUnit", detailDO.getSaleUnit());
            detailJson.put("skuId", detailDO.getSkuId());
            detailJson.put("goodsType", detailDO.getGoodsType());
            detailJson.put("goodsQty", detailDO.getGoodsQty());
            detailJson.put("detailRemark", detailDO.getDetailRemark());
            detailJson.put("practice", detailDO.getPractice());
            detailJson.put("fixingsRelationId", detailDO.getFixingsRelationId());
            detailJson.put("packageRelationId", detailDO.getPackageRelationId());
            detailJson.put("orderDetailId", detailDO.getOrderDetailId());
            detailJson.put("pickupWindowId", detailDO.getPickupWindowId());
            detailJson.put("currentScreen", detailDO.getCurrentScreen());
            detailJson.put("makeStatus", detailDO.getMakeStatus());
            detailJson.put("makeFinishQty", detailDO.getMakeFinishQty());
            detailJson.put("makeStartTime", detailDO.getMakeStartTime());
            detailJson.put("makeFinishTime", detailDO.getMakeEndTime());
            detailJson.put("createBeginTime", detailDO.getCreateBeginTime());
            detailJson.put("createEndTime", detailDO.getCreateEndTime());
            detailJson.put("createUser", detailDO.getCreateUser());
            detailJson.put("makeBeginTime", detailDO.getMakeBeginTime());
            detailJson.put("makeEndTime", detailDO.getMakeEndTime());
            detailJson.put("makeUser", detailDO.getMakeUser());
            detailJson.put("outBeginTime", detailDO.getOutBeginTime());
            detailJson.put("outEndTime", detailDO.getOutEndTime());
            detailJson.put("outUser", detailDO.getOutUser());
            detailJson.put("isVirtual", detailDO.getIsVirtual());
            detailJson.put("sourceRelationId", detailDO.getSourceRelationId());
            detailJson.put("sourcePackageId", detailDO.getSourcePackageId());
            detailJson.put("sourceFixingsId", detailDO.getSourceFixingsId());
            detailJson.put("isWeigh", detailDO.getIsWeigh());
            detailJson.put("createScreenStatus", detailDO.getCreateScreenStatus());
            detailJson.put("makeScreenStatus", detailDO.getMakeScreenStatus());
            detailJson.put("outScreenStatus", detailDO.getOutScreenStatus());
            detailJson.put("revision", detailDO.getRevision());
            detailJson.put("isDel", detailDO.getIsDel());
            detailJson.put("createBy", detailDO.getCreateBy());
            detailJson.put("createTime", detailDO.getCreateTime());
            detailJson.put("updateBy", detailDO.getUpdateBy());
            detailJson.put("updateTime", detailDO.getUpdateTime());

            result.add(detailJson);
        }
        return result;
    }

    /**
     * Builds the order-level part of the upload body; makeDetailList is added by the caller
     * afterwards.
     */
    private JSONObject createScreenMake(ScreenMakeDo screenMakeDO) {
        JSONObject screenMakeJson = new JSONObject();
        screenMakeJson.put("makeId", screenMakeDO.getMakeId());
        screenMakeJson.put("groupId", screenMakeDO.getGroupId());
        screenMakeJson.put("orgId", screenMakeDO.getOrgId());
        screenMakeJson.put("orgName", screenMakeDO.getOrgName());
        screenMakeJson.put("orderNo", screenMakeDO.getOrderNo());
        screenMakeJson.put("orderSource", screenMakeDO.getOrderSource());
        screenMakeJson.put("orderType", screenMakeDO.getOrderType());
        screenMakeJson.put("businessType", screenMakeDO.getBusinessType());
        screenMakeJson.put("platformType", screenMakeDO.getPlatformType());
        screenMakeJson.put("pickupCode", screenMakeDO.getPickupCode());
        screenMakeJson.put("tableBrand", screenMakeDO.getTableBrand());
        screenMakeJson.put("orderCreateTime", screenMakeDO.getOrderCreateTime());
        screenMakeJson.put("workDate", screenMakeDO.getWorkDate());
        screenMakeJson.put("makeStartTime", screenMakeDO.getMakeStartTime());
        screenMakeJson.put("makeFinishTime", screenMakeDO.getMakeFinishTime());
        screenMakeJson.put("makeStatus", screenMakeDO.getMakeStatus());
        screenMakeJson.put("expectDeliveryTime", screenMakeDO.getExpectDeliveryTime());
        screenMakeJson.put("remark", screenMakeDO.getRemark());
        screenMakeJson.put("revision", screenMakeDO.getRevision());
        screenMakeJson.put("isDel", screenMakeDO.getIsDel());
        screenMakeJson.put("createBy", screenMakeDO.getCreateBy());
        screenMakeJson.put("createTime", screenMakeDO.getCreateTime());
        screenMakeJson.put("updateBy", screenMakeDO.getUpdateBy());
        screenMakeJson.put("updateTime", screenMakeDO.getUpdateTime());
        screenMakeJson.put("serialNo", screenMakeDO.getSerialNo());
        return screenMakeJson;
    }

    /**
     * The order status, with SERVED make status, completion time and all-dishes-served flag, and
     * the takeout make status of the order's details change in one transaction. The callback
     * returns null because it must yield a value.
     */
    private void doUpdateOrderStatusForTakeout(String orderNo, Long makeCompleteTime) {
        LocalServerTransactionManager.execTransaction(() -> {
            OrderStatus orderStatus = new OrderStatus();
            orderStatus.setOrderNo(orderNo);
            orderStatus.setMakeCompleteStatus(MakeStatusEnum.SERVED.getCode());
            orderStatus.setMakeCompleteTime(makeCompleteTime);
            orderStatus.setAllDishesServed(YesNoEnum.YES.getCode());
            orderStatusManager.updateByOrderNo(orderStatus);
            orderDetailDao.updateTakeOutMakeStatusByOrderNo(orderNo, MakeStatusEnum.SERVED.getCode());
            return null;
        });
    }

    /**
     * Posts the parameters to the takeout make-complete address and returns the response
     * unchecked; both the request and the response are logged.
     */
    private JSONObject callMakeComplete(JSONObject param) {
        String makeUrl = CloudUrlInfo.Takeout.makeCompleteOrderUrl;
        log.info("制作完成-调用订单中心url:{},参数:{}", makeUrl, BaseUtil.toJSONString(param));
        JSONObject result = HttpClientUtil.doPostWithHeader(makeUrl, param);
        log.info("制作完成-通知外卖平台完成. result={}", result);
        return result;
    }

    /**
     * Makes up to 5 more calls, 2 s apart, and an interrupt ends the loop early. A success
     * updates the order locally and returns. After the fifth failure, the call parameters and URL
     * are stored as a TAKEOUT_COMPLETE fail task. A SQLException while storing it is only logged.
     */
    private void retryCallTakeoutComplete(ScreenMakeDo screenMake, JSONObject result, JSONObject param) {
        String orderNo = screenMake.getOrderNo();
        for (int i = 0; i < 5; i++) {
            log.info("通知外卖平台制作完成异常.重试{}次.orderNo={}", i + 1, orderNo);
            try {
                // Waits 2000 ms before each attempt, so a full run adds about 10 s to the calling
                // thread.
                Thread.sleep(2 * 1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            try {
                // result is replaced only when a call returns. After a thrown attempt, it still
                // holds the previous response, which the fail reason below may use.
                result = callMakeComplete(param);
                if (result.getBoolean("success")) {
                    // A success uses the make order's own finish time for the local update and
                    // skips recording a fail task.
                    doUpdateOrderStatusForTakeout(orderNo, screenMake.getMakeFinishTime());//更新订单状态和明细状态
                    return;
                }
            } catch (Exception e) {
                log.error("[KDS整单完成通知] 外卖订单-通知外卖平台异常. 第{}次. orderNo={}", i + 1, orderNo, e);
            }
        }

        // An interrupt also leads here, so an interrupted run is recorded as a fail task too.
        FailTaskRecords failTask = new FailTaskRecords();
        failTask.setOrgId(screenMake.getOrgId());
        failTask.setTaskParams(JSON.toJSONString(param));
        failTask.setBusinessDate(BizBaseUtil.getBusinessDate());
        failTask.setTaskType(FailTaskTypeEnum.TAKEOUT_COMPLETE.getCode());
        failTask.setTaskUrl(CloudUrlInfo.Takeout.makeCompleteOrderUrl);
        // The stored reason is the last response's message when the response is non-null,
        // non-empty and has a non-blank message; otherwise a fixed text is stored.
        failTask.setFailReason((result == null || result.isEmpty() || StringUtils.isBlank(result.getString("message")) ? "返回值为空" : result.getString("message")));
        try {
            // Only SQLException is caught here. Other exceptions reach the inner catch in
            // noticeOrderComplete, which logs them.
            failTaskRecordsDao.deleteAndInsert(failTask);
        } catch (SQLException e) {
            log.error("sql处理异常 failTaskRecords={}", failTask, e);
        }
    }

}
