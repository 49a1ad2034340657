/*
 * Carries out the CashPledgeConvert mappings by hand. Each single-item method builds a fresh
 * response, copies every non-null source property to the setter of the same name, and then fills
 * the derived text fields. The list methods call the single-item methods in order, so a null
 * element becomes a null entry instead of being skipped. The text comes from the interface's
 * default methods and from IIntegerEnum lookups, so a change there changes these results.
 */
package com.cylatia.localserver.convert;

import com.cylatia.localserver.biz.common.enums.PledgeRecordTypeEnum;
import com.cylatia.localserver.common.enums.IIntegerEnum;
import com.cylatia.localserver.dao.po.CashPledge;
import com.cylatia.localserver.dao.po.CashPledgeRecord;
import com.cylatia.localserver.vo.CashPledgeListResponse;
import com.cylatia.localserver.vo.CashPledgeRecordResponse;

import java.util.ArrayList;
import java.util.List;

public class CashPledgeConvertImpl implements CashPledgeConvert {

    @Override
    public List<CashPledgeRecordResponse> toRecordResponseList(List<CashPledgeRecord> recordList) {
        // A null list maps to null, not to an empty list. An empty list gives an empty result.
        if ( recordList == null ) {
            return null;
        }

        // Sized to the source because each element, null or not, adds exactly one entry in the
        // same position.
        List<CashPledgeRecordResponse> list = new ArrayList<CashPledgeRecordResponse>( recordList.size() );
        for ( CashPledgeRecord cashPledgeRecord : recordList ) {
            list.add( toRecordResponse( cashPledgeRecord ) );
        }

        return list;
    }

    @Override
    public CashPledgeRecordResponse toRecordResponse(CashPledgeRecord record) {
        // A null record gives a null entry when this is called from the list method.
        if ( record == null ) {
            return null;
        }

        CashPledgeRecordResponse cashPledgeRecordResponse = new CashPledgeRecordResponse();

        // Each copy is skipped when the source value is null, so the response keeps whatever value
        // its constructor gave that field instead of being set to null.
        if ( record.getId() != null ) {
            cashPledgeRecordResponse.setId( record.getId() );
        }
        if ( record.getCashPledgeId() != null ) {
            cashPledgeRecordResponse.setCashPledgeId( record.getCashPledgeId() );
        }
        if ( record.getWorkDate() != null ) {
            cashPledgeRecordResponse.setWorkDate( record.getWorkDate() );
        }
        if ( record.getRecordType() != null ) {
            cashPledgeRecordResponse.setRecordType( record.getRecordType() );
        }
        if ( record.getPaySubjectName() != null ) {
            cashPledgeRecordResponse.setPaySubjectName( record.getPaySubjectName() );
        }
        if ( record.getBillNo() != null ) {
            cashPledgeRecordResponse.setBillNo( record.getBillNo() );
        }
        if ( record.getPayAmount() != null ) {
            cashPledgeRecordResponse.setPayAmount( record.getPayAmount() );
        }
        if ( record.getPayStatus() != null ) {
            cashPledgeRecordResponse.setPayStatus( record.getPayStatus() );
        }
        if ( record.getCreateBy() != null ) {
            cashPledgeRecordResponse.setCreateBy( record.getCreateBy() );
        }
        if ( record.getCreateTime() != null ) {
            cashPledgeRecordResponse.setCreateTime( record.getCreateTime() );
        }
        // Set even when recordType is null. The text is the PledgeRecordTypeEnum message for the
        // code, which is the lookup named by the recordType qualifier.
        cashPledgeRecordResponse.setRecordTypeStr( IIntegerEnum.getEnumMessage(PledgeRecordTypeEnum.class, record.getRecordType()) );
        // Calls the interface default. For example, a refund record with a payStatus code gets
        // that code's PayStatusEnum message, while a record of any other type gets an empty
        // string.
        cashPledgeRecordResponse.setPayStatusStr( toPayStatusStr( record ) );

        return cashPledgeRecordResponse;
    }

