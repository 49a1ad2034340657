/*
 * Validates a request to pack selected goods lines separately or return them, on top of the full
 * execute-promotion request. It supplies a goods name, a sales price and the dataIds of the lines
 * to act on. checkParams checks these, normalises the price and screens each selected line, then
 * runs the parent's checks.
 */
package com.cylatia.localserver.promotion.request;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.util.GoodsParamsCheckUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 打包单独出/归还 请求信息
 */
public class PackGoodsRequest extends ExecutePromotionRequest {

    /** 商品名称 */
    private String goodsName;

    /** 销售价格 */
    private BigDecimal salesPrice;

    /** 待操作的单品dataId列表 */
    private List<Long> dataIdList;

    public void setDataIdList(List<Long> dataIdList) {
        this.dataIdList = dataIdList;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public BigDecimal getSalesPrice() {
        return salesPrice;
    }

    public List<Long> getDataIdList() {
        return dataIdList;
    }

    /**
     * Overrides the protected hook as public. The bill number is checked here so that a blank bill
     * fails before the name and price checks.
     */
    @Override
    public void checkParams() {
        if (StringUtils.isBlank(super.getBillNo())){
            throw new BusinessException("0101010102");
        }
        //商品名称、价格检查
        if (StringUtils.isBlank(goodsName)) {
            throw new BusinessException("0101010151");
        }
        GoodsParamsCheckUtil.checkGoodsPrice(goodsName,salesPrice);
        // Runs after checkGoodsPrice, so that check sees the unrounded value. The stored price is
        // then replaced, e.g. 12.345 becomes 12.35 with HALF_UP.
        this.setSalesPrice(salesPrice.setScale(2, RoundingMode.HALF_UP));
        //不能为空跟dataId在属于校验
        if (dataIdList == null || dataIdList.isEmpty()) {
            throw new BusinessException("0101010134");
        }
        if(CollectionUtils.isEmpty(super.getDetailList())){
            throw new BusinessException("0101010803");
        }
        //不能是套餐 不能是打包单品  不能退菜  必须是称重确认数量  必须上架
        for (GoodsDetail detail : super.getDetailList()) {
            // Only lines whose dataId is listed are screened, and a listed dataId that matches no
            // line passes silently. Combo or refunded lines are tested first, so a refunded line
            // with unconfirmed weight fails with 0101010135.
            if (dataIdList.contains(detail.getDataId())) {
                if (detail.isCombineHead() || detail.isCombineDetail() || YesNoEnum.YES.getCode().equals(detail.getIsRefundGoods())) {
                    throw new BusinessException("0101010135");
                } else if (YesNoEnum.NO.getCode().equals(detail.getIsConfirmGoodsQty())) {
                    // The message is filled with the offending line's goods name.
                    throw new BusinessException("0101010139", MessagesProperties.getMessage("0101010139", new String[]{detail.getGoodsName()}));
                } else if (YesNoEnum.NO.getCode().equals(detail.getLdStatus())){
                    throw new BusinessException("0101010136");
                }
            }
        }
        // Runs last; it checks the bill number again, then the promotions, the goods and the POS
        // revision.
        super.checkParams();
    }
}
