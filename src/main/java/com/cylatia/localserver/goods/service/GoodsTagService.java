/*
 * Serves goods tags from a cache keyed by the goods id as a string, which buildTagCache fills from
 * all DAO rows grouped by goods id. getGoodsTagList turns one goods item's cached tags into
 * responses. It loads each tagged SKU as an item response with category, sale-time availability
 * from the inherited default method, and buffet price. It then links each SKU back to its tag
 * details, and can also fill sold-out usable numbers. getTagListByGoodsId does the same cache
 * lookup for many goods ids and returns only the ids that have tags.
 */
package com.cylatia.localserver.goods.service;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.GoodsTagDao;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.GoodsTag;
import com.cylatia.localserver.goods.convert.GoodsItemConvert;
import com.cylatia.localserver.goods.convert.GoodsTagConvert;
import com.cylatia.localserver.goods.request.GoodsTagRequest;
import com.cylatia.localserver.goods.service.goodslist.SkuGoodsListService;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;
import com.cylatia.localserver.goods.vo.GoodsTagResponse;
import com.cylatia.localserver.goods.vo.TagDetail;

import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class GoodsTagService implements ISettingSaleTimeAvailableStatus {

    GoodsTagDao goodsTagDao = GoodsTagDao.getInstance();

    GoodsItemService goodsItemService = PosContext.getBean(GoodsItemService.class);
    GoodsCategoryService goodsCategoryService = PosContext.getBean(GoodsCategoryService.class);
    SkuGoodsListService skuGoodsListService = PosContext.getBean(SkuGoodsListService.class);
    GoodsBuffetService goodsBuffetService = PosContext.getBean(GoodsBuffetService.class);

    public List<GoodsTagResponse> getGoodsTagList(GoodsTagRequest r) throws Exception {
        List<GoodsTag> list = CacheUtil.getList(GoodsTag.class, String.valueOf(r.getGoodsId()));
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }
        // Taken once, so every SKU's availability in this call is judged at the same instant.
        LocalDateTime now = LocalDateTime.now();
        List<GoodsTagResponse> goodsTagResponses = GoodsTagConvert.INSTANCE.entityToVoList(list);
        List<GetGoodsItemResponse> skuList = new ArrayList<>();
        for (GoodsTagResponse goodsTagResponse : goodsTagResponses) {
            // Swapping null for an empty list lets the linking loop below iterate every response
            // without a null check.
            if (goodsTagResponse.getGoodsTagList() == null) {
                goodsTagResponse.setGoodsTagList(Collections.emptyList());
                continue;
            }
            for (TagDetail detail : goodsTagResponse.getGoodsTagList()) {
                GoodsItem item = goodsItemService.getGoods(detail.getTagSkuId());
                if (item == null) {
                    // One tag pointing at an SKU that cannot be loaded fails the whole request
                    // with code 0101010803, and that SKU id is put into the message.
                    throw new BusinessException("0101010803", MessagesProperties.getMessage("0101010803", new Object[]{String.valueOf(detail.getTagSkuId())}));
                }
                GoodsCategory category = goodsCategoryService.getGoodsCategory(item.getCatId());
                GetGoodsItemResponse temp = GoodsItemConvert.INSTANCE.entityToVo(item);
                temp.setGoodsType(GoodsTypeEnum.GOODS_PC.getCode());
                temp.setIsSaleTimeAvailable(getSaleTimeAvailableStatus(item.getGoodsSaleTimeRuler(), now));
                temp.setOfflineCategoryId(item.getCatId());
                temp.setOfflineCategoryName(item.getCatName());
                temp.setSupplyGoodsType(item.getGoodsType());
                GoodsItemConvert.INSTANCE.setCategory(temp, category);
                skuList.add(temp);

            }
        }
        // Runs on the collected SKU responses before they are indexed, so whatever it sets on them
        // is what the tag details receive.
        goodsBuffetService.setBuffetGoodsPrice(goodsBuffetService.getBuffetGoodsId(r.getOrderNo(), r.getFeatureType()), skuList);
        //skuMap
        Map<Long, GetGoodsItemResponse> skuMap =
                skuList.stream().collect(Collectors.toMap(GetGoodsItemResponse::getSkuId, a -> a, (k1, k2) -> k2, HashMap::new));
        for (GoodsTagResponse goodsTagResponse : goodsTagResponses) {
            for (TagDetail tagDetail : goodsTagResponse.getGoodsTagList()) {
                GetGoodsItemResponse sku = skuMap.get(tagDetail.getTagSkuId());
                if (sku != null) {
                    tagDetail.setSalePrice(sku.getSalesPrice());
                    tagDetail.setSkuInfo(sku);
                }
            }
        }
        // Sold-out data is only filled when the request asks to show sold-out goods.
        if (YesNoEnum.YES.getCode().equals(r.getIsShowSoldOut())) {
            List<GetGoodsItemResponse> skuInfoList = new ArrayList<>();
            for (GoodsTagResponse goodsTagResponse : goodsTagResponses) {
                if (goodsTagResponse.getGoodsTagList() != null) {
                    for (TagDetail tagDetail : goodsTagResponse.getGoodsTagList()) {
                        skuInfoList.add(tagDetail.getSkuInfo());
                    }
                }
            }
            // The list holds the same objects referenced by the tag details, so fields set on them
            // are visible in the returned responses.
            skuGoodsListService.soldOutUsableNumSetter(skuInfoList);
        }
        return goodsTagResponses;
    }

    /**
     * Ids with no cached list or an empty one are left out, so callers must treat a missing key as
     * no tags; duplicate ids just put the same list again.
     */
    public Map<Long, List<GoodsTag>> getTagListByGoodsId(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return Collections.emptyMap();
        }
        Map<Long, List<GoodsTag>> map = new HashMap<>(ids.size());
        for (Long id : ids) {
            List<GoodsTag> list = CacheUtil.getList(GoodsTag.class, String.valueOf(id));
            if (CollectionUtils.isNotEmpty(list)) {
                map.put(id, list);
            }
        }
        return map;
    }

    public void buildTagCache() throws SQLException {
        // A SQLException from the query propagates and leaves the cache untouched.
        Map<Long, List<GoodsTag>> map = goodsTagDao.queryForAll()
                .stream()
                .collect(Collectors.groupingBy(GoodsTag::getGoodsId));
        // Each group replaces the cache entry for its goods id; entries for goods ids absent from
        // this query are not touched.
        map.forEach((k, v) -> CacheUtil.putList(GoodsTag.class, String.valueOf(k), v));
    }
}
