/*
 * Reduces a GoodsCategory to the six fields of GetMinCategoryResponse: the ids for record, group
 * and org, plus the category id, code and name. Each field is copied only when non-null, and the
 * list method applies the single mapping element by element.
 */
package com.cylatia.localserver.goods.convert;

import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.goods.vo.GetMinCategoryResponse;

import java.util.ArrayList;
import java.util.List;

public class GoodsMinCategoryConvertImpl implements GoodsMinCategoryConvert {
    /**
     * A null category gives null. Parent and grandparent data are not carried over, unlike
     * setCategory in the goods item converter.
     */
    @Override
    public GetMinCategoryResponse entityToVo(GoodsCategory goodsCategory) {
        if (goodsCategory == null) {
            return null;
        }

        GetMinCategoryResponse getMinCategoryResponse = new GetMinCategoryResponse();

        if (goodsCategory.getId() != null) {
            getMinCategoryResponse.setId(goodsCategory.getId());
        }
        if (goodsCategory.getGroupId() != null) {
            getMinCategoryResponse.setGroupId(goodsCategory.getGroupId());
        }
        if (goodsCategory.getOrgId() != null) {
            getMinCategoryResponse.setOrgId(goodsCategory.getOrgId());
        }
        if (goodsCategory.getCategoryId() != null) {
            getMinCategoryResponse.setCategoryId(goodsCategory.getCategoryId());
        }
        if (goodsCategory.getCategoryCode() != null) {
            getMinCategoryResponse.setCategoryCode(goodsCategory.getCategoryCode());
        }
        if (goodsCategory.getCategoryName() != null) {
            getMinCategoryResponse.setCategoryName(goodsCategory.getCategoryName());
        }

        return getMinCategoryResponse;
    }

    /**
     * A null list gives null, an empty list gives an empty one, and a null element gives a null
     * entry at the same position.
     */
    @Override
    public List<GetMinCategoryResponse> entityToVoList(List<GoodsCategory> goodsCategory) {
        if (goodsCategory == null) {
            return null;
        }

        List<GetMinCategoryResponse> list = new ArrayList<GetMinCategoryResponse>(goodsCategory.size());
        for (GoodsCategory goodsCategory1 : goodsCategory) {
            list.add(entityToVo(goodsCategory1));
        }

        return list;
    }
}
