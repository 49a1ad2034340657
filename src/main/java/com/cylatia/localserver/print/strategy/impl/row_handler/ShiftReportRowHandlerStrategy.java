/*
 * Decides which rows of a shift report ticket template to leave out when the data that a section
 * prints is missing. Only the row filter is overridden; the inherited handleRowLabel calls
 * rowLabelFilter first and returns no rows when it answers true. Four groups of label keys, each
 * built by a private helper, are paired with four parts of the request's middle section: the
 * business summary object, the goods detail list, the goods category list and the income subject
 * list. A label is hidden only when it belongs to a group whose data is null or empty, so rows
 * outside these groups are always kept.
 */
package com.cylatia.localserver.print.strategy.impl.row_handler;

import com.cylatia.localserver.biz.common.bean.print.report.BizSummaryData;
import com.cylatia.localserver.biz.common.bean.print.report.shift.GoodsCategoryStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.shift.GoodsDetailStatistics;
import com.cylatia.localserver.biz.common.bean.print.report.shift.IncomeSubjectStatistics;
import com.cylatia.localserver.print.enums.TemplateCellLabelEnum;
import com.cylatia.localserver.print.enums.TemplateLabelComponentEnum;
import com.cylatia.localserver.print.enums.TemplateRowLabelEnum;
import com.cylatia.localserver.print.model.builder.ShiftTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRowContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;

@Slf4j
public class ShiftReportRowHandlerStrategy extends StandardRowHandlerStrategy {

    /**
     * Returns true to drop the row, false to keep it; the templateRowContext and sysBusinessType
     * arguments are not read here, and any target that is not a ShiftTicketPrint is kept.
     */
    @Override
    public boolean rowLabelFilter(String rowLabel, Object target, TemplateRowContext templateRowContext, Integer sysBusinessType) {
        if (target instanceof ShiftTicketPrint) {
            ShiftTicketPrint shiftTicketPrint = (ShiftTicketPrint) target;

            // The label lists are rebuilt on every call, so each template row costs four small
            // list allocations; the lookups are plain string matches against the enum keys.
            List<String> businessDataLabel = checkBusinessDataList();
            BizSummaryData bizSummaryData = shiftTicketPrint.getPrintShiftFormRequest().getMiddle().getBizSummaryData();
            List<GoodsCategoryStatistics> goodsCategoryList = shiftTicketPrint.getPrintShiftFormRequest().getMiddle().getGoodsCategoryList();
            List<String> goodsCategoryLabelList = checkGoodsCategoryList();
            List<String > goodsDetailListLabel = checkGoodsDetailList();
            List<GoodsDetailStatistics> goodsDetailStatisticsList = shiftTicketPrint.getPrintShiftFormRequest().getMiddle().getGoodsDetailList();

            List<IncomeSubjectStatistics> incomeSubjectLabelList = shiftTicketPrint.getPrintShiftFormRequest().getMiddle().getIncomeSubjectList();
            List<String> incomeLabel = checkIncomeList();

            // Only a null summary hides this group; a present summary with zero values still
            // prints its rows, including the pay, discount and bill type sections grouped with it.
            if (Objects.isNull(bizSummaryData) && businessDataLabel.contains(rowLabel)) {
                return true;
            }
            // For example, if the goods detail list is null or has no entries and rowLabel equals
            // the DETAIL_DISH_HEAD key, the method returns true and the base handler emits an
            // empty list for that row.
            if (CollectionUtils.isEmpty(goodsDetailStatisticsList) && goodsDetailListLabel.contains(rowLabel)){
                return true;
            }
            // Each group is checked on its own, so a label found in one group is hidden only by
            // that group's data, whatever the other lists hold.
            if (CollectionUtils.isEmpty(goodsCategoryList) && goodsCategoryLabelList.contains(rowLabel)){
                return true;
            }
            if (CollectionUtils.isEmpty(incomeSubjectLabelList) && incomeLabel.contains(rowLabel)){
                return true;
            }
        }
        // Reached when the target is another ticket type, when the label is in no group, or when
        // the data for the label's group is present.
        return false;
    }
    /**
     * 检测营业数据的标签
     * @return businessDataList
     */
    private List<String> checkBusinessDataList(){
        // Keys from the component, row and cell label enums are mixed in one list; only the key
        // string matters, since contains compares strings.
        List<String> businessDataList = new ArrayList<>();
        //营业数据
        businessDataList.add(TemplateLabelComponentEnum.BUSINESS_DATA_LINE.getKey());
        businessDataList.add(TemplateLabelComponentEnum.BUSINESS_DATA_ROW.getKey());
        businessDataList.add(TemplateRowLabelEnum.BUSINESS_AVG_PERSON_AMOUNT_ROW.getKey());
        businessDataList.add(TemplateRowLabelEnum.BUSINESS_BILL_AMOUNT_ROW.getKey());
        businessDataList.add(TemplateRowLabelEnum.BUSINESS_DINNER_PERSON_ROW.getKey());
        businessDataList.add(TemplateRowLabelEnum.BUSINESS_DISCOUNT_AMOUNT_ROW.getKey());
        businessDataList.add(TemplateRowLabelEnum.BUSINESS_ORDER_AVG_AMOUNT_ROW.getKey());
        businessDataList.add(TemplateRowLabelEnum.BUSINESS_ORDER_COUNT_ROW.getKey());
        businessDataList.add(TemplateRowLabelEnum.BUSINESS_REAL_AMOUNT_ROW.getKey());
        businessDataList.add(TemplateRowLabelEnum.BUSINESS_REFUND_COUNT_ROW.getKey());
        businessDataList.add(TemplateRowLabelEnum.BUSINESS_REFUND_WHOLE_ORDER_ROW.getKey());
        businessDataList.add(TemplateRowLabelEnum.BUSINESS_REFUND_ORDER_ROW.getKey());
        businessDataList.add(TemplateLabelComponentEnum.PAY_SUM_LINE.getKey());
        businessDataList.add(TemplateLabelComponentEnum.PAY_SUM_NAME.getKey());
        businessDataList.add(TemplateRowLabelEnum.PAY_SUM_FIELD.getKey());
        businessDataList.add(TemplateLabelComponentEnum.DISCOUNT_SUM_LINE.getKey());
        businessDataList.add(TemplateLabelComponentEnum.DISCOUNT_SUM_NAME.getKey());
        businessDataList.add(TemplateRowLabelEnum.DISCOUNT_SUM_FIELD.getKey());
        businessDataList.add(TemplateLabelComponentEnum.SUM_BILL_TYPE_LINE.getKey());
        businessDataList.add(TemplateCellLabelEnum.SUM_BILL_TYPE_NAME.getKey());
        businessDataList.add(TemplateRowLabelEnum.SUM_BILL_TYPE_FIELD.getKey());
        businessDataList.add(TemplateRowLabelEnum.SUM_BILL_TYPE_HEAD.getKey());
        businessDataList.add(TemplateRowLabelEnum.SUM_BILL_TYPE_BODY.getKey());
        return businessDataList;
    }

