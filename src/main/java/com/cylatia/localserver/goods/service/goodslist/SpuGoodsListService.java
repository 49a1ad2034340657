/*
 * Builds one goods response per goods id from SKU rows and applies sold-out data to it.
 * getGetGoodsItemResponses groups the rows by goods id and converts one representative row per
 * group. It attaches the full row list as specs for groups with several rows, raises two flags
 * when any row has them, and sorts by sortIndex. soldOutUsableNumSetter then marks sold-out state
 * on the item itself when it has no specs, otherwise on each spec, and finally on every sub-goods
 * entry of its combination groups.
 */
package com.cylatia.localserver.goods.service.goodslist;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.goods.convert.GoodsItemConvert;
import com.cylatia.localserver.goods.vo.CombineSonGoodsResponse;
import com.cylatia.localserver.goods.vo.GetCombinationGoodsResponse;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;
import com.cylatia.localserver.goods.vo.GoodsSpecResponse;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("DuplicatedCode")
public class SpuGoodsListService implements IGoodsListService {
    private static final Logger log = LoggerFactory.getLogger(SpuGoodsListService.class);

    @Override
    public List<GetGoodsItemResponse> getGetGoodsItemResponses(List<GoodsItem> listItem) {
        //去重，只获取一条数据（同一个goodsId，保留一条数据）
        Map<Long, List<GoodsItem>> map = listItem.stream()
                .collect(Collectors.groupingBy(GoodsItem::getGoodsId));
        // The first row of each group stands for the goods. For a goods id with rows A, B and C,
        // A's fields fill the response and all three rows become specs. Group order comes from a
        // hash map, so the sort at the end fixes the list order.
        List<GoodsItem> list = map.values().stream()
                .map(e -> e.get(0))
                .collect(Collectors.toList());

        List<GetGoodsItemResponse> responseList = GoodsItemConvert.INSTANCE.entityToVoList(list);
        // 多规格菜品的规格处理
        responseList.stream()
                .filter(getGoodsItemResponse -> map.get(getGoodsItemResponse.getGoodsId()).size() > 1)
                .forEach(getGoodsItemResponse -> {
                    List<GoodsItem> goodsItemList = map.get(getGoodsItemResponse.getGoodsId());
                    getGoodsItemResponse.setGoodsSpecs(GoodsItemConvert.INSTANCE.toGoodsSpecResponseList(goodsItemList));
                });

        // Each flag is only ever raised. If any row has practice group enabled, or any GOODS_LT
        // row has automatic combination pricing enabled, the response takes YES; otherwise it
        // keeps the representative row's value.
        responseList.forEach(response -> {
            List<GoodsItem> goodsItems = map.get(response.getGoodsId());
            if (CollectionUtils.isEmpty(goodsItems)) {
                return;
            }
            //任一规格开启实践组则整个商品开启
            goodsItems.stream()
                    .filter(r -> Objects.equals(YesNoEnum.YES.getCode(), r.getEnablePracticeGroup()))
                    .findAny()
                    .ifPresent(r -> response.setEnablePracticeGroup(r.getEnablePracticeGroup()));
            //组合套餐价格自动计算字段处理
            goodsItems.stream()
                    .filter(r -> Objects.equals(GoodsTypeEnum.GOODS_LT.getCode(), r.getGoodsType()) &&
                            Objects.equals(r.getEnableCombinationPriceAutoCalculation(), YesNoEnum.YES.getCode()))
                    .findAny()
                    .ifPresent(r -> response.setEnableCombinationPriceAutoCalculation(r.getEnableCombinationPriceAutoCalculation()));
        });

        // Sorts ascending by sortIndex; a null sortIndex makes the comparator throw.
        responseList.sort(Comparator.comparing(GetGoodsItemResponse::getSortIndex));
        return responseList;
    }

    @Override
    public void soldOutUsableNumSetter(List<GetGoodsItemResponse> goodsList) throws SQLException {
        GoodsListSoldOutDTO soldOutDTO = wrapSoldOut(goodsList);
        if (Objects.isNull(soldOutDTO)) {
            return;
        }
        for (GetGoodsItemResponse item : goodsList) {
            // Items with specs are marked per spec only, so their item-level fields stay as
            // converted.
            if (CollectionUtils.isEmpty(item.getGoodsSpecs())) {
                if (soldOutDTO.usableNumMap.containsKey(item.getSkuId())) {
                    item.setIsSoldOut(YesNoEnum.YES.getCode());
                    item.setUsableNum(soldOutDTO.usableNumMap.getOrDefault(item.getSkuId(), BigDecimal.ZERO));
                    item.setIsForceSoldOut(soldOutDTO.isForceSoldOutMap.getOrDefault(item.getSkuId(), YesNoEnum.NO.getCode()));
                }
            } else {
                //多规格的处理
                for (GoodsSpecResponse specs : item.getGoodsSpecs()) {
                    if (!soldOutDTO.usableNumMap.containsKey(specs.getSkuId())) {
                        continue;
                    }
                    specs.setIsSoldOut(YesNoEnum.YES.getCode());
                    specs.setUsableNum(soldOutDTO.usableNumMap.getOrDefault(specs.getSkuId(), BigDecimal.ZERO));
                    specs.setIsForceSoldOut(soldOutDTO.isForceSoldOutMap.getOrDefault(specs.getSkuId(), YesNoEnum.NO.getCode()));
                }
            }
            //子商品的估清处理
            if (CollectionUtils.isEmpty(item.getCombinationGoodsList())) {
                continue;
            }
            //填充子商品的估清信息
            for (GetCombinationGoodsResponse response : item.getCombinationGoodsList()) {
                // Each group's sonList is iterated without an emptiness check, so it must be
                // non-null.
                for (CombineSonGoodsResponse son : response.getSonList()) {
                    if (!soldOutDTO.usableNumMap.containsKey(son.getSubSkuId())) {
                        continue;
                    }
                    son.setIsSoldOut(YesNoEnum.YES.getCode());
                    son.setUsableNum(soldOutDTO.usableNumMap.getOrDefault(son.getSubSkuId(), BigDecimal.ZERO));
                    son.setIsForceSoldOut(soldOutDTO.isForceSoldOutMap.getOrDefault(son.getSubSkuId(), YesNoEnum.NO.getCode()));
                }
            }
        }
    }
}
