/*
 * Turns cash pledges and their records into response objects through MapStruct, and adds readable
 * text for record type, pay status and pledge status. Plain fields are copied by matching name,
 * and the text fields come from named mapping methods. The list methods run the single-item
 * mapping once for each element.
 */
package com.cylatia.localserver.convert;

import com.cylatia.localserver.biz.common.enums.CashPledgeStatusEnum;
import com.cylatia.localserver.biz.common.enums.PledgeRecordTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.common.enums.IIntegerEnum;
import com.cylatia.localserver.dao.po.CashPledge;
import com.cylatia.localserver.dao.po.CashPledgeRecord;
import com.cylatia.localserver.vo.CashPledgeListResponse;
import com.cylatia.localserver.vo.CashPledgeRecordResponse;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

@Mapper
public interface CashPledgeConvert {

    CashPledgeConvert INSTANCE = Mappers.getMapper(CashPledgeConvert.class);

    List<CashPledgeRecordResponse> toRecordResponseList(List<CashPledgeRecord> recordList);

    /**
     * An empty source hands the whole record to the payStatus method, because that text depends on
     * both recordType and payStatus.
     */
    @Mapping(target = "recordTypeStr",source = "recordType",qualifiedByName = "recordType")
    @Mapping(target = "payStatusStr",source = "",qualifiedByName = "payStatus")
    CashPledgeRecordResponse toRecordResponse(CashPledgeRecord record);

    List<CashPledgeListResponse.CashPledgeVo> toCashPledgeVoList(List<CashPledge> cashPledgeList);

    @Mapping(target = "statusStr",source = "",qualifiedByName = "status")
    CashPledgeListResponse.CashPledgeVo toCashPledgeVo(CashPledge cashPledge);

    @Named("payStatus")
    default String toPayStatusStr(CashPledgeRecord record){
        // Only pay and refund records carry a pay status text. Any other record type gives an
        // empty string, and so does a null recordType, because equals(null) is false for both
        // codes.
        if (!(PledgeRecordTypeEnum.PAY.getCode().equals(record.getRecordType()) || PledgeRecordTypeEnum.REFUND.getCode().equals(record.getRecordType()))) {
            return "";
        }
        // A pay or refund record gets the PayStatusEnum message for its payStatus code.
        return IIntegerEnum.getEnumMessage(PayStatusEnum.class, record.getPayStatus());
    }

    @Named("status")
    default String toStatusStr(CashPledge cashPledge){
        // The whole pledge is passed in so the status text can be read from its status code.
        return IIntegerEnum.getEnumMessage(CashPledgeStatusEnum.class, cashPledge.getStatus());
    }

}
