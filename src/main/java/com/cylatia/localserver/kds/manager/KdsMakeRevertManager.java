/*
 * Reverts completed dishes on a kitchen display make back to an earlier flow step, then reopens
 * the order and notifies listeners. makeRevert loads the make and its details, keeps the details
 * that are completed on the caller's screen and may step back, spreads the requested quantities
 * over them, and passes the result to the inherited updateMakeFlow. The make, its details and its
 * revert tags are then written through ScreenMakeGateway in one call. When the make was completed
 * before the revert, noticeOrderMake reopens the order in a transaction and a table refresh push
 * is scheduled. noticeMakeOrderUpdate runs last and marks the source order details as in
 * production before deferring to the parent.
 */
package com.cylatia.localserver.kds.manager;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.ScreenMake;
import com.cylatia.localserver.dao.po.kds.KDSMakeGetQuery;
import com.cylatia.localserver.dao.po.kds.KDSScreenMakeDetailTagQuery;
import com.cylatia.localserver.kds.dto.KdsMakeDetailDto;
import com.cylatia.localserver.kds.dto.KdsMakeOperateDto;
import com.cylatia.localserver.kds.dto.OrgParamEntity;
import com.cylatia.localserver.kds.dto.UpdateScreenMakeDto;
import com.cylatia.localserver.kds.enums.MakeDetailTagEnum;
import com.cylatia.localserver.kds.gateway.KDSOrgParamGateway;
import com.cylatia.localserver.kds.gateway.ScreenMakeGateway;
import com.cylatia.localserver.kds.po.KdsMakeDetailBo;
import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import com.cylatia.localserver.kds.po.ScreenMakeDetailTagDo;
import com.cylatia.localserver.kds.po.ScreenMakeDo;
import com.cylatia.localserver.kds.utils.KdsMakeDetailTagUtil;
import com.cylatia.localserver.kds.utils.KdsMakeUtil;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KdsMakeRevertManager extends KdsMakeOperateManager {
    private static final Logger log = LoggerFactory.getLogger(KdsMakeRevertManager.class);

    /**
     * Gateways come from the PosContext bean lookup and the DAOs from their getInstance accessors,
     * each resolved once when the manager is constructed.
     */
    private final KDSOrgParamGateway orgParamGateway = PosContext.getBean(KDSOrgParamGateway.class);
    private final ScreenMakeGateway screenMakeGateway = PosContext.getBean(ScreenMakeGateway.class);
    private final OrderStatusDao orderStatusDao = OrderStatusDao.getInstance();
    private final ScreenMakeDao screenMakeDao = ScreenMakeDao.getInstance();

    /**
     * Reopens the order behind a reverted make inside one transaction. The order is found through
     * the first changed detail's source order detail id, so changeDetailList must not be empty.
     * When that order detail exists, the order status goes back to ongoing with its completion
     * time cleared and all-dishes-served set to no, and every changed detail's source order detail
     * is set to ongoing. The screen make row for the order number is updated whether or not the
     * order detail was found.
     */
    public void noticeOrderMake(ScreenMakeDo smd, List<ScreenMakeDetailDo> changeDetailList) {
        LocalServerTransactionManager.execTransaction(() -> {
            OrderDetail query = orderDetailDao.getByDetailId(changeDetailList.get(0).getSourceOrderDetailId());
            if (query != null) {
                OrderStatus orderStatus = new OrderStatus();
                orderStatus.setOrderNo(query.getOrderNo());
                orderStatus.setMakeCompleteStatus(MakeStatusEnum.ONGOING.getCode());
                orderStatus.setMakeCompleteTime(0L);
                orderStatus.setAllDishesServed(YesNoEnum.NO.getCode());
                orderStatusDao.updateByOrderNo(orderStatus);
                List<Long> detailIds = changeDetailList.stream().map(ScreenMakeDetailDo::getSourceOrderDetailId).collect(Collectors.toList());
                orderDetailDao.updateOrderDetailMakeStatus(query.getOrderNo(), detailIds, MakeStatusEnum.ONGOING.getCode());
            }

            ScreenMake screenMake = new ScreenMake();
            screenMake.setOrderNo(smd.getOrderNo());
            screenMake.setMakeStatus(1);
            screenMakeDao.updateMakeByOrderNo(screenMake);

            // The transaction callback must return a value; the result of execTransaction is
            // ignored here.
            return null;

        });

    }


    /**
     * Reverts the quantities listed in getMakeDetailList on the caller's current screen. Throws a
     * business error when no make matches the group, org and make id, and returns without writing
     * anything when no quantity could be assigned.
     */
    public void makeRevert(KdsMakeOperateDto makeOperateDto) {
        KDSMakeGetQuery query = new KDSMakeGetQuery();
        query.setGroupId(makeOperateDto.getGroupId());
        query.setOrgId(makeOperateDto.getOrgId());
        query.setMakeId(makeOperateDto.getMakeId());
        ScreenMakeDo smd = screenMakeGateway.queryByMakeId(query);
        if (smd == null) {
            throw new BusinessException("0101011702");
        }
        //已完成的菜品才能退菜
        List<ScreenMakeDetailDo> detailList = screenMakeGateway.queryMakeDetailByMakeId(query);
        OrgParamEntity orgParamEntity = orgParamGateway.getOrgParam();
        // Flow configuration is per pickup window, so parameters are fetched once per distinct
        // window and looked up per detail in the filter below.
        List<Long> pickupWindowIds = detailList.stream().map(ScreenMakeDetailDo::getPickupWindowId).distinct().collect(Collectors.toList());
        Map<Long, QueryKDSParamVO> kdsParamMap = getKdsParamMap(makeOperateDto.getGroupId(), makeOperateDto.getOrgId(), pickupWindowIds, makeOperateDto.getDetailId());
        // A detail is kept only if it is completed on the caller's screen; the filter also stores
        // the flow list and the step reached with direction -1 on each kept detail, which the
        // allocation loop copies into the business objects.
        List<ScreenMakeDetailDo> revertDetailList = detailList.stream().filter(detail -> {
            if (!MakeStatusEnum.isCompleted(KdsMakeUtil.getMakeStatus(makeOperateDto.getCurrentScreen(), detail))) {
                return false;
            }
            //计算需要调整到的屏幕
            QueryKDSParamVO queryKDSParamVO = kdsParamMap.get(detail.getPickupWindowId());
            // Without a flow configuration the completed detail is still kept, but no flow list or
            // next flow is recorded on it.
            if (StringUtils.isEmpty(queryKDSParamVO.getFlowConfig())) {
                log.warn("未配置流程");
                return true;
            }
            // The configuration is a comma-separated list of screen numbers, for example "1,2,3"
            // becomes [1, 2, 3]; a string of only commas splits to no elements, which the empty
            // check catches, and a non-integer entry makes parseInt throw.
            List<Integer> flowList = Arrays.stream(queryKDSParamVO.getFlowConfig().split(",")).map(Integer::parseInt).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(flowList)) {
                log.error("未配置流程");
                return true;
            }
            // Direction -1 from the current screen gives the step the detail is reverted to; it
            // reaches updateMakeFlow through nextFlow on the business object.
            Integer nextFlow = KdsMakeUtil.getNextFlow(-1, makeOperateDto.getCurrentScreen(), flowList);

            log.info("获取档口配置流程:{},下一个流程：{},makeDetailId:{}", JSON.toJSONString(flowList), nextFlow, detail.getMakeDetailId());
            detail.setFlowList(flowList);
            detail.setNextFlow(nextFlow);

            //如果是本屏的已完成菜品，可以退菜
            if (Objects.equals(makeOperateDto.getCurrentScreen(), detail.getCurrentScreen())) {
                return true;
            }

            //当前屏幕一次退菜，只能是上一個屏幕
            Integer nextScreenMakeStatus = KdsMakeUtil.getMakeStatus(KdsMakeUtil.getNextFlow(1, makeOperateDto.getCurrentScreen().intValue(), flowList), detail);

            return !MakeStatusEnum.isCompleted(nextScreenMakeStatus);
        }).collect(Collectors.toList());
        // Revertable quantity starts at each kept detail's full goods quantity; remainQtyMap below
        // tracks what is left after earlier request lines take from it.
        revertDetailList.forEach(makeDetailDo -> makeDetailDo.setMakeFinishQty(makeDetailDo.getGoodsQty()));
        List<KdsMakeDetailBo> detailBoList = new ArrayList<>();
        // Shared across all request lines, so two lines naming the same make detail cannot revert
        // more than its goods quantity in total.
        Map<Long, BigDecimal> remainQtyMap = new HashMap<>();
        //按照菜品来扣减，扣减完成
        for (KdsMakeDetailDto makeDetailDto : makeOperateDto.getMakeDetailList()) {
            // One request line may cover several make details, given as comma-separated ids.
            List<Long> ids = Arrays.stream(makeDetailDto.getMakeDetailId().split(",")).map(Long::parseLong).collect(Collectors.toList());

            List<ScreenMakeDetailDo> detailDoList = revertDetailList.stream().filter(detail -> ids.contains(detail.getMakeDetailId()))
                    .sorted(Comparator.comparing(ScreenMakeDetailDo::getGoodsQty).reversed()).collect(Collectors.toList());
            // A line touching any set-meal head is skipped entirely, with no error and nothing
            // allocated.
            if (detailDoList.stream().anyMatch(makeDetailDo -> GoodsTypeEnum.isSetMeal(makeDetailDo.getGoodsType()))) {
                log.error("暂不支持划套餐头");
                continue;
            }
            // Greedy allocation: for qty 3 over details with 2 and 2 remaining, the first yields a
            // business object of 2 and drops to 0, the second yields 1 and keeps 1 in
            // remainQtyMap.
            BigDecimal qty = makeDetailDto.getQty();
            for (ScreenMakeDetailDo smdd : detailDoList) {
                if (qty.compareTo(BigDecimal.ZERO) == 0) {
                    continue;
                }
                BigDecimal remainQty = remainQtyMap.getOrDefault(smdd.getMakeDetailId(), smdd.getMakeFinishQty());
                if (remainQty.compareTo(BigDecimal.ZERO) == 0) {
                    continue;
                }
                if (qty.compareTo(remainQty) >= 0) {
                    KdsMakeDetailBo bo = new KdsMakeDetailBo(smdd.getMakeDetailId(), remainQty);
                    bo.setFlowList(smdd.getFlowList());
                    bo.setNextFlow(smdd.getNextFlow());
                    detailBoList.add(bo);
                    qty = qty.subtract(remainQty);
                    remainQtyMap.put(smdd.getMakeDetailId(), BigDecimal.ZERO);
                } else {
                    KdsMakeDetailBo bo = new KdsMakeDetailBo(smdd.getMakeDetailId(), qty);
                    bo.setFlowList(smdd.getFlowList());
                    bo.setNextFlow(smdd.getNextFlow());
                    detailBoList.add(bo);
                    remainQtyMap.put(smdd.getMakeDetailId(), remainQty.subtract(qty));
                    qty = qty.subtract(qty);
                }
            }
            // Leftover quantity means the line asks for more than its revertable details hold; the
            // whole revert aborts, and nothing has been written yet.
            if (qty.compareTo(BigDecimal.ZERO) > 0) {
                throw new BusinessException("0101011712");
            }

        }
        if (CollectionUtils.isEmpty(detailBoList)) {
            log.info("更新数量为空");
            return;
        }
        log.info("待处理数据：{}", JSON.toJSONString(detailBoList));

        // Receives the same -1 direction as the filter, the allocated quantities and all details
        // of the make, and returns the details to persist.
        List<ScreenMakeDetailDo> updateDetailList = updateMakeFlow(-1, detailBoList
                , detailList, makeOperateDto.getCurrentScreen(), kdsParamMap, orgParamEntity);
        //更新制作单
        ScreenMakeDo updateMake = new ScreenMakeDo();
        updateMake.setId(smd.getId());
        updateMake.setMakeId(smd.getMakeId());
        updateMake.setGroupId(smd.getGroupId());
        updateMake.setOrgId(smd.getOrgId());
        updateMake.setOrderNo(smd.getOrderNo());
        // A revert always reopens the make: status ongoing and finish time cleared to 0.
        updateMake.setMakeStatus(MakeStatusEnum.ONGOING.getCode());
        updateMake.setMakeFinishTime(0L);
        updateMake.setUpdateTime(TimeUtil.currentDateTime());
        updateMake.setUpdateBy(makeOperateDto.getUpdateBy());


        updateDetailList.forEach(smdd -> {
            smdd.setUpdateTime(TimeUtil.currentDateTime());
            smdd.setUpdateBy(makeOperateDto.getUpdateBy());
        });
        KDSScreenMakeDetailTagQuery tagQuery = new KDSScreenMakeDetailTagQuery();
        // Existing revert tags for the updated details are loaded so buildUpdateScreenMakeDto can
        // refresh them instead of inserting a second tag.
        tagQuery.setMakeDetailIdList(updateDetailList.stream().map(ScreenMakeDetailDo::getMakeDetailId).distinct().collect(Collectors.toList()));
        tagQuery.setTagType(MakeDetailTagEnum.REVERT.getTagType());
        List<ScreenMakeDetailTagDo> tagDoList = screenMakeGateway.queryMakeDetailTagList(tagQuery);
        UpdateScreenMakeDto updateScreenMakeDto = new UpdateScreenMakeDto();
        updateScreenMakeDto.setScreenMakeDo(updateMake);
        updateScreenMakeDto.setScreenMakeDetailDoList(updateDetailList);
        buildUpdateScreenMakeDto(updateScreenMakeDto, smd, updateDetailList, tagDoList);
        // Make, details and tag changes are written in one gateway call.
        screenMakeGateway.updateScreenMake(updateScreenMakeDto);
        // The second condition always holds since updateMake was set to ongoing above, so the
        // order is reopened exactly when the make was completed before; the table refresh push
        // runs 500 ms later on the scheduled pool.
        if (Objects.equals(MakeStatusEnum.COMPLETED.getCode(), smd.getMakeStatus()) && Objects.equals(MakeStatusEnum.ONGOING.getCode(), updateMake.getMakeStatus())) {
            noticeOrderMake(updateMake, updateDetailList);
            ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> WsServerManager.sendTopicMsg("tp_table_refresh", BaseUtil.toJSONString(PushMessage.createTableRefreshMessage())), 500L, TimeUnit.MILLISECONDS);
        }
        // Runs for every revert that reaches this point, including those on makes that were not
        // completed.
        noticeMakeOrderUpdate(updateMake, updateDetailList);
    }

    /**
     * Sets the serve confirm status of the distinct non-null source order details to production
     * under the current request user's name with time 0, then defers to the parent. A SQLException
     * is logged and swallowed, so the parent notification still runs.
     */
    @Override
    protected void noticeMakeOrderUpdate(ScreenMakeDo smd, List<ScreenMakeDetailDo> detailDoList) {
        List<Long> detailIds = detailDoList.stream().map(ScreenMakeDetailDo::getSourceOrderDetailId).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        try {
            orderDetailDao.updateServeConfirmStatus(detailIds, MakeStatusEnum.PRODUCTION.getCode(), RequestContext.getUser().getUserName(), 0L);
        } catch (SQLException e) {
            log.error("更新订单状态为制作中.detailId={}", detailIds, e);
        }
        super.noticeMakeOrderUpdate(smd, detailDoList);
    }

    /**
     * Splits revert tags into updates and inserts for the given details. A detail that already has
     * a tag only gets a fresh update time on it; a detail without one gets a new revert tag copied
     * from its fields and stamped with the make's ids, org and order number, but only for set-meal
     * detail or spec goods types.
     */
    private void buildUpdateScreenMakeDto(UpdateScreenMakeDto updateScreenMakeDto, ScreenMakeDo smd, List<ScreenMakeDetailDo> detailDoList, List<ScreenMakeDetailTagDo> tagDoList) {
        //标识退菜的数据需要处理
        Set<Long> idSet = detailDoList.stream().map(ScreenMakeDetailDo::getMakeDetailId).collect(Collectors.toSet());
        List<ScreenMakeDetailTagDo> updateTagDoList = tagDoList.stream().filter(smdtd -> idSet.contains(smdtd.getMakeDetailId())).map(smdtd -> {
            smdtd.setUpdateTime(TimeUtil.currentDateTime());
            return smdtd;
        }).collect(Collectors.toList());
        Set<Long> updateDetailIdList = updateTagDoList.stream().map(ScreenMakeDetailTagDo::getMakeDetailId).collect(Collectors.toSet());
        //需要新增的
        List<ScreenMakeDetailTagDo> insertTagList = detailDoList.stream().filter(smdd -> !updateDetailIdList.contains(smdd.getMakeDetailId()))
                .filter(detail -> GoodsTypeEnum.isSetMealDetail(detail.getGoodsType()) || GoodsTypeEnum.isSpec(detail.getGoodsType()))
                .map(smdd -> {
                    ScreenMakeDetailTagDo smdtd = LsBeanUtil.toBean(smdd, ScreenMakeDetailTagDo.class);
                    KdsMakeDetailTagUtil.setTagInfo(MakeDetailTagEnum.REVERT, smdtd);
                    smdtd.setMakeId(smd.getMakeId());
                    smdtd.setOrgId(smd.getOrgId());
                    smdtd.setOrgName(smd.getOrgName());
                    smdtd.setGroupId(smd.getGroupId());
                    smdtd.setOrderNo(smd.getOrderNo());
                    return smdtd;
                }).collect(Collectors.toList());

        updateScreenMakeDto.setUpdateDetailTagList(updateTagDoList);
        updateScreenMakeDto.setInsertDetailTagList(insertTagList);
    }

}
