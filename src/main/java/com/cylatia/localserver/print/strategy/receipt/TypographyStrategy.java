package com.cylatia.localserver.print.strategy.receipt;

import com.cylatia.localserver.print.model.receipt.ReceiptTemplate;
import com.cylatia.localserver.print.model.template.TemplateRow;

import java.util.List;

/**
 * Converts one template setting into template rows for a given paper width, in print order.
 */
public interface TypographyStrategy {

    /**
     * 排版应用
     *
     * @param setting    setting
     * @param paperWidth 纸张宽度
     * @return 模板行
     */
    List<TemplateRow> apply(ReceiptTemplate.TemplateSetting setting, Integer paperWidth);

}
