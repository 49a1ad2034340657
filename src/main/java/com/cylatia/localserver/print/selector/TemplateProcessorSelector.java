/*
 * Looks up the template processor for each template processor enum constant. The map is filled
 * once at construction with whatever each constant's getFormatter returns.
 */
package com.cylatia.localserver.print.selector;

import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.print.enums.TemplateProcessorEnum;
import com.cylatia.localserver.print.processor.AbstractTemplateProcessor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class TemplateProcessorSelector implements Selector<TemplateProcessorEnum, AbstractTemplateProcessor> {
    private Map<TemplateProcessorEnum,AbstractTemplateProcessor> templateProcessorMap = new HashMap<>();

    public TemplateProcessorSelector() {
        // Each constant is stored under itself. So select returns null only for null or for a
        // constant whose getFormatter returns null.
        Arrays.stream(TemplateProcessorEnum.values()).forEach(e->templateProcessorMap.put(e,e.getFormatter()));
    }

    @Override
    public AbstractTemplateProcessor select(TemplateProcessorEnum templateProcessorEnum) {
        return templateProcessorMap.get(templateProcessorEnum);
    }

}
