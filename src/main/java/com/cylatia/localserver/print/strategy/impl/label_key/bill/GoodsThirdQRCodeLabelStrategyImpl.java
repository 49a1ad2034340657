/*
 * Builds a comma-joined code string for a goods line from the data sources listed in the template
 * cell. A map of candidate values is built from the order detail. Each data source code picks a
 * value from that map, in the cell's list order. Codes with no value, or with an empty value, are
 * skipped. When nothing remains, the single-space blank is returned.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.ElementDataSource;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class GoodsThirdQRCodeLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {
    @Override
    public String getShowText(PrintOrderDetail goodsItem, Integer ticketType, TemplateCell templateCell) {
        List<ElementDataSource> datasource = templateCell.getDatasource();
        // With no data sources configured, the method returns before the value map is built, so
        // the bill number and practice preconditions do not apply.
        if (CollectionUtils.isEmpty(datasource)) {
            return " ";
        }
        List<String> list = new ArrayList<>();
        Map<String, String> map = initDatasourceItem(goodsItem);
        for (ElementDataSource dataItem : datasource) {
            // A code the map does not know yields null and is dropped by the empty check, as is
            // any field whose value is null or empty.
            String itemValue = map.get(dataItem.getCode());
            if (StringUtils.isNotEmpty(itemValue)) {
                list.add(itemValue);
            }
        }
        if (CollectionUtils.isEmpty(list)) {
            return " ";
        }
        // Values keep the order of the data sources, and duplicates are kept. For example, the
        // codes serialNo and goodsCode with values 42 and A01 give "42,A01".
        return list.stream().collect(Collectors.joining(","));
    }

    /**
     * All keys are filled on each call, so every getter used here runs whenever at least one data
     * source exists.
     */
    private Map<String, String> initDatasourceItem(PrintOrderDetail goodsItem) {
        Map<String, String> map = new HashMap<>();
        String billNo = goodsItem.getBillNo();
        // 流水号(账单号后4位去掉前面的0)
        String serialNo = String.valueOf(Integer.parseInt(billNo.substring(billNo.length() - 4)));
        // 流水号与取餐号
        map.put("serialNo", serialNo);
        map.put("pickupCode", serialNo);
        // 订单号
        map.put("orderNo", goodsItem.getOrderNo());
        // 商品编号
        map.put("goodsCode", goodsItem.getGoodsCode());
        // 规格编号
        map.put("skuCode", goodsItem.getSkuCode());
        // 做法编号(取第一个)
        map.put("practiceCode", goodsItem.getPracticeId().split(",")[0]);
        // 映射商品名称
        map.put("tagSkuCode", goodsItem.getGoodsName());
        return map;
    }
}
