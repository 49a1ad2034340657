/*
 * Performs a take-wine operation by posting the request, with the current organisation's details
 * added, to the cloud deposit endpoint, and can then print a take-wine ticket. execute calls
 * takeWine first and prints only if that call did not throw, so a cloud failure stops the flow
 * before any ticket is printed. printTicket is public and is also called directly to print without
 * taking anything. It looks up goods items for the requested SKUs to fill in names and units,
 * builds a WinePrintRequest and hands it to the print service. Any error inside printTicket is
 * logged and swallowed.
 */
package com.cylatia.localserver.service.wine;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dto.wine.TakeWineDetailDTO;
import com.cylatia.localserver.goods.service.GoodsItemService;
import com.cylatia.localserver.print.bean.WineOperateDetailDTO;
import com.cylatia.localserver.print.bean.WineOrderDTO;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.WinePrintRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.request.wine.TakeWineRequest;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TakeWineService {

    private static final Logger log = LoggerFactory.getLogger(TakeWineService.class);

    /**
     * Both beans are looked up from PosContext once, when this service is constructed, not on each
     * call.
     */
    private final PrintService printService = PosContext.getBean(PrintService.class);
    private final GoodsItemService goodsItemService = PosContext.getBean(GoodsItemService.class);

    public void execute(TakeWineRequest request) throws SQLException {
        this.takeWine(request);
        // Printing happens only when the flag equals the YES code, so a null or any other flag
        // value skips the ticket.
        if (YesNoEnum.YES.getCode().equals(request.getIsPrintTakeWineTicket())) {
            printTicket(request);
        }
    }

    public void printTicket(TakeWineRequest request) {
        try {
            // Duplicate SKU ids collapse in the set, so each goods item is fetched once in a
            // single batch lookup keyed by skuId.
            Set<Long> skuIdSet = request.getTakeDetailList().stream().map(TakeWineDetailDTO::getSkuId).collect(Collectors.toSet());
            Map<Long, GoodsItem> goodsItemMap = goodsItemService.getGoodsList(skuIdSet);
            //打印取酒单
            WinePrintRequest winePrintRequest = new WinePrintRequest();
            winePrintRequest.setTicketType(PrintTicketTypeEnum.TAKE_WINE.getType());
            winePrintRequest.setReqHeader(request.getReqHeader());
            // The operator name comes from RequestContext's current user, not from the take
            // request.
            winePrintRequest.setActionBy(RequestContext.getUser().getUserName());
            winePrintRequest.setCurrentTime(TimeUtil.currentDateTime());
            winePrintRequest.setClientType(request.getClientType());
            // Same-named properties of the request are copied into the ticket's order, and the
            // take time is then overwritten with the current time. A reprint therefore shows the
            // print time.
            winePrintRequest.setWineOrder(LsBeanUtil.toBean(request, WineOrderDTO.class));
            winePrintRequest.getWineOrder().setTakeDateTime(TimeUtil.currentDateTime());

            List<WineOperateDetailDTO> wineOperateDetails = new ArrayList<>();
            // Each detail becomes one print line, so two entries for the same SKU print as two
            // lines, each with its own take number but the same looked-up name and unit.
            for (TakeWineDetailDTO takeWineDetail : request.getTakeDetailList()) {
                WineOperateDetailDTO wineOperateDetail = new WineOperateDetailDTO();
                wineOperateDetail.setGoodsName(goodsItemMap.get(takeWineDetail.getSkuId()).getGoodsName());
                wineOperateDetail.setTotalNum(takeWineDetail.getTakeNum());
                wineOperateDetail.setSaleUnit(goodsItemMap.get(takeWineDetail.getSkuId()).getSaleUnit());
                wineOperateDetails.add(wineOperateDetail);
            }
            winePrintRequest.setWineOperateDetails(wineOperateDetails);
            printService.printTicketByTicketType(winePrintRequest);
        } catch (Exception e) {
            log.error("-- 存取酒 - 存酒打印 - 执行失败 - depositNo={}", request.getDepositNo(), e);
        }
    }

    private void takeWine(TakeWineRequest request) {
        final OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        String takeDepositUrl = CloudUrlInfo.Deposit.takeDepositUrl;
        // The org fields and the fixed createBy are put after the request is serialised, so they
        // replace any same-named values from the request.
        JSONObject params = JSONObject.from(request);
        params.put("groupId", orgInfo.getGroupId());
        params.put("orgId", orgInfo.getOrgId());
        params.put("orgCode", orgInfo.getOrgCode());
        params.put("orgName", orgInfo.getOrgName());
        params.put("createBy", "ZC-POS");
        log.info("-- 存取酒 - 取酒: params={}", params);
        JSONObject result = HttpClientUtil.doPostWithHeader(takeDepositUrl, params);
        log.info("-- 存取酒 - 取酒: result={}", result);
        // A null or empty response raises a fixed error code. A response with success false raises
        // the cloud's own code and message, and that exception also stops execute from printing.
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
    }
}
