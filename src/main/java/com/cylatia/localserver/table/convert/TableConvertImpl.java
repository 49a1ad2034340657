/*
 * Converts TableInfo records into GetTableResponse objects and duplicates TableInfo records into
 * new instances, copying properties one at a time. entityToVoList hands each element to
 * entityToVo, so both follow the same rules, while copyProperties works on its own. Every method
 * returns null for a null input and skips null properties, leaving whatever value the freshly
 * constructed target holds. copyProperties carries a wider set than entityToVo: it adds
 * originalOrderNo, isDel, revision, isPreDel and the createBy, createTime, updateBy and updateTime
 * fields, which the response never receives.
 */
package com.cylatia.localserver.table.convert;

import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.table.vo.GetTableResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌位转换 bean 的实现类
 */
public class TableConvertImpl implements TableConvert {
    /**
     * Maps 48 properties into a new response and sets each one only when the source value is
     * non-null. For example, a TableInfo with tableStatus set and lockedBy null gives a response
     * whose tableStatus matches and whose lockedBy stays at GetTableResponse's constructor value.
     */
    @Override
    public GetTableResponse entityToVo(TableInfo tableInfo) {
        // Null in, null out; no empty response is built for a missing table.
        if ( tableInfo == null ) {
            return null;
        }

        // A new response on every call, so two calls on the same entity return two distinct
        // objects.
        GetTableResponse getTableResponse = new GetTableResponse();

        // Each guard stops a null source property from ever reaching a setter, so the target keeps
        // its constructed value for that property instead of being set to null.
        if ( tableInfo.getId() != null ) {
            getTableResponse.setId( tableInfo.getId() );
        }
        if ( tableInfo.getGroupId() != null ) {
            getTableResponse.setGroupId( tableInfo.getGroupId() );
        }
        if ( tableInfo.getOrgId() != null ) {
            getTableResponse.setOrgId( tableInfo.getOrgId() );
        }
        if ( tableInfo.getAreaId() != null ) {
            getTableResponse.setAreaId( tableInfo.getAreaId() );
        }
        if ( tableInfo.getAreaName() != null ) {
            getTableResponse.setAreaName( tableInfo.getAreaName() );
        }
        if ( tableInfo.getFloorName() != null ) {
            getTableResponse.setFloorName( tableInfo.getFloorName() );
        }
        if ( tableInfo.getFloorCode() != null ) {
            getTableResponse.setFloorCode( tableInfo.getFloorCode() );
        }
        if ( tableInfo.getTableId() != null ) {
            getTableResponse.setTableId( tableInfo.getTableId() );
        }
        if ( tableInfo.getTableCode() != null ) {
            getTableResponse.setTableCode( tableInfo.getTableCode() );
        }
        if ( tableInfo.getTableName() != null ) {
            getTableResponse.setTableName( tableInfo.getTableName() );
        }
        // Flags such as isTemporaryTable are compared to null, so they are object values; a null
        // flag is skipped, not turned into false or zero.
        if ( tableInfo.getIsTemporaryTable() != null ) {
            getTableResponse.setIsTemporaryTable( tableInfo.getIsTemporaryTable() );
        }
        if ( tableInfo.getChildTableIndex() != null ) {
            getTableResponse.setChildTableIndex( tableInfo.getChildTableIndex() );
        }
        if ( tableInfo.getChildTableCreatetime() != null ) {
            getTableResponse.setChildTableCreatetime( tableInfo.getChildTableCreatetime() );
        }
        if ( tableInfo.getParentTableId() != null ) {
            getTableResponse.setParentTableId( tableInfo.getParentTableId() );
        }
        if ( tableInfo.getSortIndex() != null ) {
            getTableResponse.setSortIndex( tableInfo.getSortIndex() );
        }
        if ( tableInfo.getIsRoom() != null ) {
            getTableResponse.setIsRoom( tableInfo.getIsRoom() );
        }
        if ( tableInfo.getPerson() != null ) {
            getTableResponse.setPerson( tableInfo.getPerson() );
        }
        // Money-like values such as minConsumption, serviceFee and later orderTotalAmount and
        // deposit pass through unchanged, with no rounding, scaling or currency handling here.
        if ( tableInfo.getMinConsumption() != null ) {
            getTableResponse.setMinConsumption( tableInfo.getMinConsumption() );
        }
        if ( tableInfo.getServiceFeeType() != null ) {
            getTableResponse.setServiceFeeType( tableInfo.getServiceFeeType() );
        }
        if ( tableInfo.getServiceFee() != null ) {
            getTableResponse.setServiceFee( tableInfo.getServiceFee() );
        }
        if ( tableInfo.getTableStatus() != null ) {
            getTableResponse.setTableStatus( tableInfo.getTableStatus() );
        }
        if ( tableInfo.getLockedBy() != null ) {
            getTableResponse.setLockedBy( tableInfo.getLockedBy() );
        }
        if ( tableInfo.getOtherFlag() != null ) {
            getTableResponse.setOtherFlag( tableInfo.getOtherFlag() );
        }
        // minPerson and maxPerson are copied independently. Nothing here keeps minPerson at or
        // below maxPerson, so a source holding 8 and 4 yields a response holding 8 and 4.
        if ( tableInfo.getMinPerson() != null ) {
            getTableResponse.setMinPerson( tableInfo.getMinPerson() );
        }
        if ( tableInfo.getMaxPerson() != null ) {
            getTableResponse.setMaxPerson( tableInfo.getMaxPerson() );
        }
        if ( tableInfo.getIsReceiveReserve() != null ) {
            getTableResponse.setIsReceiveReserve( tableInfo.getIsReceiveReserve() );
        }
        if ( tableInfo.getBookOrderNo() != null ) {
            getTableResponse.setBookOrderNo( tableInfo.getBookOrderNo() );
        }
        if ( tableInfo.getUnionTableGroupName() != null ) {
            getTableResponse.setUnionTableGroupName( tableInfo.getUnionTableGroupName() );
        }
        if ( tableInfo.getUnionTableIndex() != null ) {
            getTableResponse.setUnionTableIndex( tableInfo.getUnionTableIndex() );
        }
        if ( tableInfo.getUnionHostTableId() != null ) {
            getTableResponse.setUnionHostTableId( tableInfo.getUnionHostTableId() );
        }
        if ( tableInfo.getIsHostTable() != null ) {
            getTableResponse.setIsHostTable( tableInfo.getIsHostTable() );
        }
        if ( tableInfo.getCurrRecordId() != null ) {
            getTableResponse.setCurrRecordId( tableInfo.getCurrRecordId() );
        }
        if ( tableInfo.getPrinterKey() != null ) {
            getTableResponse.setPrinterKey( tableInfo.getPrinterKey() );
        }
        if ( tableInfo.getIsSelfOrder() != null ) {
            getTableResponse.setIsSelfOrder( tableInfo.getIsSelfOrder() );
        }
        // userInfo is handed to the setter exactly as the getter returns it; no nested mapping is
        // applied to it.
        if ( tableInfo.getUserInfo() != null ) {
            getTableResponse.setUserInfo( tableInfo.getUserInfo() );
        }
        if ( tableInfo.getOrderCreatetime() != null ) {
            getTableResponse.setOrderCreatetime( tableInfo.getOrderCreatetime() );
        }
        if ( tableInfo.getCurrPerson() != null ) {
            getTableResponse.setCurrPerson( tableInfo.getCurrPerson() );
        }
        if ( tableInfo.getOrderTotalAmount() != null ) {
            getTableResponse.setOrderTotalAmount( tableInfo.getOrderTotalAmount() );
        }
        if ( tableInfo.getOpenClientType() != null ) {
            getTableResponse.setOpenClientType( tableInfo.getOpenClientType() );
        }
        if ( tableInfo.getOrderKey() != null ) {
            getTableResponse.setOrderKey( tableInfo.getOrderKey() );
        }
        if ( tableInfo.getIsActive() != null ) {
            getTableResponse.setIsActive( tableInfo.getIsActive() );
        }
        if ( tableInfo.getIsReceiveReserveOnline() != null ) {
            getTableResponse.setIsReceiveReserveOnline( tableInfo.getIsReceiveReserveOnline() );
        }
        if ( tableInfo.getTableAccountId() != null ) {
            getTableResponse.setTableAccountId( tableInfo.getTableAccountId() );
        }
        if ( tableInfo.getTableAccountName() != null ) {
            getTableResponse.setTableAccountName( tableInfo.getTableAccountName() );
        }
        if ( tableInfo.getTableType() != null ) {
            getTableResponse.setTableType( tableInfo.getTableType() );
        }
        // isReal is mapped just before the deposit pair, and no property after deposit is sent to
        // the response.
        if ( tableInfo.getIsReal() != null ) {
            getTableResponse.setIsReal( tableInfo.getIsReal() );
        }
        if ( tableInfo.getDepositType() != null ) {
            getTableResponse.setDepositType( tableInfo.getDepositType() );
        }
        if ( tableInfo.getDeposit() != null ) {
            getTableResponse.setDeposit( tableInfo.getDeposit() );
        }

        // Properties that only copyProperties reads, such as originalOrderNo, isDel, revision and
        // the create and update fields, are absent from this method and never reach the response.
        return getTableResponse;
    }

