/*
 * Reprocesses a label template given as JSON in the TemplateTicket shape. It makes two passes over
 * the same rows. The first pass lets each linked row's strategy contribute to a shared
 * TemplateRowContext. The second pass renders each visible row through a strategy chosen by its
 * link field, passing along that context and a set of link fields already handled. Rendered rows
 * are appended to a new ticket built from the input by TemplateTicketUtils.
 */
package com.cylatia.localserver.print.processor.impl;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.model.template.TemplateRowContext;
import com.cylatia.localserver.print.model.template.TemplateTicket;
import com.cylatia.localserver.print.processor.AbstractTemplateProcessor;
import com.cylatia.localserver.print.selector.TemplateRowContextHandlerSelector;
import com.cylatia.localserver.print.strategy.TemplateRowHandlerStrategy;
import com.cylatia.localserver.print.strategy.impl.row_handler.BillTicketPrintRowHandlerStrategy;
import com.cylatia.localserver.print.strategy.impl.row_handler.StandardRowHandlerStrategy;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 标签模板 二次处理
 */
public class SqbLabelTemplateProcessor extends AbstractTemplateProcessor<TemplateTicket, TemplateTicket> {

    private final static Logger log = LoggerFactory.getLogger(SqbLabelTemplateProcessor.class);


    /**
     * Fetched from PosContext at construction. Both passes use it to map a link field to a row
     * strategy.
     */
    private final TemplateRowContextHandlerSelector templateRowContextHandlerSelector
            = PosContext.getBean(TemplateRowContextHandlerSelector.class);


    @Override
    public TemplateTicket convertBean(String templateJson) {
        return JSON.parseObject(templateJson, TemplateTicket.class);
    }

    @Override
    public TemplateTicket doProcess(TemplateTicket templateTicket, TicketPrint ticketPrint) throws Exception {
        if (ObjectUtils.anyNull(templateTicket, ticketPrint)) {
            log.error("模板解析异常,有参数为空.");
            return null;
        }
        TemplateTicket templateTicketBuilt = TemplateTicketUtils.buildTemplateTicket(templateTicket);

        // 构建标签行上下文
        TemplateRowContext rowContext = buildTemplateRowContext(templateTicket, ticketPrint);
        // This set is only read here but is passed to every strategy call. Once a link field is in
        // it, later rows with the same link field are skipped.
        Set<String> linkFieldCache = new HashSet<>();

        List<TemplateRow> cellsList = templateTicket.getCellsList();
        for (TemplateRow templateRow : CollectionUtils.emptyIfNull(cellsList)) {
            String linkField = templateRow.getLinkfield();
            // Hidden rows are skipped when rendering, although the context pass still handles them
            // if they have a link field.
            if (!templateRow.isVisible()) {
                log.warn("当前row标签已不可用,过滤. linkField={}", linkField);
                continue;
            }

            // 进行标签行处理, 取出标签行处理器,
            TemplateRowHandlerStrategy handlerStrategy = new StandardRowHandlerStrategy();
            // Rows without a link field always use the standard strategy and are never
            // deduplicated.
            if (StringUtils.isNotEmpty(linkField)) {
                // 当前标签已处理过, 禁止重复处理标签行
                if (linkFieldCache.contains(linkField)) {
                    continue;
                }
                handlerStrategy = templateRowContextHandlerSelector.select(linkField);
                if (Objects.isNull(handlerStrategy)) {
                    // 若为空,则使用标准渲染策略.
                    handlerStrategy = new StandardRowHandlerStrategy();
                }
            }

            // A null or empty result adds nothing to the built ticket.
            List<TemplateRow> cellList = handlerStrategy.handleRowLabel(rowContext,templateRow, ticketPrint, linkFieldCache, ticketPrint.getTicketType());
            if (CollectionUtils.isNotEmpty(cellList)) {
                templateTicketBuilt.addRows(cellList);
            }

        }
        return templateTicketBuilt;
    }


    /**
     * Runs before rendering, so row strategies see context from every linked row, including later
     * rows and hidden ones. Unlike rendering, an unmatched link field falls back to the bill
     * ticket strategy rather than the standard one, and rows with duplicate link fields are each
     * handled.
     */
    private TemplateRowContext buildTemplateRowContext(TemplateTicket templateTicket, TicketPrint ticketPrint) {
        TemplateRowContext rowContext = new TemplateRowContext();
        for (TemplateRow templateRow : CollectionUtils.emptyIfNull(templateTicket.getCellsList())) {
            String linkField = templateRow.getLinkfield();
            if (StringUtils.isEmpty(linkField)) {
                continue;
            }
            TemplateRowHandlerStrategy handlerStrategy = templateRowContextHandlerSelector.select(linkField);
            if (handlerStrategy == null) {
                handlerStrategy = new BillTicketPrintRowHandlerStrategy();
            }
            handlerStrategy.handleRowContext(rowContext, ticketPrint, templateRow);
        }
        return rowContext;
    }

}
