/*
 * Carries one printer's settings between layers: identity and owning organisation, brand, paper
 * width, connection details (port type, serial port, baud rate, IP) and audit fields, with
 * Lombok's @Data generating accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.biz.common.bean.print.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class PrintSetDTO implements Serializable {

    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
     * adding a field alone does not break reading older serialized instances.
     */
    private static final long serialVersionUID = 1283499806101631489L;

    private Long id;

    private Long printId;

    //以何种组合来打印

    private Long groupId;

    private Long orgId;

    private String printName;

    private Integer printType;

    //打印机品牌

    private String printBrand;

    //打印的范围

    private String printAreas;

    //打印的纸的宽度

    private Integer pageSize;

    //端口类型

    private Integer portType;

    //串口号

    private String port;

    //波特率

    private Integer baudRate;

    //打印机的IP地址

    private String ip;

    //备注或备用字段

    private String remark;

    private Integer revision;

    private Integer isDel;

    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;

    private Integer printMaxNum;

    private Integer openSing;

    private Long deviceId;

    private Integer printWmtempGoods;
}
