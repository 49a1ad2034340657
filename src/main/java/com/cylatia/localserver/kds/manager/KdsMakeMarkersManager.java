/*
 * Adds and removes tags of a given marker type on kitchen make-detail rows for a set of order
 * detail ids, then pushes an update on topic tp_kds_make_message. makeMarkers finds the make order
 * by order number, loads its non-virtual make details for the given order details, and chooses
 * which of them to tag by comparing the sent quantity with the details' goods quantities.
 * cancelMarkers builds tag rows for all make details of the given order details and deletes tags
 * of that type per make detail id. Both use buildTagList, which adds side-dish main items and
 * set-meal parent items taken from the whole make order. Any exception inside either method is
 * logged and rethrown as BusinessException.
 */
package com.cylatia.localserver.kds.manager;

import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.bean.websocket.PushMsgTypeConstants;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.kds.KDSMakeGetQuery;
import com.cylatia.localserver.dao.po.kds.KDSScreenMakeDetailTagQuery;
import com.cylatia.localserver.dao.po.kds.KDSScreenMakeQuery;
import com.cylatia.localserver.kds.dto.MakeMarkerDto;
import com.cylatia.localserver.kds.dto.UpdateScreenMakeDto;
import com.cylatia.localserver.kds.enums.KdsCurrentScreenTypeEnum;
import com.cylatia.localserver.kds.enums.MakeDetailTagEnum;
import com.cylatia.localserver.kds.gateway.ScreenMakeGateway;
import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import com.cylatia.localserver.kds.po.ScreenMakeDetailTagDo;
import com.cylatia.localserver.kds.po.ScreenMakeDo;
import com.cylatia.localserver.kds.utils.KdsMakeDetailTagUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

/**
 * @description: 菜品打标管理
 **/
@Slf4j
public class KdsMakeMarkersManager {

    /**
     * Resolved from PosContext when the manager is constructed.
     */
    public ScreenMakeGateway screenMakeGateway = PosContext.getBean(ScreenMakeGateway.class);