    /**
     * Labels of the per-dish detail table, hidden when the goods detail list is empty.
     */
    private List<String> checkGoodsDetailList(){
        List<String> goodsDetailLabelList = new ArrayList<>();
        goodsDetailLabelList.add(TemplateLabelComponentEnum.DETAIL_DISH_LINE.getKey());
        goodsDetailLabelList.add(TemplateRowLabelEnum.DETAIL_DISH_FIELD.getKey());
        goodsDetailLabelList.add(TemplateRowLabelEnum.DETAIL_DISH_HEAD.getKey());
        goodsDetailLabelList.add(TemplateRowLabelEnum.DETAIL_DISH_BODY.getKey());
        return goodsDetailLabelList;
    }

    /**
     * Labels of the goods category summary table, hidden when the goods category list is empty.
     */
    private List<String> checkGoodsCategoryList(){
        List<String> goodsCategoryLabelList = new ArrayList<>();
        goodsCategoryLabelList.add(TemplateLabelComponentEnum.SUM_CLASS_LINE.getKey());
        goodsCategoryLabelList.add(TemplateLabelComponentEnum.SUM_CLASS_NAME.getKey());
        goodsCategoryLabelList.add(TemplateRowLabelEnum.SUM_CLASS_HEAD.getKey());
        goodsCategoryLabelList.add(TemplateRowLabelEnum.SUM_CLASS_BODY.getKey());
        return goodsCategoryLabelList;
    }

    /**
     * Labels of the income subject summary, hidden when the income subject list is empty.
     */
    private List<String> checkIncomeList(){
        List<String> incomeLabel = new ArrayList<>();
        incomeLabel.add(TemplateLabelComponentEnum.INCOME_SUM_LINE.getKey());
        incomeLabel.add(TemplateLabelComponentEnum.INCOME_SUM_NAME.getKey());
        incomeLabel.add(TemplateRowLabelEnum.INCOME_SUM_FIELD.getKey());
        return incomeLabel;
    }
}
