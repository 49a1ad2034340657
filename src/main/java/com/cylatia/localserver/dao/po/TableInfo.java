/*
 * Maps one row of the tbl_table_info table to a Lombok-generated bean that ORMLite reads and
 * writes, with its DAO chosen through LocalServerDaoClassSelector and TableInfoDao. Each annotated
 * field is one column, and most columns are declared not null with a default, so a missing value
 * is stored as 0, an empty string or a fixed count such as 4 seats. Money columns use
 * BIG_DECIMAL_NUMERIC with explicit DECIMAL definitions, and the service fee keeps four decimals
 * so a rate such as 0.1250 fits. The table ID carries the unique index uniq_table_id, the table
 * code is indexed, and the primary key is generated by the database. The all-args constructor
 * takes its parameters in field declaration order, so reordering or inserting fields changes its
 * signature for every caller.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 桌台信息表
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@DatabaseTable(tableName = "tbl_table_info",
        daoClassSelector = LocalServerDaoClassSelector.class,
        daoClass = TableInfoDao.class,
        comment = "桌台信息表"
)
public class TableInfo implements Serializable {


    /**
     * Java serialization compares this value when reading an object back, so changing it makes
     * earlier serialized TableInfo instances fail to deserialize with InvalidClassException.
     * Adding a field while keeping this value lets older data load with that field left null.
     * Being static and unannotated, it is neither a database column nor part of the Lombok
     * getters, toString or equals.
     */
    private static final long serialVersionUID = 264107173023145600L;

    /**
     * 主键
     */
    @DatabaseField(columnName = "id",
            generatedId = true,
            comment = "主键"
    )
    private Long id;

    /**
     * 集团ID
     */
    @DatabaseField(columnName = "group_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "集团ID"
    )
    private Long groupId;
    /**
     * 组织ID
     */
    @DatabaseField(columnName = "org_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "组织ID"
    )
    private Long orgId;
    /**
     * 区域ID
     */
    @DatabaseField(columnName = "area_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "区域ID"
    )
    private Long areaId;
    /**
     * 区域名称
     */
    @DatabaseField(columnName = "area_name",
            canBeNull = false,
            width = 50,
            defaultValue = "",
            comment = "区域名称"
    )
    private String areaName;
    /**
     * 楼层名称
     */
    @DatabaseField(columnName = "floor_name",
            canBeNull = false,
            width = 255,
            defaultValue = "",
            comment = "楼层名称"
    )
    private String floorName;
    /**
     * 楼层编码
     */
    @DatabaseField(columnName = "floor_code",
            canBeNull = false,
            width = 255,
            defaultValue = "",
            comment = "楼层编码"
    )
    private String floorCode;
    /**
     * 桌台ID
     */
    @DatabaseField(columnName = "table_id",
            canBeNull = false,
            width = 20,
            unique = true,
            uniqueIndexName = "uniq_table_id",
            defaultValue = "0",
            comment = "桌台ID"
    )
    private Long tableId;
    /**
     * 桌台编号
     */
    @DatabaseField(columnName = "table_code",
            canBeNull = false,
            width = 40,
            index = true,
            indexName = "idx_table_code",
            defaultValue = "",
            comment = "桌台编号"
    )
    private String tableCode;
    /**
     * 桌台名称
     */
    @DatabaseField(columnName = "table_name",
            canBeNull = false,
            width = 20,
            defaultValue = "",
            comment = "桌台名称"
    )
    private String tableName;
    /**
     * 是否临时创建的桌台 1：临时创建的桌台 0：长期有效桌台
     */
    @DatabaseField(columnName = "is_temporary_table",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "是否临时创建的桌台 1：临时创建的桌台 0：长期有效桌台"
    )
    private Integer isTemporaryTable;
    /**
     * 拆分出来的子桌台序号
     */
    @DatabaseField(columnName = "child_table_index",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "拆分出来的子桌台序号"
    )
    private Integer childTableIndex;
    /**
     * 拆分出来的子桌台拆分时间
     */
    @DatabaseField(columnName = "child_table_createTime",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "拆分出来的子桌台拆分时间"
    )
    private Long childTableCreatetime;
    /**
     * 如果是临时桌台, 代表被拆分的主桌台ID
     */
    @DatabaseField(columnName = "parent_table_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "如果是临时桌台, 代表被拆分的主桌台ID"
    )
    private Long parentTableId;
    /**
     * 排序依据
     */
    @DatabaseField(columnName = "sort_index",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "排序依据"
    )
    private Long sortIndex;
    /**
     * 是否包间，0-否，1-是
     */
    @DatabaseField(columnName = "is_room",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "是否包间，0-否，1-是"
    )
    private Integer isRoom;
    /**
     * 桌台默认人数（座位数）
     */
    @DatabaseField(columnName = "person",
            canBeNull = false,
            width = 11,
            defaultValue = "4",
            comment = "桌台默认人数（座位数）"
    )
    private Integer person;
    /**
     * 最低消费金额
     */
    @DatabaseField(columnName = "min_consumption",
            dataType = DataType.BIG_DECIMAL_NUMERIC,
            defaultValue = "0.00",
            columnDefinition = "DECIMAL(10, 2) default 0.00 not null",
            comment = "最低消费金额"
    )
    private BigDecimal minConsumption;
    /**
     * 服务费类型 0：无服务费 1：固定服务费 2：按人数收取 3 : 按菜品折前金额比率收取服务费
     */
    @DatabaseField(columnName = "service_fee_type",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "服务费类型0：无服务费1：固定服务费 2：按人数收取 3 : 按菜品折前金额比率收取服务费"
    )
    private Integer serviceFeeType;
    /**
     * 服务费值  特别说明，当按比率收取服务费时，此为服务费比率（一般是0到1之间的数据)
     */
    @DatabaseField(columnName = "service_fee",
            dataType = DataType.BIG_DECIMAL_NUMERIC,
            defaultValue = "0.0000",
            columnDefinition = "DECIMAL(10, 4) default 0.0000 not null",
            comment = "服务费值 特别说明，当按比率收取服务费时，此为服务费比率（一般是0到1之间的数据）"
    )
    private BigDecimal serviceFee;
    /**
     * 0:空闲 1:待下单 2:已预订 3:待结账 4:已预结 5:待清台
     */
    @DatabaseField(columnName = "table_status",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "0:空闲 1:待下单 2:已预订 3:待结账 4:已预结 5:待清台"
    )
    private Integer tableStatus;
    /**
     * 锁定桌台的人，如果未锁定则为空，如果不知道是谁锁则任意非空字符
     */
    @DatabaseField(columnName = "locked_by",
            canBeNull = false,
            width = 50,
            defaultValue = "",
            comment = "锁定桌台的人，如果未锁定则为空，如果不知道是谁锁则任意非空字符"
    )
    private String lockedBy;
    /**
     * 其他标记（未用）
     */
    @DatabaseField(columnName = "other_flag",
            canBeNull = false,
            width = 20,
            defaultValue = "",
            comment = "其他标记（未用）"
    )
    private String otherFlag;
    /**
     * 最少入座人数
     */
    @DatabaseField(columnName = "min_person",
            canBeNull = false,
            width = 11,
            defaultValue = "1",
            comment = "最少入座人数"
    )
    private Integer minPerson;
    /**
     * 最大入座人数
     */
    @DatabaseField(columnName = "max_person",
            canBeNull = false,
            width = 11,
            defaultValue = "99",
            comment = "最大入座人数"
    )
    private Integer maxPerson;
    /**
     * 是否接受线下预订 0：不接受 1：接受
     */
    @DatabaseField(columnName = "is_receive_reserve",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "是否接受线下预订 0：不接受 1：接受"
    )
    private Integer isReceiveReserve;
    /**
     * 预订单号
     */
    @DatabaseField(columnName = "book_order_no",
            canBeNull = false,
            width = 50,
            defaultValue = "",
            comment = "预订单号"
    )
    private String bookOrderNo;
    /**
     * 联台标识
     */
    @DatabaseField(columnName = "union_table_group_name",
            canBeNull = false,
            width = 255,
            defaultValue = "",
            comment = "联台标识"
    )
    private String unionTableGroupName;
    /**
     * 联台序号
     */
    @DatabaseField(columnName = "union_table_index",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "联台序号"
    )
    private Integer unionTableIndex;
    /**
     * 联台主桌台ID
     */
    @DatabaseField(columnName = "union_host_table_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "联台主桌台ID"
    )
    private Long unionHostTableId;
    /**
     * 是否联台主桌台，0-否，1-是
     */
    @DatabaseField(columnName = "is_host_table",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "是否联台主桌台，0-否，1-是"
    )
    private Integer isHostTable;
    /**
     * 原订单号
     */
    @DatabaseField(columnName = "original_order_no",
            canBeNull = false,
            width = 64,
            defaultValue = "",
            comment = "原订单号"
    )
    private String originalOrderNo;
    /**
     * 当前桌台记录ID；仅当tableStatus为1时有值
     */
    @DatabaseField(columnName = "curr_record_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "当前桌台记录ID；仅当tableStatus为1时有值"
    )
    private Long currRecordId;
    /**
     * 打印机Key，与KitchenPrinterCfg关联
     */
    @DatabaseField(columnName = "printer_key",
            canBeNull = false,
            width = 50,
            defaultValue = "",
            comment = "打印机Key，与KitchenPrinterCfg关联"
    )
    private String printerKey;
    /**
     * 是否手机下单 0：不是 1：是
     */
    @DatabaseField(columnName = "is_self_order",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "是否手机下单 0：不是 1：是"
    )
    private Integer isSelfOrder;
    /**
     * 当前桌台客户信息 姓名;性别;  多个间用份号隔开
     */
    @DatabaseField(columnName = "user_info",
            canBeNull = false,
            width = 250,
            defaultValue = "",
            comment = "当前桌台客户信息 姓名;性别;  多个间用份号隔开"
    )
    private String userInfo;
    /**
     * 开台时间
     */
    @DatabaseField(columnName = "order_createTime",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "开台时间"
    )
    private Long orderCreatetime;
    /**
     * 开台客户端类型
     */
    @DatabaseField(columnName = "open_client_type",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "开台客户端类型"
    )
    private Integer openClientType;
    /**
     * 当前客人数
     */
    @DatabaseField(columnName = "curr_person",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "当前客人数"
    )
    private Integer currPerson;
    /**
     * 账单总金额
     */
    @DatabaseField(columnName = "order_total_amount",
            dataType = DataType.BIG_DECIMAL_NUMERIC,
            defaultValue = "0.00",
            columnDefinition = "DECIMAL(16, 2) default 0.00 not null",
            comment = "账单总金额"
    )
    private BigDecimal orderTotalAmount;
    /**
     * 账单Key
     */
    @DatabaseField(columnName = "order_key",
            canBeNull = false,
            width = 50,
            defaultValue = "",
            comment = "账单Key"
    )
    private String orderKey;
    /**
     * 是否启用:0-禁用 1-启用
     */
    @DatabaseField(columnName = "is_active",
            canBeNull = false,
            width = 11,
            defaultValue = "1",
            comment = "是否启用:0-禁用 1-启用"
    )
    private Integer isActive;
    /**
     * 是否接受线上预订 0：不接受 1：接受
     */
    @DatabaseField(columnName = "is_receive_reserve_online",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "是否接受线上预订 0：不接受 1：接受"
    )
    private Integer isReceiveReserveOnline;
    /**
     * 桌台负责人id
     */
    @DatabaseField(columnName = "table_account_id",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "桌台负责人id"
    )
    private Long tableAccountId;
    /**
     * 桌台负责人姓名
     */
    @DatabaseField(columnName = "table_account_name",
            canBeNull = false,
            width = 100,
            defaultValue = "",
            comment = "桌台负责人姓名"
    )
    private String tableAccountName;
    /**
     * 桌台类型：0散台 1雅座 2卡台
     */
    @DatabaseField(columnName = "table_type",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "桌台类型：0散台 1雅座 2卡台"
    )
    private Integer tableType;
    /**
     * 自助餐押金类型：0-不收取 1-按人数收取 2-固定收取
     */
    @DatabaseField(columnName = "deposit_type",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "自助餐押金类型：0-不收取 1-按人数收取 2-固定收取"
    )
    private Integer depositType;
    /**
     * 自助押金金额
     */
    @DatabaseField(columnName = "deposit",
            dataType = DataType.BIG_DECIMAL_NUMERIC,
            defaultValue = "0.00",
            columnDefinition = "DECIMAL(16, 2) default 0.00 not null",
            comment = "自助押金金额"
    )
    private BigDecimal deposit;
    /**
     * 是否真实桌台 0-否，1-是
     */
    @DatabaseField(columnName = "is_real",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "是否真实桌台 0-否，1-是"
    )
    private Integer isReal;
    /**
     * 是否删除: 0 否 1 是
     */
    @DatabaseField(columnName = "is_del",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "是否删除: 0 否 1 是"
    )
    private Integer isDel;
    /**
     * 乐观锁
     */
    @DatabaseField(columnName = "revision",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "乐观锁"
    )
    private Integer revision;
    /**
     * 是否预删除 0-否，1-是
     */
    @DatabaseField(columnName = "is_pre_del",
            canBeNull = false,
            width = 11,
            defaultValue = "0",
            comment = "是否预删除 0-否，1-是"
    )
    private Integer isPreDel;
    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by",
            canBeNull = false,
            width = 50,
            defaultValue = "",
            comment = "创建人"
    )
    private String createBy;
    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "创建时间"
    )
    private Long createTime;
    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by",
            canBeNull = false,
            width = 50,
            defaultValue = "",
            comment = "更新人"
    )
    private String updateBy;
    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time",
            canBeNull = false,
            width = 20,
            defaultValue = "0",
            comment = "更新时间"
    )
    private Long updateTime;

}
