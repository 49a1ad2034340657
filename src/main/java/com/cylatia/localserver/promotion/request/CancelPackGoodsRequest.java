/*
 * Extends the promotion execution request with the ID of one order line whose pack grouping is to
 * be cancelled, and validates it before delegating to the parent's checks.
 */
package com.cylatia.localserver.promotion.request;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class CancelPackGoodsRequest extends ExecutePromotionRequest {

    /**
     * 取消打包的单品ID
     */
    private Long dataId;

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Long getDataId() {
        return dataId;
    }

    @Override
    public void checkParams() {
        /*
        必须传取消打包的单品ID
        */
        if (dataId == null) {
            throw new BusinessException("0101010108");
        }
        /*
        必须传单号
         */
        if (StringUtils.isBlank(super.getBillNo())) {
            throw new BusinessException("0101010102");
        }
        /*
        必须传打包品订单商品明细
         */
        if (CollectionUtils.isEmpty(super.getDetailList())) {
            throw new BusinessException("0101010803");
        }
        /*
        打包品明细ID不存在
         */
        GoodsDetail goodsDetail = super.getDetailList().stream().filter(detail -> detail.getDataId().equals(dataId)).findFirst().orElse(null);
        if (goodsDetail == null) {
            throw new BusinessException("0101010803");
        }
        /*
        取消打包的商品不为打包商品
         */
        if (YesNoEnum.NO.getCode().equals(goodsDetail.getIsPackGoods())) {
            throw new BusinessException("0101010137",
                    MessagesProperties.getMessage("0101010137", new String[]{goodsDetail.getGoodsName()}));
        }
        // The parent checks run last, so the checks above report their codes first.
        super.checkParams();
    }
}
