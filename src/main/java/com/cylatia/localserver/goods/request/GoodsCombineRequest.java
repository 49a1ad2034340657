/*
 * Names a SKU and a bill for a combo request. Validation requires a SKU id and a non-blank bill
 * number, and dataId is left unchecked.
 */
package com.cylatia.localserver.goods.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class GoodsCombineRequest extends BaseRequest {

    private Long skuId;

    private String billNo;

    private Long dataId;


    @Override
    protected void checkParams() {
        if (skuId == null) {
            throw new BusinessException("0101010114");
        }
        // isBlank rejects null, empty and whitespace-only bill numbers alike. Both errors here
        // pass only a code, with no message looked up.
        if (StringUtils.isBlank(billNo)) {
            throw new BusinessException("0101010102");
        }
    }
}
