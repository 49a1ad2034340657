/*
 * Carries the fields for updating one printer and device configuration binding, and checkParams
 * validates them before use. Checks run in a fixed order and stop at the first failure, throwing a
 * BusinessException with a code string. Besides validating, checkParams also changes the request:
 * it fills in a missing page width for label printers.
 */
package com.cylatia.localserver.print.request.cloudPrintSet;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.print.enums.CloudPrinterPlatformMapEnum;
import com.cylatia.localserver.print.enums.PrintTypeEnum;
import com.cylatia.localserver.print.enums.PrinterPortTypeEnum;

import java.util.Arrays;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

/**
 * @description: 修改打印机及硬件设备配置绑定请求
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UpdatePrintSetRequest extends BaseRequest {

    /**
     * Required: checkParams rejects a null id first, before any other field is checked.
     */
    private Long id;

    /**
     * 打印机id
     */
    private Long printId;

    /**
     * 打印机组id
     */
    private Long groupId;

    /**
     * 商户id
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
     * 打印纸张宽度
     */
    private Integer pageSize;

    /**
     * 端口类型
     */
    private Integer portType;

    /**
     * 端口号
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
     * 是否已删除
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
     * 最大打印量
     */
    private Integer printMaxNum;

    private Integer openSing;

    private Integer openSingBox;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 是否启用微商城模板打印
     */
    private Integer printWmtempGoods;

    private Integer pagePoint;

    /**
     * 打印机序列号
     */
    private String serialNo;

    /**
     * 微商城打印份数
     */
    private Integer wmPrintNumber;

    /**
     * 微商城打印方式
     */
    private Integer wmPrintWay;

    /**
     * 打印字体
     */
    private Integer font;

    private Integer printAccessWine;

    /**
     * 云打印密钥
     */
    private String secretKey;

    /**
     * 绑定类型
     */
    private Integer bindType;

    /**
     * Checks are ordered so each later step can rely on earlier ones; for example, the length
     * tests only run after the blank tests have ruled out null.
     */
    @Override
    protected void checkParams() {
        if (this.id == null) {
            throw new BusinessException("0101012500");
        }
        if (StringUtils.isBlank(this.printName)) {
            throw new BusinessException("0101012501");
        }
        // This cannot throw a NullPointerException, because the blank check just above has already
        // rejected a null printName; the same holds for printBrand below.
        if (this.printName.length() > 255) {
            throw new BusinessException("0101012510");
        }
        if (StringUtils.isBlank(this.printBrand)) {
            throw new BusinessException("0101012511");
        }
        if (this.printBrand.length() > 64) {
            throw new BusinessException("0101012512");
        }
        if (this.printAreas != null
                && this.printAreas.length() > 500) {
            throw new BusinessException("0101012513");
        }
        // Only thermal and matrix printers must supply pageSize. A null printType matches neither
        // code, so contains returns false and the check passes.
        if (Arrays.asList(PrintTypeEnum.Thermal_PRINTER.getCode(), PrintTypeEnum.MATRIX_PRINTER.getCode())
                .contains(this.printType) && this.pageSize == null) {
            throw new BusinessException("0101012514");
        }
        // 标签打印机未传纸张宽度时默认为0
        if (PrintTypeEnum.LABEL_PRINTER.getCode().equals(this.printType) && this.pageSize == null) {
            this.pageSize = 0;
        }

        if (this.portType == null) {
            throw new BusinessException("0101012515");
        }
        if (this.remark != null
                && this.remark.length() > 500) {
            throw new BusinessException("0101012509");
        }
        // Cloud-port printers must have a serial number. When the brand string equals the FEI_E
        // platform code, a secret key is also required; other cloud brands need only the serial
        // number.
        if (PrinterPortTypeEnum.CLOUD_PORT.getCode().equals(this.portType)) {
            if (StringUtils.isBlank(this.serialNo)) {
                throw new BusinessException("0101012517");
            } else if (CloudPrinterPlatformMapEnum.FEI_E.getCode().equals(this.printBrand)
                    && StringUtils.isBlank(this.secretKey)) {
                throw new BusinessException("0101012518");
            }
        }
    }


}
