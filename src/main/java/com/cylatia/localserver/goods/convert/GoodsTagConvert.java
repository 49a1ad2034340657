/*
 * Declares the mapper from GoodsTag to GoodsTagResponse and redeclares ConvertMapper's entityToVo
 * for this pair; INSTANCE is obtained through Mappers.getMapper.
 */
package com.cylatia.localserver.goods.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.GoodsTag;
import com.cylatia.localserver.goods.vo.GoodsTagResponse;

import org.mapstruct.factory.Mappers;

public interface GoodsTagConvert extends ConvertMapper<GoodsTag, GoodsTagResponse> {
    GoodsTagConvert INSTANCE = Mappers.getMapper(GoodsTagConvert.class);

    @Override
    GoodsTagResponse entityToVo(GoodsTag required);
}
