/*
 * Downloads takeout orders for the current organisation from the cloud order center and hands
 * those not yet stored locally to the matching order handler. Pages of up to PAGE_SIZE orders are
 * fetched for the request's dates and order numbers until a short, empty or failed page, and the
 * results are sorted by order number. Each order is checked against the live and backup order
 * master tables. Only unseen orders have their remark split and are routed by status to new-order
 * or refund handling. Order numbers whose status has no handler, or whose handler throws, are
 * returned, and the rest of the batch still runs.
 */
package com.cylatia.localserver.service.order;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.common.org.OrgInfoService;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.order.enums.OrderCenterStatusEnum;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.bak.OrderMasterBakService;
import com.cylatia.localserver.request.DownOrderRequest;
import com.cylatia.localserver.takeout.dto.TakeoutOrderDto;
import com.cylatia.localserver.takeout.enums.TakeoutUpdateEnum;
import com.cylatia.localserver.takeout.mqtt.NewAppletTakeoutOrderService;
import com.cylatia.localserver.takeout.mqtt.NewRefundTakeoutOrderService;
import com.cylatia.localserver.takeout.mqtt.NewTakeoutOrderService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DownOrderService {

    /**
     * This is the page size sent to the order center; a page shorter than this is treated as the
     * last one.
     */
    private static final int PAGE_SIZE = 100;
    private static final Logger log = LoggerFactory.getLogger(DownOrderService.class);

    /**
     * Handlers and order services are resolved from PosContext once, when the class is
     * initialised.
     */
    private static final NewTakeoutOrderService newTakeoutOrderService = PosContext.getBean(NewTakeoutOrderService.class);
    private static final NewRefundTakeoutOrderService newRefundTakeoutOrderService = PosContext.getBean(NewRefundTakeoutOrderService.class);
    private static final NewAppletTakeoutOrderService newAppletTakeoutOrderService = PosContext.getBean(NewAppletTakeoutOrderService.class);
    private static final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    private static final OrderMasterBakService orderMasterBakService = PosContext.getBean(OrderMasterBakService.class);


    /**
     * Orders with these statuses go to a new-order handler; the platform type then picks the
     * applet or the plain takeout handler.
     */
    private static final List<Integer> NEW_TAKEOUT_STATUS = Arrays.asList(
            OrderCenterStatusEnum.UN_PAY.getCode(),
            OrderCenterStatusEnum.ACCEPT.getCode(),
            OrderCenterStatusEnum.CARRY.getCode(),
            OrderCenterStatusEnum.DELIVERY.getCode(),
            OrderCenterStatusEnum.MAKE_COMPLETE.getCode(),
            OrderCenterStatusEnum.COMPLETE.getCode()
    );

    /**
     * Orders with these statuses go to the refund handler. An order whose status is in neither
     * list is reported back in the error list.
     */
    private static final List<Integer> REFUND_TAKEOUT_STATUS = Arrays.asList(
            OrderCenterStatusEnum.UN_AUDIT.getCode(),
            OrderCenterStatusEnum.PROCESS_REFUND.getCode(),
            OrderCenterStatusEnum.REJECT.getCode(),
            OrderCenterStatusEnum.REFUND.getCode(),
            OrderCenterStatusEnum.CANCEL.getCode()
    );

    public List<String> down(DownOrderRequest request) throws Exception {
        // pageNo starts at 1 and rises by one per page. The loop stops on a failed request, on an
        // empty list, or after adding a page smaller than PAGE_SIZE. For example, 250 orders give
        // pages of 100, 100 and 50, and the loop ends after the third. With exactly 200, a third,
        // empty page ends it.
        boolean running = Boolean.TRUE;
        int pageNo = 1;
        List<String> errorList = Lists.newArrayList();
        List<TakeoutOrderDto> list = new ArrayList<>();
        while (running) {
            int finalPageNo = pageNo;
            JSONObject json = getJsonObject(finalPageNo, request);
            // A failed response ends paging but keeps the pages already read, so a failure partway
            // through leaves a partial list.
            if (Objects.isNull(json)) {
                break;
            }

            JSONArray dataList = json.getJSONArray("list");
            if (CollectionUtils.isEmpty(dataList)) {
                break;
            }

            if (dataList.size() < PAGE_SIZE) {
                running = Boolean.FALSE;
            }

            list.addAll(dataList.toList(TakeoutOrderDto.class));
            ++pageNo;

            if (!running) {
                break;
            }
        }

        // No orders at all, whether because the first request failed or the result was empty, ends
        // with BusinessException code 0101010150.
        if (CollectionUtils.isEmpty(list)) {
            log.info("-- 下载订单数据查询订单中心返回 - 暂无数据");
            throw new BusinessException("0101010150");
        }

        log.info("下载订单数据:size={}, extOrderNos={}", list.size(), list.stream().map(TakeoutOrderDto::getExtOrderNo).collect(Collectors.toList()));

        // 排序
        list.sort(Comparator.comparing(TakeoutOrderDto::getOrderNo));

        // With the list sorted by order number, each order is marked ORIGINAL or NONE according to
        // whether it already exists locally, and handling later runs in that order.
        for (TakeoutOrderDto dto : list) {
            dto.setIsUpdate(getUpdateStatus(dto));
        }

        // Only orders still marked NONE are downloaded. If every order already exists, the same
        // error code as an empty result is thrown.
        List<TakeoutOrderDto> downloadList = list.stream().filter(dto -> Objects.equals(dto.getIsUpdate(), TakeoutUpdateEnum.NONE.getCode())).collect(Collectors.toList());
        if (!CollectionUtils.isNotEmpty(downloadList)) {
            log.info("-- 下载订单 - 暂无数据");
            throw new BusinessException("0101010150");
        }

        for (TakeoutOrderDto dto : downloadList) {
            dto.setIsDownLoadOrder(Boolean.TRUE);
            log.info("-- 下载订单数据 - start - extOrderNo={}", dto.getOrderNo());
            // A non-blank remark is split on ◈. The first part becomes the remark and the second
            // the order remark, each empty when missing or blank. For example, A◈B gives remark A
            // and order remark B, while plain A gives remark A and an empty order remark.
            if (StringUtils.isNotBlank(dto.getOrderRemark())) {
                String[] split = dto.getOrderRemark().split("◈");
                dto.setRemark(split.length > 0 && StringUtils.isNotBlank(split[0]) ? split[0] : "");
                dto.setOrderRemark(split.length > 1 && StringUtils.isNotBlank(split[1]) ? split[1] : "");

                String extOrderNo;
                // Still inside the non-blank remark branch: an order with the HFK pay method from
                // a platform in getPosOptPlatformType has its external order number cleared.
                // Orders with a blank remark keep their external number untouched.
                if (PayMethodEnum.HFK.getCode().equals(dto.getPayMethod()) && PlatformTypeEnum.getPosOptPlatformType().contains(dto.getPlatformType())) {
                    extOrderNo = "";
                } else {
                    extOrderNo = dto.getExtOrderNo();
                }
                dto.setExtOrderNo(extOrderNo);
            }

            try {
                if (NEW_TAKEOUT_STATUS.contains(dto.getOrderStatus())) {
                    // Among new-order statuses, platforms in getUploadPlatformType use the applet
                    // handler and every other platform uses the plain takeout handler.
                    if (PlatformTypeEnum.getUploadPlatformType().contains(dto.getPlatformType())) {
                        newAppletTakeoutOrderService.execute(dto);
                    } else {
                        newTakeoutOrderService.execute(dto);
                    }
                } else if (REFUND_TAKEOUT_STATUS.contains(dto.getOrderStatus())) {
                    newRefundTakeoutOrderService.execute(dto);
                } else {
                    // 其他状态
                    log.info("-- 下载订单 - orderNo={}", dto.getOrderNo());
                    errorList.add(dto.getOrderNo());
                }
            } catch (Exception e) {
                // A handler exception is logged and the order number recorded, and the loop moves
                // on to the next order instead of aborting the batch.
                log.error("-- 下载订单数据 - error - extOrderNo={}", dto.getOrderNo(), e);
                errorList.add(dto.getOrderNo());
            }
        }

        return errorList;
    }

    /**
     * Builds the page query from the org's group and org ids plus the request's dates, order
     * numbers and paging values, then posts it to the order center. The JSON is returned only when
     * it is non-empty and success is true. Otherwise the message, or a fixed text when there is no
     * body, is logged and null is returned.
     */
    private static JSONObject getJsonObject(int pageNo, DownOrderRequest request) {
        OrgInfo orgInfo = OrgInfoService.getOrgInfo();
        // 下载数据
        JSONObject params = new JSONObject();
        params.put("groupId", orgInfo.getGroupId());
        params.put("orgId", orgInfo.getOrgId());
        params.put("startDate", request.getStartDate());
        params.put("endDate", request.getEndDate());
        params.put("orderNoList", request.getOrderNoList());
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);

        log.info("-- orderQueryPageList获取订单数据: params={}", params);

        JSONObject result = HttpClientUtil
                .doPostWithHeader(CloudUrlInfo.Takeout.orderQueryPageList, params);

        log.info("-- orderQueryPageList获取订单数据: result={}", result);

        if (result == null || result.isEmpty() || !result.getBoolean("success")) {
            log.error("-- 下载订单失败 - errorMsg: {}", !Objects.isNull(result) && !result.isEmpty() ? result.getString("message") : "查询订单下载失败!");
            return null;
        }
        return result;
    }

    /**
     * Both the order number and the external order number are checked in four lookups in turn:
     * external numbers in the live order master, then in the backup, then order numbers in each.
     * The first hit returns ORIGINAL, and NONE is returned only when all four come back empty.
     */
    private static Integer getUpdateStatus(TakeoutOrderDto dto) throws Exception {
        List<String> orderNoList = Lists.newArrayList();
        orderNoList.add(dto.getOrderNo());
        orderNoList.add(dto.getExtOrderNo());

        List<String> list;

        list = orderMasterService.listExtOrderNoByExtOrderNos(orderNoList);
        if (CollectionUtils.isNotEmpty(list)) {
            return TakeoutUpdateEnum.ORIGINAL.getCode();
        }

        list = orderMasterBakService.listExtOrderNoByExtOrderNos(orderNoList);
        if (CollectionUtils.isNotEmpty(list)) {
            return TakeoutUpdateEnum.ORIGINAL.getCode();
        }

        List<String> orderNos = orderMasterService.listOrderNoByExtOrderNos(orderNoList);
        if (CollectionUtils.isNotEmpty(orderNos)) {
            return TakeoutUpdateEnum.ORIGINAL.getCode();
        }

        List<String> bakOrderNos = orderMasterBakService.listOrderNoByExtOrderNos(orderNoList);
        if (CollectionUtils.isNotEmpty(bakOrderNos)) {
            return TakeoutUpdateEnum.ORIGINAL.getCode();
        }
        return TakeoutUpdateEnum.NONE.getCode();
    }

}
