package com.cylatia.localserver.print.model.template;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * 标签行上下文：模板中带 linkfield 的行按所属区块收集在这里，供各标签行处理器渲染时取用。
 * Every list starts empty and the handlers add to it, so none of them is ever null.
 */
@Getter
public class TemplateRowContext {

    /**
     * 菜品表头行
     */
    private final List<TemplateRow> goodsHeadList = new ArrayList<>();

    /**
     * 菜品明细行
     */
    private final List<TemplateRow> goodsBodyList = new ArrayList<>();

    /**
     * 菜品分类行
     */
    private final List<TemplateRow> goodsCategoryList = new ArrayList<>();

    /**
     * 菜品分类分割线行
     */
    private final List<TemplateRow> goodsCategorySplitLineList = new ArrayList<>();

    /**
     * 支付表头行
     */
    private final List<TemplateRow> payHeadList = new ArrayList<>();

    /**
     * 支付明细行
     */
    private final List<TemplateRow> payInfoBodyList = new ArrayList<>();

    /**
     * 优惠表头行
     */
    private final List<TemplateRow> promotionHeadList = new ArrayList<>();

    /**
     * 优惠明细行
     */
    private final List<TemplateRow> promotionBodyList = new ArrayList<>();

    /**
     * 报表-账单类型汇总表头行
     */
    private final List<TemplateRow> reportBillTypeSumHeadList = new ArrayList<>();

    /**
     * 报表-账单类型汇总明细行
     */
    private final List<TemplateRow> reportBillTypeSumBodyList = new ArrayList<>();

    /**
     * 报表-菜品明细表头行
     */
    private final List<TemplateRow> reportDetailDishHeadList = new ArrayList<>();

    /**
     * 报表-菜品明细行
     */
    private final List<TemplateRow> reportDetailDishBodyList = new ArrayList<>();

    /**
     * 报表-优惠汇总表头行
     */
    private final List<TemplateRow> reportDiscountHeadList = new ArrayList<>();

    /**
     * 报表-优惠汇总明细行
     */
    private final List<TemplateRow> reportDiscountBodyList = new ArrayList<>();

    /**
     * 报表-菜品分类汇总表头行
     */
    private final List<TemplateRow> reportGoodsCategoryHeadList = new ArrayList<>();

    /**
     * 报表-菜品分类汇总明细行
     */
    private final List<TemplateRow> reportGoodsCategoryBodyList = new ArrayList<>();

    /**
     * 报表-收入汇总表头行
     */
    private final List<TemplateRow> reportIncomeSumHeadList = new ArrayList<>();

    /**
     * 报表-收入汇总明细行
     */
    private final List<TemplateRow> reportIncomeSumBodyList = new ArrayList<>();

    /**
     * 报表-支付汇总表头行
     */
    private final List<TemplateRow> reportPaySumHeadList = new ArrayList<>();

    /**
     * 报表-支付汇总明细行
     */
    private final List<TemplateRow> reportPaySumBodyList = new ArrayList<>();
}
