/*
 * Handles an urge request on order lines. Each line is split by its current make status: lines
 * still waiting are woken up and all others are urged. updateStatus records the split in the
 * request's historyMakeStatus map. returnProcess reads that map back into per-line responses, so
 * it needs updateStatus to have run first on the same request. getTicketType maps a line's make
 * status to the matching print ticket type.
 */
package com.cylatia.localserver.service.order.operator;

import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.order.request.BaseOrderGoodsOptRequest;
import com.cylatia.localserver.order.vo.UrgeRequest;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.vo.MakeOptTimeResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UrgeService extends OrderGoodsOptService<UrgeRequest> {
    private static final Logger log = LoggerFactory.getLogger(UrgeService.class);

    @Override
    public void updateStatus(UrgeRequest request) throws Exception {
        // A detail id missing from this map ends up in neither list below and is not updated.
        Map<Long, Integer> detailId2MakeStatus = orderDetailService.listCurrMakeStatusByDetailIds(request.getDetailIds());
        // Example: id 11 is WAITE and id 12 is in any other status, so wakeUpIds=[11] and
        // urgeIds=[12]. A null status goes to urgeIds, because WAITE's code never equals null.
        List<Long> wakeUpIds = detailId2MakeStatus.entrySet().stream()
                .filter(entry -> MakeStatusEnum.WAITE.getCode().equals(entry.getValue()))
                .map(Map.Entry::getKey).collect(Collectors.toList());
        List<Long> urgeIds = detailId2MakeStatus.entrySet().stream()
                .filter(entry -> !MakeStatusEnum.WAITE.getCode().equals(entry.getValue()))
                .map(Map.Entry::getKey).collect(Collectors.toList());

        // Both keys are always put, even when a list is empty, so returnProcess sees one entry per
        // kind.
        request.getHistoryMakeStatus().put(MakeStatusEnum.WAKE_UP.getCode(), wakeUpIds);
        request.getHistoryMakeStatus().put(MakeStatusEnum.URGENT.getCode(), urgeIds);

        // Each update runs only when its list has ids, so no call is made with an empty list.
        if (CollectionUtils.isNotEmpty(wakeUpIds)) {
            orderDetailService.updateWakeUpStatus(wakeUpIds, request.getOptTime());
        }
        if (CollectionUtils.isNotEmpty(urgeIds)) {
            orderDetailService.updateUrgeStatus(urgeIds, request.getOptTime());
        }
    }

    @Override
    public <T extends BaseOrderGoodsOptRequest> List<MakeOptTimeResponse> returnProcess(T request) {
        // The cast works only for an UrgeRequest; any other request type throws
        // ClassCastException.
        UrgeRequest urgeRequest = (UrgeRequest) request;
        List<MakeOptTimeResponse> responseList = new ArrayList<>();
        for (Map.Entry<Integer, List<Long>> status2DetailIdsEntry : urgeRequest.getHistoryMakeStatus()
                .entrySet()) {
            // The lists put in updateStatus come from Collectors.toList and are never null; this
            // check covers any other null entry in the map.
            if (status2DetailIdsEntry.getValue() == null) {
                continue;
            }
            for (Long detailId : status2DetailIdsEntry.getValue()) {
                // Each detail id gives one response that pairs it with its new status key and the
                // request's optTime as formatted by TimeUtil.getHMByDateTime. The output order
                // follows the map's iteration order.
                responseList.add(new MakeOptTimeResponse(detailId, status2DetailIdsEntry.getKey(),
                        TimeUtil.getHMByDateTime(request.getOptTime())));
            }
        }
        return responseList;
    }

    @Override
    public Integer getTicketType(OrderDetail detail) {
        // Only WAKE_UP and URGENT lines can be printed. Any other status throws BusinessException,
        // so lines must already carry one of these two statuses.
        if (MakeStatusEnum.WAKE_UP.getCode().equals(detail.getMakeStatus())) {
            return PrintTicketTypeEnum.WAKE_UP.getType();
        } else if (MakeStatusEnum.URGENT.getCode().equals(detail.getMakeStatus())) {
            return PrintTicketTypeEnum.URGE.getType();
        } else {
            throw new BusinessException("暂时不支持别的制作打印方式!");
        }
    }
}
