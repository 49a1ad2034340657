/*
 * Maps one row of table tbl_order_sale to a Java object for ORMLite. Each field carries a
 * DatabaseField annotation with its column name, width, default and index, and the class
 * annotation names the table and the DAO type used for it. Setters only store references and
 * getters only return them, with no checks, defaults or conversions, so a new instance holds null
 * in every field until it is set. equals, hashCode and toString each cover the same 65 persisted
 * fields. Two instances are equal only when every column value matches, and any setter call can
 * change an instance's hash.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * Column rules read from the field annotations. id is a generated key. order_no and bill_no are
 * the only indexed columns, as idx_order_no and idx_bill_no, and neither index is declared unique.
 * The four payment amount columns are DECIMAL(16, 2) not null with default 0.00, while
 * card_total_consume_amount uses the same type with default -1. Most other columns are declared
 * not null, with default 0 for numbers and an empty string for text. country_code defaults to +86
 * instead, and order_extend_json declares neither rule. Times are plain Long columns with default
 * 0, not date types.
 */
@DatabaseTable(tableName = "tbl_order_sale", comment = "销售订单表", daoClass = OrderSaleDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class OrderSale implements Serializable {

    /**
     * 主键ID
     */
    @DatabaseField(generatedId = true, columnName = "id", comment = "主键ID")
    private Long id;

    /**
     * 集团ID
     */
    @DatabaseField(columnName = "group_id", canBeNull = false, comment = "集团ID", defaultValue = "0", width = 20)
    private Long groupId;

    /**
     * 集团名称
     */
    @DatabaseField(columnName = "group_name", canBeNull = false, comment = "集团名称", defaultValue = "", width = 255)
    private String groupName;

    /**
     * 组织ID
     */
    @DatabaseField(columnName = "org_id", canBeNull = false, comment = "组织ID", defaultValue = "0", width = 20)
    private Long orgId;

    /**
     * 组织名称
     */
    @DatabaseField(columnName = "org_name", canBeNull = false, comment = "组织名称", defaultValue = "", width = 255)
    private String orgName;

    /**
     * 订单编号
     */
    @DatabaseField(index = true, indexName = "idx_order_no", columnName = "order_no", canBeNull = false, comment = "订单编号", defaultValue = "", width = 64)
    private String orderNo;

    /**
     * 账单编号
     */
    @DatabaseField(index = true, indexName = "idx_bill_no", columnName = "bill_no", canBeNull = false, comment = "账单编号", defaultValue = "", width = 64)
    private String billNo;

    /**
     * 商家备注
     */
    @DatabaseField(columnName = "group_remark", canBeNull = false, comment = "商家备注", defaultValue = "", width = 255)
    private String groupRemark;

    /**
     * 楼层名称
     */
    @DatabaseField(columnName = "floor_name", canBeNull = false, comment = "楼层名称", defaultValue = "", width = 50)
    private String floorName;

    /**
     * 区域id
     */
    @DatabaseField(columnName = "area_id", canBeNull = false, comment = "区域ID", defaultValue = "0", width = 20)
    private Long areaId;

    /**
     * 区域名称
     */
    @DatabaseField(columnName = "area_name", canBeNull = false, comment = "区域名称", defaultValue = "", width = 50)
    private String areaName;

    /**
     * 桌台ID
     */
    @DatabaseField(columnName = "table_id", canBeNull = false, comment = "桌台ID", defaultValue = "0", width = 20)
    private Long tableId;

    /**
     * 桌台号
     */
    @DatabaseField(columnName = "table_brand", canBeNull = false, comment = "桌台号", defaultValue = "", width = 255)
    private String tableBrand;

    /**
     * 桌台名称
     */
    @DatabaseField(columnName = "table_name", canBeNull = false, comment = "桌台名称", defaultValue = "", width = 255)
    private String tableName;

    /**
     * 用餐人数
     */
    @DatabaseField(columnName = "dinners_number", canBeNull = false, comment = "用餐人数", defaultValue = "0", width = 11)
    private Integer dinnersNumber;

    /**
     * 商家联系电话
     */
    @DatabaseField(columnName = "link_phone", canBeNull = false, comment = "商家联系电话", defaultValue = "", width = 64)
    private String linkPhone;

    /**
     * 实付金额
     */
    @DatabaseField(columnName = "actual_pay_amount", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null", comment = "实付金额", defaultValue = "0.00")
    private BigDecimal actualPayAmount;

    /**
     * 超收金额
     */
    @DatabaseField(columnName = "over_amount", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null", comment = "超收金额", defaultValue = "0.00")
    private BigDecimal overAmount;

    /**
     * 找零金额
     */
    @DatabaseField(columnName = "change_amount", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null", comment = "找零金额", defaultValue = "0.00")
    private BigDecimal changeAmount;

    /**
     * 积分金额
     */
    @DatabaseField(columnName = "point_amount", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default 0.00 not null", comment = "积分金额", defaultValue = "0.00")
    private BigDecimal pointAmount;

    /**
     * 取餐码
     */
    @DatabaseField(columnName = "pickup_code", canBeNull = false, comment = "取餐码", defaultValue = "", width = 32)
    private String pickupCode;

    /**
     * 收货人
     */
    @DatabaseField(columnName = "receiver_name", canBeNull = false, comment = "收货人", defaultValue = "", width = 64)
    private String receiverName;

    /**
     * 收货人手机号
     */
    @DatabaseField(columnName = "receiver_mobile", canBeNull = false, comment = "收货人手机号", defaultValue = "", width = 64)
    private String receiverMobile;

    /**
     * 收货地址
     */
    @DatabaseField(columnName = "receiver_address", canBeNull = false, comment = "收货地址", defaultValue = "", width = 255)
    private String receiverAddress;

    /**
     * 经度
     */
    @DatabaseField(columnName = "longitude", canBeNull = false, comment = "经度", defaultValue = "", width = 32)
    private String longitude;

    /**
     * 纬度
     */
    @DatabaseField(columnName = "latitude", canBeNull = false, comment = "纬度", defaultValue = "", width = 32)
    private String latitude;

    /**
     * 会员名称
     */
    @DatabaseField(columnName = "member_name", canBeNull = false, comment = "会员名称", defaultValue = "", width = 64)
    private String memberName;

    /**
     * 区号
     */
    @DatabaseField(columnName = "country_code", canBeNull = false, comment = "国际区号", defaultValue = "+86", width = 20)
    private String countryCode;

    /**
     * 会员手机号
     */
    @DatabaseField(columnName = "member_phone", canBeNull = false, comment = "会员手机号", defaultValue = "", width = 32)
    private String memberPhone;

    /**
     * 会员卡号
     */
    @DatabaseField(columnName = "card_no", canBeNull = false, comment = "会员卡号", defaultValue = "", width = 64)
    private String cardNo;

    /**
     * 会员卡id
     */
    @DatabaseField(columnName = "card_id", canBeNull = false, comment = "会员卡id", defaultValue = "0", width = 20)
    private Long cardId;

    /**
     * 会员ID
     */
    @DatabaseField(columnName = "customer_id", canBeNull = false, comment = "会员ID", defaultValue = "", width = 64)
    private String customerId;

    /**
     * 会员卡方案Id
     */
    @DatabaseField(columnName = "card_scheme_id", canBeNull = false, comment = "会员卡方案Id", defaultValue = "0", width = 20)
    private Long cardSchemeId;

    /**
     * 会员卡方案名称
     */
    @DatabaseField(columnName = "card_scheme_name", canBeNull = false, comment = "会员卡方案名称", defaultValue = "", width = 100)
    private String cardSchemeName;

    /**
     * 会员卡等级Id
     */
    @DatabaseField(columnName = "card_level_id", canBeNull = false, comment = "会员卡等级Id", defaultValue = "0", width = 20)
    private Long cardLevelId;

    /**
     * 会员卡等级名称
     */
    @DatabaseField(columnName = "card_level_name", canBeNull = false, comment = "会员卡等级名称", defaultValue = "", width = 100)
    private String cardLevelName;

    /**
     * 会员卡余额信息
     */
    @DatabaseField(columnName = "card_balance", canBeNull = false, comment = "会员卡余额信息", defaultValue = "", width = 2048)
    private String cardBalance;

    /**
     * 会员卡交易ID
     */
    @DatabaseField(columnName = "card_trans_id", canBeNull = false, comment = "会员卡交易ID", defaultValue = "", width = 50)
    private String cardTransId;

    /**
     * 会员卡累计消费金额
     */
    @DatabaseField(columnName = "card_total_consume_amount", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 2) default -1 not null", comment = "会员卡累计消费金额", defaultValue = "-1")
    private BigDecimal cardTotalConsumeAmount;

    /**
     * 会员卡交易后资金信息
     */
    @DatabaseField(columnName = "card_trans_after_remark", canBeNull = false, comment = "会员卡交易后资金信息", defaultValue = "", width = 2000)
    private String cardTransAfterRemark;

    /**
     * 加菜时批次号加1
     */
    @DatabaseField(columnName = "goods_batch_no", canBeNull = false, comment = "加菜时批次号加1", defaultValue = "0", width = 11)
    private Integer goodsBatchNo;

    /**
     * 餐饮系统等餐号
     */
    @DatabaseField(columnName = "shop_order_flow_no", canBeNull = false, comment = "餐饮系统等餐号", defaultValue = "", width = 64)
    private String shopOrderFlowNo;

    /**
     * 餐段ID
     */
    @DatabaseField(columnName = "time_id", canBeNull = false, comment = "餐段ID", defaultValue = "0", width = 20)
    private Long timeId;

    /**
     * 餐段名称(早餐，午餐，下午茶，晚餐，夜宵)
     */
    @DatabaseField(columnName = "time_name", canBeNull = false, comment = "餐段名称(早餐，午餐，下午茶，晚餐，夜宵)", defaultValue = "", width = 32)
    private String timeName;

    /**
     * 点菜开始时间
     */
    @DatabaseField(columnName = "choose_start_time", canBeNull = false, comment = "点菜开始时间", defaultValue = "0", width = 20)
    private Long chooseStartTime;

    /**
     * 点菜结束时间
     */
    @DatabaseField(columnName = "choose_end_time", canBeNull = false, comment = "点菜结束时间", defaultValue = "0", width = 20)
    private Long chooseEndTime;

    /**
     * 预定类型 0：及时单 1：预定单
     */
    @DatabaseField(columnName = "book_type", canBeNull = false, comment = "预定类型 0：及时单 1：预定单", defaultValue = "0", width = 11)
    private Integer bookType;

    /**
     * 期望送达时间
     */
    @DatabaseField(columnName = "expect_delivery_time", canBeNull = false, comment = "期望送达时间", defaultValue = "0", width = 20)
    private Long expectDeliveryTime;

    /**
     * 挂帐编号
     */
    @DatabaseField(columnName = "on_account_code", canBeNull = false, comment = "挂帐编号", defaultValue = "", width = 64)
    private String onAccountCode;

    /**
     * 挂帐单位
     */
    @DatabaseField(columnName = "on_account_institution", canBeNull = false, comment = "挂帐单位", defaultValue = "", width = 64)
    private String onAccountInstitution;

    /**
     * 挂帐人
     */
    @DatabaseField(columnName = "on_account_by", canBeNull = false, comment = "挂帐人", defaultValue = "", width = 64)
    private String onAccountBy;

    /**
     * 挂帐人联系方式
     */
    @DatabaseField(columnName = "on_account_mobile", canBeNull = false, comment = "挂帐人联系方式", defaultValue = "", width = 64)
    private String onAccountMobile;

    /**
     * 挂帐推销员编号
     */
    @DatabaseField(columnName = "on_account_salesman_code", canBeNull = false, comment = "挂帐推销员编号", defaultValue = "", width = 64)
    private String onAccountSalesmanCode;

    /**
     * 原始外卖信息
     */
    @DatabaseField(columnName = "ori_takeout_info", canBeNull = false, comment = "原始外卖信息", defaultValue = "", width = 255)
    private String oriTakeoutInfo;

    /**
     * 短订单号
     */
    @DatabaseField(columnName = "short_order_no", canBeNull = false, comment = "订单编号", defaultValue = "", width = 64)
    private String shortOrderNo;

    /**
     * 是否整单退 0：否，1：是
     */
    @DatabaseField(columnName = "is_all_refund", canBeNull = false, comment = "是否整单退 0：否，1：是", defaultValue = "0", width = 11)
    private Integer isAllRefund;

    /**
     * 支付宝nfc标签id
     */
    @DatabaseField(columnName = "nfc_tag_id", canBeNull = false, comment = "支付宝nfc标签id", defaultValue = "", width = 255)
    private String nfcTagId;

    /**
     * 支付宝openId
     */
    @DatabaseField(columnName = "open_id", canBeNull = false, comment = "支付宝openId", defaultValue = "", width = 255)
    private String openId;

    /**
     * appId(小程序)
     */
    @DatabaseField(columnName = "app_id", canBeNull = false, comment = "appId(小程序)", defaultValue = "", width = 255)
    private String appId;

    /**
     * 订单扩展信息
     */
    @DatabaseField(columnName = "order_extend_json", dataType = DataType.LONG_STRING, comment = "订单扩展信息")
    private String orderExtendJson;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(columnName = "is_del", canBeNull = false, comment = "是否逻辑删除", defaultValue = "0", width = 11)
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", canBeNull = false, comment = "创建人", defaultValue = "", width = 64)
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", canBeNull = false, comment = "创建时间", defaultValue = "0", width = 20)
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", canBeNull = false, comment = "更新人", defaultValue = "", width = 64)
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", canBeNull = false, comment = "更新时间", defaultValue = "0", width = 20)
    private Long updateTime;

    /**
     * Fixed serial version for Java serialization of this Serializable entity. Changing the value
     * makes streams written under the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 773620711755850654L;

    /**
     * Symmetry hook for equals: equals asks the other object whether it accepts this one. A
     * subclass that overrides canEqual to require its own type therefore refuses equality with a
     * plain OrderSale in both directions, instead of being equal in one direction only.
     */
    protected boolean canEqual(Object other) {
        return other instanceof OrderSale;
    }

    /**
     * Value equality over every persisted field, id and audit fields included. A new object with a
     * null id never equals its stored copy once that copy has an id. Two rows differing only in
     * update_time or update_by also compare unequal.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference skips all 65 field comparisons.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // check. It is also false for any unrelated type.
        if (!(o instanceof OrderSale)) {
            return false;
        }
        OrderSale other = (OrderSale) o;
        // Called on other with this as the argument, so other's class has the final say. For two
        // plain OrderSale objects this check always passes, because canEqual here only tests
        // instanceof.
        if (!other.canEqual(this)) {
            return false;
        }
        // Objects.equals treats two nulls as equal and a null against a value as unequal. The &&
        // chain stops at the first mismatch, so putting numbers before strings affects only cost,
        // not the result. BigDecimal.equals also compares scale: 5.0 and 5.00 differ, so amounts
        // with equal value but different scale make the whole objects unequal.
        return Objects.equals(this.getId(), other.getId())
                && Objects.equals(this.getGroupId(), other.getGroupId())
                && Objects.equals(this.getOrgId(), other.getOrgId())
                && Objects.equals(this.getAreaId(), other.getAreaId())
                && Objects.equals(this.getTableId(), other.getTableId())
                && Objects.equals(this.getDinnersNumber(), other.getDinnersNumber())
                && Objects.equals(this.getCardId(), other.getCardId())
                && Objects.equals(this.getCardSchemeId(), other.getCardSchemeId())
                && Objects.equals(this.getCardLevelId(), other.getCardLevelId())
                && Objects.equals(this.getGoodsBatchNo(), other.getGoodsBatchNo())
                && Objects.equals(this.getTimeId(), other.getTimeId())
                && Objects.equals(this.getChooseStartTime(), other.getChooseStartTime())
                && Objects.equals(this.getChooseEndTime(), other.getChooseEndTime())
                && Objects.equals(this.getBookType(), other.getBookType())
                && Objects.equals(this.getExpectDeliveryTime(), other.getExpectDeliveryTime())
                && Objects.equals(this.getIsAllRefund(), other.getIsAllRefund())
                && Objects.equals(this.getIsDel(), other.getIsDel())
                && Objects.equals(this.getCreateTime(), other.getCreateTime())
                && Objects.equals(this.getUpdateTime(), other.getUpdateTime())
                && Objects.equals(this.getGroupName(), other.getGroupName())
                && Objects.equals(this.getOrgName(), other.getOrgName())
                && Objects.equals(this.getOrderNo(), other.getOrderNo())
                && Objects.equals(this.getBillNo(), other.getBillNo())
                && Objects.equals(this.getGroupRemark(), other.getGroupRemark())
                && Objects.equals(this.getFloorName(), other.getFloorName())
                && Objects.equals(this.getAreaName(), other.getAreaName())
                && Objects.equals(this.getTableBrand(), other.getTableBrand())
                && Objects.equals(this.getTableName(), other.getTableName())
                && Objects.equals(this.getLinkPhone(), other.getLinkPhone())
                && Objects.equals(this.getActualPayAmount(), other.getActualPayAmount())
                && Objects.equals(this.getOverAmount(), other.getOverAmount())
                && Objects.equals(this.getChangeAmount(), other.getChangeAmount())
                && Objects.equals(this.getPointAmount(), other.getPointAmount())
                && Objects.equals(this.getPickupCode(), other.getPickupCode())
                && Objects.equals(this.getReceiverName(), other.getReceiverName())
                && Objects.equals(this.getReceiverMobile(), other.getReceiverMobile())
                && Objects.equals(this.getReceiverAddress(), other.getReceiverAddress())
                && Objects.equals(this.getLongitude(), other.getLongitude())
                && Objects.equals(this.getLatitude(), other.getLatitude())
                && Objects.equals(this.getMemberName(), other.getMemberName())
                && Objects.equals(this.getCountryCode(), other.getCountryCode())
                && Objects.equals(this.getMemberPhone(), other.getMemberPhone())
                && Objects.equals(this.getCardNo(), other.getCardNo())
                && Objects.equals(this.getCustomerId(), other.getCustomerId())
                && Objects.equals(this.getCardSchemeName(), other.getCardSchemeName())
                && Objects.equals(this.getCardLevelName(), other.getCardLevelName())
                && Objects.equals(this.getCardBalance(), other.getCardBalance())
                && Objects.equals(this.getCardTransId(), other.getCardTransId())
                && Objects.equals(this.getCardTotalConsumeAmount(), other.getCardTotalConsumeAmount())
                && Objects.equals(this.getCardTransAfterRemark(), other.getCardTransAfterRemark())
                && Objects.equals(this.getShopOrderFlowNo(), other.getShopOrderFlowNo())
                && Objects.equals(this.getTimeName(), other.getTimeName())
                && Objects.equals(this.getOnAccountCode(), other.getOnAccountCode())
                && Objects.equals(this.getOnAccountInstitution(), other.getOnAccountInstitution())
                && Objects.equals(this.getOnAccountBy(), other.getOnAccountBy())
                && Objects.equals(this.getOnAccountMobile(), other.getOnAccountMobile())
                && Objects.equals(this.getOnAccountSalesmanCode(), other.getOnAccountSalesmanCode())
                && Objects.equals(this.getOriTakeoutInfo(), other.getOriTakeoutInfo())
                && Objects.equals(this.getShortOrderNo(), other.getShortOrderNo())
                && Objects.equals(this.getNfcTagId(), other.getNfcTagId())
                && Objects.equals(this.getOpenId(), other.getOpenId())
                && Objects.equals(this.getAppId(), other.getAppId())
                && Objects.equals(this.getOrderExtendJson(), other.getOrderExtendJson())
                && Objects.equals(this.getCreateBy(), other.getCreateBy())
                && Objects.equals(this.getUpdateBy(), other.getUpdateBy());
    }

    /**
     * Combines the same fields that equals compares, using each value's own hashCode, so equal
     * objects get equal hashes. BigDecimal hashes are scale-sensitive, matching its equals. Every
     * field is mutable and included, so changing any field of an instance held as a HashMap key or
     * HashSet element leaves it filed under its old hash, where lookups no longer find it.
     */
    @Override
    public int hashCode() {
        // null fields contribute 43, every step multiplies by 59
        Object[] values = {
                this.getId(), this.getGroupId(), this.getOrgId(), this.getAreaId(), this.getTableId(),
                this.getDinnersNumber(), this.getCardId(), this.getCardSchemeId(), this.getCardLevelId(),
                this.getGoodsBatchNo(), this.getTimeId(), this.getChooseStartTime(), this.getChooseEndTime(),
                this.getBookType(), this.getExpectDeliveryTime(), this.getIsAllRefund(), this.getIsDel(),
                this.getCreateTime(), this.getUpdateTime(), this.getGroupName(), this.getOrgName(),
                this.getOrderNo(), this.getBillNo(), this.getGroupRemark(), this.getFloorName(),
                this.getAreaName(), this.getTableBrand(), this.getTableName(), this.getLinkPhone(),
                this.getActualPayAmount(), this.getOverAmount(), this.getChangeAmount(), this.getPointAmount(),
                this.getPickupCode(), this.getReceiverName(), this.getReceiverMobile(), this.getReceiverAddress(),
                this.getLongitude(), this.getLatitude(), this.getMemberName(), this.getCountryCode(),
                this.getMemberPhone(), this.getCardNo(), this.getCustomerId(), this.getCardSchemeName(),
                this.getCardLevelName(), this.getCardBalance(), this.getCardTransId(),
                this.getCardTotalConsumeAmount(), this.getCardTransAfterRemark(), this.getShopOrderFlowNo(),
                this.getTimeName(), this.getOnAccountCode(), this.getOnAccountInstitution(), this.getOnAccountBy(),
                this.getOnAccountMobile(), this.getOnAccountSalesmanCode(), this.getOriTakeoutInfo(),
                this.getShortOrderNo(), this.getNfcTagId(), this.getOpenId(), this.getAppId(),
                this.getOrderExtendJson(), this.getCreateBy(), this.getUpdateBy()
        };
        // Seed value. Example with only two values, both null: 1*59+43 = 102, then 102*59+43 =
        // 6061.
        int result = 1;
        // The array order fixes the result. Reordering the values changes every hash but does not
        // change which objects are equal. A field added to equals must also be added here to keep
        // the two consistent.
        for (Object value : values) {
            // int arithmetic wraps silently on overflow over 65 steps, so the result can be any
            // int, negative included.
            result = result * 59 + (value == null ? 43 : value.hashCode());
        }
        return result;
    }

    /**
     * Stores the reference as given. Precision and the not-null rule belong to the DECIMAL(16, 2)
     * column and are not checked here.
     */
    public void setActualPayAmount(BigDecimal actualPayAmount) {
        this.actualPayAmount = actualPayAmount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * bill_no is indexed as idx_bill_no with width 64. The index is not unique, so several rows
     * can share a bill number.
     */
    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setBookType(Integer bookType) {
        this.bookType = bookType;
    }

    /**
     * The balance is held as text up to 2048 characters, not as a number. equals compares it
     * character by character, so differently formatted balances are unequal.
     */
    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public void setCardLevelId(Long cardLevelId) {
        this.cardLevelId = cardLevelId;
    }

    public void setCardLevelName(String cardLevelName) {
        this.cardLevelName = cardLevelName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardSchemeId(Long cardSchemeId) {
        this.cardSchemeId = cardSchemeId;
    }

    public void setCardSchemeName(String cardSchemeName) {
        this.cardSchemeName = cardSchemeName;
    }

    /**
     * Unlike the four payment amounts, this column defaults to -1 rather than 0.00. A stored -1
     * can therefore come from the column default rather than from a real total.
     */
    public void setCardTotalConsumeAmount(BigDecimal cardTotalConsumeAmount) {
        this.cardTotalConsumeAmount = cardTotalConsumeAmount;
    }

    public void setCardTransAfterRemark(String cardTransAfterRemark) {
        this.cardTransAfterRemark = cardTransAfterRemark;
    }

    public void setCardTransId(String cardTransId) {
        this.cardTransId = cardTransId;
    }

    public void setChangeAmount(BigDecimal changeAmount) {
        this.changeAmount = changeAmount;
    }

    /**
     * No check ties this to chooseStartTime; an end before the start is stored as given. Both
     * columns default to 0.
     */
    public void setChooseEndTime(Long chooseEndTime) {
        this.chooseEndTime = chooseEndTime;
    }

    public void setChooseStartTime(Long chooseStartTime) {
        this.chooseStartTime = chooseStartTime;
    }

    /**
     * The column default is +86, unlike the empty-string default of the other text columns. That
     * default lives only in the column definition, so a new object holds null here until this
     * setter runs.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    /**
     * Nothing in this class fills the creation time. The value is whatever the caller passes, and
     * it takes part in equals and hashCode.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * The member id is a text column with default empty string, while the related card ids are
     * Long columns with default 0. Equality compares it as text.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Values are not validated here, so zero or negative counts pass through to the column
     * unchanged.
     */
    public void setDinnersNumber(Integer dinnersNumber) {
        this.dinnersNumber = dinnersNumber;
    }

    public void setExpectDeliveryTime(Long expectDeliveryTime) {
        this.expectDeliveryTime = expectDeliveryTime;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    /**
     * Only stores the number. No code in this class increments it, so the caller must compute each
     * new batch number.
     */
    public void setGoodsBatchNo(Integer goodsBatchNo) {
        this.goodsBatchNo = goodsBatchNo;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }

    /**
     * The id column is generated, so an object built in code holds null here until an id is set.
     * Because id is part of equals and hashCode, setting it changes both.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setIsAllRefund(Integer isAllRefund) {
        this.isAllRefund = isAllRefund;
    }

    /**
     * Only stores the flag. This class neither filters nor removes rows by it, and the flag still
     * takes part in equals, so a flagged row and its unflagged copy are unequal.
     */
    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    /**
     * Latitude is stored as text of width 32, not as a number. "30.0" and "30.00" are therefore
     * different values in equals.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    /**
     * Longitude is also text of width 32 and follows the same text comparison as latitude.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public void setNfcTagId(String nfcTagId) {
        this.nfcTagId = nfcTagId;
    }

    public void setOnAccountBy(String onAccountBy) {
        this.onAccountBy = onAccountBy;
    }

    public void setOnAccountCode(String onAccountCode) {
        this.onAccountCode = onAccountCode;
    }

    public void setOnAccountInstitution(String onAccountInstitution) {
        this.onAccountInstitution = onAccountInstitution;
    }

    public void setOnAccountMobile(String onAccountMobile) {
        this.onAccountMobile = onAccountMobile;
    }

    public void setOnAccountSalesmanCode(String onAccountSalesmanCode) {
        this.onAccountSalesmanCode = onAccountSalesmanCode;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Held as raw text in a LONG_STRING column and not parsed here. This column alone declares
     * neither a default nor a not-null rule, so null can reach the database.
     */
    public void setOrderExtendJson(String orderExtendJson) {
        this.orderExtendJson = orderExtendJson;
    }

    /**
     * order_no is indexed as idx_order_no with width 64 and is not unique. shortOrderNo is a
     * separate column that this class does not derive from it.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Stored verbatim as text of width 255. Nothing here parses it or checks its length.
     */
    public void setOriTakeoutInfo(String oriTakeoutInfo) {
        this.oriTakeoutInfo = oriTakeoutInfo;
    }

    public void setOverAmount(BigDecimal overAmount) {
        this.overAmount = overAmount;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public void setPointAmount(BigDecimal pointAmount) {
        this.pointAmount = pointAmount;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setShopOrderFlowNo(String shopOrderFlowNo) {
        this.shopOrderFlowNo = shopOrderFlowNo;
    }

    public void setShortOrderNo(String shortOrderNo) {
        this.shortOrderNo = shortOrderNo;
    }

    public void setTableBrand(String tableBrand) {
        this.tableBrand = tableBrand;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setTimeId(Long timeId) {
        this.timeId = timeId;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    /**
     * Like createTime, this is not refreshed automatically. A caller that changes other fields and
     * wants a new timestamp must set this itself.
     */
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Prints all 65 fields in declaration order, with null values written as the text null.
     * Receiver and member phone numbers, the address, coordinates and card balance text all appear
     * verbatim, so any log that records this string records them too.
     */
    @Override
    public String toString() {
        return "OrderSale(id=" + this.getId() + ", groupId=" + this.getGroupId() + ", groupName=" + this.getGroupName() + ", orgId=" + this.getOrgId() + ", orgName=" + this.getOrgName() + ", orderNo=" + this.getOrderNo() + ", billNo=" + this.getBillNo() + ", groupRemark=" + this.getGroupRemark() + ", floorName=" + this.getFloorName() + ", areaId=" + this.getAreaId() + ", areaName=" + this.getAreaName() + ", tableId=" + this.getTableId() + ", tableBrand=" + this.getTableBrand() + ", tableName=" + this.getTableName() + ", dinnersNumber=" + this.getDinnersNumber() + ", linkPhone=" + this.getLinkPhone() + ", actualPayAmount=" + this.getActualPayAmount() + ", overAmount=" + this.getOverAmount() + ", changeAmount=" + this.getChangeAmount() + ", pointAmount=" + this.getPointAmount() + ", pickupCode=" + this.getPickupCode() + ", receiverName=" + this.getReceiverName() + ", receiverMobile=" + this.getReceiverMobile() + ", receiverAddress=" + this.getReceiverAddress() + ", longitude=" + this.getLongitude() + ", latitude=" + this.getLatitude() + ", memberName=" + this.getMemberName() + ", countryCode=" + this.getCountryCode() + ", memberPhone=" + this.getMemberPhone() + ", cardNo=" + this.getCardNo() + ", cardId=" + this.getCardId() + ", customerId=" + this.getCustomerId() + ", cardSchemeId=" + this.getCardSchemeId() + ", cardSchemeName=" + this.getCardSchemeName() + ", cardLevelId=" + this.getCardLevelId() + ", cardLevelName=" + this.getCardLevelName() + ", cardBalance=" + this.getCardBalance() + ", cardTransId=" + this.getCardTransId() + ", cardTotalConsumeAmount=" + this.getCardTotalConsumeAmount() + ", cardTransAfterRemark=" + this.getCardTransAfterRemark() + ", goodsBatchNo=" + this.getGoodsBatchNo() + ", shopOrderFlowNo=" + this.getShopOrderFlowNo() + ", timeId=" + this.getTimeId() + ", timeName=" + this.getTimeName() + ", chooseStartTime=" + this.getChooseStartTime() + ", chooseEndTime=" + this.getChooseEndTime() + ", bookType=" + this.getBookType() + ", expectDeliveryTime=" + this.getExpectDeliveryTime() + ", onAccountCode=" + this.getOnAccountCode() + ", onAccountInstitution=" + this.getOnAccountInstitution() + ", onAccountBy=" + this.getOnAccountBy() + ", onAccountMobile=" + this.getOnAccountMobile() + ", onAccountSalesmanCode=" + this.getOnAccountSalesmanCode() + ", oriTakeoutInfo=" + this.getOriTakeoutInfo() + ", shortOrderNo=" + this.getShortOrderNo() + ", isAllRefund=" + this.getIsAllRefund() + ", nfcTagId=" + this.getNfcTagId() + ", openId=" + this.getOpenId() + ", appId=" + this.getAppId() + ", orderExtendJson=" + this.getOrderExtendJson() + ", isDel=" + this.getIsDel() + ", createBy=" + this.getCreateBy() + ", createTime=" + this.getCreateTime() + ", updateBy=" + this.getUpdateBy() + ", updateTime=" + this.getUpdateTime() + ")";
    }

    /**
     * Returns null for an object whose id has not been set.
     */
    public Long getId() {
        return this.id;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public Long getOrgId() {
        return this.orgId;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getBillNo() {
        return this.billNo;
    }

    public String getGroupRemark() {
        return this.groupRemark;
    }

    public String getFloorName() {
        return this.floorName;
    }

    public Long getAreaId() {
        return this.areaId;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public Long getTableId() {
        return this.tableId;
    }

    public String getTableBrand() {
        return this.tableBrand;
    }

    public String getTableName() {
        return this.tableName;
    }

    public Integer getDinnersNumber() {
        return this.dinnersNumber;
    }

    public String getLinkPhone() {
        return this.linkPhone;
    }

    /**
     * Returns the stored reference. BigDecimal is immutable, so a caller cannot alter the stored
     * amount through it.
     */
    public BigDecimal getActualPayAmount() {
        return this.actualPayAmount;
    }

    public BigDecimal getOverAmount() {
        return this.overAmount;
    }

    public BigDecimal getChangeAmount() {
        return this.changeAmount;
    }

    public BigDecimal getPointAmount() {
        return this.pointAmount;
    }

    public String getPickupCode() {
        return this.pickupCode;
    }

    public String getReceiverName() {
        return this.receiverName;
    }

    public String getReceiverMobile() {
        return this.receiverMobile;
    }

    public String getReceiverAddress() {
        return this.receiverAddress;
    }

    /**
     * Returns the raw text. Callers that need a number must parse it and handle the empty-string
     * column default.
     */
    public String getLongitude() {
        return this.longitude;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getMemberName() {
        return this.memberName;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getMemberPhone() {
        return this.memberPhone;
    }

    public String getCardNo() {
        return this.cardNo;
    }

    public Long getCardId() {
        return this.cardId;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public Long getCardSchemeId() {
        return this.cardSchemeId;
    }

    public String getCardSchemeName() {
        return this.cardSchemeName;
    }

    public Long getCardLevelId() {
        return this.cardLevelId;
    }

    public String getCardLevelName() {
        return this.cardLevelName;
    }

    public String getCardBalance() {
        return this.cardBalance;
    }

    public String getCardTransId() {
        return this.cardTransId;
    }

    /**
     * May be -1 from the column default; see the setter.
     */
    public BigDecimal getCardTotalConsumeAmount() {
        return this.cardTotalConsumeAmount;
    }

    public String getCardTransAfterRemark() {
        return this.cardTransAfterRemark;
    }

    public Integer getGoodsBatchNo() {
        return this.goodsBatchNo;
    }

    public String getShopOrderFlowNo() {
        return this.shopOrderFlowNo;
    }

    public Long getTimeId() {
        return this.timeId;
    }

    public String getTimeName() {
        return this.timeName;
    }

    public Long getChooseStartTime() {
        return this.chooseStartTime;
    }

    public Long getChooseEndTime() {
        return this.chooseEndTime;
    }

    public Integer getBookType() {
        return this.bookType;
    }

    public Long getExpectDeliveryTime() {
        return this.expectDeliveryTime;
    }

    public String getOnAccountCode() {
        return this.onAccountCode;
    }

    public String getOnAccountInstitution() {
        return this.onAccountInstitution;
    }

    public String getOnAccountBy() {
        return this.onAccountBy;
    }

    public String getOnAccountMobile() {
        return this.onAccountMobile;
    }

    public String getOnAccountSalesmanCode() {
        return this.onAccountSalesmanCode;
    }

    public String getOriTakeoutInfo() {
        return this.oriTakeoutInfo;
    }

    public String getShortOrderNo() {
        return this.shortOrderNo;
    }

    public Integer getIsAllRefund() {
        return this.isAllRefund;
    }

    public String getNfcTagId() {
        return this.nfcTagId;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getAppId() {
        return this.appId;
    }

    /**
     * Returns the raw stored text unparsed. It may be null because the column has no not-null
     * rule.
     */
    public String getOrderExtendJson() {
        return this.orderExtendJson;
    }

    /**
     * Returns the flag as stored. 0 is the column default, and this class gives no other value a
     * meaning.
     */
    public Integer getIsDel() {
        return this.isDel;
    }

    public String getCreateBy() {
        return this.createBy;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public String getUpdateBy() {
        return this.updateBy;
    }

    /**
     * Returns the caller-supplied value. It is compared in equals like any other field.
     */
    public Long getUpdateTime() {
        return this.updateTime;
    }
}