    /**
     * 菜品打标
     *
     * @param makeMarkerDto 打标dto
     */
    public void makeMarkers(MakeMarkerDto makeMarkerDto) {
        // Keys are order detail ids and values the quantity to tag for each; an empty or null map
        // makes the call a no-op.
        Map<Long, BigDecimal> detailToQtyMap = makeMarkerDto.getOrderDetailIds();
        if (MapUtils.isEmpty(detailToQtyMap)) {
            return;
        }
        Integer markers = makeMarkerDto.getMarkers();
        // An unknown marker type is logged and ignored rather than raised.
        MakeDetailTagEnum detailTagByType = MakeDetailTagEnum.getDetailTagByType(markers);
        if (Objects.isNull(detailTagByType)) {
            log.warn("菜品打标异常,打标类型不存在. markers={}", markers);
            return;
        }
        String orderNo = makeMarkerDto.getOrderNo();
        try {
            log.info("菜品添加标签. orderNo={},detailTagByType={}", orderNo, detailTagByType.getTagName());
            //验证是否存在制作单
            ScreenMakeDo screenMakeDo = validateExistScreenMake(makeMarkerDto);
            if (screenMakeDo == null) {
                log.error("未找到相应的制作单订单号. orderNo={}", orderNo);
                return;
            }
            //收集订单明细id
            List<Long> orderDetailIds =
                    detailToQtyMap.keySet().stream().collect(Collectors.toList());
            //查询制作明细-子项
            KDSScreenMakeQuery screenQuery = new KDSScreenMakeQuery();
            screenQuery.setGroupId(makeMarkerDto.getGroupId());
            screenQuery.setOrgId(makeMarkerDto.getOrgId());
            screenQuery.setOrderDetailIds(orderDetailIds);
            // Returns make details whose order detail id is in the sent ids; the grouping below
            // keys them by source order detail id.
            List<ScreenMakeDetailDo> screenMakeDetailList =
                    screenMakeGateway.queryByOrderDetailId(screenQuery);
            List<ScreenMakeDetailDo> updateCollectList = Lists.newArrayList();

            //所有的正式商品
            Map<Long, List<ScreenMakeDetailDo>> formalDetailMap = screenMakeDetailList.stream().filter(smdd -> Objects.equals(0, smdd.getIsVirtual())).collect(Collectors.groupingBy(ScreenMakeDetailDo::getSourceOrderDetailId));
            // Only non-virtual details (isVirtual equal to 0) are considered. Each group key is
            // looked up in the sent map, so a key missing there gives a null quantity, and the
            // compareTo below throws, which surfaces as BusinessException.
            for (Map.Entry<Long, List<ScreenMakeDetailDo>> entry : formalDetailMap.entrySet()) {
                //上送的该订单明细的数量
                BigDecimal orderDetailTotalNum = detailToQtyMap.get(entry.getKey());
                List<ScreenMakeDetailDo> makeDetails = entry.getValue();
                // 计算该订单明细对应制作明细中的商品总数
                BigDecimal makeLockQty = makeDetails.stream().map(ScreenMakeDetailDo::getGoodsQty).reduce(BigDecimal.ZERO, BigDecimal::add);
                //开始标签时更新开始时间
                if (MakeDetailTagEnum.START.equals(detailTagByType)) {
                    // For START, every detail in the group gets a begin time on the field matching
                    // its current screen, plus makeStartTime and createTime. This applies even to
                    // details not collected below, but only collected details are passed to the
                    // update.
                    makeDetails.forEach(smdd -> {
                        Integer currentScreen = smdd.getCurrentScreen();
                        Long nowTime = TimeUtil.currentDateTime();
                        if (Objects.equals(currentScreen, KdsCurrentScreenTypeEnum.CATERING_SCREEN.getType())) {
                            //当前是预备屏
                            smdd.setCreateBeginTime(nowTime);
                        } else if (Objects.equals(currentScreen, KdsCurrentScreenTypeEnum.MAKE_SCREEN.getType())) {
                            //当前大屏是制作屏
                            smdd.setMakeBeginTime(nowTime);
                        } else if (Objects.equals(currentScreen, KdsCurrentScreenTypeEnum.OUT_SCREEN.getType())) {
                            //出餐屏
                            smdd.setOutBeginTime(nowTime);
                        }
                        // These two times are set whatever the current screen, including screens
                        // that match none of the three types.
                        smdd.setMakeStartTime(nowTime);
                        smdd.setCreateTime(nowTime);
                    });
                }
                // When the sent quantity equals the group's total goods quantity, all details are
                // collected without checking for existing tags; for example, sent 2 with details
                // of quantity 1 and 1 tags both.
                if (orderDetailTotalNum.compareTo(makeLockQty) == 0) {
                    //上送数量 == 制作明细总数量, 全部收集
                    updateCollectList.addAll(makeDetails);
                } else {
                    //上送数量 != 制作明细总数量, 按剩余数量收集
                    for (ScreenMakeDetailDo smdd : makeDetails) {
                        //判断是否已打过该类型的tag
                        KDSScreenMakeDetailTagQuery recordTagQuery = new KDSScreenMakeDetailTagQuery();
                        recordTagQuery.setGroupId(makeMarkerDto.getGroupId());
                        recordTagQuery.setOrgId(makeMarkerDto.getOrgId());
                        recordTagQuery.setTagType(markers);
                        recordTagQuery.setMakeDetailIdList(Arrays.asList(smdd.getMakeDetailId()));
                        List<ScreenMakeDetailTagDo> skQueryResults = screenMakeGateway.queryMakeDetailTagList(recordTagQuery);
                        //存在则不再添加
                        if (CollectionUtils.isNotEmpty(skQueryResults)){
                            // A detail that already carries this tag type is skipped without
                            // reducing the remaining quantity.
                            continue;
                        }
                        // Details are collected while the remaining quantity is still positive.
                        // For example, sent 3 with untagged details of quantity 2, 2 and 2: the
                        // first is added (3 becomes 1), the second is added (1 becomes -1), and
                        // the third is not added.
                        if (orderDetailTotalNum.compareTo(BigDecimal.ZERO) > 0) {
                            //大于零就是剩余数量内的商品
                            updateCollectList.add(smdd);
                        }
                        // The quantity is subtracted even for details that were not collected, so
                        // the remaining value only goes down.
                        orderDetailTotalNum = orderDetailTotalNum.subtract(smdd.getGoodsQty());
                    }
                }
            }
            //构建集合
            List<ScreenMakeDetailTagDo> insertDetailTagList = buildTagList(screenMakeDo, markers, updateCollectList);
            // The update carries the make order, the collected details (with any START times set
            // above) and the tag rows built for them plus their related parent items.
            UpdateScreenMakeDto updateScreenMakeDto = new UpdateScreenMakeDto();
            updateScreenMakeDto.setScreenMakeDo(screenMakeDo);
            updateScreenMakeDto.setScreenMakeDetailDoList(updateCollectList);
            updateScreenMakeDto.setInsertDetailTagList(insertDetailTagList);
            //更新制作单
            screenMakeGateway.updateScreenMake(updateScreenMakeDto);
            //通知ws立即刷新制作屏
            WsServerManager.sendTopicMsg("tp_kds_make_message",
                    JSONObject.toJSONString(PushMessage.createKdsMakeMessage(new ScreenMakeDo(),
                            PushMsgTypeConstants.MSG_TYPE_MAKE_UPDATE)));

            // Reached only after the gateway update and the push have both returned without an
            // exception.
            log.info("添加菜品标签完成 end.");
        } catch (Exception e) {
            log.error("菜品打标异常. makeMarkerDto={}", makeMarkerDto, e);
            // The first argument is the fixed message text and the second is the cause's message.
            throw new BusinessException("菜品打标异常", e.getMessage());
        }
    }

