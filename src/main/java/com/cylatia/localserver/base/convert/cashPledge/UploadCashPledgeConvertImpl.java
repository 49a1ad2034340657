/*
 * Copies values between the cash-pledge persistence objects and the upload DTOs, in both
 * directions, for a single pledge header and for lists of its records. Each public method returns
 * null for a null argument and otherwise builds a fresh target, setting a property only when the
 * source getter returns non-null. The two list methods loop over the input and hand each element
 * to a protected per-record helper, so list handling and field copying stay separate. The
 * interface's INSTANCE field gets this class through MapStruct's Mappers.getMapper, which loads
 * the class named after the interface with an Impl suffix, so this name and package must stay as
 * they are.
 */
package com.cylatia.localserver.base.convert.cashPledge;

import com.cylatia.localserver.base.request.cashPledge.UploadCashPledgeDto;
import com.cylatia.localserver.base.request.cashPledge.UploadCashPledgeRecordDto;
import com.cylatia.localserver.dao.po.CashPledge;
import com.cylatia.localserver.dao.po.CashPledgeRecord;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 现金领用 转换类
 */

public class UploadCashPledgeConvertImpl implements UploadCashPledgeConvert {

    /**
     * 将 CashPledge  转为 UploadCashPledgeDto
     * @param pojo CashPledge
     * @return UploadCashPledgeDto
     */
    @Override
    public UploadCashPledgeDto toDto(CashPledge pojo) {
        // A null header maps to null rather than to an empty DTO, so callers that pass an unloaded
        // entity must check the result before using it.
        if(pojo == null) {
            return null;
        }

        // The DTO is always new, so nothing from an earlier conversion leaks in and the caller
        // owns the returned object outright.
        UploadCashPledgeDto uploadCashPledgeDto = new UploadCashPledgeDto();

        // Every property below follows the same guard: the setter runs only for a non-null source
        // value, so the DTO keeps whatever its constructor gives that property instead of being
        // overwritten with null.
        if(pojo.getCashPledgeId() != null) {
            uploadCashPledgeDto.setCashPledgeId(pojo.getCashPledgeId());
        }
        if(pojo.getGroupId() != null) {
            uploadCashPledgeDto.setGroupId(pojo.getGroupId());
        }
        if(pojo.getGroupName() != null) {
            uploadCashPledgeDto.setGroupName(pojo.getGroupName());
        }
        if(pojo.getOrgId() != null) {
            uploadCashPledgeDto.setOrgId(pojo.getOrgId());
        }
        if(pojo.getOrgName() != null) {
            uploadCashPledgeDto.setOrgName(pojo.getOrgName());
        }
        // The money properties (amount, payAmount, usedAmount, refundAmount, carryoverAmount) are
        // assigned as they stand; no totals are recomputed or checked against each other here.
        if(pojo.getAmount() != null) {
            uploadCashPledgeDto.setAmount(pojo.getAmount());
        }
        if(pojo.getPayAmount() != null) {
            uploadCashPledgeDto.setPayAmount(pojo.getPayAmount());
        }
        if(pojo.getClasses() != null) {
            uploadCashPledgeDto.setClasses(pojo.getClasses());
        }
        if(pojo.getStatus() != null) {
            uploadCashPledgeDto.setStatus(pojo.getStatus());
        }
        if(pojo.getType() != null) {
            uploadCashPledgeDto.setType(pojo.getType());
        }
        // workDate and modifyWorkDate are separate properties and each is copied on its own, so
        // setting one never fills in the other.
        if(pojo.getWorkDate() != null) {
            uploadCashPledgeDto.setWorkDate(pojo.getWorkDate());
        }
        if(pojo.getUseBillNo() != null) {
            uploadCashPledgeDto.setUseBillNo(pojo.getUseBillNo());
        }
        if(pojo.getUsedAmount() != null) {
            uploadCashPledgeDto.setUsedAmount(pojo.getUsedAmount());
        }
        if(pojo.getRefundAmount() != null) {
            uploadCashPledgeDto.setRefundAmount(pojo.getRefundAmount());
        }
        if(pojo.getCarryoverAmount() != null) {
            uploadCashPledgeDto.setCarryoverAmount(pojo.getCarryoverAmount());
        }
        if(pojo.getRefundClasses() != null) {
            uploadCashPledgeDto.setRefundClasses(pojo.getRefundClasses());
        }
        // modifyWorkDate is mapped under the same name on both sides, which keeps this direction a
        // mirror of toCashPledge.
        if(pojo.getModifyWorkDate() != null) {
            uploadCashPledgeDto.setModifyWorkDate(pojo.getModifyWorkDate());
        }
        // The four pay-subject properties (group name, group code, code, name) are copied one by
        // one with no lookup, so a code and its name can disagree if the source already disagrees.
        if(pojo.getPaySubjectGroupName() != null) {
            uploadCashPledgeDto.setPaySubjectGroupName(pojo.getPaySubjectGroupName());
        }
        if(pojo.getPaySubjectGroupCode() != null) {
            uploadCashPledgeDto.setPaySubjectGroupCode(pojo.getPaySubjectGroupCode());
        }
        if(pojo.getPaySubjectCode() != null) {
            uploadCashPledgeDto.setPaySubjectCode(pojo.getPaySubjectCode());
        }
        if(pojo.getPaySubjectName() != null) {
            uploadCashPledgeDto.setPaySubjectName(pojo.getPaySubjectName());
        }
        // The depositor's name and phone number pass through unchanged; no formatting or
        // validation is done here.
        if(pojo.getName() != null) {
            uploadCashPledgeDto.setName(pojo.getName());
        }
        if(pojo.getPhoneNumber() != null) {
            uploadCashPledgeDto.setPhoneNumber(pojo.getPhoneNumber());
        }
        if(pojo.getPayBusinessNo() != null) {
            uploadCashPledgeDto.setPayBusinessNo(pojo.getPayBusinessNo());
        }
        if(pojo.getTransSn() != null) {
            uploadCashPledgeDto.setTransSn(pojo.getTransSn());
        }
        if(pojo.getTradeNo() != null) {
            uploadCashPledgeDto.setTradeNo(pojo.getTradeNo());
        }
        // The cashier fields are copied with the payment identifiers above. A missing cashierId
        // leaves the DTO's value untouched rather than cleared.
        if(pojo.getCashierId() != null) {
            uploadCashPledgeDto.setCashierId(pojo.getCashierId());
        }
        if(pojo.getCashierName() != null) {
            uploadCashPledgeDto.setCashierName(pojo.getCashierName());
        }
        if(pojo.getRemark() != null) {
            uploadCashPledgeDto.setRemark(pojo.getRemark());
        }
        // isDel is copied like any other property, so logically deleted headers still convert; any
        // filtering on it has to happen before this call.
        if(pojo.getIsDel() != null) {
            uploadCashPledgeDto.setIsDel(pojo.getIsDel());
        }
        // The four audit properties are carried over, so the DTO reports the entity's own create
        // and update stamps rather than the time of conversion.
        if(pojo.getCreateBy() != null) {
            uploadCashPledgeDto.setCreateBy(pojo.getCreateBy());
        }
        if(pojo.getCreateTime() != null) {
            uploadCashPledgeDto.setCreateTime(pojo.getCreateTime());
        }
        if(pojo.getUpdateBy() != null) {
            uploadCashPledgeDto.setUpdateBy(pojo.getUpdateBy());
        }
        if(pojo.getUpdateTime() != null) {
            uploadCashPledgeDto.setUpdateTime(pojo.getUpdateTime());
        }

        // No record list is touched here; a header and its records are converted by separate
        // calls, so callers that need both must also call toRecordDtoList.
        return uploadCashPledgeDto;
    }

