/*
 * Holds the upgrade statements for the local database as enum constants, each pairing a version
 * string, a class from the dao.po package and one SQL statement in MySQL syntax. values() and
 * ordinal() follow declaration order, so a caller iterating values() sees the statements in source
 * order. Several later entries redefine columns that earlier entries already changed, so that
 * order decides the final column shape. Most entries are ALTER TABLE MODIFY; a few drop or add
 * columns, and the cache entries delete rows. Every constant holds only final fields set once when
 * the enum class initializes.
 */
package com.cylatia.localserver.dao.upgrade;

import com.cylatia.localserver.dao.po.BookDetail;
import com.cylatia.localserver.dao.po.CashPledge;
import com.cylatia.localserver.dao.po.CombinationDetailGoods;
import com.cylatia.localserver.dao.po.CombinationGoods;
import com.cylatia.localserver.dao.po.DishBindingRecord;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.GoodsPractice;
import com.cylatia.localserver.dao.po.GoodsTag;
import com.cylatia.localserver.dao.po.LocalCache;
import com.cylatia.localserver.dao.po.MemberCardSchemePointRule;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailBak;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderDetailPracticeBak;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderDetailPromotionBak;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderMasterBak;
import com.cylatia.localserver.dao.po.OrderPackageDetail;
import com.cylatia.localserver.dao.po.OrderPackageDetailBak;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderPayBak;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderSaleBak;
import com.cylatia.localserver.dao.po.OrgCenterCache;
import com.cylatia.localserver.dao.po.PrintGoodsSet;
import com.cylatia.localserver.dao.po.ScreenMakeDetail;
import com.cylatia.localserver.dao.po.ScreenParam;
import com.cylatia.localserver.dao.po.TableArea;
import com.cylatia.localserver.dao.po.TableDishes;
import com.cylatia.localserver.dao.po.soldout.SoldOutDetail;
import com.cylatia.localserver.dao.po.soldout.SoldOutOccupy;
import com.cylatia.localserver.dao.po.soldout.SoldOutSetting;
import com.cylatia.localserver.dao.po.soldout.SoldOutStock;

/**
 * 升级sql
 *
 */
public enum UpgradeSql {

    /**
     * MODIFY replaces the whole column definition (type, nullability, default and comment), so any
     * clause meant to survive must be restated in the statement.
     */
    SQL_01(
            "20241201", ScreenParam.class,
            "alter table tbl_screen_param modify column ext_json  longtext default null comment '扩展值';"
    ),
    /**
     * pay_extend stays NOT NULL with an empty-string default; SQL_03 gives the _bak table the
     * identical definition.
     */
    SQL_02(
            "20241216", OrderPay.class,
            "alter table tbl_order_pay modify column pay_extend varchar(4096) NOT NULL DEFAULT '' COMMENT '支付扩展字段（记录各大平台支付信息）';"
    ),
    SQL_03(
            "20241216", OrderPayBak.class,
            "alter table tbl_order_pay_bak modify column pay_extend varchar(4096) NOT NULL DEFAULT '' COMMENT '支付扩展字段（记录各大平台支付信息）';"
    ),
    /**
     * DECIMAL(16, 2) keeps 16 digits with 2 after the point, so the largest storable value is
     * 99999999999999.99.
     */
    SQL_06(
            "20250116", OrderDetail.class,
            "alter table tbl_order_detail modify column plus_sale_price DECIMAL(16, 2) default 0.00 not null  COMMENT '加价金额';"
    ),
    SQL_07(
            "20250116", OrderDetailBak.class,
            "alter table tbl_order_detail_bak modify column plus_sale_price DECIMAL(16, 2) default 0.00 not null  COMMENT '加价金额';"
    ),

