package com.cylatia.localserver.print.strategy;

import com.cylatia.localserver.print.model.template.TemplateCell;

/**
 * 标签的字面量
 */
public interface TemplateLabelShowTextStrategy<T> {

    /**
     * A single space rather than an empty string, returned when an implementation supplies no
     * text.
     */
    String DEFAULT_SHOW_TEXT_EMPTY = " ";

    /**
     * 显示的内容
     *
     * @param t
     * @param row      表格[table] 行[row] 的索引
     * @param colField 标签
     *
     * @return
     */
    default String getShowText(T t, Integer row, TemplateCell colField) {
        return DEFAULT_SHOW_TEXT_EMPTY;
    }

}
