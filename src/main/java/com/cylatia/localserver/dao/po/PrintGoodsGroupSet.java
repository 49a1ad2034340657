/*
 * Maps one row of tbl_print_goods_group_set through ORMLite annotations, naming
 * PrintGoodsGroupSetDao as its DAO class and LocalServerDaoClassSelector as its selector. Each row
 * ties a print goods group ID to group, organization, area and kitchen group IDs, and stores
 * printer IDs, copy counts and print way codes per ticket kind (make, backup, idle, urge, refund,
 * pass, refund pass, wait make, dish initiation). Lombok generates accessors, equals, hashCode,
 * toString and a no-argument constructor. It also generates an all-argument constructor whose
 * parameters follow field declaration order, so adding or moving a field changes that constructor.
 * Every column but the generated id is non-null, defaulting to 0, 1 for copy counts, or an empty
 * string for creator and updater.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.PrintGoodsGroupSetDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

/**
<b>类描述：</b>
<p>
 厨打分组设置对应实体类
</p>
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
@DatabaseTable(tableName = "tbl_print_goods_group_set",daoClass = PrintGoodsGroupSetDao.class,daoClassSelector = LocalServerDaoClassSelector.class,comment = "厨打分组设置表")
public class PrintGoodsGroupSet implements Serializable {

    /**
     * Pins the serialization version so serialized instances stay readable after compatible edits;
     * changing this number makes previously serialized objects fail to deserialize with
     * InvalidClassException. Being static, it is excluded from Lombok's generated constructors,
     * equals, hashCode and toString. It has no DatabaseField annotation, so ORMLite maps no column
     * for it.
     */
    private static final long serialVersionUID = -41722921122038787L;

    /**
    主键ID
    */
    @DatabaseField(columnName = "id",generatedId = true,comment = "主键ID")
    private Long id;

    /**
    业务id
    */
    @DatabaseField(columnName = "print_goods_group_id", canBeNull = false, comment = "业务ID",defaultValue = "0")
    private Long printGoodsGroupId;

    /**
    集团id
    */
    @DatabaseField(columnName = "group_id", canBeNull = false, comment = "集团ID",defaultValue = "0")
    private Long groupId;

    /**
    组织id
    */
    @DatabaseField(columnName = "org_id", canBeNull = false, comment = "组织ID",defaultValue = "0")
    private Long orgId;

    /**
    区域id
    */
    @DatabaseField(columnName = "area_id", canBeNull = false, comment = "区域ID",defaultValue = "0")
    private Long areaId;

    /**
    厨房分组id
    */
    @DatabaseField(columnName = "print_setting_id", canBeNull = false, comment = "厨房分组ID",defaultValue = "0")
    private Long printSettingId;

    /**
    制作单打印机id
    */
    @DatabaseField(columnName = "make_print_id", canBeNull = false, comment = "制作单打印机id",defaultValue = "0")
    private Long makePrintId;

    /**
    制作单打印份数
    */
    @DatabaseField(columnName = "make_print_number", canBeNull = false, comment = "制作单打印份数",defaultValue = "1")
    private Integer makePrintNumber;

    /**
    制作单打印方式  0：不打印  1：一菜一单、2：多菜一单、3：一菜一份一单  默认：0
    */
    @DatabaseField(columnName = "make_print_way", canBeNull = false, comment = "制作单打印方式 0：不打印  1：一菜一单、2：多菜一单、3：一菜一份一单  默认：0",defaultValue = "0")
    private Integer makePrintWay;

    /**
    制作单备用打印机id
    */
    @DatabaseField(columnName = "bak_make_print_id", canBeNull = false, comment = "制作单备用打印机id",defaultValue = "0")
    private Long bakMakePrintId;

    /**
    制作单闲时打印机id
    */
    @DatabaseField(columnName = "free_make_print_id", canBeNull = false, comment = "制作单闲时打印机id",defaultValue = "0")
    private Long freeMakePrintId;

    /**
    催菜打印机id
    */
    @DatabaseField(columnName = "urge_print_id", canBeNull = false, comment = "催菜打印机id",defaultValue = "0")
    private Long urgePrintId;

    /**
    退菜打印机id
    */
    @DatabaseField(columnName = "refund_print_id", canBeNull = false, comment = "退菜打印机id",defaultValue = "0")
    private Long refundPrintId;

    /**
    传菜单打印机id
    */
    @DatabaseField(columnName = "pass_print_id", canBeNull = false, comment = "传菜单打印机id",defaultValue = "0")
    private Long passPrintId;

    /**
    传菜单打印份数
    */
    @DatabaseField(columnName = "pass_number", canBeNull = false, comment = "传菜单打印份数",defaultValue = "1")
    private Integer passNumber;

    /**
    退菜传菜单打印机id
    */
    @DatabaseField(columnName = "refund_pass_print_id", canBeNull = false, comment = "退菜传菜单打印机id",defaultValue = "0")
    private Long refundPassPrintId;

    /**
    等叫制作单打印机id
    */
    @DatabaseField(columnName = "wait_make_print_id", canBeNull = false, comment = "等叫制作单打印机id",defaultValue = "0")
    private Long waitMakePrintId;

    /**
    等叫制作单打印份数
    */
    @DatabaseField(columnName = "wait_make_print_number", canBeNull = false, comment = "等叫制作单打印份数",defaultValue = "1")
    private Integer waitMakePrintNumber;

    /**
    等叫制作单打印方式  0：不打印  1：一菜一单、2：多菜一单、3：一菜一份一单  默认：0
    */
    @DatabaseField(columnName = "wait_make_print_way", canBeNull = false, comment = "等叫制作单打印方式 0：不打印  1：一菜一单、2：多菜一单、3：一菜一份一单  默认：0",defaultValue = "0")
    private Integer waitMakePrintWay;

    /**
    起菜制作单打印机id
    */
    @DatabaseField(columnName = "dish_initiation_print_id", canBeNull = false, comment = "起菜制作单打印机id",defaultValue = "0")
    private Long dishInitiationPrintId;

    /**
    起菜制作单打印份数
    */
    @DatabaseField(columnName = "dish_initiation_print_number", canBeNull = false, comment = "起菜制作单打印份数",defaultValue = "1")
    private Integer dishInitiationPrintNumber;

    /**
    起菜制作单打印方式  0：不打印  1：一菜一单、2：多菜一单、3：一菜一份一单  默认：0
    */
    @DatabaseField(columnName = "dish_initiation_print_way", canBeNull = false, comment = "起菜制作单打印方式 0：不打印  1：一菜一单、2：多菜一单、3：一菜一份一单  默认：0",defaultValue = "0")
    private Integer dishInitiationPrintWay;

    /**
    乐观锁
    */
    @DatabaseField(columnName = "revision", canBeNull = false, comment = "乐观锁",defaultValue = "0")
    private Integer revision;

    /**
    是否逻辑删除
    */
    @DatabaseField(columnName = "is_del", canBeNull = false, comment = "是否逻辑删除",defaultValue = "0")
    private Integer isDel;

    /**
    创建人
    */
    @DatabaseField(columnName = "create_by", canBeNull = false, comment = "创建人",defaultValue = "",width = 64)
    private String createBy;

    /**
    创建时间
    */
    @DatabaseField(columnName = "create_time", canBeNull = false, comment = "创建时间",defaultValue = "0")
    private Long createTime;

    /**
    更新人
    */
    @DatabaseField(columnName = "update_by", canBeNull = false, comment = "更新人",defaultValue = "",width = 64)
    private String updateBy;

    /**
    更新时间
    */
    @DatabaseField(columnName = "update_time", canBeNull = false, comment = "更新时间",defaultValue = "0")
    private Long updateTime;
}
