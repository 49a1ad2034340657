/*
 * Declares one operation that turns an OrgPrintJob print-job record into a TemplateTicket, letting
 * any checked exception propagate to the caller.
 */
package com.cylatia.localserver.print.strategy;

import com.cylatia.localserver.dao.po.OrgPrintJob;
import com.cylatia.localserver.print.model.template.TemplateTicket;

public interface TemplateTicketGenerator {

    /**
     * 生成打印的TemplateTicket
     * @param orgPrintJob 打印任务详情
     * @throws Exception
     */
    TemplateTicket generator(OrgPrintJob orgPrintJob) throws Exception;

}
