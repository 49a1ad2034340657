/*
 * Builds the lane ("swim") view of a kitchen display screen and saves the lane configuration
 * behind it. The public list query fills in default dates and an expected delivery time, then
 * fetches make details for each output window on a thread pool. It either gives each window its
 * own lane or splits one window's items across named lanes by SKU. Each lane is then sorted by one
 * shared comparator and given a timeout count. Saving turns the request into config, lane and
 * lane-goods rows, which one gateway call receives together. Worker threads get a copy of the
 * caller's MDC logging context and clear it when they finish.
 */
package com.cylatia.localserver.kds.manager;

import com.alibaba.fastjson2.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.cylatia.localserver.biz.common.bean.kds.KDSScreenParamVO;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.KdsErrorCodeEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.SnowflakeIdUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.kds.SwimConfigQuery;
import com.cylatia.localserver.kds.dto.OrgParamEntity;
import com.cylatia.localserver.kds.dto.QueryKdsScreenMakeListDto;
import com.cylatia.localserver.kds.dto.QueryKdsSwimDetailListDto;
import com.cylatia.localserver.kds.dto.QuerySwimConfigDto;
import com.cylatia.localserver.kds.dto.QuerySwimDetailAllotDto;
import com.cylatia.localserver.kds.dto.SaveSwimConfigDto;
import com.cylatia.localserver.kds.dto.SwimConfigEntity;
import com.cylatia.localserver.kds.dto.SwimDetailDto;
import com.cylatia.localserver.kds.dto.SwimDetailEntity;
import com.cylatia.localserver.kds.dto.SwimDetailGoodsDto;
import com.cylatia.localserver.kds.dto.SwimDetailGoodsEntity;
import com.cylatia.localserver.kds.enums.KdsCurrentScreenTypeEnum;
import com.cylatia.localserver.kds.gateway.KDSOrgParamGateway;
import com.cylatia.localserver.kds.gateway.SwimGateway;
import com.cylatia.localserver.kds.po.SwimConfigDo;
import com.cylatia.localserver.kds.po.SwimDetailDo;
import com.cylatia.localserver.kds.po.SwimDetailGoodsDo;
import com.cylatia.localserver.kds.po.wrapper.SwimConfigWrapper;
import com.cylatia.localserver.kds.utils.KdsCompareUtil;
import com.cylatia.localserver.kds.utils.KdsMakeUtil;
import com.cylatia.localserver.kds.vo.KdsMakeMergeDetailVo;
import com.cylatia.localserver.kds.vo.KdsOrderScreenMakeDetailVo;
import com.cylatia.localserver.kds.vo.QueryKdsSwimDetailListVo;
import com.cylatia.localserver.kds.vo.SwimDetailMergeVo;
import com.cylatia.localserver.kds.vo.SwimMakeDetailVo;

import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * @Description: Manager组合kds网关，实现基础任务
 */
public class KdsSwimManager extends KdsGoodsModelQueryManager {

    private static final Logger log = LoggerFactory.getLogger(KdsSwimManager.class);

    /**
     * The static gateways are looked up through PosContext when the class is initialised, so those
     * beans must be available the first time this class is touched.
     */
    private static final SwimGateway swimGateway = PosContext.getBean(SwimGateway.class);

    private static final KDSOrgParamGateway orgParamGateway = PosContext.getBean(KDSOrgParamGateway.class);

    /**
     * Instance field, so each manager has its own generator; buildSwimDetail takes a new id from
     * it for every lane row it creates.
     */
    private final SnowflakeIdUtil idUtil = new SnowflakeIdUtil(3);