    /**
     * 将cashPledgeRecordList 转为UploadCashPledgeRecordDtoList
     * @param list List<CashPledgeRecord>
     * @return List<UploadCashPledgeRecordDto>
     */
    @Override
    public List<UploadCashPledgeRecordDto> toRecordDtoList(List<CashPledgeRecord> list) {
        // A null list returns null, while an empty list falls through and returns a new empty
        // list.
        if(list == null) {
            return null;
        }
        // The ArrayList is sized to the input, so for five records it is created with capacity 5
        // and never grows during the loop.
        List<UploadCashPledgeRecordDto> list1 = new ArrayList<UploadCashPledgeRecordDto>(list.size());
        // Order is preserved one for one. Input [a, null, b] yields [dtoA, null, dtoB], because
        // the helper maps a null element to null instead of skipping it.
        for(CashPledgeRecord cashPledgeRecord1 : list) {
            list1.add(cashPledgeRecordToUploadCashPledgeRecordDto(cashPledgeRecord1));
        }

        // The result is a new list, so adding or removing entries in it does not change the
        // caller's input list.
        return list1;
    }

    /**
     * 将UploadCashPledgeDto转为 CashPledge
     * @param dto UploadCashPledgeDto
     * @return CashPledge
     */
    @Override
    public CashPledge toCashPledge(UploadCashPledgeDto dto) {
        // Mirrors toDto: a null DTO yields null, so an upload without a header produces no entity.
        if(dto == null) {
            return null;
        }

        // A fresh entity is built on every call, so this method cannot update an existing row in
        // place. Callers wanting a merge must copy onto the loaded entity themselves.
        CashPledge cashPledge = new CashPledge();

        // cashPledgeId is taken from the DTO when present. If it is null, the entity keeps its
        // constructed value, and whatever persists it decides how an id is assigned.
        if(dto.getCashPledgeId() != null) {
            cashPledge.setCashPledgeId(dto.getCashPledgeId());
        }
        if(dto.getGroupId() != null) {
            cashPledge.setGroupId(dto.getGroupId());
        }
        if(dto.getGroupName() != null) {
            cashPledge.setGroupName(dto.getGroupName());
        }
        if(dto.getOrgId() != null) {
            cashPledge.setOrgId(dto.getOrgId());
        }
        if(dto.getOrgName() != null) {
            cashPledge.setOrgName(dto.getOrgName());
        }
        // The amounts travel back as sent, and this method trusts the DTO's numbers without
        // checking them.
        if(dto.getAmount() != null) {
            cashPledge.setAmount(dto.getAmount());
        }
        if(dto.getPayAmount() != null) {
            cashPledge.setPayAmount(dto.getPayAmount());
        }
        if(dto.getClasses() != null) {
            cashPledge.setClasses(dto.getClasses());
        }
        if(dto.getStatus() != null) {
            cashPledge.setStatus(dto.getStatus());
        }
        if(dto.getType() != null) {
            cashPledge.setType(dto.getType());
        }
        // Dates use the same null guard. A DTO that omits workDate leaves the entity's workDate as
        // constructed rather than null.
        if(dto.getWorkDate() != null) {
            cashPledge.setWorkDate(dto.getWorkDate());
        }
        if(dto.getUseBillNo() != null) {
            cashPledge.setUseBillNo(dto.getUseBillNo());
        }
        if(dto.getUsedAmount() != null) {
            cashPledge.setUsedAmount(dto.getUsedAmount());
        }
        if(dto.getRefundAmount() != null) {
            cashPledge.setRefundAmount(dto.getRefundAmount());
        }
        if(dto.getCarryoverAmount() != null) {
            cashPledge.setCarryoverAmount(dto.getCarryoverAmount());
        }
        // refundClasses and classes are independent properties; each is copied only if the DTO
        // sets it.
        if(dto.getRefundClasses() != null) {
            cashPledge.setRefundClasses(dto.getRefundClasses());
        }
        if(dto.getModifyWorkDate() != null) {
            cashPledge.setModifyWorkDate(dto.getModifyWorkDate());
        }
        if(dto.getPaySubjectGroupName() != null) {
            cashPledge.setPaySubjectGroupName(dto.getPaySubjectGroupName());
        }
        if(dto.getPaySubjectGroupCode() != null) {
            cashPledge.setPaySubjectGroupCode(dto.getPaySubjectGroupCode());
        }
        if(dto.getPaySubjectCode() != null) {
            cashPledge.setPaySubjectCode(dto.getPaySubjectCode());
        }
        if(dto.getPaySubjectName() != null) {
            cashPledge.setPaySubjectName(dto.getPaySubjectName());
        }
        // The personal contact fields go straight into the entity, so any masking would have to be
        // applied before this call.
        if(dto.getName() != null) {
            cashPledge.setName(dto.getName());
        }
        if(dto.getPhoneNumber() != null) {
            cashPledge.setPhoneNumber(dto.getPhoneNumber());
        }
        if(dto.getPayBusinessNo() != null) {
            cashPledge.setPayBusinessNo(dto.getPayBusinessNo());
        }
        if(dto.getTransSn() != null) {
            cashPledge.setTransSn(dto.getTransSn());
        }
        if(dto.getTradeNo() != null) {
            cashPledge.setTradeNo(dto.getTradeNo());
        }
        if(dto.getCashierId() != null) {
            cashPledge.setCashierId(dto.getCashierId());
        }
        if(dto.getCashierName() != null) {
            cashPledge.setCashierName(dto.getCashierName());
        }
        if(dto.getRemark() != null) {
            cashPledge.setRemark(dto.getRemark());
        }
        // isDel is taken from the DTO when present, so an upload can mark a header as deleted
        // through this conversion.
        if(dto.getIsDel() != null) {
            cashPledge.setIsDel(dto.getIsDel());
        }
        if(dto.getCreateBy() != null) {
            cashPledge.setCreateBy(dto.getCreateBy());
        }
        if(dto.getCreateTime() != null) {
            cashPledge.setCreateTime(dto.getCreateTime());
        }
        if(dto.getUpdateBy() != null) {
            cashPledge.setUpdateBy(dto.getUpdateBy());
        }
        if(dto.getUpdateTime() != null) {
            cashPledge.setUpdateTime(dto.getUpdateTime());
        }

        // Like toDto, this builds no records; toRecordList converts them separately.
        return cashPledge;
    }

