/*
 * Names the topics the server publishes on for notices such as table, order, template and payment
 * updates; a client sees a message only if it subscribes to the exact same string. Constants whose
 * value ends in an underscore are prefixes that need a suffix before use.
 */
package com.cylatia.localserver.biz.common.constants;

public class BizWSTopicConstants {


	// PAD模板更新
	public static final String TP_PAD_TEMPLATE_UPDATE  = "tp_pad_template_update";
	public static final String TP_NOTICE_REFRESH       = "tp_notice_refresh";
	public static final String TP_TABLE_REFRESH        = "tp_table_refresh";
	public static final String TP_ACCOUNT_RIGHT_REFRESH        = "tp_account_right_refresh";
	public static final String TP_MERGE_UNION_TABLE    = "tp_merge_union_table";
	public static final String TP_ORDER_REFRESH        = "tp_order_refresh";
	/**
	 * Ends with an underscore, as do TP_NOTICE_PRINT_OPEN_BOX, TP_TAKEOUT_TIPS_ and
	 * TP_SHIFT_TIPS_, so each is a prefix completed with a suffix.
	 */
	public static final String TP_NOTICE_PRINT_TICKET  = "tp_notice_print_ticket_";
	public static final String TP_NOTICE_PRINT_OPEN_BOX  = "tp_notice_print_open_box_";
	public static final String TP_GET_SERVER_TIME	   = "tp_get_server_time"; // 获取服务器时间
	/**
	 * The value ends in "message" although the field name ends in UPDATE; subscribers match on the
	 * value.
	 */
	public static final String TP_KDS_MAKE_UPDATE = "tp_kds_make_message";
	public static final String TP_DICTIONARY_INFO_UPDATE = "tp_dictionary_info_update";
	public static final String TP_TAKEOUT_TIPS_ = "tp_takeout_tips_";
	public static final String TP_SHIFT_TIPS_ = "tp_shift_tips_";
	/**
	 * web通知，table相关
	 */
	public static final String TP_TABLE_AREA_UPDATE = "tp_table_area_update";

	public static final String TP_NOTICE_MEMBER_PHONE = "tp_notice_member_phone";
	public static final String TP_ORG_PARAM_UPDATE         = "tp_org_param_update";
	public static final String TP_DISH_LIST_REFRESH        = "tp_dish_list_refresh"; // 推送菜品信息
	public static final String TP_GOODS_PICTURE_UPDATE		   = "tp_goods_picture_update"; // 推送菜品图片
	public static final String TP_ABNORMAL_ORDER		   = "tp_abnormal_order"; // 推送订单异常
	public static final String TP_PAY_COMPLETE		   		= "tp_pay_complete"; // 推送支付完成
	/**
	 * The value carries "notice", which the field name leaves out.
	 */
	public static final String TP_WORK_DATE_CLASS           = "tp_notice_work_date_class";
}
