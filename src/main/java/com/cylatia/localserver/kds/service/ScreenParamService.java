/*
 * Works out which kitchen display windows each ordered goods item should appear on, and builds the
 * display-parameter dictionary for one screen. One window lookup walks the print group settings.
 * For each setting it chooses between an explicit goods list from the window's KDS config and the
 * kitchen print group rules. The other lookup walks the older pick-up window allotments and uses
 * only the explicit goods list. Both fill a map from goods id to window ids, add takeout temporary
 * goods to windows flagged for them, and log and skip a window whose processing throws. The
 * parameter query loads dictionary entries and their options for the screen's category type,
 * rewrites a few entries' extension fields, and groups the result by second category.
 */
package com.cylatia.localserver.kds.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cylatia.localserver.biz.common.bean.basic.OrgAllot;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.basic.PrinterPickUpWinVo;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.manager.GoodsManager;
import com.cylatia.localserver.biz.common.manager.PrintGroupManager;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.PrintGroupSetting;
import com.cylatia.localserver.dao.po.kds.KDSParamQuery;
import com.cylatia.localserver.dao.po.kds.ScreenDetailQuery;
import com.cylatia.localserver.kds.dto.QueryKdsParamDto;
import com.cylatia.localserver.kds.dto.QueryKdsParamListDto;
import com.cylatia.localserver.kds.enums.SecondCategorySortEnum;
import com.cylatia.localserver.kds.gateway.ScreenDetailGateway;
import com.cylatia.localserver.kds.gateway.ScreenParamGateway;
import com.cylatia.localserver.kds.manager.KdsParamSdkManager;
import com.cylatia.localserver.kds.po.ScreenParamDictionaryOptionDo;
import com.cylatia.localserver.kds.po.wrapper.ScreenDetailWrapper;
import com.cylatia.localserver.kds.po.wrapper.ScreenParamEntity;
import com.cylatia.localserver.kds.vo.KdsParamCategoryVo;
import com.cylatia.localserver.kds.vo.KdsParamInfoVo;
import com.cylatia.localserver.kds.vo.KdsParamOptionInfoVo;
import com.cylatia.localserver.print.service.PrintCacheQueryService;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScreenParamService {

    private static final Logger log = LoggerFactory.getLogger(ScreenParamService.class);

    /**
     * Collaborators are fetched from PosContext once, when an instance is constructed, and held
     * for its lifetime.
     */
    private final KdsParamSdkManager kdsParamSdkManager = PosContext.getBean(KdsParamSdkManager.class);
    private final PrintCacheQueryService printCacheQueryService = PosContext.getBean(PrintCacheQueryService.class);
    private final GoodsManager goodsManager = PosContext.getBean(GoodsManager.class);
    private final PrintGroupManager printGroupManager = PosContext.getBean(PrintGroupManager.class);
    private final ScreenParamGateway kdsParamGateway = PosContext.getBean(ScreenParamGateway.class);
    private final ScreenDetailGateway screenDetailGateway = PosContext.getBean(ScreenDetailGateway.class);

    /**
     * Builds the query from the current organisation's org and group ids plus the given ids, then
     * delegates to the SDK manager. The window lookups below pass the window id as allotId and
     * null for detailId, and treat a null result as a window without KDS config.
     */
    public QueryKDSParamVO queryKdsParam(Long allotId, Long detailId) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        QueryKdsParamDto queryKdsParamDto = new QueryKdsParamDto();
        queryKdsParamDto.setOrgId(orgInfo.getOrgId());
        queryKdsParamDto.setGroupId(orgInfo.getGroupId());
        queryKdsParamDto.setAllotId(allotId);
        queryKdsParamDto.setDetailId(detailId);
        return kdsParamSdkManager.queryKdsParam(queryKdsParamDto);
    }

    /**
     * 新版打印组的档口信息 商品id:档口id
     */
    public Map<Long, List<Long>> queryNewGoodsWindow(List<OrderDetail> details) {
        // A TreeMap keeps goods id keys in ascending order. The same map is filled across all
        // settings, so entries from earlier settings stay in it while later ones run. Empty
        // details or no print group settings return it empty.
        TreeMap<Long, List<Long>> goodsWindowMap = Maps.newTreeMap();
        if (CollectionUtils.isEmpty(details)) {
            return goodsWindowMap;
        }
        try {
            List<PrintGroupSetting> settings = printGroupManager.getPrintGroupSettingList();
            if (CollectionUtils.isEmpty(settings)) {
                return goodsWindowMap;
            }

            // 过滤掉外卖临时菜
            List<OrderDetail> orderDetail = details.stream().filter(d -> !SpecialGoodsCodeEnum.TAKEOUT_TEMP_GOODS.getCode().equals(d.getGoodsCode())).collect(Collectors.toList());
            // 外卖临时菜品id集合
            List<Long> temporaryGoodsIds = details.stream().filter(d -> SpecialGoodsCodeEnum.TAKEOUT_TEMP_GOODS.getCode().equals(d.getGoodsCode())).map(OrderDetail::getGoodsId).collect(Collectors.toList());

            // Each setting is a window. The goods-mode and print-group paths see only the
            // non-temporary details. Temporary goods ids are added separately below, and only when
            // the setting enables them.
            for (PrintGroupSetting setting : settings) {
                Long printSettingId = setting.getPrintSettingId();
                try {
                    // 获取档口kds配置
                    QueryKDSParamVO param = this.queryKdsParam(printSettingId, null);
                    if (param == null) {
                        log.error("queryKdsParam is null.windowId={}", printSettingId);
                        continue;
                    }
                    // 是否设置按分类. (1-分类 2-菜品)
                    int goodsConfig = ParamConfigUtils.getKdsGoodsConfig(param);
                    // A config value of -1 means the window contributes nothing. A value of 2
                    // selects the explicit goods list, and any other value falls through to the
                    // print group rules.
                    if (goodsConfig == -1) {
                        continue;
                    }
                    String printSettingName = setting.getPrintSettingName();
                    // 获取档口商品信息
                    if (2 == goodsConfig) {
                        log.info("档口:[id={},name={}],设置餐品模式", printSettingId, printSettingName);
                        setGoodsConfigByGoods(param, orderDetail, goodsWindowMap, printSettingId);
                    } else {
                        log.info("档口:[id={},name={}],设置打印厨打分组档口菜品", printSettingId, printSettingName);
                        setGoodsConfigByDepartment(orderDetail, goodsWindowMap, printSettingId);
                    }
                    // 是否显示临时菜
                    Integer kdsTemporaryGoods = setting.getKdsTemporaryGoods();
                    // The temporary goods ids come from the unfiltered details, so they are
                    // appended to this window's list even though the mode branch above never saw
                    // them.
                    if (YesNoEnum.YES.getCode().equals(kdsTemporaryGoods)) {
                        log.info("该档口设置了kds显示外卖临时菜.windowId={},windowName={}", printSettingId, printSettingName);
                        existReplaceDataMapByGoodsId(goodsWindowMap, printSettingId, temporaryGoodsIds);
                    }
                } catch (Exception e) {
                    // A failure in one window is logged and the loop goes on to the next, keeping
                    // everything already collected in the map.
                    log.error("[getWindowGoodsMap]设置档口菜品信息异常. windowId={}", printSettingId, e);
                }
            }
        } catch (Exception e) {
            // The outer catch covers fetching the settings and filtering the details. The map is
            // returned with whatever it held when the exception was thrown.
            log.error("制作单创建 - 查询档口信息new异常.", e);
        }
        return goodsWindowMap;
    }

    /**
     * Print group mode: for each detail, the goods record's zcPrinter value decides whether
     * matching against this window's print group uses the goods id or the category. The detail's
     * own goods id is recorded under the window. detailMap remembers set meal headers by detail id
     * so later set meal lines can find their parent; a line whose parent is not yet in the map
     * falls back to itself.
     */
    private void setGoodsConfigByDepartment(List<OrderDetail> details,
                                            Map<Long, List<Long>> goodsWindowMap,
                                            Long printSettingId) {
        Map<Long, OrderDetail> detailMap = new HashMap<>();

        for (OrderDetail detail : details) {
            Long skuId = detail.getSkuId();
            Long goodsId = detail.getGoodsId();
            Long offlineCategoryId = detail.getOfflineCategoryId();
            // step.0 判断菜品是否存在
            Long currentGoodsId = detail.getGoodsId();
            // The goods record is looked up by sku, and a detail whose sku has no goods record is
            // skipped for this window.
            GoodsItem goodsItem = goodsManager.getGoodsBySkuId(skuId);
            if (goodsItem == null) {
                log.warn("菜品不存在,不进入KDS. skuId={},goodsId={},goodsName={}", skuId, currentGoodsId, detail.getGoodsName());
                continue;
            }
            // 2.判断是否设置打印
            Integer zcPrinter = goodsItem.getZcPrinter();
            // A null or 0 zcPrinter means the goods is not printed and never reaches the KDS
            // through this path, even when it is a set meal line whose parent would be printed.
            if (zcPrinter == null || zcPrinter == 0) {
                log.warn("菜品设置未打印.不进行kds skuId={},goodsId={},goodsName={}", skuId, currentGoodsId, goodsItem.getGoodsName());
                continue;
            }
            // 3.如果是组合单品,处理桌台点餐套餐根据单品配置
            boolean flag = (YesNoEnum.YES.getCode().equals(detail.getEnableCombinationPriceAutoCalculation())
                    || GoodsTypeEnum.isHotPot(detail.getGoodsType()));
            // Only combination-priced or hot pot details take the set meal route. Headers are just
            // remembered, while set meal lines borrow the parent's goods id, category and, when
            // the parent goods record exists, its zcPrinter. Example: a line with
            // relationGoodsDetailId 10, where detail 10 is a header for goods 500, is matched
            // using goods 500 but stored under the line's own goods id.
            if (flag) {
                if (GoodsTypeEnum.isSetMeal(detail.getGoodsType())) {
                    detailMap.put(detail.getDetailId(), detail);
                } else if (GoodsTypeEnum.isSetMealDetail(detail.getGoodsType())) {
                    // 套餐明细：获取主套餐商品id
                    OrderDetail parentDetail = detailMap.getOrDefault(detail.getRelationGoodsDetailId(), detail);
                    goodsId = parentDetail.getGoodsId();
                    offlineCategoryId = parentDetail.getOfflineCategoryId();
                    // 获取套餐商品是否设置打印
                    List<GoodsItem> parentGoodsItem = goodsManager.getGoodsByGoodsId(goodsId);
                    if (CollectionUtils.isNotEmpty(parentGoodsItem)) {
                        // Only the first goods record returned for the parent goods id supplies
                        // zcPrinter; when none is returned, the line keeps its own value.
                        zcPrinter = parentGoodsItem.get(0).getZcPrinter();
                    }
                }
            }
            // 4.设置厨打分组信息
            if (YesNoEnum.YES.getCode().equals(zcPrinter)) {
                // 4.1 按商品
                if (printGroupManager.getPrintGroupByGoodsIdAndWindowId(goodsId, printSettingId) != null) {
                    // The key is currentGoodsId, the detail's own goods id, not the possibly
                    // redirected goodsId used for the print group lookup.
                    goodsWindowMap.putIfAbsent(currentGoodsId, Lists.newArrayList(printSettingId));
                }
            } else if (Integer.valueOf(2).equals(zcPrinter)) {
                // 4.2 按分类
                if (printGroupManager.getPrintGroupByCategoryIdAndPrintGroupId(offlineCategoryId, printSettingId) != null) {
                    // Like the by-goods branch, windows already listed for this goods id,
                    // including windows added for earlier settings, are kept.
                    goodsWindowMap.putIfAbsent(currentGoodsId, Lists.newArrayList(printSettingId));
                }

            }

        }

    }

    /**
     * 旧版取餐口配置的商品列表. goodsId 取餐口id
     */
    public Map<Long, List<Long>> queryOldGoodsWindow(List<OrderDetail> details) {
        // Pick-up window mode fills a plain HashMap, so key order is unspecified. Empty details
        // give an empty map.
        HashMap<Long, List<Long>> windowGoodsMap = new HashMap<>();
        if (CollectionUtils.isEmpty(details)) {
            return windowGoodsMap;
        }
        // 过滤掉外卖临时菜
        List<OrderDetail> orderDetail = details.stream().filter(d -> !SpecialGoodsCodeEnum.TAKEOUT_TEMP_GOODS.getCode().equals(d.getGoodsCode())).collect(Collectors.toList());

        // The allotments and the older temporary goods configuration are read once and reused for
        // every window.
        List<OrgAllot> orgAllot = printCacheQueryService.getOrgAllot();
        // 旧版临时菜打印配置
        PrinterPickUpWinVo oldTemporaryGoodsVo = printCacheQueryService.getOldTemporaryGoodsConfig();
        // 外卖临时菜品id集合
        List<Long> temporaryGoodsIds = details.stream().filter(d -> SpecialGoodsCodeEnum.TAKEOUT_TEMP_GOODS.getCode().equals(d.getGoodsCode())).map(OrderDetail::getGoodsId).collect(Collectors.toList());

        // Each allotment is one window, and a null allotment list gives no iterations.
        for (OrgAllot allot : CollectionUtils.emptyIfNull(orgAllot)) {
            Long windowId = allot.getWindowId();
            try {
                // 获取档口kds配置
                QueryKDSParamVO param = this.queryKdsParam(windowId, null);
                // Windows without KDS config are skipped without a log line, unlike the print
                // group path.
                if (param == null) {
                    continue;
                }
                // 是否设置按分类.
                int goodsConfig = ParamConfigUtils.getKdsGoodsConfig(param);
                // 获取档口商品信息
                String windowName = allot.getWindowName();

                // Only goods mode (2) adds ordinary goods here. Any other config value adds none
                // for this window, though temporary goods may still be added below.
                if (2 == goodsConfig) {
                    log.info("取餐口:[windowId={},windowName={}],设置餐品模式", windowId, windowName);
                    setGoodsConfigByGoods(param, orderDetail, windowGoodsMap, allot.getWindowId());
                }
                // 是否显示临时菜品
                if (oldTemporaryGoodsVo != null && oldTemporaryGoodsVo.getName().equals(windowName)) {
                    log.info("取餐口:[windowId={},windowName={}],设置了后厨打印方案", windowId, windowName);
                    existReplaceDataMapByGoodsId(windowGoodsMap, windowId, temporaryGoodsIds);
                }
            } catch (Exception e) {
                // Errors are logged per window and the loop continues with the next allotment.
                log.error("[getWindowGoodsMap]设置档口菜品信息异常. windowId={}", windowId, e);
            }
        }

        return windowGoodsMap;
    }

    /**
     * Goods mode: reads the window's configured goods id list and appends the window for each
     * detail whose goods id is in that list. For combination-priced set meal lines, the parent
     * header's goods id is checked instead. Unlike the print group path, hot pot details are not
     * redirected, and the entry is keyed by the matched goods id, which for a set meal line is the
     * parent's id.
     */
    private void setGoodsConfigByGoods(QueryKDSParamVO param, List<OrderDetail> details,
                                       Map<Long, List<Long>> goodsWindowMap, Long windowId) {
        // 获取档口设置的菜品信息
        List<Long> goodsConfigExtForGoodsId = ParamConfigUtils.getGoodsConfigExtForGoodsId(param);
        Map<Long, OrderDetail> detailMap = new HashMap<>();
        for (OrderDetail detail : CollectionUtils.emptyIfNull(details)) {
            Long goodsId = detail.getGoodsId();
            // 桌台点餐套餐，需要根据单品配置获取
            boolean flag = YesNoEnum.YES.getCode().equals(detail.getEnableCombinationPriceAutoCalculation());
            if (flag) {
                if (GoodsTypeEnum.isSetMeal(detail.getGoodsType())) {
                    detailMap.put(detail.getDetailId(), detail);
                } else if (GoodsTypeEnum.isSetMealDetail(detail.getGoodsType())) {
                    // A line whose relationGoodsDetailId has no remembered header keeps its own
                    // goods id, since getOrDefault returns the line itself.
                    goodsId = detailMap.getOrDefault(detail.getRelationGoodsDetailId(), detail).getGoodsId();
                }
            }
            if (goodsConfigExtForGoodsId.contains(goodsId)) {
                existReplaceDataMapByGoodsId(goodsWindowMap, windowId, Lists.newArrayList(goodsId));
            }
        }
    }

    /**
     * Extends an existing list in place instead of keeping the first one, so several windows
     * accumulate per goods id. Example: goods 7 mapped to [3] plus window 5 gives [3, 5]. A goods
     * id that repeats in goodsIds gets the window appended again.
     */
    private void existReplaceDataMapByGoodsId(Map<Long, List<Long>> goodsWindowMap, Long windowId,
                                              List<Long> goodsIds) {
        for (Long goodsId : CollectionUtils.emptyIfNull(goodsIds)) {
            List<Long> goodsWindows = goodsWindowMap.getOrDefault(goodsId, Lists.newArrayList());
            goodsWindows.add(windowId);
            goodsWindowMap.put(goodsId, goodsWindows);
        }
    }

    /**
     * Returns the KDS parameter dictionary for one screen, grouped by second category. A null or
     * zero detailId and an unknown screen are business errors. Otherwise the screen type decides a
     * category type, entries are loaded for it, options attached, special entries rewritten, and
     * the groups ordered by SecondCategorySortEnum.
     */
    public List<KdsParamCategoryVo> queryKdsScreenParamListNew(QueryKdsParamListDto queryKdsParamListDto)
            throws InvocationTargetException, IllegalAccessException {

        if (!isTrue(queryKdsParamListDto.getDetailId())) {
            throw new BusinessException("0101010003", "detailId不能为空");
        }

        ScreenDetailWrapper wrapper = queryScreenDetail(queryKdsParamListDto.getGroupId(), queryKdsParamListDto.getDetailId());
        if (wrapper == null) {
            throw new BusinessException("0101011700", "未查询到屏幕信息");
        }

        // categoryType is built as text. With a numeric screen type the addition runs first and
        // "0" is appended: screen type 2 gives 3 then "30", parsed to 30, and screen type 0 gives
        // 10.
        int categoryType = Integer.parseInt(wrapper.getScreenType() + 1 + "0");

        // Category types below 30, which in the numeric case means screen types below 2, have no
        // parameters here and return an empty list.
        if (categoryType < 30) {
            return Collections.emptyList();
        }

        // The query copies the caller's fields, then clears allotId and replaces the category type
        // list before the dictionary lookup.
        KDSParamQuery dto = LsBeanUtil.toBean(queryKdsParamListDto, KDSParamQuery.class);
        dto.setAllotId(null);
        dto.setCategoryTypeList(Lists.newArrayList(categoryType));

        List<ScreenParamEntity> screenParamEntityList = kdsParamGateway.queryDictionaryParam(dto);

        // The distinct dictionary ids of the loaded entries narrow the option lookup that follows.
        dto.setDictionaryIdList(screenParamEntityList.stream().map(ScreenParamEntity::getDictionaryId).distinct().collect(Collectors.toList()));

        log.info("[queryKdsScreenParamListNew]-字典表数量:{}", screenParamEntityList.size());

        List<ScreenParamDictionaryOptionDo> options = kdsParamGateway.queryParamDictionaryOptionListByCondition(dto);

        // Options are grouped by dictionary id so each entry picks up only its own. Entries with
        // no options get an empty list in assembleParamLogic.
        Map<Long, List<ScreenParamDictionaryOptionDo>> dictionaryOptionMap = options.stream().collect(Collectors.groupingBy(ScreenParamDictionaryOptionDo::getDictionaryId));

        dto.setAllotId(queryKdsParamListDto.getAllotId());

        List<KdsParamCategoryVo> result = Lists.newArrayList();

        // The grouping key joins code and name with an underscore, so entries sharing a code but
        // differing in name form separate groups.
        Map<String, List<KdsParamInfoVo>> voMap = assembleParamLogic(screenParamEntityList, dictionaryOptionMap).stream().collect(Collectors.groupingBy(x -> x.getSecondCategoryCode() + "_" + x.getSecondCategoryName()));

        for (Map.Entry<String, List<KdsParamInfoVo>> info : voMap.entrySet()) {
            // Every entry in a group shares the code and name that form its key, so the first
            // entry of the sorted copy supplies them.
            List<KdsParamInfoVo> infoVos = info.getValue().stream().sorted(Comparator.comparing(KdsParamInfoVo::getSortIndex).thenComparing(KdsParamInfoVo::getDictionaryId)).collect(Collectors.toList());
            KdsParamCategoryVo vo = new KdsParamCategoryVo();
            vo.setSecondCategoryCode(infoVos.get(0).getSecondCategoryCode());
            vo.setSecondCategoryName(infoVos.get(0).getSecondCategoryName());
            // The attached list keeps the order produced by assembleParamLogic, that is category
            // type then sortIndex.
            vo.setList(info.getValue());
            result.add(vo);
        }

        // Categories are ordered by the index SecondCategorySortEnum gives each code, which
        // replaces the HashMap iteration order of voMap.
        result.sort(Comparator.comparing(x -> SecondCategorySortEnum.getSortIndex(x.getSecondCategoryCode())));

        return result;
    }

    /**
     * True only for a non-null, non-zero id.
     */
    private boolean isTrue(Long id) {
        return Objects.nonNull(id) && id != 0L;
    }

    /**
     * Returns the first screen detail found for the group and detail ids, or null when none match.
     */
    private ScreenDetailWrapper queryScreenDetail(Long groupId, Long detailId) {
        ScreenDetailQuery query = new ScreenDetailQuery();
        query.setGroupId(groupId);
        query.setDetailId(detailId);

        List<ScreenDetailWrapper> list = screenDetailGateway.queryScreenDetailList(query);

        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        return list.get(0);
    }

    /**
     * Builds one view object per dictionary entry with its sorted options and applies the
     * special-case rewrites. It then keeps only entries whose isDel is 0 and orders them by
     * category type and sortIndex.
     */
    private List<KdsParamInfoVo> assembleParamLogic(List<ScreenParamEntity> screenParamEntityList, Map<Long, List<ScreenParamDictionaryOptionDo>> dictionaryOptionMap) {
        List<KdsParamInfoVo> voList = Lists.newArrayList();
        screenParamEntityList.forEach(entity -> {
            List<ScreenParamDictionaryOptionDo> option = dictionaryOptionMap.getOrDefault(entity.getDictionaryId(), Collections.emptyList());
            log.info("[queryKdsParamList]-构造最终VO，paramCode：{}，option是否存在:{}", entity.getParamCode(), CollectionUtils.isNotEmpty(option));
            KdsParamInfoVo infoVo = buildInfoVo(entity, option);
            assembleInfoVo(infoVo);
            voList.add(infoVo);
        });
        return voList.stream().filter(x -> x.getIsDel() == 0).sorted(Comparator.comparing(KdsParamInfoVo::getCategoryType).thenComparing(KdsParamInfoVo::getSortIndex)).collect(Collectors.toList());
    }

    /**
     * Each helper checks its own param code and returns otherwise, so at most one of them changes
     * a given entry and their order does not matter.
     */
    private void assembleInfoVo(KdsParamInfoVo vo) {
        assembleGoodsConfigParam(vo);
        assembleGoodsSameGoodsMergeConfig(vo);
        assembleGoodsStyleDesignConfig(vo);
    }

    // 特殊处理：GoodsStyleDesignConfig - 货品样式设置， extjson存储json字符串
    private void assembleGoodsStyleDesignConfig(KdsParamInfoVo vo) {
        // For the style design entry, the extension text moves into extJson when extJson is blank.
        // extText is then cleared either way, so the value only travels in extJson.
        if (!Objects.equals(vo.getParamCode(), "goodsStyleDesignConfig")) {
            return;
        }
        if (StringUtils.isBlank(vo.getExtJson())) {
            vo.setExtJson(vo.getExtText());
        }
        vo.setExtText("");
    }

    // 特殊处理：GoodsSameGoodsMergeConfig - 同品合并设置，extjson存储json字符串
    private void assembleGoodsSameGoodsMergeConfig(KdsParamInfoVo vo) {
        // Same move as for the style design entry: a non-blank extJson is kept over extText, and
        // extText is always emptied.
        if (!Objects.equals(vo.getParamCode(), "goodsSameGoodsMergeConfig")) {
            return;
        }
        if (StringUtils.isBlank(vo.getExtJson())) {
            vo.setExtJson(vo.getExtText());
        }
        vo.setExtText("");
    }

    /**
     * 特殊处理：GoodsConfig - 菜品设置：0-默认全部菜品, 1-按分类 2-按菜品
     */
    private void assembleGoodsConfigParam(KdsParamInfoVo vo) {
        // For goodsConfig, a value of "0" or a blank extText leaves the entry unchanged. Otherwise
        // extText is parsed as a JSON object and extJson is stored in it as a string: under
        // categoryList when the value is "1", under goodsList for any other value. Example: value
        // "2", extText "{}", extJson "[5,6]" gives extText {"goodsList":"[5,6]"}.
        if (!Objects.equals(vo.getParamCode(), "goodsConfig")) {
            return;
        }
        String paramValue = vo.getParamValue();
        if ("0".equals(paramValue)) {
            return;
        }

        String extJson = vo.getExtJson();
        String extText = vo.getExtText();
        if (StringUtils.isBlank(extText)) {
            return;
        }
        JSONObject newObj = JSON.parseObject(extText);
        newObj.put("1".equals(paramValue) ? "categoryList" : "goodsList", extJson);
        vo.setExtText(JSON.toJSONString(newObj));
    }

    /**
     * Copies the entity's fields one to one, turning category type into text. Options, if any, are
     * sorted by sortIndex before conversion; an entry with no options leaves optionList unset.
     */
    private KdsParamInfoVo buildInfoVo(ScreenParamEntity entity, List<ScreenParamDictionaryOptionDo> option) {
        KdsParamInfoVo infoVo = new KdsParamInfoVo();
        infoVo.setDictionaryId(entity.getDictionaryId());
        infoVo.setFirstCategoryName(entity.getFirstCategoryName());
        infoVo.setFirstCategoryCode(entity.getFirstCategoryCode());
        infoVo.setSecondCategoryCode(entity.getSecondCategoryCode());
        infoVo.setSecondCategoryName(entity.getSecondCategoryName());
        infoVo.setCategoryName(entity.getCategoryName());
        infoVo.setCategoryType(entity.getCategoryType() + "");
        infoVo.setParamCode(entity.getParamCode());
        infoVo.setParamName(entity.getParamName());
        infoVo.setParamModel(entity.getParamModel());
        infoVo.setParamDesc(entity.getParamDesc());
        infoVo.setExtFlag(entity.getExtFlag());
        infoVo.setExtType(entity.getExtType());
        infoVo.setExtText(entity.getExtText());
        infoVo.setSortIndex(entity.getSortIndex());
        infoVo.setIsDel(entity.getIsDel());
        infoVo.setParamValue(entity.getParamValue());
        infoVo.setExtJson(entity.getExtJson());
        if (CollectionUtils.isNotEmpty(option)) {
            infoVo.setOptionList(optionDo2VoList(option.stream().sorted(Comparator.comparing(ScreenParamDictionaryOptionDo::getSortIndex)).collect(Collectors.toList())));
        }

        return infoVo;
    }

    /**
     * Converts each option, turning the key into text and copying only non-null fields, so absent
     * values keep the view object's defaults. Empty input gives an immutable empty list.
     */
    private List<KdsParamOptionInfoVo> optionDo2VoList(List<ScreenParamDictionaryOptionDo> option) {
        if (CollectionUtils.isEmpty(option)) {
            return Collections.emptyList();
        }

        List<KdsParamOptionInfoVo> list = new ArrayList<>(option.size());

        for (ScreenParamDictionaryOptionDo vo : option) {
            KdsParamOptionInfoVo optionInfoVo = new KdsParamOptionInfoVo();
            if (vo.getParamOptionKey() != null) {
                optionInfoVo.setParamOptionKey(vo.getParamOptionKey() + "");
            }
            if (vo.getParamOptionName() != null) {
                optionInfoVo.setParamOptionName(vo.getParamOptionName());
            }
            if (vo.getParamOptionDesc() != null) {
                optionInfoVo.setParamOptionDesc(vo.getParamOptionDesc());
            }
            if (vo.getSortIndex() != null) {
                optionInfoVo.setSortIndex(vo.getSortIndex());
            }

            list.add(optionInfoVo);
        }
        return list;
    }

    /**
     * Collects the goods ids that reach any KDS window: print group ids first, then pick-up window
     * ids not already present. Each overlap is logged and the print group entry is kept. Example:
     * print group [1, 2] and pick-up [2, 3] give [1, 2, 3], with a warning for 2. An exception
     * leaves the ids gathered so far.
     */
    public List<Long> matchKdsConfigGoodsId(List<OrderDetail> details) {
        List<Long> goodsIdList = new ArrayList<>();
        try {
            // 1.查询厨打分组
            List<Long> printGroup = queryGroupSetting(details);
            goodsIdList.addAll(printGroup);
            List<Long> allowGroup = queryAllowGroup(details);
            for (Long goodsId : CollectionUtils.emptyIfNull(allowGroup)) {
                if (printGroup.contains(goodsId)) {
                    log.warn("厨打分组与取餐口都设置了该菜品,以厨打分组为准! ,goodsId={}", goodsId);
                } else {
                    goodsIdList.add(goodsId);
                }
            }
        } catch (Exception e) {
            log.error("获取菜品对应档口信息异常.", e);
        }
        return goodsIdList;
    }

    /**
     * Only the keys of the print group map are used; the window lists are dropped.
     */
    private List<Long> queryGroupSetting(List<OrderDetail> details) {
        List<Long> goodsIdList = Lists.newArrayList();
        Map<Long, List<Long>> groupSettingMap = queryNewGoodsWindow(details);
        goodsIdList.addAll(groupSettingMap.keySet());
        return goodsIdList;
    }

    /**
     * Only the keys of the pick-up window map are used, in that HashMap's iteration order.
     */
    private List<Long> queryAllowGroup(List<OrderDetail> details) {
        List<Long> goodsIdList = Lists.newArrayList();
        Map<Long, List<Long>> allowGroupMap = queryOldGoodsWindow(details);
        goodsIdList.addAll(allowGroupMap.keySet());
        return goodsIdList;
    }
}
