/*
 * Names each kind of organisation data by an integer type, a display name and the table or tables
 * that hold it. A static map built once when the enum class is first loaded gives the name for a
 * type without scanning the constants.
 */
package com.cylatia.localserver.common.enums;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum OrgInfoTypeEnum {
    ORG_BASE(401, "店铺基本信息", "tbl_org_center_cache"),

    SHIFT_TIME_SLOT(402, "收银员班次", "tbl_org_center_cache"),

    MEAL_TIME_SLOT(403, "餐段", "tbl_org_center_cache"),

    BUSINESS_TIME_SLOT(404, "营业时间", "tbl_org_center_cache"),

    DEVICE_INFO(405, "设备信息", "tbl_org_center_cache"),

    ORG_PARAM(406, "店铺参数", "tbl_org_param"),

    DEVICE_AREA(407, "站点关联区域", "tbl_device_area"),

    GROUP_PARAM(408, "集团参数", "tbl_group_param"),

    GOODS_ITEM(410, "菜品", "tbl_goods_item"),

    GOODS_CATEGORY(411, "菜品类目", "tbl_goods_category"),

    GOODS_COMBINATION(412, "菜品套餐", "tbl_combination_goods"),

    GOODS_PRACTICE(413, "菜品口味", "tbl_goods_practice"),

    GOODS_TAG(415, "菜品配料", "tbl_goods_tag"),

    MUST_ORDER_DISHES(416, "开台必点菜品", "tbl_table_dishes"),

    TAG_GOODS_RELATION(417, "菜品标签关系", "tbl_goods_tag_relation"),

    /**
     * Some entries list several tables in one comma-separated string, so a caller wanting each
     * table must split it.
     */
    BUFFET(418, "自助餐", "tbl_buffet,tbl_buffet_detail"),

    POS_LICENSES_INFO(419, "POS授权信息", "tbl_org_center_cache"),

    TABLE(430, "店铺桌台", "tbl_table_info,tbl_table_area"),

    USER_ACCOUNT(440, "员工账号", "tbl_user_account"),

    USER_AUTH(441, "员工权限", "tbl_user_auth"),

    ACCOUNT_AUTH(442, "功能权限", "tbl_account_right"),

    SHORT_ACCOUNT(443, "短账号", "tbl_short_account"),

    PRINT_SET(450, "打印机设置", "tbl_print_set"),

    PRINT_DEVICE_SET(451, "打印设备设置", "tbl_print_device_set"),

    PRINT_GOODS_SET(452, "菜品打印设置", "tbl_print_goods_set"),

    PRINT_TABLE_SET(453, "桌台打印设置", "tbl_print_table_set"),

    /**
     * Several entries carry no table name, so tableName cannot be used as a table for every type.
     */
    PRINT_TEMPLATE_SET(454, "打印模板设置", ""),

    PRINT_GOODS_GROUP_SET(455, "厨房打印分组", "tbl_print_goods_group_set"),

    PRINT_GOODS_FREE_TIME(456, "厨房打印空闲时间", "tbl_print_goods_group_freetime"),

    PRINT_GOODS_GROUP_RELATION(457, "厨房打印分组关联关系", ""),

    PRINT_KITCHEN_GOODS(458, "后厨打印方案", ""),

    PRINT_ONLINE_SET(459, "线上餐厅打印机设置", "tbl_print_online_set"),

    SUBJECT(460, "支付方式", "tbl_org_pay_subject"),

    SUBJECT_CATEGORY(461, "支付科目", "tbl_org_pay_subject_category"),

    /**
     * Declared order does not follow type order: 490 sits between 461 and 470, so code must not
     * rely on values() being sorted by type.
     */
    DICTIONARY(490, "数据字典", "tbl_group_dictionary"),

    PROMOTION(470, "活动", "tbl_promotion"),

    PROMOTION_EXECUTE_ORDER(471, "活动执行顺序", "tbl_promotion_execute_order"),

    PROMOTION_SHARE(472, "活动共享互斥配置", "tbl_promotion_share"),

    CARD_SCHEME_POINT_RULE(473, "会员卡方案积分规则", "tbl_member_card_scheme_point_rule"),

    PROMOTION_LIMIT_PLAN(474, "券使用频率限制方案", "tbl_promotion_limit_plan"),

    KDS_SCREEN_DETAIL(480, "KDS-显示屏明细", "tbl_screen_detail"),

    KDS_SCREEN_PARAM(481, "KDS-显示屏参数", "tbl_screen_param"),

    KDS_ALLOT(482, "KDS-档口", "tbl_org_center_cache"),

    TS_GOODS_INFO(483, "特殊品信息", "tbl_org_center_cache"),
    SOLD_OUT_INFO(484, "沽清配置/库存信息", "tbl_sold_out_stock"),

    RECEIPT_TEMPLATE_SET(486, "打印模板设置V2", ""),

    POSUI_TEMPLATE_SET(487, "POS场景布局", ""),

    MENU_TEMPLATE_SET(489, "全景菜单场景", ""),

    GOODS_PICTURE(491, "菜品图片", "tbl_goods_picture");

    /**
     * The merge function keeps the later name if two constants share a type; types are all
     * distinct today, so each type maps to its own name, for example 410 to the goods entry.
     */
    public static Map<Integer, String> statusNameMap = Stream.of(OrgInfoTypeEnum.values())
            .collect(Collectors.toMap(OrgInfoTypeEnum::getType, OrgInfoTypeEnum::getName, (oldValue, newValue) -> newValue));

    /**
     * Type numbers leave gaps, such as 409, 414, 485 and 488, so not every number in the range is
     * a valid type.
     */
    private final Integer type;
    private final String name;
    /**
     * Many types share tbl_org_center_cache, so a table name does not identify a single type.
     */
    private final String tableName;

    OrgInfoTypeEnum(Integer type, String name, String tableName) {
        this.type = type;
        this.name = name;
        this.tableName = tableName;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTableName() {
        return tableName;
    }
}