    /**
     * Entry point for the lane screen: fills in default dates, checks the screen type, sets the
     * expected delivery time, builds the lanes with a limit of 20 and then counts timeouts per
     * lane and in total.
     */
    public QueryKdsSwimDetailListVo queryKdsSwimDetailList(QueryKdsSwimDetailListDto dto) {

        setDefaultDate(dto);

        // Only screens in the list returned by getTypeList(1) are accepted; anything else fails
        // before any data is queried.
        if (!KdsCurrentScreenTypeEnum.getTypeList(1)
                .contains(dto.getCurrentScreen())) {
            throw new BusinessException(KdsErrorCodeEnum.ERROR.getCode(), "不支持该屏幕类型");
        }

        setExpectDeliveryTime(dto);

        // The limit of 20 caps, per business type, how many items a lane not in status 1 keeps
        // after sorting.
        List<SwimDetailMergeVo> swimDetailMergeVos = queryKdsSwimDetailList(dto, 20);

        for (SwimDetailMergeVo swimDetailMergeVo : swimDetailMergeVos) {
            if (Objects.equals(swimDetailMergeVo.getMakeStatus(), MakeStatusEnum.isCompleted(swimDetailMergeVo.getMakeStatus()))) {
                continue;
            }

            List<KdsMakeMergeDetailVo> detailVoList = swimDetailMergeVo.getDetailVoList();
            if (CollectionUtils.isEmpty(detailVoList)) {
                continue;
            }

            // A detail counts as timed out only when its timeout mark is present and positive;
            // null or 0 marks are ignored.
            long timeoutCount = detailVoList.stream().filter(detailVo ->
                    Objects.nonNull(detailVo.getTimeoutMark()) && detailVo.getTimeoutMark() > 0).count();

            // Lanes whose make status counts as completed always report 0, whatever their items
            // carry.
            swimDetailMergeVo.setTimeoutCount(MakeStatusEnum.isCompleted(swimDetailMergeVo.getMakeStatus()) ? 0 : timeoutCount);

        }

        // The total sums the lane counts and skips nulls left by lanes the loop passed over, e.g.
        // lanes with 2, null and 3 give 5; no lanes give 0.
        return QueryKdsSwimDetailListVo.of(swimDetailMergeVos, swimDetailMergeVos.stream()
                .map(SwimDetailMergeVo::getTimeoutCount).filter(Objects::nonNull).reduce(Long::sum).orElse(0L));
    }

    /**
     * When planned ordering is switched on ("1") and an extension value is present, the extension
     * is read as a number of minutes added to now. For example, "15" at 10:00 sets 10:15. A
     * non-numeric value makes parseInt throw.
     */
    private void setExpectDeliveryTime(QueryKdsSwimDetailListDto dto) {

        OrgParamEntity kdsParamOk = orgParamGateway.getOrgParam();

        Date currentTime = new Date();

        // 开启了预计制单开关
        if (StringUtils.equals("1", kdsParamOk.getPlanOrderPrintSetting()) && StringUtils.isNotBlank(kdsParamOk.getPlanOrderPrintSettingExt())) {
            // 多少分钟
            String planOrderPrint = kdsParamOk.getPlanOrderPrintSettingExt();
            dto.setExpectDeliveryTime(TimeUtil.toBasicDateTime(LocalDateTime.now().plusMinutes(Integer.parseInt(planOrderPrint))));
        }

    }

    /**
     * Fills a missing or zero work-date window with now minus two days to now plus one day; each
     * bound is defaulted on its own, so a caller-supplied start keeps its value.
     */
    private void setDefaultDate(QueryKdsSwimDetailListDto dto) {
        try {
            if (dto.getStartWorkDate() == null || dto.getStartWorkDate().longValue() == 0) {
                dto.setStartWorkDate(TimeUtil.toBasicDateTime(LocalDateTime.now().plusDays(-2)));
            }
            if (dto.getEndWorkDate() == null || dto.getEndWorkDate().longValue() == 0) {
                dto.setEndWorkDate(TimeUtil.toBasicDateTime(LocalDateTime.now().plusDays(1)));
            }
        } catch (Exception e) {
            log.error("error", e);
        }
    }

    /**
     * Persists a lane configuration: the config row and the lane and goods rows are all set on one
     * wrapper, so the gateway receives them in a single call.
     */
    public void saveSwimConfig(SaveSwimConfigDto dto) {
        SwimConfigWrapper wrapper = new SwimConfigWrapper();
        buildSwimConfig(wrapper, dto);
        buildSwimDetail(wrapper, dto);

        swimGateway.saveSwimConfig(wrapper);
    }

