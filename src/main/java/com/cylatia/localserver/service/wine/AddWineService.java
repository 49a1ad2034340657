/*
 * Records a wine deposit in the cloud and can print a deposit ticket. execute first makes sure the
 * request has a customer id, reusing the customer found by phone or creating one through the cloud
 * customer endpoint. It then posts the deposit and gets back the new deposit ids. When the print
 * flag is YES, it queries the stored deposit by those ids, adds goods names and sale units for the
 * detail SKUs, and sends a DEPOSIT_WINE ticket to PrintService. printTicketFromApplet builds the
 * same ticket from the request itself, and both print methods turn any failure into
 * BusinessException 0101012210.
 */
package com.cylatia.localserver.service.wine;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dto.wine.AddWineDetailDTO;
import com.cylatia.localserver.goods.service.GoodsItemService;
import com.cylatia.localserver.print.bean.WineOperateDetailDTO;
import com.cylatia.localserver.print.bean.WineOrderDTO;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.WinePrintRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.request.wine.AddWineRequest;
import com.cylatia.localserver.request.wine.QueryWineCustomerByPhoneRequest;
import com.cylatia.localserver.request.wine.QueryWineInfoRequest;
import com.cylatia.localserver.vo.wine.WineCustomerVO;
import com.cylatia.localserver.vo.wine.WineOrderVO;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 存酒接口
 *
 */
public class AddWineService {
    private static final Logger log = LoggerFactory.getLogger(AddWineService.class);

    private final PrintService printService = PosContext.getBean(PrintService.class);
    private final QueryWineInfoService queryWineInfoService = PosContext.getBean(QueryWineInfoService.class);
    private final GoodsItemService goodsItemService = PosContext.getBean(GoodsItemService.class);
    private final QueryWineCustomerByPhoneService queryWineCustomerByPhoneService = PosContext.getBean(QueryWineCustomerByPhoneService.class);
    private final QueryWineDetailPageService queryWineDetailPageService = PosContext.getBean(QueryWineDetailPageService.class);

    public void execute(AddWineRequest request) {
        // A supplied customer id skips the phone lookup. Otherwise the found or newly created id
        // is written into the request, which addWine then serialises.
        if (StringUtils.isBlank(request.getCustomerId())) {
            WineCustomerVO wineCustomerVO = queryWineCustomerByPhoneService.query(new QueryWineCustomerByPhoneRequest(request.getCustomerPhone()));
            if (Objects.isNull(wineCustomerVO)) {
                WineCustomerVO customer = addCustomer(request.getCustomerPhone(), request.getCustomerName());
                request.setCustomerId(customer.getCustomerId());
            } else {
                request.setCustomerId(wineCustomerVO.getCustomerId());
            }
        }
        // This call must come after the customer id is filled in, because addWine sends the whole
        // request object as the post body.
        List<Long> depositIds = addWine(request);

        // Printing happens only after the deposit call succeeds, so a print error throws even
        // though the deposit has already been recorded in the cloud.
        if (YesNoEnum.YES.getCode().equals(request.getIsPrintDepositWineTicket())) {
            // 存酒单打印
            printTicket(request, depositIds);
        }
    }

    private void printTicket(AddWineRequest request, List<Long> depositIds) {
        try {
            QueryWineInfoRequest queryWineInfoRequest = new QueryWineInfoRequest();
            queryWineInfoRequest.setDepositIds(depositIds);
            // Only the first returned order is used as the ticket header for all deposit ids; an
            // empty result throws, and the catch turns that into 0101012210.
            WineOrderVO wineOrderVO = queryWineInfoService.queryDepositInfoForPos(queryWineInfoRequest).get(0);

            // SKU ids are collected into a set so each goods item is fetched once and then matched
            // back to every detail line.
            Set<Long> skuIdSet = request.getDepositDetails().stream().map(AddWineDetailDTO::getSkuId).collect(Collectors.toSet());
            Map<Long, GoodsItem> goodsItemMap = goodsItemService.getGoodsList(skuIdSet);

            WinePrintRequest winePrintRequest = new WinePrintRequest();
            winePrintRequest.setTicketType(PrintTicketTypeEnum.DEPOSIT_WINE.getType());
            winePrintRequest.setReqHeader(request.getReqHeader());
            winePrintRequest.setActionBy(RequestContext.getUser().getUserName());
            winePrintRequest.setCurrentTime(TimeUtil.currentDateTime());
            winePrintRequest.setClientType(ClientTypeEnum.posClientType());
            winePrintRequest.setWineOrder(LsBeanUtil.toBean(wineOrderVO, WineOrderDTO.class));
            // The order-level remark is taken from the first deposit detail line.
            winePrintRequest.getWineOrder().setRemark(request.getDepositDetails().get(0).getRemark());
            // The customer name is set from the request rather than from the queried order.
            winePrintRequest.getWineOrder().setCustomerName(request.getCustomerName());
            List<WineOperateDetailDTO> wineOperateDetails = LsBeanUtil.copyToList(request.getDepositDetails(), WineOperateDetailDTO.class);
            wineOperateDetails.forEach(wineOperateDetailDTO -> {
                // A SKU missing from goodsItemMap makes get return null and this call throw, which
                // the catch converts to 0101012210.
                wineOperateDetailDTO.setGoodsName(goodsItemMap.get(wineOperateDetailDTO.getSkuId()).getGoodsName());
                wineOperateDetailDTO.setSaleUnit(goodsItemMap.get(wineOperateDetailDTO.getSkuId()).getSaleUnit());
            });
            winePrintRequest.setWineOperateDetails(wineOperateDetails);
            printService.printTicketByTicketType(winePrintRequest);
        } catch (Exception e) {
            log.error("-- 存取酒 - 存酒打印 - 执行失败 - depositIds={}", depositIds, e);
            throw new BusinessException("0101012210");
        }
    }

