/*
 * Maps a template cell to another template cell, that is, makes a copy. INSTANCE comes from
 * Mappers.getMapper, which loads this interface's implementation class.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.print.model.template.TemplateCell;

import org.mapstruct.factory.Mappers;

/**
 * 模板 与 poJo 的转换
 */
public interface TemplateCellConvert extends ConvertMapper<TemplateCell, TemplateCell> {

    TemplateCellConvert INSTANCE = Mappers.getMapper(TemplateCellConvert.class);
}