    /**
     * 删除菜品标签
     */
    public void cancelMarkers(MakeMarkerDto makeMarkerDto) {
        // Only the keys are used here; the quantities are ignored and every matching make detail
        // has its tag removed.
        Map<Long, BigDecimal> orderDetailIdToQtyMap = makeMarkerDto.getOrderDetailIds();
        if (MapUtils.isEmpty(orderDetailIdToQtyMap)) {
            return;
        }
        Integer markers = makeMarkerDto.getMarkers();
        MakeDetailTagEnum detailTagByType = MakeDetailTagEnum.getDetailTagByType(markers);
        if (Objects.isNull(detailTagByType)) {
            return;
        }
        String orderNo = makeMarkerDto.getOrderNo();
        try {
            log.info("菜品添加标签. orderNo={},marker={}", orderNo, markers);
            //验证是否存在制作单
            ScreenMakeDo screenMakeDo = validateExistScreenMake(makeMarkerDto);
            if (screenMakeDo == null) {
                return;
            }
            //收集订单明细id
            List<Long> orderDetailIds =
                    orderDetailIdToQtyMap.keySet().stream().collect(Collectors.toList());
            //查询制作明细-子项
            KDSScreenMakeQuery query = new KDSScreenMakeQuery();
            // Group and org come from the found make order rather than from the dto as in
            // makeMarkers.
            query.setGroupId(screenMakeDo.getGroupId());
            query.setOrgId(screenMakeDo.getOrgId());
            query.setOrderDetailIds(orderDetailIds);
            // Virtual details are not filtered out here, unlike in makeMarkers.
            List<ScreenMakeDetailDo> screenMakeDetailList = screenMakeGateway.queryByOrderDetailId(query);
            if (CollectionUtils.isEmpty(screenMakeDetailList)) {
                log.error("菜品打标异常,未查询到有效明细. query={}", query);
                return;
            }
            //构建集合
            List<ScreenMakeDetailTagDo> insertDetailTagList = buildTagList(screenMakeDo, markers,
                    screenMakeDetailList);

            // Deletes this marker type per make detail id, including the related parents added by
            // buildTagList; a parent that appears more than once is deleted once per appearance.
            insertDetailTagList.forEach(
                    smdtd -> screenMakeGateway.deleteMakeDetailTagByDetailId(smdtd.getMakeDetailId(),
                            makeMarkerDto.getMarkers()));
            //通知ws立即刷新制作屏
            WsServerManager.sendTopicMsg("tp_kds_make_message",
                    JSONObject.toJSONString(PushMessage.createKdsMakeMessage(insertDetailTagList,
                            PushMsgTypeConstants.MSG_TYPE_MAKE_UPDATE)));
        } catch (Exception e) {
            log.error("菜品打标异常.", e);
            // Only the error code is passed; the cause is kept in the log line above.
            throw new BusinessException("0101011708");
        }
    }

