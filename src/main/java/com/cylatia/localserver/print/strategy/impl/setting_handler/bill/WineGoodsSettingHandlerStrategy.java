/*
 * Lays out the goods detail section of a wine ticket. The template is first typeset into rows,
 * which are then grouped by link field into head rows, start-divider rows, end-divider rows and
 * all the rest. The output is the head rows, the start divider, one set of goods-data rows for
 * each wine operation detail, and finally the end divider. Each goods-data cell gets its text from
 * the show-text strategy that the selector returns for the cell's link field, called with the
 * current detail record.
 */
package com.cylatia.localserver.print.strategy.impl.setting_handler.bill;

import com.google.common.collect.Lists;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.print.bean.WineOperateDetailDTO;
import com.cylatia.localserver.print.enums.receipt.ReceiptRowLabelEnum;
import com.cylatia.localserver.print.model.builder.WineTicketPrint;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.selector.receipt.ReceiptTemplateWineGoodsLabelShowTextSelector;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;
import com.cylatia.localserver.print.strategy.receipt.ReceiptSettingHandlerStrategy;
import com.cylatia.localserver.print.utils.Receipt2TicketUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 存取酒商品明细处理
 */
@Slf4j
public class WineGoodsSettingHandlerStrategy implements ReceiptSettingHandlerStrategy<WineTicketPrint> {

    /**
     * The selector is looked up from PosContext when the instance is created, so the context must
     * be ready before this strategy is constructed.
     */
    private final ReceiptTemplateWineGoodsLabelShowTextSelector receiptTemplateWineGoodsLabelShowTextSelector = PosContext.getBean(ReceiptTemplateWineGoodsLabelShowTextSelector.class);

    @Override
    public List<TemplateRow> handleSettingLabel(ReceiptTemplate.TemplateSetting setting, WineTicketPrint print, Integer maxWidth, Integer textWidth) throws Exception {
        // The interface's category filter can suppress the section for this ticket type.
        if (rowLabelFilter(setting.getCategory(), "", print, print.getTicketType())) {
            return Lists.newArrayList();
        }
        List<WineOperateDetailDTO> wineOperateDetails = print.getWineOperateDetails();
        // No details or no template children both omit the section entirely, head and divider rows
        // included.
        if (CollectionUtils.isEmpty(wineOperateDetails)) {
            return Lists.newArrayList();
        }

        if (CollectionUtils.isEmpty(setting.getChildren())) {
            return Lists.newArrayList();
        }

        // 1. 组件排版
        List<TemplateRow> templateRowList = Receipt2TicketUtils.componentTypography(setting, textWidth);
        if (CollectionUtils.isEmpty(templateRowList)) {
            return Lists.newArrayList();
        }

        // 2. 打印头
        List<TemplateRow> orderCodeRows = new ArrayList<>();
        // 分割行
        List<TemplateRow> sLineRows = new ArrayList<>();
        // 具体的明细行
        List<TemplateRow> orderDetailRows = new ArrayList<>();
        // 结束分割行
        List<TemplateRow> eLineRows = new ArrayList<>();

        // Any row that is not head, start line or end line lands in the detail group, including
        // rows that handleOrderDetail later drops.
        for (TemplateRow row : templateRowList) {
            if (ReceiptRowLabelEnum.GOODS_HEAD.getKey().equals(row.getLinkfield())) {
                orderCodeRows.add(row);
            } else if (ReceiptRowLabelEnum.GOODS_SLINE.getKey().equals(row.getLinkfield())) {
                sLineRows.add(row);
            } else if (ReceiptRowLabelEnum.GOODS_ELINE.getKey().equals(row.getLinkfield())) {
                eLineRows.add(row);
            } else {
                orderDetailRows.add(row);
            }
        }
        
        // Each group keeps its typeset order, and the groups are emitted head first, then start
        // divider.
        List<TemplateRow> rows = Lists.newArrayList();
        rows.addAll(orderCodeRows);
        rows.addAll(sLineRows);

        // Example: with three details and two goods-data rows in the template, six rows are
        // printed between the dividers, grouped per detail in detail order.
        for (WineOperateDetailDTO detail : wineOperateDetails) {
            List<TemplateRow> templateRows = new ArrayList<>();
            this.handleOrderDetail(templateRows, orderDetailRows, detail, maxWidth);
            rows.addAll(templateRows);
        }
        rows.addAll(eLineRows);
        return rows;
    }

    /**
     * 处理订单详细体信息
     *
     * @param templateRows      TemplateRowList 参数
     * @param orderDetailRows   orderDetailRows 参数
     * @param wineOperateDetail 存取酒明细
     * @param maxWidth          显示文本wide参数
     */
    private void handleOrderDetail(List<TemplateRow> templateRows, List<TemplateRow> orderDetailRows, WineOperateDetailDTO wineOperateDetail, Integer maxWidth) {
        // Only rows whose link field is the goods-data key are emitted; every other row in the
        // detail group is never printed.
        for (TemplateRow templateRow : orderDetailRows) {
            // For each detail the row is rebuilt from the template row before its cells are filled
            // with that detail's values.
            TemplateRow copyRow = Receipt2TicketUtils.buildTemplateTicketRow(templateRow);
            if (ReceiptRowLabelEnum.GOODS_DATA.getKey().equals(copyRow.getLinkfield())) {
                this.addTemplateTicketCell(copyRow.getCells(), wineOperateDetail, maxWidth);
                templateRows.add(copyRow);
            }
        }
    }

    /**
     * 填充模板单元格显示文本
     *
     * @param cells    templateCellList 参数
     * @param argument 参数
     * @param maxWidth 显示文本wide参数
     */
    private void addTemplateTicketCell(List<TemplateCell> cells, Object argument, Integer maxWidth) {
        // Cells are updated in place through setShowtext; nothing is returned.
        for (TemplateCell cell : cells) {
            // Hidden cells get empty text and skip the strategy lookup entirely.
            if (!cell.isVisible()) {
                cell.setShowtext("");
                continue;
            }

            String linkfield = cell.getLinkfield();
            // Cells without a link field keep whatever show text they already have.
            if (StringUtils.isNotEmpty(linkfield)) {
                TemplateLabelShowTextStrategy labelShowTextStrategy = receiptTemplateWineGoodsLabelShowTextSelector.select(linkfield);
                // No strategy is registered for this link field, so the cell is left as it is.
                if (labelShowTextStrategy == null) {
                    continue;
                }
                try {
                    linkfield = labelShowTextStrategy.getShowText(argument, maxWidth, cell);
                } catch (Exception e) {
                    log.error("获取模板标签显示文本异常. linkField={}", linkfield, e);
                    linkfield = " ";
                }
                // The local linkfield variable now holds the resolved text; the cell's own link
                // field is not changed.
                cell.setShowtext(linkfield);
            }
        }
    }

}
