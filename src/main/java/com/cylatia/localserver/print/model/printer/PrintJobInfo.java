/*
 * Adds two things to the stored print job record: the printer that receives the job and the
 * template ticket content to render. Both are attached through Lombok setters and read through the
 * explicit getters, and equality also compares the inherited job fields.
 */
package com.cylatia.localserver.print.model.printer;

import com.cylatia.localserver.biz.common.bean.print.Printer;
import com.cylatia.localserver.dao.po.OrgPrintJob;
import com.cylatia.localserver.print.model.template.TemplateTicket;
import lombok.EqualsAndHashCode;
import lombok.Setter;
import lombok.ToString;

/**
 * @Description: 打印任务相关信息。
 */
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class PrintJobInfo extends OrgPrintJob {

    private static final long serialVersionUID = 2520304564162677543L;

    /**
     * 打印机相关信息。
     */
    private Printer printData;

    /**
     * 小票相关信息。
     */
    private TemplateTicket content;

    public Printer getPrintData() {
        return printData;
    }

    public TemplateTicket getContent() {
        return content;
    }
}