    /**
     * Turns each lane into a row with a fresh id, owner ids taken from the request and a 1-based
     * sort from its list position. Each lane's goods get a 1-based sort within that lane and the
     * lane's id, group, org and allot. For example, two lanes where the second has three goods
     * give lane sorts 1 and 2 and goods sorts 1, 2 and 3. An empty lane list returns early and
     * leaves the wrapper's lists unset.
     */
    private void buildSwimDetail(SwimConfigWrapper wrapper, SaveSwimConfigDto dto) {
        List<SwimDetailDto> swimDetailList = dto.getSwimDetailList();
        if (CollectionUtils.isEmpty(swimDetailList)) {
            return;
        }

        List<SwimDetailDo> swimDetailDoList = Lists.newArrayList();
        List<SwimDetailGoodsDo> swimDetailGoodsDoList = Lists.newArrayList();

        for (int i = 0; i < swimDetailList.size(); i++) {
            SwimDetailDto swimDetailDto = swimDetailList.get(i);
            SwimDetailDo swimDetailDo = LsBeanUtil.toBean(swimDetailDto, SwimDetailDo.class);
            swimDetailDo.setSwimDetailId(idUtil.nextId());
            swimDetailDo.setGroupId(dto.getGroupId());
            swimDetailDo.setOrgId(dto.getOrgId());
            swimDetailDo.setAllotId(dto.getAllotId());
            swimDetailDo.setSwimSort(i + 1);
            swimDetailDo.setRevision(1);
            swimDetailDo.setIsDel(0);
            swimDetailDo.setCreateTime(TimeUtil.currentDateTime());
            swimDetailDo.setUpdateTime(TimeUtil.currentDateTime());
            // The request's updateBy is used as both creator and updater, as is done for the goods
            // rows and the config row.
            swimDetailDo.setCreateBy(dto.getUpdateBy());
            swimDetailDo.setUpdateBy(dto.getUpdateBy());
            swimDetailDoList.add(swimDetailDo);

            List<SwimDetailGoodsDto> swimDetailGoodsList = swimDetailDto.getSwimDetailGoodsList();
            // A lane without goods is still saved; only its goods loop is skipped.
            if (CollectionUtils.isEmpty(swimDetailGoodsList)) {
                continue;
            }

            for (int j = 0; j < swimDetailGoodsList.size(); j++) {
                SwimDetailGoodsDto swimDetailGoodsDto = swimDetailGoodsList.get(j);
                SwimDetailGoodsDo swimDetailGoodsDo = LsBeanUtil.toBean(swimDetailGoodsDto, SwimDetailGoodsDo.class);
                swimDetailGoodsDo.setSwimDetailId(swimDetailDo.getSwimDetailId());
                swimDetailGoodsDo.setGroupId(swimDetailDo.getGroupId());
                swimDetailGoodsDo.setOrgId(swimDetailDo.getOrgId());
                swimDetailGoodsDo.setAllotId(swimDetailDo.getAllotId());
                swimDetailGoodsDo.setGoodsSort(j + 1);
                swimDetailGoodsDo.setRevision(1);
                swimDetailGoodsDo.setIsDel(0);
                swimDetailGoodsDo.setCreateTime(TimeUtil.currentDateTime());
                swimDetailGoodsDo.setUpdateTime(TimeUtil.currentDateTime());
                swimDetailGoodsDo.setCreateBy(dto.getUpdateBy());
                swimDetailGoodsDo.setUpdateBy(dto.getUpdateBy());
                swimDetailGoodsDoList.add(swimDetailGoodsDo);
            }
        }

        wrapper.setSwimDetailDoList(swimDetailDoList);
        wrapper.setSwimDetailGoodsDoList(swimDetailGoodsDoList);

    }

    /**
     * The config row is copied from the request and starts at revision 1, not deleted, with both
     * timestamps set to now.
     */
    private void buildSwimConfig(SwimConfigWrapper wrapper, SaveSwimConfigDto dto) {
        SwimConfigDo swimConfigDo = LsBeanUtil.toBean(dto, SwimConfigDo.class);
        swimConfigDo.setRevision(1);
        swimConfigDo.setIsDel(0);
        swimConfigDo.setCreateTime(TimeUtil.currentDateTime());
        swimConfigDo.setUpdateTime(TimeUtil.currentDateTime());
        swimConfigDo.setCreateBy(dto.getUpdateBy());
        swimConfigDo.setUpdateBy(dto.getUpdateBy());

        wrapper.setSwimConfigDo(swimConfigDo);
    }

    public SwimConfigEntity querySwimConfig(QuerySwimConfigDto dto) {
        SwimConfigQuery query = LsBeanUtil.toBean(dto, SwimConfigQuery.class);
        return swimGateway.querySwimConfig(query);
    }

