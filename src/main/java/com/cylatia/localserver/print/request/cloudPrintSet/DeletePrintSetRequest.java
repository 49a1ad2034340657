/*
 * Request for deleting a print set. checkParams requires both printId and a non-empty printName
 * and throws a BusinessException at the first one that fails.
 */
package com.cylatia.localserver.print.request.cloudPrintSet;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;

@Data
@ToString
public class DeletePrintSetRequest extends BaseRequest {
    /**
     * 绑定信息主键
     */
    private Long printId;

    /**
     * 打印集合名称
     */
    private String printName;

    /**
     * 店铺id
     */
    private Long groupId;

    /**
     * 商户id
     */
    private Long orgId;

    /**
     * 版本号
     */
    private Integer revision;

    @Override
    protected void checkParams() {
        // With a single argument, anyNull is just a null check on printId.
        if (ObjectUtils.anyNull(printId)) {
            throw new BusinessException("0101012500");
        }
        // Unlike isBlank, this accepts a whitespace-only name such as " ".
        if (printName == null || printName.isEmpty() ) {
            throw new BusinessException("0101012501");
        }
    }
}
