package com.cylatia.localserver.biz.common.bean.print;

import lombok.Data;

import java.io.Serializable;

/**
 * Lombok generates accessors, equals, hashCode and toString over all fields. Codes such as
 * printType, portType and openSingBox are stored as given, and nothing here checks them.
 */
@Data
public class PrinterInfo implements Serializable {
    /**
     * Kept fixed so serialized instances stay readable after fields change. Altering it breaks
     * deserializing older data.
     */
    private static final long serialVersionUID = -3749219552912247057L;

    /**
     * 店端打印机id
     */
    private Long printId;
    /**
     * 打印机名
     */
    private String printName;
    /**
     * 打印机品牌,destination为cloud云 ecr易刷打印
     */
    private String printBrand;
    /**
     * 打印机类型 1小票 3贴纸 4易刷
     */
    private Integer printType;
    /**
     * 打印小票种类   1点餐单 2结账单
     */
    private String printAreas;
    /**
     * 纸张大小 58mm 70mm 80mm
     */
    private Integer pageSize;
    /**
     * 连接方式 1网口 2USB口
     */
    private Integer portType;
    /**
     * 连接接口
     */
    private String port;
    /**
     * IP地址
     */
    private String ip;
    /**
     *  最大打印张数
     */
    private Integer printMaxNum;
    /**
     * 打印号单序号
     */
    private Integer printNumber;
    /**
     * 自动开启
     */
    private Integer openSing;
    /**
     *  设备id
     */
    private Long deviceId;
    /**
     *  驱动名
     */
    private String driverName;
    /**
     *  序列号，驱动打印用
     */
    private String serialNo;
    /**
     * 打印机纸宽 57.5/76/80
     */
    private Integer pagePoint;
    /**
     * 打印机字体
     */
    private Integer font;
    /**
     *  原打印机名字
     */
    private String sourcePrinterName;
    /**
     * 是否自动开启钱箱1true 0---false
     */
    private Integer openSingBox;
    /**
     * 易刷密钥
     */
    private String secretKey;
}
