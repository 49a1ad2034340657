/*
 * Implements GoodsCategoryConvert. The list method builds a presized list and converts each
 * GoodsCategory through toGetGoodsCategoryResponse, which copies every non-null field onto a new
 * response. Category type and level are each written to two response properties, so the response
 * carries both a short and a full name for them. Nulls propagate: a null list or a null category
 * yields null, and a null list element yields a null entry.
 */
package com.cylatia.localserver.goods.convert;

import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.goods.vo.GetGoodsCategoryResponse;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryConvertImpl implements GoodsCategoryConvert {
    @Override
    public List<GetGoodsCategoryResponse> goodsCategoryToGetGoodsCategoryResponseList(List<GoodsCategory> goodsCategoryList) {
        // A null list returns null rather than an empty list, and an empty list returns an empty
        // list.
        if ( goodsCategoryList == null ) {
            return null;
        }

        List<GetGoodsCategoryResponse> list = new ArrayList<GetGoodsCategoryResponse>( goodsCategoryList.size() );
        for ( GoodsCategory goodsCategory : goodsCategoryList ) {
            // Element order is preserved one to one with the input.
            list.add( toGetGoodsCategoryResponse( goodsCategory ) );
        }

        return list;
    }

    @Override
    public GetGoodsCategoryResponse toGetGoodsCategoryResponse(GoodsCategory goodsCategory) {
        // A null category maps to null, and that null is what the list method stores for null
        // elements.
        if ( goodsCategory == null ) {
            return null;
        }

        GetGoodsCategoryResponse getGoodsCategoryResponse = new GetGoodsCategoryResponse();

        // categoryType is also copied to the response's type property. Together with the later
        // copy, a category of type 2 ends with both type and categoryType set to 2.
        if ( goodsCategory.getCategoryType() != null ) {
            getGoodsCategoryResponse.setType( goodsCategory.getCategoryType() );
        }
        // categoryLevel likewise fills treeLevel as well as categoryLevel, so a level-3 category
        // gives treeLevel 3 and categoryLevel 3.
        if ( goodsCategory.getCategoryLevel() != null ) {
            getGoodsCategoryResponse.setTreeLevel( goodsCategory.getCategoryLevel() );
        }
        // The remaining properties are copied by matching name, each behind a null check, so a
        // null source value leaves the response default in place.
        if ( goodsCategory.getId() != null ) {
            getGoodsCategoryResponse.setId( goodsCategory.getId() );
        }
        if ( goodsCategory.getOrgId() != null ) {
            getGoodsCategoryResponse.setOrgId( goodsCategory.getOrgId() );
        }
        if ( goodsCategory.getGroupId() != null ) {
            getGoodsCategoryResponse.setGroupId( goodsCategory.getGroupId() );
        }
        if ( goodsCategory.getBrandId() != null ) {
            getGoodsCategoryResponse.setBrandId( goodsCategory.getBrandId() );
        }
        if ( goodsCategory.getBookId() != null ) {
            getGoodsCategoryResponse.setBookId( goodsCategory.getBookId() );
        }
        if ( goodsCategory.getCategoryId() != null ) {
            getGoodsCategoryResponse.setCategoryId( goodsCategory.getCategoryId() );
        }
        if ( goodsCategory.getCategoryCode() != null ) {
            getGoodsCategoryResponse.setCategoryCode( goodsCategory.getCategoryCode() );
        }
        if ( goodsCategory.getCategoryName() != null ) {
            getGoodsCategoryResponse.setCategoryName( goodsCategory.getCategoryName() );
        }
        if ( goodsCategory.getCategorySource() != null ) {
            getGoodsCategoryResponse.setCategorySource( goodsCategory.getCategorySource() );
        }
        if ( goodsCategory.getCategoryMnemonicCode() != null ) {
            getGoodsCategoryResponse.setCategoryMnemonicCode( goodsCategory.getCategoryMnemonicCode() );
        }
        // Second write of the category type, this time to the property of the same name; removing
        // either copy would leave one of the two response fields unset.
        if ( goodsCategory.getCategoryType() != null ) {
            getGoodsCategoryResponse.setCategoryType( goodsCategory.getCategoryType() );
        }
        if ( goodsCategory.getCategoryLevel() != null ) {
            getGoodsCategoryResponse.setCategoryLevel( goodsCategory.getCategoryLevel() );
        }
        if ( goodsCategory.getCategoryPictureUrl() != null ) {
            getGoodsCategoryResponse.setCategoryPictureUrl( goodsCategory.getCategoryPictureUrl() );
        }
        // Parent and grandparent id, code and name are copied as stored on the category; nothing
        // here looks them up or checks that they agree.
        if ( goodsCategory.getParentId() != null ) {
            getGoodsCategoryResponse.setParentId( goodsCategory.getParentId() );
        }
        if ( goodsCategory.getParentCode() != null ) {
            getGoodsCategoryResponse.setParentCode( goodsCategory.getParentCode() );
        }
        if ( goodsCategory.getParentName() != null ) {
            getGoodsCategoryResponse.setParentName( goodsCategory.getParentName() );
        }
        if ( goodsCategory.getGrandParentId() != null ) {
            getGoodsCategoryResponse.setGrandParentId( goodsCategory.getGrandParentId() );
        }
        if ( goodsCategory.getGrandParentCode() != null ) {
            getGoodsCategoryResponse.setGrandParentCode( goodsCategory.getGrandParentCode() );
        }
        if ( goodsCategory.getGrandParentName() != null ) {
            getGoodsCategoryResponse.setGrandParentName( goodsCategory.getGrandParentName() );
        }
        if ( goodsCategory.getIncomeSubjectId() != null ) {
            getGoodsCategoryResponse.setIncomeSubjectId( goodsCategory.getIncomeSubjectId() );
        }
        if ( goodsCategory.getIncomeSubjectName() != null ) {
            getGoodsCategoryResponse.setIncomeSubjectName( goodsCategory.getIncomeSubjectName() );
        }
        if ( goodsCategory.getSortIndex() != null ) {
            getGoodsCategoryResponse.setSortIndex( goodsCategory.getSortIndex() );
        }
        if ( goodsCategory.getIsActive() != null ) {
            getGoodsCategoryResponse.setIsActive( goodsCategory.getIsActive() );
        }
        if ( goodsCategory.getRemark() != null ) {
            getGoodsCategoryResponse.setRemark( goodsCategory.getRemark() );
        }
        // Deletion and active flags are copied unchanged, so deleted or inactive categories still
        // map to full responses, and any filtering has to happen before this call.
        if ( goodsCategory.getIsDel() != null ) {
            getGoodsCategoryResponse.setIsDel( goodsCategory.getIsDel() );
        }
        // Audit fields, meaning creator, updater and their times, are copied last; the order of
        // the setters has no effect on the result.
        if ( goodsCategory.getUpdateBy() != null ) {
            getGoodsCategoryResponse.setUpdateBy( goodsCategory.getUpdateBy() );
        }
        if ( goodsCategory.getUpdateTime() != null ) {
            getGoodsCategoryResponse.setUpdateTime( goodsCategory.getUpdateTime() );
        }
        if ( goodsCategory.getCreateBy() != null ) {
            getGoodsCategoryResponse.setCreateBy( goodsCategory.getCreateBy() );
        }
        if ( goodsCategory.getCreateTime() != null ) {
            getGoodsCategoryResponse.setCreateTime( goodsCategory.getCreateTime() );
        }

        return getGoodsCategoryResponse;
    }
}
