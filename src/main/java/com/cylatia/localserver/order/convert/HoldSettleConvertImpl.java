/*
 * Turns a pay-subject request into a hold-settle card request by copying amount, card, customer,
 * pay number and verification fields, each only when non-null so unset source fields leave the
 * target's defaults.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.order.request.pay.holdConsume.HoldSettleCardRequest;
import com.cylatia.localserver.order.request.pay.holdConsume.PaySubjectRequest;

public class HoldSettleConvertImpl implements HoldSettleConvert{

    @Override
    public HoldSettleCardRequest toCardRequest(PaySubjectRequest paySubjectRequest) {
        // A null request yields null, so callers must handle a missing card request.
        if ( paySubjectRequest == null ) {
            return null;
        }

        HoldSettleCardRequest holdSettleCardRequest = new HoldSettleCardRequest();

        // The pay amount is stored as transAmount; this is the only field whose name changes
        // between the two requests.
        if ( paySubjectRequest.getPayAmount() != null ) {
            holdSettleCardRequest.setTransAmount( paySubjectRequest.getPayAmount() );
        }
        if ( paySubjectRequest.getCardId() != null ) {
            holdSettleCardRequest.setCardId( paySubjectRequest.getCardId() );
        }
        if ( paySubjectRequest.getCustomerId() != null ) {
            holdSettleCardRequest.setCustomerId( paySubjectRequest.getCustomerId() );
        }
        if ( paySubjectRequest.getCardNo() != null ) {
            holdSettleCardRequest.setCardNo( paySubjectRequest.getCardNo() );
        }
        if ( paySubjectRequest.getTransPayNo() != null ) {
            holdSettleCardRequest.setTransPayNo( paySubjectRequest.getTransPayNo() );
        }
        // Validate type, captcha, card password and dynamic code are all copied as given,
        // whichever of them the validate type selects.
        if ( paySubjectRequest.getValidateType() != null ) {
            holdSettleCardRequest.setValidateType( paySubjectRequest.getValidateType() );
        }
        if ( paySubjectRequest.getCaptcha() != null ) {
            holdSettleCardRequest.setCaptcha( paySubjectRequest.getCaptcha() );
        }
        if ( paySubjectRequest.getCardPwd() != null ) {
            holdSettleCardRequest.setCardPwd( paySubjectRequest.getCardPwd() );
        }
        if ( paySubjectRequest.getDynamicCode() != null ) {
            holdSettleCardRequest.setDynamicCode( paySubjectRequest.getDynamicCode() );
        }

        return holdSettleCardRequest;
    }
}
