package com.cylatia.localserver.print.response;

import com.cylatia.localserver.print.bean.PrinterDeviceSetFreeTimeDTO;

import lombok.Data;
import lombok.ToString;

import java.util.List;

/**
 * 打印机设置
 * 云打印
 */
@Data
@ToString
public class CloudPrinterDeviceSetResponse {
    /**
     * 打印机名称
     */
    private String deviceName;

    /**
     * 设备固件型号
     */
    private Integer deviceType;

    /**
     * 设备类型
     */
    private Integer serviceType;
    /**
     * IP地址
     */
    private String ipAddress;

    /**
     * 新的设备类型ID
     */
    private String deviceTypeNew;

    /**
     * 打印类型名称
     */
    private String deviceTypeName;


    /**
     * 打印机设置id
     */
    private Long id;

    /**
     * 云打印服务器id
     */
    private Long devicePrintId;

    /**
     * 群组id
     */
    private Long groupId;

    /**
     * 机构id
     */
    private Long orgId;

    /**
     * 打印设备id
     */
    private Long deviceId;

    /**
     * 堂食打印id
     */
    private Long tsPrintId;

    /**
     * 堂食打印群组name
     */
    private String tsPrintName;

    /**
     * 外卖打印id
     */
    private Long wmPrintId;

    /**
     * 外卖打印群组name
     */
    private String wmPrintName;

    /**
     * 外卖免打印id
     */
    private Long wmFreePrintId;

    /**
     * 外卖免打印群组name
     */
    private String wmFreePrintName;

    /**
     * 外卖免打印时间段
     */
    private List<PrinterDeviceSetFreeTimeDTO> wmCustomerFreetimeList;

    /**
     * 商户联外卖打印id
     */
    private Long wmMerchantPrintId;

    /**
     * 商户联外卖打印群组name
     */
    private String wmMerchantPrintName;

    /**
     * 商户联外卖免打印id
     */
    private Long wmMerchantFreePrintId;

    /**
     * 商户联外卖免打印name
     */
    private String wmMerchantFreePrintName;

    /**
     * 商户联外卖免打印时间段
     */
    private List<PrinterDeviceSetFreeTimeDTO> wmMerchantFreetimeList;

    /**
     * 暂停打印id
     */
    private Long ztPrintId;

    /**
     * 暂停打印name
     */
    private String ztPrintName;

    /**
     * 区域id
     */
    private String areasId;

    /**
     * 打印机描述
     */
    private String remark;


    /**
     * 乐观锁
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
     * 更新人
     */
    private String updateBy;

    /**
     * 更新时间
     */
    private Long updateTime;
}
