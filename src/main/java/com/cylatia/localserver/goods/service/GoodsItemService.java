/*
 * Builds detailed responses for combo goods and serves goods lookups through a read-through cache.
 * getCombineGoods loads a SKU through getGoods and converts it, then fills in its category data.
 * combineHandle then expands the SKU's combination groups, loading each child SKU through the same
 * cache, and the SKU list service sets sale-time and sold-out fields before checkSoldOutUsableNum
 * may reject the item. getGoods, getGoodsList and buildGoodsCache share CacheUtil entries keyed by
 * the SKU id as a string, so every SKU this service reads from the DAO by id is cached for later
 * calls. Buffet, temp-combo and SKU-code queries go straight to the DAO.
 */
package com.cylatia.localserver.goods.service;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.enums.goods.ComTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.dto.CombinationGoodsDTO;
import com.cylatia.localserver.goods.convert.CombinationGoodsConvert;
import com.cylatia.localserver.goods.convert.GoodsItemConvert;
import com.cylatia.localserver.goods.service.goodslist.SkuGoodsListService;
import com.cylatia.localserver.goods.vo.CombineSonGoodsResponse;
import com.cylatia.localserver.goods.vo.GetCombinationGoodsResponse;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoodsItemService {
    private static final Logger log = LoggerFactory.getLogger(GoodsItemService.class);

    /**
     * Collaborators are fetched once at construction, from the DAO singleton and from PosContext,
     * so those beans must already be available when this service is created.
     */
    private final GoodsItemDao goodsItemDao = GoodsItemDao.getInstance();
    private final CombinationGoodsService combinationGoodsService = PosContext.getBean(CombinationGoodsService.class);
    private final GoodsCategoryService goodsCategoryService = PosContext.getBean(GoodsCategoryService.class);
    private final SkuGoodsListService skuGoodsListService = PosContext.getBean(SkuGoodsListService.class);

    /**
     * Derives one add mode for the whole combo from its groups: OPTIONAL wins if any group has it,
     * then ARBITRARILY if any group has it, otherwise FIXED. For example, groups [FIXED,
     * ARBITRARILY] give ARBITRARILY, and an empty list gives FIXED.
     */
    private Integer inferenceCombineType(List<GetCombinationGoodsResponse> combinationGoodsList) {
        Integer comType = ComTypeEnum.FIXED.getCode();
        boolean hasOptional = combinationGoodsList.stream().anyMatch(f -> ComTypeEnum.OPTIONAL.getCode().equals(f.getComType()));
        boolean hasAlternative = combinationGoodsList.stream().anyMatch(f -> ComTypeEnum.ARBITRARILY.getCode().equals(f.getComType()));
        if (hasOptional) {
            comType = ComTypeEnum.OPTIONAL.getCode();
        }else if (hasAlternative){
            comType = ComTypeEnum.ARBITRARILY.getCode();
        }
        return comType;
    }

    /**
     * 获取套餐商品详情
     *
     * @param skuId            商品id
     * @param isSoldOutSetter  是否设置售罄商品
     * @param checkSoldOutGoods 是否售罄校验
     * @return GetGoodsItemResponse 商品响应
     * @throws SQLException th
     */
    public GetGoodsItemResponse getCombineGoods(Long skuId, boolean isSoldOutSetter, boolean checkSoldOutGoods) throws SQLException {
        // The cache is checked first; a SKU that neither the cache nor the DAO returns stops here
        // with error 0101010803 carrying the id.
        GoodsItem goodsItem = getGoods(skuId);
        if(goodsItem == null) {
            throw new BusinessException("0101010803", MessagesProperties.getMessage("0101010803", String.valueOf(skuId)));
        }
        // The main item's category is looked up by its offline category id and copied onto the
        // response by setCategory after the plain field conversion.
        GoodsCategory category = goodsCategoryService.getGoodsCategory(goodsItem.getCatId());
        GetGoodsItemResponse response = GoodsItemConvert.INSTANCE.entityToVo(goodsItem);
        response.setOfflineCategoryId(goodsItem.getCatId());                        //线下分类id
        response.setOfflineCategoryName(goodsItem.getCatName());                    //线下分类名称
        response.setSupplyGoodsType(goodsItem.getGoodsType());                      //供应商商品类型
        GoodsItemConvert.INSTANCE.setCategory(response, category);                     //设置分类属性参数
        // 设置套餐组合信息
        this.combineHandle(response);
        // 设置可用时间状态
        skuGoodsListService.settingSaleTimeAvailableStatus(Collections.singletonList(response));
        // 售罄可用量设置
        if (isSoldOutSetter) {
            skuGoodsListService.soldOutUsableNumSetter(Collections.singletonList(response));
            // The check that can throw runs only after the usable numbers are filled, because it
            // reads isSoldOut and usableNum from the response and its children. It also walks the
            // combination groups that combineHandle built above, so that call must come first.
            if (checkSoldOutGoods) {
                checkSoldOutUsableNum(response);
            }
        }
        return response;
    }

    /**
     * 售罄可用量检查
     * @param response
     */
    private void checkSoldOutUsableNum(GetGoodsItemResponse response) {
        // Only these four goods types are checked; any other type returns without error.
        List<Integer> goodsTypeList = Arrays.asList(GoodsTypeEnum.GOODS_PT.getCode(),
                GoodsTypeEnum.GOODS_FJ.getCode(),
                GoodsTypeEnum.GOODS_TZ.getCode(),
                GoodsTypeEnum.GOODS_GZ.getCode());
        if (!goodsTypeList.contains(response.getGoodsType())) {
            return;
        }
        
        String soldOutMsg = MessagesProperties.getMessage("0101011505");
        // A sold-out item with no usable quantity left, zero or negative, fails with error
        // 0101011505 naming the dish and its sale unit.
        if (YesNoEnum.YES.getCode().equals(response.getIsSoldOut())
                && response.getUsableNum().compareTo(BigDecimal.ZERO) <= 0) {
            throw new BusinessException("0101011505",
                    "菜品：" + response.getGoodsName() + "(" + response.getSaleUnit() + "), " + soldOutMsg);
        }
        if (CollectionUtils.isEmpty(response.getCombinationGoodsList())) {
            return;
        }
        // Children are checked only when the inferred type is FIXED; a combo with any OPTIONAL or
        // ARBITRARILY group returns here after the main item passed.
        Integer combineType = inferenceCombineType(response.getCombinationGoodsList());
        if (!ComTypeEnum.FIXED.getCode().equals(combineType)) {
            return;
        }
        // Every sold-out child with no usable quantity is collected before failing, so one error
        // lists all of them instead of only the first.
        List<String> noUsableGoodsNameList = new ArrayList<>();
        for (GetCombinationGoodsResponse combinationGoods : response.getCombinationGoodsList()) {
            if (CollectionUtils.isNotEmpty(combinationGoods.getSonList())) {
                for (CombineSonGoodsResponse combineSonGoods : combinationGoods.getSonList()) {
                    if (YesNoEnum.YES.getCode().equals(combineSonGoods.getIsSoldOut())
                            && combineSonGoods.getUsableNum().compareTo(BigDecimal.ZERO) <= 0) {
                        noUsableGoodsNameList.add(combineSonGoods.getSubGoodsName());
                    }
                }
            }
        }
        // Names are de-duplicated so a child that appears in several groups is listed once, then
        // joined with 、 into the message.
        List<String> collect = noUsableGoodsNameList.stream().distinct().collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(collect)) {
            throw new BusinessException("套餐明细：" + StringUtils.join(collect, "、") + ", " + soldOutMsg);
        }
    }
    

    /**
     * 套餐组合信息处理
     * @param response 菜品详情
     */
    public void combineHandle(GetGoodsItemResponse response) throws SQLException {
        // Only combo types TZ, LT and GZ are expanded; any other type leaves the response
        // unchanged, and a combo with no stored groups only logs a warning and returns.
        if (GoodsTypeEnum.GOODS_TZ.getCode().equals(response.getGoodsType())
                || GoodsTypeEnum.GOODS_LT.getCode().equals(response.getGoodsType())
                || GoodsTypeEnum.GOODS_GZ.getCode().equals(response.getGoodsType())) {
            List<CombinationGoodsDTO> combinationGoodses = combinationGoodsService.getCombinationGoodsList(response.getSkuId());
            log.info("-- 获取菜品列表 - 套餐处理 - 获取套餐明细: skuId={}, goodsName={}, combinationGoodsList={}",
                    response.getSkuId(), response.getGoodsName(), JSON.toJSONString(combinationGoodses));
            if (CollectionUtils.isEmpty(combinationGoodses)) {
                log.warn("-- 获取菜品列表 - 套餐处理 - 套餐明细不存在 -: response={}", response);
                return;
            }
            List<GetCombinationGoodsResponse> combinationGoodsResponses = CombinationGoodsConvert.INSTANCE.entityListToVoList(combinationGoodses);
            
            // 设置套餐添加方式
            Integer inferenceCombineType = inferenceCombineType(combinationGoodsResponses);
            // The inferred mode reads each group's comType, which the loop below never changes, so
            // setting it before the loop gives the same result.
            response.setCombineType(inferenceCombineType);
            
            // Running totals across all groups: child conversion ratios, required choices, and the
            // children's food weight and eat number.
            BigDecimal combineGoodsTotalCount = BigDecimal.ZERO;        //套餐总量
            BigDecimal combineGoodsRequiredTotalCount = BigDecimal.ZERO;//套餐必点数量
            BigDecimal foodWeight = BigDecimal.ZERO;                    //总入称重量
            BigDecimal eatNumber = BigDecimal.ZERO;                     //总入称次数
            for (GetCombinationGoodsResponse combinationGoodsResponse : combinationGoodsResponses) {
                // A group without children gets an empty list instead of null and adds nothing to
                // any total, not even its minChoice.
                if (CollectionUtils.isEmpty(combinationGoodsResponse.getSonList())) {
                    combinationGoodsResponse.setSonList(Collections.emptyList());
                    continue;
                }
                // 设置是否允许重复选择
                if (YesNoEnum.YES.getCode().equals(combinationGoodsResponse.getIsRepeat())) {
                    combinationGoodsResponse.setIsRepeat(YesNoEnum.NO.getCode());
                } else {
                    combinationGoodsResponse.setIsRepeat(YesNoEnum.YES.getCode());
                }
                // 必选组: 组内子品全部选择
                if (ComTypeEnum.FIXED.getCode().equals(combinationGoodsResponse.getComType())) {
                    // A FIXED group requires every child, so minChoice and maxChoice both become
                    // the child count; for example, 3 children give 3 and 3.
                    combinationGoodsResponse.setMinChoice(combinationGoodsResponse.getSonList().size());
                    combinationGoodsResponse.setMaxChoice(combinationGoodsResponse.getMinChoice());
                }
                // 组内子品个数
                BigDecimal combineGroupGoodsCount = BigDecimal.ZERO;
                for (CombineSonGoodsResponse sonGoodsResponse : combinationGoodsResponse.getSonList()) {
                    GoodsItem subGoodsInfo = getGoods(sonGoodsResponse.getSubSkuId());
                    if (subGoodsInfo == null) {
                        // 当商品被删除时, 返回的商品信息不能为空
                        sonGoodsResponse.setIsSoldOut(YesNoEnum.YES.getCode());
                        continue;
                    }
                    sonGoodsResponse.setImgUrl(subGoodsInfo.getImgUrl());   //子品图片地址
                    sonGoodsResponse.setSubGoodsAlias(subGoodsInfo.getGoodsAlias());//子品别名
                    sonGoodsResponse.setMnemonicCode(subGoodsInfo.getMnemonicCode());   //助记码
                    sonGoodsResponse.setOfflineCategoryId(subGoodsInfo.getCatId()); //线下分类id
                    sonGoodsResponse.setOfflineCategoryName(subGoodsInfo.getCatName());//线下分类名称
                    sonGoodsResponse.setSupplyGoodsType(subGoodsInfo.getGoodsType());//供应商商品类型
                    // Children of a GZ combo are typed GM, and children of TZ or LT combos are
                    // typed TM.
                    if (GoodsTypeEnum.GOODS_GZ.getCode().equals(response.getGoodsType())) {
                        sonGoodsResponse.setGoodsType(GoodsTypeEnum.GOODS_GM.getCode());
                    } else {
                        sonGoodsResponse.setGoodsType(GoodsTypeEnum.GOODS_TM.getCode());
                    }
                    sonGoodsResponse.setMaxSaleQty(subGoodsInfo.getMaxSaleQty());    // int最大销售量
                    sonGoodsResponse.setMinSaleQty(subGoodsInfo.getMinSaleQty());    // int最小销售倍数
                    sonGoodsResponse.setIsPosShelves(subGoodsInfo.getIsPosShelves());// 是否上下架
                    sonGoodsResponse.setGoodsConfirmQuantity(subGoodsInfo.getGoodsConfirmQuantity());

                    // The child's three category levels come from its own category record: the
                    // grandparent as first level, the parent as second, and the record itself as
                    // third.
                    GoodsCategory category = goodsCategoryService.getGoodsCategory(subGoodsInfo.getCatId());
                    sonGoodsResponse.setFirstCategoryId(category.getGrandParentId());  //大类别id
                    sonGoodsResponse.setFirstCategoryName(category.getGrandParentName());//大类别名称
                    sonGoodsResponse.setSecondCategoryId(category.getParentId());   //中类别id
                    sonGoodsResponse.setSecondCategoryName(category.getParentName()); //中类别名称
                    sonGoodsResponse.setCategoryId(category.getCategoryId());   //小类别id
                    sonGoodsResponse.setCategoryName(category.getCategoryName()); //小类别名称
                    // An income subject already set on the child is kept; a null or -1 value falls
                    // back to the category's subject, converted to Long, or to null when the
                    // category has none.
                    if (sonGoodsResponse.getIncomeSubjectId() == null || sonGoodsResponse.getIncomeSubjectId() == -1L) {
                        sonGoodsResponse.setIncomeSubjectId(category.getIncomeSubjectId() == null ? null : Long.valueOf(category.getIncomeSubjectId()));
                        sonGoodsResponse.setIncomeSubjectName(category.getIncomeSubjectName());
                    }
                    sonGoodsResponse.setEnablePracticeGroup(subGoodsInfo.getEnablePracticeGroup()); //是否允许做法组
                    // The group total sums each child's conversion ratio rather than counting
                    // children; for example, children with ratios 1 and 2 give 3.
                    combineGroupGoodsCount = combineGroupGoodsCount.add(sonGoodsResponse.getConvertRatio());  //所选商品-换算比例

                    foodWeight = foodWeight.add(sonGoodsResponse.getFoodWeight());
                    eatNumber = eatNumber.add(sonGoodsResponse.getEatNumber());
                }
                combinationGoodsResponse.setCombineGroupGoodsTotalCount(combineGroupGoodsCount);
                combineGoodsTotalCount = combineGoodsTotalCount.add(combineGroupGoodsCount);
                // The required total adds each group's minChoice. For example, a FIXED group of 3
                // children with ratio 1 each, plus a group with minChoice 1 and children with
                // ratios 1 and 2, gives combineGoodsTotalCount 3 + 3 = 6 and
                // combineGoodsRequiredTotalCount 3 + 1 = 4.
                int combineGroupCount = combinationGoodsResponse.getMinChoice();
                combineGoodsRequiredTotalCount = combineGoodsRequiredTotalCount.add(BigDecimal.valueOf(combineGroupCount));
            }
            // The edited groups and all totals are set on the response only after every group has
            // been processed.
            response.setCombinationGoodsList(combinationGoodsResponses); // 套餐组
            response.setCombineGoodsTotalCount(combineGoodsTotalCount);   // 套餐总量
            response.setCombineGoodsRequiredTotalCount(combineGoodsRequiredTotalCount); // 套餐必点数量
            response.setFoodWeight(foodWeight);
            response.setEatNumber(eatNumber);
        }
    }

    /**
     * 单个查询
     *
     * @param skuId
     * @return
     * @throws SQLException
     */
    public GoodsItem getGoods(Long skuId) throws SQLException {
        // Read-through lookup: a cache miss queries the DAO for this one id, which also caches the
        // result. Returns null when the DAO finds nothing, and such misses are queried again on
        // the next call.
        GoodsItem goodsItem = CacheUtil.get(GoodsItem.class, String.valueOf(skuId));
        if (goodsItem == null) {
            List<GoodsItem> goodsItems = buildGoodsCache(Collections.singletonList(skuId));
            if (CollectionUtils.isNotEmpty(goodsItems)) {
                goodsItem = goodsItems.get(0);
            }
        }
        return goodsItem;
    }

    /**
     * 批量查询商品
     *
     * @param skuIds
     * @return
     * @throws SQLException
     */
    public Map<Long, GoodsItem> getGoodsList(Set<Long> skuIds) throws SQLException {
        // Result is keyed by SKU id; a null or empty set gives an empty map, and ids found in
        // neither the cache nor the DAO are simply absent.
        Map<Long, GoodsItem> result = new HashMap<>();
        if (CollectionUtils.isEmpty(skuIds)) {
            return result;
        }
        List<Long> needQuerySkuIds = new ArrayList<>();
        for (Long skuId : skuIds) {
            GoodsItem goodsItem = CacheUtil.get(GoodsItem.class, String.valueOf(skuId));
            if (goodsItem != null) {
                result.put(skuId, goodsItem);
            } else {
                // Null ids are never sent to the DAO; they still get one cache lookup under the
                // key "null".
                if (skuId != null) {
                    needQuerySkuIds.add(skuId);
                }
            }
        }
        if (!needQuerySkuIds.isEmpty()) {
            // All cache misses go to the DAO in one batch, and the results are keyed by the SKU id
            // the DAO returns.
            List<GoodsItem> goodsItems = buildGoodsCache(needQuerySkuIds);
            for (GoodsItem goodsItem : goodsItems) {
                result.put(goodsItem.getSkuId(), goodsItem);
            }
        }
        return result;
    }

    /**
     * 按skuId查询商品并写入缓存
     *
     * @return
     * @throws SQLException
     */
    public List<GoodsItem> buildGoodsCache(List<Long> skuIds) throws SQLException {
        // Queries only within the organization given by BizBaseUtil, then caches each returned
        // item under its SKU id; ids the DAO does not return are not cached.
        List<GoodsItem> goodsItems = goodsItemDao.getGoodsListBySkuId(BizBaseUtil.getOrgInfo().getOrgId(), skuIds);
        for (GoodsItem goodsItem : goodsItems) {
            CacheUtil.put(GoodsItem.class, String.valueOf(goodsItem.getSkuId()), goodsItem);
        }
        return goodsItems;
    }

    /**
     * 查询预留给临时套餐的商品
     *
     * @return
     */
    public GoodsItem getTempCombine() throws SQLException {
        // Direct DAO query with no caching.
        return goodsItemDao.getTempCombine();
    }

    /**
     * 查询自助餐商品列表
     * @return
     * @throws SQLException
     */
    public List<GetGoodsItemResponse> getGoodsBuffetList () throws SQLException {
        // Buffet SKUs are grouped by goods id into one entry per goods: within a group the SKUs
        // are sorted by skuSortIndex, the first SKU supplies the entry's fields, and all SKUs of
        // the group become its specs.
        List<GetGoodsItemResponse> goodsList = new ArrayList<>();
        List<GoodsItem> goodsBuffetList = goodsItemDao.getGoodsBuffetList();
        Map<Long, List<GoodsItem>> goodsBuffetMap = goodsBuffetList.stream().collect(Collectors.groupingBy(GoodsItem::getGoodsId));
        goodsBuffetMap.forEach((k,v) ->{
            v.sort(Comparator.comparing(GoodsItem :: getSkuSortIndex));
            GetGoodsItemResponse response = GoodsItemConvert.INSTANCE.entityToVo(v.get(0));
            response.setGoodsSpecs(GoodsItemConvert.INSTANCE.toGoodsSpecResponseList(v));
            goodsList.add(response);
        });
        //spu 排序
        goodsList.sort(Comparator.comparing(GetGoodsItemResponse::getSortIndex));
        // The entries need this sort because grouping into a map gives them no defined order.
        return goodsList;
    }

    /**
     * 自助餐商品下的sku列表
     * @return
     * @throws SQLException
     */
    public List<Long> getGoodsBuffetSkuList () throws SQLException {
        List<GoodsItem> goodsBuffetList = goodsItemDao.getGoodsBuffetList();
        // Same DAO query as getGoodsBuffetList, flattened to SKU ids in DAO order without grouping
        // or sorting.
        return goodsBuffetList.stream().map(GoodsItem :: getSkuId).collect(Collectors.toList());
    }

    /**
     * 根据skuCode查询商品信息
     * @param skuCode
     * @return
     * @throws SQLException
     */
    public GoodsItem getGoodsBySkuCode(String skuCode) throws SQLException {
        // Direct DAO lookup by SKU code with no caching.
        return goodsItemDao.getGoodsBySkuCode(skuCode);
    }
}
