/*
 * Carries promotion plans, gifts and promotion engines together as three separate lists in one
 * view object.
 */
package com.cylatia.localserver.base.vo.promotion;

import com.cylatia.localserver.dao.po.GiftInfo;
import com.cylatia.localserver.dao.po.PromotionEngine;
import com.cylatia.localserver.dao.po.PromotionInfo;
import lombok.Data;

import java.util.List;

@Data
public class PromotionInfoListVo {
    /**
     * 促销策划信息
     */
    private List<PromotionInfo> promotionInfos;
    /**
     * 赠品信息
     */
    private List<GiftInfo> gifts;
    /**
     * 促销引擎列表
     */
    private List<PromotionEngine> engines;
}
