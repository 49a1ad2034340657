/*
 * Returns the booking table list only after a license check for the reserve product code; the
 * request then goes to BookBasicService.queryTableList and the result is wrapped as a success
 * response.
 */
package com.cylatia.localserver.web.handler.book.basic;

import com.cylatia.localserver.base.enums.LicensesProduceCodeEnum;
import com.cylatia.localserver.base.service.auth.BatchGetOrgLicensesService;
import com.cylatia.localserver.book.request.GetBookTableRequest;
import com.cylatia.localserver.book.vo.BookTableResponse;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.book.BookBasicService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 获取预定桌位列表
 */
@RequestHandler(value = "/book/basic/queryTableList")
public class QueryBookTableListHandler extends BaseRequestHandler<GetBookTableRequest> {

    /**
     * Fetched from PosContext once when the handler is built.
     */
    private final BookBasicService bookBasicService = PosContext.getBean(BookBasicService.class);

    @Override
    protected BaseResponse<BookTableResponse> processRequest(GetBookTableRequest request) throws Exception {
        // Runs first, so when the check throws, the table query never executes and no response
        // body is built.
        BatchGetOrgLicensesService.checkLicenses(LicensesProduceCodeEnum.LICENSES_PRODUCT_CODE_ZC_RESERVE);
        return BaseResponse.success(bookBasicService.queryTableList(request));
    }
}
