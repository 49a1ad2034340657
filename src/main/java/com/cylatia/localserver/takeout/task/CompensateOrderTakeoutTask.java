/*
 * Pulls the last day of takeout orders from the cloud and replays each one through the matching
 * local order service, to make up for any missed message. start pages through the cloud query and
 * sorts the merged list by order number. For each order it takes a lock and records whether the
 * order already exists in the main or backup order table. It then calls execute, which routes the
 * order by status and platform type. The whole run is skipped when there is no network or no org
 * info.
 */
package com.cylatia.localserver.takeout.task;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.common.org.OrgInfoService;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.order.enums.OrderCenterStatusEnum;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.bak.OrderMasterBakService;
import com.cylatia.localserver.takeout.dto.TakeoutOrderDto;
import com.cylatia.localserver.takeout.enums.TakeoutUpdateEnum;
import com.cylatia.localserver.takeout.mqtt.NewAppletTakeoutOrderService;
import com.cylatia.localserver.takeout.mqtt.NewRefundTakeoutOrderService;
import com.cylatia.localserver.takeout.mqtt.NewTakeoutOrderService;

import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

@Slf4j
public class CompensateOrderTakeoutTask {

    /**
     * Page size sent to the cloud; a page that returns fewer rows than this is taken as the last
     * one.
     */
    private final static int PAGE_SIZE = 100;

    private static final NewTakeoutOrderService newTakeoutOrderService;
    private static final NewRefundTakeoutOrderService newRefundTakeoutOrderService;
    private static final NewAppletTakeoutOrderService newAppletTakeoutOrderService;

    private static final OrderMasterService orderMasterService;
    private static final OrderMasterBakService orderMasterBakService;

    static {
        newTakeoutOrderService = PosContext.getBean(NewTakeoutOrderService.class);
        newRefundTakeoutOrderService = PosContext.getBean(NewRefundTakeoutOrderService.class);
        newAppletTakeoutOrderService = PosContext.getBean(NewAppletTakeoutOrderService.class);

        orderMasterService = PosContext.getBean(OrderMasterService.class);
        orderMasterBakService = PosContext.getBean(OrderMasterBakService.class);
    }

    /**
     * Statuses sent to the new-order services. REFUND_TAKEOUT_STATUS lists those sent to the
     * refund service, and a status in neither list is only logged.
     */
    private static final List<Integer> NEW_TAKEOUT_STATUS = Arrays.asList(OrderCenterStatusEnum.UN_PAY.getCode(), OrderCenterStatusEnum.ACCEPT.getCode(), OrderCenterStatusEnum.CARRY.getCode(), OrderCenterStatusEnum.DELIVERY.getCode(), OrderCenterStatusEnum.MAKE_COMPLETE.getCode(), OrderCenterStatusEnum.COMPLETE.getCode());
    private static final List<Integer> REFUND_TAKEOUT_STATUS = Arrays.asList(OrderCenterStatusEnum.UN_AUDIT.getCode(), OrderCenterStatusEnum.PROCESS_REFUND.getCode(), OrderCenterStatusEnum.REJECT.getCode(), OrderCenterStatusEnum.REFUND.getCode(), OrderCenterStatusEnum.CANCEL.getCode());

    public static void start() {
        MDCUtils.putTraceId();
        try {
            // 无网时，跳过
            if (!CacheUtil.isNetworkAvailable()) {
                return;
            }
            // 无机构信息，跳过
            if (BizBaseUtil.getOrgInfo() == null) {
                log.info("takeout task orgInfo is null ......");
                return;
            }

            // 云端拉取外卖订单
            boolean isNext = true;
            int pageNo = 1;

            List<TakeoutOrderDto> list = new ArrayList<>();

            // Stops on a failed request, an empty page or a short page. With 230 orders, pages 1
            // and 2 hold 100 each and page 3 holds 30, so all three are added and the loop ends.
            // With exactly 200, page 3 comes back empty and the loop breaks before adding
            // anything. A failure on a later page keeps the orders already gathered, and they are
            // still processed.
            while (true) {
                int nextPageNo = pageNo + 1;
                JSONObject jsonObject = getJsonObject(pageNo);
                if (Objects.isNull(jsonObject)) {
                    break;
                }
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                if (CollectionUtils.isEmpty(jsonArray)) {
                    break;
                }
                if (jsonArray.size() < PAGE_SIZE) {
                    isNext = false;
                }

                list.addAll(jsonArray.toList(TakeoutOrderDto.class));

                if (!isNext) {
                    break;
                }


                pageNo = nextPageNo;
            }

            if (CollectionUtils.isEmpty(list)) {
                return;
            }

            log.info("-- 外卖 - 补偿任务 - 执行补偿逻辑 - size={}, extOrderNos={}",
                    list.size(),
                    list.stream().map(TakeoutOrderDto::getExtOrderNo).collect(Collectors.toList()));

            // 按订单号排序
            list.sort(Comparator.comparing(TakeoutOrderDto::getOrderNo));

            for (TakeoutOrderDto dto : list) {
                // Orders whose number starts with WMTH get a _REFUND suffix, so they lock under a
                // key apart from other orders. If the lock is held, the order is skipped for this
                // run and left to a later one.
                String key = "DISTRIBUTED_LOCK_" + dto.getOrderNo();

                if (dto.getOrderNo().startsWith("WMTH")) {
                    key = key + "_REFUND";
                }
                if (!LockUtil.tryLock(key)) {
                    continue;
                }

                try {
                    // The flag is set on the dto before execute hands it to the services.
                    dto.setIsUpdate(getUpdateStatus(dto.getOrderNo()));

                    // Unlock runs even when the lookup or execute fails, but the exception still
                    // reaches the outer catch and ends the run, leaving the remaining orders
                    // unprocessed this time.
                    execute(dto);
                } finally {
                    LockUtil.unlock(key);
                }
            }
        } catch (Exception e) {
            log.error("-- 外卖 - 补偿任务 - 失败", e);
        }
    }

