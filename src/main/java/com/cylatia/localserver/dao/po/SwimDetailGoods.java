/*
 * ORMLite entity for table tbl_swim_detail_goods, where each row links one goods item and SKU to a
 * swim detail row, and through it to the parent swim, the group, the store and the allot. Lombok
 * generates the accessors and both constructors. Reads and writes go through the DAO class and
 * selector named in the table annotation.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.SwimDetailGoodsDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * ORMLite needs the no-argument constructor to build rows it reads. The all-arguments constructor
 * takes fields in declaration order, so reordering fields changes its parameter order.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_swim_detail_goods", daoClass = SwimDetailGoodsDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "泳道明细关联品相表")
public class SwimDetailGoods implements Serializable {

	/**
	 * The fixed serialVersionUID keeps instances that were already serialized readable after the
	 * class changes.
	 */
	private static final long serialVersionUID = 137289581345238197L;

	/**
	 * Because the database generates the id, it stays null until the row is created.
	 */
	@DatabaseField(columnName = "id", generatedId = true, comment = "主键")
	private Long id;

	/**
	 * Both swim keys are indexed separately, so lookups by either parent key avoid a full scan.
	 */
	@DatabaseField(columnName = "swim_id", index = true, indexName = "idx_swimDetailGoods_swimId", canBeNull = false, defaultValue = "0", comment = "业务主键ID")
	private Long swimId;

	@DatabaseField(columnName = "swim_detail_id", index = true, indexName = "idx_swimDetailId", canBeNull = false, defaultValue = "0", comment = "明细业务主键ID")
	private Long swimDetailId;

	@DatabaseField(columnName = "group_id", canBeNull = false, defaultValue = "0", comment = "集团ID")
	private Long groupId;

	@DatabaseField(columnName = "org_id", canBeNull = false, defaultValue = "0", comment = "门店ID")
	private Long orgId;

	/**
	 * allotId is indexed with its own named index.
	 */
	@DatabaseField(columnName = "allot_id", index = true, indexName = "idx_swimDetailGoods_allotId", canBeNull = false, defaultValue = "0", comment = "档口ID")
	private Long allotId;

	@DatabaseField(columnName = "goods_id", canBeNull = false, defaultValue = "0", comment = "产品ID")
	private Long goodsId;

	@DatabaseField(columnName = "goods_code", canBeNull = false, defaultValue = "", width = 64, comment = "产品编码")
	private String goodsCode;

	@DatabaseField(columnName = "goods_name", canBeNull = false, defaultValue = "", width = 64, comment = "产品名称")
	private String goodsName;

	@DatabaseField(columnName = "sku_id", canBeNull = false, defaultValue = "0", comment = "产品规格ID")
	private Long skuId;

	@DatabaseField(columnName = "sale_unit", canBeNull = false, defaultValue = "", width = 255, comment = "售卖单位")
	private String saleUnit;

	@DatabaseField(columnName = "goods_sort", canBeNull = false, defaultValue = "0", comment = "品排序")
	private Integer goodsSort;

	/**
	 * Without ORMLite's version flag, nothing here increments revision.
	 */
	@DatabaseField(columnName = "revision", canBeNull = false, defaultValue = "1", comment = "乐观锁")
	private Integer revision;

	@DatabaseField(columnName = "is_del", canBeNull = false, defaultValue = "0", comment = "是否逻辑删除")
	private Integer isDel;

	@DatabaseField(columnName = "create_by", canBeNull = false, defaultValue = "", width = 64, comment = "创建人")
	private String createBy;

	/**
	 * Times are kept as plain numeric columns, not date types, and default to 0.
	 */
	@DatabaseField(columnName = "create_time", canBeNull = false, defaultValue = "0", comment = "创建时间")
	private Long createTime;

	@DatabaseField(columnName = "update_by", canBeNull = false, defaultValue = "", width = 64, comment = "更新人")
	private String updateBy;

	@DatabaseField(columnName = "update_time", canBeNull = false, defaultValue = "0", comment = "更新时间")
	private Long updateTime;

}
