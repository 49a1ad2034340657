/*
 * Declares the mapping from GoodsPicture records to GetGoodsPictureResponse and inherits the
 * single and list conversions from ConvertMapper.
 */
package com.cylatia.localserver.goods.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.GoodsPicture;
import com.cylatia.localserver.goods.vo.GetGoodsPictureResponse;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 商品图片convert
 */
@Mapper
public interface GoodPictureConvert extends ConvertMapper<GoodsPicture, GetGoodsPictureResponse> {

    /**
     * Shared instance obtained reflectively through Mappers.getMapper.
     */
    GoodPictureConvert INSTANCE = Mappers.getMapper(GoodPictureConvert.class);
}
