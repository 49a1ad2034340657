/*
 * Builds the POS goods list by filtering the cached GoodsItem set in memory and then enriching the
 * converted responses in place. getGoodsItemList drives the flow. setAreaGoodsConfig and the
 * buffet lookup fill a GoodsListDto, queryGoodsItem filters and sorts the cached items, and the
 * implementer's getGetGoodsItemResponses converts them. Category, combo, sale-time, sold-out,
 * popup and buffet-price steps then run in that order, and a final filter keeps only
 * sale-time-available items. The service beans and DAOs are interface constants shared by every
 * implementation, and wrapSoldOut separately collects stock and force-sold-out maps for a response
 * list.
 */
package com.cylatia.localserver.goods.service.goodslist;

import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.ComTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.dto.GoodsListDto;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.bizdao.SoldOutSettingDao;
import com.cylatia.localserver.dao.bizdao.SoldOutStockDao;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.GoodsPractice;
import com.cylatia.localserver.dao.po.GoodsTag;
import com.cylatia.localserver.dao.po.TableArea;
import com.cylatia.localserver.dao.po.soldout.SoldOutSetting;
import com.cylatia.localserver.dao.po.soldout.SoldOutStock;
import com.cylatia.localserver.goods.convert.GoodsItemConvert;
import com.cylatia.localserver.goods.enums.GoodsListFeatureTypeEnum;
import com.cylatia.localserver.goods.enums.LimitNumTypeEnum;
import com.cylatia.localserver.goods.request.GetGoodsItemRequest;
import com.cylatia.localserver.goods.service.GoodsBuffetService;
import com.cylatia.localserver.goods.service.GoodsCategoryService;
import com.cylatia.localserver.goods.service.GoodsItemService;
import com.cylatia.localserver.goods.service.GoodsPracticeService;
import com.cylatia.localserver.goods.service.GoodsTagService;
import com.cylatia.localserver.goods.service.ISettingSaleTimeAvailableStatus;
import com.cylatia.localserver.goods.vo.CombineSonGoodsResponse;
import com.cylatia.localserver.goods.vo.GetCombinationGoodsResponse;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;
import com.cylatia.localserver.goods.vo.GoodsSpecResponse;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Implementers supply the response conversion and the sold-out usable-number step.
 * getSaleTimeAvailableStatus, used by the sale-time step, comes from the extended interface.
 */
public interface IGoodsListService extends ISettingSaleTimeAvailableStatus {

    /**
     * Interface fields are implicitly static and final, so each bean is looked up once when the
     * interface is initialized. The context must already hold these beans before any default
     * method is first used.
     */
    GoodsCategoryService goodsCategoryService = PosContext.getBean(GoodsCategoryService.class);
    SoldOutStockDao soldOutStockDao = SoldOutStockDao.getInstance();
    SoldOutSettingDao soldOutSettingDao = SoldOutSettingDao.getInstance();
    GoodsPracticeService goodsPracticeService = PosContext.getBean(GoodsPracticeService.class);
    GoodsTagService goodsTagService = PosContext.getBean(GoodsTagService.class);
    GoodsItemService goodsItemService = PosContext.getBean(GoodsItemService.class);
    GoodsBuffetService goodsBuffetService = PosContext.getBean(GoodsBuffetService.class);

