/*
 * Keeps buffet item data in the cache and applies it to goods responses. buildBuffetCache reads
 * every buffet detail row and writes three caches: all sub-SKU ids per buffet goodsId, the free
 * sub-SKU ids per goodsId, and detail rows per buffet key. The getters only read those caches and
 * return an empty list when an id list is absent, so they find nothing until buildBuffetCache has
 * run. setBuffetGoodsPrice uses the caches to zero or override prices on response items in place,
 * and getBuffetGoodsId finds the buffet goodsId of an order.
 */
package com.cylatia.localserver.goods.service;

import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.dao.bizdao.BuffetDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.po.BuffetDetail;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.goods.enums.GoodsListFeatureTypeEnum;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;
import com.cylatia.localserver.goods.vo.GoodsSpecResponse;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class GoodsBuffetService {

    private final BuffetDetailDao buffetDetailDao = BuffetDetailDao.getInstance();
    private final OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    private final OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();

    /**
     * Reads the ids cached under "buffetFreeGoods" for this goodsId; the unchecked cast relies on
     * buildBuffetCache storing List<Long> values there.
     */
    public List<Long> getBuffetFreeSkuIdList(Long goodsId) {
        Object cacheValue = CacheUtil.get("buffetFreeGoods", String.valueOf(goodsId));
        if (cacheValue == null) {
            return Collections.emptyList();
        }
        return (List<Long>) cacheValue;
    }

    /**
     * Same lookup for every sub-SKU of the buffet, free or not, under "buffetGoods".
     */
    public List<Long> getBuffetSkuIdList(Long goodsId) {
        Object cacheValue = CacheUtil.get("buffetGoods", String.valueOf(goodsId));
        if (cacheValue == null) {
            return Collections.emptyList();
        }
        return (List<Long>) cacheValue;
    }

    /**
     * Details are read under goodsId_skuId, e.g. goods 5 with sku 12 gives "5_12". This has to
     * match the key buildBuffetKey produces when the cache is built, or every lookup misses.
     */
    public List<BuffetDetail> getBuffetDetail(Long goodsId, Long skuId) {
        String key = String.valueOf(goodsId);
        String field = String.valueOf(skuId);
        return CacheUtil.getList(BuffetDetail.class, key + "_" + field);
    }

    /**
     * Mutates the given responses for buffet goods buffetId; a null buffetId leaves them
     * untouched. A free sub-SKU first gets price zero. A detail with limit type 3 and sub-SKU
     * price type 2 then replaces the price with its actual price, so that override wins over the
     * zero. For an item with specs each spec is priced this way, though the item itself is still
     * zeroed when free.
     */
    public void setBuffetGoodsPrice(Long buffetId, List<GetGoodsItemResponse> goodsItemResponseList) {
        if (buffetId == null) {
            return;
        }
        List<Long> buffetFreeSkuIdList = getBuffetFreeSkuIdList(buffetId);
        for (GetGoodsItemResponse goodsItemResponse : goodsItemResponseList) {
            // 免费
            if (buffetFreeSkuIdList.contains(goodsItemResponse.getSkuId())) {
                goodsItemResponse.setSalesPrice(BigDecimal.ZERO);
            }

            // 规格
            if (CollectionUtils.isNotEmpty(goodsItemResponse.getGoodsSpecs())) {
                for (GoodsSpecResponse goodsSpecResponse : goodsItemResponse.getGoodsSpecs()) {
                    if (buffetFreeSkuIdList.contains(goodsSpecResponse.getSkuId())) {
                        goodsSpecResponse.setSalesPrice(BigDecimal.ZERO);
                    }
                    // The detail list is attached even when it is empty or null, so callers see
                    // the lookup result unchanged.
                    List<BuffetDetail> buffetDetails = getBuffetDetail(buffetId, goodsSpecResponse.getSkuId());
                    // 如果存在自定义价格，更新价格
                    if (CollectionUtils.isNotEmpty(buffetDetails)) {
                        buffetDetails.stream()
                                .filter(item -> item.getLimitType().intValue() == 3)
                                .filter(item -> item.getSubSkuPriceType().intValue() == 2)
                                .findFirst().ifPresent(item -> goodsSpecResponse.setSalesPrice(item.getSubSkuActualPrice()));
                    }
                    goodsSpecResponse.setBuffetDetailList(buffetDetails);
                }
            } else {
                // Without specs, the same lookup and override apply to the item's own skuId.
                List<BuffetDetail> buffetDetails = getBuffetDetail(buffetId, goodsItemResponse.getSkuId());
                // 如果存在自定义价格，更新价格
                if (CollectionUtils.isNotEmpty(buffetDetails)) {
                    buffetDetails.stream()
                            .filter(item -> item.getLimitType().intValue() == 3)
                            .filter(item -> item.getSubSkuPriceType().intValue() == 2)
                            .findFirst().ifPresent(item -> goodsItemResponse.setSalesPrice(item.getSubSkuActualPrice()));
                }
                goodsItemResponse.setBuffetDetailList(buffetDetails);
            }
        }
    }

    /**
     * Groups the rows in one pass. Limit types 0, 1 and 2 mark a sub-SKU as free, and every row
     * adds its sub-SKU to the goods' full list and to its detail bucket. A sub-SKU is listed twice
     * when two rows share goods and sub-SKU. Only keys present in this load are written; nothing
     * is cleared.
     */
    public void buildBuffetCache() throws SQLException {
        List<BuffetDetail> buffetDetails = buffetDetailDao.getBuffetDetailList();
        Map<String, List<BuffetDetail>> detailMap = new HashMap<>();
        Map<Long, List<Long>> goodsSkuMap = new HashMap<>();
        Map<Long, List<Long>> goodsFreeSkuMap = new HashMap<>();
        for (BuffetDetail buffetDetail : buffetDetails) {
            if (buffetDetail.getLimitType().intValue() == 0
                    || buffetDetail.getLimitType().intValue() == 1
                    || buffetDetail.getLimitType().intValue() == 2
            ) {
                List<Long> freeSkuIdList = goodsFreeSkuMap.computeIfAbsent(buffetDetail.getGoodsId(), k -> new ArrayList<>());
                freeSkuIdList.add(buffetDetail.getSubSkuId());
            }

            List<Long> skuIdList = goodsSkuMap.computeIfAbsent(buffetDetail.getGoodsId(), k -> new ArrayList<>());
            skuIdList.add(buffetDetail.getSubSkuId());

            List<BuffetDetail> details = detailMap.computeIfAbsent(buffetDetail.buildBuffetKey(), k -> new ArrayList<>());
            details.add(buffetDetail);
        }
        detailMap.forEach((k,v) -> CacheUtil.putList(BuffetDetail.class, k, v));
        goodsSkuMap.forEach((k,v) -> CacheUtil.put("buffetGoods", String.valueOf(k), v));
        goodsFreeSkuMap.forEach((k,v) -> CacheUtil.put("buffetFreeGoods", String.valueOf(k), v));
    }

    /**
     * 从订单中获取自助餐商品id
     */
    public Long getBuffetGoodsId(String orderNo, Integer featureType) throws Exception {
        // Null means "no buffet": the order number is blank, the feature type isn't BUFFET, or the
        // order has no buffet detail.
        if (StringUtils.isBlank(orderNo) || !GoodsListFeatureTypeEnum.BUFFET.getCode().equals(featureType)) {
            return null;
        }
        // The order's buffet detail row supplies the goodsId that keys the buffet caches.
        OrderDetail buffetOrderDetail = orderDetailDao.getBuffetDetailList(orderNo);
        if (buffetOrderDetail == null) {
            return null;
        }
        return buffetOrderDetail.getGoodsId();
    }
}
