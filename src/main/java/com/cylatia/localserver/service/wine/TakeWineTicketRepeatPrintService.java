/*
 * Reprints the take-wine ticket for one deposit. It queries that deposit's detail rows and
 * rebuilds a TakeWineRequest from them, taking the header fields from the first row and one take
 * line from each row. It then reuses TakeWineService.printTicket and does not repeat the cloud
 * take call.
 */
package com.cylatia.localserver.service.wine;

import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dto.wine.DepositDetailDTO;
import com.cylatia.localserver.dto.wine.TakeWineDetailDTO;
import com.cylatia.localserver.request.wine.QueryTakeWineDetailPageRequest;
import com.cylatia.localserver.request.wine.TakeWineRequest;
import com.cylatia.localserver.request.wine.TakeWineTicketRepeatPrintRequest;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TakeWineTicketRepeatPrintService {

    private static final Logger log = LoggerFactory.getLogger(TakeWineTicketRepeatPrintService.class);

    private final TakeWineService takeWineService = PosContext.getBean(TakeWineService.class);
    private final QueryTakeWineDetailPageService queryTakeWineDetailPageService = PosContext.getBean(QueryTakeWineDetailPageService.class);

    public Object repeatPrint(TakeWineTicketRepeatPrintRequest request) {
        QueryTakeWineDetailPageRequest detailPageRequest = new QueryTakeWineDetailPageRequest();
        detailPageRequest.setDepositIds(Collections.singletonList(request.getDepositId()));
        // The query is filtered to the single requested deposit id, and each returned JSON row is
        // converted into a DepositDetailDTO.
        List<DepositDetailDTO> depositDetailList = queryTakeWineDetailPageService.queryDepositDetailPage(detailPageRequest).getList().stream().map(json -> json.to(DepositDetailDTO.class)).collect(Collectors.toList());
        // If the query returns no rows, get(0) throws before anything is printed, and this method
        // does not catch the exception.
        TakeWineRequest takeWineRequest = LsBeanUtil.toBean(depositDetailList.get(0), TakeWineRequest.class);
        // Each detail row is copied into a take line by matching property names.
        takeWineRequest.setTakeDetailList(LsBeanUtil.copyToList(depositDetailList, TakeWineDetailDTO.class));
        takeWineRequest.setTableName(request.getTableName());
        // printTicket logs and swallows its own errors, so success is returned even if the printer
        // failed.
        takeWineService.printTicket(takeWineRequest);
        return BaseResponse.success();
    }
}
