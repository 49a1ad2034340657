package com.cylatia.localserver.table.vo;

import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class GetTableResponse {
    /**
     * id
     */
    private Long id;

    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 机构id
     */
    private Long orgId;

    /**
     * 餐厅Id
     */
    private Long areaId;

    /**
     * 餐厅名称
     */
    private String areaName;

    /**
     * pos通知类型 pos通知类型；0 默认 1电子厨显 2 呼叫器
     */
    private Integer posNoticeType = 0;

    /**
     * 叫号时间
     */
    private Integer noticeTime = 0;

    /**
     * 楼层名称
     */
    private String floorName;

    /**
     * 楼层编号
     */
    private String floorCode;

    /**
     * 桌台id
     */
    private Long tableId;

    /**
     * 桌台编码
     */
    private String tableCode;

    /**
     * 桌台名称
     */
    private String tableName;

    /**
     * 是否是临时桌台 0是 1否
     */
    private Integer isTemporaryTable;

    /**
     * 桌台暂存描述信息 1~n
     */
    private Integer childTableIndex;

    /**
     * 暂存桌台创建时间
     */
    private Long childTableCreatetime;

    /**
     * 父桌台id
     */
    private Long parentTableId;

    /**
     * 排序编号
     */
    private Long sortIndex;

    /**
     * 是否是包房 1是
     */
    private Integer isRoom;

    /**
     * 默认就餐人数
     */
    private Integer person;

    /**
     * 最低消费
     */
    private BigDecimal minConsumption;

    /**
     * 服务费类型 0 按比例 1按人头
     */
    private Integer serviceFeeType;

    /**
     * 服务费
     */
    private BigDecimal serviceFee;

    /**
     * 桌台状态 0-空闲;1-占用;
     */
    private Integer tableStatus;

    /**
     * 锁定人信息
     */
    private String lockedBy;

    /**
     * 标志桌台是否被占用(1 含订单 2 锁定)
     */
    private String otherFlag;

    /**
     * 最小用餐人数
     */
    private Integer minPerson;

    /**
     * 最大用餐人数
     */
    private Integer maxPerson;

    /**
     * 是否接受预订
     */
    private Integer isReceiveReserve;

    /**
     * 预订单号
     */
    private String bookOrderNo;

    /**
     * 清台标志 0:空闲中 1:准备中
     */
    private String clearFlag;

    /**
     * 并台组名称
     */
    private String unionTableGroupName;

    /**
     * 并台桌台编号
     */
    private Integer unionTableIndex;

    /**
     * 并台主桌台id
     */
    private Long unionHostTableId;

    /**
     * 是否是并台主桌台 0不是 1是
     */
    private Integer isHostTable;

    /**
     * 餐桌记录ID
     */
    private Long currRecordId;

    /**
     * 餐台所属的打印机key
     */
    private String printerKey;

    /**
     * 是否是自助点餐订单
     */
    private Integer isSelfOrder;

    /**
     * 用户信息
     */
    private String userInfo;

    /**
     * 订单的建单时间
     */
    private Long orderCreatetime;

    /**
     * 开台占用时长
     */
    private String occupyTimeInfo;

    /**
     * 开台占用时间
     */
    private String occupyTimeInfo2;

    /**
     * 当前人数
     */
    private Integer currPerson;

    /**
     * 预警时间
     */
    private Long alertTime;

    /**
     * 订单总金额
     */
    private BigDecimal orderTotalAmount;

    /**
     * 未收金额
     */
    private BigDecimal unpaidAmount;

    /**
     * 人均
     */
    private BigDecimal perCapitaAmount;

    /**
     * 开台经办人名称
     */
    private String openTableName;

    /**
     * 开台经办人客户端类型
     */
    private Integer openClientType;

    /**
     * 订单编号
     */
    private String orderKey;

    /**
     * 服务费总金额
     */
    private BigDecimal serviceAmount;

    /**
     * 是否启用 1是 0否
     */
    private Integer isActive;

    /**
     * 后付费支付链接
     */
    private String url;

    /**
     * 后付费微信公众号支付h5链接
     */
    private String wxUrl;

    /**
     * 是否接收线上预订
     */
    private Integer isReceiveReserveOnline;

    /**
     * 桌台所属桌台帐id
     */
    private Long tableAccountId;

    /**
     * 桌台所属桌台帐名称
     */
    private String tableAccountName;

    /**
     * 桌台类型 0 默认 1外卖
     */
    private Integer tableType;

    /**
     * 是否是真实桌台 0不是 1是
     */
    private Integer isReal;

    /**
     * 1 请点餐 2 请加菜 3 请买单
     */
    private Integer action;

    /**
     * 会员卡等级的名称
     */
    private String cardLevelName;

    /**
     * 是否有预订单 0没有订单，1有订单
     */
    private Integer isBook = YesNoEnum.NO.getCode();

    /**
     * 关联预约单信息
     */
    private BookOrderSynopsis bookOrder;

    /**
     * 是否全单上齐 0否，1-是
     */
    private Integer isServed = YesNoEnum.NO.getCode();

    /**
     * 是否被服务员叫走 no 否，yes-是
     */
    public Integer isWaitCall = YesNoEnum.NO.getCode();

    /**
     * 是否存在未确认商品
     */
    private Integer isExistNonConfirmGoodsQty = YesNoEnum.NO.getCode();

    /**
     * 是否有客户在收银台申请的人工退款
     */
    private Integer isManualRefund = YesNoEnum.NO.getCode();

    /**
     * 是否有已收款项 0无 1 有
     */
    private Integer isPaymentReceived = YesNoEnum.NO.getCode();

    /**
     * 关联到支付宝的订单单号
     */
    private String billNo = "";

    /**
     * 业务渠道 0-堂食 1-外卖
     */
    private Integer businessType = BusinessTypeEnum.IN_DINE.getCode();

    /**
     * 待确认订单
     */
    private Integer waitConfirmOrder = YesNoEnum.NO.getCode();

    /**
     *  来源类型 0-点餐宝、1-商家联盟点餐（点餐前台）
     */
    private Integer orderType;

    /**
     * 保证金类型
     */
    private Integer depositType;

    /**
     * 保证金
     */
    private BigDecimal deposit;

    /**
     * 实际实收金额：结算金额-打折金额-优惠金额-抹零金额-现金找零-刷卡手续费
     */
    private BigDecimal actualReceiptAmount;
    /**
     * 订单备注(订单备注)
     */
    private String orderRemark = "";

    @Data
    public static class BookOrderSynopsis{
        /**
         * 预定人
         */
        private String orderUserName;
        /**
         * 联系电话
         */
        private String orderUserMobile;
        /**
         * 称谓
         */
        private String orderUserTitle;
        /**
         * 预约按时间
         */
        private Long workDate;
        /**
         * 预约时段
         */
        private String mealPeriod;
        /**
         * 预定班次
         */
        private String classes;
        /**
         * 包房编号
         */
        private String extOrderNo;
        /**
         * 预定到餐时间
         */
        private String destTime;
        /**
         * 预计人数
         */
        private Integer bookPerson;
        /**
         * 预定桌台品牌
         */
        private String tableBrand;
        /**
         * 预定桌台顺序号
         */
        private Integer tableNumber;
        /**
         * 预定说明
         */
        private String orderRemark;
        /**
         * 预定状态 0,1,2,3,4,5,6,7,9,-1
         */
        private Integer orderStatus;
        /**
         * 订单来源;平台:bos,微信:wechat,支付宝:alipay
         */
        private String orderSource;
    }
}