    /**
     * Returns one merged lane per requested allot entry, in request order. Swim type 2 treats each
     * allot as its own lane and queries them in parallel. Any other type queries only the first
     * allot, once for status 1 and once for status 2, and splits those items across the named
     * lanes by configured SKU. An empty allot list returns an empty list.
     */
    public List<SwimDetailMergeVo> queryKdsSwimDetailList(QueryKdsSwimDetailListDto dto, Integer limitSize) {
        log.info("[queryKdsSwimDetailList]-泳道模式-入参:{}", JSON.toJSONString(dto));

        List<QuerySwimDetailAllotDto> swimAllotList = dto.getSwimAllotList();
        if (CollectionUtils.isEmpty(swimAllotList)) {
            return Lists.newArrayList();
        }
        Integer swimType = dto.getSwimType();
        List<SwimDetailMergeVo> swimDetailMergeVos = Lists.newArrayList();
        // The MDC map is copied on the calling thread because pool threads do not inherit it; each
        // task installs it and clears it again.
        Map<String, String> contextMap = MDC.getCopyOfContextMap();

        List<CompletableFuture<SwimMakeDetailVo>> futureList = Lists.newArrayList();
        List<SwimMakeDetailVo> swimMakeDetailVos;
        if (Objects.equals(2, swimType)) {
            swimMakeDetailVos = Lists.newArrayList();

            for (QuerySwimDetailAllotDto swimAllot : swimAllotList) {
                CompletableFuture<SwimMakeDetailVo> future = CompletableFuture.supplyAsync(() -> oneAllotQueryDetailInContext(dto, swimAllot, contextMap), ThreadPoolConfig.printTaskThreadPool);
                futureList.add(future);
            }

            // Waits for every window query; join throws if any task failed, so one failing window
            // fails the whole request.
            CompletableFuture.allOf(futureList.toArray(new CompletableFuture[0])).join();

            for (CompletableFuture<SwimMakeDetailVo> future : futureList) {
                swimMakeDetailVos.add(future.join());
            }

            // If the same allot id appears twice, the first result is kept, so duplicate lanes
            // share one result.
            Map<Long, SwimMakeDetailVo> swimMakeDetailVoMap = swimMakeDetailVos.stream().collect(Collectors.toMap(SwimMakeDetailVo::getAllotId, Function.identity(), (first, second) -> first));

            for (QuerySwimDetailAllotDto swimDetailAllotDto : swimAllotList) {
                SwimDetailMergeVo swimDetailMergeVo = new SwimDetailMergeVo();
                swimDetailMergeVo.setAllotId(swimDetailAllotDto.getAllotId());
                swimDetailMergeVo.setSwimName(swimDetailAllotDto.getSwimName());
                swimDetailMergeVo.setMakeStatus(swimDetailAllotDto.getMakeStatus());
                SwimMakeDetailVo swimMakeDetailVo = swimMakeDetailVoMap.get(swimDetailAllotDto.getAllotId());
                swimDetailMergeVo.setOrderSortConfig(swimMakeDetailVo.getOrderSortConfig());
                swimDetailMergeVo.setTakeoutTop(swimMakeDetailVo.getTakeoutTop());
                swimDetailMergeVo.setPickupTop(swimMakeDetailVo.getPickupTop());
                swimDetailMergeVo.setDetailVoList(swimMakeDetailVo.getMakeDetailVoList());
                swimDetailMergeVos.add(swimDetailMergeVo);
            }

        } else {
            // Lane mode reads one window only; the first allot supplies everything except the
            // status, which is forced to 1 for the making query and 2 for the other query.
            QuerySwimDetailAllotDto anyAllow = swimAllotList.get(0);

            QuerySwimDetailAllotDto making = LsBeanUtil.toBean(anyAllow, QuerySwimDetailAllotDto.class);
            making.setMakeStatus(1);

            QuerySwimDetailAllotDto other = LsBeanUtil.toBean(anyAllow, QuerySwimDetailAllotDto.class);
            other.setMakeStatus(2);

            CompletableFuture<SwimMakeDetailVo> makingFuture = CompletableFuture.supplyAsync(() -> oneAllotQueryDetailInContext(dto, making, contextMap), ThreadPoolConfig.printTaskThreadPool);
            CompletableFuture<SwimMakeDetailVo> otherFuture = CompletableFuture.supplyAsync(() -> oneAllotQueryDetailInContext(dto, other, contextMap), ThreadPoolConfig.printTaskThreadPool);

            SwimMakeDetailVo makingDrinkDetail = makingFuture.join();
            SwimMakeDetailVo otherDrinkDetail = otherFuture.join();

            List<KdsMakeMergeDetailVo> makingList = Lists.newArrayList();
            List<KdsMakeMergeDetailVo> otherList = Lists.newArrayList();

            // Holds make-detail ids already sent to the fallback lists. Every lane of the same
            // status walks the same item list, so without it an unconfigured item would be added
            // once per lane, e.g. three times for three making lanes.
            Set<String> unique = Sets.newHashSet();

            for (QuerySwimDetailAllotDto swimDetailAllotDto : swimAllotList) {
                SwimDetailMergeVo swimDetailMergeVo = new SwimDetailMergeVo();
                swimDetailMergeVo.setAllotId(swimDetailAllotDto.getAllotId());
                swimDetailMergeVo.setSwimName(swimDetailAllotDto.getSwimName());
                swimDetailMergeVo.setMakeStatus(swimDetailAllotDto.getMakeStatus());
                // Lanes with status 1 read the making result; lanes with any other status read the
                // status 2 result.
                SwimMakeDetailVo swimMakeDetailVo = Objects.equals(1, swimDetailAllotDto.getMakeStatus()) ? makingDrinkDetail : otherDrinkDetail;
                swimDetailMergeVo.setOrderSortConfig(swimMakeDetailVo.getOrderSortConfig());
                swimDetailMergeVo.setTakeoutTop(swimMakeDetailVo.getTakeoutTop());
                swimDetailMergeVo.setPickupTop(swimMakeDetailVo.getPickupTop());

                Set<Long> allSkuIdSet = Sets.newHashSet();
                List<KdsMakeMergeDetailVo> swimAllowMakeMergeList = Lists.newArrayList();

                List<KdsMakeMergeDetailVo> makeDetailVoList = swimMakeDetailVo.getMakeDetailVoList();
                Map<String, Set<Long>> swimSkuMap = swimMakeDetailVo.getSwimSkuMap();
                Map<String, Integer> swimSkuSortMap = swimMakeDetailVo.getSwimSkuSortMap();
                // 所有泳道的skuId列表全集
                for (Set<Long> skuIds : swimSkuMap.values()) {
                    allSkuIdSet.addAll(skuIds);
                }

                // 当前泳道对应的skuId
                Set<Long> swimAllowSkuIdSet = swimSkuMap.getOrDefault(swimDetailAllotDto.getSwimName(), Sets.newHashSet());

                // The detail objects are shared by all lanes of the same status, so a lane that
                // has its own goods sort for an item works on a copy of that item.
                for (KdsMakeMergeDetailVo makeMergeDetailVo : makeDetailVoList) {
                    // The key is lane name, "_" and SKU id, e.g. "Hot_1001", matching the keys
                    // built in assembleSwimDetailGoodsSort; a missing or null sort leaves the item
                    // as it is.
                    Integer goodsSort = swimSkuSortMap.get(swimDetailAllotDto.getSwimName() + "_" + makeMergeDetailVo.getSkuId());
                    // 添加所有关联泳道中的详情数据
                    if (swimAllowSkuIdSet.contains(makeMergeDetailVo.getSkuId())) {
                        KdsMakeMergeDetailVo laneDetailVo = makeMergeDetailVo;
                        if (Objects.nonNull(goodsSort)) {
                            laneDetailVo = LsBeanUtil.toBean(makeMergeDetailVo, KdsMakeMergeDetailVo.class);
                            laneDetailVo.setGoodsSort(goodsSort);
                        }
                        swimAllowMakeMergeList.add(laneDetailVo);
                    } else if (!allSkuIdSet.contains(makeMergeDetailVo.getSkuId()) && !unique.contains(makeMergeDetailVo.getMakeDetailId())) {
                        // 去重未在泳道配置中配置的
                        unique.add(makeMergeDetailVo.getMakeDetailId());
                        // The fallback list is picked from the status of the shared query result,
                        // not from the lane's own status, which selected that result.
                        if (Objects.equals(swimMakeDetailVo.getMakeStatus(), 1)) {
                            makingList.add(makeMergeDetailVo);
                        } else {
                            otherList.add(makeMergeDetailVo);
                        }
                    }
                }

                swimDetailMergeVo.setDetailVoList(swimAllowMakeMergeList);

                swimDetailMergeVos.add(swimDetailMergeVo);
            }

            // Fallback items are appended to the first lane of their own status: making items to
            // the first status 1 lane, the others to the first lane of any other status.
            // 未在配置中配置，则合并到同状态的第一个泳道中
            swimDetailMergeVos.stream().filter(vo -> Objects.equals(1, vo.getMakeStatus())).findFirst()
                    .ifPresent(anyOne -> anyOne.getDetailVoList().addAll(makingList));
            // If no lane has a matching status, ifPresent does nothing and those fallback items
            // are not shown.
            swimDetailMergeVos.stream().filter(vo -> !Objects.equals(1, vo.getMakeStatus())).findFirst()
                    .ifPresent(anyOne -> anyOne.getDetailVoList().addAll(otherList));
        }

        // Status 1 lanes are sorted whole with no limit. Other lanes are grouped by business type,
        // and each group is sorted and cut to limitSize before the groups are merged and sorted
        // again. For example, with a limit of 20, 30 takeaway and 5 dine-in items give 25. An item
        // with a null business type makes groupingBy throw.
        for (SwimDetailMergeVo swimDetailMergeVo : swimDetailMergeVos) {
            List<KdsMakeMergeDetailVo> detailVoList = swimDetailMergeVo.getDetailVoList();

            if (Objects.equals(1, swimDetailMergeVo.getMakeStatus())) {
                detailVoList.sort(getSortComparator(swimDetailMergeVo.getTakeoutTop(), swimDetailMergeVo.getPickupTop(), swimDetailMergeVo.getMakeStatus(), swimDetailMergeVo.getOrderSortConfig()));
            } else {
                List<KdsMakeMergeDetailVo> mergeList = Lists.newArrayList();
                Map<Integer, List<KdsMakeMergeDetailVo>> businessTypeMap = detailVoList.stream().collect(Collectors.groupingBy(KdsMakeMergeDetailVo::getBusinessType));
                for (Map.Entry<Integer, List<KdsMakeMergeDetailVo>> businessTypeEntry : businessTypeMap.entrySet()) {
                    List<KdsMakeMergeDetailVo> businessTypeList = businessTypeEntry.getValue();
                    businessTypeList.sort(getSortComparator(swimDetailMergeVo.getTakeoutTop(), swimDetailMergeVo.getPickupTop(), swimDetailMergeVo.getMakeStatus(), swimDetailMergeVo.getOrderSortConfig()));
                    // subList is only a view of the sorted group; addAll copies its elements into
                    // the merged list.
                    mergeList.addAll(businessTypeList.subList(0, Math.min(limitSize, businessTypeList.size())));
                }
                mergeList.sort(getSortComparator(swimDetailMergeVo.getTakeoutTop(), swimDetailMergeVo.getPickupTop(), swimDetailMergeVo.getMakeStatus(), swimDetailMergeVo.getOrderSortConfig()));
                swimDetailMergeVo.setDetailVoList(mergeList);
            }
            swimDetailMergeVo.setCount(CollectionUtils.size(detailVoList));
        }

        return swimDetailMergeVos;
    }

