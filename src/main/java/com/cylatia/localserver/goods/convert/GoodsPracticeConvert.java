/*
 * Declares the mapper from GoodsPractice to GoodsPracticeResponse with ConvertMapper's two
 * conversion methods, reached through INSTANCE from Mappers.getMapper.
 */
package com.cylatia.localserver.goods.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.GoodsPractice;
import com.cylatia.localserver.goods.vo.GoodsPracticeResponse;

import org.mapstruct.factory.Mappers;

public interface GoodsPracticeConvert extends ConvertMapper<GoodsPractice, GoodsPracticeResponse> {

    GoodsPracticeConvert INSTANCE = Mappers.getMapper(GoodsPracticeConvert.class);
}