    /**
     * An explicit non-zero area id takes precedence. Only when it is absent or zero does a
     * fast-goods request fall back to the cached area stored under "fastTableAreaKey". Any other
     * case leaves the dto untouched.
     */
    static void setAreaGoodsConfig(GetGoodsItemRequest getGoodsItemRequest, GoodsListDto goodsListDto) throws SQLException {
        TableArea tableArea = null;
        if (getGoodsItemRequest.getAreaId() != null && getGoodsItemRequest.getAreaId() != 0L) {
            tableArea = BizBaseUtil.getTableArea(getGoodsItemRequest.getAreaId());
        } else if (BizTypeEnum.FAST_GOODS.getCode().equals(getGoodsItemRequest.getBizType())) {
            tableArea = CacheUtil.get(TableArea.class, "fastTableAreaKey");
        }
        if (tableArea == null) {
            return;
        }

        // Each comma-separated entry must be a plain integer with no spaces, or Long.parseLong
        // throws NumberFormatException. For example, "12,13" becomes [12, 13].
        String goodsCategoryCodeList = tableArea.getGoodsCategoryCodeList();
        if (StringUtils.isNotEmpty(goodsCategoryCodeList)){
            List<Long> categoryIds = new ArrayList<>();
            String[] split = goodsCategoryCodeList.split(",");
            for (String categoryId : split) {
                categoryIds.add(Long.parseLong(categoryId));
            }
            // These area category ids are a default only: getGoodsItemList replaces them when the
            // request carries its own non-empty category ids.
            goodsListDto.setCategoryIds(categoryIds);
        }

        // Unavailable skus become disableSkuIds, which queryGoodsItem uses to drop items for every
        // feature type except 3.
        String unavailableSkuList = tableArea.getUnavailableSkuList();
        if (StringUtils.isNotEmpty(unavailableSkuList)) {
            Set<Long> skuIdList = new HashSet<>();
            String[] split = unavailableSkuList.split(",");
            for (String skuId : split) {
                skuIdList.add(Long.parseLong(skuId));
            }
            goodsListDto.setDisableSkuIds(skuIdList);
        }

    }

    /**
     * Items whose goodsType is in this list are always skipped by queryGoodsItem, before any
     * search or category check.
     */
    List<Integer> specialGoodsTypeList = Arrays.asList(5, 6, 7);