    /**
     * 优先按照手动排序，相同再按照制作时间
     */
    private Comparator<KdsOrderScreenMakeDetailVo> getSortComparator(Integer takeoutTop, Integer pickupTop, Integer makeStatus, Integer orderSortConfig) {

        List<KdsCompareUtil.SortCriteria<KdsOrderScreenMakeDetailVo, ?>> sortCriteria = Lists.newArrayList();

        sortCriteria.add(KdsCompareUtil.SortCriteria.of(KdsOrderScreenMakeDetailVo::getDefaultSort, false));

        // These criteria compare the 999 and 998 marks set in oneAllotQueryDetail; without the top
        // switch the marks have no effect on order.
        if (Objects.equals(1, takeoutTop)) {
            sortCriteria.add(KdsCompareUtil.SortCriteria.of(KdsOrderScreenMakeDetailVo::getTakeAwaySort, true));
        }
        if (Objects.equals(1, pickupTop)) {
            sortCriteria.add(KdsCompareUtil.SortCriteria.of(KdsOrderScreenMakeDetailVo::getPickupSort, true));
        }
        // Status 1 orders by creation time, and orderSortConfig 1 passes true while any other
        // value passes false. Other statuses order by update time with true.
        if (Objects.equals(1, makeStatus)) {
            if (Objects.equals(1, orderSortConfig)) {
                sortCriteria.add(KdsCompareUtil.SortCriteria.of(KdsOrderScreenMakeDetailVo::getCreateTime, true));
            } else {
                sortCriteria.add(KdsCompareUtil.SortCriteria.of(KdsOrderScreenMakeDetailVo::getCreateTime, false));
            }
        } else {
            sortCriteria.add(KdsCompareUtil.SortCriteria.of(KdsOrderScreenMakeDetailVo::getUpdateTime, true));
        }
        sortCriteria.add(KdsCompareUtil.SortCriteria.of(KdsOrderScreenMakeDetailVo::getGoodsSort, false));
        sortCriteria.add(KdsCompareUtil.SortCriteria.of(KdsOrderScreenMakeDetailVo::getMakeDetailId, false));

        return KdsCompareUtil.buildComparator(sortCriteria);
    }

