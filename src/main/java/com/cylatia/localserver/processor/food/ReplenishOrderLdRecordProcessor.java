/*
 * Builds the operate-log entry for an order request. It has a fixed ACTION_BD type, uses the bill
 * number as the order key, and writes text with the table name, the bill number and each goods
 * line whose ld status equals YesNoEnum.NO's code. The table name is looked up through
 * TableBaseService each time content is built.
 */
package com.cylatia.localserver.processor.food;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.order.request.OrderOperateRequest;
import com.cylatia.localserver.table.service.TableBaseService;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.apache.commons.collections.CollectionUtils;

public class ReplenishOrderLdRecordProcessor extends DefaultHttpOperateRecordProcessor<OrderOperateRequest> {

    /**
     * Resolved from PosContext when each instance is constructed, so the context must already hold
     * a TableBaseService bean by then.
     */
    TableBaseService tableBaseService = PosContext.getBean(TableBaseService.class);


    @Override
    public OperateLogType getType(OrderOperateRequest request) {
        return OperateLogType.ACTION_BD;
    }

    @Override
    public OperateLogKeyword buildKeyword(OrderOperateRequest request) {
        OperateLogKeyword keyword = new OperateLogKeyword();
        keyword.setOrderKey(request.getBillNo());
        return keyword;
    }

    /**
     * 桌台名称：xxxxx
     * 账单号：xxxxx
     * 补单菜品：xxxx
     * 补单菜品：xxxx
     */
    @Override
    @SneakyThrows
    public String buildOperateContent(OrderOperateRequest request) {
        final StringBuilder sb = new StringBuilder();

        // @SneakyThrows on the method lets checked exceptions from this lookup escape without
        // being declared.
        String tableName = tableBaseService.getTableInfoByCode(request.getOrgId(), request.getTableCode()).getTableName();

        // Labels and values are appended with no line breaks or separators between them.
        sb.append("桌台名称：");
        sb.append(tableName);
        sb.append("账单号：");
        sb.append(request.getBillNo());
        // Objects.equals keeps only details whose ld status matches the NO code, so a null status
        // is left out. Each kept detail adds one label plus its goods name.
        List<GoodsDetail> ldDetailList = request.getDetailList().stream().filter(d -> Objects.equals(d.getLdStatus(), YesNoEnum.NO.getCode())).collect(Collectors.toList());

        if (CollectionUtils.isNotEmpty(ldDetailList)) {
            for (GoodsDetail goodsDetail : ldDetailList) {
                sb.append("补单菜品：");
                sb.append(goodsDetail.getGoodsName());
            }
        }

        return sb.toString();
    }

}
