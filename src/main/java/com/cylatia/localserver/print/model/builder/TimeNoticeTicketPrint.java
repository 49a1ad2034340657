/*
 * Notice ticket holding the expected delivery time before and after an edit, both Long values that
 * stay null until set through the Lombok setters.
 */
package com.cylatia.localserver.print.model.builder;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 改时间提醒
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TimeNoticeTicketPrint extends BaseNoticeTicketPrint {
    private static final long serialVersionUID = -1421196960769634410L;
    //修改后的提货时间
    private Long changedExpectDeliveryTime   ;
    //历史提货时间
    private Long expectDeliveryTime;

    public TimeNoticeTicketPrint() {
        super();
    }
}