    /**
     * 将CashPledgeRecordDtoList转为 CashPledgeRecordList
     * @param list CashPledgeRecordDtoList
     * @return List<CashPledgeRecord>
     */
    @Override
    public List<CashPledgeRecord> toRecordList(List<UploadCashPledgeRecordDto> list) {
        // Same null rule as toRecordDtoList: null in gives null out, empty in gives empty out.
        if ( list == null ) {
            return null;
        }

        // Pre-sized to the input length, in the same way as toRecordDtoList.
        List<CashPledgeRecord> list1 = new ArrayList<CashPledgeRecord>(list.size());
        // Each DTO is converted on its own. If the same DTO instance appears twice, it produces
        // two distinct entity objects.
        for(UploadCashPledgeRecordDto uploadCashPledgeRecordDto : list) {
            list1.add(uploadCashPledgeRecordDtoToCashPledgeRecord(uploadCashPledgeRecordDto));
        }

        // The returned list holds one entry per input element, in input order, including nulls for
        // null elements.
        return list1;
    }

    /**
     * 将CashPledgeRecord  转为 UploadCashPledgeRecordDto
     * @param pojo CashPledgeRecord
     * @return UploadCashPledgeRecordDto
     */
    protected UploadCashPledgeRecordDto cashPledgeRecordToUploadCashPledgeRecordDto(CashPledgeRecord pojo) {
        // Returning null here is what lets the list loops keep null slots instead of throwing.
        if ( pojo == null ) {
            return null;
        }

        // One new DTO per record, so the records in the output list are never the same object.
        UploadCashPledgeRecordDto uploadCashPledgeRecordDto = new UploadCashPledgeRecordDto();

        // The same non-null guard used for headers applies to every record property below.
        if ( pojo.getRecordId() != null ) {
            uploadCashPledgeRecordDto.setRecordId( pojo.getRecordId() );
        }
        if ( pojo.getGroupId() != null ) {
            uploadCashPledgeRecordDto.setGroupId( pojo.getGroupId() );
        }
        if ( pojo.getOrgId() != null ) {
            uploadCashPledgeRecordDto.setOrgId( pojo.getOrgId() );
        }
        // recordType is copied as is; this class never branches on it, so all record types convert
        // the same way.
        if ( pojo.getRecordType() != null ) {
            uploadCashPledgeRecordDto.setRecordType( pojo.getRecordType() );
        }
        // cashPledgeId is the only link back to the header and is copied like any other value.
        // This class does not check that it matches the header being uploaded.
        if ( pojo.getCashPledgeId() != null ) {
            uploadCashPledgeRecordDto.setCashPledgeId( pojo.getCashPledgeId() );
        }
        if ( pojo.getPayAmount() != null ) {
            uploadCashPledgeRecordDto.setPayAmount( pojo.getPayAmount() );
        }
        if ( pojo.getWorkDate() != null ) {
            uploadCashPledgeRecordDto.setWorkDate( pojo.getWorkDate() );
        }
        if ( pojo.getClasses() != null ) {
            uploadCashPledgeRecordDto.setClasses( pojo.getClasses() );
        }
        // payStatus and isCanceled are both carried over. Neither is derived from the other, so
        // the pair reaches the DTO exactly as stored.
        if ( pojo.getPayStatus() != null ) {
            uploadCashPledgeRecordDto.setPayStatus( pojo.getPayStatus() );
        }
        if ( pojo.getBillNo() != null ) {
            uploadCashPledgeRecordDto.setBillNo( pojo.getBillNo() );
        }
        if ( pojo.getPayId() != null ) {
            uploadCashPledgeRecordDto.setPayId( pojo.getPayId() );
        }
        // The record has no group or org name properties here, only ids, unlike the header
        // conversion.
        if ( pojo.getIsCanceled() != null ) {
            uploadCashPledgeRecordDto.setIsCanceled( pojo.getIsCanceled() );
        }
        if ( pojo.getPaySubjectGroupName() != null ) {
            uploadCashPledgeRecordDto.setPaySubjectGroupName( pojo.getPaySubjectGroupName() );
        }
        if ( pojo.getPaySubjectGroupCode() != null ) {
            uploadCashPledgeRecordDto.setPaySubjectGroupCode( pojo.getPaySubjectGroupCode() );
        }
        if ( pojo.getPaySubjectCode() != null ) {
            uploadCashPledgeRecordDto.setPaySubjectCode( pojo.getPaySubjectCode() );
        }
        if ( pojo.getPaySubjectName() != null ) {
            uploadCashPledgeRecordDto.setPaySubjectName( pojo.getPaySubjectName() );
        }
        if ( pojo.getPayBusinessNo() != null ) {
            uploadCashPledgeRecordDto.setPayBusinessNo( pojo.getPayBusinessNo() );
        }
        if ( pojo.getTransSn() != null ) {
            uploadCashPledgeRecordDto.setTransSn( pojo.getTransSn() );
        }
        if ( pojo.getTradeNo() != null ) {
            uploadCashPledgeRecordDto.setTradeNo( pojo.getTradeNo() );
        }
        // remark and the flags and audit fields that follow are copied under the same null guard
        // as the header's.
        if ( pojo.getRemark() != null ) {
            uploadCashPledgeRecordDto.setRemark( pojo.getRemark() );
        }
        if ( pojo.getIsDel() != null ) {
            uploadCashPledgeRecordDto.setIsDel( pojo.getIsDel() );
        }
        if ( pojo.getCreateBy() != null ) {
            uploadCashPledgeRecordDto.setCreateBy( pojo.getCreateBy() );
        }
        if ( pojo.getCreateTime() != null ) {
            uploadCashPledgeRecordDto.setCreateTime( pojo.getCreateTime() );
        }
        if ( pojo.getUpdateBy() != null ) {
            uploadCashPledgeRecordDto.setUpdateBy( pojo.getUpdateBy() );
        }
        if ( pojo.getUpdateTime() != null ) {
            uploadCashPledgeRecordDto.setUpdateTime( pojo.getUpdateTime() );
        }

        // The record DTO's fields come only from this one record; nothing is inherited from the
        // parent header.
        return uploadCashPledgeRecordDto;
    }

