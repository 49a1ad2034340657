/*
 * Turns member-side requests into the DTOs that carry balance refunds and card operations. The one
 * factory method builds a new BalanceRefundDto, while the three update methods write into a
 * MemberOperateDTO the caller already holds, so that DTO can be filled from several sources in
 * turn. Every method copies a field only when the source value is non-null, so an absent request
 * field never clears a value already on the target.
 */
package com.cylatia.localserver.convert;

import com.cylatia.localserver.member.dto.BalanceRefundDto;
import com.cylatia.localserver.member.dto.MemberOperateDTO;
import com.cylatia.localserver.member.request.basic.SendGiftRequest;
import com.cylatia.localserver.member.request.basic.UpdateCardLevelRequest;
import com.cylatia.localserver.member.request.operate.TransBalanceRequest;
import com.cylatia.localserver.member.request.trade.BalanceRefundRequest;

public class MemberCustomerConvertImpl
  implements MemberCustomerConvert
{
  /**
   * Returns null for a null request; otherwise returns a new DTO whose organisation, customer,
   * card, amount, pay subject, operator and remark fields mirror the request, with null request
   * fields left unset.
   */
  public BalanceRefundDto toBalanceRefundDto(BalanceRefundRequest request) {
    if (request == null) {
      return null;
    }
    
    BalanceRefundDto refundDto = new BalanceRefundDto();
    
    if (request.getGroupId() != null) {
      refundDto.setGroupId(request.getGroupId());
    }
    if (request.getGroupName() != null) {
      refundDto.setGroupName(request.getGroupName());
    }
    if (request.getOrgId() != null) {
      refundDto.setOrgId(request.getOrgId());
    }
    if (request.getOrgCode() != null) {
      refundDto.setOrgCode(request.getOrgCode());
    }
    if (request.getOrgName() != null) {
      refundDto.setOrgName(request.getOrgName());
    }
    if (request.getOrgPath() != null) {
      refundDto.setOrgPath(request.getOrgPath());
    }
    if (request.getCustomerId() != null) {
      refundDto.setCustomerId(request.getCustomerId());
    }
    if (request.getCardId() != null) {
      refundDto.setCardId(request.getCardId());
    }
    if (request.getCardNo() != null) {
      refundDto.setCardNo(request.getCardNo());
    }
    // The money, give and point refund amounts are copied independently, so a request that sets
    // only one of them yields a DTO with the other two unset.
    if (request.getRefundMoneyAmount() != null) {
      refundDto.setRefundMoneyAmount(request.getRefundMoneyAmount());
    }
    if (request.getRefundGiveAmount() != null) {
      refundDto.setRefundGiveAmount(request.getRefundGiveAmount());
    }
    if (request.getRefundPointAmount() != null) {
      refundDto.setRefundPointAmount(request.getRefundPointAmount());
    }
    if (request.getPaySubjectCode() != null) {
      refundDto.setPaySubjectCode(request.getPaySubjectCode());
    }
    if (request.getOperator() != null) {
      refundDto.setOperator(request.getOperator());
    }
    if (request.getRemark() != null) {
      refundDto.setRemark(request.getRemark());
    }
    
    return refundDto;
  }
  
  /**
   * Copies the source card id of a balance transfer into cardId and the card remark into remark;
   * other transfer fields are not read here. A null request returns without touching memberDTO,
   * but a non-null request needs a non-null memberDTO.
   */
  public void updateMemberOperateDTO(TransBalanceRequest transBalanceRequest, MemberOperateDTO memberDTO) {
    if (transBalanceRequest == null) {
      return;
    }
    if (transBalanceRequest.getCardIdFrom() != null) {
      memberDTO.setCardId(transBalanceRequest.getCardIdFrom());
    }
    if (transBalanceRequest.getCardRemark() != null) {
      memberDTO.setRemark(transBalanceRequest.getCardRemark());
    }
    if (transBalanceRequest.getOrgName() != null) {
      memberDTO.setOrgName(transBalanceRequest.getOrgName());
    }
    if (transBalanceRequest.getActionBy() != null) {
      memberDTO.setActionBy(transBalanceRequest.getActionBy());
    }
    if (transBalanceRequest.getReqHeader() != null) {
      memberDTO.setReqHeader(transBalanceRequest.getReqHeader());
    }
  }





























  
  /**
   * Same pattern for a card level change: card id, organisation name, actor, remark and request
   * header are copied when present.
   */
  public void updateMemberOperate(UpdateCardLevelRequest request, MemberOperateDTO memberDTO) {
    if (request == null) {
      return;
    }
    if (request.getCardId() != null) {
      memberDTO.setCardId(request.getCardId());
    }
    if (request.getOrgName() != null) {
      memberDTO.setOrgName(request.getOrgName());
    }
    if (request.getActionBy() != null) {
      memberDTO.setActionBy(request.getActionBy());
    }
    if (request.getRemark() != null) {
      memberDTO.setRemark(request.getRemark());
    }
    if (request.getReqHeader() != null) {
      memberDTO.setReqHeader(request.getReqHeader());
    }
  }
  
  /**
   * Fills the same DTO from a gift request; unlike the other two update methods it sets no remark,
   * so any remark already on memberDTO stays.
   */
  public void updateOperate(SendGiftRequest transBalanceRequest, MemberOperateDTO memberDTO) {
    if (transBalanceRequest == null) {
      return;
    }
    if (transBalanceRequest.getCardId() != null) {
      memberDTO.setCardId(transBalanceRequest.getCardId());
    }
    if (transBalanceRequest.getOrgName() != null) {
      memberDTO.setOrgName(transBalanceRequest.getOrgName());
    }
    if (transBalanceRequest.getActionBy() != null) {
      memberDTO.setActionBy(transBalanceRequest.getActionBy());
    }
    if (transBalanceRequest.getReqHeader() != null) {
      memberDTO.setReqHeader(transBalanceRequest.getReqHeader());
    }
  }
}
