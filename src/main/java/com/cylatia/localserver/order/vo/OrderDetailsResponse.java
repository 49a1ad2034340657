/*
 * Carries one order's detail view as a tree of mutable beans: a header (OrderInfo), line items
 * each with their own promotions, a payment summary, and payment rounds that hold payment entries
 * and their sub-entries. Lombok generates every getter and setter, so the tree is filled through
 * setters and read back through getters when fastjson2 serializes it. Most fields start as empty
 * strings, zero, YesNoEnum values or empty lists, so they hold a non-null value even if never set.
 * Fields with no initializer stay null until assigned.
 */
package com.cylatia.localserver.order.vo;

import com.alibaba.fastjson2.annotation.JSONField;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.serialize.AmountSerialize;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Getter
@Setter
public class OrderDetailsResponse {
    /**
     * orderInfo and payInfo have no initializer, so they stay null until set, unlike the two lists
     * beside them.
     */
    private OrderInfo orderInfo;
    /**
     * Starts as an empty list, so items can be appended without a null check and an order with no
     * items still has a non-null list.
     */
    private List<OrderDetailInfo> orderDetailList = new ArrayList<>();
    private PayInfo payInfo;
    private List<PayDetailInfo> payDetailList = new ArrayList<>();

    /**
     * Header data for the order, including table, member, refund and invoice state.
     */
    @Getter
    @Setter
    public static class OrderInfo {
        private String billNo = "";
        private String businessType = "";
        /**
         * bizType has no default and stays null when unset, while the string businessType defaults
         * to empty.
         */
        private Integer bizType;
        private String status = "";
        private Integer orderStatus = 0;

        private String workDate = "";
        private String classes = "";

        private String deviceName = "";
        private String orderCreateTime = "";
        private String checkoutTime = "";
        private String openTableName = "";
        private String operatorName = "";
        private String waiterNames = "";
        private String orderType = "";

        /**
         * tableId and tableCode have no initializer and stay null, while tableName defaults to an
         * empty string.
         */
        private Long tableId;
        private String tableCode;
        private String tableName = "";
        private Integer dinnersNumber = 0;

        private String orderRemark = "";

        /**
         * userId, userName and userPhone stay null when unset, unlike the member fields that
         * follow, which default to empty strings.
         */
        private String userId;
        private String userName;
        private String userPhone;
        private String memberName = "";
        private String cardLevelName = "";
        private String cardNo = "";
        private String countryCode;
        private String memberMobile = "";
        /**
         * serviceAmount carries no JSONField annotation, so unlike the PayInfo amounts it is not
         * written through AmountSerialize.
         */
        private BigDecimal serviceAmount = BigDecimal.ZERO;
        private Integer checkoutCount = 0;

        private String checkoutReason = "";
        private List<String> orderRemarkList = new ArrayList<>();
        //用户备注
        private String userRemark;
        // 开票状态
        private Integer invoiceStatus = 0;
        // 开票状态名称
        private String invoiceStatusStr = "";
        //开票金额
        private BigDecimal invoiceAmount = BigDecimal.ZERO;
        //发票抬头
        private String invoiceTitle = "";
        //开具时间
        private String invoiceTime = "";

        /**
         * Each flag below is an Integer YesNoEnum code. occupyTable starts at YES while every
         * other flag starts at NO, so an unfilled header reports that the order occupies a table.
         */
        private String orderNo = "";

        // 是否占台
        private Integer occupyTable = YesNoEnum.YES.getCode();

        // 外部订单ID
        private String extOrderNo;

        // 是否可退单
        private Integer isCanRefund = YesNoEnum.NO.getCode();

        // 是否可更新单头信息
        private Integer isCanUpdateBillHead = YesNoEnum.NO.getCode();

        // 订单是否存在退单
        private Integer isExistRefund = YesNoEnum.NO.getCode();

        // 订单是否为手工退单
        private Integer isManualRefund = YesNoEnum.NO.getCode();

        // 时段名称
        private String timeName = "";
        // 是否快餐
        private Integer isFastFood = YesNoEnum.NO.getCode();

        //打印次数
        private Integer printCount = 0;
    }


    /**
     * One line item of the order, with its amounts, gift, refund, price-change and table-transfer
     * details.
     */
    @Getter
    @Setter
    public static class OrderDetailInfo {
        /**
         * detailId and goodsId have no default and stay null until set.
         */
        private Long detailId;
        private Long goodsId;
        private String goodsName = "";
        private BigDecimal goodsQty = BigDecimal.ZERO;
        private String specs = "";

        /**
         * The three amount fields on a line item are written through AmountSerialize. goodsQty and
         * refundQty are not.
         */
        @JSONField(serializeUsing = AmountSerialize.class)
        private BigDecimal goodsSaleAmount = BigDecimal.ZERO;

        @JSONField(serializeUsing = AmountSerialize.class)
        private BigDecimal goodsDiscountAmount = BigDecimal.ZERO;
        /**
         * Holds the promotions applied to this line item. Each entry is an OrderPromotion.
         */
        private List<OrderPromotion> promotionList = new ArrayList<>();

