/*
 * Builds the goods list for a request by working out a show-together flag for multi-spec goods and
 * handing the request to the list strategy that the selector picks for that flag. The flag comes
 * from an org parameter only for feature types in MULTI_SPEC_SHOW_TYPES, and is forced to NO for
 * MENU_SCAPE clients. For REPLACE_GOODS requests, SKUs sold out on the business date are added to
 * the request's exclude list before the hand-off.
 */
package com.cylatia.localserver.goods.service;

import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.bizdao.SoldOutStockDao;
import com.cylatia.localserver.goods.enums.GoodsListFeatureTypeEnum;
import com.cylatia.localserver.goods.request.GetGoodsItemRequest;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GoodsService {

    /**
     * Feature types for which the org display-together parameter is read; every other feature type
     * gets NO.
     */
    private static final List<Integer> MULTI_SPEC_SHOW_TYPES = Arrays.asList(
            GoodsListFeatureTypeEnum.ORDER.getCode(),
            GoodsListFeatureTypeEnum.MEAL_ORDER.getCode(),
            GoodsListFeatureTypeEnum.TEMPORARY_COMBINE.getCode(),
            GoodsListFeatureTypeEnum.REFUND.getCode(),
            GoodsListFeatureTypeEnum.BUFFET.getCode(),
            GoodsListFeatureTypeEnum.ANY_COMBINE.getCode()
    );

    private final GoodsListShowSelector goodsListShowSelector = PosContext.getBean(GoodsListShowSelector.class);

    SoldOutStockDao soldOutStockDao = SoldOutStockDao.getInstance();

    /**
     * 查询商品列表
     *
     * @return {@link List}<{@link GetGoodsItemResponse}>
     */
    public List<GetGoodsItemResponse> getGoodsItemList(GetGoodsItemRequest dto) throws Exception {
        Integer showTogether;
        if (MULTI_SPEC_SHOW_TYPES.contains(dto.getFeatureType())) {
            String multipleSpecGoodsDisplayTogether =
                    BizBaseUtil.getOrgParamValue(OrgParamEnum.ZC_MULTIPLE_SPEC_GOODS_DISPLAY_TOGETHER.getCode());
            // A blank or missing parameter falls back to NO; a non-numeric value makes
            // Integer.valueOf throw NumberFormatException out of this method.
            showTogether = StringUtils.isNotBlank(multipleSpecGoodsDisplayTogether) ?
                    Integer.valueOf(multipleSpecGoodsDisplayTogether) : YesNoEnum.NO.getCode();
        } else {
            showTogether = YesNoEnum.NO.getCode();
        }

        // Checked after the parameter lookup, so it overrides an org setting that says show
        // together.
        if (ClientTypeEnum.MENU_SCAPE.getType().equals(dto.getClientType())) {
            //菜单类型设备都展示商品分类
            showTogether = YesNoEnum.NO.getCode();
        }
        if (GoodsListFeatureTypeEnum.REPLACE_GOODS.getCode().equals(dto.getFeatureType())) {
            // This changes the caller's dto: its exclude list must be non-null and modifiable, and
            // reusing the same dto adds the sold-out ids again.
            List<Long> soldOutSkuIdList = soldOutStockDao.getSoldOutSkuIdList(BizBaseUtil.getBusinessDate());
            dto.getExcludeSkuList().addAll(soldOutSkuIdList);
        }

        // The enriched dto goes to whichever implementation the final flag selects.
        return goodsListShowSelector.select(showTogether).getGoodsItemList(dto);
    }
}