    /**
     * Checks the main order table first and then the backup table, so an order number found in
     * both is reported as ORIGINAL. One found in neither is NONE. The order number is passed in as
     * an external order number.
     */
    private static Integer getUpdateStatus(String orderNo) throws SQLException {
        if (CollectionUtils.isNotEmpty(orderMasterService.listExtOrderNoByExtOrderNos(Collections.singletonList(orderNo)))) {
            return TakeoutUpdateEnum.ORIGINAL.getCode();
        }

        if (CollectionUtils.isNotEmpty(orderMasterBakService.listExtOrderNoByExtOrderNos(Collections.singletonList(orderNo)))) {
            return TakeoutUpdateEnum.BAK.getCode();
        }
        return TakeoutUpdateEnum.NONE.getCode();
    }

    /**
     * Public, so it can be called without the lock that start takes around it. A null status is in
     * neither list and falls through to the log-only branch.
     */
    public static void execute(TakeoutOrderDto takeoutOrderDto) throws Exception {
        log.info("-- 外卖 - 补偿任务 - 开始补偿 - extOrderNo={}", takeoutOrderDto.getOrderNo());

        if (NEW_TAKEOUT_STATUS.contains(takeoutOrderDto.getOrderStatus())) {
            // Applet orders go to the applet service; every other platform type, including null,
            // goes to the general new-order service.
            if (PlatformTypeEnum.APPLET.getCode().equals(takeoutOrderDto.getPlatformType())) {
                newAppletTakeoutOrderService.execute(takeoutOrderDto);
            } else {
                newTakeoutOrderService.execute(takeoutOrderDto);
            }
        } else if (REFUND_TAKEOUT_STATUS.contains(takeoutOrderDto.getOrderStatus())) {
            // 退货单 - 如果没有原订单，无需处理
            if (Objects.isNull(orderMasterService.getSourceOrderByPlatformOrderNo(takeoutOrderDto.getPlatformOrderNo()))) {
                // A refund whose source order is not found by platform order number is logged and
                // dropped without calling the refund service.
                log.error("-- 外卖 - 补偿任务 - 退货单处理 - 没有找到原订单 - refundExtOrderNo={}, platformOrderNo={}", takeoutOrderDto.getOrderNo(), takeoutOrderDto.getPlatformOrderNo());
                return;
            }
            newRefundTakeoutOrderService.execute(takeoutOrderDto);
        } else {
            log.info("-- 外卖 - 补偿任务 - 暂不处理 - extOrderNo={}", takeoutOrderDto.getOrderNo());
        }
    }

    /**
     * Returns the response only when it is present, non-empty and marked success. Otherwise it
     * logs the server message, or a fixed text when there is no body, and returns null, which
     * start treats as the end of paging.
     */
    private static JSONObject getJsonObject(int pageNo) {
        OrgInfo orgInfo = OrgInfoService.getOrgInfo();
        // 组装参数
        JSONObject body = new JSONObject();
        body.put("groupId", orgInfo.getGroupId());
        body.put("orgId", orgInfo.getOrgId());
        // The window runs from one day before now to one minute before now. It is recomputed for
        // each page, so later pages use a slightly later window.
        body.put("startTime", LocalDateTime.now().plusDays(-1).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        body.put("endTime", TimeUtil.currentTimeDT(System.currentTimeMillis() - 60 * 1000));
        body.put("pageNo", pageNo);
        body.put("pageSize", PAGE_SIZE);
        JSONObject response = HttpClientUtil.doPostWithHeader(
                CloudUrlInfo.Takeout.takeoutOrderQueryUrl,
                body
        );
        //检查返回结果
        if (response == null || response.isEmpty() || !response.getBoolean("success")) {
            String errorMessage = Objects.isNull(response) || response.isEmpty() ? "查询外卖订单明细失败!" : response.getString("message");
            log.error("-- 外卖 - 补偿任务 - errorMsg: {}", errorMessage);
            return null;
        }
        return response;
    }

}
