/*
 * Implements CombinationGoodsConvert by copying each field of a CombinationGoodsDTO onto a new
 * GetCombinationGoodsResponse. The list methods loop over the input and call entityToVo for each
 * element, and the interface's parseJsonToList default produces the child list. Null inputs return
 * null at every level rather than empty objects.
 */
package com.cylatia.localserver.goods.convert;

import com.cylatia.localserver.dao.po.dto.CombinationGoodsDTO;
import com.cylatia.localserver.goods.vo.CombineSonGoodsResponse;
import com.cylatia.localserver.goods.vo.GetCombinationGoodsResponse;

import java.util.ArrayList;
import java.util.List;

public class CombinationGoodsConvertImpl implements CombinationGoodsConvert {
    @Override
    public GetCombinationGoodsResponse entityToVo(CombinationGoodsDTO dto) {
        // A null DTO maps to null, so the list methods can return lists with null elements.
        if ( dto == null ) {
            return null;
        }

        GetCombinationGoodsResponse getCombinationGoodsResponse = new GetCombinationGoodsResponse();

        // Each property is set only when it is non-null, so a null source value leaves the
        // response object's own default in place instead of overwriting it.
        if ( dto.getCombinationId() != null ) {
            getCombinationGoodsResponse.setCombinationId( dto.getCombinationId() );
        }
        if ( dto.getCombinationName() != null ) {
            getCombinationGoodsResponse.setCombinationName( dto.getCombinationName() );
        }
        if ( dto.getGoodsId() != null ) {
            getCombinationGoodsResponse.setGoodsId( dto.getGoodsId() );
        }
        if ( dto.getSkuId() != null ) {
            getCombinationGoodsResponse.setSkuId( dto.getSkuId() );
        }
        if ( dto.getComType() != null ) {
            getCombinationGoodsResponse.setComType( dto.getComType() );
        }
        if ( dto.getSortIndex() != null ) {
            getCombinationGoodsResponse.setSortIndex( dto.getSortIndex() );
        }
        if ( dto.getMinChoice() != null ) {
            getCombinationGoodsResponse.setMinChoice( dto.getMinChoice() );
        }
        if ( dto.getMaxChoice() != null ) {
            getCombinationGoodsResponse.setMaxChoice( dto.getMaxChoice() );
        }
        if ( dto.getIsRepeat() != null ) {
            getCombinationGoodsResponse.setIsRepeat( dto.getIsRepeat() );
        }
        if ( dto.getRemark() != null ) {
            getCombinationGoodsResponse.setRemark( dto.getRemark() );
        }
        // Child goods go through parseJsonToList, that is LsBeanUtil.copyToList, and are assigned
        // only if that call returns a non-null list.
        List<CombineSonGoodsResponse> list = parseJsonToList( dto.getSonList() );
        if ( list != null ) {
            getCombinationGoodsResponse.setSonList( list );
        }

        return getCombinationGoodsResponse;
    }

    @Override
    public List<GetCombinationGoodsResponse> entityToVoList(List<CombinationGoodsDTO> dtoList) {
        if ( dtoList == null ) {
            return null;
        }

        // The list is sized to the input and keeps its order, so input index i becomes output
        // index i; for example [a, null, b] gives [voA, null, voB].
        List<GetCombinationGoodsResponse> list = new ArrayList<GetCombinationGoodsResponse>( dtoList.size() );
        for ( CombinationGoodsDTO combinationGoodsDTO : dtoList ) {
            list.add( entityToVo( combinationGoodsDTO ) );
        }

        return list;
    }

    @Override
    public List<GetCombinationGoodsResponse> entityListToVoList(List<CombinationGoodsDTO> entityList) {
        if ( entityList == null ) {
            return null;
        }

        List<GetCombinationGoodsResponse> list = new ArrayList<GetCombinationGoodsResponse>( entityList.size() );
        for ( CombinationGoodsDTO combinationGoodsDTO : entityList ) {
            list.add( entityToVo( combinationGoodsDTO ) );
        }

        return list;
    }
}
