/*
 * Request to open a buffet table with optional goods, head count, remark, member and card details.
 * person defaults to 0 and channelCode to the POS platform code, so callers that omit them still
 * send values. Validation needs only the table code and, when goods are given, checks every item.
 */
package com.cylatia.localserver.table.request;

import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class OpenBuffetTableRequest extends BaseRequest {

    /**
     * 台号
     */
    private String tableCode;


    /**
     * 商品列表 可空
     */
    private List<BuffetGoods> goodsList;

    /**
     * 开台人数
     */
    private Integer person = 0;


    /**
     * 开台备注 . 可空
     */
    private String remark;


    /**
     * 会员ID
     */
    private String userId;

    /**
     * 会员名称
     */
    private String userName;

    /**
     * 会员手机号
     */
    private String userPhone;

    /**
     * 卡ID
     */
    private Long cardId;

    /**
     * 会员卡号
     */
    private String cardNo;

    /**
     * 卡档案id
     */
    private Long cardSchemeId;


    /**
     * 卡档案名称
     */
    private String cardSchemeName;

    /**
     * 卡等级id
     */
    private Long cardLevelId;

    /**
     * 卡等级名称
     */
    private String cardLevelName;

    /**
     * 渠道
     */
    private Integer channelCode = PlatformTypeEnum.POS.getCode();


    /**
     * One goods line for the opened table: the SKU, its spec name and a decimal quantity, which
     * allows fractional amounts.
     */
    @Getter
    @Setter
    public static class BuffetGoods {

        /**
         * skuId
         */
        private Long skuId;

        /**
         * 规格名称
         */
        private String goodsName;

        /**
         * 数量
         */
        private BigDecimal goodsQty;

    }

    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(tableCode)) {
            throw new BusinessException("0101010505");
        }
        // A null or empty goodsList skips the item checks entirely. Otherwise items are checked in
        // list order and the first bad one throws, so later items are not examined.
        if (CollectionUtils.isNotEmpty(goodsList)) {
            for (BuffetGoods buffetGoods : goodsList) {
                if (buffetGoods.getSkuId() == null) {
                    throw new BusinessException("0101010114");
                }
                // compareTo ignores scale, so 0.00 is rejected like 0; for example 0.5 passes,
                // while null, 0 and -1 all fail.
                if (buffetGoods.getGoodsQty() == null || buffetGoods.getGoodsQty().compareTo(BigDecimal.ZERO) <= 0) {
                    throw new BusinessException("0101010806");
                }
            }
        }
    }
}
