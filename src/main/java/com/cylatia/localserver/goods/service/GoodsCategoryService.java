/*
 * Builds the two-level category tree for goods lists and picks which categories to show from the
 * request. An order with a buffet limits the tree to the categories of the buffet's items.
 * Otherwise a table area's configured category codes apply, and with neither, all categories are
 * used. The chosen categories are grouped under their parents, filtered and sorted; the KDS
 * variant reshapes the same result.
 */
package com.cylatia.localserver.goods.service;

import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.manager.CategoryManager;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.GoodsCategoryDao;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.dao.bizdao.TableAreaDao;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.TableArea;
import com.cylatia.localserver.goods.convert.GoodsCategoryConvert;
import com.cylatia.localserver.goods.convert.GoodsMinCategoryConvert;
import com.cylatia.localserver.goods.request.GetGoodsCategoryRequest;
import com.cylatia.localserver.goods.request.KDSQueryCategoryRequest;
import com.cylatia.localserver.goods.vo.GetGoodsCategoryResponse;
import com.cylatia.localserver.goods.vo.GetMinCategoryResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoodsCategoryService {

    private static final Logger log = LoggerFactory.getLogger(GoodsCategoryService.class);
    GoodsCategoryDao goodsCategoryDao = GoodsCategoryDao.getInstance();
    TableAreaDao tableAreaDao = TableAreaDao.getInstance();
    /**
     * These beans are fetched from PosContext once, when this service is constructed, so they must
     * be registered by then.
     */
    GoodsBuffetService goodsBuffetService = PosContext.getBean(GoodsBuffetService.class);
    GoodsItemDao goodsItemDao = GoodsItemDao.getInstance();
    CategoryManager categoryManager = PosContext.getBean(CategoryManager.class);

    public List<GetGoodsCategoryResponse> getGoodsCategoryList(GetGoodsCategoryRequest getGoodsCategoryRequest) throws Exception {
        Set<Long> categoryIds;
        List<GoodsCategory> goodsCategoryList;
        // Sources are tried in order and the first non-empty id set wins; a null from the buffet
        // step and an empty set from the area step both fall through.
        categoryIds = getBuffetGoodsCategory(getGoodsCategoryRequest);
        if (CollectionUtils.isNotEmpty(categoryIds)) {
            goodsCategoryList = getCategoryList(categoryIds);
        } else {
            categoryIds = getAreaCategoryConfig(getGoodsCategoryRequest);
            if (CollectionUtils.isNotEmpty(categoryIds)) {
                goodsCategoryList = getCategoryList(categoryIds);
            } else {
                goodsCategoryList = categoryManager.getAll();
            }
        }
        if (CollectionUtils.isEmpty(goodsCategoryList)) {
            return Collections.emptyList();
        }
        List<GetGoodsCategoryResponse> result = new ArrayList<>();
        // Grouping by parent builds the two levels, e.g. B and C with parent A give one entry A →
        // [B, C]. Parents are fetched by id from CategoryManager, so they need not be in the
        // chosen set.
        Map<Long, List<GoodsCategory>> collect = goodsCategoryList.stream().collect(Collectors.groupingBy(GoodsCategory::getParentId));
        collect.forEach((parentId, children) -> {
            // Top-level categories, whose parent is 0, are never listed as children; they appear
            // only when fetched as the parent of another group.
            if (parentId == 0L)
                return ;
            // Keeps only children with category type 1 and active flag 1, changing the grouped
            // list in place.
            children.removeIf(category -> category.getCategoryType() != 1 || category.getIsActive() != 1);
            if (CollectionUtils.isEmpty(children))
                // 没有子类的父类不添加
                return ;
            children.sort(Comparator.comparing(GoodsCategory::getSortIndex));
            // A null response for the parent is logged, and the group is dropped along with its
            // children.
            GetGoodsCategoryResponse getGoodsCategoryResponse = GoodsCategoryConvert.INSTANCE.toGetGoodsCategoryResponse(getGoodsCategory(parentId));
            if (getGoodsCategoryResponse == null) {
                log.error("获取菜品分类{}父类失败", parentId);
                return ;
            }
            List<GetGoodsCategoryResponse> getGoodsCategoryResponses = GoodsCategoryConvert.INSTANCE.goodsCategoryToGetGoodsCategoryResponseList(children);
            getGoodsCategoryResponse.setChildrenList(getGoodsCategoryResponses);
            result.add(getGoodsCategoryResponse);
        });
        // Parents are sorted at the end because the order in which the map hands out groups is not
        // fixed.
        result.sort(Comparator.comparing(GetGoodsCategoryResponse::getSortIndex));
        return result;
    }


    /**
     * Both min-category lists go straight from the DAO, queried by the request's orgId, to the
     * converter, without the source selection above.
     */
    public List<GetMinCategoryResponse> getGoodsMinCategoryList(GetGoodsCategoryRequest getGoodsCategoryRequest) throws Exception {
        Long orgId = getGoodsCategoryRequest.getOrgId();
        List<GoodsCategory> goodsCategories = goodsCategoryDao.getGoodsMinCategoryList(orgId);
        return GoodsMinCategoryConvert.INSTANCE.entityToVoList(goodsCategories);
    }

    public List<GetMinCategoryResponse> getPosMinCategoryList(GetGoodsCategoryRequest getGoodsCategoryRequest) throws Exception {
        Long orgId = getGoodsCategoryRequest.getOrgId();
        List<GoodsCategory> goodsCategories = goodsCategoryDao.getPosMinCategoryList(orgId);
        return GoodsMinCategoryConvert.INSTANCE.entityToVoList(goodsCategories);
    }

    /**
     * 按id获取菜品类别
     */
    public GoodsCategory getGoodsCategory(Long catId) {
        return categoryManager.getGoodsCategory(catId);
    }

    public List<GoodsCategory> getCategoryList(Collection<Long> ids) {
        return categoryManager.getCategoryList(ids);
    }

    /**
     * Reuses getGoodsCategoryList, then moves each parent's children from childrenList to sons and
     * clears childrenList, so the KDS response carries them only under sons.
     */
    public List<GetGoodsCategoryResponse> getKdsGoodsCategoryList(KDSQueryCategoryRequest kdsQueryCategoryRequest) throws Exception {
        GetGoodsCategoryRequest request = LsBeanUtil.toBean(kdsQueryCategoryRequest, GetGoodsCategoryRequest.class);
        List<GetGoodsCategoryResponse> goodsCategoryList = getGoodsCategoryList(request);
        for (GetGoodsCategoryResponse getGoodsCategoryResponse : goodsCategoryList) {
            getGoodsCategoryResponse.setSons(getGoodsCategoryResponse.getChildrenList());
            getGoodsCategoryResponse.setChildrenList(null);
        }
        return goodsCategoryList;
    }

    /**
     * 获取自助餐类别id
     */
    private Set<Long> getBuffetGoodsCategory(GetGoodsCategoryRequest getGoodsCategoryRequest) throws Exception {
        // Null when the request has no buffet order; otherwise the category ids of the buffet's
        // sub-SKUs, which may be empty.
        Long buffetGoodsId = goodsBuffetService.getBuffetGoodsId(getGoodsCategoryRequest.getOrderNo(), getGoodsCategoryRequest.getFeatureType());
        if (buffetGoodsId == null) {
            return null;
        }
        List<Long> buffetSkuIdList = goodsBuffetService.getBuffetSkuIdList(buffetGoodsId);

        Set<Long> collect = new HashSet<>();

        for (Long buffetSkuId : buffetSkuIdList) {
            GoodsItem goodsItem = CacheUtil.get(GoodsItem.class, String.valueOf(buffetSkuId));
            // A sub-SKU missing from the GoodsItem cache is skipped rather than failing the
            // request.
            if (goodsItem == null) {
                continue;
            }
            collect.add(goodsItem.getCatId());
        }

        // Whenever a buffet goodsId was found, the categories of the goods items from
        // getGoodsBuffetList are added as well.
        collect.addAll(goodsItemDao.getGoodsBuffetList().stream().map(GoodsItem::getCatId).collect(Collectors.toList()));
        return collect;
    }


    /**
     * A non-zero areaId selects that area; failing that, a FAST_GOODS request uses the first area
     * with format 4. No area yields an empty set.
     */
    private Set<Long> getAreaCategoryConfig(GetGoodsCategoryRequest getGoodsCategoryRequest) throws Exception {
        Set<Long> collect = new HashSet<>();

        TableArea tableArea = null;
        if (getGoodsCategoryRequest.getAreaId() != null && getGoodsCategoryRequest.getAreaId() != 0) {
            tableArea =  tableAreaDao.getTableAreaInfo(getGoodsCategoryRequest.getAreaId());
        } else if (BizTypeEnum.FAST_GOODS.getCode().equals(getGoodsCategoryRequest.getBizType())) {
            List<TableArea> tableAreas = tableAreaDao.getTableAreaByAreaFormats(4);
            if (CollectionUtils.isNotEmpty(tableAreas)) {
                tableArea = tableAreas.get(0);
            }
        }

        if (tableArea == null) {
            return collect;
        }
        // The codes form a comma-separated id list, e.g. "12,15" gives {12, 15}. A token with
        // spaces or non-digits makes Long.parseLong throw, and the exception propagates out of the
        // request.
        String categoryCodeList = tableArea.getGoodsCategoryCodeList();
        if (StringUtils.isNotEmpty(categoryCodeList)) {
            for (String categoryId : categoryCodeList.split(",")) {
                collect.add(Long.parseLong(categoryId));
            }
        }
        return collect;
    }
}
