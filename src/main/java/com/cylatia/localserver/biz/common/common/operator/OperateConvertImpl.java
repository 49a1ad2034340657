/*
 * Implements the mappings that turn OperateRecordInfo lists into OperateRecordPO lists for saving
 * and OperateRecordPO lists into OperateRecordVO lists for display. Each list method walks its
 * input in order and hands each element to a protected per-item method. That method builds a fresh
 * target and copies only the properties that are non-null.
 */
package com.cylatia.localserver.biz.common.common.operator;

import com.cylatia.localserver.biz.common.bean.log.OperateRecordVO;
import com.cylatia.localserver.dao.po.OperateRecordPO;

import java.util.ArrayList;
import java.util.List;

public class OperateConvertImpl implements OperateConvert {

    @Override
    public List<OperateRecordPO> OperateInfo2PO(List<OperateRecordInfo> packets) {
        // A null list yields null, not an empty list; OperateRecordService turns that null into an
        // empty list.
        if ( packets == null ) {
            return null;
        }

        // Sized to the input, and the output keeps input order and length, so a null element
        // becomes a null entry.
        List<OperateRecordPO> list = new ArrayList<OperateRecordPO>( packets.size() );
        for ( OperateRecordInfo operateRecordInfo : packets ) {
            list.add( operateRecordInfoToOperateRecordPO(operateRecordInfo) );
        }

        return list;
    }

    @Override
    public List<OperateRecordVO> toOperateRecordListResponse(List<OperateRecordPO> packets) {
        // Null in gives null out, as in OperateInfo2PO.
        if ( packets == null ) {
            return null;
        }

        List<OperateRecordVO> list = new ArrayList<OperateRecordVO>( packets.size() );
        for ( OperateRecordPO operateRecordPO : packets ) {
            list.add( operateRecordPOToOperateRecordVO(operateRecordPO) );
        }

        return list;
    }

    /**
     * Returns null for a null item, so the list methods keep that position in the output.
     */
    protected OperateRecordPO operateRecordInfoToOperateRecordPO(OperateRecordInfo operateRecordInfo) {
        if ( operateRecordInfo == null ) {
            return null;
        }

        OperateRecordPO operateRecordPO = new OperateRecordPO();

        // Each property is set only when it is non-null, so the new PO keeps its own default for
        // any missing value. Properties that OperateRecordInfo lacks, such as createTime and
        // deviceName, are never set here.
        if ( operateRecordInfo.getGroupId() != null ) {
            operateRecordPO.setGroupId( operateRecordInfo.getGroupId() );
        }
        if ( operateRecordInfo.getOrgId() != null ) {
            operateRecordPO.setOrgId( operateRecordInfo.getOrgId() );
        }
        if ( operateRecordInfo.getType1() != null ) {
            operateRecordPO.setType1( operateRecordInfo.getType1() );
        }
        if ( operateRecordInfo.getType1Name() != null ) {
            operateRecordPO.setType1Name( operateRecordInfo.getType1Name() );
        }
        if ( operateRecordInfo.getType2() != null ) {
            operateRecordPO.setType2( operateRecordInfo.getType2() );
        }
        if ( operateRecordInfo.getType2Name() != null ) {
            operateRecordPO.setType2Name( operateRecordInfo.getType2Name() );
        }
        if ( operateRecordInfo.getKeyword() != null ) {
            operateRecordPO.setKeyword( operateRecordInfo.getKeyword() );
        }
        if ( operateRecordInfo.getContent() != null ) {
            operateRecordPO.setContent( operateRecordInfo.getContent() );
        }
        if ( operateRecordInfo.getPosVersion() != null ) {
            operateRecordPO.setPosVersion( operateRecordInfo.getPosVersion() );
        }
        if ( operateRecordInfo.getCreateBy() != null ) {
            operateRecordPO.setCreateBy( operateRecordInfo.getCreateBy() );
        }

        return operateRecordPO;
    }

    /**
     * Only five display fields are copied: createTime, createBy, type2Name, deviceName and
     * content. The ids, type1 data, keyword and posVersion are not carried into the view.
     */
    protected OperateRecordVO operateRecordPOToOperateRecordVO(OperateRecordPO operateRecordPO) {
        if ( operateRecordPO == null ) {
            return null;
        }

        OperateRecordVO operateRecordVO = new OperateRecordVO();

        if ( operateRecordPO.getCreateTime() != null ) {
            operateRecordVO.setCreateTime( operateRecordPO.getCreateTime() );
        }
        if ( operateRecordPO.getCreateBy() != null ) {
            operateRecordVO.setCreateBy( operateRecordPO.getCreateBy() );
        }
        if ( operateRecordPO.getType2Name() != null ) {
            operateRecordVO.setType2Name( operateRecordPO.getType2Name() );
        }
        if ( operateRecordPO.getDeviceName() != null ) {
            operateRecordVO.setDeviceName( operateRecordPO.getDeviceName() );
        }
        if ( operateRecordPO.getContent() != null ) {
            operateRecordVO.setContent( operateRecordPO.getContent() );
        }

        return operateRecordVO;
    }
}
