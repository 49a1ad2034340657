/*
 * Lists template processors by code, and each constant overrides getFormatter with its own body to
 * build the matching processor.
 */
package com.cylatia.localserver.print.enums;

import com.cylatia.localserver.print.processor.AbstractTemplateProcessor;
import com.cylatia.localserver.print.processor.impl.ReceiptLabelTemplateProcessor;
import com.cylatia.localserver.print.processor.impl.SqbLabelTemplateProcessor;

import lombok.Getter;

@Getter
public enum TemplateProcessorEnum {
    /**
     * 收钱吧小票
     */
    SQB("sqb", "收钱吧小票模板") {
        @Override
        public AbstractTemplateProcessor getFormatter() {
            return new SqbLabelTemplateProcessor();
        }
    },
    /**
     * 收据模板 - 新小票模板
     */
    RECEIPT("receipt", "收据模板 - 新小票模板") {
        @Override
        public AbstractTemplateProcessor getFormatter() {
            return new ReceiptLabelTemplateProcessor();
        }
    },
    ;

    private final String code;

    private final String name;

    TemplateProcessorEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Each call returns a new processor instance, so callers do not share processor state between
     * calls.
     */
    public abstract <T> AbstractTemplateProcessor getFormatter();
}
