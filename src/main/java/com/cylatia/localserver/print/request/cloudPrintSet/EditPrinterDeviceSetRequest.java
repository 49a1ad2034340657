/*
 * Request for assigning cloud printers to a terminal for each order channel, with optional
 * free-time printers and their time periods. checkParams throws a BusinessException at the first
 * rule that fails. It checks the free-time lists first, then the three required channel printer
 * ids, then the text lengths.
 */
package com.cylatia.localserver.print.request.cloudPrintSet;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.print.bean.PrinterDeviceSetFreeTimeDTO;

import java.util.List;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;

@Data
@ToString
public class EditPrinterDeviceSetRequest extends BaseRequest {
    /**
     * 店铺id
     */
    private Long groupId;

    /**
     * 商户id
     */
    private Long orgId;

    /**
     * 终端id
     */
    private Long deviceId;

    /**
     * 终端名称
     */
    private String deviceName;


    /**
     * 堂食云打印机信息主键
     */
    private Long tsPrintId;

    /**
     * 外卖云打印机信息主键
     */
    private Long wmPrintId;

    /**
     * 自提云打印机信息主键
     */
    private Long ztPrintId;

    /**
     * 外卖空闲时段云打印机信息主键，-1 表示不设置
     */
    private Long wmFreePrintId;

    /**
     * 骑手开餐时间段
     */
    private List<PrinterDeviceSetFreeTimeDTO> wmCustomerFreetimeList;

    /**
     * 外卖商家云打印机信息主键
     */
    private Long wmMerchantPrintId;

    /**
     * 外卖商家空闲时段云打印机信息主键，-1 表示不设置
     */
    private Long wmMerchantFreePrintId;

    /**
     * 外卖商家开餐时间段
     */
    private List<PrinterDeviceSetFreeTimeDTO> wmMerchantFreetimeList;

    /**
     * 区域编码
     */
    private String areasId;


    /**
     * 备注
     */
    private String remark;

    @Override
    protected void checkParams() {
        // A value of -1 means no free-time printer is set. Any other value, including null, needs
        // a non-empty period list. For example, a null wmFreePrintId with an empty list throws,
        // because notEqual(null, -1L) is true.
        if (ObjectUtils.notEqual(wmFreePrintId, -1L) && CollectionUtils.isEmpty(wmCustomerFreetimeList)) {
            throw new BusinessException("0101012520");
        }
        if (ObjectUtils.notEqual(wmMerchantFreePrintId, -1L) && CollectionUtils.isEmpty(wmMerchantFreetimeList)) {
            throw new BusinessException("0101012521" );
        }
        // Only the dine-in, delivery and pickup printer ids are required. wmMerchantPrintId,
        // deviceId and deviceName are not checked here.
        if (ObjectUtils.anyNull(tsPrintId)) {
            throw new BusinessException("0101012505");
        }
        if (ObjectUtils.anyNull(wmPrintId)) {
            throw new BusinessException("0101012506");
        }
        if (ObjectUtils.anyNull(ztPrintId)) {
            throw new BusinessException("0101012507");
        }
        // areasId and remark are optional, and only their length is limited: 500 characters
        // passes, 501 throws.
        if (areasId!=null && areasId.length()>500){
            throw new BusinessException("0101012508" );
        }
        if (remark!=null &&remark.length()>500) {
            throw new BusinessException("0101012509" );

        }
    }
}
