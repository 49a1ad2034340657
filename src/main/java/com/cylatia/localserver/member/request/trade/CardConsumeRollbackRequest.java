/*
 * Carries the organisation id, card id and pay subject group code used to roll back a card
 * consumption.
 */
package com.cylatia.localserver.member.request.trade;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@Getter
@EqualsAndHashCode(callSuper = false)
public class CardConsumeRollbackRequest extends BaseRequest {
    private Long orgId;
    private Long cardId;
    private String paySubjectGroupCode;
    /**
     * Performs no checks, so any field may be null.
     */
    @Override
    protected void checkParams() {

    }
}
