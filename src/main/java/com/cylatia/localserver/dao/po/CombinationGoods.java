/*
 * Maps one row of tbl_combination_goods, a combination group attached to a main goods item and
 * SKU, to a Java object through ORMLite annotations. Lombok generates the accessors, equals,
 * hashCode, toString and both the empty and the all-fields constructors, so the all-args
 * constructor takes the fields in declaration order and its signature changes whenever fields are
 * added or reordered. The table annotation names LocalServerDaoClassSelector and
 * CombinationGoodsDao for DAO lookup. Every column except id is declared non-null with a database
 * default, while id is generated on insert. The flags use opposite polarities: is_repeat uses 0
 * for yes and 1 for no, while is_del uses 1 for deleted and 0 for enabled.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.CombinationGoodsDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * description: 套餐组表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_combination_goods", daoClassSelector = LocalServerDaoClassSelector.class, daoClass = CombinationGoodsDao.class, comment = "套餐组表")
public class CombinationGoods implements Serializable {
    /**
     * Fixed serialization id: Java deserialization compares it with the value in the stream, so
     * changing it makes previously serialized CombinationGoods objects fail with
     * InvalidClassException, while adding fields alone stays compatible.
     */
    private static final long serialVersionUID = 956650409011805447L;
    /**
     * 主键
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "id")
    private Long id;

    /**
     * 分组id
     */
    @DatabaseField(columnName = "combination_id", width = 20, canBeNull = false, defaultValue = "0", comment = "分组id")
    private Long combinationId;

    /**
     * 集团ID
     */
    @DatabaseField(columnName = "group_id", width = 20, canBeNull = false, defaultValue = "0", comment = "集团ID")
    private Long groupId;

    /**
     * 品牌ID
     */
    @DatabaseField(columnName = "brand_id", width = 20, canBeNull = false, defaultValue = "0", comment = "品牌ID")
    private Long brandId;

    /**
     * book_id is a non-null, 20-wide column with database default 0, declared like group_id,
     * brand_id and org_id. Because the field is a boxed Long, it stays null on an object built
     * with the no-args constructor until it is set, even though the column itself never holds
     * null.
     */
    @DatabaseField(columnName = "book_id", width = 20, canBeNull = false, defaultValue = "0", comment = "品牌ID")
    private Long bookId;

    /**
     * 组织ID
     */
    @DatabaseField(columnName = "org_id", width = 20, canBeNull = false, defaultValue = "0", comment = "组织ID")
    private Long orgId;

    /**
     * 归属: 0-集团 1-菜谱 2-门店
     */
    @DatabaseField(columnName = "source", width = 11, canBeNull = false, defaultValue = "0", comment = "归属: 0-集团 1-菜谱 2-门店")
    private Integer source;

    /**
     * 分组名称
     */
    @DatabaseField(columnName = "combination_name", width = 128, canBeNull = false, defaultValue = "", comment = "分组名称")
    private String combinationName;

    /**
     * 主品ID
     */
    @DatabaseField(columnName = "goods_id", width = 20, canBeNull = false, defaultValue = "0", comment = "主品ID")
    private Long goodsId;

    /**
     * 主品skuID
     */
    @DatabaseField(columnName = "sku_id", width = 20, canBeNull = false, defaultValue = "0", comment = "主品skuID")
    private Long skuId;

    /**
     * 分组类型：1-固定搭配 2-可选搭配 3-任选搭配
     */
    @DatabaseField(columnName = "com_type", width = 11, canBeNull = false, defaultValue = "0", comment = "分组类型：1-固定搭配 2-可选搭配 3-任选搭配")
    private Integer comType;

    /**
     * 显示排序
     */
    @DatabaseField(columnName = "sort_index", width = 11, canBeNull = false, defaultValue = "1", comment = "显示排序")
    private Integer sortIndex;

    /**
     * 选择区间最小值
     */
    @DatabaseField(columnName = "min_choice", width = 11, canBeNull = false, defaultValue = "0", comment = "选择区间最小值")
    private Integer minChoice;

    /**
     * 选择区间最大值
     */
    @DatabaseField(columnName = "max_choice", width = 11, canBeNull = false, defaultValue = "0", comment = "选择区间最大值")
    private Integer maxChoice;

    /**
     * 是否可以重复 0-是 1-否
     */
    @DatabaseField(columnName = "is_repeat", width = 11, canBeNull = false, defaultValue = "1", comment = "是否可以重复 0-是 1-否")
    private Integer isRepeat;

    /**
     * 备注
     */
    @DatabaseField(columnName = "remark", width = 255, canBeNull = false, defaultValue = "", comment = "备注")
    private String remark;

    /**
     * 是否逻辑删除 1-删除 0-启用
     */
    @DatabaseField(columnName = "is_del", width = 11, canBeNull = false, defaultValue = "0", comment = "是否逻辑删除 1-删除 0-启用")
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", width = 64, canBeNull = false, defaultValue = "", comment = "创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", width = 20, canBeNull = false, defaultValue = "0", comment = "创建时间")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", width = 64, canBeNull = false, defaultValue = "", comment = "更新人")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", width = 20, canBeNull = false, defaultValue = "0", comment = "更新时间")
    private Long updateTime;
}
