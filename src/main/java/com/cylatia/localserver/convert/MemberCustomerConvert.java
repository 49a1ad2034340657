/*
 * Copies member request objects into an existing MemberOperateDTO for gift sending, card level
 * updates and balance transfers. It also builds a new BalanceRefundDto from a refund request. All
 * of these match properties by name through MapStruct.
 */
package com.cylatia.localserver.convert;

import com.cylatia.localserver.member.dto.BalanceRefundDto;
import com.cylatia.localserver.member.dto.MemberOperateDTO;
import com.cylatia.localserver.member.request.basic.SendGiftRequest;
import com.cylatia.localserver.member.request.basic.UpdateCardLevelRequest;
import com.cylatia.localserver.member.request.operate.TransBalanceRequest;
import com.cylatia.localserver.member.request.trade.BalanceRefundRequest;

import org.mapstruct.Mapper;
import org.mapstruct.MappingTarget;
import org.mapstruct.factory.Mappers;

@Mapper
public interface MemberCustomerConvert {

    MemberCustomerConvert INSTANCE = Mappers.getMapper(MemberCustomerConvert.class);

    /**
     * The three update methods write into the caller's MemberOperateDTO instead of returning one,
     * so the caller must create it first.
     */
    void updateOperate(SendGiftRequest sendGiftRequest, @MappingTarget MemberOperateDTO operateDTO);

    void updateMemberOperate(UpdateCardLevelRequest request,@MappingTarget MemberOperateDTO operateDTO);

    void updateMemberOperateDTO(TransBalanceRequest request,@MappingTarget MemberOperateDTO operateDTO);

    /**
     * Unlike the update methods, this one returns a new BalanceRefundDto.
     */
    BalanceRefundDto toBalanceRefundDto(BalanceRefundRequest dto);

}