    /**
     * Wraps the query so the pool thread's MDC is cleared even when the query throws, so the next
     * task on that thread does not log with this request's context.
     */
    private SwimMakeDetailVo oneAllotQueryDetailInContext(QueryKdsSwimDetailListDto dto, QuerySwimDetailAllotDto swimAllot, Map<String, String> contextMap) {
        try {
            return oneAllotQueryDetail(dto, swimAllot, contextMap);
        } finally {
            MDC.clear();
        }
    }

    /**
     * Queries one window for one status and returns its items, its sort setting and its lane
     * configuration. The caller needs swimSkuMap, swimSkuSortMap and the two top switches to split
     * and sort the items.
     */
    private SwimMakeDetailVo oneAllotQueryDetail(QueryKdsSwimDetailListDto dto, QuerySwimDetailAllotDto swimAllot, Map<String, String> contextMap) {
        if (MapUtils.isNotEmpty(contextMap)) {
            MDC.setContextMap(contextMap);
        }
        SwimMakeDetailVo swimMakeDetailVo = new SwimMakeDetailVo();
        swimMakeDetailVo.setMakeStatus(swimAllot.getMakeStatus());
        swimMakeDetailVo.setAllotId(swimAllot.getAllotId());

        List<KdsMakeMergeDetailVo> makeDetailVoList = Lists.newArrayList();

        // The make-list query is copied from the request, then narrowed to this single window and
        // this status.
        QueryKdsScreenMakeListDto makeListDto = LsBeanUtil.toBean(dto, QueryKdsScreenMakeListDto.class);
        makeListDto.setWindowIdList(Lists.newArrayList(swimAllot.getAllotId()));
        makeListDto.setMakeStatus(swimAllot.getMakeStatus());

        // 获取订单屏排序配置
        KDSScreenParamVO kdsScreenParamVo = KdsMakeUtil.getKdsScreenParamVo(dto.getCurrentScreen(), makeListDto.getQueryKdsParamVo());
        // A missing screen parameter or a blank sort setting defaults to 1; a non-numeric value
        // makes Integer.valueOf throw.
        Integer orderSortConfig = Objects.isNull(kdsScreenParamVo) || StringUtils.isBlank(kdsScreenParamVo.getOrderSortConfig()) ?
                1 : Integer.valueOf(kdsScreenParamVo.getOrderSortConfig());

        List<KdsMakeMergeDetailVo> kdsMakeMergeDetailVos = queryKdsMakeDetailList(makeListDto);
        for (KdsMakeMergeDetailVo kdsMakeMergeDetailVo : kdsMakeMergeDetailVos) {
            // For status 1 the sort markers are set on each entry of the merge list and on the
            // merged item, which is kept. For other statuses the merged item is copied and the
            // markers are set on the copy.
            if (Objects.equals(1, swimAllot.getMakeStatus())) {
                for (KdsOrderScreenMakeDetailVo kdsOrderScreenMakeDetailVo : kdsMakeMergeDetailVo.getMergeList()) {
                    if (Objects.equals(BusinessTypeEnum.TAKEAWAY.getCode(), kdsOrderScreenMakeDetailVo.getBusinessType())) {
                        // 999 for takeaway and 998 for pickup are the values the takeaway and
                        // pickup sort criteria compare; items of other business types keep
                        // whatever value they already had.
                        kdsOrderScreenMakeDetailVo.setTakeAwaySort(999);
                        kdsMakeMergeDetailVo.setTakeAwaySort(999);
                    }
                    if (Objects.equals(BusinessTypeEnum.PICKUP.getCode(), kdsOrderScreenMakeDetailVo.getBusinessType())) {
                        kdsOrderScreenMakeDetailVo.setPickupSort(998);
                        kdsMakeMergeDetailVo.setPickupSort(998);
                    }
                }
                makeDetailVoList.add(kdsMakeMergeDetailVo);
            } else {
                KdsMakeMergeDetailVo kdsMakeMergeDetail = LsBeanUtil.toBean(kdsMakeMergeDetailVo, KdsMakeMergeDetailVo.class);

                if (Objects.equals(BusinessTypeEnum.TAKEAWAY.getCode(), kdsMakeMergeDetail.getBusinessType())) {
                    kdsMakeMergeDetail.setTakeAwaySort(999);
                }
                if (Objects.equals(BusinessTypeEnum.PICKUP.getCode(), kdsMakeMergeDetail.getBusinessType())) {
                    kdsMakeMergeDetail.setPickupSort(998);
                }
                makeDetailVoList.add(kdsMakeMergeDetail);
            }
        }

        // A make-time filter applies unless it is null or -1. It keeps items made at or after that
        // time and drops items with no make time. For example, a filter of 1000 keeps 1000 and
        // drops 900.
        if (Objects.nonNull(dto.getMakeTime()) && !Objects.equals(-1L, dto.getMakeTime())) {
            makeDetailVoList = makeDetailVoList.stream()
                    .filter(kdsMakeMergeDetailVo -> Objects.nonNull(kdsMakeMergeDetailVo.getMakeTime()) && kdsMakeMergeDetailVo.getMakeTime() >= dto.getMakeTime())
                    .collect(Collectors.toList());
        }

        QuerySwimConfigDto querySwimConfigDto = new QuerySwimConfigDto();
        querySwimConfigDto.setGroupId(dto.getGroupId());
        querySwimConfigDto.setOrgId(dto.getOrgId());
        querySwimConfigDto.setAllotId(swimAllot.getAllotId());

        // 查询对应出单口的泳道配置
        SwimConfigEntity swimConfig = querySwimConfig(querySwimConfigDto);
        // Without a configuration both top switches stay null, so the comparator adds neither top
        // criterion.
        if (Objects.nonNull(swimConfig)) {
            swimMakeDetailVo.setTakeoutTop(swimConfig.getTakeoutTop());
            swimMakeDetailVo.setPickupTop(swimConfig.getPickupTop());
        }

        /** 泳道维度的sku归属map,泳道名字 -> skuId集合 */
        Map<String, Set<Long>> swimSkuMap = assembleSwimDetailGoods(swimConfig);
        /** sku维度的排序map,泳道名字_skuId -> 排序 */
        Map<String, Integer> swimSkuSortMap = assembleSwimDetailGoodsSort(swimConfig);

        swimMakeDetailVo.setSwimSkuMap(swimSkuMap);
        swimMakeDetailVo.setSwimSkuSortMap(swimSkuSortMap);
        swimMakeDetailVo.setOrderSortConfig(orderSortConfig);
        swimMakeDetailVo.setMakeDetailVoList(makeDetailVoList);
        // Clearing here as well as in the wrapper leaves the thread without the copied context
        // once the result is built.
        MDC.clear();
        return swimMakeDetailVo;
    }

