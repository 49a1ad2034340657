/*
 * Builds the operate-log entry for a KDS completion, with type KDS_COMPLETE and the order number
 * as the key. The text is built in stages. First the screen is found by the request's detail id,
 * then the make details for its make id are queried. Only the queried details that the request
 * also lists are written, each with the quantity from the request. A missing screen or an empty
 * make-detail list stops early and returns what has been built so far.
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

public class KdsCompleteRecordProcessor extends DefaultHttpOperateRecordProcessor<KdsMakeOperateRequest> {

    /**
     * Both services are resolved once from PosContext, when the class is initialised.
     */
    private static final PrintCacheQueryService printCacheQueryService = PosContext.getBean(PrintCacheQueryService.class);
    private static final ScreenMakeGateway screenMakeGatewayt = PosContext.getBean(ScreenMakeGateway.class);

    @Override
    public OperateLogType getType(KdsMakeOperateRequest kdsMakeOperateRequest) {
        return OperateLogType.KDS_COMPLETE;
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
        // With no screen, an empty string is returned as the content.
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
        // With no make details found, only the screen line is returned.
        if (CollectionUtils.isEmpty(screenMakeDetailDoList)) {
            return operateContent.toString();
        }
        // Maps each make detail id to its request DTO. A DTO whose id is "3,5" is stored under
        // both 3 and 5, and an id repeated across DTOs keeps the later one.
        Map<Long, KdsMakeDetailDto> detailDtoMap = Maps.newHashMap();
        request.getMakeDetailList().forEach(makeDetailDto -> {
            // Each comma-separated part must parse as a long, or Long.valueOf throws.
            String[] details = makeDetailDto.getMakeDetailId().split(",");
            for (String makeDetailId : details) {
                detailDtoMap.put(Long.valueOf(makeDetailId), makeDetailDto);
            }
        });
        // Output follows the order of the queried list, and queried details missing from the
        // request map are skipped.
        screenMakeDetailDoList.stream().filter(detail -> detailDtoMap.containsKey(detail.getMakeDetailId())).forEach(makeDetail -> {
            KdsMakeDetailDto operateDetail = detailDtoMap.get(makeDetail.getMakeDetailId());
            operateContent.append(" 划菜:").append(makeDetail.getGoodsName()).append(" 数量:").append(operateDetail.getQty()).append(" makeDetailId=").append(makeDetail.getMakeDetailId()).append("\n");
        });
        String result = operateContent.toString();
        // Caps the text at 512 characters; shorter text is returned whole.
        return result.substring(0, Math.min(result.length(), 512));
    }
}
