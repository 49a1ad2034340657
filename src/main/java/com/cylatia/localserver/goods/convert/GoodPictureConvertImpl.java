/*
 * Implements GoodPictureConvert by copying nine picture fields, from id through picUrl, onto a new
 * GetGoodsPictureResponse. The list form reuses entityToVo for each element.
 */
package com.cylatia.localserver.goods.convert;

import com.cylatia.localserver.dao.po.GoodsPicture;
import com.cylatia.localserver.goods.vo.GetGoodsPictureResponse;

import java.util.ArrayList;
import java.util.List;

public class GoodPictureConvertImpl implements GoodPictureConvert {
    @Override
    public GetGoodsPictureResponse entityToVo(GoodsPicture picture) {
        // Null in, null out; no empty response object is created.
        if ( picture == null ) {
            return null;
        }

        GetGoodsPictureResponse getGoodsPictureResponse = new GetGoodsPictureResponse();

        // Fields are copied by name with no conversion. Null source values are skipped, so the
        // target keeps its own default.
        if ( picture.getId() != null ) {
            getGoodsPictureResponse.setId( picture.getId() );
        }
        if ( picture.getGroupId() != null ) {
            getGoodsPictureResponse.setGroupId( picture.getGroupId() );
        }
        if ( picture.getOrgId() != null ) {
            getGoodsPictureResponse.setOrgId( picture.getOrgId() );
        }
        if ( picture.getGoodsId() != null ) {
            getGoodsPictureResponse.setGoodsId( picture.getGoodsId() );
        }
        if ( picture.getIsMaster() != null ) {
            getGoodsPictureResponse.setIsMaster( picture.getIsMaster() );
        }
        if ( picture.getPicGroup() != null ) {
            getGoodsPictureResponse.setPicGroup( picture.getPicGroup() );
        }
        if ( picture.getPicType() != null ) {
            getGoodsPictureResponse.setPicType( picture.getPicType() );
        }
        if ( picture.getSortIndex() != null ) {
            getGoodsPictureResponse.setSortIndex( picture.getSortIndex() );
        }
        if ( picture.getPicUrl() != null ) {
            getGoodsPictureResponse.setPicUrl( picture.getPicUrl() );
        }

        return getGoodsPictureResponse;
    }

    @Override
    public List<GetGoodsPictureResponse> entityToVoList(List<GoodsPicture> pictureList) {
        // A null list returns null rather than an empty list, so callers must check for null.
        if ( pictureList == null ) {
            return null;
        }

        // The presized output matches the input order one to one, and null pictures become null
        // entries through entityToVo.
        List<GetGoodsPictureResponse> list = new ArrayList<GetGoodsPictureResponse>( pictureList.size() );
        for ( GoodsPicture goodsPicture : pictureList ) {
            list.add( entityToVo( goodsPicture ) );
        }

        return list;
    }
}
