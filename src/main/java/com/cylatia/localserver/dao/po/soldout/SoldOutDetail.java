/*
 * Maps one row of tbl_sold_out_detail. Each row combines the organisation, goods and SKU columns
 * inherited from BaseSoldOut with the columns added here: the business order and its original
 * order, the order source, the related document type, the quantity moved and the quantity still
 * returnable, a forced-deduction flag, the in/out direction, and the meal date and time. The table
 * annotation names SoldOutDetailDao as the DAO class and LocalServerDaoClassSelector as the DAO
 * class selector for this entity.
 */
package com.cylatia.localserver.dao.po.soldout;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.SoldOutDetailDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@DatabaseTable(tableName = "tbl_sold_out_detail", daoClass = SoldOutDetailDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "沽清明细表")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SoldOutDetail extends BaseSoldOut {

    /**
     * 沽清库存id
     */
    @DatabaseField(columnName = "sold_out_detail_id", comment = "沽清库存id", width = 20, canBeNull = false, defaultValue = "0", index = true, indexName = "idx_sold_out_detail_id")
    private Long soldOutDetailId;

    /**
     * 业务类型
     * 业务类型 1：自提 2：外卖 3:堂食 4:外带 5:储值
     */
    @DatabaseField(columnName = "business_type", comment = "业务类型 1：自提 2：外卖 3:堂食 4:外带 5:储值", width = 20, canBeNull = false, defaultValue = "0")
    private Integer businessType;

    /**
     * 业务单号
     */
    @DatabaseField(columnName = "business_no", comment = "业务单号", width = 100, canBeNull = false, defaultValue = "")
    private String businessNo;

    /**
     * 原单号
     */
    @DatabaseField(columnName = "origin_business_no", comment = "原单号", width = 100, canBeNull = false, defaultValue = "")
    private String originBusinessNo;

    /**
     * 订单来源(1：美团 2：淘宝闪购·餐饮)
     */
    @DatabaseField(columnName = "source_type", comment = "来源 1：美团 2：淘宝闪购·餐饮", width = 4, canBeNull = false, defaultValue = "0")
    private Integer sourceType;

    /**
     * 关联单据类型
     */
    @DatabaseField(columnName = "relation_type", comment = "关联单据类型 1：订单采购 2：退货", width = 4, canBeNull = false, defaultValue = "0")
    private Integer relationType;

    /**
     * 出库数量
     */
    @DatabaseField(columnName = "goods_num", comment = "出库数量", dataType = DataType.BIG_DECIMAL_NUMERIC, canBeNull = false, columnDefinition = "DECIMAL(16, 3) default 0.00 not null", defaultValue = "0.00")
    private BigDecimal goodsNum;

    /**
     * 可退数量
     */
    @DatabaseField(columnName = "returnable_num", comment = "可退数量", dataType = DataType.BIG_DECIMAL_NUMERIC, canBeNull = false, columnDefinition = "DECIMAL(16, 3) default 0.00 not null", defaultValue = "0.00")
    private BigDecimal returnableNum;

    /**
     * 是否强制扣减 (0：否 1：是)
     */
    @DatabaseField(columnName = "force_sold_out", comment = "是否强制扣减 0：否 1：是", width = 20, canBeNull = false, defaultValue = "0")
    private Integer forceSoldOut;

    /**
     * 出入库标识 (-1：出库 1：入库)
     */
    @DatabaseField(columnName = "is_in_out", comment = "出入库标识 -1 出库 1：入库", width = 20, canBeNull = false, defaultValue = "0")
    private Integer isInOut;

    /**
     * 餐次日期
     */
    @DatabaseField(columnName = "meal_date", comment = "餐次日期", width = 20, canBeNull = false, defaultValue = "0")
    private Long mealDate;

    /**
     * 餐次时间
     */
    @DatabaseField(columnName = "meal_time", comment = "餐次时间", width = 20, canBeNull = false, defaultValue = "0")
    private Long mealTime;
}
