/*
 * Declares the mapper from combination goods records to response objects. It inherits the single
 * and list conversions and adds a second list variant, and it copies child goods through a bean
 * utility instead of mapping their fields.
 */
package com.cylatia.localserver.goods.convert;

import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.CombinationDetailGoods;
import com.cylatia.localserver.dao.po.dto.CombinationGoodsDTO;
import com.cylatia.localserver.goods.vo.CombineSonGoodsResponse;
import com.cylatia.localserver.goods.vo.GetCombinationGoodsResponse;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 组合商品convert
 */
@Mapper
public interface CombinationGoodsConvert extends ConvertMapper<CombinationGoodsDTO, GetCombinationGoodsResponse> {

    /**
     * Mappers.getMapper loads the implementing class reflectively, giving one shared instance that
     * callers use instead of injection.
     */
    CombinationGoodsConvert INSTANCE = Mappers.getMapper(CombinationGoodsConvert.class);

    /**
     * 将子级商品列表转换为返回对象list
     * @param sonList
     * @return
     */
    default List<CombineSonGoodsResponse> parseJsonToList(List<CombinationDetailGoods> sonList) {
        // The implementation uses this for the sonList property; the copy is left entirely to
        // LsBeanUtil.copyToList, so that utility's handling of null and empty input applies here.
        return LsBeanUtil.copyToList(sonList, CombineSonGoodsResponse.class);
    }

    /**
     * entity list转vo list
     * @param entityList
     * @return
     */
    List<GetCombinationGoodsResponse> entityListToVoList(List<CombinationGoodsDTO> entityList);
}
