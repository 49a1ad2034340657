/*
 * Declares the mapping from PrintGoodsSet entities to PrintGoodsSetDTO via ConvertMapper; INSTANCE
 * is obtained once through MapStruct's Mappers.getMapper, which loads the Impl-suffixed class.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.biz.common.bean.print.dto.PrintGoodsSetDTO;
import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.PrintGoodsSet;

import org.mapstruct.factory.Mappers;

/**
 * 打印商品设置
 */
public interface PrintGoodsSetConvert extends ConvertMapper<PrintGoodsSet, PrintGoodsSetDTO> {

    PrintGoodsSetConvert INSTANCE = Mappers.getMapper( PrintGoodsSetConvert.class );
}
