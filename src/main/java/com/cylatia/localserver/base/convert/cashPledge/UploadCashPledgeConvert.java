package com.cylatia.localserver.base.convert.cashPledge;

import com.cylatia.localserver.base.request.cashPledge.UploadCashPledgeDto;
import com.cylatia.localserver.base.request.cashPledge.UploadCashPledgeRecordDto;
import com.cylatia.localserver.dao.po.CashPledge;
import com.cylatia.localserver.dao.po.CashPledgeRecord;

import java.util.List;

import org.mapstruct.factory.Mappers;

/**
 *
 * 现金领用 转换类
 */

public interface UploadCashPledgeConvert {

    /**
     * 单例的convert对象接口
     */
    UploadCashPledgeConvert INSTANCE = Mappers.getMapper(UploadCashPledgeConvert.class);

    /**
     * 将UploadCashPledgeDto转为 CashPledge
     * @param cashPledgeDto UploadCashPledgeDto
     * @return CashPledge
     */
    CashPledge toCashPledge(UploadCashPledgeDto cashPledgeDto);

    /**
     * 将 CashPledge  转为 UploadCashPledgeDto
     * @param cashPledge CashPledge
     * @return UploadCashPledgeDto
     */
    UploadCashPledgeDto toDto(CashPledge cashPledge);

    /**
     * 将cashPledgeRecordList 转为UploadCashPledgeRecordDtoList
     * @param CashPledgeRecord List<CashPledgeRecord>
     * @return List<UploadCashPledgeRecordDto>
     */
    List<UploadCashPledgeRecordDto> toRecordDtoList(List<CashPledgeRecord> CashPledgeRecord);

    /**
     * 将CashPledgeRecordDtoList转为 CashPledgeRecordList
     * @param uploadCashPledgeRecordDtoList CashPledgeRecordDtoList
     * @return List<CashPledgeRecord>
     */
    List<CashPledgeRecord> toRecordList(List<UploadCashPledgeRecordDto> uploadCashPledgeRecordDtoList);

}
