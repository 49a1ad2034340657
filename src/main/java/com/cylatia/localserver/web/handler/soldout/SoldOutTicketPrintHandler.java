/*
 * Prints a sold-out ticket for the current business date. It loads that date's sold-out stock
 * rows, copies them into print detail lines, and sets each line's quantity to the row's usable
 * number. It then builds a bill print request carrying the request header, current user, current
 * time and POS client type, and sends it to the print service. If the date has no sold-out rows,
 * it throws a business error and prints nothing.
 */
package com.cylatia.localserver.web.handler.soldout;

import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.request.EmptyRequest;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.soldout.BaseSoldOut;
import com.cylatia.localserver.dao.po.soldout.SoldOutStock;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.soldout.service.repository.SoldOutStockService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * @Description: 沽清单打印
 */
@RequestHandler("/soldOut/soldOuTicketPrint")
public class SoldOutTicketPrintHandler extends BaseRequestHandler<EmptyRequest> {

    private final SoldOutStockService soldOutStockService = PosContext.getBean(SoldOutStockService.class);
    private final PrintService printService = PosContext.getBean(PrintService.class);


    @Override
    protected Object processRequest(EmptyRequest request) throws Exception {

        // Only rows for the current business date are read, so earlier days' sold-out entries
        // never appear on the ticket.
        List<SoldOutStock> soldOutList = soldOutStockService.listSoldOutByWorkDate(BizBaseUtil.getBusinessDate());

        // An empty result is treated as an error rather than as a blank ticket.
        if (CollectionUtils.isEmpty(soldOutList)) {
            throw new BusinessException("0101011507");
        }

        // The map is keyed by SKU id. Collectors.toMap throws IllegalStateException if two rows
        // share a SKU id, so the list is expected to hold one row per SKU.
        Map<Long, SoldOutStock> skuStockMap = soldOutList.stream()
                .collect(Collectors.toMap(BaseSoldOut::getSkuId, Function.identity()));

        // The copy produces the print lines, but the quantity comes from the stock map in the next
        // step.
        List<PrintOrderDetail> printDetails = LsBeanUtil.copyToList(soldOutList, PrintOrderDetail.class);

        // Each line is matched back to its stock row by SKU id. This relies on the copy keeping
        // each row's skuId, because a missing key would give null and fail on getUsableNum.
        printDetails.forEach(o -> o.setGoodsQty(skuStockMap.get(o.getSkuId()).getUsableNum()));

        BillPrintRequest billPrintRequest = new BillPrintRequest();
        billPrintRequest.setTicketType(PrintTicketTypeEnum.SOLD_OUT.getType());
        billPrintRequest.setReqHeader(request.getReqHeader());
        // The operator name comes from the request context, so a user must be present in the
        // context for this call.
        billPrintRequest.setActionBy(RequestContext.getUser().getUserName());
        billPrintRequest.setCurrentTime(TimeUtil.currentDateTime());
        billPrintRequest.setClientType(ClientTypeEnum.posClientType());
        billPrintRequest.setOrderDetails(printDetails);

        // The ticket type SOLD_OUT tells the print service which ticket layout to use for these
        // details.
        printService.printTicketByTicketType(billPrintRequest);
        return BaseResponse.success();
    }
}
