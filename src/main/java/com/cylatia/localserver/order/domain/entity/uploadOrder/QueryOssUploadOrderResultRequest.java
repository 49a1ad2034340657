/*
 * Request for an upload result that carries no fields of its own.
 */
package com.cylatia.localserver.order.domain.entity.uploadOrder;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import lombok.Data;

/**
 *@description: 查询上传结果
 */
@Data
public class QueryOssUploadOrderResultRequest extends BaseRequest {


    /**
     * Empty check, so validation always passes.
     */
    @Override
    protected void checkParams() {

    }
}