    /**
     * Passes each element to entityToVo, keeping size and order. For example, [t1, null] gives
     * [resp(t1), null], and a null list returns null rather than an empty list.
     */
    @Override
    public List<GetTableResponse> entityToVoList(List<TableInfo> source) {
        if ( source == null ) {
            return null;
        }

        // Pre-sized to source.size(), so filling it never forces the backing array to grow.
        List<GetTableResponse> list = new ArrayList<GetTableResponse>( source.size() );
        for ( TableInfo tableInfo : source ) {
            list.add( entityToVo( tableInfo ) );
        }

        return list;
    }

    /**
     * Builds a new TableInfo and copies 56 properties: every one that entityToVo reads plus eight
     * more, each only when non-null. A null in the source therefore leaves the new instance's
     * constructed value in place, so the copy can differ from the source wherever TableInfo's
     * constructor sets non-null values.
     */
    @Override
    public TableInfo copyProperties(TableInfo tableInfo) {
        // A null argument gives null, not a blank TableInfo.
        if ( tableInfo == null ) {
            return null;
        }

        // A distinct TableInfo is returned even when every source property is null, in which case
        // it holds only its constructed values.
        TableInfo tableInfo1 = new TableInfo();

        // id is copied along with everything else, so the result carries the same id as the
        // source.
        if ( tableInfo.getId() != null ) {
            tableInfo1.setId( tableInfo.getId() );
        }
        if ( tableInfo.getGroupId() != null ) {
            tableInfo1.setGroupId( tableInfo.getGroupId() );
        }
        if ( tableInfo.getOrgId() != null ) {
            tableInfo1.setOrgId( tableInfo.getOrgId() );
        }
        if ( tableInfo.getAreaId() != null ) {
            tableInfo1.setAreaId( tableInfo.getAreaId() );
        }
        if ( tableInfo.getAreaName() != null ) {
            tableInfo1.setAreaName( tableInfo.getAreaName() );
        }
        if ( tableInfo.getFloorName() != null ) {
            tableInfo1.setFloorName( tableInfo.getFloorName() );
        }
        if ( tableInfo.getFloorCode() != null ) {
            tableInfo1.setFloorCode( tableInfo.getFloorCode() );
        }
        if ( tableInfo.getTableId() != null ) {
            tableInfo1.setTableId( tableInfo.getTableId() );
        }
        if ( tableInfo.getTableCode() != null ) {
            tableInfo1.setTableCode( tableInfo.getTableCode() );
        }
        if ( tableInfo.getTableName() != null ) {
            tableInfo1.setTableName( tableInfo.getTableName() );
        }
        if ( tableInfo.getIsTemporaryTable() != null ) {
            tableInfo1.setIsTemporaryTable( tableInfo.getIsTemporaryTable() );
        }
        if ( tableInfo.getChildTableIndex() != null ) {
            tableInfo1.setChildTableIndex( tableInfo.getChildTableIndex() );
        }
        if ( tableInfo.getChildTableCreatetime() != null ) {
            tableInfo1.setChildTableCreatetime( tableInfo.getChildTableCreatetime() );
        }
        if ( tableInfo.getParentTableId() != null ) {
            tableInfo1.setParentTableId( tableInfo.getParentTableId() );
        }
        if ( tableInfo.getSortIndex() != null ) {
            tableInfo1.setSortIndex( tableInfo.getSortIndex() );
        }
        if ( tableInfo.getIsRoom() != null ) {
            tableInfo1.setIsRoom( tableInfo.getIsRoom() );
        }
        if ( tableInfo.getPerson() != null ) {
            tableInfo1.setPerson( tableInfo.getPerson() );
        }
        if ( tableInfo.getMinConsumption() != null ) {
            tableInfo1.setMinConsumption( tableInfo.getMinConsumption() );
        }
        if ( tableInfo.getServiceFeeType() != null ) {
            tableInfo1.setServiceFeeType( tableInfo.getServiceFeeType() );
        }
        if ( tableInfo.getServiceFee() != null ) {
            tableInfo1.setServiceFee( tableInfo.getServiceFee() );
        }
        if ( tableInfo.getTableStatus() != null ) {
            tableInfo1.setTableStatus( tableInfo.getTableStatus() );
        }
        if ( tableInfo.getLockedBy() != null ) {
            tableInfo1.setLockedBy( tableInfo.getLockedBy() );
        }
        if ( tableInfo.getOtherFlag() != null ) {
            tableInfo1.setOtherFlag( tableInfo.getOtherFlag() );
        }
        if ( tableInfo.getMinPerson() != null ) {
            tableInfo1.setMinPerson( tableInfo.getMinPerson() );
        }
        if ( tableInfo.getMaxPerson() != null ) {
            tableInfo1.setMaxPerson( tableInfo.getMaxPerson() );
        }
        if ( tableInfo.getIsReceiveReserve() != null ) {
            tableInfo1.setIsReceiveReserve( tableInfo.getIsReceiveReserve() );
        }
        if ( tableInfo.getBookOrderNo() != null ) {
            tableInfo1.setBookOrderNo( tableInfo.getBookOrderNo() );
        }
        if ( tableInfo.getUnionTableGroupName() != null ) {
            tableInfo1.setUnionTableGroupName( tableInfo.getUnionTableGroupName() );
        }
        if ( tableInfo.getUnionTableIndex() != null ) {
            tableInfo1.setUnionTableIndex( tableInfo.getUnionTableIndex() );
        }
        if ( tableInfo.getUnionHostTableId() != null ) {
            tableInfo1.setUnionHostTableId( tableInfo.getUnionHostTableId() );
        }
        if ( tableInfo.getIsHostTable() != null ) {
            tableInfo1.setIsHostTable( tableInfo.getIsHostTable() );
        }
        // originalOrderNo has no counterpart in entityToVo; it survives a copy but never a
        // conversion to GetTableResponse.
        if ( tableInfo.getOriginalOrderNo() != null ) {
            tableInfo1.setOriginalOrderNo( tableInfo.getOriginalOrderNo() );
        }
        if ( tableInfo.getCurrRecordId() != null ) {
            tableInfo1.setCurrRecordId( tableInfo.getCurrRecordId() );
        }
        if ( tableInfo.getPrinterKey() != null ) {
            tableInfo1.setPrinterKey( tableInfo.getPrinterKey() );
        }
        if ( tableInfo.getIsSelfOrder() != null ) {
            tableInfo1.setIsSelfOrder( tableInfo.getIsSelfOrder() );
        }
        if ( tableInfo.getUserInfo() != null ) {
            tableInfo1.setUserInfo( tableInfo.getUserInfo() );
        }
        if ( tableInfo.getOrderCreatetime() != null ) {
            tableInfo1.setOrderCreatetime( tableInfo.getOrderCreatetime() );
        }
        // openClientType comes before currPerson here, the reverse of entityToVo's order. Each
        // step reads only the argument, never the copy being built, so this order does not change
        // which values are read.
        if ( tableInfo.getOpenClientType() != null ) {
            tableInfo1.setOpenClientType( tableInfo.getOpenClientType() );
        }
        if ( tableInfo.getCurrPerson() != null ) {
            tableInfo1.setCurrPerson( tableInfo.getCurrPerson() );
        }
        if ( tableInfo.getOrderTotalAmount() != null ) {
            tableInfo1.setOrderTotalAmount( tableInfo.getOrderTotalAmount() );
        }
        if ( tableInfo.getOrderKey() != null ) {
            tableInfo1.setOrderKey( tableInfo.getOrderKey() );
        }
        if ( tableInfo.getIsActive() != null ) {
            tableInfo1.setIsActive( tableInfo.getIsActive() );
        }
        if ( tableInfo.getIsReceiveReserveOnline() != null ) {
            tableInfo1.setIsReceiveReserveOnline( tableInfo.getIsReceiveReserveOnline() );
        }
        if ( tableInfo.getTableAccountId() != null ) {
            tableInfo1.setTableAccountId( tableInfo.getTableAccountId() );
        }
        if ( tableInfo.getTableAccountName() != null ) {
            tableInfo1.setTableAccountName( tableInfo.getTableAccountName() );
        }
        if ( tableInfo.getTableType() != null ) {
            tableInfo1.setTableType( tableInfo.getTableType() );
        }
        if ( tableInfo.getDepositType() != null ) {
            tableInfo1.setDepositType( tableInfo.getDepositType() );
        }
        if ( tableInfo.getDeposit() != null ) {
            tableInfo1.setDeposit( tableInfo.getDeposit() );
        }
        // isReal follows the deposit pair here rather than preceding it as in entityToVo; only the
        // source is read, so this placement has no effect on what is read.
        if ( tableInfo.getIsReal() != null ) {
            tableInfo1.setIsReal( tableInfo.getIsReal() );
        }
        // From here on the copy receives isDel, revision and isPreDel, none of which entityToVo
        // reads.
        if ( tableInfo.getIsDel() != null ) {
            tableInfo1.setIsDel( tableInfo.getIsDel() );
        }
        if ( tableInfo.getRevision() != null ) {
            tableInfo1.setRevision( tableInfo.getRevision() );
        }
        if ( tableInfo.getIsPreDel() != null ) {
            tableInfo1.setIsPreDel( tableInfo.getIsPreDel() );
        }
        // The copy holds the source's createBy, createTime, updateBy and updateTime values
        // unchanged; nothing in this method stamps new ones.
        if ( tableInfo.getCreateBy() != null ) {
            tableInfo1.setCreateBy( tableInfo.getCreateBy() );
        }
        if ( tableInfo.getCreateTime() != null ) {
            tableInfo1.setCreateTime( tableInfo.getCreateTime() );
        }
        if ( tableInfo.getUpdateBy() != null ) {
            tableInfo1.setUpdateBy( tableInfo.getUpdateBy() );
        }
        if ( tableInfo.getUpdateTime() != null ) {
            tableInfo1.setUpdateTime( tableInfo.getUpdateTime() );
        }

        // The returned instance has no tie back to the argument through this method; any link
        // between the two comes only from the property values themselves.
        return tableInfo1;
    }
}
