/*
 * Request for binding a cloud printer. checkParams stops at the first rule that fails and throws a
 * BusinessException with that rule's own code, so each call reports only one problem. groupId,
 * orgId and revision are carried along but never checked.
 */
package com.cylatia.localserver.print.request.cloudPrintSet;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class BindPrintRequest extends BaseRequest {
    /**
     * 绑定信息主键
     */
    private Long printId;

    /**
     * 店铺id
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
     * 打印品牌
     */
    private String printBrand;

    /**
     * 接入端口类型
     */
    private Integer portType;

    /**
     * 版本号
     */
    private Integer revision;

    /**
     * 云打印机sn
     */
    private String serialNo;

    /**
     * 云打印机key
     */
    private String secretKey;

    /**
     * Each text field is tested for presence before length, so the length tests never see null.
     * For example, a printName of 256 characters passes isBlank and then fails the 255 limit.
     */
    @Override
    protected void checkParams() {
        if (printId == null) {
            throw new BusinessException("0101012500");
        }
        // isBlank rejects null, empty and whitespace-only values such as "   ".
        if (StringUtils.isBlank(printName)) {
            throw new BusinessException("0101012501");
        }
        if (printName.length() > 255) {
            throw new BusinessException("0101012510");
        }
        if (printType == null) {
            throw new BusinessException("0101012516");
        }
        if (StringUtils.isBlank(printBrand)) {
            throw new BusinessException("0101012511");
        }
        if (printBrand.length() > 64) {
            throw new BusinessException("0101012512");
        }
        if (portType == null) {
            throw new BusinessException("0101012515");
        }
        // serialNo and secretKey only need to be non-blank; no length limit is applied to them.
        if (StringUtils.isBlank(serialNo)) {
            throw new BusinessException("0101012517");
        }
        if (StringUtils.isBlank(secretKey)) {
            throw new BusinessException("0101012518");
        }
    }
}
