/*
 * Extends the promotion execution response with a message and a payment status string.
 */
package com.cylatia.localserver.vo;

import com.cylatia.localserver.promotion.vo.ExecutePromotionResponse;

public class PayCancelResponse extends ExecutePromotionResponse {

    private String message;

    private String payStatus;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Copies the detail, promotion, settlement and option properties from the given response by
     * reference and sets the status. The message stays null until set.
     */
    public PayCancelResponse(ExecutePromotionResponse response, String payStatus) {
        this.setDetailList(response.getDetailList());
        this.setPromotionList(response.getPromotionList());
        this.setOrderSettle(response.getOrderSettle());
        this.setOptionList(response.getOptionList());
        this.payStatus = payStatus;
    }

    /**
     * Sets only the status and leaves all inherited properties at their defaults.
     */
    public PayCancelResponse(String payStatus) {
        this.payStatus = payStatus;
    }
}
