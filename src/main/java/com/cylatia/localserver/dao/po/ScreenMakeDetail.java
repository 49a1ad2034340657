package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@DatabaseTable(tableName = "tbl_screen_make_detail", comment = "", daoClass = ScreenMakeDetailDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
@AllArgsConstructor
@NoArgsConstructor
public class ScreenMakeDetail implements Serializable {

    /**
     * Fixes the serialized form's version, so instances serialized before a field change can still
     * be read afterwards. Changing this value makes previously serialized instances fail to
     * deserialize with InvalidClassException. Because the field is static and has no DatabaseField
     * annotation, ORMLite does not map it to a column.
     */
    private static final long serialVersionUID = -97270760631152508L;

    /** 主键：主键 */
    @DatabaseField(columnName = "id", comment = "主键", generatedId = true)
    private Long id;

    /** make_detail_id：制作单详情id */
    @DatabaseField(columnName = "make_detail_id", comment = "制作单详情id", index = true, indexName = "idx_make_detail_Id", canBeNull = false, defaultValue = "0")
    private Long makeDetailId;

    /** make_id：叫号单id */
    @DatabaseField(columnName = "make_id", comment = "叫号单id", index = true, indexName = "idx_make_id", canBeNull = false, defaultValue = "0")
    private Long makeId;

    /** group_id：集团id */
    @DatabaseField(columnName = "group_id", comment = "集团id", index = true, indexName = "idx_group_id_org_id",canBeNull = false, defaultValue = "0")
    private Long groupId;

    /** org_id：门店id */
    @DatabaseField(columnName = "org_id", comment = "门店id", index = true, indexName = "idx_group_id_org_id",canBeNull = false, defaultValue = "0")
    private Long orgId;

    /** org_name：门店名称 */
    @DatabaseField(columnName = "org_name", comment = "门店名称", width = 64, canBeNull = false, defaultValue = "")
    private String orgName;

    /** order_no：订单号 */
    @DatabaseField(columnName = "order_no", comment = "订单号", width = 64, canBeNull = false, defaultValue = "")
    private String orderNo;

    /** goods_batch_no：加菜批次，默认为1 */
    @DatabaseField(columnName = "goods_batch_no", comment = "加菜批次，默认为1", canBeNull = false, defaultValue = "1")
    private Integer goodsBatchNo;

    /** source_order_detail_id：原订单orderId */
    @DatabaseField(columnName = "source_order_detail_id", comment = "原订单orderId", index = true, indexName = "idx_source_order_detail_id",canBeNull = false, defaultValue = "0")
    private Long sourceOrderDetailId;

    /** offline_category_id：线下分类 */
    @DatabaseField(columnName = "offline_category_id", comment = "线下分类", canBeNull = false, defaultValue = "0")
    private Long offlineCategoryId;

    /** offline_category_sort：线下三级分类排序号 */
    @DatabaseField(columnName = "offline_category_sort", comment = "线下三级分类排序号", canBeNull = false, defaultValue = "0")
    private Integer offlineCategorySort;

    /** offline_second_category_id：线下二级分类 */
    @DatabaseField(columnName = "offline_second_category_id", comment = "线下二级分类", canBeNull = false, defaultValue = "0")
    private Long offlineSecondCategoryId;

    /** offline_second_category_name：线下二级分类名称 */
    @DatabaseField(columnName = "offline_second_category_name", comment = "线下二级分类名称", canBeNull = false, defaultValue = "")
    private String offlineSecondCategoryName;

    /** offline_second_category_sort：线下二级分类排序号 */
    @DatabaseField(columnName = "offline_second_category_sort", comment = "线下二级分类排序号", canBeNull = false, defaultValue = "0")
    private Integer offlineSecondCategorySort;

    /** goods_id：产品ID */
    @DatabaseField(columnName = "goods_id", comment = "产品ID", canBeNull = false, defaultValue = "0")
    private Long goodsId;

    /** goods_code：产品编码 */
    @DatabaseField(columnName = "goods_code", comment = "产品编码", width = 64, canBeNull = false, defaultValue = "")
    private String goodsCode;

    /** goods_name：产品名称 */
    @DatabaseField(columnName = "goods_name", comment = "产品名称", index = true, indexName = "idx_goods_name", width = 255, canBeNull = false, defaultValue = "")
    private String goodsName;

    /** sku_id：产品规格ID */
    @DatabaseField(columnName = "sku_id", comment = "产品规格ID", canBeNull = false, defaultValue = "0")
    private Long skuId;

    /** sale_unit：售卖单位 */
    @DatabaseField(columnName = "sale_unit", comment = "售卖单位", width = 255, canBeNull = false, defaultValue = "")
    private String saleUnit;

    /** goods_type：产品类型 1-普通产品  2-分级产品 3-子母产品 4-套餐主品 5-套餐明细 6-配菜产品 */
    @DatabaseField(columnName = "goods_type", comment = "产品类型 1-普通产品  2-分级产品 3-子母产品 4-套餐主品 5-套餐明细 6-配菜产品", canBeNull = false, defaultValue = "0")
    private Integer goodsType;

    /** goods_qty：产品数量 */
    @DatabaseField(columnName = "goods_qty", comment = "产品数量", columnDefinition = "DECIMAL(12, 3) default 0.000 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "0.000")
    private BigDecimal goodsQty;

    /** detail_remark：产品明细备注 */
    @DatabaseField(columnName = "detail_remark", comment = "产品明细备注", width = 255, canBeNull = false, defaultValue = "")
    private String detailRemark;

    /** practice：做法，多个用逗号拼接 */
    @DatabaseField(columnName = "practice", comment = "做法，多个用逗号拼接", width = 500, canBeNull = false, defaultValue = "")
    private String practice;

    /** fixings_relation_id：配菜关联的id */
    @DatabaseField(columnName = "fixings_relation_id", comment = "配菜关联的id", index = true, indexName = "idx_fixings_relation_id",canBeNull = false, defaultValue = "0")
    private Long fixingsRelationId;

    /** package_relation_id：套餐关联的id */
    @DatabaseField(columnName = "package_relation_id", comment = "套餐关联的id", index = true, indexName = "idx_package_relation_id",canBeNull = false, defaultValue = "0")
    private Long packageRelationId;

    /** order_detail_id：订单详情id */
    @DatabaseField(columnName = "order_detail_id", comment = "订单详情id", index = true, indexName = "idx_order_detail_id",canBeNull = false, defaultValue = "0")
    private Long orderDetailId;

    /** pickup_window_id：取餐口id */
    @DatabaseField(columnName = "pickup_window_id", comment = "取餐口id", index = true, indexName = "idx_pickup_window_id",canBeNull = false, defaultValue = "0")
    private Long pickupWindowId;

    /** current_screen：当前屏 30:配餐屏，40:制作屏，50:出餐屏 */
    @DatabaseField(columnName = "current_screen", comment = "当前屏 30:配餐屏，40:制作屏，50:出餐屏", index = true, indexName = "idx_current_screen", canBeNull = false, defaultValue = "0")
    private Integer currentScreen;

    /** make_status：状态 0:未开始，1:进行中，2:已完成 */
    @DatabaseField(columnName = "make_status", comment = "状态 0:未开始，1:进行中，2:已完成", index = true, indexName = "idx_make_status", canBeNull = false, defaultValue = "0")
    private Integer makeStatus;

    /** make_finish_qty：制作完成数量 */
    @DatabaseField(columnName = "make_finish_qty", comment = "制作完成数量", columnDefinition = "DECIMAL(12, 3) default 0.000 not null", dataType = DataType.BIG_DECIMAL_NUMERIC, defaultValue = "0.000")
    private BigDecimal makeFinishQty;

    /** make_start_time：制作开始时间 */
    @DatabaseField(columnName = "make_start_time", comment = "制作开始时间", canBeNull = false, defaultValue = "0")
    private Long makeStartTime;

    /** make_finish_time：制作完成时间 */
    @DatabaseField(columnName = "make_finish_time", comment = "制作完成时间", canBeNull = false, defaultValue = "0")
    private Long makeFinishTime;

    /** create_begin_time：配餐屏开始时间 */
    @DatabaseField(columnName = "create_begin_time", comment = "配餐屏开始时间", canBeNull = false, defaultValue = "0")
    private Long createBeginTime;

    /** create_end_time：配餐屏完成时间 */
    @DatabaseField(columnName = "create_end_time", comment = "配餐屏完成时间", index = true, indexName = "idx_create_end_time", canBeNull = false, defaultValue = "0")
    private Long createEndTime;

    /** create_user：配菜屏操作人 */
    @DatabaseField(columnName = "create_user", comment = "配菜屏操作人", canBeNull = false, defaultValue = "")
    private String createUser;

    /** make_begin_time：制作屏开始时间 */
    @DatabaseField(columnName = "make_begin_time", comment = "制作屏开始时间", canBeNull = false, defaultValue = "0")
    private Long makeBeginTime;

    /** make_end_time：制作屏完成时间 */
    @DatabaseField(columnName = "make_end_time", comment = "制作屏完成时间", canBeNull = false, defaultValue = "0")
    private Long makeEndTime;

    /** make_user：制作屏操作人 */
    @DatabaseField(columnName = "make_user", comment = "制作屏操作人", canBeNull = false, defaultValue = "")
    private String makeUser;

    /** out_begin_time：出餐屏开始时间 */
    @DatabaseField(columnName = "out_begin_time", comment = "出餐屏开始时间", canBeNull = false, defaultValue = "0")
    private Long outBeginTime;

    /** out_end_time：出餐屏完成时间 */
    @DatabaseField(columnName = "out_end_time", comment = "出餐屏完成时间", canBeNull = false, defaultValue = "0")
    private Long outEndTime;

    /** out_user：出餐屏操作人 */
    @DatabaseField(columnName = "out_user", comment = "出餐屏操作人", canBeNull = false, defaultValue = "")
    private String outUser;

    /** serve_confirm_by：上菜划单人员 */
    @DatabaseField(columnName = "serve_confirm_by", comment = "上菜划单人员", width = 50, canBeNull = false, defaultValue = "")
    private String serveConfirmBy;

    /** serve_confirm_time：上菜划单时间 */
    @DatabaseField(columnName = "serve_confirm_time", comment = "上菜划单时间", width = 20, canBeNull = false, defaultValue = "0")
    private Long serveConfirmTime;

    /** is_virtual：是否虚拟1 ：是 */
    @DatabaseField(columnName = "is_virtual", comment = "是否虚拟1 ：是", canBeNull = false, defaultValue = "0")
    private Integer isVirtual;

    /** source_relation_id：关联字段 */
    @DatabaseField(columnName = "source_relation_id", comment = "关联字段", canBeNull = false, defaultValue = "0")
    private Long sourceRelationId;

    /** source_package_id：套餐原id */
    @DatabaseField(columnName = "source_package_id", comment = "套餐原id", index = true, indexName = "idx_sourcePackageId",canBeNull = false, defaultValue = "0")
    private Long sourcePackageId;

    /** source_fixings_id：配菜原id */
    @DatabaseField(columnName = "source_fixings_id", comment = "配菜原id", canBeNull = false, defaultValue = "0")
    private Long sourceFixingsId;

    /** source_partition_id：套餐子品如果有多份，则每一份是一个 */
    @DatabaseField(columnName = "source_partition_id", comment = "套餐子品如果有多份，则每一份是一个", canBeNull = false, defaultValue = "0")
    private Long sourcePartitionId;

    /** is_weigh：是否称重菜品 1-是 0-否 */
    @DatabaseField(columnName = "is_weigh", comment = "是否称重菜品 1-是 0-否", width = 11, canBeNull = false, defaultValue = "0")
    private Integer isWeigh;

    /** mnemonic_code：产品助记码 */
    @DatabaseField(columnName = "mnemonic_code", comment = "产品助记码", index = true, indexName = "idx_mnemonic_code", width = 255, canBeNull = false, defaultValue = "")
    private String mnemonicCode;

    /** create_screen_status：配菜屏状态 1：进行中，2：完成 */
    @DatabaseField(columnName = "create_screen_status", comment = "配菜屏状态 1：进行中，2：完成", index = true, indexName = "idx_create_screen_status",canBeNull = false, defaultValue = "0")
    private Integer createScreenStatus;

    /** make_screen_status：制作屏状态 1：进行中，2：完成 */
    @DatabaseField(columnName = "make_screen_status", comment = "制作屏状态 1：进行中，2：完成", index = true, indexName = "idx_make_screen_status",canBeNull = false, defaultValue = "0")
    private Integer makeScreenStatus;

    /** out_screen_status：出餐屏状态 1：进行中，2：完成 */
    @DatabaseField(columnName = "out_screen_status", comment = "出餐屏状态 1：进行中，2：完成", index = true, indexName = "idx_out_screen_status",canBeNull = false, defaultValue = "0")
    private Integer outScreenStatus;

    /** enable_combination_price_auto_calculation：临时套餐用法-自动计算价格 0-否，1-是 */
    @DatabaseField(columnName = "enable_combination_price_auto_calculation", comment = "临时套餐用法-自动计算价格 0-否，1-是", width = 11, canBeNull = false, defaultValue = "0")
    private Integer enableCombinationPriceAutoCalculation;

    /** revision：乐观锁 */
    @DatabaseField(columnName = "revision", comment = "乐观锁", canBeNull = false, defaultValue = "0")
    private Integer revision;

    /** is_del：是否逻辑删除 */
    @DatabaseField(columnName = "is_del", comment = "是否逻辑删除", canBeNull = false, defaultValue = "0")
    private Integer isDel;

    /** create_by：创建人 */
    @DatabaseField(columnName = "create_by", comment = "创建人", width = 64, canBeNull = false, defaultValue = "")
    private String createBy;

    /** create_time：创建时间 */
    @DatabaseField(columnName = "create_time", comment = "创建时间", index = true, indexName = "idx_create_time", canBeNull = false, defaultValue = "0")
    private Long createTime;

    /** update_by：更新人 */
    @DatabaseField(columnName = "update_by", comment = "更新人", width = 64, canBeNull = false, defaultValue = "")
    private String updateBy;

    /** update_time：更新时间 */
    @DatabaseField(columnName = "update_time", comment = "更新时间", index = true, indexName = "idx_update_time", canBeNull = false, defaultValue = "0")
    private Long updateTime;

}
