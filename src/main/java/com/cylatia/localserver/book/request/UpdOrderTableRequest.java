/*
 * Carries a move of a booking order to another table, given by tableBrand and a table name, along
 * with the staff id making the change.
 */
package com.cylatia.localserver.book.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import lombok.Data;

import java.util.Objects;

@Data
public class UpdOrderTableRequest extends BaseRequest {

    /**
     * 订单编号
     */
    private String orderNo;
    /**
     * 餐桌ID
     */
    private String tableBrand;
    /**
     * 餐桌名称
     */
    private String tableName;
    /**
     * 门店workstaff ID
     */
    private String updateBy;


    @Override
    protected void checkParams() {
        // Only tableBrand and the order number are required, and only null fails for each. The
        // table name is never checked, and tableBrand is validated first.
        if (Objects.isNull(tableBrand)) {
            throw new BusinessException("0101012407", MessagesProperties.getMessage("0101012407"));
        }

        if (Objects.isNull(orderNo)){
            throw new BusinessException("0101012409",MessagesProperties.getMessage("0101012409"));
        }

    }
}
