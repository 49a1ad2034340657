/*
 * Applies sold-out data to goods responses that are listed one per SKU. getGetGoodsItemResponses
 * converts the entities straight to responses. soldOutUsableNumSetter then takes the maps from
 * wrapSoldOut and changes those same response objects in place, first the top-level items and then
 * the sub-goods of set-meal items. A SKU id counts as sold out exactly when it is a key of the
 * usable-number map.
 */
package com.cylatia.localserver.goods.service.goodslist;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.goods.convert.GoodsItemConvert;
import com.cylatia.localserver.goods.vo.CombineSonGoodsResponse;
import com.cylatia.localserver.goods.vo.GetCombinationGoodsResponse;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("DuplicatedCode")
public class SkuGoodsListService implements IGoodsListService {
    private static final Logger log = LoggerFactory.getLogger(SkuGoodsListService.class);
    @Override
    public List<GetGoodsItemResponse> getGetGoodsItemResponses(List<GoodsItem> listItem) {
        // Gives one response per entity, in input order, with no merging by goods id.
        return GoodsItemConvert.INSTANCE.entityToVoList(listItem);
    }

    @Override
    public void soldOutUsableNumSetter(List<GetGoodsItemResponse> goodsList) throws SQLException {
        GoodsListSoldOutDTO soldOutDTO = wrapSoldOut(goodsList);
        // A null result from wrapSoldOut means there is no sold-out data, so the list is left
        // untouched.
        if (Objects.isNull(soldOutDTO)) {
            return;
        }
        Map<Long, BigDecimal> usableNumMap = soldOutDTO.usableNumMap;
        Map<Long, Integer> isForceSoldOutMap = soldOutDTO.isForceSoldOutMap;
        //填充sku的估清信息
        for (GetGoodsItemResponse item : goodsList) {
            // The presence of the key is the sold-out signal; items whose SKU id is absent keep
            // their converted values.
            if (!usableNumMap.containsKey(item.getSkuId())) {
                continue;
            }
            item.setIsSoldOut(YesNoEnum.YES.getCode());
            item.setUsableNum(usableNumMap.getOrDefault(item.getSkuId(), BigDecimal.ZERO));
            // Force-sold-out falls back to NO when a SKU has usable-number data but no force flag.
            item.setIsForceSoldOut(isForceSoldOutMap.getOrDefault(item.getSkuId(), YesNoEnum.NO.getCode()));
        }
        //填充子商品的估清信息
        Map<Long, List<CombineSonGoodsResponse>> sonMap = new HashMap<>();
        for (GetGoodsItemResponse item : goodsList) {
            // Only set-meal items with a non-empty combination list contribute. Their groups'
            // sub-goods are flattened into one list keyed by the item's SKU id, so a repeated SKU
            // id keeps only the last such item's sub-goods.
            if (GoodsTypeEnum.isSetMeal(item.getGoodsType()) && CollectionUtils.isNotEmpty(item.getCombinationGoodsList())) {
                List<CombineSonGoodsResponse> combineSonGoodsResponses = new ArrayList<>();
                for (GetCombinationGoodsResponse goodsResponse : item.getCombinationGoodsList()) {
                    if (CollectionUtils.isNotEmpty(goodsResponse.getSonList())) {
                        combineSonGoodsResponses.addAll(goodsResponse.getSonList());
                    }
                }
                sonMap.put(item.getSkuId(), combineSonGoodsResponses);
            }
        }
        // With no set meal there are no sub-goods to update, so the method ends before logging.
        if (MapUtils.isEmpty(sonMap)) {
            return;
        }
        log.info("-- 获取菜品列表 - SKU - 沽清信息: usableNumMap={}", usableNumMap);
        for (Map.Entry<Long, List<CombineSonGoodsResponse>> entry : sonMap.entrySet()) {
            // 只保留有沽清信息的子商品
            List<CombineSonGoodsResponse> sonList = entry.getValue().stream()
                    .filter(o -> usableNumMap.containsKey(o.getSubSkuId()))
                    .collect(Collectors.toList());
            if (CollectionUtils.isEmpty(sonList)) {
                continue;
            }
            for (CombineSonGoodsResponse had : sonList) {
                had.setIsSoldOut((usableNumMap.containsKey(had.getSubSkuId()) ? YesNoEnum.YES : YesNoEnum.NO).getCode());
                had.setUsableNum(usableNumMap.getOrDefault(had.getSubSkuId(), BigDecimal.ZERO));
                had.setIsForceSoldOut(isForceSoldOutMap.getOrDefault(had.getSubSkuId(), YesNoEnum.NO.getCode()));
                //按换算比例计算可售数量
                had.setSoldOutCombineConvertRate(had.getUsableNum().divide(had.getConvertRatio(), 2, RoundingMode.FLOOR));
            }
        }
    }
}
