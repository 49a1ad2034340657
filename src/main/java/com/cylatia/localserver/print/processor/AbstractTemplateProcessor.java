/*
 * Template-method base for processors. The final entry point logs and returns null for an empty
 * JSON string. Otherwise it converts the string with convertBean and hands the result to
 * doProcess.
 */
package com.cylatia.localserver.print.processor;

import com.cylatia.localserver.print.model.builder.TicketPrint;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractTemplateProcessor<T, R> implements TemplateProcessor<T, R> {

    private final static Logger log = LoggerFactory.getLogger(AbstractTemplateProcessor.class);


    public final R executeTemplateFormat(String templateJson, TicketPrint ticketPrint) throws Exception {
        if (StringUtils.isEmpty(templateJson)) {
            log.error("templateJson is empty!");
            return null;
        }
        // A null from convertBean reaches doProcess unchanged, and both subclasses shown check for
        // it and return null.
        T convertBean = convertBean(templateJson);
        return doProcess(convertBean, ticketPrint);
    }

}
