/*
 * Holds the fields for saving a printer setting and checks them in checkParams. Each rule throws a
 * BusinessException with its own error code, and the checks run in a fixed order, so only the
 * first failing rule is reported. Besides checking, the method can change the request: label
 * printers without a pageSize get 0. Lombok's @Data generates the accessors for all fields.
 */
package com.cylatia.localserver.print.request.cloudPrintSet;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.print.enums.CloudPrinterPlatformMapEnum;
import com.cylatia.localserver.print.enums.PrintTypeEnum;
import com.cylatia.localserver.print.enums.PrinterPortTypeEnum;

import java.util.Arrays;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class InsertPrintSetRequest extends BaseRequest {

    /**
     * 主键
     */
    private Long id;
    /**
     * 打印机ID
     */
    private Long printId;
    /**
     * 分组ID
     */
    private Long groupId;
    /**
     * 机构ID
     */
    private Long orgId;
    /**
     * 打印机名称
     */
    private String printName;
    /**
     * 打印机类型
     */
    private Integer printType;
    /**
     * 打印机品牌
     */
    private String printBrand;
    /**
     * 打印区域
     */
    private String printAreas;
    /**
     * 打印机宽度
     */
    private Integer pageSize;
    /**
     * 端口类型
     */
    private Integer portType;
    /**
     * 端口
     */
    private String port;
    /**
     * 波特率
     */
    private Integer baudRate;
    /**
     * IP地址
     */
    private String ip;
    /**
     * 驱动文件名称
     */
    private String driverName;
    /**
     * 备注
     */
    private String remark;
    /**
     * 修订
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

    /**
     * 单数打印张数
     */
    private Integer printMaxNum;

    /**
     * 是否开启单数打印自动出单
     */
    private Integer openSing;

    /**
     * 是否开钱箱
     */
    private Integer openSingBox;

    /**
     * 设备id
     */
    private Long deviceId;

    private Integer printWmtempGoods;

    /**
     * 打印走纸距离
     */
    private Integer pagePoint;

    /**
     * 打印机序列号
     */
    private String serialNo;
    /**
     * 外卖打印份数
     */
    private Integer wmPrintNumber;
    /**
     * 外卖打印方式
     */
    private Integer wmPrintWay;
    /**
     * 打印字体
     */
    private Integer font;

    private Integer printAccessWine;

    /**
     * 飞鹅打印机密钥
     */
    private String secretKey;

    /**
     * 绑定类型
     */
    private Integer bindType;

    @Override
    protected void checkParams(){
        // Blank means null, empty or whitespace only. This check must come before the length test,
        // because printName.length() would throw a NullPointerException on null.
        if (StringUtils.isBlank(printName)) {
            throw new BusinessException("0101012501");
        }
        if (printName.length()>255){
            throw new BusinessException("0101012510");
        }
        // printBrand follows the same order: the blank check first, then a limit of 64 characters.
        if (StringUtils.isBlank(printBrand)) {
            throw new BusinessException("0101012511");
        }
        if (printBrand.length()>64){
            throw new BusinessException("0101012512");
        }
        // This field is optional: null passes, and only text longer than 500 characters is
        // rejected. The remark check below follows the same rule.
        if (printAreas != null && printAreas.length()>500) {
            throw new BusinessException("0101012513");
        }
        // Thermal and matrix printers need an explicit pageSize. A null printType is not in the
        // list, so it skips this rule.
        if (Arrays.asList(PrintTypeEnum.Thermal_PRINTER.getCode(),PrintTypeEnum.MATRIX_PRINTER.getCode()).contains(printType) && pageSize == null) {
            throw new BusinessException("0101012514");
        }
        // Label printers get pageSize 0 instead of an error, so validation changes the request as
        // a side effect.
        if (PrintTypeEnum.LABEL_PRINTER.getCode().equals(printType) && pageSize == null) {
                pageSize = 0;
        }
        if (portType == null) {
            throw new BusinessException("0101012515");
        }
        if (remark != null && remark.length()>500) {
            throw new BusinessException("0101012509");
        }
        // Only cloud-port printers need a serial number. A secret key is also required when
        // printBrand equals the FEI_E platform code, so a cloud printer of another brand passes
        // with serialNo alone.
        if(PrinterPortTypeEnum.CLOUD_PORT.getCode().equals(portType)){
            if(StringUtils.isBlank(serialNo)){
                throw new BusinessException("0101012517");
            }
            if(CloudPrinterPlatformMapEnum.FEI_E.getCode().equals(printBrand) && StringUtils.isBlank(secretKey)){
                throw new BusinessException("0101012518");
            }
        }
    }

}