    /**
     * The data column becomes a nullable longtext with no explicit default.
     */
    SQL_09(
            "20250226", OrgCenterCache.class,
            "alter table tbl_org_center_cache modify data longtext null comment '消息缓存数据';"
    ),
    /**
     * The sons column of the goods tag table becomes a nullable longtext.
     */
    SQL_10(
            "20250331", GoodsTag.class,
            "alter table tbl_goods_tag modify sons longtext null comment '菜品配料分组详情Json数据';"
    ),
    /**
     * Both table-area list columns hold comma-joined values, so longtext lets them grow without a
     * fixed length cap.
     */
    SQL_11(
            "20250403", TableArea.class,
            "alter table tbl_table_area modify goods_category_code_list longtext null comment '可点菜品分类列表，多个间用英文逗号隔开，空表示可点全部菜品分类 -1表示全都不选中';"
    ),
    SQL_12(
            "20250403", TableArea.class,
            "alter table tbl_table_area modify unavailable_goods_list longtext null comment '不可选菜品，多个间用英文逗号隔开';"
    ),

    /**
     * In MySQL, DROP COLUMN fails when the column is absent, so this step cannot run twice on the
     * same schema without an error. The COLUMN keyword is optional, which is why the second clause
     * reads just "drop depart_name"; both columns go in one ALTER statement.
     */
    SQL_15(
            "20250422", OrderPay.class,
            "alter table tbl_goods_item drop column depart_key,drop depart_name;"
    ),
    SQL_16(
            "20250422", OrderPayBak.class,
            "alter table tbl_order_detail drop column department_id,drop department_name;"
    ),
    SQL_17(
            "20250422", OrderPay.class,
            "alter table tbl_order_detail_bak drop column department_id,drop department_name;"
    ),
    SQL_18(
            "20250422", OrderPayBak.class,
            "alter table tbl_goods_category drop column department_id,drop department_name;"
    ),
    /**
     * MySQL column names are not case-sensitive, so this mixed-case name matches the column
     * whatever case it was created with.
     */
    SQL_20(
            "20250429", OrderSale.class,
            "alter table tbl_order_sale drop column card_Accumulated_Consume_Amount;"
    ),
    SQL_21(
            "20250429", OrderSaleBak.class,
            "alter table tbl_order_sale_bak drop column card_Accumulated_Consume_Amount;"
    ),
    /**
     * SQL_60 later redefines practice_id as nullable text, so when both run in declaration order
     * that text definition is the one that stays.
     */
    SQL_22(
            "20250512", OrderDetail.class,
            "alter table tbl_order_detail modify column practice_id varchar(2048) NOT NULL DEFAULT '' comment '口味做法id，多个用逗号拼接';"
    ),
    SQL_23(
            "20250512", OrderDetailBak.class,
            "alter table tbl_order_detail_bak modify column practice_id varchar(2048) NOT NULL DEFAULT '' comment '口味做法id，多个用逗号拼接';"
    ),
    /**
     * SQL_60 likewise replaces this varchar(2048) definition of practice with nullable text.
     */
    SQL_24(
            "20250513", OrderDetail.class,
            "alter table tbl_order_detail modify column practice varchar(2048) NOT NULL DEFAULT '' comment '口味做法名称，多个用逗号拼接';"
    ),
    SQL_25(
            "20250513", OrderDetailBak.class,
            "alter table tbl_order_detail_bak modify column practice varchar(2048) NOT NULL DEFAULT '' comment '口味做法名称，多个用逗号拼接';"
    ),
    /**
     * SQL_26 through SQL_46 share one version string and give each goods_name or
     * relation_goods_name column the same varchar(255) NOT NULL DEFAULT '' definition; the varchar
     * length counts characters, not bytes.
     */
    SQL_26(
            "20250520", BookDetail.class,
            "alter table tbl_book_detail modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    SQL_27(
            "20250520", BookDetail.class,
            "alter table tbl_book_detail modify column relation_goods_name varchar(255) NOT NULL DEFAULT '' comment '归属菜品名称';"
    ),
    SQL_28(
            "20250520", DishBindingRecord.class,
            "alter table tbl_dish_binding_record modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    SQL_29(
            "20250520", GoodsItem.class,
            "alter table tbl_goods_item modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    SQL_30(
            "20250520", OrderDetail.class,
            "alter table tbl_order_detail modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    SQL_31(
            "20250520", OrderDetailBak.class,
            "alter table tbl_order_detail_bak modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    SQL_32(
            "20250520", OrderDetailBak.class,
            "alter table tbl_order_detail_bak modify column relation_goods_name varchar(255) NOT NULL DEFAULT '' comment '归属菜品名称';"
    ),
    SQL_33(
            "20250520", OrderDetail.class,
            "alter table tbl_order_detail modify column relation_goods_name varchar(255) NOT NULL DEFAULT '' comment '归属菜品名称';"
    ),
    SQL_34(
            "20250520", OrderDetailPractice.class,
            "alter table tbl_order_detail_practice modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    SQL_35(
            "20250520", OrderDetailPracticeBak.class,
            "alter table tbl_order_detail_practice_bak modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    SQL_36(
            "20250520", OrderDetailPromotion.class,
            "alter table tbl_order_detail_promotion modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    SQL_37(
            "20250520", OrderDetailPromotionBak.class,
            "alter table tbl_order_detail_promotion_bak modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    SQL_38(
            "20250520", OrderPackageDetail.class,
            "alter table tbl_order_package_detail modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    SQL_39(
            "20250520", OrderPackageDetailBak.class,
            "alter table tbl_order_package_detail_bak modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    SQL_40(
            "20250520", PrintGoodsSet.class,
            "alter table tbl_print_goods_set modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    SQL_41(
            "20250520", ScreenMakeDetail.class,
            "alter table tbl_screen_make_detail modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    SQL_42(
            "20250520", TableDishes.class,
            "alter table tbl_table_dishes modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    SQL_43(
            "20250520", SoldOutDetail.class,
            "alter table tbl_sold_out_detail modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    SQL_44(
            "20250520", SoldOutOccupy.class,
            "alter table tbl_sold_out_occupy modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    SQL_45(
            "20250520", SoldOutSetting.class,
            "alter table tbl_sold_out_setting modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    SQL_46(
            "20250520", SoldOutStock.class,
            "alter table tbl_sold_out_stock modify column goods_name varchar(255) NOT NULL DEFAULT '' comment '菜品名称';"
    ),
    /**
     * The int(11) width only affects display, not range; rows inserted without a value get 2.
     */
    SQL_47(
            "20250521", SoldOutSetting.class,
            "alter table tbl_sold_out_setting modify column is_shop_sync_delivery int(11) NOT NULL DEFAULT 2 comment '是否同步外卖平台 2:否 1:是';"
    ),
    /**
     * Rows inserted without a value for is_confirm_goods_qty get 1.
     */
    SQL_48(
            "20250521", OrderDetail.class,
            "alter table tbl_order_detail modify column is_confirm_goods_qty int(11) NOT NULL DEFAULT 1 comment '是否确认菜品数量';"
    ),
    SQL_49(
            "20250521", OrderDetailBak.class,
            "alter table tbl_order_detail_bak modify column is_confirm_goods_qty int(11) NOT NULL DEFAULT 1 comment '是否确认菜品数量';"
    ),
    /**
     * SQL_75 and SQL_76 issue this same coupon_codes definition again under a later version
     * string.
     */
    SQL_50(
            "20250521", OrderPay.class,
            "alter table tbl_order_pay modify column coupon_codes longtext null COMMENT '优惠卷码';"
    ),
    SQL_51(
            "20250521", OrderPayBak.class,
            "alter table tbl_order_pay_bak modify column coupon_codes longtext null COMMENT '优惠卷码';"
    ),
    /**
     * With no NULL or NOT NULL clause MySQL makes coupon_info nullable, and with no DEFAULT clause
     * its default is NULL.
     */
    SQL_52(
            "20250521", OrderPay.class,
            "alter table tbl_order_pay modify column coupon_info longtext COMMENT '系统优惠券核销信息';"
    ),
    SQL_53(
            "20250521", OrderPayBak.class,
            "alter table tbl_order_pay_bak modify column coupon_info longtext COMMENT '系统优惠券核销信息';"
    ),
    /**
     * The sons column of the goods practice table becomes a nullable longtext.
     */
    SQL_54(
            "20250618", GoodsPractice.class,
            "alter table tbl_goods_practice modify column sons longtext null COMMENT '口味做法明细';"
    ),
    /**
     * The type column stays NOT NULL, and rows inserted without it get 0.
     */
    SQL_55(
            "20250619", CashPledge.class,
            "alter table tbl_cash_pledge modify column type int NOT NULL DEFAULT 0 COMMENT '押金类型 1:全局押金  2:桌台押金';"
    ),
    /**
     * Another DROP COLUMN, so it errors if son_list is already gone.
     */
    SQL_56(
            "20250619", CombinationGoods.class,
            "alter table tbl_combination_goods drop column son_list;"
    ),
    /**
     * Drops a column from the point rule table; it errors the same way if the column is absent.
     */
    SQL_57(
            "20250710", MemberCardSchemePointRule.class,
            "alter table tbl_member_card_scheme_point_rule drop column point_base_res_upper_limit;"
    ),
    /**
     * goods_json becomes a nullable longtext.
     */
    SQL_58(
            "20250825", MemberCardSchemePointRule.class,
            "alter table tbl_member_card_scheme_point_rule modify goods_json longtext null comment '商品列表';"
    ),
    /**
     * local_value becomes a nullable longtext, so the same cache table can hold large values.
     */
    SQL_59(
            "20250826", LocalCache.class,
            "alter table tbl_local_cache modify local_value longtext null comment '本地缓存value值';"
    ),
    /**
     * Several MODIFY clauses are joined with commas into one ALTER, and each appended fragment
     * starts with a space so the concatenated string stays valid. practice_id and practice move
     * from NOT NULL varchar(2048), set by SQL_22 and SQL_24, to nullable text, so readers of these
     * columns can meet NULL rather than only an empty string.
     */
    SQL_60(
            "20250829", OrderDetail.class,
            "alter table tbl_order_detail modify column order_remark text null comment '订单备注'," +
                    " modify column set_menu_details text null comment '套餐明细id拼接'," +
                    " modify column set_menu_name_details text null comment '套餐明细名称拼接'," +
                    " modify column practice_id text null comment '口味做法id，多个用逗号拼接'," +
                    " modify column practice text null comment '口味做法名称，多个用逗号拼接';"
    ),
    /**
     * The _bak table receives the same five text column definitions as SQL_60.
     */
    SQL_61(
            "20250829", OrderDetailBak.class,
            "alter table tbl_order_detail_bak modify column order_remark text null comment '订单备注'," +
                    " modify column set_menu_details text null comment '套餐明细id拼接'," +
                    " modify column set_menu_name_details text null comment '套餐明细名称拼接'," +
                    " modify column practice_id text null comment '口味做法id，多个用逗号拼接'," +
                    " modify column practice text null comment '口味做法名称，多个用逗号拼接';"
    ),
    /**
     * waiter_ids, waiter_names and union_order_no become nullable text in one statement; SQL_63
     * repeats this for the _bak table.
     */
    SQL_62(
            "20250830", OrderMaster.class,
            "alter table tbl_order_master modify column waiter_ids text null comment '服务员id'," +
                    " modify column waiter_names text null comment '服务员名称'," +
                    " modify column union_order_no text null comment '联台账单号';"
    ),
    SQL_63(
            "20250830", OrderMasterBak.class,
            "alter table tbl_order_master_bak modify column waiter_ids text null comment '服务员id'," +
                    " modify column waiter_names text null comment '服务员名称'," +
                    " modify column union_order_no text null comment '联台账单号';"
    ),
    /**
     * ADD COLUMN fails when the column already exists, so this step is also one-shot. Existing
     * rows are filled from the defaults, '' and 0.000. decimal(16, 3) tops out at
     * 9999999999999.999.
     */
    SQL_64(
            "20250901", OrderDetail.class,
            "alter table tbl_order_detail add column assist_unit varchar(32) not null default '' comment '辅助单位',"+
                    "add column assist_qty decimal(16, 3) not null default 0.000 comment '辅助单位数量';"
    ),
    SQL_65(
            "20250901", OrderDetailBak.class,
            "alter table tbl_order_detail_bak add column assist_unit varchar(32) not null default '' comment '辅助单位',"+
                    "add column assist_qty decimal(16, 3) not null default 0.000 comment '辅助单位数量';"
    ),
    /**
     * brand_id becomes a bigint, and rows inserted without it get 0.
     */
    SQL_66(
            "20250928", GoodsItem.class,
            "alter table tbl_goods_item modify column brand_id bigint not null default 0 comment '品牌id';"
    ),
    SQL_67(
            "20250928", GoodsPractice.class,
            "alter table tbl_goods_practice modify column brand_id bigint not null default 0 comment '品牌id';"
    ),
    /**
     * The combination detail goods table gets the same brand_id definition as SQL_66 and SQL_67.
     */
    SQL_68(
            "20250928", CombinationDetailGoods.class,
            "alter table tbl_combination_detail_goods modify column brand_id bigint not null default 0 comment '品牌id';"
    ),
    /**
     * order_extend_json becomes a longtext whose default is NULL.
     */
    SQL_69(
            "20251010", OrderSale.class,
            "alter table tbl_order_sale modify column order_extend_json longtext default null comment '订单扩展信息';"
    ),
    SQL_70(
            "20251010", OrderSaleBak.class,
            "alter table tbl_order_sale_bak modify column order_extend_json longtext default null comment '订单扩展信息';"
    ),
    /**
     * In LIKE, '_' matches exactly one character and '%' matches any run of characters. This
     * pattern therefore also matches a key such as 'orderTableExclusiveConfirm_1': '_' takes 'C'
     * and '%' takes the rest. A DELETE that finds no rows affects zero rows without error, so
     * these cache purges can be repeated.
     */
    SQL_71(
            "20251023", LocalCache.class,
            "delete from tbl_local_cache where local_key like 'orderTableExclusive_%';"
    ),
    /**
     * As above, '_' here is a single-character wildcard, so any key made of 'ExclusiveTables',
     * then one character, then anything, is removed.
     */
    SQL_72(
            "20251023", LocalCache.class,
            "delete from tbl_local_cache where local_key like 'ExclusiveTables_%';"
    ),
    SQL_73(
            "20251023", LocalCache.class,
            "delete from tbl_local_cache where local_key like 'orderTableExclusiveConfirm_%';"
    ),
    /**
     * This DELETE compares with '=', so only the exact key is removed and no wildcard applies.
     */
    SQL_74(
            "20251113", LocalCache.class,
            "delete from tbl_local_cache where local_key = 'accountRight';"
    ),
    /**
     * Same statement as SQL_50, listed again under a later version string.
     */
    SQL_75(
            "20260112", OrderPay.class,
            "alter table tbl_order_pay modify column coupon_codes longtext null COMMENT '优惠卷码';"
    ),

    /**
     * Same statement as SQL_51; the semicolon after this constant ends the constant list.
     */
    SQL_76(
            "20260112", OrderPayBak.class,
            "alter table tbl_order_pay_bak modify column coupon_codes longtext null COMMENT '优惠卷码';"
    );

    /**
     * Several constants share one version value, so it does not identify a constant on its own;
     * name() or ordinal() does.
     */
    private final String version;
    /**
     * A class from the dao.po package paired with the statement; the table that changes is the one
     * named inside the SQL text.
     */
    private final Class<?> poClass;
    /**
     * Each value is a single statement ending in a semicolon, though one ALTER may carry several
     * comma-separated clauses.
     */
    private final String sql;

    /**
     * Returns the version string exactly as passed to the constructor.
     */
    public String getVersion() {
        return version;
    }

    public Class<?> getPoClass() {
        return poClass;
    }

    public String getSql() {
        return sql;
    }

    /**
     * Enum constructors are implicitly private and run once per constant, in declaration order,
     * during class initialization. No argument is checked, and every constant above passes
     * non-null literals.
     */
    UpgradeSql(String version, Class<?> poClass, String sql) {
        this.version = version;
        this.poClass = poClass;
        this.sql = sql;
    }
}
