package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

//排班店铺返回信息
@Data
public class BenefitPartTimeVo extends BaseVo {

    /**
     * 店铺名称
     */
    private String stallsName;

    /**
     * 排班次数
     */
    private Integer partTimes;
}
