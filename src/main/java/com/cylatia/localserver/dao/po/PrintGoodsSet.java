/*
 * Maps one row of the tbl_print_goods_set table to a Java object through ORMLite, holding a dish's
 * print settings for a store within a group. The settings come as one unsuffixed set of columns
 * plus four copies suffixed 1 to 4. Each set has a make printer, its copy count and print way, a
 * backup printer, a pass printer with its copy count, and urge, refund and refund-pass printers.
 * Every column is declared non-null, with schema defaults of 0 for ids and print way and 1 for
 * copy counts. Lombok generates the accessors, equals, hashCode, toString and both constructors;
 * ORMLite uses the no-argument one to build rows it reads. The all-arguments constructor takes
 * fields in declaration order, so inserting or reordering a field changes its parameter list for
 * every caller.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.PrintGoodsSetDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

/**
 * 菜品打印设置
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
@DatabaseTable(tableName = "tbl_print_goods_set", comment = "菜品打印设置", daoClassSelector = LocalServerDaoClassSelector.class, daoClass = PrintGoodsSetDao.class)
public class PrintGoodsSet implements Serializable {
    /**
     * Fixing the serial version keeps serialized instances readable after compatible field
     * changes; changing this number makes earlier serialized copies fail to deserialize. As a
     * static field without a DatabaseField annotation, ORMLite does not map it to a column.
     */
    private static final long serialVersionUID = 251542553006340572L;

    /**
     * 主键
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键")
    private Long id;

    /**
     * 业务id
     */
    @DatabaseField(columnName = "food_print_id", canBeNull = false, width = 20, defaultValue = "0", comment = "业务id")
    private Long foodPrintId;

    /**
     * 集团编号
     */
    @DatabaseField(columnName = "group_id", canBeNull = false, width = 20, defaultValue = "0", comment = "集团编号")
    private Long groupId;

    /**
     * 门店id
     */
    @DatabaseField(columnName = "org_id", canBeNull = false, width = 20, defaultValue = "0", comment = "门店id")
    private Long orgId;

    /**
     * 菜品ID
     */
    @DatabaseField(columnName = "goods_id", canBeNull = false, width = 20, defaultValue = "0", comment = "菜品ID")
    private Long goodsId;

    /**
     * 菜品名称
     */
    @DatabaseField(columnName = "goods_name", canBeNull = false, width = 255, defaultValue = "", comment = "菜品名称")
    private String goodsName;

    /**
     * 制作打印机id
     */
    @DatabaseField(columnName = "make_print_id", canBeNull = false, width = 20, defaultValue = "0", comment = "制作打印机id")
    private Long makePrintId;

    /**
     * 制作单打印份数
     */
    @DatabaseField(columnName = "make_number", canBeNull = false, width = 11, defaultValue = "1", comment = "制作单打印份数")
    private Integer makeNumber;

    /**
     * 打印方式 0：不打印  1：一菜一单、2：多菜一单、3：一菜一份一单  默认：0
     */
    @DatabaseField(columnName = "print_way", canBeNull = false, width = 11, defaultValue = "0", comment = "打印方式 0：不打印  1：一菜一单、2：多菜一单、3：一菜一份一单  默认：0")
    private Integer printWay;

    /**
     * 备用打印机id
     */
    @DatabaseField(columnName = "bak_print_id", canBeNull = false, width = 20, defaultValue = "0", comment = "备用打印机id")
    private Long bakPrintId;

    /**
     * 传菜打印机id
     */
    @DatabaseField(columnName = "pass_print_id", canBeNull = false, width = 20, defaultValue = "0", comment = "传菜打印机id")
    private Long passPrintId;

    /**
     * 传菜打印份数
     */
    @DatabaseField(columnName = "pass_number", canBeNull = false, width = 11, defaultValue = "1", comment = "传菜打印份数")
    private Integer passNumber;

    /**
     * 催菜打印机id
     */
    @DatabaseField(columnName = "urge_print_id", canBeNull = false, width = 20, defaultValue = "0", comment = "催菜打印机id")
    private Long urgePrintId;

    /**
     * 退菜打印机id
     */
    @DatabaseField(columnName = "refund_print_id", canBeNull = false, width = 20, defaultValue = "0", comment = "退菜打印机id")
    private Long refundPrintId;

    /**
     * 退菜传菜单打印机id
     */
    @DatabaseField(columnName = "refund_pass_print_id", canBeNull = false, width = 20, defaultValue = "0", comment = "退菜传菜单打印机id")
    private Long refundPassPrintId;

    /**
     * 制作打印机id1
     */
    @DatabaseField(columnName = "make_print_id1", canBeNull = false, width = 20, defaultValue = "0", comment = "制作打印机id1")
    private Long makePrintId1;

    /**
     * 制作单打印份数1
     */
    @DatabaseField(columnName = "make_number1", canBeNull = false, width = 11, defaultValue = "1", comment = "制作单打印份数1")
    private Integer makeNumber1;

    /**
     * 打印方式1（0：不打印  1：一菜一单、2：多菜一单、3：一菜一份一单  默认：0）
     */
    @DatabaseField(columnName = "print_way1", canBeNull = false, width = 11, defaultValue = "0", comment = "打印方式1（0：不打印  1：一菜一单、2：多菜一单、3：一菜一份一单  默认：0）")
    private Integer printWay1;

    /**
     * 备用打印机id1
     */
    @DatabaseField(columnName = "bak_print_id1", canBeNull = false, width = 20, defaultValue = "0", comment = "备用打印机id1")
    private Long bakPrintId1;

    /**
     * 传菜打印机id1
     */
    @DatabaseField(columnName = "pass_print_id1", canBeNull = false, width = 20, defaultValue = "0", comment = "传菜打印机id1")
    private Long passPrintId1;

    /**
     * 传菜打印份数1
     */
    @DatabaseField(columnName = "pass_number1", canBeNull = false, width = 11, defaultValue = "1", comment = "传菜打印份数1")
    private Integer passNumber1;

    /**
     * 催菜打印机id1
     */
    @DatabaseField(columnName = "urge_print_id1", canBeNull = false, width = 20, defaultValue = "0", comment = "催菜打印机id1")
    private Long urgePrintId1;

    /**
     * 退菜打印机id1
     */
    @DatabaseField(columnName = "refund_print_id1", canBeNull = false, width = 20, defaultValue = "0", comment = "退菜打印机id1")
    private Long refundPrintId1;

    /**
     * 退菜传菜单打印机id1
     */
    @DatabaseField(columnName = "refund_pass_print_id1", canBeNull = false, width = 20, defaultValue = "0", comment = "退菜传菜单打印机id1")
    private Long refundPassPrintId1;

    /**
     * 制作打印机id2
     */
    @DatabaseField(columnName = "make_print_id2", canBeNull = false, width = 20, defaultValue = "0", comment = "制作打印机id2")
    private Long makePrintId2;

    /**
     * 制作单打印份数2
     */
    @DatabaseField(columnName = "make_number2", canBeNull = false, width = 11, defaultValue = "1", comment = "制作单打印份数2")
    private Integer makeNumber2;

    /**
     * 打印方式2（0：不打印  1：一菜一单、2：多菜一单、3：一菜一份一单  默认：0）
     */
    @DatabaseField(columnName = "print_way2", canBeNull = false, width = 11, defaultValue = "0", comment = "打印方式2（0：不打印  1：一菜一单、2：多菜一单、3：一菜一份一单  默认：0）")
    private Integer printWay2;

    /**
     * 备用打印机id2
     */
    @DatabaseField(columnName = "bak_print_id2", canBeNull = false, width = 20, defaultValue = "0", comment = "备用打印机id2")
    private Long bakPrintId2;

    /**
     * 传菜打印机id2
     */
    @DatabaseField(columnName = "pass_print_id2", canBeNull = false, width = 20, defaultValue = "0", comment = "传菜打印机id2")
    private Long passPrintId2;

    /**
     * 传菜打印份数2
     */
    @DatabaseField(columnName = "pass_number2", canBeNull = false, width = 11, defaultValue = "1", comment = "传菜打印份数2")
    private Integer passNumber2;

    /**
     * 催菜打印机id2
     */
    @DatabaseField(columnName = "urge_print_id2", canBeNull = false, width = 20, defaultValue = "0", comment = "催菜打印机id2")
    private Long urgePrintId2;

    /**
     * 退菜打印机id2
     */
    @DatabaseField(columnName = "refund_print_id2", canBeNull = false, width = 20, defaultValue = "0", comment = "退菜打印机id2")
    private Long refundPrintId2;

    /**
     * 退菜传菜单打印机id2
     */
    @DatabaseField(columnName = "refund_pass_print_id2", canBeNull = false, width = 20, defaultValue = "0", comment = "退菜传菜单打印机id2")
    private Long refundPassPrintId2;

    /**
     * 制作打印机id3
     */
    @DatabaseField(columnName = "make_print_id3", canBeNull = false, width = 20, defaultValue = "0", comment = "制作打印机id3")
    private Long makePrintId3;

    /**
     * 制作单打印份数3
     */
    @DatabaseField(columnName = "make_number3", canBeNull = false, width = 11, defaultValue = "1", comment = "制作单打印份数3")
    private Integer makeNumber3;

    /**
     * 打印方式3（0：不打印  1：一菜一单、2：多菜一单、3：一菜一份一单  默认：0）
     */
    @DatabaseField(columnName = "print_way3", canBeNull = false, width = 11, defaultValue = "0", comment = "打印方式3（0：不打印  1：一菜一单、2：多菜一单、3：一菜一份一单  默认：0）")
    private Integer printWay3;

    /**
     * 备用打印机id3
     */
    @DatabaseField(columnName = "bak_print_id3", canBeNull = false, width = 20, defaultValue = "0", comment = "备用打印机id3")
    private Long bakPrintId3;

    /**
     * 传菜打印机id3
     */
    @DatabaseField(columnName = "pass_print_id3", canBeNull = false, width = 20, defaultValue = "0", comment = "传菜打印机id3")
    private Long passPrintId3;

    /**
     * 传菜打印份数3
     */
    @DatabaseField(columnName = "pass_number3", canBeNull = false, width = 11, defaultValue = "1", comment = "传菜打印份数3")
    private Integer passNumber3;

    /**
     * 催菜打印机id3
     */
    @DatabaseField(columnName = "urge_print_id3", canBeNull = false, width = 20, defaultValue = "0", comment = "催菜打印机id3")
    private Long urgePrintId3;

    /**
     * 退菜打印机id3
     */
    @DatabaseField(columnName = "refund_print_id3", canBeNull = false, width = 20, defaultValue = "0", comment = "退菜打印机id3")
    private Long refundPrintId3;

    /**
     * 退菜传菜单打印机id3
     */
    @DatabaseField(columnName = "refund_pass_print_id3", canBeNull = false, width = 20, defaultValue = "0", comment = "退菜传菜单打印机id3")
    private Long refundPassPrintId3;

    /**
     * 制作打印机id4
     */
    @DatabaseField(columnName = "make_print_id4", canBeNull = false, width = 20, defaultValue = "0", comment = "制作打印机id4")
    private Long makePrintId4;

    /**
     * 制作单打印份数4
     */
    @DatabaseField(columnName = "make_number4", canBeNull = false, width = 11, defaultValue = "1", comment = "制作单打印份数4")
    private Integer makeNumber4;

    /**
     * 打印方式4（0：不打印  1：一菜一单、2：多菜一单、3：一菜一份一单  默认：0）
     */
    @DatabaseField(columnName = "print_way4", canBeNull = false, width = 11, defaultValue = "0", comment = "打印方式4（0：不打印  1：一菜一单、2：多菜一单、3：一菜一份一单  默认：0）")
    private Integer printWay4;

    /**
     * 备用打印机id4
     */
    @DatabaseField(columnName = "bak_print_id4", canBeNull = false, width = 20, defaultValue = "0", comment = "备用打印机id4")
    private Long bakPrintId4;

    /**
     * 传菜打印机id4
     */
    @DatabaseField(columnName = "pass_print_id4", canBeNull = false, width = 20, defaultValue = "0", comment = "传菜打印机id4")
    private Long passPrintId4;

    /**
     * 传菜打印份数4
     */
    @DatabaseField(columnName = "pass_number4", canBeNull = false, width = 11, defaultValue = "1", comment = "传菜打印份数4")
    private Integer passNumber4;

    /**
     * 催菜打印机id4
     */
    @DatabaseField(columnName = "urge_print_id4", canBeNull = false, width = 20, defaultValue = "0", comment = "催菜打印机id4")
    private Long urgePrintId4;

    /**
     * 退菜打印机id4
     */
    @DatabaseField(columnName = "refund_print_id4", canBeNull = false, width = 20, defaultValue = "0", comment = "退菜打印机id4")
    private Long refundPrintId4;

    /**
     * 退菜传菜单打印机id4
     */
    @DatabaseField(columnName = "refund_pass_print_id4", canBeNull = false, width = 20, defaultValue = "0", comment = "退菜传菜单打印机id4")
    private Long refundPassPrintId4;

    /**
     * 乐观锁
     */
    @DatabaseField(columnName = "revision", canBeNull = false, width = 11, defaultValue = "0", comment = "乐观锁")
    private Integer revision;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(columnName = "is_del", canBeNull = false, width = 11, defaultValue = "0", comment = "是否逻辑删除")
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", canBeNull = false, width = 64, defaultValue = "", comment = "创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", canBeNull = false, width = 20, defaultValue = "0", comment = "创建时间")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", canBeNull = false, width = 64, defaultValue = "", comment = "更新人")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", canBeNull = false, width = 20, defaultValue = "0", comment = "更新时间")
    private Long updateTime;
}