    /**
     * Maps lane name + "_" + SKU id to the configured goods sort. A null config or empty lane list
     * gives an empty map. A repeated lane and SKU pair keeps the last value, and a null sort is
     * stored as null.
     */
    private Map<String, Integer> assembleSwimDetailGoodsSort(SwimConfigEntity swimConfig) {
        Map<String, Integer> swimSkuSortMap = Maps.newHashMap();
        if (Objects.isNull(swimConfig)) {
            return swimSkuSortMap;
        }

        List<SwimDetailEntity> swimDetailList = swimConfig.getSwimDetailList();
        if (CollectionUtils.isEmpty(swimDetailList)) {
            return swimSkuSortMap;
        }

        for (SwimDetailEntity swimDetailEntity : swimDetailList) {
            List<SwimDetailGoodsEntity> swimDetailGoodsList = swimDetailEntity.getSwimDetailGoodsList();

            if (CollectionUtils.isNotEmpty(swimDetailGoodsList)) {
                for (SwimDetailGoodsEntity swimDetailGoodsEntity : swimDetailGoodsList) {
                    swimSkuSortMap.put(swimDetailEntity.getSwimName() + "_" + swimDetailGoodsEntity.getSkuId(), swimDetailGoodsEntity.getGoodsSort());
                }
            }
        }

        return swimSkuSortMap;
    }

