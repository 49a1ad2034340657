/*
 * Carries an order confirmation: a list of sold-out SKUs with quantities, the order number, user,
 * table, business date and an async flag. The field initializers give workDate and isAsync
 * defaults in every constructor, but Lombok's all-args constructor then overwrites them with its
 * arguments.
 */
package com.cylatia.localserver.soldout.dto;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.enums.YesNoEnum;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AppletSubmitOrderConfirmDTO {
    /**
     * 售罄商品Id
     */
    private List<AppletSoldOutSkuDetailDTO> soldOutSkuIds;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 用户账号
     */
    private String fromUserId;
    /**
     * 点餐桌号
     */
    private String tableBrand;
    /**
     * 日期 yyyymmdd
     */
    private Long workDate = BizBaseUtil.getBusinessDate();
    /**
     * 是否需要异步
     */
    private Integer isAsync = YesNoEnum.YES.getCode();

    /**
     * Sets only the SKU list and order number. fromUserId and tableBrand stay null, and workDate
     * is read from BizBaseUtil each time an object is constructed.
     */
    public AppletSubmitOrderConfirmDTO(List<AppletSoldOutSkuDetailDTO> soldOutSkuIds, String orderNo) {
        this.soldOutSkuIds = soldOutSkuIds;
        this.orderNo = orderNo;
    }
}