    /**
     * 将UploadCashPledgeRecordDto转为 CashPledgeRecord
     * @param dto UploadCashPledgeRecordDto
     * @return CashPledgeRecord
     */
    protected CashPledgeRecord uploadCashPledgeRecordDtoToCashPledgeRecord(UploadCashPledgeRecordDto dto) {
        // Null-to-null again, so toRecordList keeps null slots in place.
        if ( dto == null ) {
            return null;
        }

        // Despite its name, this local is a CashPledgeRecord entity, the type this helper returns.
        CashPledgeRecord recordDto = new CashPledgeRecord();

        // recordId is copied only when present; a record with no id keeps whatever the entity's
        // constructor gives it.
        if ( dto.getRecordId() != null ) {
            recordDto.setRecordId( dto.getRecordId() );
        }
        if ( dto.getGroupId() != null ) {
            recordDto.setGroupId( dto.getGroupId() );
        }
        if ( dto.getOrgId() != null ) {
            recordDto.setOrgId( dto.getOrgId() );
        }
        if ( dto.getRecordType() != null ) {
            recordDto.setRecordType( dto.getRecordType() );
        }
        // The header link is taken from the DTO without any lookup, so it is kept only as far as
        // the uploader supplies it.
        if ( dto.getCashPledgeId() != null ) {
            recordDto.setCashPledgeId( dto.getCashPledgeId() );
        }
        if ( dto.getPayAmount() != null ) {
            recordDto.setPayAmount( dto.getPayAmount() );
        }
        if ( dto.getWorkDate() != null ) {
            recordDto.setWorkDate( dto.getWorkDate() );
        }
        if ( dto.getClasses() != null ) {
            recordDto.setClasses( dto.getClasses() );
        }
        if ( dto.getPayStatus() != null ) {
            recordDto.setPayStatus( dto.getPayStatus() );
        }
        if ( dto.getBillNo() != null ) {
            recordDto.setBillNo( dto.getBillNo() );
        }
        if ( dto.getPayId() != null ) {
            recordDto.setPayId( dto.getPayId() );
        }
        // isCanceled comes from the DTO, so the upload decides whether the record is flagged as
        // cancelled.
        if ( dto.getIsCanceled() != null ) {
            recordDto.setIsCanceled( dto.getIsCanceled() );
        }
        if ( dto.getPaySubjectGroupName() != null ) {
            recordDto.setPaySubjectGroupName( dto.getPaySubjectGroupName() );
        }
        if ( dto.getPaySubjectGroupCode() != null ) {
            recordDto.setPaySubjectGroupCode( dto.getPaySubjectGroupCode() );
        }
        if ( dto.getPaySubjectCode() != null ) {
            recordDto.setPaySubjectCode( dto.getPaySubjectCode() );
        }
        if ( dto.getPaySubjectName() != null ) {
            recordDto.setPaySubjectName( dto.getPaySubjectName() );
        }
        if ( dto.getPayBusinessNo() != null ) {
            recordDto.setPayBusinessNo( dto.getPayBusinessNo() );
        }
        if ( dto.getTransSn() != null ) {
            recordDto.setTransSn( dto.getTransSn() );
        }
        if ( dto.getTradeNo() != null ) {
            recordDto.setTradeNo( dto.getTradeNo() );
        }
        if ( dto.getRemark() != null ) {
            recordDto.setRemark( dto.getRemark() );
        }
        // isDel and the audit fields are taken from the DTO, so the entity records who created or
        // changed it as the upload reports, not as this code observes.
        if ( dto.getIsDel() != null ) {
            recordDto.setIsDel( dto.getIsDel() );
        }
        if ( dto.getCreateBy() != null ) {
            recordDto.setCreateBy( dto.getCreateBy() );
        }
        if ( dto.getCreateTime() != null ) {
            recordDto.setCreateTime( dto.getCreateTime() );
        }
        if ( dto.getUpdateBy() != null ) {
            recordDto.setUpdateBy( dto.getUpdateBy() );
        }
        if ( dto.getUpdateTime() != null ) {
            recordDto.setUpdateTime( dto.getUpdateTime() );
        }

        // Together with cashPledgeRecordToUploadCashPledgeRecordDto, this copies the same set of
        // properties back, so a round trip keeps every non-null record property.
        return recordDto;
    }
}
