/*
 * Copies a GoodsPractice record into a GoodsPracticeResponse field for field, including ownership
 * ids, limit settings, audit columns and sort order. entityToVo does the per-record work with a
 * non-null guard on each field, and entityToVoList calls it once per element in order.
 */
package com.cylatia.localserver.goods.convert;

import com.cylatia.localserver.dao.po.GoodsPractice;
import com.cylatia.localserver.goods.vo.GoodsPracticeResponse;

import java.util.ArrayList;
import java.util.List;

public class GoodsPracticeConvertImpl implements GoodsPracticeConvert {

    /**
     * A null practice yields null. Every getter is matched to the setter of the same name, so no
     * value is renamed, computed or parsed.
     */
    @Override
    public GoodsPracticeResponse entityToVo(GoodsPractice goodsPractice) {
        if (goodsPractice == null) {
            return null;
        }

        GoodsPracticeResponse goodsPracticeResponse = new GoodsPracticeResponse();

        if (goodsPractice.getId() != null) {
            goodsPracticeResponse.setId(goodsPractice.getId());
        }
        if (goodsPractice.getPracticeId() != null) {
            goodsPracticeResponse.setPracticeId(goodsPractice.getPracticeId());
        }
        if (goodsPractice.getGroupId() != null) {
            goodsPracticeResponse.setGroupId(goodsPractice.getGroupId());
        }
        if (goodsPractice.getBrandId() != null) {
            goodsPracticeResponse.setBrandId(goodsPractice.getBrandId());
        }
        if (goodsPractice.getBookId() != null) {
            goodsPracticeResponse.setBookId(goodsPractice.getBookId());
        }
        if (goodsPractice.getOrgId() != null) {
            goodsPracticeResponse.setOrgId(goodsPractice.getOrgId());
        }
        if (goodsPractice.getGoodsId() != null) {
            goodsPracticeResponse.setGoodsId(goodsPractice.getGoodsId());
        }
        if (goodsPractice.getPracticeName() != null) {
            goodsPracticeResponse.setPracticeName(goodsPractice.getPracticeName());
        }
        // The limit type and its three numbers are copied independently. Nothing here checks that
        // limitNumStart is at most limitNumEnd or that the numbers fit the type.
        if (goodsPractice.getLimitNumType() != null) {
            goodsPracticeResponse.setLimitNumType(goodsPractice.getLimitNumType());
        }
        if (goodsPractice.getLimitNum() != null) {
            goodsPracticeResponse.setLimitNum(goodsPractice.getLimitNum());
        }
        if (goodsPractice.getLimitNumStart() != null) {
            goodsPracticeResponse.setLimitNumStart(goodsPractice.getLimitNumStart());
        }
        if (goodsPractice.getLimitNumEnd() != null) {
            goodsPracticeResponse.setLimitNumEnd(goodsPractice.getLimitNumEnd());
        }
        // sons is passed across unparsed, whereas the tag converter parses its sons text into
        // TagDetail objects.
        if (goodsPractice.getSons() != null) {
            goodsPracticeResponse.setSons(goodsPractice.getSons());
        }
        if (goodsPractice.getRemark() != null) {
            goodsPracticeResponse.setRemark(goodsPractice.getRemark());
        }
        // isDel is copied like any other field, so deleted records reach the response unless the
        // caller filtered them first.
        if (goodsPractice.getIsDel() != null) {
            goodsPracticeResponse.setIsDel(goodsPractice.getIsDel());
        }
        if (goodsPractice.getCreateBy() != null) {
            goodsPracticeResponse.setCreateBy(goodsPractice.getCreateBy());
        }
        if (goodsPractice.getCreateTime() != null) {
            goodsPracticeResponse.setCreateTime(goodsPractice.getCreateTime());
        }
        if (goodsPractice.getUpdateBy() != null) {
            goodsPracticeResponse.setUpdateBy(goodsPractice.getUpdateBy());
        }
        if (goodsPractice.getUpdateTime() != null) {
            goodsPracticeResponse.setUpdateTime(goodsPractice.getUpdateTime());
        }
        if (goodsPractice.getSortIndex() != null) {
            goodsPracticeResponse.setSortIndex(goodsPractice.getSortIndex());
        }

        return goodsPracticeResponse;
    }

    /**
     * A null list returns null. Otherwise the result has the same length and order, with null
     * elements becoming null entries.
     */
    @Override
    public List<GoodsPracticeResponse> entityToVoList(List<GoodsPractice> goodsPractice) {
        if (goodsPractice == null) {
            return null;
        }

        List<GoodsPracticeResponse> list = new ArrayList<GoodsPracticeResponse>(goodsPractice.size());
        for (GoodsPractice goodsPractice1 : goodsPractice) {
            list.add(entityToVo(goodsPractice1));
        }

        return list;
    }
}