    @Override
    public List<CashPledgeListResponse.CashPledgeVo> toCashPledgeVoList(List<CashPledge> cashPledgeList) {
        // Same rules as the record list: null in, null out, and one entry per element in order.
        if ( cashPledgeList == null ) {
            return null;
        }

        List<CashPledgeListResponse.CashPledgeVo> list = new ArrayList<CashPledgeListResponse.CashPledgeVo>( cashPledgeList.size() );
        for ( CashPledge cashPledge : cashPledgeList ) {
            list.add( toCashPledgeVo( cashPledge ) );
        }

        return list;
    }

    @Override
    public CashPledgeListResponse.CashPledgeVo toCashPledgeVo(CashPledge cashPledge) {
        // A null pledge gives a null entry in the list result.
        if ( cashPledge == null ) {
            return null;
        }

        CashPledgeListResponse.CashPledgeVo cashPledgeVo = new CashPledgeListResponse.CashPledgeVo();

        if ( cashPledge.getCashPledgeId() != null ) {
            cashPledgeVo.setCashPledgeId( cashPledge.getCashPledgeId() );
        }
        if ( cashPledge.getAmount() != null ) {
            cashPledgeVo.setAmount( cashPledge.getAmount() );
        }
        if ( cashPledge.getPayAmount() != null ) {
            cashPledgeVo.setPayAmount( cashPledge.getPayAmount() );
        }
        if ( cashPledge.getClasses() != null ) {
            cashPledgeVo.setClasses( cashPledge.getClasses() );
        }
        // The status code is copied here and also turned into text below, so the view carries
        // both.
        if ( cashPledge.getStatus() != null ) {
            cashPledgeVo.setStatus( cashPledge.getStatus() );
        }
        if ( cashPledge.getType() != null ) {
            cashPledgeVo.setType( cashPledge.getType() );
        }
        if ( cashPledge.getWorkDate() != null ) {
            cashPledgeVo.setWorkDate( cashPledge.getWorkDate() );
        }
        if ( cashPledge.getUseBillNo() != null ) {
            cashPledgeVo.setUseBillNo( cashPledge.getUseBillNo() );
        }
        if ( cashPledge.getUsedAmount() != null ) {
            cashPledgeVo.setUsedAmount( cashPledge.getUsedAmount() );
        }
        if ( cashPledge.getRefundAmount() != null ) {
            cashPledgeVo.setRefundAmount( cashPledge.getRefundAmount() );
        }
        if ( cashPledge.getCarryoverAmount() != null ) {
            cashPledgeVo.setCarryoverAmount( cashPledge.getCarryoverAmount() );
        }
        if ( cashPledge.getPaySubjectGroupName() != null ) {
            cashPledgeVo.setPaySubjectGroupName( cashPledge.getPaySubjectGroupName() );
        }
        if ( cashPledge.getPaySubjectGroupCode() != null ) {
            cashPledgeVo.setPaySubjectGroupCode( cashPledge.getPaySubjectGroupCode() );
        }
        if ( cashPledge.getPaySubjectCode() != null ) {
            cashPledgeVo.setPaySubjectCode( cashPledge.getPaySubjectCode() );
        }
        if ( cashPledge.getPaySubjectName() != null ) {
            cashPledgeVo.setPaySubjectName( cashPledge.getPaySubjectName() );
        }
        if ( cashPledge.getName() != null ) {
            cashPledgeVo.setName( cashPledge.getName() );
        }
        if ( cashPledge.getPhoneNumber() != null ) {
            cashPledgeVo.setPhoneNumber( cashPledge.getPhoneNumber() );
        }
        if ( cashPledge.getCashierName() != null ) {
            cashPledgeVo.setCashierName( cashPledge.getCashierName() );
        }
        if ( cashPledge.getRemark() != null ) {
            cashPledgeVo.setRemark( cashPledge.getRemark() );
        }
        if ( cashPledge.getCreateBy() != null ) {
            cashPledgeVo.setCreateBy( cashPledge.getCreateBy() );
        }
        if ( cashPledge.getCreateTime() != null ) {
            cashPledgeVo.setCreateTime( cashPledge.getCreateTime() );
        }
        // Set last and without a null check. It holds the CashPledgeStatusEnum message for the
        // status code, even when status is null.
        cashPledgeVo.setStatusStr( toStatusStr( cashPledge ) );

        return cashPledgeVo;
    }
}
