package com.cylatia.localserver.soldout.request;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.soldout.enums.SoldOutTypeEnum;

import java.math.BigDecimal;

import lombok.Data;

/**
 * @Description 保存询单商品信息
 */
@Data
public class SaveSoldOutSettingDetailDto {

    /**
     * 商品id
     */
    private Long goodsId;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 出售单位
     */
    private String saleUnit;

    /**
     * 销售数
     */
    private BigDecimal totalSaleNum;

    /**
     * 询单量低于多少时提醒
     */
    private BigDecimal soldOutWarnNum;

    /**
     * 商品规格id
     */
    private Long skuId;

    /**
     * 询单id
     */
    private Long soldOutSettingId;

    /**
     * 可用数
     */
    private BigDecimal usableNum = BigDecimal.ZERO;

    /**
     * 是否限售, 默认0
     *
     * @see com.cylatia.localserver.common.enums.YesNoEnum
     */
    private Integer isLimitSale = YesNoEnum.NO.getCode();

    /**
     * 每日限量数限制
     */
    private BigDecimal dailySaleNum = BigDecimal.ZERO;

    /**
     * 售罄状态, 默认每日更新
     *
     * @see SoldOutTypeEnum
     */
    private Integer soldOutType = SoldOutTypeEnum.DAILY.getCode();

    /**
     * 是否强制售罄, 默认0
     *
     * @see com.cylatia.localserver.common.enums.YesNoEnum
     */
    private Integer isForceSoldOut = YesNoEnum.NO.getCode();

    /**
     * 是否同步外卖渠道, 默认0
     *
     * @see com.cylatia.localserver.common.enums.YesNoEnum
     */
    private Integer isShopSyncDelivery = YesNoEnum.NO.getCode();
}
