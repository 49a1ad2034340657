package com.cylatia.localserver.print.response;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field. Two responses
 * are therefore equal only when all fields match, including revision and updateTime. Every field
 * is a boxed type, so any value can be null, and unboxing one into a primitive without a null
 * check throws NullPointerException.
 */
@Data
public class CloudPrintSetResponse {
    /**
     * 打印机设备id
     */
    private Long id;
    /**
     * 打印机id
     */
    private Long printId;
    /**
     * 所属设备组ID
     */
    private Long groupId;
    /**
     * 所属机构org_id
     */
    private Long orgId;
    /**
     * 打印机设备名称
     */
    private String printName;
    /**
     * 打印机机型
     */
    private Integer printType;
    /**
     * 打印机品牌
     */
    private String printBrand;
    /**
     * 打印的区域type,区域id
     */
    private String printAreas;
    /**
     * 纸张尺寸：1:58mm，2:80mm
     */
    private Integer pageSize;
    /**
     * 端口型号:1:串口打印机，2:网口打印机，3:USB打印机
     */
    private Integer portType;
    /**
     * 端口值USB名称，电脑端看到显示的名称、网口打印机为空、串口打印机输入com数值
     */
    private String port;
    /**
     * 波特率
     */
    private Integer baudRate;
    /**
     * 手输入网络端口值
     */
    private String ip;
    /**
     * 驱动名称
     */
    private String driverName;
    /**
     * 备注
     */
    private String remark;
    /**
     * 版本号
     */
    private Integer revision;
    /**
     * 是否删除
     */
    private Integer isDel;
    /**
     * 创建人
     */
    private String createBy;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 修改人
     */
    private String updateBy;
    /**
     * 修改时间
     */
    private Long updateTime;
    /**
     * 最大打印数
     */
    private Integer printMaxNum;
    /**
     * 允许叫号
     */
    private Integer openSing;
    /**
     * 叫号盒关联
     */
    private Integer openSingBox;
    /**
     * 对应叫号设备
     */
    private Long deviceId;
    /**
     * 打印外卖数据
     * 1: 只打印外卖
     * 2: 两张数据，一张外卖，一张本地数据（作废）
     * 3: 一张数据，包含外卖（作废）
     */
    private Integer printWmtempGoods;
    /**
     * 打印页点 0：首点 1：末点
     */
    private Integer pagePoint;
    /**
     * 序列号
     */
    private String serialNo;
    /**
     * 外卖打印联数
     */
    private Integer wmPrintNumber;
    /**
     * 外卖打印方式 0：逐行打印 1：批量打印
     */
    private Integer wmPrintWay;
    /**
     * Z 字 1C:12 76:9 75:12
     */
    private Integer font;
    /**
     * 出餐-打印出品-机打
     * 1:机打
     * 0:人打
     */
    private Integer printAccessWine;
    /**
     * 密钥
     */
    private String secretKey;
    /**
     * 打印机绑定类型
     * 0：中台打印机，指手机服务层同步下来的打印机，
     *    走本地渲染模板请求数据，服务层打印，服务层维护打印机id
     * 1：本地端设备打印机，指通过本地端设备同步下来的打印机,
     *    本地端渲染模板请求数据，服务层渲染好直接给本地端设备，打印机打印，本地端维护打印机id，kds打印时需要在kds创建一个传菜机映射的虚拟打印机
     */
    private Integer bindType;
    /**
     * Like the other wrapper fields, this stays null unless it is set, so callers must check it
     * before comparing it as an int.
     */
    private Integer onlineStatus;
}
