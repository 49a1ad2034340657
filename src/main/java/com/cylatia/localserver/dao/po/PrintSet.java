/*
 * Maps one row of table tbl_print_set to an entity persisted through ORMLite. Each row holds one
 * printer's settings plus its last reported status, and the table annotation names PrintSetDao as
 * the DAO class with LocalServerDaoClassSelector as its selector. Lombok generates accessors,
 * equals, hashCode and toString, plus the no-argument constructor ORMLite uses to build rows. It
 * also generates an all-arguments constructor whose parameters follow field declaration order, so
 * reordering or inserting a field changes every call to it. Every column except the generated id
 * is non-null with a database default, and most options are small integer codes, such as printType
 * 1 to 3 and portType 1 to 5.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.PrintSetDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 *  <p>
 *  实体类
 *  打印机设置
 *  </p>
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_print_set", daoClass = PrintSetDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "打印机设置" )
public class PrintSet implements Serializable {
    /**
     * Fixes the Java serialization version so that objects written through Serializable can still
     * be read after compatible field changes. Changing this number makes previously serialized
     * instances fail to deserialize with InvalidClassException. Because the field is static,
     * Lombok leaves it out of the generated accessors, constructors, equals and hashCode. It has
     * no DatabaseField annotation, so ORMLite does not map it to a column.
     */
    private static final long serialVersionUID=606940408534639832L;

    /**
     * 主键
     */
    @DatabaseField(columnName = "id", comment = "主键", generatedId = true)
    private Long id;

    /**
     * 业务id
     */
    @DatabaseField(canBeNull = false, width = 20, columnName = "print_id", comment = "业务id", index = true, indexName = "idx_print_id", defaultValue = "0")
    private Long printId;

    /**
     * 集团编号
     */
    @DatabaseField(canBeNull = false, width = 20, columnName = "group_id", comment = "集团编号", defaultValue = "0")
    private Long groupId;

    /**
     * 门店id
     */
    @DatabaseField(canBeNull = false, width = 20, columnName = "org_id", comment = "门店id", defaultValue = "0")
    private Long orgId;

    /**
     * 打印机名称
     */
    @DatabaseField(canBeNull = false, width = 255, columnName = "print_name", comment = "打印机名称",defaultValue = "" )
    private String printName;

    /**
     * 打印机类型 1:小票打印进，2:标签打印机  3:针式打印机
     */
    @DatabaseField(canBeNull = false, width = 11, columnName = "print_type", comment = "打印机类型 1:小票打印进，2:标签打印机  3:针式打印机",defaultValue = "1" )
    private Integer printType;

    /**
     * 打印机品牌CODE
     */
    @DatabaseField(canBeNull = false, width = 64, columnName = "print_brand", comment = "打印机品牌CODE",defaultValue = "" )
    private String printBrand;

    /**
     * 打印区域 多选区域ID逗号分割
     */
    @DatabaseField(canBeNull = false, width = 500, columnName = "print_areas", comment = "打印区域 多选区域ID逗号分割",defaultValue = "" )
    private String printAreas;

    /**
     * 纸张大小 1:58mm, 2:80mm
     */
    @DatabaseField(canBeNull = false, width = 11, columnName = "page_size", comment = "纸张大小 1:58mm, 2:80mm",defaultValue = "1" )
    private Integer pageSize;

    /**
     * 端口类型 1：串口，2：网口，3：USB，4：驱动  5:云打印
     */
    @DatabaseField(canBeNull = false, width = 11, columnName = "port_type", comment = "端口类型 1：串口，2：网口，3：USB，4：驱动 5:云打印",defaultValue = "1" )
    private Integer portType;

    /**
     * 端口号
     */
    @DatabaseField(canBeNull = false, width = 64, columnName = "port", comment = "端口号",defaultValue = "" )
    private String port;

    /**
     * 波特率
     */
    @DatabaseField(canBeNull = false, width = 11, columnName = "baud_rate", comment = "波特率",defaultValue = "0" )
    private Integer baudRate;

    /**
     * ip
     */
    @DatabaseField(canBeNull = false, width = 64, columnName = "ip", comment = "ip",defaultValue = "" )
    private String ip;

    /**
     * 备注
     */
    @DatabaseField(canBeNull = false, width = 500, columnName = "remark", comment = "备注",defaultValue = "" )
    private String remark;

    /**
     * 乐观锁
     */
    @DatabaseField(canBeNull = false, width = 11, columnName = "revision", comment = "乐观锁",defaultValue = "0" )
    private Integer revision;

    /**
     * 是否逻辑删除
     */
    @DatabaseField(canBeNull = false, width = 11, columnName = "is_del", comment = "是否逻辑删除",defaultValue = "0" )
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(canBeNull = false, width = 64, columnName = "create_by", comment = "创建人",defaultValue = "" )
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(canBeNull = false, width = 20, columnName = "create_time", comment = "创建时间",defaultValue = "0" )
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(canBeNull = false, width = 64, columnName = "update_by", comment = "更新人",defaultValue = "" )
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(canBeNull = false, width = 20, columnName = "update_time", comment = "更新时间",defaultValue = "0" )
    private Long updateTime;

    /**
     * 行最大字数：42、44、46、48.默认48
     */
    @DatabaseField(canBeNull = false, columnName = "print_max_num", comment = "行最大字数：42、44、46、48.默认48" ,defaultValue = "48")
    private Integer printMaxNum;

    /**
     * 启用蜂鸣 1:是，0:否 默认：1
     */
    @DatabaseField(canBeNull = false, columnName = "open_sing", comment = "启用蜂鸣 1:是，0:否 默认：1" ,defaultValue = "1" )
    private Integer openSing;

    /**
     * 外置蜂鸣器(同开钱箱指令) 1:是，0:否
     */
    @DatabaseField(canBeNull = false, columnName = "open_sing_box", comment = "外置蜂鸣器(同开钱箱指令) 1:是，0:否 默认：0" ,defaultValue = "1")
    private Integer openSingBox;

    /**
     * 设备ID
     */
    @DatabaseField(canBeNull = false, columnName = "device_id", comment = "设备ID" ,defaultValue = "0")
    private Long deviceId;

    /**
     * 打印外卖临时菜 1:是，0:否 默认：0
     */
    @DatabaseField(canBeNull = false, columnName = "print_wmtemp_goods", comment = "打印外卖临时菜 1:是，0:否 默认：0" ,defaultValue = "0", index = true, indexName = "idx_print_wmtemp_goods")
    private Integer printWmtempGoods;

    /**
     * 驱动名称
     */
    @DatabaseField(canBeNull = false, width = 255, columnName = "driver_name", comment = "驱动名称",defaultValue = "" )
    private String driverName;

    /**
     * 序列号
     */
    @DatabaseField(canBeNull = false, width = 255, columnName = "serial_no", comment = "序列号",defaultValue = "" )
    private String serialNo;

    /**
     * 外卖打印方式 1：一菜一单，2：多菜一单，3：一菜一份一单
     */
    @DatabaseField(canBeNull = false, width = 11, columnName = "wm_print_way", comment = "外卖打印方式 1：一菜一单、2：多菜一单、3：一菜一份一单  默认：1",defaultValue = "0" )
    private Integer wmPrintWay;

    /**
     * 外卖打印份数
     */
    @DatabaseField(canBeNull = false, width = 11, columnName = "wm_print_number", comment = "外卖打印份数 默认：1",defaultValue = "0" )
    private Integer wmPrintNumber;

    /**
     * 标签进出方向 1:正向，0:反向
     */
    @DatabaseField(canBeNull = false, columnName = "page_point", comment = "标签进出方向 1:正向，0:反向 默认：1" ,defaultValue = "0", index = true, indexName = "idx_page_point")
    private Integer pagePoint;

    /**
     * 字体：1-中文GB18030；2-繁体中文 BiG-5
     */
    @DatabaseField(canBeNull = false, width = 11, columnName = "font", comment = "字体：1-中文GB18030；2-繁体中文 BiG-5",defaultValue = "1" )
    private Integer font;

    /**
     * 打印机密钥
     */
    @DatabaseField(canBeNull = false, width = 120, columnName = "secret_key", comment = "打印机密钥",defaultValue = "" )
    private String secretKey;

    /**
     * 在线状态：1-在线，0-离线
     */
    @DatabaseField(canBeNull = false, width = 11, columnName = "online_status", comment = "在线状态：1-在线，0-离线",defaultValue = "0" )
    private Integer onlineStatus;

    /**
     * 最后一次Ping时间
     */
    @DatabaseField(canBeNull = false, columnName = "last_ping_time", comment = "最后一次Ping时间", defaultValue = "0")
    private Long lastPingTime;

    /**
     * 开盖状态　1:开盖　0：未开盖
     */
    @DatabaseField(canBeNull = false, width = 11, columnName = "open_lid_status", comment = "开盖状态　1:开盖　0：未开盖",defaultValue = "0" )
    private Integer openLidStatus;

    /**
     * 缺纸状态 1:缺纸　0:正常
     */
    @DatabaseField(canBeNull = false, width = 11, columnName = "short_paper_status", comment = "缺纸状态 1:缺纸　0:正常",defaultValue = "0" )
    private Integer shortPaperStatus;

    /**
     * 打印机ping状态原始响应结果
     */
    @DatabaseField(canBeNull = false, width = 512, columnName = "print_ping_response", comment = "打印机ping状态原始响应结果",defaultValue = "" )
    private String printPingResponse;
}
