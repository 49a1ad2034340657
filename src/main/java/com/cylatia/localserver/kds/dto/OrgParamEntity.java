package com.cylatia.localserver.kds.dto;

import lombok.Data;

/**
 * No default here, so these two switches stay null until set.
 */
@Data
public class OrgParamEntity {

    // 是否产打印标签
    private String mainGoodsPrint = "1";

    // 加料单独打印: 1-是 0-否
    private String addMaterialSeparatePrint = "0";

    // 预点单打印设置: 0-不打印 1-打印标签 2-打印小票
    private String planOrderPrintSetting = "0";

    // 厨打打印设置: 1-标签 2-明细 3-标签+明细（合并）
    private String planOrderPrintSettingExt;


    private String callNumberSwitch; //是否显示取餐号
    private String pickupSwitch;//	是否关联商陌开关

}
