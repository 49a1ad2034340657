/*
 * Request naming a bill and one of its detail lines with a new goods quantity; checkParams rejects
 * it with a BusinessException carrying a distinct code at the first missing or invalid field.
 */
package com.cylatia.localserver.order.request.dcq;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.StringUtils;

@Setter
@Getter
public class DcqModifyQtyRequest extends BaseRequest {

    private String billNo;

    private Long detailId;

    private BigDecimal goodsQty;

    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(billNo)) {
            throw new BusinessException("0101010102");
        }
        if (detailId == null) {
            throw new BusinessException("0101010108");
        }
        // Zero and negative quantities both fail; compareTo ignores scale, so 0.00 is rejected as
        // well.
        if (goodsQty == null || goodsQty.compareTo(BigDecimal.ZERO) <= 0) {
            throw new BusinessException("0101010806");
        }
    }
}
