package com.cylatia.localserver.soldout.entity;

import com.cylatia.localserver.common.enums.YesNoEnum;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 需要同步库存中心的沽清设置数据实体
 *
 */
@Data
public class SoldOutStockSettingEntity {
    /**
     * 本地沽清设置id
     */
    private Long soldOutSettingId;
    /**
     * 商品id
     */
    private Long goodsId;
    /**
     * skuId
     */
    private Long skuId;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 商品外部ID、序列号
     */
    private String goodsCode;

    /**
     * 沽清类型 0-无 1-自动 2-每日 3-批次
     */
    private Integer soldOutType;
    /**
     * 日售数量
     */
    private BigDecimal dailySaleNum;
    /**
     * 可用库存：-1代表无库存限制
     */
    private BigDecimal usableNum;
    /**
     * @see com.cylatia.localserver.common.enums.YesNoEnum
     * 是否限售 0-否 1-是 此时dailySaleNum才会生效
     */
    private Integer isLimitSale;
    /**
     * @see com.cylatia.localserver.common.enums.YesNoEnum
     * 是否强制沽清 0-否 1-是 此时不判断库存直接不可售
     */
    private Integer isForceSoldOut;
    /**
     * @see com.cylatia.localserver.common.enums.YesNoEnum
     * 是否同步门店库存：0-否 1-是
     */
    private Integer isShopSyncDelivery;
    /**
     * 门店安全库存：0代表不使用安全库存，小于0清理终端沽清设置
     */
    private BigDecimal shopSafetyNum;
    /**
     * 商品规格名称
     */
    private String saleUnit;
    /**
     * 同步库存中心状态 0-未同步 1-成功 2-失败
     */
    private Integer syncStockCenterStatus = YesNoEnum.NO.getCode();
    /**
     * @see com.cylatia.localserver.common.enums.YesNoEnum
     * 渠道是否沽清 0-否 1-是
     */
    private Integer channelStockStatus;
}
