/*
 * Carries a request to change one order detail's unit price and amount received, and validates it
 * in the checkParams override of BaseRequest. Checks run in a fixed order: organization, detail
 * id, unit price, amount received, then the modifying employee. The first failed check throws a
 * BusinessException with its message code. The reason and the authorizing employee are not
 * validated here.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;
import java.util.Objects;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class DetailPriceModifyRequest extends BaseRequest {

    /**
     * 机构id
     */
    private Long orgId;
    /**
     * 商品详情
     */
    private Long detailId;
    /**
     * 单价
     */
    private BigDecimal salesPrice;
    /**
     * 实收金额
     */
    private BigDecimal goodsPayPrice;
    /**
     * 改价原因
     */
    private String modifyPriceReason;
    /**
     * 改价员工
     */
    private String modifyPriceBy;
    /**
     * 授权员工
     */
    private String modifyPriceDeputedBy;

    @Override
    protected void checkParams() {
        if (Objects.isNull(orgId)) {
            throw new BusinessException("0101010011");
        }
        if (Objects.isNull(detailId)) {
            throw new BusinessException("0101010108");
        }

        // Zero is accepted as a price; a missing or negative value, or one above 99999.99, is
        // rejected.
        if (salesPrice == null || salesPrice.compareTo(BigDecimal.ZERO) < 0
                || salesPrice.compareTo(new BigDecimal("99999.99")) > 0) {
            throw new BusinessException("0101010109");
        }
        // Same bounds as the unit price, with its own error code: 0 and 99999.99 pass, while -0.01
        // and 100000.00 fail. BigDecimal.compareTo ignores scale, so 5.0 and 5.00 are treated
        // alike.
        if (goodsPayPrice == null
                || goodsPayPrice.compareTo(BigDecimal.ZERO) < 0
                || goodsPayPrice.compareTo(new BigDecimal("99999.99")) > 0) {
            throw new BusinessException("0101010110");
        }
        // isBlank also rejects a name made only of whitespace, such as "  ".
        if (StringUtils.isBlank(modifyPriceBy)) {
            throw new BusinessException("0101010112");
        }
    }
}