        @JSONField(serializeUsing = AmountSerialize.class)
        private BigDecimal actualReceiptAmount = BigDecimal.ZERO;
        private String practice = "";
        /**
         * isPackage, isPackageDetail and isTemp hold YesNoEnum message text, not its numeric code.
         * isGift, by contrast, is an Integer left null.
         */
        private String isPackage = YesNoEnum.NO.getMessage();
        private String isPackageDetail = YesNoEnum.NO.getMessage();
        private String isTemp = YesNoEnum.NO.getMessage();
        private Integer isGift;
        private String giveBy = "";
        private String giveTime = "";
        // 赠送菜品事由
        private String giveGoodsReason = "";
        private String userName = "";

        private String orderTime = "";
        private String ldTime = "";
        private String serveTime = "";

        //退单
        private BigDecimal refundQty = BigDecimal.ZERO;
        /**
         * refundBy, two lines below, has no default and stays null, while the other refund fields
         * default to empty strings.
         */
        private String refundTime = "";
        // 退单人
        private String refundBy;

        //被代退人
        private String refundDeputedBy = "";
        private String refundGoodsReason = "";

        //改价信息
        private String modifyPriceTime = "";
        private String modifyPriceReason = "";
        private String modifyPriceBy = "";

        // 菜品制作状态
        private String makeStatus = "";

        //转台
        private String transferBy = "";
        private String transferTime = "";
        private String transferRemark = "";

        // 是否显示修改开台人按钮
        private Boolean showUpdateUserBtn = true;
    }

    /**
     * One promotion applied to a line item. Its amount is written through AmountSerialize.
     */
    @Getter
    @Setter
    public static class OrderPromotion {
        private String promotionTypeName = "";
        private String promotionName = "";
        @JSONField(serializeUsing = AmountSerialize.class)
        private BigDecimal promotionAmount = BigDecimal.ZERO;
        private String createBy = "";
        private String createTime = "";
        /**
         * 备注
         */
        private String reason = "";
    }


    /**
     * Money summary for the whole order. All ten amounts start at zero and are written through
     * AmountSerialize, so an unfilled summary still serializes every amount.
     */
    @Getter
    @Setter
    public static class PayInfo {
        @JSONField(serializeUsing = AmountSerialize.class)
        private BigDecimal totalAmount = BigDecimal.ZERO;
        @JSONField(serializeUsing = AmountSerialize.class)
        private BigDecimal orderAmount = BigDecimal.ZERO;
        @JSONField(serializeUsing = AmountSerialize.class)
        private BigDecimal packageAmount = BigDecimal.ZERO;
        @JSONField(serializeUsing = AmountSerialize.class)
        private BigDecimal deliveryAmount = BigDecimal.ZERO;

        @JSONField(serializeUsing = AmountSerialize.class)
        private BigDecimal discountAmount = BigDecimal.ZERO;
        @JSONField(serializeUsing = AmountSerialize.class)
        private BigDecimal payDiscountAmount = BigDecimal.ZERO;
        @JSONField(serializeUsing = AmountSerialize.class)
        private BigDecimal promotionAmount = BigDecimal.ZERO;

        @JSONField(serializeUsing = AmountSerialize.class)
        private BigDecimal payableAmount = BigDecimal.ZERO;
        @JSONField(serializeUsing = AmountSerialize.class)
        private BigDecimal payedAmount = BigDecimal.ZERO;
        @JSONField(serializeUsing = AmountSerialize.class)
        private BigDecimal unpaidAmount = BigDecimal.ZERO;
    }

    /**
     * Groups payment entries under one payIndex. The index is an Integer with no default, so it
     * stays null until set.
     */
    @Getter
    @Setter
    public static class PayDetailInfo {
        private Integer payIndex;
        private List<PayDetailIndexInfo> payDetailIndexList = new ArrayList<>();
    }

    @Getter
    @Setter
    public static class PayDetailIndexInfo {
        /**
         * key and paySubjectCode have no initializer and stay null, while paySubjectName defaults
         * to an empty string.
         */
        private String key;
        private String paySubjectCode;
        private String paySubjectName = "";
        /**
         * Both payAmount and changeAmount go through AmountSerialize.
         */
        @JSONField(serializeUsing = AmountSerialize.class)
        private BigDecimal payAmount = BigDecimal.ZERO;
        @JSONField(serializeUsing = AmountSerialize.class)
        private BigDecimal changeAmount = BigDecimal.ZERO;
        private String operatorName = "";
        private String classes = "";
        private String payTime = "";
        /**
         * A further nested level: the PayDetailVo entries that belong to this payment entry.
         */
        private List<PayDetailVo> payDetailList = new ArrayList<>();
    }


    /**
     * Leaf level of the payment tree. Only payAmount goes through AmountSerialize. id,
     * paySubjectCode, type and cardNo stay null when unset.
     */
    @Getter
    @Setter
    public static class PayDetailVo {
        private Long id;
        private String paySubjectCode;
        private String paySubjectName = "";
        @JSONField(serializeUsing = AmountSerialize.class)
        private BigDecimal payAmount = BigDecimal.ZERO;
        private Integer type;
        private String cardNo;
        private String operatorName = "";
        private String payTime = "";
    }
}
