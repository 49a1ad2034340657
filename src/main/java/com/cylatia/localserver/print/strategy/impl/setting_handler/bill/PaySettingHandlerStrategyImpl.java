/*
 * Renders the payment section of a bill ticket. handleSettingLabel first asks rowLabelFilter
 * whether the whole category is hidden. Otherwise each child becomes one of three things: a blank
 * row; one row per payment, through itemHandle, when its first element has the item type; or a
 * single row filled from orderPrint. When any row was produced, a divider row is appended to close
 * the section. itemHandle renders only for BillTicketPrint instances. For custom takeout tickets
 * it first writes an actual receipt amount onto each payment.
 */
package com.cylatia.localserver.print.strategy.impl.setting_handler.bill;

import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderPay;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.enums.TemplateElementTypeEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate.ElementLabel;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate.TemplateChild;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate.TemplateElement;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate.TemplateSetting;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.strategy.receipt.ReceiptSettingHandlerStrategy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import static com.cylatia.localserver.print.utils.Receipt2TicketUtils.buildTemplateEmptyRow;
import static com.cylatia.localserver.print.utils.Receipt2TicketUtils.buildTemplateTicketRow;
import static com.cylatia.localserver.print.utils.Receipt2TicketUtils.divider2Cell;
import static com.cylatia.localserver.print.utils.Receipt2TicketUtils.getDividerRow;
import static com.cylatia.localserver.print.utils.Receipt2TicketUtils.label2Cell;

@Slf4j
public class PaySettingHandlerStrategyImpl implements ReceiptSettingHandlerStrategy<TicketPrint> {


    @Override
    public List<TemplateRow> handleSettingLabel(TemplateSetting templateSetting, TicketPrint orderPrint, Integer paperLineWidth, Integer rowWidth) throws Exception {
        // Passing an empty code asks about the category as a whole, so a filtered category returns
        // no rows, not even the closing divider.
        if (rowLabelFilter(templateSetting.getCategory(), "", orderPrint, orderPrint.getTicketType())) {
            return Lists.newArrayList();
        }
        List<TemplateChild> children = templateSetting.getChildren();
        if (CollectionUtils.isEmpty(children)) {
            return Lists.newArrayList();
        }
        List<TemplateRow> templateRows = new ArrayList<>();
        for (TemplateChild child : children) {
            List<TemplateElement> elements = child.getChildren();
            if (CollectionUtils.isEmpty(elements)) {
                continue;
            }
            if (TemplateElementTypeEnum.empty.getCode().equals(elements.get(0).getType())) {
                // 空行屏蔽key处理
                templateRows.add(buildTemplateEmptyRow(rowWidth));
                continue;
            }
            // An item child expands to several ticket rows, one per payment, instead of one row.
            if (Objects.equals(elements.get(0).getType(), TemplateElementTypeEnum.item.getCode())) {
                // 处理item
                List<TemplateRow> templateRowList = itemHandle(child, orderPrint, paperLineWidth, rowWidth);
                if (CollectionUtils.isNotEmpty(templateRowList)) {
                    templateRows.addAll(templateRowList);
                }
            } else {
                // Elements here are not passed through rowLabelFilter.
                TemplateRow templateRow = buildTemplateTicketRow(child);
                for (TemplateElement element : elements) {
                    if (TemplateElementTypeEnum.divider.getCode().equals(element.getType())) {
                        templateRow.addCells(divider2Cell(rowWidth));
                    } else {
                        ElementLabel label = element.getLabel();
                        if (ObjectUtils.isNotEmpty(label) && label.getShow()) {
                            templateRow.addCells(label2Cell(element));
                        }
                        if (ObjectUtils.isNotEmpty(element.getValue())) {
                            TemplateCell templateCell = buildTemplateCellWithData(element, orderPrint, paperLineWidth);
                            if(templateCell != null){
                                templateRow.addCells(templateCell);
                            }

                        }
                    }
                }
                // The row is added even when it has no cells, so such a child still takes a line.
                templateRows.add(templateRow);
            }

        }
        // The closing divider is added only when at least one row exists, blank rows included; an
        // empty section stays empty.
        if (CollectionUtils.isNotEmpty(templateRows)) {
            templateRows.add(getDividerRow(rowWidth));
        }
        return templateRows;
    }

