/*
 * Maps one gift record tied to an order to the ORMLite table tbl_order_give, with the DAO class
 * resolved through LocalServerDaoClassSelector. Lombok @Data generates getters, setters, equals,
 * hashCode and toString over every field. Each column except the generated id is declared not null
 * with a default, so values missing on insert fall back in the schema to 0 or an empty string. How
 * giveTargetId and giveTargetName are read depends on giveType.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrderGiveDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;

import java.io.Serializable;

@DatabaseTable(daoClass = OrderGiveDao.class, tableName = "tbl_order_give", daoClassSelector = LocalServerDaoClassSelector.class, comment = "订单赠品表")
@Data
public class OrderGive implements Serializable {

    private static final long serialVersionUID = 661583425631302245L;

    /**
     * The database generates this key on insert, so it is null on a new object until ORMLite
     * creates the row and sets the key on the object.
     */
    @DatabaseField(generatedId = true, comment = "主键ID", columnName = "id")
    private Long id;

    @DatabaseField(columnName="group_id", canBeNull = false, defaultValue = "0", width = 20, comment = "集团编号")
    private Long groupId;

    @DatabaseField(columnName="group_name", canBeNull = false, defaultValue = "", width = 255, comment = "集团名称")
    private String groupName;

    @DatabaseField(columnName="org_id", canBeNull = false, defaultValue = "0", width = 20, comment = "组织ID")
    private Long orgId;

    @DatabaseField(columnName="org_name", canBeNull = false, defaultValue = "", width = 255, comment = "组织名称")
    private String orgName;

    /**
     * Indexed for lookups by order number; billNo below carries its own separate index.
     */
    @DatabaseField(columnName="order_no", index = true,  indexName = "idx_order_no", canBeNull = false, defaultValue = "", width = 64, comment = "订单编号")
    private String orderNo;

    @DatabaseField(columnName="bill_no", index = true,  indexName = "idx_bill_no", canBeNull = false, defaultValue = "", width = 64, comment = "账单编号")
    private String billNo;

    /**
     * Direction flag, 1 for in and -1 for out, as the column comment states; the default 0 matches
     * neither value.
     */
    @DatabaseField(columnName="order_pass", canBeNull = false, defaultValue = "0", width = 11, comment = "出入标识 1-入 -1-出")
    private Integer orderPass;

    /**
     * Selects the gift kind: 1 goods, 2 coupon, 3 points; this value decides how the two target
     * fields below are read.
     */
    @DatabaseField(columnName="give_type", canBeNull = false, defaultValue = "0", width = 6, comment = "赠送类型：1-实物，2-优惠券，3-积分")
    private Integer giveType;

    @DatabaseField(columnName="give_count", canBeNull = false, defaultValue = "0", width = 6, comment = "赠送数量")
    private Integer giveCount;

    /**
     * Holds a different key per giveType: goods code for 1, coupon id for 2 (kept for a later
     * cancel or refund), member card number for 3.
     */
    @DatabaseField(columnName="give_target_id", canBeNull = false, defaultValue = "", width = 64, comment = "giveType=1、实物编码；giveType=2、券Id，用于后面的取消和退；giveType=3、会员卡号")
    private String giveTargetId;

    @DatabaseField(columnName="give_target_name", canBeNull = false, defaultValue = "", width = 64, comment = "giveType=1、实物名称；giveType=2、券名称；giveType=3、会员名称")
    private String giveTargetName;

    @DatabaseField(columnName="promotion_id", canBeNull = false, defaultValue = "0", width = 20, comment = "活动ID")
    private Long promotionId;

    @DatabaseField(columnName="promotion_name", canBeNull = false, defaultValue = "", width = 255, comment = "活动名称")
    private String promotionName;

    /**
     * Width 1024 leaves room for codes far longer than the 64-character text fields.
     */
    @DatabaseField(columnName="coupon_code", canBeNull = false, defaultValue = "", width = 1024, comment = "优惠卷码")
    private String couponCode;

    /**
     * The validity bounds and the create and update times are stored as Long numbers that default
     * to 0 rather than null.
     */
    @DatabaseField(columnName="validity_start_time", canBeNull = false, defaultValue = "0", width = 20, comment = "有效期开始时间")
    private Long validityStartTime;

    @DatabaseField(columnName="validity_end_time", canBeNull = false, defaultValue = "0", width = 20, comment = "有效期结束时间")
    private Long validityEndTime;

    @DatabaseField(columnName="trade_no", canBeNull = false, defaultValue = "", width = 64, comment = "会员交易单号")
    private String tradeNo;

    @DatabaseField(columnName="member_card_id", canBeNull = false, defaultValue = "", width = 64, comment = "会员卡id")
    private String memberCardId;

    @DatabaseField(columnName="member_card_no", canBeNull = false, defaultValue = "", width = 64, comment = "会员卡号")
    private String memberCardNo;

    /**
     * Integer flag for logical deletion, defaulting to 0 when not set.
     */
    @DatabaseField(columnName="is_del", canBeNull = false, defaultValue = "0", width = 11, comment = "是否逻辑删除")
    private Integer isDel;

    @DatabaseField(columnName="create_by", canBeNull = false, defaultValue = "", width = 64, comment = "创建人")
    private String createBy;

    @DatabaseField(columnName="create_time", canBeNull = false, defaultValue = "0", width = 20, comment = "创建时间")
    private Long createTime;

    @DatabaseField(columnName="update_by", canBeNull = false, defaultValue = "", width = 64, comment = "更新人")
    private String updateBy;

    @DatabaseField(columnName="update_time", canBeNull = false, defaultValue = "0", width = 20, comment = "更新时间")
    private Long updateTime;
}
