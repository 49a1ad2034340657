/*
 * Maps one row of tbl_print_goods_group_freetime to an object that ORMLite reads and writes
 * through the DAO class named in the table annotation. Each row ties a begin and end free-time
 * pair to a print goods group through print_goods_group_id. The pair is kept as strings of up to
 * 20 characters. The row also carries group and org ids, a business type, a revision counter, a
 * delete flag and audit fields. Lombok generates the accessors, equals, hashCode, toString and the
 * no-argument constructor ORMLite uses to build instances from query results.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.PrintGoodsGroupFreeTimeDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * The all-arguments constructor takes every instance field in declaration order, id first and
 * updateTime last, so moving or adding a field changes its signature for every caller. Only
 * print_goods_group_id and biz_type are indexed. Revision has no version = true, so ORMLite
 * neither raises nor checks it on update.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_print_goods_group_freetime",daoClass = PrintGoodsGroupFreeTimeDao.class,comment = "厨打分组设置闲时表", daoClassSelector = LocalServerDaoClassSelector.class)
public class PrintGoodsGroupFreeTime  implements Serializable{

    /**
     * Keep this fixed, because changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 688935884915985575L;

    /**
     * The database assigns this key on insert, and ORMLite stores the new value back into the
     * field.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    /**
     * 业务ID
     */
    @DatabaseField(columnName = "freetime_id", canBeNull = false, defaultValue = "0" , comment = "业务ID")
    private Long freetimeId;

    /**
     * 商品组ID
     */
    @DatabaseField(columnName = "print_goods_group_id",index = true,indexName = "idx_printGroupId", canBeNull = false, defaultValue = "0", comment = "主表业务ID")
    private Long printGoodsGroupId;

    /**
     * 集团id
     */
    @DatabaseField(columnName = "group_id", canBeNull = false, defaultValue = "0", comment = "集团ID")
    private Long groupId;
    
    /**
     * 组织id
     */
    @DatabaseField(columnName = "org_id", canBeNull = false, defaultValue = "0", comment = "组织ID")
    private Long orgId;

    /**
     * 空闲开始时间
     */
    @DatabaseField(columnName = "begin_freetime_time", width = 20, canBeNull = false, defaultValue = "", comment = "空闲开始时间")
    private String beginFreetimeTime;

    /**
     *空闲结束时间
     */
    @DatabaseField(columnName = "end_freetime_time", width = 20, canBeNull = false, defaultValue = "", comment = "空闲结束时间")
    private String endFreetimeTime;

    /**
     * 业务类型
     */
    @DatabaseField(columnName = "biz_type",index = true,indexName = "idx_bizType", canBeNull = false, defaultValue = "1", comment = "业务类型")
    private Integer bizType;

    /**
     * 乐观锁
     */
    @DatabaseField(columnName = "revision", canBeNull = false, defaultValue = "0", comment = "乐观锁")
    private Integer revision;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(columnName = "is_del", canBeNull = false, defaultValue = "0", comment = "是否逻辑删除")
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", width = 64, canBeNull = false, defaultValue = "", comment = "创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", canBeNull = false, defaultValue = "0", comment = "创建时间")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", width = 64, canBeNull = false, defaultValue = "", comment = "更新人")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", canBeNull = false, defaultValue = "0", comment = "更新时间")
    private Long updateTime;
}
