package com.cylatia.localserver.print.strategy;

import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.model.template.TemplateRowContext;

import java.util.List;
import java.util.Set;

/**
 * Row handlers for ticket type T build the template rows to insert for each labelled row, using
 * the row context.
 */
public interface TemplateRowHandlerStrategy<T extends TicketPrint> {

    /**
     * 核心逻辑,返回需要添加到数据里面的数据
     *
     * @return
     */
    List<TemplateRow> handleRowLabel(TemplateRowContext context, TemplateRow row, T t, Set<String> labelSet, Integer idx) throws Exception;

    /**
     * 标签过滤
     *
     * @param label   标签
     * @param context 上下文信息
     * @param row     行
     */
    default boolean rowLabelFilter(String label, Object value, TemplateRowContext context, Integer row) {
        // Default returns false for every label, value and row; override this to filter labels.
        return false;
    }

    /**
     * 处理行数据的上下文
     *
     * @param context
     * @param t
     * @param row
     */
    void handleRowContext(TemplateRowContext context, T t, TemplateRow row);

}