    /**
     * Builds the deposit ticket without querying the cloud. The client type comes from the request
     * instead of the POS client type, and the order header is made by a JSON round trip of the
     * request into WineOrderDTO, so fields match by name. depositIds is used only in the error
     * log.
     */
    public void printTicketFromApplet(AddWineRequest request, List<Long> depositIds) {
        try {
            Set<Long> skuIdSet = request.getDepositDetails().stream().map(AddWineDetailDTO::getSkuId).collect(Collectors.toSet());
            Map<Long, GoodsItem> goodsItemMap = goodsItemService.getGoodsList(skuIdSet);

            WinePrintRequest winePrintRequest = new WinePrintRequest();
            winePrintRequest.setTicketType(PrintTicketTypeEnum.DEPOSIT_WINE.getType());
            winePrintRequest.setReqHeader(request.getReqHeader());
            winePrintRequest.setActionBy(RequestContext.getUser().getUserName());
            winePrintRequest.setCurrentTime(TimeUtil.currentDateTime());
            winePrintRequest.setClientType(request.getClientType());
            winePrintRequest.setWineOrder(BaseUtil.toJavaBean(BaseUtil.toJSONString(request), WineOrderDTO.class));
            winePrintRequest.getWineOrder().setRemark(request.getDepositDetails().get(0).getRemark());
            List<WineOperateDetailDTO> wineOperateDetails = LsBeanUtil.copyToList(request.getDepositDetails(), WineOperateDetailDTO.class);
            wineOperateDetails.forEach(wineOperateDetailDTO -> {
                wineOperateDetailDTO.setGoodsName(goodsItemMap.get(wineOperateDetailDTO.getSkuId()).getGoodsName());
                wineOperateDetailDTO.setSaleUnit(goodsItemMap.get(wineOperateDetailDTO.getSkuId()).getSaleUnit());
            });
            winePrintRequest.setWineOperateDetails(wineOperateDetails);
            printService.printTicketByTicketType(winePrintRequest);
        } catch (Exception e) {
            log.error("-- 存取酒 - 存酒打印 - 执行失败 - depositIds={}", depositIds, e);
            throw new BusinessException("0101012210");
        }
    }

    /**
     * Posts the request as JSON to the cloud deposit endpoint, adding org fields from BizBaseUtil,
     * the current time as depositTime and a fixed createBy value; these added keys replace any
     * request fields with the same names. A null or empty response throws 0101010034, a false
     * success flag rethrows the cloud's own code and message, and otherwise the depositIds list is
     * returned.
     */
    private List<Long> addWine(AddWineRequest request) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        String url = CloudUrlInfo.Deposit.addDepositUrl;
        JSONObject params = JSONObject.from(request);
        params.put("groupId", orgInfo.getGroupId());
        params.put("orgId", orgInfo.getOrgId());
        params.put("orgCode", orgInfo.getOrgCode());
        params.put("orgName", orgInfo.getOrgName());
        params.put("depositTime", TimeUtil.currentDateTime());
        params.put("createBy", "ZC-POS");
        log.info("-- 存取酒 - 存酒: params={}", params);
        JSONObject result = HttpClientUtil.doPostWithHeader(url, params);
        log.info("-- 存取酒 - 存酒: result={}", result);
        if (Objects.isNull(result) || result.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        return result.getList("depositIds", Long.class);
    }

    /**
     * Creates a customer in the cloud from group, org, name and phone, applying the same
     * empty-response and success checks as addWine. The whole response object is mapped onto
     * WineCustomerVO, and execute reads the customer id from that result.
     */
    private WineCustomerVO addCustomer(String customerPhone, String customerName) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        String url = CloudUrlInfo.Deposit.addCustomerInfoUrl;
        JSONObject params = new JSONObject();
        params.put("groupId", orgInfo.getGroupId());
        params.put("orgId", orgInfo.getOrgId());
        params.put("customerName", customerName);
        params.put("customerPhone", customerPhone);
        log.info("-- 存取酒 - 添加客户信息: params={}", params);
        JSONObject result = HttpClientUtil.doPostWithHeader(url, params);
        log.info("-- 存取酒 - 添加客户信息: result={}", result);
        if (Objects.isNull(result) || result.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        // An empty Feature array means the conversion uses only the default read features.
        return result.to(WineCustomerVO.class, new JSONReader.Feature[0]);
    }
}
