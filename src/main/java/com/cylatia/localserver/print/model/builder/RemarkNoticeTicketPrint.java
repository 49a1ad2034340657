/*
 * Notice ticket holding the whole-order remark before and after an edit; no constructor sets them,
 * so they start null until set.
 */
package com.cylatia.localserver.print.model.builder;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 改备注提醒
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RemarkNoticeTicketPrint extends BaseNoticeTicketPrint{
    private static final long serialVersionUID = -1421196960769634409L;
    private String changedRemark;  //修改后的整单备注
    private String orderRemark;    //历史备注

    public RemarkNoticeTicketPrint() {
        super();
    }
}
