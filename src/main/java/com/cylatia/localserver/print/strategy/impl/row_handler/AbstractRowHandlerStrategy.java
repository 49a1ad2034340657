/*
 * Expands template rows into the concrete rows printed for one ticket. handleRowLabel first lets a
 * subclass record the handled fields, then copies every header row with only its visible cells
 * initialised, then renders body rows: for each data item, every body template row is copied and
 * filled from that item unless rowLabelFilter returns true. Subclasses supply the header rows,
 * body rows and data list, and may override addCellsInfoHandler, for example to render through
 * renderSingleLabelHandler instead. The result lists all header rows first, then body rows grouped
 * by data item.
 */
package com.cylatia.localserver.print.strategy.impl.row_handler;

import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.model.template.TemplateRowContext;
import com.cylatia.localserver.print.strategy.TemplateRowHandlerStrategy;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;

/**
 * T is the ticket being printed and D is the type of one body data item passed to each cell.
 */
@Slf4j
public abstract class AbstractRowHandlerStrategy<T extends TicketPrint, D extends Serializable> implements TemplateRowHandlerStrategy<T> {

    @Override
    public List<TemplateRow> handleRowLabel(TemplateRowContext templateRowContext, TemplateRow sourceTemplateRow, T ticketPrint, Set<String> handleFields, Integer ticketPrintType) {
        // This runs before any row is built, so fields recorded by a subclass are in place when
        // rowLabelFilter is consulted.
        setHandleField(handleFields);
        List<TemplateRow> newRowLabel = new ArrayList<>();
        // Headers are added before body rows, which puts them at the top of the returned list.
        handleHeaderLine(templateRowContext, newRowLabel);
        addCellsInfoHandler(templateRowContext, sourceTemplateRow, ticketPrint, newRowLabel, ticketPrintType);
        return newRowLabel;
    }

    /**
     * 给模板行中的自定义列赋值
     * @param templateRowContext
     * @param sourceTemplateRow
     * @param ticketPrint
     * @param newRowLabel
     * @param ticketPrintType
     */
    protected void addCellsInfoHandler(TemplateRowContext templateRowContext, TemplateRow sourceTemplateRow, T ticketPrint, List<TemplateRow> newRowLabel, Integer ticketPrintType) {
        // By default every data item is rendered against the full body row list through the loop
        // renderer.
        renderLoopLabelHandler(templateRowContext, newRowLabel, ticketPrintType, getBodyDataList(ticketPrint), getBodyLabelList(templateRowContext));
    }

    /**
     * This hook does nothing unless a subclass overrides it.
     */
    protected void setHandleField(Set<String> handleFields) {
        // 默认空实现
    }

    protected final void renderSingleLabelHandler(TemplateRowContext templateRowContext, TemplateRow sourceTemplateRow,
                                                  List<TemplateRow> newRowLabel, Integer ticketPrintType, List<D> dataList) {
        // A null or empty list adds no row at all.
        if (CollectionUtils.isNotEmpty(dataList)) {
            // 只取第一条数据渲染
            D printObject = dataList.get(0);
            // Only the first item is checked and rendered, so at most one row is added; with three
            // items, items two and three are ignored.
            if (rowLabelFilter(sourceTemplateRow.getLinkfield(), printObject, templateRowContext, ticketPrintType)) {
                return;
            }
            TemplateRow templateRow = TemplateTicketUtils.buildTemplateTicketRow(sourceTemplateRow);
            TemplateTicketUtils.addTemplateTicketCell(sourceTemplateRow.getCells(), templateRow, printObject, ticketPrintType);
            newRowLabel.add(templateRow);
        }
    }

    protected void renderLoopLabelHandler(TemplateRowContext templateRowContext, List<TemplateRow> newRowLabel, Integer ticketPrintType,
                                          List<D> dataList, List<TemplateRow> bodyLabelList) {
        // 循环处理多个PrintObject
        for (D printObject : CollectionUtils.emptyIfNull(dataList)) {
            for (TemplateRow sourceTemplateRow : CollectionUtils.emptyIfNull(bodyLabelList) ){
                // A filtered row is skipped only for this item, so the same template row can still
                // appear for the next one.
                if (rowLabelFilter(sourceTemplateRow.getLinkfield(), printObject, templateRowContext, ticketPrintType)) {
                    continue;
                }
                TemplateRow templateRow = TemplateTicketUtils.buildTemplateTicketRow(sourceTemplateRow);
                TemplateTicketUtils.addTemplateTicketCell(sourceTemplateRow.getCells(), templateRow, printObject, ticketPrintType);
                newRowLabel.add(templateRow);
            }
        }
    }

    protected abstract List<D> getBodyDataList(T ticketPrint);

    protected abstract List<TemplateRow> getBodyLabelList(TemplateRowContext templateRowContext);

    /**
     * Header rows are never filtered and get no data item; hidden cells are left out, but a row
     * with no visible cells is still added, empty.
     */
    private void handleHeaderLine(TemplateRowContext templateRowContext, List<TemplateRow> newRowLabel) {
        for (TemplateRow templateRow : CollectionUtils.emptyIfNull(getHeadLabelList(templateRowContext))) {
            TemplateRow addRow = TemplateTicketUtils.buildTemplateTicketRow(templateRow);
            for (TemplateCell cell : CollectionUtils.emptyIfNull(templateRow.getCells())) {
                if (!cell.isVisible()) {
                    continue;
                }
                addRow.addCells(TemplateTicketUtils.initTemplateCellValue(cell));

            }
            newRowLabel.add(addRow);
        }
    }

    protected abstract List<TemplateRow> getHeadLabelList(TemplateRowContext templateRowContext);
}