    /**
     * item 单独处理，因为代码层面的一行 对应着小票的多行
     */
    private List<TemplateRow> itemHandle(TemplateChild child, TicketPrint orderPrint, Integer paperLineWidth, Integer rowWidth) {
        List<TemplateRow> templateRowList = new ArrayList<>();
        if (CollectionUtils.isEmpty(child.getChildren())) {
            return templateRowList;
        }

        // A TicketPrint that is not a BillTicketPrint has no payment list here and yields an empty
        // list.
        if (orderPrint instanceof BillTicketPrint) {
            BillTicketPrint billTicketPrint = (BillTicketPrint) orderPrint;
            List<PrintOrderPay> printOrderPayList = billTicketPrint.getOrderPayList();
            if (CollectionUtils.isEmpty(printOrderPayList)) {
                return templateRowList;
            }
            //当打印外卖账单订单里的实收：字段时，已实收=平台补贴/优惠+商家实收
            //第一步获取活动优惠中的【平台优惠】和【平台补贴】之和，在后续的遍历中填充到实收字段。
            if (PrintTicketTypeEnum.TAKE_OUT_CUSTOM.getType().equals(billTicketPrint.getTicketType())) {
                List<PrintOrderPay> printPromotionList = billTicketPrint.getPromotionList();
                BigDecimal platSubsidyAndDis = BigDecimal.ZERO;
                // Actual amounts are set only when the ticket carries promotions. Otherwise
                // payments keep whatever actual amount they already had.
                if (CollectionUtils.isNotEmpty(printPromotionList)) {
                    // When the original takeout payload parses to an object, every payment gets
                    // the same actual amount: totalAmount minus discountAmount, with a missing key
                    // counting as zero. For example, 58.00 minus 8.00 gives 50.00 before trailing
                    // zeros are stripped.
                    JSONObject oriTakeoutInfo = JSONObject.parseObject(billTicketPrint.getOrderSale().getOriTakeoutInfo());
                    if (oriTakeoutInfo != null) {
                        BigDecimal totalOrderPrice = oriTakeoutInfo.containsKey("totalAmount") ? oriTakeoutInfo.getBigDecimal("totalAmount") : BigDecimal.ZERO;
                        BigDecimal merchantDiscount = oriTakeoutInfo.containsKey("discountAmount") ? oriTakeoutInfo.getBigDecimal("discountAmount") : BigDecimal.ZERO;
                        BigDecimal actualReceiptAmount = BigDecimalUtils.stripTrailingZeros(totalOrderPrice.subtract(merchantDiscount));
                        // peek mutates the PrintOrderPay objects themselves, so the entries in the
                        // bill's own payment list also carry the new amount.
                        printOrderPayList = printOrderPayList.stream().peek(pay -> pay.setActualReceiptAmount(actualReceiptAmount)).collect(Collectors.toList());
                    } else {
                        //补贴/优惠
                        BigDecimal subsidyAndDiscount = CollectionUtils.isNotEmpty(printPromotionList)
                                ? billTicketPrint.getPromotionList().stream()
                                    .filter(p -> StringUtils.equals("50010003", p.getPaySubjectCode()) || StringUtils.equals("50010006", p.getPaySubjectCode()))
                                    .map(PrintOrderPay::getPayAmount)
                                    .reduce(BigDecimal.ZERO, BigDecimal::add)
                                : platSubsidyAndDis;
                        // Without the payload, each payment's actual amount is its own payAmount
                        // plus the sum of promotions whose pay subject code matches either listed
                        // code. For example, payAmount 40 with matching promotions of 3 and 2
                        // gives 45.
                        printOrderPayList = printOrderPayList.stream()
                                .peek(pay -> pay.setActualReceiptAmount(pay.getPayAmount().add(subsidyAndDiscount)))
                                .collect(Collectors.toList());
                    }

                }
            }


            // Builds one row per payment from the same child template, so n payments give n rows
            // in list order.
            for (PrintOrderPay orderPay : printOrderPayList) {
                TemplateRow templateRow = buildTemplateTicketRow(child);
                for (TemplateElement element : child.getChildren()) {
                    if (TemplateElementTypeEnum.divider.getCode().equals(element.getType())) {
                        // 分隔符
                        templateRow.addCells(divider2Cell(rowWidth));
                    } else {

                        ElementLabel label = element.getLabel();
                        if (ObjectUtils.isNotEmpty(label)) {
                            // A label cell is added whenever a label object exists, without the
                            // show flag check used for non-item rows.
                            templateRow.addCells(label2Cell(element));
                        }
                        if (ObjectUtils.isNotEmpty(element.getValue())) {

                            // Data cells are filled from the single payment rather than the whole
                            // ticket, which is how each row shows its own payment's values.
                            TemplateCell templateCell = buildTemplateCellWithData(element, orderPay, paperLineWidth);
                            if(templateCell != null){
                                templateRow.addCells(templateCell);
                            }
                        }
                    }
                }
                templateRowList.add(templateRow);
            }

        }
        return templateRowList;
    }



}