    default List<GetGoodsItemResponse> getGoodsItemList(GetGoodsItemRequest request) throws Exception {
        GoodsListDto goodsListDto = new GoodsListDto();
        // Area config must be applied first, because the request's category ids set just below may
        // overwrite the area's category list.
        setAreaGoodsConfig(request, goodsListDto);
        // With a buffet order, the sku whitelist is the general buffet sku list plus this buffet's
        // own skus. The list returned by getGoodsBuffetSkuList must accept addAll. An empty
        // whitelist places no restriction in queryGoodsItem.
        Long buffetGoodsId = goodsBuffetService.getBuffetGoodsId(request.getOrderNo(), request.getFeatureType());
        if (buffetGoodsId != null) {
            request.setBuffetGoodsId(buffetGoodsId);
            goodsListDto.setSkuIdList(goodsItemService.getGoodsBuffetSkuList());
            goodsListDto.getSkuIdList().addAll(goodsBuffetService.getBuffetSkuIdList(buffetGoodsId));
        }
        goodsListDto.setCategoryId(request.getCategoryId());
        if (CollectionUtils.isNotEmpty(request.getCategoryIds())) {
            goodsListDto.setCategoryIds(request.getCategoryIds());
        }
        goodsListDto.setSearchKey(request.getSearchKey());
        // A key containing "*" matches only by the sku code before the first "*": "1001*2" gives
        // skuCode "1001". For "*", split returns an empty array, so no sku code is set. A "%" is
        // escaped to "\%" here, and queryGoodsItem undoes that before matching.
        if (StringUtils.isNotBlank(goodsListDto.getSearchKey())) {
            if (goodsListDto.getSearchKey().contains("*")) {
                String[] arr = goodsListDto.getSearchKey().split("\\*");
                if (arr.length > 0) {
                    goodsListDto.setSkuCode(arr[0]);
                }
            } else if (goodsListDto.getSearchKey().contains("%")) {
                String replace = goodsListDto.getSearchKey().replace("%", "\\%");
                goodsListDto.setSearchKey(replace);
            }
            // A search ignores the single category id, so it spans all categories, although any
            // categoryIds list still applies.
            goodsListDto.setCategoryId(null);
        }
        goodsListDto.setIsAccurateSearch(request.getIsAccurateSearch());
        goodsListDto.setFeatureType(request.getFeatureType());
        goodsListDto.setIsPage(request.getIsPage());
        goodsListDto.setExcludeSkuIdList(request.getExcludeSkuList());
        List<GoodsItem> goodsItemList = queryGoodsItem(goodsListDto);
        List<GetGoodsItemResponse> goodsItemResponses = getGetGoodsItemResponses(goodsItemList);

        //获取线下菜品分类
        List<Long> catIds = goodsItemResponses.stream().map(GetGoodsItemResponse::getCatId).collect(Collectors.toList());
        List<GoodsCategory> catList = goodsCategoryService.getCategoryList(catIds);

        for (GetGoodsItemResponse response : goodsItemResponses) {
            response.setSupplyGoodsType(response.getGoodsType());
            response.setOfflineCategoryId(response.getCatId());
            response.setOfflineCategoryName(response.getCatName());
            // Takes the first category whose id equals the response's catId, or null when none
            // matches.
            GoodsCategory goodsCategory = catList.stream().filter(p -> response.getCatId().equals(p.getCategoryId())).findFirst().orElse(null);
            GoodsItemConvert.INSTANCE.setCategory(response, goodsCategory);
        }

        //套餐处理
        for (GetGoodsItemResponse resp : goodsItemResponses) {
            // Combination handling runs before the sale-time step because that step walks each
            // response's combination and son lists.
            goodsItemService.combineHandle(resp);
        }

        // For sold-out, KDS sold-out and refund lists, the sale-time check is skipped. Those items
        // then pass the final filter only if the conversion already set isSaleTimeAvailable to
        // YES.
        if (!NON_CHECK_SALE_TIME_FEATURE_TYPES.contains(request.getFeatureType())) {
            // 判断可售时间
            this.settingSaleTimeAvailableStatus(goodsItemResponses);
        }

        // FLASH_DISK 时移除非固定组合的商品
        if (GoodsListFeatureTypeEnum.FLASH_DISK.getCode().equals(request.getFeatureType())) {
            // An iterator is used so removal is done during traversal without a
            // ConcurrentModificationException. Items with a null combineType are kept, and only
            // non-fixed combinations are dropped.
            Iterator<GetGoodsItemResponse> iterator = goodsItemResponses.iterator();
            while (iterator.hasNext()) {
                GetGoodsItemResponse resp = iterator.next();
                Integer combineType = resp.getCombineType();
                if (combineType != null && !ComTypeEnum.FIXED.getCode().equals(combineType)) {
                    iterator.remove();
                }
            }
        }

        // 是否展示可用库存
        if (YesNoEnum.YES.getCode().equals(request.getIsShowSoldOut())) {
            // Usable stock figures are filled in only when the request asks to show sold-out
            // information.
            soldOutUsableNumSetter(goodsItemResponses);
        }

        // Popup flags are computed after the FLASH_DISK removal, so practice and tag lookups cover
        // only the surviving goods.
        settingOtherStatus(goodsItemResponses);
        // Uses the buffet goods id set earlier in this method, or whatever value the caller put in
        // the request when there is no buffet order.
        goodsBuffetService.setBuffetGoodsPrice(request.getBuffetGoodsId(), goodsItemResponses);

        //可售时间
        return goodsItemResponses.stream().filter(f -> YesNoEnum.YES.getCode().equals(f.getIsSaleTimeAvailable())).collect(Collectors.toList());
    }

    /**
     * The current time is captured once, so every item and son item is judged against the same
     * instant.
     */
    default void settingSaleTimeAvailableStatus(List<GetGoodsItemResponse> list) throws SQLException {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        LocalDateTime current = LocalDateTime.now();
        for (GetGoodsItemResponse getGoodsItemResponse : list) {
            GoodsItem goodsItem = goodsItemService.getGoods(getGoodsItemResponse.getSkuId());
            // Goods that cannot be loaded keep whatever sale-time status they already had.
            if (Objects.isNull(goodsItem)) {
                continue;
            }
            getGoodsItemResponse.setIsSaleTimeAvailable(this.getSaleTimeAvailableStatus(goodsItem.getGoodsSaleTimeRuler(), current));
            if (CollectionUtils.isEmpty(getGoodsItemResponse.getCombinationGoodsList())) {
                continue;
            }
            // Son items get their own status from their own sale-time rule, and the parent's
            // status does not depend on them.
            for (GetCombinationGoodsResponse goodsResponse : getGoodsItemResponse.getCombinationGoodsList()) {
                if (CollectionUtils.isEmpty(goodsResponse.getSonList())) {
                    continue;
                }
                for (CombineSonGoodsResponse combineSonGoodsResponse : goodsResponse.getSonList()) {
                    GoodsItem son = goodsItemService.getGoods(combineSonGoodsResponse.getSubSkuId());
                    if (Objects.isNull(son)) {
                        continue;
                    }
                    combineSonGoodsResponse.setIsSaleTimeAvailable(this.getSaleTimeAvailableStatus(son.getGoodsSaleTimeRuler(), current));
                }
            }
        }
    }

