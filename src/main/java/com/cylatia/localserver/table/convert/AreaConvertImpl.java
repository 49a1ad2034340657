/*
 * Turns TableArea records into GetAreaResponse objects, one at a time or as a list, by copying
 * fifteen same-named properties. The list method passes each element to the single-object method,
 * so both follow one null rule. A null source yields null, and a null property leaves the target's
 * constructed value untouched.
 */
package com.cylatia.localserver.table.convert;

import com.cylatia.localserver.dao.po.TableArea;
import com.cylatia.localserver.table.vo.GetAreaResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌位区域转换 bean 的实现类
 */
public class AreaConvertImpl implements AreaConvert {
    /**
     * Builds a fresh response and sets each property only when the source value is non-null. For
     * example, a TableArea with areaName set and areaNote null gives a response with areaName
     * filled and areaNote left at GetAreaResponse's constructor value.
     */
    @Override
    public GetAreaResponse entityToVo(TableArea tableArea) {
        if ( tableArea == null ) {
            return null;
        }

        GetAreaResponse getAreaResponse = new GetAreaResponse();

        if ( tableArea.getId() != null ) {
            getAreaResponse.setId( tableArea.getId() );
        }
        if ( tableArea.getAreaId() != null ) {
            getAreaResponse.setAreaId( tableArea.getAreaId() );
        }
        if ( tableArea.getGroupId() != null ) {
            getAreaResponse.setGroupId( tableArea.getGroupId() );
        }
        if ( tableArea.getOrgId() != null ) {
            getAreaResponse.setOrgId( tableArea.getOrgId() );
        }
        if ( tableArea.getAreaName() != null ) {
            getAreaResponse.setAreaName( tableArea.getAreaName() );
        }
        if ( tableArea.getAreaNote() != null ) {
            getAreaResponse.setAreaNote( tableArea.getAreaNote() );
        }
        if ( tableArea.getImagePath() != null ) {
            getAreaResponse.setImagePath( tableArea.getImagePath() );
        }
        if ( tableArea.getAreaSize() != null ) {
            getAreaResponse.setAreaSize( tableArea.getAreaSize() );
        }
        if ( tableArea.getPosNoticeType() != null ) {
            getAreaResponse.setPosNoticeType( tableArea.getPosNoticeType() );
        }
        if ( tableArea.getNoticeTime() != null ) {
            getAreaResponse.setNoticeTime( tableArea.getNoticeTime() );
        }
        // The list is handed to the setter exactly as the getter returns it; no element-level
        // conversion happens here.
        if ( tableArea.getGoodsCategoryCodeList() != null ) {
            getAreaResponse.setGoodsCategoryCodeList( tableArea.getGoodsCategoryCodeList() );
        }
        if ( tableArea.getIsActive() != null ) {
            getAreaResponse.setIsActive( tableArea.getIsActive() );
        }
        if ( tableArea.getSortIndex() != null ) {
            getAreaResponse.setSortIndex( tableArea.getSortIndex() );
        }
        if ( tableArea.getDeviceKey() != null ) {
            getAreaResponse.setDeviceKey( tableArea.getDeviceKey() );
        }
        if ( tableArea.getDefaultChannelKey() != null ) {
            getAreaResponse.setDefaultChannelKey( tableArea.getDefaultChannelKey() );
        }

        return getAreaResponse;
    }

    /**
     * Keeps size and order: a null list gives null, an empty list gives an empty list, and [a,
     * null, b] gives [resp(a), null, resp(b)] because entityToVo returns null for a null element.
     */
    @Override
    public List<GetAreaResponse> entityToVoList(List<TableArea> source) {
        if ( source == null ) {
            return null;
        }

        // Pre-sized to source.size(), so adding every element never grows the backing array.
        List<GetAreaResponse> list = new ArrayList<GetAreaResponse>( source.size() );
        for ( TableArea tableArea : source ) {
            list.add( entityToVo( tableArea ) );
        }

        return list;
    }

}