    /**
     * 验证当前打标是否存在这个制作单
     * @param makeMarkerDto 打标的dto
     * @return 制作单
     */
    private ScreenMakeDo validateExistScreenMake(MakeMarkerDto makeMarkerDto) {
        // Returns whatever the gateway finds for group, org and order number; both callers treat
        // null as no make order and return quietly.
        KDSMakeGetQuery find = new KDSMakeGetQuery();
        find.setGroupId(makeMarkerDto.getGroupId());
        find.setOrgId(makeMarkerDto.getOrgId());
        find.setOrderNo(makeMarkerDto.getOrderNo());
        return screenMakeGateway.queryMakeByOrderNo(find);
    }

    /**
     * 构建需要插入标签的集合
     *
     * @param smd               制作单主表
     * @param markers           标签
     * @param screenMakeDetails 制作单副表
     * @return 集合
     */
    private List<ScreenMakeDetailTagDo> buildTagList(ScreenMakeDo smd, Integer markers,
            List<ScreenMakeDetailDo> screenMakeDetails) {
        // An empty input returns an empty list before the whole-order query is made.
        List<ScreenMakeDetailTagDo> insertDetailTagList = Lists.newArrayList();
        //因为从源头下发的时候会有原商品和套餐, 而且在一个制作单里, 所以需要查出来
        //因为子项所有的制作时间和信息都跟主项统一
        List<ScreenMakeDetailDo> detailList = new ArrayList<>();
        if (CollectionUtils.isEmpty(screenMakeDetails)) {
            return insertDetailTagList;
        }
        //查出制作单全部明细
        KDSMakeGetQuery query = new KDSMakeGetQuery();
        // All details of the make order are loaded and keyed by order detail id, keeping the first
        // on duplicate keys, so parents outside the input list can still be found.
        query.setGroupId(smd.getGroupId());
        query.setOrgId(smd.getOrgId());
        query.setMakeId(smd.getMakeId());
        //这样能保证所有的的商品和子商品都在
        Map<Long, ScreenMakeDetailDo> screenMakeDetailMap =
                screenMakeGateway.queryMakeDetailByMakeId(query).stream().collect(
                        Collectors.toMap(ScreenMakeDetailDo::getOrderDetailId,
                                Function.identity(), (smdd, smdd2) -> smdd));

        // 配菜补充对应的主项, 套餐子项补充对应的套餐主项
        screenMakeDetails.forEach(smdd -> {
            // For each input detail the order is: its side-dish main item if any, then the detail
            // itself, then its set-meal parent if it is a set-meal child. Duplicates are not
            // removed, so a parent shared by several children yields one tag per child.
            Integer goodsType = smdd.getGoodsType();
            Long fixingsRelationId = smdd.getFixingsRelationId();
            sideDishTagHandler(goodsType, screenMakeDetailMap, fixingsRelationId, detailList);
            detailList.add(smdd);
            //套餐子项
            if (GoodsTypeEnum.isSetMealDetail(goodsType)) {
                ScreenMakeDetailDo smddSetMeal =
                        screenMakeDetailMap.get(smdd.getPackageRelationId());
                // A set-meal parent is added only when it exists in the make order; the side-dish
                // main item is added without this check.
                if (smddSetMeal != null) {
                    detailList.add(smddSetMeal);
                }
                sideDishTagHandler(goodsType, screenMakeDetailMap, fixingsRelationId, detailList);

            }
        });
        //存储制作单的信息
        detailList.forEach(smdd -> {
            // Each tag copies its fields from the detail, then setTagInfo fills in the tag values
            // for the marker type.
            ScreenMakeDetailTagDo tag = LsBeanUtil.toBean(smdd, ScreenMakeDetailTagDo.class);
            KdsMakeDetailTagUtil.setTagInfo(MakeDetailTagEnum.getDetailTagByType(markers), tag);
            insertDetailTagList.add(tag);
        });
        return insertDetailTagList;
    }


    /**
     * 配菜类型处理
     * 如果为配菜 补充对应的主项
     *
     * @param goodsType           商品类型
     * @param screenMakeDetailMap 制作单明细 orderDetailId -> 明细
     * @param fixingsRelationId   配菜关联id
     * @param detailList          待处理的明细列表
     */
    private void sideDishTagHandler(Integer goodsType,
            Map<Long, ScreenMakeDetailDo> screenMakeDetailMap, Long fixingsRelationId,
            List<ScreenMakeDetailDo> detailList) {
        //如果为配菜
        if (GoodsTypeEnum.isSideDish(goodsType)) {
            //补充主项
            detailList.add(screenMakeDetailMap.get(fixingsRelationId));
        }
    }
}