    /**
     * Feature types listed here bypass the sale-time check in getGoodsItemList.
     */
    List<Integer> NON_CHECK_SALE_TIME_FEATURE_TYPES = Arrays.asList(GoodsListFeatureTypeEnum.SOLD_OUT.getCode(),
            GoodsListFeatureTypeEnum.KDS_SOLD_OUT.getCode(), GoodsListFeatureTypeEnum.REFUND.getCode());

    //设置其他状态 是否需要做法、标签及弹窗
    default void settingOtherStatus(List<GetGoodsItemResponse> responses) throws Exception {
        // Returns early on an empty list, so the practice and tag lookups are never made with no
        // ids.
        List<Long> goodsIds = responses.stream().map(GetGoodsItemResponse::getGoodsId).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(goodsIds)) {
            return;
        }
        List<GoodsPractice> practiceList = goodsPracticeService.getPracticeListByGodsId(BizBaseUtil.getOrgInfo().getOrgId(), goodsIds);
        Map<Long, List<GoodsTag>> tagMap = goodsTagService.getTagListByGoodsId(goodsIds);
        // 判断商品的标签是否是限量
        List<Long> isTagLimit = new ArrayList<>();
        // A goods counts as tag-limited when at least one of its tags passes isLimit.
        tagMap.forEach((goodsId, tags) -> {
            if (tags.stream().anyMatch(this::isLimit)) {
                isTagLimit.add(goodsId);
            }
        });
        // 做法弹窗时机为 1 时，有做法的商品均标记为限量
        Integer popupTiming = ParamConfigUtils.practicePopupTiming();
        Map<Long, Integer> isPracticeLimit = new HashMap<>();
        // Grouping by goods id means only goods that have at least one practice get an entry in
        // the map.
        practiceList.stream().collect(Collectors.groupingBy(GoodsPractice::getGoodsId)).forEach((goodsId, practices) -> {
            // With popup timing 1, any goods having a practice is marked YES. Otherwise a practice
            // counts only if it is LIMIT, or INTERVAL with a start above zero; for example,
            // INTERVAL with start 0 gives NO.
            if (popupTiming == 1) {
                isPracticeLimit.put(goodsId, YesNoEnum.YES.getCode());
            } else {
                boolean limitResult = practices.stream().anyMatch(p -> {
                    return LimitNumTypeEnum.LIMIT.getCode().equals(p.getLimitNumType()) || (LimitNumTypeEnum.INTERVAL.getCode().equals(p.getLimitNumType()) && p.getLimitNumStart() > 0);
                });
                isPracticeLimit.put(goodsId, limitResult ? YesNoEnum.YES.getCode() : YesNoEnum.NO.getCode());
            }
        });

