/*
 * Turns a submitted order into kitchen-display make orders (制作单), saves them, then pushes a
 * websocket notice and per-window print notices. makeCreate drives the flow in a fixed order. It
 * looks up an existing make order by order number to choose add-dish or new mode, then gives each
 * goods detail a window. Next it fills batch numbers and category sort keys, loads KDS parameters
 * per window and builds detail records for the windows that accept the order. It adds any missing
 * parent records and flattens quantities into linked single-unit copies before tagging and saving.
 * Saved barcodes map back to stored detail lists, and queryMakeDetailByBarcode reloads those
 * details for display.
 */
package com.cylatia.localserver.kds.manager;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.cylatia.kaci.base.domain.YesOrNoEnum;
import com.cylatia.localserver.biz.common.bean.kds.KDSScreenParamVO;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.common.util.GsonUtil;
import com.cylatia.localserver.common.util.SnowflakeIdUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.GoodsCategoryDao;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.kds.KDSMakeGetQuery;
import com.cylatia.localserver.dao.po.kds.KDSParamQuery;
import com.cylatia.localserver.dao.po.kds.KDSScreenMakeDetailTagQuery;
import com.cylatia.localserver.dao.po.kds.ScreenDetailQuery;
import com.cylatia.localserver.kds.convert.ScreenDetailConvert;
import com.cylatia.localserver.kds.convert.ScreenMakeConvert;
import com.cylatia.localserver.kds.convert.ScreenMakeDetailConvert;
import com.cylatia.localserver.kds.dto.KdsMakeCreateDto;
import com.cylatia.localserver.kds.dto.KdsMakeDetailCreateDto;
import com.cylatia.localserver.kds.dto.OrgParamEntity;
import com.cylatia.localserver.kds.dto.QueryKdsParamDto;
import com.cylatia.localserver.kds.dto.QueryMakeDetailByBarcodeDto;
import com.cylatia.localserver.kds.enums.KdsCurrentScreenTypeEnum;
import com.cylatia.localserver.kds.enums.KdsParamTypeEnum;
import com.cylatia.localserver.kds.enums.MakeDetailTagEnum;
import com.cylatia.localserver.kds.gateway.KDSOrgParamGateway;
import com.cylatia.localserver.kds.gateway.MakeBarcodeGateway;
import com.cylatia.localserver.kds.gateway.ScreenDetailGateway;
import com.cylatia.localserver.kds.gateway.ScreenMakeGateway;
import com.cylatia.localserver.kds.po.MakeBarcodeEntity;
import com.cylatia.localserver.kds.po.MakePrintBo;
import com.cylatia.localserver.kds.po.MakePrintGoodsBo;
import com.cylatia.localserver.kds.po.ScreenDetailAllotScopeDo;
import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import com.cylatia.localserver.kds.po.ScreenMakeDetailTagDo;
import com.cylatia.localserver.kds.po.ScreenMakeDo;
import com.cylatia.localserver.kds.po.message.PushMakeMessageDto;
import com.cylatia.localserver.kds.po.wrapper.MakeCreateDetailWrapper;
import com.cylatia.localserver.kds.po.wrapper.ScreenDetailWrapper;
import com.cylatia.localserver.kds.service.KdsPrintService;
import com.cylatia.localserver.kds.service.ScreenParamService;
import com.cylatia.localserver.kds.utils.KdsMakeDetailTagUtil;
import com.cylatia.localserver.kds.utils.KdsMakeUtil;
import com.cylatia.localserver.kds.vo.KdsMakeDetailGroupVo;
import com.cylatia.localserver.kds.vo.KdsOrderScreenMakeDetailVo;
import com.cylatia.localserver.kds.vo.KdsOrderScreenMakeVo;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KdsMakeCreateManager extends KdsOrderModelQueryManager {

    private static final Logger log = LoggerFactory.getLogger(KdsMakeCreateManager.class);

    /**
     * The one id generator in this class. It supplies make ids, make detail ids, the order detail
     * ids of flattened copies and every grouping key, so all such ids come from this instance.
     */
    private final SnowflakeIdUtil snowflakeIdUtil = new SnowflakeIdUtil(2L);

    private final ScreenMakeGateway screenMakeGateway = PosContext.getBean(ScreenMakeGateway.class);

    private final GoodsCategoryDao goodsCategoryDao = GoodsCategoryDao.getInstance();

    /**
     * Serves both makeCreate, through getKdsParamMap with one query per window, and the barcode
     * lookup path, which asks for specific config categories.
     */
    private final KdsParamSdkManager kdsParamManager = PosContext.getBean(KdsParamSdkManager.class);

    private final KDSOrgParamGateway orgParamGateway = PosContext.getBean(KDSOrgParamGateway.class);

    private final MakeBarcodeGateway makeBarcodeGateway = PosContext.getBean(MakeBarcodeGateway.class);

    private final ScreenDetailGateway screenDetailGateway = PosContext.getBean(ScreenDetailGateway.class);

    private final KdsPrintService printService = PosContext.getBean(KdsPrintService.class);

    private final ScreenParamService screenParamService = PosContext.getBean(ScreenParamService.class);

    /**
     * 通知新订单制作单生成
     * @param orderScreenMakeVo
     */
    public void noticeNewOrder(final KdsOrderScreenMakeVo orderScreenMakeVo) {
        // The whole make VO is sent as a JSON body with msgType 1 on topic "tp_kds_make_message".
        // Group and org ids are copied to the envelope so receivers can filter without parsing the
        // body.
        PushMakeMessageDto makeMessage = new PushMakeMessageDto();
        makeMessage.setGroupId(orderScreenMakeVo.getGroupId());
        makeMessage.setOrgId(orderScreenMakeVo.getOrgId());
        makeMessage.setBody(BaseUtil.toJSONString(orderScreenMakeVo));
        makeMessage.setMsgType(1);
        WsServerManager.sendTopicMsg("tp_kds_make_message", JSONObject.toJSONString(makeMessage));
    }


    /**
     * Returns goodsId → candidate window ids. Two window configurations are merged, and the newer
     * one wins for any goods it covers. Example: new {10:[1]} with old {10:[2], 11:[3]} gives
     * {10:[1], 11:[3]}. An empty detail list returns an empty map, so every goods is then left
     * without a window.
     */
    public Map<Long, List<Long>> getWindowGoodsMap(KdsMakeCreateDto makeCreateDto) {
        Map<Long, List<Long>> windowIdListMap = new HashMap<>();
        ArrayList<KdsMakeDetailCreateDto> detailList = Lists.newArrayList(makeCreateDto.getDetailList());
        if (CollectionUtils.isEmpty(detailList)) {
            return windowIdListMap;
        }
        List<OrderDetail> orderDetailList = conertList(detailList);
        // 查询新档口
        Map<Long, List<Long>> newGoodsWindowMap  = screenParamService.queryNewGoodsWindow(orderDetailList);
        log.info("制作单创建 - 厨打分组档口菜品配置信息：{}", JSON.toJSONString(newGoodsWindowMap));
        // 查询取餐口
        Map<Long, List<Long>> oldGoodsWindowMap = screenParamService.queryOldGoodsWindow(orderDetailList);
        log.info("制作单创建 - 取餐口餐品配置信息：{}", JSON.toJSONString(oldGoodsWindowMap));
        
        //聚合
        windowIdListMap.putAll(newGoodsWindowMap);
        // Old entries only fill goods that the new configuration lacks. They never add extra
        // windows to a goods that the new map already has.
        oldGoodsWindowMap.forEach((goodsId, windowIdList) -> {
            if (!newGoodsWindowMap.containsKey(goodsId)) {
                windowIdListMap.put(goodsId, windowIdList);
            } else {
                log.info("制作单创建 - 档口信息new和old都有，以new为准，goodsId:{}", goodsId);
            }
        });
        log.info("制作单创建 - 对应的档口信息：{}", JSON.toJSONString(windowIdListMap));
        return windowIdListMap;
    }


    public void makeCreatePrintNotice(MakePrintBo makePrintBo) {
        // A print notice is forwarded only when the operator type equals YesNoEnum.NO's code. For
        // any other operator type, including null, nothing is printed.
        if (YesNoEnum.NO.getCode().equals(makePrintBo.getOperatorType())) {
            printService.noticeMakePrintByCreate(makePrintBo);
        }
    }

    /**
     * Chooses when making may start. It returns the current time unless four things hold: the
     * order's bookType is 1, org parameters exist, the plan-order print setting is "1" and its
     * extension is non-blank. Then it returns expectDeliveryTime, or now when that time is null or
     * 0. Example: bookType 1, setting "1", extension set, expect time T → T; bookType 0 → now.
     */
    private Long getMakeStartTime(KdsMakeCreateDto makeCreate, OrgParamEntity orgParam) {
        Long now = TimeUtil.currentDateTime();
        // ObjectUtils.notEqual also treats a null bookType as "not 1", so a null bookType returns
        // now.
        if (ObjectUtils.notEqual(1, makeCreate.getBookType())) {
            return now;
        }
        if (Objects.isNull(orgParam)) {
            return now;
        }
        if (StringUtils.equals("1", orgParam.getPlanOrderPrintSetting()) && !StringUtils.isBlank(orgParam.getPlanOrderPrintSettingExt())) {
            Long planTime = makeCreate.getExpectDeliveryTime();
            if (Objects.isNull(planTime) || Objects.equals(0L, planTime)) {
                return now;
            } else {
                return planTime;
            }
        } else {
            return now;
        }
    }

    /**
     * 生成制作单信息并保存
     *
     * @param makeCreate 制作单信息
     */
    public void makeCreate(KdsMakeCreateDto makeCreate) {
        // A missing order create time defaults to the current time, so the converted make record
        // and later print titles always have one.
        if (Objects.isNull(makeCreate.getOrderCreateTime())) {
            makeCreate.setOrderCreateTime(TimeUtil.currentDateTime());
        }

        // Clears the expected delivery time for bookType 0. getMakeStartTime only reads that time
        // when bookType is 1.
        if (Objects.equals(0, makeCreate.getBookType())) {
            makeCreate.setExpectDeliveryTime(0L);
        }

        // 查询是否存在已有制作单
        ScreenMakeDo makeDo = this.validateExistScreenMake(makeCreate);
        log.info("[makeCreate] - 查询已存在的制作单,makeDo:{}", makeDo);

        // A make order already stored for this order number switches the whole run to add-dish
        // mode. The existing make is reused, and the saving call and tags differ.
        boolean isAddOrder = ObjectUtils.allNotNull(makeDo);

        // 1.组装明细窗口Id
        this.assembleDetailListWindowIdKds(makeCreate, this.getWindowGoodsMap(makeCreate));

        // Runs after window assignment and before building detail records, so every detail carries
        // a batch number when it is copied. Null batch numbers become 1.
        this.assembleDetailListBatchNo(makeCreate.getDetailList());

        // 2.组装分类排序
        this.assembleDetailListCategorySort(makeCreate.getOrgId(), makeCreate.getDetailList());

        // 3.查询KDS参数
        Map<Long, QueryKDSParamVO> kdsParamMap = this.getKdsParamMapByWindowId(makeCreate);

        // 4.拼装制作单信息
        if (!isAddOrder) {
            // New make orders get a fresh snowflake make id. buildMakeDetail needs that id, so the
            // make must exist before any detail is built.
            makeDo = this.buildScreenMakeDo(makeCreate);
            log.info("[makeCreate] - 制作单不存在，重新生成makeDo，makeId:{}", makeDo.getMakeId());
        } else {
            log.info("[makeCreate] - 制作单已存在，当前是加菜操作，orderNo:{}", makeDo.getOrderNo());
            // An existing make is reopened: status 1 and finish time 0, so a finished order shows
            // as in progress again after dishes are added.
            makeDo.setMakeStatus(1);
            makeDo.setMakeFinishTime(0L);
        }

        // Loaded once and shared by detail assembly, the side-dish copying step and the print
        // step, so all of them see the same org settings.
        OrgParamEntity orgParam = orgParamGateway.getOrgParam();

        // 5.组装制作单明细信息
        List<ScreenMakeDetailDo> detailList = this.assembleDetailListInfo(makeCreate, makeDo, kdsParamMap, isAddOrder, orgParam);

        // Empty when no detail had a window, or every window lacked parameters or a flow config,
        // or rejected the business type. Nothing is then saved, notified or printed.
        if (CollectionUtils.isEmpty(detailList)) {
            log.info("[makeCreate] - 制作单明细为空，不进行后续操作");
            return;
        }

        // Maps the original order detail id to its incoming dto; for duplicate ids the later dto
        // wins. The parent-building steps use it to create set-meal and main-product records that
        // have no window of their own.
        Map<Long, KdsMakeDetailCreateDto> detailDtoMap = makeCreate.getDetailList().stream().collect(Collectors.toMap(KdsMakeDetailCreateDto::getOrderDetailId, Function.identity(), (v1, v2) -> v2));

        // 针对固定售卖小食，先去匹配固定售卖菜品，延用其流程配置、状态等信息
        Map<Long, ScreenMakeDetailDo> exitMap = detailList.stream().collect(Collectors.toMap(ScreenMakeDetailDo::getOrderDetailId, Function.identity(), (k1, k2) -> k2));
        // Must run before grouping by window. It moves each side dish onto its main product's
        // window and stage, so both land in the same window group.
        this.assembleMakeDetailListFixingOriginInfo(detailList, exitMap, orgParam);

        // Keys are never null here, because assembleDetailListInfo drops details without a window
        // and side dishes only copy windows from detail records.
        Map<Long, List<ScreenMakeDetailDo>> windowDetailMap = detailList.stream().collect(Collectors.groupingBy(ScreenMakeDetailDo::getPickupWindowId));

        // 6.组装小食及套餐明细信息
        this.assembleMakeDetailFixingInfo(windowDetailMap, detailDtoMap, makeDo);

        // Both parent-building steps must run before flattening. Flattening finds mains through
        // fixingsRelationId and set-meal parents through packageRelationId, only within the same
        // window's list.
        this.assembleMakeDetailPackageInfo(windowDetailMap, detailDtoMap, makeDo);

        // 7.拍平数据
        List<ScreenMakeDetailDo> flatList = new ArrayList<>();
        // After flattening, every row is a fresh copy with new ids. No record built above is saved
        // directly.
        this.flattenDataByOne(windowDetailMap, flatList);

        flatList.forEach(detailDo -> {
            // flattenNormalGoods never sets a partition id, so its rows would otherwise reach the
            // save with null.
            if (Objects.isNull(detailDo.getSourcePartitionId())) {
                detailDo.setSourcePartitionId(0L);
            }
        });

        // 8.保存
        List<ScreenMakeDetailTagDo> tagList = Lists.newArrayList();
        //更新
        if (isAddOrder) {
            // In add-dish mode every flattened row also gets an ADD tag, on top of the gift and
            // status tags that both modes build.
            tagList.addAll(buildAddTagList(flatList));
            tagList.addAll(buildTagList(flatList));
            screenMakeGateway.saveDishMake(makeDo, flatList, tagList);
        } else {//新建
            tagList.addAll(buildTagList(flatList));
            // Notices and printing follow the save, and both catch their own exceptions. A notice
            // or print failure is logged and does not undo the saved make order.
            screenMakeGateway.saveScreenMake(makeDo, flatList, tagList);
        }

        // 9.构建信息通知MQTT
        this.makeCreateAfterHandler(makeCreate, flatList, kdsParamMap, makeDo);


        // makeDo may already have had its pickup code replaced by the table brand at this point.
        // The print step does that again itself.
        this.makeCreateAfterPrintHandler(makeCreate, makeDo, flatList, tagList, kdsParamMap, orgParam);
    }


    /**
     * Works in two levels. Each detail first gets its category's sortIndex and parent category id,
     * with 0 for both when the category is unknown. The parents' sortIndex values then become the
     * second-level sort. Example: category 5 (sortIndex 3, parent 2) and category 2 (sortIndex 1)
     * give sort 3, second id 2, second sort 1. Details with category id 0 are not looked up.
     */
    private void assembleDetailListCategorySort(Long orgId, List<KdsMakeDetailCreateDto> detailList) {
        List<Long> offlineCategoryIds = detailList.stream().map(KdsMakeDetailCreateDto::getOfflineCategoryId).filter(categoryId -> ObjectUtils.notEqual(0L, categoryId)).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(offlineCategoryIds)) {
            return;
        }
        // If the DAO throws SQLException, the list stays null and the method returns early. Any
        // sort fields not yet set keep their incoming values.
        List<GoodsCategory> categoryList = null;
        try {
            categoryList = this.goodsCategoryDao.getCategoryListByCategoryIds(orgId, offlineCategoryIds);
        } catch (SQLException ignored) {
        }
        if (CollectionUtils.isEmpty(categoryList)) {
            return;
        }
        Map<Long, GoodsCategory> categoryMap = categoryList.stream().collect(Collectors.toMap(GoodsCategory::getCategoryId, Function.identity(), (k1, k2) -> k2));

        // Sets the first-level sort and parent id on every detail, including ones whose category
        // was not found. The second-level lookup below can then key on the parent id.
        for (KdsMakeDetailCreateDto detailDto : detailList) {
            GoodsCategory category = categoryMap.get(detailDto.getOfflineCategoryId());
            detailDto.setOfflineCategorySort(Objects.isNull(category) ? 0 : category.getSortIndex().intValue());
            detailDto.setOfflineSecondCategoryId(Objects.isNull(category) ? 0L : category.getParentId());
        }

        // 一级分类
        List<Long> secondCategoryIds = categoryList.stream().map(GoodsCategory::getParentId).filter(categoryId -> ObjectUtils.notEqual(0L, categoryId)).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(secondCategoryIds)) {
            return;
        }
        List<GoodsCategory> secondCategoryList = null;
        try {
            secondCategoryList = this.goodsCategoryDao.getCategoryListByCategoryIds(orgId, secondCategoryIds);
        } catch (SQLException ignored) {
        }
        if (CollectionUtils.isEmpty(secondCategoryList)) {
            return;
        }
        // The second-level sort comes from the parent category's sortIndex. A parent id missing
        // from the result gives 0 through getOrDefault.
        Map<Long, Long> secondCategoryMap = secondCategoryList.stream().collect(Collectors.toMap(GoodsCategory::getCategoryId, GoodsCategory::getSortIndex, (k1, k2) -> k2));

        for (KdsMakeDetailCreateDto detailDto : detailList) {
            detailDto.setOfflineSecondCategorySort(secondCategoryMap.getOrDefault(detailDto.getOfflineSecondCategoryId(), 0L).intValue());
        }
    }

    /**
     * Builds one print job per window from the flattened, saved rows. Each job holds two goods
     * lists: noMergeGoodsList from the plain display view, and goodsList from the view merged
     * under the org's same-goods setting. The total quantity comes from the unmerged view. Any
     * exception stops the remaining windows and is only logged.
     */
    private void makeCreateAfterPrintHandler(KdsMakeCreateDto kdsMakeVo, ScreenMakeDo makeDo, List<ScreenMakeDetailDo> screenMakeDetailDos, List<ScreenMakeDetailTagDo> tagList, Map<Long, QueryKDSParamVO> kdsParamMap, OrgParamEntity orgParam) {
        try {
            // With a table brand set, the brand replaces the pickup code, so it appears in the
            // print title built by buildMakePrintBo.
            if (StringUtils.isNotBlank(makeDo.getTableBrand())) {
                makeDo.setPickupCode(makeDo.getTableBrand());
            }
            Map<Long, List<ScreenMakeDetailDo>> collect = screenMakeDetailDos.stream().collect(Collectors.groupingBy(ScreenMakeDetailDo::getPickupWindowId));
            for (Map.Entry<Long, List<ScreenMakeDetailDo>> entry : collect.entrySet()) {
                Long pickUpId = entry.getKey();
                List<ScreenMakeDetailDo> sameWindowDetailList = entry.getValue();
                if (CollectionUtils.isEmpty(sameWindowDetailList)) {
                    continue;
                }
                QueryKDSParamVO kdsVo = kdsParamMap.get(pickUpId);
                // Rows of one window share a stage after assembleMakeDetailListFixingOriginInfo
                // and the parent-building steps. The first row's current screen is used as the
                // stage for the whole window.
                Integer currentScreen = sameWindowDetailList.get(0).getCurrentScreen();
                List<KdsOrderScreenMakeVo> allVoList = KdsMakeBuilderManager.getInstance().build(orgParam, kdsVo, Lists.newArrayList(makeDo), sameWindowDetailList, tagList, false, currentScreen, 1);

                if (CollectionUtils.isEmpty(allVoList)) {
                    continue;
                }
                KdsOrderScreenMakeVo allVo = allVoList.get(0);
                allVo.setAddMaterialSeparatePrint(orgParam.getAddMaterialSeparatePrint());
                allVo.setMainGoodsPrint(orgParam.getMainGoodsPrint());

                List<KdsMakeDetailGroupVo> groupVoList = allVo.getDetailGroupVoList();
                if (CollectionUtils.isEmpty(groupVoList)) {
                    // An empty group list skips only this window; later windows still get their
                    // print notice.
                    continue;
                }
                // Has to run after the pickup code swap above, because the title is built from
                // makeDo's pickup code.
                MakePrintBo makePrintBo = buildMakePrintBo(kdsMakeVo, makeDo, allVo);
                makePrintBo.setCurrentScreen(currentScreen);
                List<MakePrintGoodsBo> noMergeGoodsList = Lists.newArrayList();
                List<MakePrintGoodsBo> goodsList = Lists.newArrayList();
                // Each pass through assembleGroupVoList stores new barcode records. The unmerged
                // and merged lists therefore get separate barcodes for the same goods.
                BigDecimal goodsTotalQty = this.assembleGroupVoList(allVo, groupVoList, noMergeGoodsList);

                // The merged view is used only to fill goodsList. Its quantities do not change the
                // total computed from the unmerged view.
                List<KdsOrderScreenMakeVo> orderMergeList = KdsMakeBuilderManager.getInstance().orderSameGoodsMergeConfigOpen(allVoList, orgParam);
                KdsOrderScreenMakeVo orderMerge = orderMergeList.get(0);
                this.assembleGroupVoList(allVo, orderMerge.getDetailGroupVoList(), goodsList);

                // The same total fills both the quantity and the package count on the print job.
                makePrintBo.setGoodsTotalQty(BigDecimalUtils.ignoreZeroToString(goodsTotalQty));
                makePrintBo.setGoodsTotalPackage(BigDecimalUtils.ignoreZeroToString(goodsTotalQty));
                makePrintBo.setGoodsList(goodsList);
                makePrintBo.setNoMergeGoodsList(noMergeGoodsList);
                this.makeCreatePrintNotice(makePrintBo);
            }
        } catch (Exception ex) {
            log.error("[makeCreate] - makeCreateAfterPrintHandler error", ex);
        }
    }

    /**
     * 通过条形码查询该条形码的制作内容
     * @param param
     * @return
     */
    public List<KdsOrderScreenMakeDetailVo> queryMakeDetailByBarcode(QueryMakeDetailByBarcodeDto param) {
        // Reverses the printing path. The barcode's stored content is a JSON list of detail VOs,
        // and each one is reloaded from its make order so the result reflects current state. An
        // unknown barcode or blank content throws BusinessException with code "0101011709".
        log.info("[queryMakeDetailByBarcode] - query:{}", param);
        MakeBarcodeEntity barcodeEntity = this.makeBarcodeGateway.queryMakeBarcode(param);
        if (Objects.isNull(barcodeEntity)) {
            throw new BusinessException("0101011709");
        }
        log.info("[queryMakeDetailByBarcode] - barcodeEntity{}", BaseUtil.toJSONString(barcodeEntity));
        String barcodeContent = barcodeEntity.getBarcodeContent();
        if (StringUtils.isBlank(barcodeContent)) {
            throw new BusinessException("0101011709");
        }
        List<KdsOrderScreenMakeDetailVo> detailVoList = GsonUtil.toList(barcodeContent, KdsOrderScreenMakeDetailVo.class);
        return this.queryMakeDetailAgain(param, detailVoList);
    }

    /**
     * For each stored detail VO, it reloads the make order, its details and their tags by make id
     * and rebuilds the display view for the requested screen. It then keeps only the display
     * details that match the stored makeDetailId. Org and KDS parameters are queried again for
     * every stored VO. A missing make or an empty detail list throws BusinessException
     * "0101011702" and aborts the whole lookup.
     */
    private List<KdsOrderScreenMakeDetailVo> queryMakeDetailAgain(QueryMakeDetailByBarcodeDto param,
                                                                   List<KdsOrderScreenMakeDetailVo> detailVoList) {
        List<KdsOrderScreenMakeDetailVo> result = Lists.newArrayList();
        for (KdsOrderScreenMakeDetailVo detailVO : detailVoList) {
            String makeDetailId =  detailVO.getMakeDetailId();
            // 查询制作单
            KDSMakeGetQuery getQueryParam = new KDSMakeGetQuery();
            getQueryParam.setGroupId(detailVO.getGroupId());
            getQueryParam.setOrgId(detailVO.getOrgId());
            getQueryParam.setMakeId(detailVO.getMakeId());
            // The query carries the group and org ids from the stored VO, not from the request, so
            // the make order is looked up under the ids it was saved with.
            ScreenMakeDo makeDo = this.screenMakeGateway.queryByMakeId(getQueryParam);
            if (Objects.isNull(makeDo)) {
                log.info("[queryMakeDetailByBarcode] - makeDo is null");
                throw new BusinessException("0101011702");
            }
            if (StringUtils.isNotBlank(makeDo.getTableBrand())) {
                makeDo.setPickupCode(makeDo.getTableBrand());
            }

            // 查询制作单明细
            List<ScreenMakeDetailDo> detailDoList = this.screenMakeGateway.queryMakeDetailByMakeId(getQueryParam);
            if (CollectionUtils.isEmpty(detailDoList)) {
                log.info("[queryMakeDetailByBarcode] - detailDoList is null");
                throw new BusinessException("0101011702");
            }

            // 查询制作单标签
            KDSScreenMakeDetailTagQuery getTagQuery = new KDSScreenMakeDetailTagQuery();
            // Tags are fetched for the distinct make detail ids of the reloaded make, so each tag
            // list covers the whole order and not only the scanned item.
            getTagQuery.setMakeDetailIdList(detailDoList.stream().map(ScreenMakeDetailDo::getMakeDetailId).distinct().collect(Collectors.toList()));
            List<ScreenMakeDetailTagDo> tagDoList = this.screenMakeGateway.queryMakeDetailTagList(getTagQuery);
            // A null tag result becomes an empty list, so the builder always receives a list.
            if (Objects.isNull(tagDoList)) {
                tagDoList = Lists.newArrayList();
            }


            OrgParamEntity orgParam = this.orgParamGateway.getOrgParam();

            QueryKDSParamVO param1 = this.queryParamVo(param);
            KDSScreenParamVO kdsScreenParamVo = KdsMakeUtil.getKdsScreenParamVo(param.getCurrentScreen(), param1);


            KdsOrderScreenMakeVo kdsVo = this.queryMakeDetailByBarcode(orgParam, param1, makeDo, detailDoList, tagDoList, param.getCurrentScreen());

            List<KdsMakeDetailGroupVo> groupVoList = kdsVo.getDetailGroupVoList();
            if (CollectionUtils.isNotEmpty(groupVoList)) {
                for (KdsMakeDetailGroupVo groupVo : groupVoList) {
                    List<KdsOrderScreenMakeDetailVo> orderScreenMakeDetailVoList = groupVo.getDetailVoList();
                    if (CollectionUtils.isEmpty(orderScreenMakeDetailVoList)) {
                        continue;
                    }
                    // 是否开启同一订单相同商品合并
                    if (Objects.nonNull(kdsScreenParamVo) && Objects.equals(kdsScreenParamVo.getOrderSameGoodsMergeConfig(), "1")) {
                        // With same-goods merging on ("1"), findSameDetailVo returns at most one
                        // detail for the stored id. Otherwise findSameDetailVo4OrderMerge may
                        // collect several into the list. In both cases the make-level pickup code
                        // and business type are copied onto each result.
                        KdsOrderScreenMakeDetailVo detailVo = this.findSameDetailVo(makeDetailId, orderScreenMakeDetailVoList);
                        if (ObjectUtils.allNotNull(detailVo)) {
                            detailVo.setPickupCode(kdsVo.getPickupCode());
                            detailVo.setBusinessType(kdsVo.getBusinessType());
                            result.add(detailVo);
                        }
                    } else {
                        List<KdsOrderScreenMakeDetailVo> makeDetailVos = Lists.newArrayList();
                        this.findSameDetailVo4OrderMerge(makeDetailId, orderScreenMakeDetailVoList, makeDetailVos);
                        for (KdsOrderScreenMakeDetailVo makeDetailVo : makeDetailVos) {
                            makeDetailVo.setPickupCode(kdsVo.getPickupCode());
                            makeDetailVo.setBusinessType(kdsVo.getBusinessType());
                            result.add(makeDetailVo);
                        }
                    }
                }
            }
        }
        return result;
    }

    private QueryKDSParamVO queryParamVo(QueryMakeDetailByBarcodeDto param) {
        String pickupWindowIdStr = param.getPickupWindowId();
        // pickupWindowId is a comma-separated list, and only its first entry is used. Example:
        // "12,15" → allotId 12. NumberUtils.toLong turns a non-numeric entry into 0.
        List<String> windowIdArr = Arrays.stream(pickupWindowIdStr.split(",")).collect(Collectors.toList());
        // 获取KDS参数信息
        QueryKdsParamDto getParam = new QueryKdsParamDto();
        getParam.setGroupId(param.getGroupId());
        getParam.setOrgId(param.getOrgId());
        getParam.setAllotId(NumberUtils.toLong(windowIdArr.get(0)));
        getParam.setDetailId(param.getDetailId());
        // Asks for three config categories in one comma-joined string: the config of the requested
        // screen, the tip config and the business config.
        getParam.setCategoryTypes(Lists.newArrayList(
                KdsCurrentScreenTypeEnum.getConfig(param.getCurrentScreen()),
                KdsParamTypeEnum.TIP_CONFIG.getCode(),
                KdsParamTypeEnum.BIZ_CONFIG.getCode()).stream()
                .map(Objects::toString)
                .collect(Collectors.joining(",")));
        QueryKDSParamVO param1 = this.kdsParamManager.queryKdsParam(getParam);
        // A null result becomes an empty VO. getKdsScreenParamVo is then given an object whose
        // fields are all unset, and callers check its result for null.
        param1 = Objects.isNull(param1) ? new QueryKDSParamVO() : param1;
        return param1;
    }

    /**
     * Static, and reads only its arguments. Fields are copied from the display VO first, so the
     * values set afterwards win over copied fields with the same names.
     */
    private static MakePrintBo buildMakePrintBo(KdsMakeCreateDto kdsMakeVo, ScreenMakeDo makeDo, KdsOrderScreenMakeVo allVo) {
        //制作单详情
        MakePrintBo makePrintBo = LsBeanUtil.toBean(allVo, MakePrintBo.class);
        // Title is the platform description plus "#" plus the pickup code. Example: a platform
        // described as "Dine-in" with pickup code "A12" gives "Dine-in#A12". platformType must be
        // non-null, because intValue() is called on it.
        makePrintBo.setTitle(PlatformTypeEnum.getDesc(makeDo.getPlatformType().intValue()) + "#" + makeDo.getPickupCode());
        makePrintBo.setOrderTag(1);
        makePrintBo.setIsReprint(0);
        makePrintBo.setBookType(kdsMakeVo.getBookType());
        makePrintBo.setCustomerName(kdsMakeVo.getMemberName());
        makePrintBo.setCustomerPhone(kdsMakeVo.getLinkPhone());
        // The print's creator is the make's last updater. For a new make buildScreenMakeDo sets
        // that to "SYSTEM".
        makePrintBo.setCreateBy(makeDo.getUpdateBy());
        // The same formatted order time fills both orderCreateTime and createTime. The current
        // time is used when the make has none.
        String orderCreateTime = TimeUtil.formatLongToDate(makeDo.getOrderCreateTime() == null ? TimeUtil.currentDateTime() : makeDo.getOrderCreateTime());
        makePrintBo.setOrderCreateTime(orderCreateTime);
        makePrintBo.setCreateTime(orderCreateTime);
        makePrintBo.setOperatorType(kdsMakeVo.getOperatorType());
        return makePrintBo;
    }

    /**
     * Adds up print quantities over every group and appends print rows to goodsList. Groups with
     * no details add nothing.
     */
    private BigDecimal assembleGroupVoList(KdsOrderScreenMakeVo allVo, List<KdsMakeDetailGroupVo> groupVoList, List<MakePrintGoodsBo> goodsList) {
        BigDecimal sum = BigDecimal.ZERO;
        for (KdsMakeDetailGroupVo kdsMakeDetailGroupVo : groupVoList) {
            List<KdsOrderScreenMakeDetailVo> detailVoList = kdsMakeDetailGroupVo.getDetailVoList();
            if (CollectionUtils.isEmpty(detailVoList)) {
                continue;
            }
            sum = this.assembleMakeDetailVoList(allVo, sum, goodsList, detailVoList);
        }
        return sum;
    }

    /**
     * Set meals count their children's quantities, not their own. The parent becomes one print row
     * with the children as slaveList. Example: children 1 and 2 add 3. A set meal without children
     * is neither counted nor printed. Other goods add their own quantity and print through
     * buildPrintMakeDetailVo.
     */
    private BigDecimal assembleMakeDetailVoList(KdsOrderScreenMakeVo allVo, BigDecimal sum, List<MakePrintGoodsBo> goodsList, List<KdsOrderScreenMakeDetailVo> detailVoList) {
        for (KdsOrderScreenMakeDetailVo kdsOrderScreenMakeDetailVo : detailVoList) {
            if (GoodsTypeEnum.isSetMeal(kdsOrderScreenMakeDetailVo.getGoodsType())) {
                MakePrintGoodsBo goods = buildMakePrintGoodsBo(kdsOrderScreenMakeDetailVo, allVo, "");
                List<KdsOrderScreenMakeDetailVo> childDetailVoList = kdsOrderScreenMakeDetailVo.getDetailList();
                if (CollectionUtils.isNotEmpty(childDetailVoList)) {
                    ArrayList<MakePrintGoodsBo> slaveList = Lists.newArrayList();
                    for (KdsOrderScreenMakeDetailVo childDetailVo : childDetailVoList) {
                        // Child quantities are summed before the print rows are built, so the
                        // total does not depend on which child rows buildPrintMakeDetailVo emits.
                        sum = sum.add(childDetailVo.getGoodsQty());
                    }
                    slaveList.addAll(buildPrintMakeDetailVo(childDetailVoList, allVo));
                    goods.setSlaveList(slaveList);
                    goodsList.add(goods);
                }
            } else {
                sum = sum.add(kdsOrderScreenMakeDetailVo.getGoodsQty());
                goodsList.addAll(buildPrintMakeDetailVo(Lists.newArrayList(kdsOrderScreenMakeDetailVo), allVo));
            }
        }
        return sum;
    }

    private List<MakePrintGoodsBo> buildPrintMakeDetailVo(List<KdsOrderScreenMakeDetailVo> makeDetailVoList, KdsOrderScreenMakeVo allVo) {
        List<MakePrintGoodsBo> printList = Lists.newArrayList();
        // One barcode is created and stored for the whole list before the loop. Its content is the
        // JSON of every detail passed in, which is what a scan of it reloads.
        String barcode = this.getMakeBarcode(makeDetailVoList, allVo);
        for (KdsOrderScreenMakeDetailVo kdsOrderScreenMakeDetailVo : makeDetailVoList) {
            // Choice of print rows per detail. If add-material separate printing is not "1", the
            // detail prints with its children as tags. If it is "1", the detail still prints when
            // main-goods printing is "1" or the detail is not virtual (isVirtual 0). A virtual
            // detail with children prints only the children. A virtual detail without children
            // prints nothing.
            if (!StringUtils.equals("1", allVo.getAddMaterialSeparatePrint())) {
                makePrintGoodsBo(kdsOrderScreenMakeDetailVo, allVo, barcode, printList);
            } else if (StringUtils.equals("1", allVo.getMainGoodsPrint())) {
                makePrintGoodsBo(kdsOrderScreenMakeDetailVo, allVo, barcode, printList);
            } else if (Objects.equals(0, kdsOrderScreenMakeDetailVo.getIsVirtual())){
                makePrintGoodsBo(kdsOrderScreenMakeDetailVo, allVo, barcode, printList);
            } else if (CollectionUtils.isNotEmpty(kdsOrderScreenMakeDetailVo.getDetailList())) {
                List<MakePrintGoodsBo> list = Lists.newArrayList();
                kdsOrderScreenMakeDetailVo.getDetailList().forEach(goods -> {
                    MakePrintGoodsBo printGoodsBo = buildMakePrintGoodsBo(goods, allVo, barcode);
                    // Children printed in place of their virtual parent are marked goodsType 1 on
                    // the print row.
                    printGoodsBo.setGoodsType(1);
                    list.add(printGoodsBo);
                });
                printList.addAll(list);
            }
        }
        return printList;
    }

    /**
     * Builds one print row and puts each child detail under it as a tag row. Tag rows receive the
     * same shared barcode argument as the main row.
     */
    private void makePrintGoodsBo(KdsOrderScreenMakeDetailVo kdsOrderScreenMakeDetailVo, KdsOrderScreenMakeVo allVo, String barcode, List<MakePrintGoodsBo> printList) {
        MakePrintGoodsBo makePrintGoodsBo = buildMakePrintGoodsBo(kdsOrderScreenMakeDetailVo, allVo, barcode);
        List<KdsOrderScreenMakeDetailVo> detailList = kdsOrderScreenMakeDetailVo.getDetailList();
        if (CollectionUtils.isNotEmpty(detailList)) {
            ArrayList<MakePrintGoodsBo> tagList = Lists.newArrayList();
            detailList.forEach(detail -> {
                MakePrintGoodsBo tag = buildMakePrintGoodsBo(detail, allVo, barcode);
                tagList.add(tag);
            });
            makePrintGoodsBo.setTagList(tagList);
        }
        printList.add(makePrintGoodsBo);
    }

    /**
     * Copies the detail into a print row and writes the quantity as a string through
     * ignoreZeroToString; the package count is the same string. Rows with combination price
     * auto-calculation equal to YES, and hot-pot goods, take the shared barcode passed in. Every
     * other row gets a fresh barcode stored with only its own detail, so a scan returns just that
     * item.
     */
    private MakePrintGoodsBo buildMakePrintGoodsBo(KdsOrderScreenMakeDetailVo kdsOrderScreenMakeDetailVo, KdsOrderScreenMakeVo allVo, String barcode) {
        MakePrintGoodsBo printGoodsBo = LsBeanUtil.toBean(kdsOrderScreenMakeDetailVo, MakePrintGoodsBo.class);
        printGoodsBo.setGoodsQty(BigDecimalUtils.ignoreZeroToString(kdsOrderScreenMakeDetailVo.getGoodsQty()));
        printGoodsBo.setGoodsPackage(printGoodsBo.getGoodsQty());
        printGoodsBo.setCategoryId(kdsOrderScreenMakeDetailVo.getOfflineCategoryId());
        // getEnableCombinationPriceAutoCalculation is unboxed here, so it must be non-null for
        // every detail that reaches this point.
        if (YesOrNoEnum.YES.getValue() == kdsOrderScreenMakeDetailVo.getEnableCombinationPriceAutoCalculation().intValue()
                || GoodsTypeEnum.isHotPot(kdsOrderScreenMakeDetailVo.getGoodsType())) {
            printGoodsBo.setMakeBarcode(barcode);
        } else {
            printGoodsBo.setMakeBarcode(this.getMakeBarcode(Lists.newArrayList(kdsOrderScreenMakeDetailVo), allVo));
        }
        return printGoodsBo;
    }

    /**
     * Picks an unused barcode and saves it with the JSON of the given details.
     * queryMakeDetailByBarcode reads back exactly this content, so the list passed here decides
     * what a scan shows.
     */
    private String getMakeBarcode(List<KdsOrderScreenMakeDetailVo> makeDetailVoList, KdsOrderScreenMakeVo allVo) {
        String barcode = this.getNoRepeatMakeBarcode(allVo.getGroupId(), allVo.getOrgId());
        MakeBarcodeEntity makeBarcode = new MakeBarcodeEntity();
        makeBarcode.setGroupId(allVo.getGroupId());
        makeBarcode.setOrgId(allVo.getOrgId());
        makeBarcode.setMakeBarcode(barcode);
        makeBarcode.setBarcodeContent(BaseUtil.toJSONString(makeDetailVoList));
        this.makeBarcodeGateway.saveMakeBarcode(makeBarcode);
        return barcode;
    }

    /**
     * Builds an 8-digit numeric string. nextInt(1, 9) has an exclusive upper bound, so the first
     * digit is 1–8, and seven random digits follow. Example: "3" + "0472915" = "30472915". The
     * barcode never starts with 0.
     */
    private String getRandomBarcode() {
        return String.valueOf(ThreadLocalRandom.current().nextInt(1, 9)).concat(RandomStringUtils.random(7, false, true));
    }

    /**
     * Draws random barcodes until one is not stored for the group and org. A stored record with
     * blank content counts as unused. The loop has no attempt limit.
     */
    private String getNoRepeatMakeBarcode(Long groupId, Long orgId) {
        QueryMakeDetailByBarcodeDto queryParam = new QueryMakeDetailByBarcodeDto();
        queryParam.setGroupId(groupId);
        queryParam.setOrgId(orgId);
        String makeBarocde = this.getRandomBarcode();
        queryParam.setMakeBarcode(makeBarocde);
        // Each attempt is a gateway query, so the number of lookups grows as more barcodes are
        // already stored.
        while(true) {
            MakeBarcodeEntity barcodeEntity = makeBarcodeGateway.queryMakeBarcode(queryParam);
            if (Objects.nonNull(barcodeEntity) && StringUtils.isNotBlank(barcodeEntity.getBarcodeContent())) {
                makeBarocde = this.getRandomBarcode();
                queryParam.setMakeBarcode(makeBarocde);
                continue;
            }
            break;
        }
        return makeBarocde;
    }


    /**
     * 针对固定售卖小食： 延用其流程配置、状态等信息
     * @param list
     * @param exitMap
     * @param orgParam
     */
    private void assembleMakeDetailListFixingOriginInfo(List<ScreenMakeDetailDo> list, Map<Long, ScreenMakeDetailDo> exitMap, OrgParamEntity orgParam) {
        if (StringUtils.equals("1", orgParam.getAddMaterialSeparatePrint())) {
            return;
        }
        for (ScreenMakeDetailDo detailDo : list) {
            if (GoodsTypeEnum.isSideDish(detailDo.getGoodsType())) {
                // fixingsRelationId holds the main product's order detail id, which is why the
                // lookup goes through exitMap built on getOrderDetailId.
                ScreenMakeDetailDo confirmOrigin = exitMap.get(detailDo.getFixingsRelationId());
                if (confirmOrigin == null) {
                    continue;
                }
                detailDo.setPickupWindowId(confirmOrigin.getPickupWindowId());
                detailDo.setCurrentScreen(confirmOrigin.getCurrentScreen());
                detailDo.setMakeStartTime(confirmOrigin.getMakeStartTime());
                detailDo.setMakeStatus(confirmOrigin.getMakeStatus());
                detailDo.setCreateBeginTime(confirmOrigin.getCreateBeginTime());
                detailDo.setMakeBeginTime(confirmOrigin.getMakeBeginTime());
                detailDo.setOutBeginTime(confirmOrigin.getOutBeginTime());
                detailDo.setCreateScreenStatus(confirmOrigin.getCreateScreenStatus());
                detailDo.setMakeScreenStatus(confirmOrigin.getMakeScreenStatus());
                detailDo.setOutScreenStatus(confirmOrigin.getOutScreenStatus());
            }
        }
    }

    /**
     * One ADD tag per flattened row, copied from the row itself. An empty input gives an empty
     * list.
     */
    private List<ScreenMakeDetailTagDo> buildAddTagList(List<ScreenMakeDetailDo> allDetailList) {
        List<ScreenMakeDetailTagDo> tagList = Lists.newArrayList();
        if (CollectionUtils.isEmpty(allDetailList)) {
            return tagList;
        }

        allDetailList.forEach(detailDo -> {
            ScreenMakeDetailTagDo tag = LsBeanUtil.toBean(detailDo, ScreenMakeDetailTagDo.class);
            KdsMakeDetailTagUtil.setTagInfo(MakeDetailTagEnum.ADD, tag);
            tagList.add(tag);
        });
        return tagList;
    }

    /**
     * Builds tags in two passes. Rows with isGift 1 get a GIVE tag; a set-meal detail also tags
     * its parent through packageRelationId, and a side dish tags its main through
     * fixingsRelationId. Rows with a tagStatus get the tag type that MakeDetailTagEnum maps the
     * status to, with the same parent and main tags. Status values with no mapping produce no tag.
     */
    private List<ScreenMakeDetailTagDo> buildTagList(List<ScreenMakeDetailDo> allDetailList) {
        List<ScreenMakeDetailTagDo> tagList = Lists.newArrayList();
        if (CollectionUtils.isEmpty(allDetailList)) {
            return tagList;
        }
        // Parent and main rows are looked up by order detail id, and the first row wins on
        // duplicates. The flattened copies carry the ids that packageRelationId and
        // fixingsRelationId now point to.
        Map<Long, ScreenMakeDetailDo> detailMap = allDetailList.stream().collect(Collectors.toMap(ScreenMakeDetailDo::getOrderDetailId, Function.identity(), (k1, k2) -> k1));
        List<ScreenMakeDetailDo> giveDetails = allDetailList.stream().filter(d -> Objects.equals(1, d.getIsGift())).collect(Collectors.toList());
        giveDetails.forEach(givingDetail -> {
            ScreenMakeDetailTagDo tag = LsBeanUtil.toBean(givingDetail, ScreenMakeDetailTagDo.class);
            KdsMakeDetailTagUtil.setTagInfo(MakeDetailTagEnum.GIVE, tag);
            tagList.add(tag);
            Integer goodsType = givingDetail.getGoodsType();
            if (GoodsTypeEnum.isSetMealDetail(goodsType)) {
                ScreenMakeDetailTagDo packageTag = LsBeanUtil.toBean(detailMap.get(givingDetail.getPackageRelationId()), ScreenMakeDetailTagDo.class);
                KdsMakeDetailTagUtil.setTagInfo(MakeDetailTagEnum.GIVE, packageTag);
                tagList.add(packageTag);
                this.addSideDishTag(givingDetail, goodsType, detailMap, MakeDetailTagEnum.GIVE, tagList);
            }
            this.addSideDishTag(givingDetail, goodsType, detailMap, MakeDetailTagEnum.GIVE, tagList);
        });

        // Only rows with a non-null tagStatus take part in the status pass. Gift rows can be
        // tagged in both passes.
        List<ScreenMakeDetailDo> allList = allDetailList.stream().filter(detailDo -> ObjectUtils.allNotNull(detailDo.getTagStatus())).collect(Collectors.toList());

        if (CollectionUtils.isNotEmpty(allList)) {
            Map<Integer, List<ScreenMakeDetailDo>> screenMakeDetailDoMap = allList.stream().collect(Collectors.groupingBy(ScreenMakeDetailDo::getTagStatus));

            screenMakeDetailDoMap.forEach((status, detailList) -> {
                for (ScreenMakeDetailDo detailDo : detailList) {
                    Integer tagStatus = detailDo.getTagStatus();
                    ScreenMakeDetailTagDo tag = LsBeanUtil.toBean(detailDo, ScreenMakeDetailTagDo.class);
                    // A status that maps to no tag type is skipped, together with the parent and
                    // main tags that would have gone with it.
                    MakeDetailTagEnum typeEnum = MakeDetailTagEnum.getDetailTagByMakeStatusType(tagStatus);
                    if (typeEnum == null) {
                        continue;
                    }
                    KdsMakeDetailTagUtil.setTagInfo(typeEnum, tag);
                    tagList.add(tag);
                    Integer goodsType = detailDo.getGoodsType();
                    if (GoodsTypeEnum.isSetMealDetail(goodsType)) {
                        ScreenMakeDetailTagDo packageTag = LsBeanUtil.toBean(detailMap.get(detailDo.getPackageRelationId()), ScreenMakeDetailTagDo.class);
                        KdsMakeDetailTagUtil.setTagInfo(typeEnum, packageTag);
                        tagList.add(packageTag);
                        this.addSideDishTag(detailDo, goodsType, detailMap, typeEnum, tagList);
                    }
                    this.addSideDishTag(detailDo, goodsType, detailMap, typeEnum, tagList);
                }
            });
        }

        return tagList;
    }

    /**
     * Acts only for side dishes. It copies the related main product row, found through
     * fixingsRelationId, into a tag of the same type.
     */
    private void addSideDishTag(ScreenMakeDetailDo giveDetailDo, Integer goodsType, Map<Long, ScreenMakeDetailDo> detailMap, MakeDetailTagEnum tagEnum, List<ScreenMakeDetailTagDo> tagList) {
        if (GoodsTypeEnum.isSideDish(goodsType)) {
            ScreenMakeDetailTagDo fixingsTag = LsBeanUtil.toBean(detailMap.get(giveDetailDo.getFixingsRelationId()), ScreenMakeDetailTagDo.class);
            KdsMakeDetailTagUtil.setTagInfo(tagEnum, fixingsTag);
            tagList.add(fixingsTag);
        }
    }

    /**
     * Null batch numbers become 1 and set ones are kept. The list is changed in place, so later
     * copies pick up the value.
     */
    private void assembleDetailListBatchNo(List<KdsMakeDetailCreateDto> detailList) {
        if (CollectionUtils.isEmpty(detailList)) {
            return;
        }

        detailList.forEach(d -> d.setGoodsBatchNo(Objects.isNull(d.getGoodsBatchNo()) ? 1 : d.getGoodsBatchNo()));
    }


    /**
     * 查询档口参数
     *
     * @param groupId 集团Id
     * @param orgId   门店Id
     * @param allotId 档口Id
     * @return
     */
    private Map<Long, QueryKDSParamVO> getKdsParamMap(Long groupId, Long orgId, List<Long> allotId) {
        // Runs one parameter query per allot id and maps the id to its result. A null result is
        // stored as null, and assembleDetailListInfo then skips that window.
        Map<Long, QueryKDSParamVO> allotMap = new HashMap<>();
        allotId.forEach(al -> {
            QueryKdsParamDto param = new QueryKdsParamDto();
            param.setGroupId(groupId);
            param.setOrgId(orgId);
            param.setAllotId(al);
            // The query carries only group, org and allot ids, with no screen detail id or
            // category filter.
            QueryKDSParamVO kdsVo = this.kdsParamManager.queryKdsParam(param);
            allotMap.put(al, kdsVo);
        });
        return allotMap;
    }

    /**
     * 查询是否存在已有制作单-加菜
     *
     * @param insertDto 客户端提交制作单
     * @return
     */
    private ScreenMakeDo validateExistScreenMake(KdsMakeCreateDto insertDto) {
        // Looks up the make order by group, org and order number. A non-null result makes
        // makeCreate treat the request as dishes added to that order.
        KDSMakeGetQuery getQueryParam = new KDSMakeGetQuery();
        getQueryParam.setGroupId(insertDto.getGroupId());
        getQueryParam.setOrgId(insertDto.getOrgId());
        getQueryParam.setOrderNo(insertDto.getOrderNo());
        //查询的ScreenMakeDo
        ScreenMakeDo screenMakeDo = this.screenMakeGateway.queryMakeByOrderNo(getQueryParam);
        return screenMakeDo;
    }

    /**
     * 通过档口配置查询对应的Kds档口
     * @param kdsVo 客户端提交制作单信息
     * @param windowDetailMap 商品Id-档口Id列表
     */
    private void assembleDetailListWindowIdKds(KdsMakeCreateDto kdsVo, Map<Long, List<Long>> windowDetailMap) {
        // Set meals are skipped here, so their parent records get a window later from their
        // details in assembleMakeDetailPackageInfo. For other goods, the first window in config
        // order that is linked to a screen wins. Without such a window the first configured one is
        // used anyway. Example: candidates [7, 9] with linked {9} → 9, and with linked {} → 7.
        // Goods with no config keep their incoming window.
        List<KdsMakeDetailCreateDto> detailList = kdsVo.getDetailList();
        if (CollectionUtils.isEmpty(detailList)) {
            log.info("[makeCreate] - 该订单无明细数据，orderNo:{}", kdsVo.getOrderNo());
            return;
        }
        // Holds the allot ids linked to at least one of the org's screens. An org with no screens
        // gives an empty set, so every goods falls back to its first window.
        Set<Long> screenKdsAllotIdSet = this.queryScreenDetailAllotByOrg(kdsVo.getGroupId(), kdsVo.getOrgId());
        log.info("[makeCreate] - 门店已关联屏幕Kds档口，screenKdsAllotIdSet:{}", screenKdsAllotIdSet);
        detailList.stream().filter(d -> !GoodsTypeEnum.isSetMeal(d.getGoodsType())).forEach(dto -> {
            List<Long> allotList = windowDetailMap.get(dto.getGoodsId());
            if (CollectionUtils.isNotEmpty(allotList)) {
                for (Long allotId : allotList) {
                    // The return inside the forEach lambda ends only this detail, so the first
                    // linked window found is the one kept.
                    if (screenKdsAllotIdSet.contains(allotId)) {
                        dto.setPickupWindowId(allotId);
                        return;
                    }
                }
                log.info("[makeCreate] - 该品无符合Kds档口-默认取第一个，productCode:{}", dto.getGoodsCode());
                // Falls back to the first configured window even when no screen covers it. Such
                // details can still be saved if that window has parameters and a flow config.
                dto.setPickupWindowId(allotList.get(0));
                return;
            }
            log.info("[makeCreate] - 该品未查到所属档口，productCode:{}", dto.getGoodsCode());
        });
    }

    /**
     * 根据Group、Org查询赋值
     *
     * @param groupId 集团Id
     * @param orgId   门店Id
     * @return 查询屏幕档口参数
     */
    private Set<Long> queryScreenDetailAllotByOrg(Long groupId, Long orgId) {
        ScreenDetailQuery detailQuery = new ScreenDetailQuery();
        detailQuery.setGroupId(groupId);
        detailQuery.setOrgIdList(Lists.newArrayList(orgId));
        List<ScreenDetailWrapper> detailList = screenDetailGateway.queryScreenDetailList(detailQuery);
        // No screens means no allot scope query, and the empty set is returned at once.
        if (CollectionUtils.isEmpty(detailList)) {
            return Sets.newHashSet();
        }
        List<Long> detailIdList = detailList.stream().map(ScreenDetailWrapper::getDetailId).collect(Collectors.toList());
        KDSParamQuery allotQuery = new KDSParamQuery();
        allotQuery.setGroupId(groupId);
        allotQuery.setDetailIdList(detailIdList);
        List<ScreenDetailAllotScopeDo> allotList = this.screenDetailGateway.queryScreenDetailAllotList(allotQuery);
        // The set drops allot ids repeated across several screens.
        return allotList.stream().map(ScreenDetailAllotScopeDo::getAllotId).collect(Collectors.toSet());
    }


    /**
     * 构造制作单插入对象
     *
     * @param makeCreate 客户端提交制作单
     * @return 制作单对象
     */
    private ScreenMakeDo buildScreenMakeDo(KdsMakeCreateDto makeCreate) {
        // Audit fields are set to "SYSTEM" and the current time, and the finish time to 0. Start
        // time and status can be set later by assembleDetailListInfo while details are built.
        ScreenMakeDo screenMake = ScreenMakeConvert.INSTANCE.convertDtoToDo(makeCreate);
        screenMake.setMakeId(this.snowflakeIdUtil.nextId());
        screenMake.setCreateBy("SYSTEM");
        screenMake.setCreateTime(TimeUtil.currentDateTime());
        screenMake.setUpdateBy("SYSTEM");
        screenMake.setUpdateTime(TimeUtil.currentDateTime());
        screenMake.setMakeFinishTime(0L);
        return screenMake;
    }

    /**
     * 查询KDS参数
     *
     * @param makeCreate 客户端提交制作单
     * @return
     */
    private Map<Long, QueryKDSParamVO> getKdsParamMapByWindowId(KdsMakeCreateDto makeCreate) {
        // Reads the windows set by assembleDetailListWindowIdKds, so it must run after that step.
        // Null windows are dropped and duplicates removed, so each window is queried once.
        List<Long> pickupWindowIds = makeCreate.getDetailList().stream().map(KdsMakeDetailCreateDto::getPickupWindowId).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        Map<Long, QueryKDSParamVO> kdsParamMap = this.getKdsParamMap(makeCreate.getGroupId(), makeCreate.getOrgId(), pickupWindowIds);
        return kdsParamMap;
    }

    /**
     * 组装明细数据
     *
     * @param makeCreate 客户端提交信息
     * @param makeDo     制作单信息
     * @param kdsParamMap      档口参数
     * @param isAddOrder 是否为加菜单
     * @param orgParam 门店参数
     * @return 明细列表
     */
    private List<ScreenMakeDetailDo> assembleDetailListInfo(KdsMakeCreateDto makeCreate, ScreenMakeDo makeDo, Map<Long, QueryKDSParamVO> kdsParamMap, boolean isAddOrder, OrgParamEntity orgParam) {
        // Builds detail records per window, keeping only windows whose settings admit the order.
        // The first entry of the window's flow config becomes every detail's current stage. With
        // startTimeConfig "0", details start at once with status 1. Make-level start and booking
        // times change only for new make orders, never in add-dish mode.
        List<ScreenMakeDetailDo> allDetailList = new ArrayList<>();
        // Details without a window, such as set-meal parents and goods with no config, are left
        // out of the result here.
        Map<Long, List<KdsMakeDetailCreateDto>> detailWindowMap = makeCreate.getDetailList().stream()
                .filter(d -> d.getPickupWindowId() != null)
                .collect(Collectors.groupingBy(KdsMakeDetailCreateDto::getPickupWindowId));
        detailWindowMap.forEach((windowId, detailList) -> {
            QueryKDSParamVO kdsParam = kdsParamMap.get(windowId);
            // The return in this lambda skips only the current window; other windows are still
            // built.
            if (kdsParam == null) {
                log.info("[makeCreate] - 未查询到参数配置，windowId:{}", windowId);
                return;
            }
            String flowConfig = kdsParam.getFlowConfig();
            if (StringUtils.isBlank(flowConfig)) {
                log.info("[makeCreate] - 该档口未设置流程配置，windowId:{}", windowId);
                return;
            }
            // billTypeConfig is a comma list of allowed business types. A blank config leaves the
            // list empty, and the window accepts no order. Example: "1,3" with businessType 2
            // skips the window.
            List<Integer> allowBillTypes = new ArrayList<>();
            if (StringUtils.isNotBlank(kdsParam.getBillTypeConfig())) {
                allowBillTypes = Arrays.stream(kdsParam.getBillTypeConfig().split(",")).map(Integer::parseInt).collect(Collectors.toList());
            }
            if (!allowBillTypes.contains(makeCreate.getBusinessType())) {
                log.info("[makeCreate] - 该档口不支持业务类型订单，windowId:{}，allow:{},businessType:{}", windowId, allowBillTypes, makeCreate.getBusinessType());
                return;
            }
            // Computed per window, so each window reads the clock separately when the current time
            // is used.
            Long makeStartTime = this.getMakeStartTime(makeCreate, orgParam);
            // Only startTimeConfig "0" starts the make order at once. Later windows overwrite the
            // same make fields with their own start time.
            if ("0".equals(kdsParam.getStartTimeConfig()) && !isAddOrder) {
                makeDo.setMakeStartTime(makeStartTime);
                makeDo.setMakeStatus(1);
            }
            // For booking orders the make's create and update times move to the start time. This
            // does not depend on startTimeConfig, unlike the detail-level change below.
            if (Objects.equals(1, makeCreate.getBookType()) && !isAddOrder) {
                makeDo.setCreateTime(makeStartTime);
                makeDo.setUpdateTime(makeStartTime);
            }
            for (KdsMakeDetailCreateDto detailDto : detailList) {
                ScreenMakeDetailDo detailDo = this.buildMakeDetail(makeDo, detailDto);
                // The first flow entry is the starting stage. Example: "2,3,4" → 2. setFlow marks
                // that stage and every later stage as ongoing.
                int flow = Integer.parseInt(flowConfig.split(",")[0]);
                this.setFlow(detailDo, flow);
                // The start time has to be set before setFlowBeginTime, which copies makeStartTime
                // into the current stage's begin time.
                if ("0".equals(kdsParam.getStartTimeConfig())) {
                    detailDo.setMakeStartTime(makeStartTime);
                    detailDo.setMakeStatus(1);
                    this.setFlowBeginTime(detailDo, flow);
                    if (Objects.equals(1, makeCreate.getBookType())) {
                        detailDo.setCreateTime(makeStartTime);
                        detailDo.setUpdateTime(makeStartTime);
                    }
                }
                allDetailList.add(detailDo);
            }
        });
        return allDetailList;
    }

    /**
     * 设置流程开始时间
     *
     * @param detailDo     制作单明细
     * @param currentScreen 当前档口进度
     */
    private void setFlowBeginTime(ScreenMakeDetailDo detailDo, int currentScreen) {
        // Copies the make start time into the begin time of each stage type that the given stage
        // matches. It must run after makeStartTime is set, or it copies the 0 from
        // buildMakeDetail.
        if (KdsCurrentScreenTypeEnum.isCateringConfig(currentScreen)) {
            detailDo.setCreateBeginTime(detailDo.getMakeStartTime());
        }
        if (KdsCurrentScreenTypeEnum.isMakeConfig(currentScreen)) {
            detailDo.setMakeBeginTime(detailDo.getMakeStartTime());
        }
        if (KdsCurrentScreenTypeEnum.isOutConfig(currentScreen)) {
            detailDo.setOutBeginTime(detailDo.getMakeStartTime());
        }
    }

    /**
     * 生成通知MQTT消息
     *
     * @param makeCreate 客户端提交制作单
     * @param detailList 制作单明细
     * @param kdsParamMap      档口参数
     * @param newMakeDo  新制作单
     */
    private void makeCreateAfterHandler(KdsMakeCreateDto makeCreate, List<ScreenMakeDetailDo> detailList, Map<Long, QueryKDSParamVO> kdsParamMap, ScreenMakeDo newMakeDo) {
        // Collects "windowId-screenType" keys of the screens that should refresh and sends them
        // with the make order as one websocket message. Exceptions are only logged, so the saved
        // make order stands.
        try {
            Set<String> noticeSet = new HashSet<>();
            Map<Long, List<ScreenMakeDetailDo>> windowDetailMap = detailList.stream().collect(Collectors.groupingBy(ScreenMakeDetailDo::getPickupWindowId));
            // 通知KDS制作单生成
            List<MakeCreateDetailWrapper> makeCreateDetailList = Lists.newArrayList();
            windowDetailMap.forEach((windowId, windowDetailList) -> {
                List<Integer> noticeScreenTypeList = this.getNoticeScreenList(windowId, kdsParamMap, windowDetailList, makeCreate);
                for (Integer screenType : noticeScreenTypeList) {
                    // Keys look like "12-2". The set drops repeats when several screens of one
                    // type qualify for the same window.
                    noticeSet.add(windowId + "-" + screenType);
                }
                MakeCreateDetailWrapper detailWrapper = new MakeCreateDetailWrapper();
                detailWrapper.setGroupId(makeCreate.getGroupId());
                detailWrapper.setOrgId(makeCreate.getOrgId());
                detailWrapper.setAllotId(windowId);
                detailWrapper.setScreenMakeDetailDoList(windowDetailList);
                detailWrapper.setScreenMakeDo(newMakeDo);
                makeCreateDetailList.add(detailWrapper);
            });
            // The message body is built from the make order alone, together with the notice list.
            KdsOrderScreenMakeVo orderScreenMakeVo = LsBeanUtil.toBean(newMakeDo, KdsOrderScreenMakeVo.class);
            orderScreenMakeVo.setNoticeList(new ArrayList<>(noticeSet));
            // 发送端侧MQTT消息
            noticeNewOrder(orderScreenMakeVo);
        } catch (Exception exception) {
            log.error("通知mqtt消息异常", exception);
        }
    }

    /**
     * 查询该档口配置信息
     *
     * @param groupId  集团Id
     * @param orgId    门店Id
     * @param windowId 档口Id
     * @return
     */
    private List<ScreenDetailWrapper> queryScreenDetailByWindowId(Long groupId, Long orgId, Long windowId) {
        // Returns the screens of this org bound to the given window, used to check their
        // before-flow display settings.
        ScreenDetailQuery detailQuery = new ScreenDetailQuery();
        detailQuery.setGroupId(groupId);
        detailQuery.setOrgIdList(Lists.newArrayList(orgId));
        detailQuery.setAllotIdList(Lists.newArrayList(windowId));
        return this.screenDetailGateway.queryScreenDetailList(detailQuery);
    }

    /**
     * 获取需要通知的进度列表
     *
     * @param windowId         取餐窗口Id
     * @param kdsParamMap      档口参数配置
     * @param windowDetailList 档口的明细
     * @param makeCreate       制作单内容
     * @return 档口列表
     */
    private List<Integer> getNoticeScreenList(Long windowId, Map<Long, QueryKDSParamVO> kdsParamMap, List<ScreenMakeDetailDo> windowDetailList, KdsMakeCreateDto makeCreate) {
        // Picks the stages to notify for one window. displayAllScreen "1" gives every flow stage.
        // Another non-blank value gives only the rows' current stages. Blank gives the current
        // stages plus later stages that have a screen on this window with displayBeforeFlowConfig
        // "1". Example: flow "1,2,3", current [1], only a stage-2 screen opted in → [1, 2].
        List<Integer> screenList = Lists.newArrayList();
        List<Integer> currentScreenList = windowDetailList.stream().map(ScreenMakeDetailDo::getCurrentScreen).distinct().collect(Collectors.toList());
        QueryKDSParamVO windowParam = kdsParamMap.get(windowId);
        // Non-numeric flow entries become 0 through NumberUtils.toInt, and repeated stages are
        // dropped.
        List<Integer> allFlowList = Arrays.stream(windowParam.getFlowConfig().split(",")).map(NumberUtils::toInt).distinct().collect(Collectors.toList());
        if (StringUtils.isNotBlank(windowParam.getDisplayAllScreen())) {
            if (StringUtils.equals("1", windowParam.getDisplayAllScreen())) {
                screenList.addAll(allFlowList);
            } else {
                screenList.addAll(currentScreenList);
            }
        } else {
            // The window's screens are loaded once and then filtered for each next stage.
            List<ScreenDetailWrapper> detailList = queryScreenDetailByWindowId(makeCreate.getGroupId(), makeCreate.getOrgId(), windowId);
            for (Integer currentScreen : currentScreenList) {
                screenList.add(currentScreen);
                // KdsMakeUtil.getNextFlowList decides which stages count as after the current one
                // within this window's flow.
                List<Integer> nextScreenList = KdsMakeUtil.getNextFlowList(currentScreen, allFlowList);
                if (CollectionUtils.isEmpty(nextScreenList)) {
                    continue;
                }
                for (Integer nextScreen : nextScreenList) {
                    // Only screens of exactly the next stage's type are checked. A stage with no
                    // such screen on the window is never added.
                    List<ScreenDetailWrapper> curDetailList = detailList.stream().filter(d -> Objects.equals(d.getScreenType(), nextScreen)).collect(Collectors.toList());
                    if (CollectionUtils.isEmpty(curDetailList)) {
                        continue;
                    }
                    for (ScreenDetailWrapper detail : curDetailList) {
                        QueryKDSParamVO kdsParam = this.queryKdsParamByDetailId(makeCreate.getGroupId(), makeCreate.getOrgId(), windowId, detail.getDetailId());
                        KDSScreenParamVO kdsScreenParamVo = KdsMakeUtil.getKdsScreenParamVo(detail.getScreenType(), kdsParam);
                        // Each screen's own parameters are fetched by detail id. The stage is
                        // added once for each opted-in screen, and the caller's set removes the
                        // repeats.
                        if (ObjectUtils.allNotNull(kdsScreenParamVo) && kdsScreenParamVo != null && StringUtils.equals("1", kdsScreenParamVo.getDisplayBeforeFlowConfig())) {
                            screenList.add(nextScreen);
                        }
                    }
                }
            }
        }
        return screenList;
    }

    /**
     * 数据拍平
     *
     * @param windowDetailMap 档口ID-制作单明细
     * @param flatList        拍平后列表
     */
    private void flattenDataByOne(Map<Long, List<ScreenMakeDetailDo>> windowDetailMap, List<ScreenMakeDetailDo> flatList) {
        // Works window by window. Rows are grouped by fixingsRelationId so side dishes can be
        // found under their main, then spec goods and set meals are flattened into fresh copies.
        // The original rows never enter flatList; only copies with new ids do.
        for (Map.Entry<Long, List<ScreenMakeDetailDo>> entry : windowDetailMap.entrySet()) {

            List<ScreenMakeDetailDo> detailList = new ArrayList<>();

            List<ScreenMakeDetailDo> oriDetailList = entry.getValue();

            // Keys are main product order detail ids, so a main's side dishes are found with its
            // own order detail id.
            Map<Long, List<ScreenMakeDetailDo>> relationMap = oriDetailList.stream().collect(Collectors.groupingBy(ScreenMakeDetailDo::getFixingsRelationId));

            this.flattenNormalGoods(oriDetailList, relationMap, detailList);

            this.flattenPackageGoods(oriDetailList, relationMap, detailList);

            // Within each window, flattened spec goods come before flattened set meals in the
            // saved order.
            flatList.addAll(detailList);
        }
    }

    /**
     * 拍平处理固定售卖套餐小食关系
     *
     * @param oriDetailList 原始制作单明细
     * @param fixingsMap    附属关系
     * @param detailList    拍平后制作单明细列表
     */
    private void flattenPackageGoods(List<ScreenMakeDetailDo> oriDetailList, Map<Long, List<ScreenMakeDetailDo>> fixingsMap, List<ScreenMakeDetailDo> detailList) {

        // 套餐明细拍平
        Map<Long, List<ScreenMakeDetailDo>> setMealGoodsMap = oriDetailList.stream()
                .filter(d -> GoodsTypeEnum.isSetMealDetail(d.getGoodsType()))
                .collect(Collectors.groupingBy(ScreenMakeDetailDo::getPackageRelationId));

        // 数量拍平
        List<ScreenMakeDetailDo> setMealDetailList = oriDetailList.stream().filter(d -> GoodsTypeEnum.isSetMeal(d.getGoodsType())).collect(Collectors.toList());
        // Splits each set meal into one-unit copies. For every unit, each sub detail is split by
        // its per-unit share, and each share pairs a set-meal copy with a sub copy. Side dishes of
        // a sub detail are spread over the units through countMap, and the last unit takes the
        // remainder. Copies from one set meal share packageKey, and copies from one unit share
        // currentKey.
        for (ScreenMakeDetailDo packageDetail : setMealDetailList) {
            BigDecimal packageQty = packageDetail.getGoodsQty();
            // One packageKey per original set meal marks every copy made from it, across all its
            // units.
            Long packageKey = this.snowflakeIdUtil.nextId();
            // Set-meal details are matched to their parent through packageRelationId, which holds
            // the parent's order detail id.
            List<ScreenMakeDetailDo> subPackageList = setMealGoodsMap.get(packageDetail.getOrderDetailId());
            // 数量拍平
            Map<Long, BigDecimal> countMap = Maps.newConcurrentMap();
            // 小食拍平
            Map<Long, Long> sourceFixIdMap = this.generateSourceFixingsIdBySetMealDetailList(subPackageList);
            // 根据固定售卖产品数量拍平
            for (ScreenMakeDetailDo subDetailDo : subPackageList) {
                // countMap starts with each side dish's full quantity and is reduced as units
                // consume it. It is shared by all units of this set meal.
                List<ScreenMakeDetailDo> subDetailList = fixingsMap.get(subDetailDo.getOrderDetailId());
                for (ScreenMakeDetailDo subDo : CollectionUtils.emptyIfNull(subDetailList)) {
                    countMap.put(subDo.getOrderDetailId(), subDo.getGoodsQty());
                }
            }

            // Counts packageQty down by one, so a fractional quantity runs to its ceiling.
            // Example: 2.5 → units at 2.5, 1.5 and 0.5.
            for (; BigDecimal.ZERO.compareTo(packageQty) < 0; packageQty = packageQty.subtract(BigDecimal.ONE)) {
                // currentKey is new for each set-meal unit and ties together every row produced
                // for that unit.
                Long currentKey = this.snowflakeIdUtil.nextId();
                for (ScreenMakeDetailDo subDetailDo : subPackageList) {
                    Long sourceFixingsId = sourceFixIdMap.get(subDetailDo.getSourceOrderDetailId());

                    List<ScreenMakeDetailDo> subDetailList = fixingsMap.get(subDetailDo.getOrderDetailId());
                    // The sub detail's quantity is divided by the set-meal quantity to get its
                    // share per set-meal unit. Example: a sub detail of 4 in a set meal of 2 → 2
                    // per unit.
                    BigDecimal subQty = BigDecimalUtils.safeDivide(subDetailDo.getGoodsQty(), packageDetail.getGoodsQty());

                    // One partition id for each sub detail in each unit, shared by every row made
                    // for that sub detail in that unit.
                    Long subPartitionId = this.snowflakeIdUtil.nextId();

                    // Each pass emits one set-meal copy of quantity 1 and one sub copy of min(1,
                    // remaining share). Example: share 1.5 → sub copies of 1 and 0.5.
                    for (; BigDecimal.ZERO.compareTo(subQty) < 0; subQty = subQty.subtract(BigDecimal.ONE)) {
                        // 套餐虚拟副本
                        ScreenMakeDetailDo newPackageDo = ScreenMakeDetailConvert.INSTANCE.copyProperties(packageDetail);
                        newPackageDo.setMakeDetailId(this.snowflakeIdUtil.nextId());
                        newPackageDo.setOrderDetailId(this.snowflakeIdUtil.nextId());
                        newPackageDo.setGoodsQty(BigDecimal.ONE);
                        newPackageDo.setIsVirtual(newPackageDo.getIsVirtual());
                        newPackageDo.setSourceFixingsId(sourceFixingsId);
                        newPackageDo.setSourceRelationId(currentKey);
                        newPackageDo.setSourcePackageId(packageKey);
                        newPackageDo.setSourcePartitionId(subPartitionId);

                        ScreenMakeDetailDo newSubPackageDo = ScreenMakeDetailConvert.INSTANCE.copyProperties(subDetailDo);
                        newSubPackageDo.setOrderDetailId(this.snowflakeIdUtil.nextId());
                        newSubPackageDo.setMakeDetailId(this.snowflakeIdUtil.nextId());
                        // The remainder below 1 is kept as a fractional quantity rather than
                        // rounded.
                        newSubPackageDo.setGoodsQty(BigDecimal.ONE.compareTo(subQty) <= 0 ? BigDecimal.ONE : subQty);
                        newSubPackageDo.setIsVirtual(newSubPackageDo.getIsVirtual());
                        newSubPackageDo.setSourceRelationId(currentKey);
                        newSubPackageDo.setSourcePackageId(packageKey);
                        newSubPackageDo.setPackageRelationId(newPackageDo.getOrderDetailId());
                        newSubPackageDo.setSourceFixingsId(sourceFixingsId);
                        newSubPackageDo.setSourcePartitionId(subPartitionId);

                        // Copies of virtual sub details are not emitted, but their side dishes are
                        // still emitted below with their own virtual chain.
                        if (ObjectUtils.notEqual(1, subDetailDo.getIsVirtual())) {
                            detailList.add(newPackageDo);
                            detailList.add(newSubPackageDo);
                        }

                        // 拍平小食
                        for (ScreenMakeDetailDo fixingsDetail : CollectionUtils.emptyIfNull(subDetailList)) {
                            Long fixingsDetailId = fixingsDetail.getOrderDetailId();
                            // Reads what is left of this side dish after earlier units and sub
                            // copies took their share.
                            BigDecimal childQty = countMap.get(fixingsDetailId);

                            // A side dish already used up produces no rows for this or later
                            // copies.
                            if (BigDecimal.ZERO.compareTo(childQty) == 0) {
                                continue;
                            }

                            // packageQty is the remaining unit count, so a value of 1 means the
                            // last whole unit. That unit takes everything left of the side dish.
                            boolean isOneAll = packageQty.compareTo(BigDecimal.ONE) == 0;

                            // Before the last unit each copy takes min(1, remaining); the last
                            // unit takes all of it. Example: side dish 3 across 2 units → 1 in the
                            // first unit, 2 in the second.
                            BigDecimal currentDo = !isOneAll ? (BigDecimal.ONE.compareTo(childQty) <= 0 ? BigDecimal.ONE : childQty) : childQty;

                            // Each emitted side-dish row holds at most 1. A fractional tail such
                            // as 0.5 becomes its own row.
                            for (; BigDecimal.ZERO.compareTo(currentDo) < 0; currentDo = currentDo.subtract(BigDecimal.ONE)) {
                                this.assemblySetMealFixingRelation(packageDetail, currentKey, packageKey, sourceFixingsId, subPartitionId, subDetailDo, fixingsDetail, BigDecimal.ONE.compareTo(currentDo) >= 0 ? currentDo : BigDecimal.ONE, detailList);
                            }

                            // The remaining count is cleared after the last unit and lowered by
                            // one otherwise, to match the amount just emitted.
                            if (isOneAll) {
                                countMap.put(fixingsDetailId, BigDecimal.ZERO);
                            } else {
                                countMap.put(fixingsDetailId, childQty.subtract(BigDecimal.ONE));
                            }
                        }


                    }
                }
            }
        }
    }

    /**
     * Emits three rows for one side-dish unit inside a set meal: a virtual set-meal copy of
     * quantity 0, a virtual sub copy of quantity 0 linked to it, and the real side dish. The side
     * dish's fixingsRelationId points to the virtual sub copy and its packageRelationId is 0. All
     * three share the unit, package, source and partition keys, so the side dish can be grouped
     * with its set meal without adding to its count.
     */
    private void assemblySetMealFixingRelation(ScreenMakeDetailDo packageDetail, Long currentKey, Long packageKey, Long sourceFixingsId, Long subPartitionId, ScreenMakeDetailDo subDetailDo, ScreenMakeDetailDo fixingsDetail, BigDecimal currentDo, List<ScreenMakeDetailDo> detailList) {
        // 套餐虚拟副本
        ScreenMakeDetailDo newPackageDo = ScreenMakeDetailConvert.INSTANCE.copyProperties(packageDetail);
        newPackageDo.setMakeDetailId(this.snowflakeIdUtil.nextId());
        newPackageDo.setOrderDetailId(this.snowflakeIdUtil.nextId());
        newPackageDo.setGoodsQty(BigDecimal.ZERO);
        newPackageDo.setIsVirtual(1);
        newPackageDo.setSourceRelationId(currentKey);
        newPackageDo.setSourcePackageId(packageKey);
        newPackageDo.setSourceFixingsId(sourceFixingsId);
        newPackageDo.setSourcePartitionId(subPartitionId);

        ScreenMakeDetailDo newSubPackageDo = ScreenMakeDetailConvert.INSTANCE.copyProperties(subDetailDo);
        newSubPackageDo.setOrderDetailId(this.snowflakeIdUtil.nextId());
        newSubPackageDo.setMakeDetailId(this.snowflakeIdUtil.nextId());
        newSubPackageDo.setGoodsQty(BigDecimal.ZERO);
        newSubPackageDo.setIsVirtual(1);
        newSubPackageDo.setSourceRelationId(currentKey);
        newSubPackageDo.setSourcePackageId(packageKey);
        newSubPackageDo.setPackageRelationId(newPackageDo.getOrderDetailId());
        newSubPackageDo.setSourceFixingsId(sourceFixingsId);
        newSubPackageDo.setSourcePartitionId(subPartitionId);

        // 拍平小食
        ScreenMakeDetailDo newFixingsDetail = ScreenMakeDetailConvert.INSTANCE.copyProperties(fixingsDetail);
        newFixingsDetail.setMakeDetailId(this.snowflakeIdUtil.nextId());
        newFixingsDetail.setFixingsRelationId(newSubPackageDo.getOrderDetailId());
        newFixingsDetail.setGoodsQty(currentDo);
        newFixingsDetail.setIsVirtual(0);
        newFixingsDetail.setOrderDetailId(this.snowflakeIdUtil.nextId());
        newFixingsDetail.setSourceRelationId(currentKey);
        newFixingsDetail.setSourcePackageId(packageKey);
        newFixingsDetail.setPackageRelationId(0L);
        newFixingsDetail.setSourceFixingsId(sourceFixingsId);
        newFixingsDetail.setSourcePartitionId(subPartitionId);

        detailList.add(newPackageDo);
        detailList.add(newSubPackageDo);
        detailList.add(newFixingsDetail);
    }

    /**
     * 按原始明细ID为套餐明细生成小食来源ID
     */
    private Map<Long, Long> generateSourceFixingsIdBySetMealDetailList(List<ScreenMakeDetailDo> subPackageList) {
        // One new id per source order detail id. Copies of the same sub detail share it across
        // every unit of the set meal. A repeated source id keeps only the last generated id.
        Map<Long, Long> sourceFixIdMap = Maps.newHashMap();
        for (ScreenMakeDetailDo subPackageDetail : subPackageList) {
            sourceFixIdMap.put(subPackageDetail.getSourceOrderDetailId(), this.snowflakeIdUtil.nextId());
        }
        return sourceFixIdMap;
    }

    /**
     * 针对固定售卖小食进行拍平
     * 规范：
     * 1. 产品明细按照数量拆分
     * 2. 固定售卖小食按照主产品进行拆分 - 例：固定售卖A * 2、B * 3，主产品数量为 2，则按照情况 A * 1、B * 2两个固定售卖组合
     */
    private void flattenNormalGoods(List<ScreenMakeDetailDo> oriDetailList, Map<Long, List<ScreenMakeDetailDo>> fixingsMap, List<ScreenMakeDetailDo> detailList) {
        // Splits each spec-goods main into copies of at most 1 and attaches its side dishes to
        // those copies. When the main's original quantity is at most 1, every side dish goes to
        // the single copy in rows of at most 1. Otherwise buildFixingsRelationWithMainProgress
        // spreads each side dish across the copies. All copies of one main share enterKey, and
        // each copy's side dishes share its mainKey.
        List<ScreenMakeDetailDo> normalGoods = oriDetailList.stream()
                .filter(d -> GoodsTypeEnum.isSpec(d.getGoodsType())).collect(Collectors.toList());

        for (ScreenMakeDetailDo mainDo : normalGoods) {
            List<ScreenMakeDetailDo> fixingsList = fixingsMap.get(mainDo.getOrderDetailId());

            BigDecimal mainQty = mainDo.getGoodsQty();

            BigDecimal originMainQty = mainDo.getGoodsQty();


            // Progress for each side dish over this main's copies. mainDec holds the amount
            // already emitted, children the number of main copies already handled. Both are keyed
            // by the side dish's order detail id.
            ConcurrentMap<Long, BigDecimal> mainDec = Maps.newConcurrentMap();
            ConcurrentMap<Long, BigDecimal> children = Maps.newConcurrentMap();
            // One enterKey per original main, stored as sourceRelationId on every row made from
            // it.
            Long enterKey = this.snowflakeIdUtil.nextId();
            // Counts mainQty down by one. Example: 2.5 makes copies of 1, 1 and 0.5.
            while (BigDecimal.ZERO.compareTo(mainQty) < 0) {
                Long mainKey = this.snowflakeIdUtil.nextId();
                // 主产品副本
                ScreenMakeDetailDo main = ScreenMakeDetailConvert.INSTANCE.copyProperties(mainDo);
                main.setMakeDetailId(this.snowflakeIdUtil.nextId());
                main.setOrderDetailId(this.snowflakeIdUtil.nextId());
                // The last copy keeps a fractional remainder instead of being rounded up to 1.
                main.setGoodsQty(BigDecimal.ONE.compareTo(mainQty) <= 0 ? BigDecimal.ONE : mainQty);
                main.setSourceRelationId(enterKey);
                main.setSourceFixingsId(mainKey);
                // Virtual mains, such as those added by assembleMakeDetailFixingInfo, produce no
                // copy of their own but still produce side-dish rows.
                if (!Objects.equals(1, mainDo.getIsVirtual())) {
                    detailList.add(main);
                }
                // 拍平
                for (ScreenMakeDetailDo fixingsDetail : CollectionUtils.emptyIfNull(fixingsList)) {
                    Long fixingsDetailId = fixingsDetail.getOrderDetailId();
                    BigDecimal fixingsQty = fixingsDetail.getGoodsQty();
                    // 主产品数量不大于1时，固定售卖小食保持不变
                    if (BigDecimal.ONE.compareTo(originMainQty) >= 0) {
                        // Example: main 1 with side dish 2.5 → side-dish rows of 1, 1 and 0.5
                        // under that one copy.
                        while (BigDecimal.ZERO.compareTo(fixingsQty) < 0) {
                            this.assemblyNormalFixingRelation(mainDo, fixingsDetail, BigDecimal.ONE.compareTo(fixingsQty) <= 0 ? BigDecimal.ONE : fixingsQty, enterKey, mainKey, detailList);
                            fixingsQty = fixingsQty.subtract(BigDecimal.ONE);
                        }
                    } else { // 主产品数量大于1的关系拍平
                        // enterKey is passed as the argument that becomes each row's
                        // sourceRelationId.
                        this.buildFixingsRelationWithMainProgress(mainDo, fixingsDetail, enterKey, mainKey, mainDec, children, detailList);
                    }
                }


                // Decremented after side dishes are handled, so the progress maps see one more
                // main copy each pass.
                mainQty = mainQty.subtract(BigDecimal.ONE);
            }
        }
    }

    /**
     * 拍平小食关系
     * - 将固定售卖产品按照主产品的数量进行拍平，拆为主产品数量1的进行组合
     */
    private void buildFixingsRelationWithMainProgress(ScreenMakeDetailDo mainDo, ScreenMakeDetailDo fixingsDetail, Long fixingsDetailId, Long mainKey, Map<Long, BigDecimal> mainDec, Map<Long, BigDecimal> children, List<ScreenMakeDetailDo> detailList) {
        // 小食数量
        Long fixingsDetailKey = fixingsDetail.getOrderDetailId();
        // Decides how much of one side dish goes to the current main copy. If the side dish
        // exceeds the main quantity, each copy takes min(1, left) and the last copy takes
        // everything left. Otherwise each copy takes min(1, left) until it runs out. Example: main
        // 2, A 2, B 3 → copy 1 gets A 1 and B 1, copy 2 gets A 1 and B 2.
        BigDecimal fixingsDetailQty = fixingsDetail.getGoodsQty();
        // 主产品数量
        BigDecimal originMainQty = mainDo.getGoodsQty();
        // 组合过的固定售卖产品数量
        BigDecimal consumedFixingsQty = mainDec.getOrDefault(fixingsDetailKey, BigDecimal.ZERO);
        // 已组合的主产品数量
        BigDecimal mainRecord = children.getOrDefault(fixingsDetailKey, BigDecimal.ZERO);

        // 固定售卖产品已全部组合，仅记录主产品数量
        if (consumedFixingsQty.compareTo(fixingsDetailQty) >= 0) {
            // Once the side dish is used up, only the main copy count advances, so later copies
            // get nothing.
            children.put(fixingsDetailKey, mainRecord.add(BigDecimal.ONE));
            return;
        }

        // subUse is the amount of the side dish still unassigned; remainMainQty is the number of
        // main copies still to handle, counting this one.
        BigDecimal subUse = fixingsDetailQty.subtract(consumedFixingsQty);
        BigDecimal remainMainQty = originMainQty.subtract(mainRecord);
        BigDecimal currentDo;

        // When remainMainQty is exactly 1 this is the last copy, and it takes every remaining unit
        // in one row.
        if (fixingsDetailQty.compareTo(originMainQty) > 0) {
            currentDo = remainMainQty.compareTo(BigDecimal.ONE) == 0 ? subUse : (BigDecimal.ONE.compareTo(subUse) <= 0 ? BigDecimal.ONE : subUse);
        } else {
            // With no more side dish than main copies, each copy takes at most 1, and copies after
            // it is used up get 0.
            currentDo = subUse.compareTo(BigDecimal.ZERO) > 0 ? (BigDecimal.ONE.compareTo(subUse) <= 0 ? BigDecimal.ONE : subUse) : BigDecimal.ZERO;
        }
        if (currentDo.compareTo(BigDecimal.ZERO) > 0) {
            this.assemblyNormalFixingRelation(mainDo, fixingsDetail, currentDo, fixingsDetailId, mainKey, detailList);
        }
        // Both maps are updated even when nothing was emitted, so the copy count stays in step
        // with the main loop.
        mainDec.put(fixingsDetailKey, consumedFixingsQty.add(currentDo));
        children.put(fixingsDetailKey, mainRecord.add(BigDecimal.ONE));
    }


    /**
     * 针对固定售卖小食进行拍平
     */
    private void assemblyNormalFixingRelation(ScreenMakeDetailDo mainDo, ScreenMakeDetailDo fixingDo, BigDecimal fixingQty, Long enterKey, Long enterFixingsKey, List<ScreenMakeDetailDo> detailList) {

        // Emits a virtual main copy of quantity 0 and the side dish copy with the given quantity.
        // The side dish's fixingsRelationId points to that virtual copy. Both rows share enterKey
        // and the given main key, which ties them to the real main copy made by
        // flattenNormalGoods.
        ScreenMakeDetailDo newMainFixingDo = ScreenMakeDetailConvert.INSTANCE.copyProperties(mainDo);
        newMainFixingDo.setMakeDetailId(this.snowflakeIdUtil.nextId());
        newMainFixingDo.setOrderDetailId(this.snowflakeIdUtil.nextId());
        newMainFixingDo.setGoodsQty(BigDecimal.ZERO);
        newMainFixingDo.setSourceRelationId(enterKey);
        newMainFixingDo.setSourceFixingsId(enterFixingsKey);
        newMainFixingDo.setIsVirtual(1);

        ScreenMakeDetailDo newFixingsDetail = ScreenMakeDetailConvert.INSTANCE.copyProperties(fixingDo);
        newFixingsDetail.setMakeDetailId(this.snowflakeIdUtil.nextId());
        newFixingsDetail.setOrderDetailId(this.snowflakeIdUtil.nextId());
        // The side dish links to the new zero-quantity copy, not to the real main copy, so the
        // main's counted quantity is not changed.
        newFixingsDetail.setFixingsRelationId(newMainFixingDo.getOrderDetailId());
        newFixingsDetail.setGoodsQty(fixingQty);
        newFixingsDetail.setSourceRelationId(enterKey);
        newFixingsDetail.setSourceFixingsId(enterFixingsKey);

        detailList.add(newMainFixingDo);
        detailList.add(newFixingsDetail);
    }


    /**
     * 组装套餐
     *
     * @param windowDetailMap 档口Id-列表
     * @param detailDtoMap    组合明细信息
     * @param makeDo          制作单
     */
    private void assembleMakeDetailPackageInfo(Map<Long, List<ScreenMakeDetailDo>> windowDetailMap, Map<Long, KdsMakeDetailCreateDto> detailDtoMap, ScreenMakeDo makeDo) {
        // For each window, set-meal details whose parent set meal is not among that window's rows
        // get a parent record built from the incoming dto. The parent copies window, stage, start
        // times, statuses and batch number from the first such detail. Set meals are skipped when
        // windows are assigned, so this is the only way their parents enter the list. A set meal
        // whose details span two windows gets a parent in each window.
        Iterator<Map.Entry<Long, List<ScreenMakeDetailDo>>> iterator = windowDetailMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, List<ScreenMakeDetailDo>> entry = iterator.next();
            List<ScreenMakeDetailDo> addDetail = new ArrayList<>();
            List<Long> addPackageId = new ArrayList<>();
            List<ScreenMakeDetailDo> orgDetail = entry.getValue();
            Map<Long, ScreenMakeDetailDo> orgDetailMap = orgDetail.stream().collect(Collectors.toMap(ScreenMakeDetailDo::getOrderDetailId, Function.identity(), (k1, k2) -> k2));
            // 组装套餐大品
            List<ScreenMakeDetailDo> detailList = orgDetail.stream()
                    .filter(detailDo -> GoodsTypeEnum.isSetMealDetail(detailDo.getGoodsType()))
                    .collect(Collectors.toList());
            for (ScreenMakeDetailDo detailDo : detailList) {
                Long packageId = detailDo.getPackageRelationId();
                // addPackageId ensures each set meal is added once per window even when several of
                // its details are there.
                if (!addPackageId.contains(packageId) && orgDetailMap.get(packageId) == null) {
                    KdsMakeDetailCreateDto packageDto = detailDtoMap.get(packageId);
                    // packageRelationId must match a dto's order detail id in detailDtoMap to find
                    // the set meal's own data.
                    ScreenMakeDetailDo packageDetail = this.buildMakeDetail(makeDo, packageDto);
                    packageDetail.setPickupWindowId(detailDo.getPickupWindowId());
                    packageDetail.setCurrentScreen(detailDo.getCurrentScreen());
                    packageDetail.setMakeStartTime(detailDo.getMakeStartTime());
                    packageDetail.setMakeStatus(detailDo.getMakeStatus());
                    packageDetail.setCreateBeginTime(detailDo.getCreateBeginTime());
                    packageDetail.setMakeBeginTime(detailDo.getMakeBeginTime());
                    packageDetail.setOutBeginTime(detailDo.getOutBeginTime());
                    packageDetail.setCreateScreenStatus(detailDo.getCreateScreenStatus());
                    packageDetail.setMakeScreenStatus(detailDo.getMakeScreenStatus());
                    packageDetail.setOutScreenStatus(detailDo.getOutScreenStatus());
                    // Added parents are not virtual, unlike the mains added for side dishes.
                    packageDetail.setIsVirtual(0);
                    packageDetail.setGoodsBatchNo(detailDo.getGoodsBatchNo());
                    addDetail.add(packageDetail);
                    addPackageId.add(packageId);
                }
            }

            // The grouped list is extended in place, and put only replaces the value of an
            // existing key, so the entry iteration is not disturbed.
            orgDetail.addAll(addDetail);
            windowDetailMap.put(entry.getKey(), orgDetail);
        }
    }

    /**
     * 组装小食明细信息
     *
     * @param windowDetailMap 档口Id-列表
     * @param detailDtoMap    组合明细信息
     * @param makeDo          制作单
     */
    private void assembleMakeDetailFixingInfo(Map<Long, List<ScreenMakeDetailDo>> windowDetailMap, Map<Long, KdsMakeDetailCreateDto> detailDtoMap, ScreenMakeDo makeDo) {
        // For each window, side dishes whose main product is not among that window's rows get the
        // main added as a virtual record, with the side dish's window, stage, times and statuses.
        // This gives flattenNormalGoods a main to attach the side dishes to without printing or
        // counting that main again. Each missing main is added once per window.
        Iterator<Map.Entry<Long, List<ScreenMakeDetailDo>>> iterator = windowDetailMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, List<ScreenMakeDetailDo>> entry = iterator.next();
            List<ScreenMakeDetailDo> addDetail = new ArrayList<>();
            List<Long> addFixId = new ArrayList<>();
            List<ScreenMakeDetailDo> orgDetail = entry.getValue();
            Map<Long, ScreenMakeDetailDo> orgDetailMap = orgDetail.stream().collect(Collectors.toMap(ScreenMakeDetailDo::getOrderDetailId, Function.identity(), (k1, k2) -> k2));
            List<ScreenMakeDetailDo> detailList = orgDetail.stream()
                    .filter(d -> GoodsTypeEnum.isSideDish(d.getGoodsType()))
                    .collect(Collectors.toList());
            for (ScreenMakeDetailDo detailDo : detailList) {
                Long fixId = detailDo.getFixingsRelationId();
                // Mains already in the window, including those just added for an earlier side
                // dish, are not added twice.
                if (!addFixId.contains(fixId) && orgDetailMap.get(fixId) == null) {
                    KdsMakeDetailCreateDto fixDto = detailDtoMap.get(fixId);
                    ScreenMakeDetailDo fixDetail = this.buildMakeDetail(makeDo, fixDto);
                    fixDetail.setPickupWindowId(detailDo.getPickupWindowId());
                    fixDetail.setCurrentScreen(detailDo.getCurrentScreen());
                    fixDetail.setMakeStartTime(detailDo.getMakeStartTime());
                    fixDetail.setMakeStatus(detailDo.getMakeStatus());
                    fixDetail.setCreateBeginTime(detailDo.getCreateBeginTime());
                    fixDetail.setMakeBeginTime(detailDo.getMakeBeginTime());
                    fixDetail.setOutBeginTime(detailDo.getOutBeginTime());
                    fixDetail.setCreateScreenStatus(detailDo.getCreateScreenStatus());
                    fixDetail.setMakeScreenStatus(detailDo.getMakeScreenStatus());
                    fixDetail.setOutScreenStatus(detailDo.getOutScreenStatus());
                    // 添加虚拟小食
                    fixDetail.setIsVirtual(1);
                    // Set-meal parents are added after this step, so a main added here goes
                    // through the same flattening as any other row of its window.
                    addDetail.add(fixDetail);
                    addFixId.add(fixId);
                }
            }
            orgDetail.addAll(addDetail);
            windowDetailMap.put(entry.getKey(), orgDetail);
        }
    }

    /**
     * 构造制作单明细对象
     *
     * @param makeDo 制作单
     * @param dto    制作单KDS明细信息
     * @return 构造后的制作单明细信息
     */
    private ScreenMakeDetailDo buildMakeDetail(ScreenMakeDo makeDo, KdsMakeDetailCreateDto dto) {
        // Builds a detail record from an incoming dto, taking group, org, order number and make id
        // from the make order. It gives the record a fresh make detail id and sets every stage
        // time, status and finish quantity to zero. The original order detail id is kept as
        // sourceOrderDetailId, which generateSourceFixingsIdBySetMealDetailList keys on. Callers
        // set the stage and start time afterwards.
        ScreenMakeDetailDo detailDo = ScreenMakeDetailConvert.INSTANCE.copyProperties(dto);
        detailDo.setGroupId(makeDo.getGroupId());
        detailDo.setOrgId(makeDo.getOrgId());
        detailDo.setOrgName(makeDo.getOrgName());
        detailDo.setOrderNo(makeDo.getOrderNo());
        detailDo.setCreateBy("SYSTEM");
        detailDo.setCreateTime(TimeUtil.currentDateTime());
        detailDo.setUpdateBy("SYSTEM");
        detailDo.setUpdateTime(TimeUtil.currentDateTime());
        // 原始明细ID
        detailDo.setSourceOrderDetailId(dto.getOrderDetailId());
        detailDo.setEnableCombinationPriceAutoCalculation(dto.getEnableCombinationPriceAutoCalculation());
        detailDo.setMakeId(makeDo.getMakeId());
        detailDo.setMakeFinishQty(BigDecimal.ZERO);
        // A new make detail id each call, so detail records built from the same dto never share
        // one.
        detailDo.setMakeDetailId(this.snowflakeIdUtil.nextId());
        detailDo.setIsWeigh(dto.getIsWeigh());
        // All stage times start at 0 and are set only by the start-time steps in
        // assembleDetailListInfo or by copying from related rows.
        detailDo.setMakeStartTime(0L);
        detailDo.setMakeFinishTime(0L);
        detailDo.setCreateBeginTime(0L);
        detailDo.setCreateEndTime(0L);
        detailDo.setOutBeginTime(0L);
        detailDo.setOutEndTime(0L);
        detailDo.setMakeBeginTime(0L);
        detailDo.setMakeEndTime(0L);
        detailDo.setMakeStatus(0);
        detailDo.setSourceRelationId(0L);
        detailDo.setCreateScreenStatus(0);
        detailDo.setMakeScreenStatus(0);
        detailDo.setOutScreenStatus(0);
        detailDo.setSourcePackageId(0L);
        // A blank mnemonic code is stored as an empty string rather than null.
        detailDo.setMnemonicCode(StringUtils.isBlank(dto.getMnemonicCode()) ? "" : dto.getMnemonicCode());
        return detailDo;
    }

    /**
     * 设置指定流程标识
     *
     * @param detailDo     制作单明细
     * @param currentScreenType 当前进度
     */
    private void setFlow(ScreenMakeDetailDo detailDo, Integer currentScreenType) {
        // 当前档口
        detailDo.setCurrentScreen(currentScreenType);

        // 当前档口
        if (KdsCurrentScreenTypeEnum.isCateringConfig(currentScreenType)) {
            // Sets the given stage and every stage that KdsCurrentScreenTypeEnum.getAfterScreen
            // returns to ONGOING. Earlier stages keep the 0 status from buildMakeDetail. A stage
            // value can match more than one stage check, and each match sets its own status.
            detailDo.setCreateScreenStatus(MakeStatusEnum.ONGOING.getCode());
        }
        if (KdsCurrentScreenTypeEnum.isMakeConfig(currentScreenType)) {
            detailDo.setMakeScreenStatus(MakeStatusEnum.ONGOING.getCode());
        }
        if (KdsCurrentScreenTypeEnum.isOutConfig(currentScreenType)) {
            detailDo.setOutScreenStatus(MakeStatusEnum.ONGOING.getCode());
        }

        // 后续档口
        List<Integer> afterScreen = KdsCurrentScreenTypeEnum.getAfterScreen(currentScreenType);
        // Later stages are marked ongoing in advance, so the display for each of them already has
        // the item.
        for (Integer screen : afterScreen) {
            if (KdsCurrentScreenTypeEnum.isCateringConfig(screen)) {
                detailDo.setCreateScreenStatus(MakeStatusEnum.ONGOING.getCode());
            }
            if (KdsCurrentScreenTypeEnum.isMakeConfig(screen)) {
                detailDo.setMakeScreenStatus(MakeStatusEnum.ONGOING.getCode());
            }
            if (KdsCurrentScreenTypeEnum.isOutConfig(screen)) {
                detailDo.setOutScreenStatus(MakeStatusEnum.ONGOING.getCode());
            }
        }
    }


    /**
     * Converts incoming details into OrderDetail objects for the window configuration queries. The
     * detail id is the order detail id, and the related goods id is the set-meal parent id, so the
     * service can relate set-meal details to their parent.
     */
    private List<OrderDetail> conertList(List<KdsMakeDetailCreateDto> detailList) {
        List<OrderDetail> orderDetailList = Lists.newArrayList();
        for (KdsMakeDetailCreateDto dto : detailList) {
            OrderDetail orderDetail = ScreenDetailConvert.INSTANCE.convert(dto);
            orderDetail.setDetailId(dto.getOrderDetailId());
            orderDetail.setRelationGoodsDetailId(dto.getPackageRelationId());
            orderDetailList.add(orderDetail);
        }
        return orderDetailList;
    }
}
