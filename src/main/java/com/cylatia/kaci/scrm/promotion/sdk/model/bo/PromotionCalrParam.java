package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 优惠计算控制参数
 */
@Data
public class PromotionCalrParam implements Serializable {

    /**
     * 老版本计算结果标记
     */
    private Integer calrComOld;

    /**
     * 老版本推荐券标记
     */
    private Integer couponChooseOld;

    /**
     * 最大优惠计算数
     */
    private Integer maxCom;

    /**
     * 过滤条件
     */
    private List<EnginesCountLimitBo> limits;

    /**
     * 是否按历史订单执行,0:按当前用户,1:按历史
     */
    private Integer exeByHis = 0;
}
