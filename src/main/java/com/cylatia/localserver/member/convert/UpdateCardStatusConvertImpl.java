/*
 * Copies a card-status update request onto a new DTO property by property, keeping the names
 * unchanged. A null request gives null, and null properties are skipped so the DTO keeps its
 * initial value for them.
 */
package com.cylatia.localserver.member.convert;

import com.cylatia.localserver.member.dto.UpdateCardStatusDto;
import com.cylatia.localserver.member.request.operate.UpdateCardStatusRequest;

public class UpdateCardStatusConvertImpl implements UpdateCardStatusConvert {

  @Override
  public UpdateCardStatusDto toUpdateStatusDto(UpdateCardStatusRequest request) {
    if ( request == null ) {
      return null;
    }

    UpdateCardStatusDto updateCardStatusDto = new UpdateCardStatusDto();

    if ( request.getGroupId() != null ) {
      updateCardStatusDto.setGroupId( request.getGroupId() );
    }
    if ( request.getOperateOrgId() != null ) {
      updateCardStatusDto.setOperateOrgId( request.getOperateOrgId() );
    }
    if ( request.getOperateOrgCode() != null ) {
      updateCardStatusDto.setOperateOrgCode( request.getOperateOrgCode() );
    }
    if ( request.getOperateOrgName() != null ) {
      updateCardStatusDto.setOperateOrgName( request.getOperateOrgName() );
    }
    // cardId and cardNo are copied independently, so a request carrying only one of them yields a
    // DTO with only that one set.
    if ( request.getCardId() != null ) {
      updateCardStatusDto.setCardId( request.getCardId() );
    }
    if ( request.getCardNo() != null ) {
      updateCardStatusDto.setCardNo( request.getCardNo() );
    }
    // operateType and assetType are copied as given, with no check against each other or against
    // the card, so any combination is accepted here.
    if ( request.getOperateType() != null ) {
      updateCardStatusDto.setOperateType( request.getOperateType() );
    }
    if ( request.getAssetType() != null ) {
      updateCardStatusDto.setAssetType( request.getAssetType() );
    }
    if ( request.getPaySubjectCode() != null ) {
      updateCardStatusDto.setPaySubjectCode( request.getPaySubjectCode() );
    }
    if ( request.getPaySubjectName() != null ) {
      updateCardStatusDto.setPaySubjectName( request.getPaySubjectName() );
    }
    if ( request.getRemark() != null ) {
      updateCardStatusDto.setRemark( request.getRemark() );
    }

    return updateCardStatusDto;
  }
}
