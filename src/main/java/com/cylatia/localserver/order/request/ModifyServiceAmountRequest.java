/*
 * Carries a request to change the service charge amounts on one bill, as a list of new amounts per
 * table plus an optional reason. checkParams requires a non-blank bill number and at least one
 * entry, but the entries themselves are not validated.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ModifyServiceAmountRequest extends BaseRequest {

    //订单号
    private String billNo;
    //服务费列表
    private List<ModifyServiceInfo> modifyServiceList;
    //修改服务费金额的原因
    private String modifyServiceReason = "";

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setModifyServiceList(List<ModifyServiceInfo> modifyServiceList) {
        this.modifyServiceList = modifyServiceList;
    }

    public void setModifyServiceReason(String modifyServiceReason) {
        this.modifyServiceReason = modifyServiceReason;
    }

    public String getBillNo() {
        return billNo;
    }

    public List<ModifyServiceInfo> getModifyServiceList() {
        return modifyServiceList;
    }

    /**
     * This returns an empty string rather than null, unless a caller has set the reason to null.
     */
    public String getModifyServiceReason() {
        return modifyServiceReason;
    }

    @Override
    protected void checkParams() {
        // Blank means null, empty or whitespace only, so " " is rejected just as null is.
        if (StringUtils.isBlank(this.billNo)) {
            throw new BusinessException("0101010102");
        }
        // CollectionUtils.isEmpty treats a null list and an empty list alike, and both fail here.
        if (CollectionUtils.isEmpty(this.modifyServiceList)) {
            throw new BusinessException("0101010111");
        }
    }
    /**
     * Holds one target table and its new service charge amount. Either field may be null, because
     * no check reaches them.
     */
    public static class ModifyServiceInfo {

        //桌台号
        private String tableCode;
        //修改后的服务费金额
        private BigDecimal modifyServiceAmount;

        public void setModifyServiceAmount(BigDecimal modifyServiceAmount) {
            this.modifyServiceAmount = modifyServiceAmount;
        }

        public void setTableCode(String tableCode) {
            this.tableCode = tableCode;
        }

        public String getTableCode() {
            return tableCode;
        }

        public BigDecimal getModifyServiceAmount() {
            return modifyServiceAmount;
        }

    }
}
