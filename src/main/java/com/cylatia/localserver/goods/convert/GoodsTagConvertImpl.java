/*
 * Converts GoodsTag records into GoodsTagResponse objects, copying plain fields with null guards
 * and parsing the tag's sons text as a JSON array of TagDetail with fastjson2. The list method
 * maps each element through entityToVo in order.
 */
package com.cylatia.localserver.goods.convert;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.dao.po.GoodsTag;
import com.cylatia.localserver.goods.vo.GoodsTagResponse;
import com.cylatia.localserver.goods.vo.TagDetail;

import java.util.ArrayList;
import java.util.List;

public class GoodsTagConvertImpl implements GoodsTagConvert {

    @Override
    public List<GoodsTagResponse> entityToVoList(List<GoodsTag> required) {
        if (required == null) {
            return null;
        }

        List<GoodsTagResponse> list = new ArrayList<GoodsTagResponse>(required.size());
        for (GoodsTag goodsTag : required) {
            list.add(entityToVo(goodsTag));
        }

        return list;
    }

    @Override
    public GoodsTagResponse entityToVo(GoodsTag goodsTag) {
        if (goodsTag == null) {
            return null;
        }

        GoodsTagResponse goodsTagResponse = new GoodsTagResponse();

        if (goodsTag.getTagId() != null) {
            goodsTagResponse.setTagId(goodsTag.getTagId());
        }
        if (goodsTag.getTagName() != null) {
            goodsTagResponse.setTagName(goodsTag.getTagName());
        }
        if (goodsTag.getIsRepeat() != null) {
            goodsTagResponse.setIsRepeat(goodsTag.getIsRepeat());
        }
        if (goodsTag.getLimitNumType() != null) {
            goodsTagResponse.setLimitNumType(goodsTag.getLimitNumType());
        }
        if (goodsTag.getLimitNum() != null) {
            goodsTagResponse.setLimitNum(goodsTag.getLimitNum());
        }
        if (goodsTag.getLimitNumStart() != null) {
            goodsTagResponse.setLimitNumStart(goodsTag.getLimitNumStart());
        }
        if (goodsTag.getLimitNumEnd() != null) {
            goodsTagResponse.setLimitNumEnd(goodsTag.getLimitNumEnd());
        }
        // Unlike the fields above, this step has no guard, so goodsTagList always takes what the
        // parser returns. Nothing catches a parse failure, so malformed sons text ends entityToVo
        // with an exception and, through entityToVoList, ends the whole list conversion.
        goodsTagResponse.setGoodsTagList(JSON.parseArray(goodsTag.getSons(), TagDetail.class));

        return goodsTagResponse;
    }
}
