/*
 * Defines the response shape for a goods order detail statistics report: a list of per-line rows,
 * each holding text fields and BigDecimal quantities and amounts. Lombok's @Data generates the
 * accessors that fastjson2 uses when a row converts itself to a JSONObject.
 */
package com.cylatia.localserver.order.vo.report;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品订单明细数据统计响应VO
 */
@Data
public class GoodsOrderDetailStatisticResponse {

    /**
     * 商品订单明细数据列表
     */
    private List<GoodsOrderDetailInfo> goodsOrderDetailInfoList;

    /**
     * One report row; every field is initialised to a non-null default, so a row whose setters
     * were never called (or never passed null) still carries a value for each field when
     * serialized.
     */
    @Data
    public static class GoodsOrderDetailInfo {

        /**
         * 序号
         */
        private String index = "";

        /**
         * 账单号
         */
        private String billNo = "";

        /**
         * 订单状态
         */
        private String orderStatus = "";

        /**
         * 桌台名
         */
        private String tableName = "";

        /**
         * 餐段名称
         */
        private String dinnerNumber = "";

        /**
         * 创建时间
         */
        private String createTime = "";

        /**
         * 商品一级分类
         */
        private String firstCategory = "";

        /**
         * 商品二级分类
         */
        private String secondCategory = "";

        /**
         * 商品名称
         */
        private String goodsName = "";

        /**
         * 商品单位
         */
        private String goodsUnit = "";

        /**
         * 点单服务人员
         */
        private String orderingStaff = "";

        /**
         * 制卡时间或下单时间
         */
        private String ldTime = "";

        /**
         * 商品数量
         */
        private BigDecimal goodsQty = BigDecimal.ZERO;

        /**
         * 商品金额
         */
        private BigDecimal goodsAmount = BigDecimal.ZERO;

        /**
         * 退款数量
         */
        private BigDecimal returnGoodsQuantity = BigDecimal.ZERO;

        /**
         * 退款金额
         */
        private BigDecimal returnGoodsAmount = BigDecimal.ZERO;

        /**
         * 赠送数量
         */
        private BigDecimal giftGoodsQuantity = BigDecimal.ZERO;

        /**
         * 赠送金额
         */
        private BigDecimal giftGoodsAmount = BigDecimal.ZERO;

        /**
         * 做法
         */
        private String flavorMethod = "";

        /**
         * 是否套餐
         */
        private String isSetMeal = "";

        /**
         * 套餐品名
         */
        private String setMealName = "";

        /**
         * Builds the map form by serializing this row to a JSON string through its generated
         * getters and parsing that string back into a JSONObject.
         */
        public JSONObject toJSONObject() {
            // The returned object is detached from this row, so later setter calls on the row do
            // not change it.
            return JSONObject.parseObject(JSON.toJSONString(this));
        }

    }

}