    /**
     * Maps each lane name to the set of its SKU ids. A lane with no goods still maps to an empty
     * set, so it counts as a known lane. A repeated lane name keeps the later lane's set.
     */
    private Map<String, Set<Long>> assembleSwimDetailGoods(SwimConfigEntity swimConfig) {
        Map<String, Set<Long>> swimSkuMap = Maps.newHashMap();
        if (Objects.isNull(swimConfig)) {
            return swimSkuMap;
        }

        List<SwimDetailEntity> swimDetailList = swimConfig.getSwimDetailList();
        if (CollectionUtils.isEmpty(swimDetailList)) {
            return swimSkuMap;
        }

        for (SwimDetailEntity swimDetailEntity : swimDetailList) {
            List<SwimDetailGoodsEntity> swimDetailGoodsList = swimDetailEntity.getSwimDetailGoodsList();

            if (CollectionUtils.isEmpty(swimDetailGoodsList)) {
                swimSkuMap.put(swimDetailEntity.getSwimName(), Sets.newHashSet());
            } else {
                Set<Long> collect = swimDetailGoodsList.stream().map(SwimDetailGoodsEntity::getSkuId).distinct().collect(Collectors.toSet());
                swimSkuMap.put(swimDetailEntity.getSwimName(), collect);
            }
        }

        return swimSkuMap;
    }

}
