/*
 * Declares conversion of a pay-subject request into a hold-settle card request; INSTANCE loads the
 * implementation via Mappers.getMapper.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.order.request.pay.holdConsume.HoldSettleCardRequest;
import com.cylatia.localserver.order.request.pay.holdConsume.PaySubjectRequest;

import org.mapstruct.factory.Mappers;

public interface HoldSettleConvert {

    HoldSettleConvert INSTANCE = Mappers.getMapper(HoldSettleConvert.class);


    HoldSettleCardRequest toCardRequest(PaySubjectRequest paySubjectRequest);
}
