/*
 * Serves dictionary lookups for POST /basic/getDict by passing the whole request to the dictionary
 * service and wrapping the list it returns in a success response.
 */
package com.cylatia.localserver.web.handler.basic;

import com.cylatia.localserver.base.request.dictionary.DictionaryRequest;
import com.cylatia.localserver.base.service.dictionary.DictionaryService;
import com.cylatia.localserver.base.vo.dictionary.DictionaryResponse;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基础数据-查询字典
 *
 */
@RequestHandler(method = RequestMethod.POST, value = "/basic/getDict")
public class GetDictListHandler extends BaseRequestHandler<DictionaryRequest> {

    private static final Logger log = LoggerFactory.getLogger(GetDictListHandler.class);
    /**
     * Fetched from PosContext when the handler is constructed, so every request on this instance
     * shares the same service and no lookup happens per call.
     */
    DictionaryService dictionaryService = PosContext.getBean(DictionaryService.class);

    @Override
    protected BaseResponse<List<DictionaryResponse>> processRequest(DictionaryRequest request) throws Exception {
        return BaseResponse.success(dictionaryService.getDict(request));
    }
}
