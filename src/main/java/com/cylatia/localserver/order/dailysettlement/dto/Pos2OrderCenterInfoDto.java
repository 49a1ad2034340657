package com.cylatia.localserver.order.dailysettlement.dto;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class Pos2OrderCenterInfoDto {
    // 集团id
    private Long groupId;
    // 集团名称
    private String groupName;
    // 门店id
    private Long orgId;
    // 门店名称
    private String orgName;
    // 门店编码
    private String orgCode;
    // 品牌id
    private Long brandId;
    // 品牌名称
    private String brandName;
    // 关联id
    private String relationId;
    // 工作日期
    private Long workDate;
    // 订单数量
    private Integer orderNum;
    // 订单总金额
    private BigDecimal orderSumAmount;
    // 订单文件路径
    private String filePath;
    // 校验结果
    private String checksum;
    // 任务的备注分店名
    private String taskRemark;
}
