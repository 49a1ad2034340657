/*
 * Builds the operate-log entry for undoing a KDS completion, with type KDS_REVERT and the order
 * number as the key. The screen is found by detail id, and then the make details for the request's
 * make id are queried. Each queried detail that the request also names is written with its goods
 * name and the quantity from the request. A missing screen or an empty query result ends early and
 * returns the partial text.
 */
package com.cylatia.localserver.processor.kds;

import com.google.common.collect.Maps;
import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.ScreenDetail;
import com.cylatia.localserver.dao.po.kds.KDSMakeGetQuery;
import com.cylatia.localserver.kds.dto.KdsMakeDetailDto;
import com.cylatia.localserver.kds.gateway.ScreenMakeGateway;
import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import com.cylatia.localserver.kds.request.screen.KdsMakeOperateRequest;
import com.cylatia.localserver.print.service.PrintCacheQueryService;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

public class KdsRevertRecordProcessor extends DefaultHttpOperateRecordProcessor<KdsMakeOperateRequest> {

    /**
     * Looked up once from PosContext when the class loads and shared by all instances.
     */
    private static final PrintCacheQueryService printCacheQueryService = PosContext.getBean(PrintCacheQueryService.class);
    private static final ScreenMakeGateway screenMakeGatewayt = PosContext.getBean(ScreenMakeGateway.class);

    @Override
    public OperateLogType getType(KdsMakeOperateRequest kdsMakeOperateRequest) {
        return OperateLogType.KDS_REVERT;
    }

    @Override
    public OperateLogKeyword buildKeyword(KdsMakeOperateRequest request) {
        OperateLogKeyword operateLogKeyword = new OperateLogKeyword();
        operateLogKeyword.setOrderKey(request.getOrderNo());
        return operateLogKeyword;
    }

    @Override
    public String buildOperateContent(KdsMakeOperateRequest request) {
        StringBuilder operateContent = new StringBuilder();
        ScreenDetail screenDetail = printCacheQueryService.queryScreenDetailByDetailId(request.getDetailId());
        // No screen means the content is an empty string.
        if (Objects.isNull(screenDetail)) {
            return operateContent.toString();
        }

        operateContent.append("屏幕:").append(screenDetail.getScreenName()).append("\n");
        KDSMakeGetQuery normalMakeQuery = new KDSMakeGetQuery();
        normalMakeQuery.setOrderNo(request.getOrderNo());
        normalMakeQuery.setGroupId(request.getGroupId());
        normalMakeQuery.setOrgId(request.getOrgId());
        normalMakeQuery.setMakeId(request.getMakeId());
        List<ScreenMakeDetailDo> screenMakeDetailDoList = screenMakeGatewayt.queryMakeDetailByMakeId(normalMakeQuery);
        // If no make details come back, the content is just the screen line.
        if (CollectionUtils.isEmpty(screenMakeDetailDoList)) {
            return operateContent.toString();
        }
        // Keys are single make detail ids. A DTO carrying "7,8" is reachable by 7 and by 8, and a
        // later DTO with the same id overwrites an earlier one.
        Map<Long, KdsMakeDetailDto> detailDtoMap = Maps.newHashMap();
        request.getMakeDetailList().forEach(makeDetailDto -> {
            // Every part after splitting must be a valid long for Long.valueOf.
            String[] details = makeDetailDto.getMakeDetailId().split(",");
            for (String makeDetailId : details) {
                detailDtoMap.put(Long.valueOf(makeDetailId), makeDetailDto);
            }
        });
        // Queried details not listed in the request produce no line, and lines appear in query
        // order.
        screenMakeDetailDoList.stream().filter(detail -> detailDtoMap.containsKey(detail.getMakeDetailId())).forEach(makeDetail -> {
            KdsMakeDetailDto operateDetail = detailDtoMap.get(makeDetail.getMakeDetailId());
            operateContent.append(" 撤销划菜:").append(makeDetail.getGoodsName()).append(" 撤销数量:").append(operateDetail.getQty()).append(" makeDetailId=").append(makeDetail.getMakeDetailId()).append("\n");
        });
        String result = operateContent.toString();
        // Truncates to at most 512 characters.
        return result.substring(0, Math.min(result.length(), 512));
    }
}