        // 有规格、限量标签或限量做法时需要弹窗
        for (GetGoodsItemResponse itemResponse : responses) {
            // isPracticeRequire is YES for any goods that has practices at all, even when the map
            // value is NO. The popup below instead requires the map value to be YES.
            itemResponse.setIsPracticeRequire(isPracticeLimit.containsKey(itemResponse.getGoodsId()) ? YesNoEnum.YES.getCode() : YesNoEnum.NO.getCode());
            itemResponse.setIsTagRequire(isTagLimit.contains(itemResponse.getGoodsId()) ? YesNoEnum.YES.getCode() : YesNoEnum.NO.getCode());
            // The popup shows when specs exist, a tag is limited, or a practice is limited. For
            // example, a goods with one unlimited practice, no specs and no limited tag under
            // timing 0 gets practice-required YES but popup NO.
            if (CollectionUtils.isNotEmpty(itemResponse.getGoodsSpecs())
                    || YesNoEnum.YES.getCode().equals(itemResponse.getIsTagRequire())
                    || YesNoEnum.YES.getCode().equals(isPracticeLimit.get(itemResponse.getGoodsId()))) {
                itemResponse.setIsPracticePopup(YesNoEnum.YES.getCode());
            } else {
                itemResponse.setIsPracticePopup(YesNoEnum.NO.getCode());
            }
        }
    }

    /**
     * Applies the same limit rule as the practice check: LIMIT always counts, and INTERVAL counts
     * only when limitNumStart is above zero.
     */
    default Boolean isLimit(GoodsTag goodsTag) {
        if (LimitNumTypeEnum.LIMIT.getCode().equals(goodsTag.getLimitNumType())) {
            return true;
        }
        if (LimitNumTypeEnum.INTERVAL.getCode().equals(goodsTag.getLimitNumType()) && goodsTag.getLimitNumStart() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns null rather than empty maps for an empty input. Every response must have a non-null
     * goodsSpecs list, since it is iterated without a check.
     */
    default GoodsListSoldOutDTO wrapSoldOut(List<GetGoodsItemResponse> responses) throws SQLException {
        if (CollectionUtils.isEmpty(responses)) {
            return null;
        }
        List<Long> skuIds = responses.stream().map(GetGoodsItemResponse::getSkuId).collect(Collectors.toList());
        List<Long> specSkus = new ArrayList<>();
        List<Long> subSkuIds = new ArrayList<>();
        for (GetGoodsItemResponse response : responses) {
            for (GoodsSpecResponse spec : response.getGoodsSpecs()) {
                specSkus.add(spec.getSkuId());
            }
            // Son skus are collected only for set-meal goods, so combination lists on other goods
            // types are ignored here.
            if (GoodsTypeEnum.isSetMeal(response.getGoodsType())) {
                if (CollectionUtils.isNotEmpty(response.getCombinationGoodsList())) {
                    for (GetCombinationGoodsResponse combine : response.getCombinationGoodsList()) {
                        if(CollectionUtils.isNotEmpty(combine.getSonList())){
                            for (CombineSonGoodsResponse son : combine.getSonList()) {
                                subSkuIds.add(son.getSubSkuId());
                            }
                        }
                    }
                }
            }
        }
        skuIds.addAll(specSkus);
        skuIds.addAll(subSkuIds);
        // Main, spec and son skus can repeat, for example when a son is also listed on its own, so
        // duplicates are removed before querying.
        List<Long> distinctSkuIds = skuIds.stream().distinct().collect(Collectors.toList());
        // Stock is read for the current business date only, while the sold-out settings query
        // passes null as its second argument.
        List<SoldOutStock> soldOutStocks = soldOutStockDao.querySoldOuStockBySkuIds(distinctSkuIds, BizBaseUtil.getBusinessDate());
        List<SoldOutSetting> soldOutSettings = soldOutSettingDao.querySoldOutSettingList(distinctSkuIds, null);

        // 可用库存
        Map<Long, BigDecimal> usableNumMap = soldOutStocks.stream().collect(Collectors.toMap(SoldOutStock::getSkuId, SoldOutStock::getUsableNum, (e1, e2) -> e1));
        // 是否强制沽清
        Map<Long, Integer> isForceSoldOutMap = soldOutSettings.stream().collect(Collectors.toMap(SoldOutSetting::getSkuId, SoldOutSetting::getIsForceSoldOut, (k1, k2) -> k1));

        return new GoodsListSoldOutDTO(usableNumMap, isForceSoldOutMap);
    }

    /**
     * Lombok generates the accessors, and the constructor takes usableNumMap then
     * isForceSoldOutMap. A class nested in an interface is implicitly public and static.
     */
    @Data
    @AllArgsConstructor
    class GoodsListSoldOutDTO {
        public Map<Long, BigDecimal> usableNumMap;
        public Map<Long, Integer> isForceSoldOutMap;
    }


    /**
     * Filters every cached goods item in one pass, then sorts the survivors. An empty cache yields
     * an empty, mutable list.
     */
    default List<GoodsItem> queryGoodsItem(GoodsListDto goodsListDto) {
        // 从缓存取全部商品，在内存中过滤
        List<GoodsItem> cacheList = new ArrayList<>();
        List<GoodsItem> goodsItemList = CacheUtil.getAll(GoodsItem.class);
        if (CollectionUtils.isEmpty(goodsItemList)) {
            return cacheList;
        }

        for (GoodsItem item : goodsItemList) {
            // Only items whose isActive equals 1 are kept.
            if (item.getIsActive() != 1) {
                continue;
            }
            if (specialGoodsTypeList.contains(item.getGoodsType())) {
                continue;
            }
            // 判断商品名称/code/助记码/条形码/规格码
            if (StringUtils.isNotBlank(goodsListDto.getSearchKey())) {
                // Undoes the "%" escaping added in getGoodsItemList, so matching uses the raw
                // text.
                String searchKey = goodsListDto.getSearchKey().replace("\\%", "%");
                // A sku code taken from a "*" search overrides both exact and fuzzy matching and
                // requires an exact skuCode match.
                if (StringUtils.isNotBlank(goodsListDto.getSkuCode())) {
                    if (!Objects.equals(item.getSkuCode(), goodsListDto.getSkuCode())) {
                        continue;
                    }
                } else if (YesNoEnum.YES.getCode().equals(goodsListDto.getIsAccurateSearch())) {
                    // Exact mode matches code, name or sku code as whole values. It also matches
                    // any ";"-separated mnemonic ignoring case, such as "ab;CD" matching "cd", or
                    // any ","-separated barcode.
                    if (!(Objects.equals(item.getGoodsCode(), searchKey)
                            || (Objects.nonNull(item.getMnemonicCode()) && Arrays.asList(item.getMnemonicCode().split(";")).stream().anyMatch(s -> {
                        return s.equalsIgnoreCase(searchKey);
                    }))
                            || Objects.equals(item.getGoodsName(), searchKey)
                            || Objects.equals(item.getSkuCode(), searchKey)
                            || (Objects.nonNull(item.getBarcode()) && Arrays.asList(item.getBarcode().split(",")).contains(searchKey)))) {
                        continue;
                    }
                } else {
                    // Fuzzy mode uses substring matches. Only the mnemonic is compared
                    // case-insensitively, and the barcode is searched as one whole comma-joined
                    // string.
                    if (!(StringUtils.contains(item.getGoodsCode(), searchKey)
                            || StringUtils.contains(StringUtils.lowerCase(item.getMnemonicCode()), searchKey.toLowerCase())
                            || StringUtils.contains(item.getGoodsName(), searchKey)
                            || StringUtils.contains(item.getSkuCode(), searchKey)
                            || StringUtils.contains(item.getBarcode(), searchKey))) {
                        continue;
                    }
                }

            }

            // featureType 为 8 时不校验是否上架
            if (goodsListDto.getFeatureType() != 8
                    && !YesNoEnum.YES.getCode().equals(item.getIsPosShelves())) {
                continue;
            }

            // 判断菜品分类
            boolean categoryFlag = false;
            // Feature type 3 ignores the single category id, drops goods types 9 and 11, and
            // restricts to categoryIds when present. Other types prefer a positive categoryId over
            // the id list.
            if (goodsListDto.getFeatureType() == 3) {
                if (item.getGoodsType() == 9 || item.getGoodsType() == 11) {
                    categoryFlag = true;
                } else if (CollectionUtils.isNotEmpty(goodsListDto.getCategoryIds()) && !goodsListDto.getCategoryIds().contains(item.getCatId())) {
                    categoryFlag = true;
                }
            } else if (Objects.nonNull(goodsListDto.getCategoryId()) && goodsListDto.getCategoryId() > 0) {
                if (!goodsListDto.getCategoryId().equals(item.getCatId())) {
                    categoryFlag = true;
                }
            } else if (CollectionUtils.isNotEmpty(goodsListDto.getCategoryIds())) {
                if (!goodsListDto.getCategoryIds().contains(item.getCatId())) {
                    categoryFlag = true;
                }
            }

            // 按功能类型过滤商品类型
            boolean typeFlag = false;
            // Type 3 applies no type filter. Type 9 keeps only goods type 10 with automatic
            // combination pricing, and any unlisted feature type keeps only items sold separately.
            if (goodsListDto.getFeatureType() == 3) {
                // featureType 为 3 时只按分类过滤
            } else if (goodsListDto.getFeatureType() == 0) {
                if (item.getGoodsType() == 11) {
                    typeFlag = true;
                } else if (Objects.isNull(item.getSellSeparately()) || !YesNoEnum.YES.getCode().equals(item.getSellSeparately())) {
                    typeFlag = true;
                }
            } else if (goodsListDto.getFeatureType() == 1) {
                if (item.getGoodsType() == 9 || item.getGoodsType() == 11) {
                    typeFlag = true;
                }
            } else if (goodsListDto.getFeatureType() == 2) {
                if (item.getGoodsType() == 10 || item.getGoodsType() == 11) {
                    typeFlag = true;
                } else if (Objects.isNull(item.getSellSeparately()) || !YesNoEnum.YES.getCode().equals(item.getSellSeparately())) {
                    typeFlag = true;
                }
            } else if (goodsListDto.getFeatureType() == 4) {
                if (item.getGoodsType() == 4 || item.getGoodsType() == 10 || item.getGoodsType() == 11 || item.getGoodsType() == 13) {
                    typeFlag = true;
                }
            } else if (goodsListDto.getFeatureType() == 5) {
                if (item.getGoodsType() == 9 || item.getGoodsType() == 10) {
                    typeFlag = true;
                }
            } else if (goodsListDto.getFeatureType() == 6) {
                if (item.getGoodsType() == 4 || item.getGoodsType() == 9 || item.getGoodsType() == 10 || item.getGoodsType() == 11 || item.getGoodsType() == 13) {
                    typeFlag = true;
                }
            } else if (goodsListDto.getFeatureType() == 9) {
                if (item.getGoodsType() != 10 || !YesNoEnum.YES.getCode().equals(item.getEnableCombinationPriceAutoCalculation())) {
                    typeFlag = true;
                }
            } else {
                if (!YesNoEnum.YES.getCode().equals(item.getSellSeparately())) {
                    typeFlag = true;
                }
            }

            // Disabled area skus do not apply to type 3. The request's exclude list always
            // applies, and a non-empty sku whitelist drops everything outside it.
            if (categoryFlag
                    || typeFlag
                    || (goodsListDto.getFeatureType() != 3 && CollectionUtils.isNotEmpty(goodsListDto.getDisableSkuIds()) && goodsListDto.getDisableSkuIds().contains(item.getSkuId()))
                    || (CollectionUtils.isNotEmpty(goodsListDto.getExcludeSkuIdList()) && goodsListDto.getExcludeSkuIdList().contains(item.getSkuId()))
                    || (CollectionUtils.isNotEmpty(goodsListDto.getSkuIdList()) && !goodsListDto.getSkuIdList().contains(item.getSkuId()))) {
                continue;
            }

            // Missing sort indexes become 999999 so those items sort after indexed ones. The
            // default is written onto the item object returned by the cache.
            if (Objects.isNull(item.getSortIndex())) {
                item.setSortIndex(999999);
            }
            if (Objects.isNull(item.getSkuSortIndex())) {
                item.setSkuSortIndex(999999);
            }
            cacheList.add(item);
        }
        // Sorts by sortIndex and then skuSortIndex. For example, (1,5), (1,2) and (999999,0) end
        // up as (1,2), (1,5) and (999999,0).
        cacheList.sort(Comparator.comparing(GoodsItem::getSortIndex, Comparator.nullsFirst(Integer::compareTo)).thenComparing(GoodsItem::getSkuSortIndex, Comparator.nullsFirst(Integer::compareTo)));
        return cacheList;
    }

    /**
     * Converts the filtered cached items into responses, in the same order as queryGoodsItem
     * returned them.
     */
    List<GetGoodsItemResponse> getGetGoodsItemResponses(List<GoodsItem> goodsItemList);

    /**
     * Called only when the request's isShowSoldOut is YES, after the FLASH_DISK removal.
     */
    void soldOutUsableNumSetter(List<GetGoodsItemResponse> getGoodsItemResponses) throws SQLException;

}
