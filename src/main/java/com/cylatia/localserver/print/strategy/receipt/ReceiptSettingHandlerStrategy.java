/*
 * Defines how a receipt template setting plus a ticket print model becomes printable rows, and
 * supplies shared helpers for implementations. rowLabelFilter decides, only for bill print models,
 * whether a row or label is suppressed, first by checks common to all ticket types, then by checks
 * tied to the type. renderLoopLabelHandler repeats every template child once per data item, and
 * buildTemplateCellWithData fills each value cell from that item through a show-text strategy
 * chosen by element code.
 */
package com.cylatia.localserver.print.strategy.receipt;

import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.enums.TemplateElementTypeEnum;
import com.cylatia.localserver.print.enums.receipt.ReceiptTemplateCellLabelEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.selector.receipt.ReceiptTemplateLabelShowTextSelector;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;
import com.cylatia.localserver.print.utils.Receipt2TicketUtils;
import com.cylatia.localserver.print.utils.ReceiptRowLabelFilterUtils;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface ReceiptSettingHandlerStrategy<T extends TicketPrint> {

    Logger logger = LoggerFactory.getLogger(ReceiptSettingHandlerStrategy.class);

    /**
     * Fetched from PosContext once, when the interface's static fields are initialized, and shared
     * by every implementation.
     */
    ReceiptTemplateLabelShowTextSelector receiptTemplateLabelShowTextSelector = PosContext.getBean(ReceiptTemplateLabelShowTextSelector.class);

    /**
     * 处理设置
     *
     * @param tableRows   tableRows
     * @param ticketPrint 小票打印模型
     */
    List<TemplateRow> handleSettingLabel(ReceiptTemplate.TemplateSetting tableRows, T ticketPrint, Integer printTicketType, Integer paperWidth)
            throws Exception;

    /**
     * 行标签过滤
     *
     * @param rowLinkField 行代码 用于分割行
     * @param rowLabel     行标签
     * @param ticketPrint  小票打印模型
     * @param ticketType   小票类型 {@link PrintTicketTypeEnum#getType()}
     * @return boolean    true-过滤不打印, false-正常打印
     */
    default boolean rowLabelFilter(String rowLinkField, String rowLabel, Object ticketPrint, Integer ticketType) {
        // 仅对账单模型进行特殊过滤
        if (ticketPrint instanceof BillTicketPrint) {
            BillTicketPrint printModel = (BillTicketPrint) ticketPrint;
            // 1.会员卡相关特殊过滤
            if (ReceiptRowLabelFilterUtils.cardInfoLabelFilter(rowLinkField, printModel.getOrderSale())) {
                return true;
            }
            // 2.整单备注相关特殊过滤
            if (ReceiptRowLabelFilterUtils.wholeOrderRemarkLabelFilter(rowLabel, printModel)) {
                return true;
            }
            // 3.期望送餐时间相关特殊过滤
            if (ReceiptRowLabelFilterUtils.expectDeliveryTimeLabelFilter(rowLabel, printModel)) {
                return true;
            }
            // 4.条形码相关特殊过滤
            if (ReceiptRowLabelFilterUtils.barcodeLabelFilter(rowLabel, printModel)) {
                return true;
            }
            // 5.优惠券次数的特殊过滤
            if (ReceiptRowLabelFilterUtils.couponCountLabelFilter(rowLabel, printModel)) {
                return true;
            }
            // Exactly one branch below runs; the final else covers every type that is neither
            // prepare, bill nor takeout.
            if (PrintTicketTypeEnum.PREPARE.getType().equals(ticketType)) {
                // 6.打印备餐单时,根据参数过滤二维码标签
                if (!ParamConfigUtils.isBillPrintQRCode() && StringUtils.equals(rowLabel, ReceiptTemplateCellLabelEnum.OTHER_QRCODE.getKey())) {
                    return true;
                }
            } else if (PrintTicketTypeEnum.BILL.getType().equals(ticketType)) {
                // 7. 打印账单时，发票码特殊过滤
                if (ReceiptRowLabelFilterUtils.invoiceCodeLabelFilterByBill(rowLabel, printModel)) {
                    return true;
                }
            } else if (PrintTicketTypeEnum.isTakeoutTicket(ticketType)) {
                // 8.打印外卖单时，发票码特殊过滤
                if (ReceiptRowLabelFilterUtils.invoiceCodeLabelFilterByTakeoutBill(rowLabel, printModel)) {
                    return true;
                }
                // 9.美团外卖特殊过滤
                if (ReceiptRowLabelFilterUtils.mtSpecialLabelFilter(rowLinkField, rowLabel, printModel)) {
                    return true;
                }
            } else {
                // 10.非第三方平台订单不打印第三方门店名称
                if (StringUtils.equals(rowLabel, ReceiptTemplateCellLabelEnum.THIRD_ORG_SHOP_NAME.getKey()) && !PlatformTypeEnum.getThirdPlatformType().contains(printModel.getOrderMaster().getPlatformType())) {
                    return true;
                }
            }
        }
        // Reached when no check matched or the model is not a BillTicketPrint, null included,
        // meaning the row prints.
        return false;
    }

    /**
     * 渲染循环标签
     * 将模板中配置的项 封装到模板行中
     *
     * @param rowsContainer                row标签容器
     * @param ticketType                   小票类型
     * @param childList                    childList
     * @param receiptChildren              receiptChildren
     * @param paperWidth                   纸张宽度
     */
    default void renderLoopLabelHandler(List<TemplateRow> rowsContainer, Integer ticketType,
                                        List<?> childList, List<ReceiptTemplate.TemplateChild> receiptChildren, Integer paperWidth) {
        // 遍历dataSource中child的每个元素
        for (Object child : childList) {
            // 获取child下所有模板项进行渲染
            for (ReceiptTemplate.TemplateChild receiptChild : receiptChildren) {
                // Rows multiply as data items times template children, so 3 items and 2 non-empty
                // children give 6 rows, item by item in template order.
                List<ReceiptTemplate.TemplateElement> templateElements = receiptChild.getChildren();
                if (CollectionUtils.isEmpty(templateElements)) {
                    continue;
                }
                // 空行
                if (TemplateElementTypeEnum.empty.getCode().equals(templateElements.get(0).getType())) {
                    rowsContainer.add(Receipt2TicketUtils.buildTemplateEmptyRow(paperWidth));
                    continue;
                }
                // Cells follow element order, each element adding label, value, divider, image in
                // that order; the row is kept even when no cell was added.
                TemplateRow templateRow = Receipt2TicketUtils.buildTemplateTicketRow(receiptChild);
                for (ReceiptTemplate.TemplateElement element : templateElements) {
                    if (element.getLabel() != null && element.getLabel().getShow()) {
                        // label
                        templateRow.addCells(Receipt2TicketUtils.label2Cell(element));
                    }
                    // The value is resolved against the current data item, so the same element can
                    // print different text on each pass.
                    if (element.getValue() != null) {
                        //value赋值
                        TemplateCell templateCell = buildTemplateCellWithData(element, child, ticketType);
                        if (templateCell != null) {
                            templateRow.addCells(templateCell);
                        }
                    }
                    // 渲染分割线
                    if (TemplateElementTypeEnum.divider.getCode().equals(element.getType())) {
                        templateRow.addCells(Receipt2TicketUtils.divider2Cell(paperWidth));
                    }
                    //渲染图片
                    if (TemplateElementTypeEnum.image.getCode().equals(element.getType())){
                        // Image elements become a cell of celltype 1 whose text is the element
                        // URL, using the same 515 or 384 width rule, which needs a non-null
                        // paperWidth.
                        TemplateCell templateCell = new TemplateCell();
                        templateCell.setCelltype(1);
                        templateCell.setVisible(Boolean.TRUE);
                        templateCell.setLinkfield("");
                        templateCell.setFontwidth2(1);
                        templateCell.setShowtext(element.getUrl());
                        templateCell.setFontheight2(1);
                        templateCell.setFontsize(8);
                        templateCell.setStringformat1(0);
                        templateCell.setWidth(paperWidth == 80 ? 515 : 384);
                        templateRow.addCells(templateCell);
                    }
                }
                rowsContainer.add(templateRow);
            }
        }
    }

    /**
     * 构建小票模板行Cell  并根据data赋值
     *
     * @param element    模板项
     * @param dataSource 消息实体
     * @param ticketType 小票类型
     * @return {@link TemplateCell} 打印项单元格
     */
    default TemplateCell buildTemplateCellWithData(ReceiptTemplate.TemplateElement element, Object dataSource, Integer ticketType) {
        TemplateCell cell = Receipt2TicketUtils.value2Cell(element);
        String templateLabelCode = element.getCode();
        // select runs before the code is checked, so it also receives empty or null codes; its
        // result is used only for a non-empty code.
        TemplateLabelShowTextStrategy strategy = receiptTemplateLabelShowTextSelector.select(templateLabelCode);
        String resultVal;
        // A non-empty code takes the strategy's text, or a single space when no strategy exists or
        // it throws (logged with the code); an empty code prints the static value content, e.g.
        // Thanks, or a space when that is empty.
        if (StringUtils.isNotEmpty(templateLabelCode)) {
            if (strategy != null) {
                try {
                    resultVal = strategy.getShowText(dataSource, ticketType, cell);
                } catch (Exception e) {
                    logger.error("模板标签转换异常. code={}", templateLabelCode, e);
                    resultVal = " ";
                }
            } else {
                resultVal = " ";
            }
        } else {
            ReceiptTemplate.ElementValue elementValue = element.getValue();
            if (elementValue != null && StringUtils.isNotEmpty(elementValue.getContent())) {
                resultVal = elementValue.getContent();
            } else {
                resultVal = " ";
            }
        }
        // Every path sets at least a space, so a cell is always returned.
        cell.setShowtext(resultVal);
        return cell;
    }
}
