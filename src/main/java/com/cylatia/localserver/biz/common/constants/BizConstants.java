/*
 * Collects shared constant values: fixed IDs for special accounts and amount lines, and the string
 * keys that name cached values, locks and flags across the business code. The value, not the field
 * name, is what ends up in any key, so renaming a field changes no key while editing a value does.
 */
package com.cylatia.localserver.biz.common.constants;

public class BizConstants {

	/**
	 * Fixed small IDs, 1 here and 2 below, kept distinct from each other.
	 */
	public static final Long SERVICE_AMOUNT_PROMOTION_DETAIL_ID = 1L;
	public static final Long PACKING_AMOUNT_PROMOTION_DETAIL_ID = 2L;
	/**
	 * Pairs with TAKEOUT_ACCOUNT_NAME below; 9999 sits next to the quick-login ID 9998, so the two
	 * special accounts use adjacent reserved numbers.
	 */
	public static final Long TAKEOUT_ACCOUNT_ID = 9999L;
	// kds快速登录提供一个特殊的账号ID
	public static final Long KDS_QUICK_LOGIN_ACCOUNT_ID = 9998L;
	// 设备id
	public static final String DEVICE_ID = "deviceId";
	// 用户id
	public static final String USER_ID = "userId";
	// KDS制作上传
	public static final String KDS_MAKE_UPLOAD = "kdsMakeUpload";
	// 重新算价
	public static final String RE_CALCULATE_ORDER = "reCalOrder";
	// kds 修复完成
	public static final String KDS_REPAIR_COMPLETE = "kdsRepairComplete";
	public static final String FAST_TABLE_AREA_KEY = "fastTableAreaKey";
	public static final String TRACE_ID = "traceId";
	/**
	 * Separator for composite keys; some constants below already end with an underscore, such as
	 * MOBILE_DEVICE_SUPPORT_PRINTER and IS_ADD_AFTER_SOLD_OUT_, so appending SPLIT to them would
	 * give a double underscore.
	 */
	public static final String SPLIT = "_";
	public static final String CSB_PAY_BILL = "csbPayBill";
	// 账号权限
	public static final String ACCOUNT_RIGHT = "accountRight";
	// 账号token
	public static final String ACCOUNT_TOKEN = "accountToken";
	// accessToken
	public static final String ACCESS_TOKEN = "accessToken";
	// 班次名称
	public static final String SHIFT_NAME = "shiftName";
	// 业务日期
	public static final String BUSINESS_DATE = "businessDate";
	// 门店班次时段
	public static final String ORG_SHIFT_TIME_SLOT = "orgShiftTimeSlot";
	public static final String ALL_ORG_MEAL_TIME_SLOT = "allOrgMealTimeSlot";
	public static final String ORG_BUSINESS_TIME_SLOT = "orgBusinessTimeSlot";
	public static final String ORG_MEAL_TIME_SLOT = "orgMealTimeSlot";
	public static final String ORG_INFO = "orgInfo";
	public static final String ORG_ID = "orgId";
	/**
	 * The field name lacks the _V2 suffix that the value carries, and the value is what serves as
	 * the key.
	 */
	public static final String TEMPLATE_CONFIG = "TEMPLATE_CONFIG_V2";
	public static final String ORG_UN_BIND = "orgUnBind";
	public static final String DISTRIBUTED_LOCK = "DISTRIBUTED_LOCK";
	public static final String DISTRIBUTED_LOCK_DELIVERY = "DISTRIBUTED_LOCK_DELIVERY";
	public static final String GROUP_ID = "groupId";
	public static final String POS_INFO = "POS_INFO";
	public static final String TS_GOODS_INFO = "tsGoodsInfo";
	public static final String MOBILE_DEVICE_SUPPORT_PRINTER = "mobileDeviceSupportPrinter_";
	public static final String UPDATE_CLOUD_WORK_DATE = "ccWorkDate";
	public static final String ORDER_CONSISTENCY_CHECK = "orderConsistencyCheck";
	public static final String VERSION = "version";
	/**
	 * A literal three-character string rather than a number, so it matches only by string
	 * comparison.
	 */
	public static final String FAIL_CODE = "50X";
	public static final String GROUP_BUYING = "GROUP_BUYING";
	/**
	 * Display name for the account with ID KDS_QUICK_LOGIN_ACCOUNT_ID, just as the next line names
	 * the account with TAKEOUT_ACCOUNT_ID.
	 */
	public static final String KDS_QUICK_LOGIN_ACCOUNT_NAME = "快速登录";
	public static final String TAKEOUT_ACCOUNT_NAME = "自助收银";
	public static final String SYNC_PLATFORM_WORK_DATE = "syncPlatformWorkDate";
	public static final String ORDER_EXCLUSIVE_KEY = "orderExclusive";
	public static final String ORDER_EXCLUSIVE_LOCK_KEY = "orderExclusiveLock";
	public static final String ORDER_EXCLUSIVE_DEVICE_KEY = "orderExclusiveDevice";
	public static final String KDS_CLEAR_HISTORY = "kdsClearHistory";
	public static final String KDS = "KDS";
	public static final String PAY_MUTEX_SHARE = "PAY_MUTEX_SHARE";
	public static final String SYSTEM_COUPON = "SYSTEM_COUPON";

	// 默认激活值
	public static final String ACTIVE = "1";

	/**
	 * A count of days, boxed as Integer.
	 */
	public static final Integer HISTORY_ORDER_WHOLE_VALID_DAY = 30;
	/**
	 * 空账单加锁的key前缀
	 */
	public static final String EMPTY_BILL_LOCK = "EMPTY_BILL_LOCK";
	/**
	 * 基础信息下载菜品接口的锁
	 */
	public static final String BASIC_INFO_SYNC_GOODS_ITEM = "BASIC_INFO_SYNC_GOODS_ITEM";

	/**
	 * Uses a hyphen where the other keys here use underscores.
	 */
	public static final String ZC_POS = "ZC-POS";

	/**
	 * 数据结构版本
	 */
	public static final String SCHEMA_VERSION = "schemaVersion";

	/**
	 * 同步备用金相关
	 */
	public static final String SYNC_CASH_PLEDGE = "syncCashPledge";
	public static final String CASH_PLEDGE_UPLOAD_FLAG = "CASH_PLEDGE_UPLOAD_FLAG";
	
	public static final String IS_ADD_AFTER_SOLD_OUT_ = "IS_ADD_AFTER_SOLD_OUT_";
	
	public static final String NON_ARRIVE_TIME_ADVANCE_TAKEOUT = "NON_ARRIVE_TIME_ADVANCE_TAKEOUT";
	
	public static final String SQL_UPGRADE_VERSION = "SQL_UPGRADE_VERSION";

	// 手动新增退单的原因标识
	public static final String MANUAL_REFUND_REASON = "手动新增退单";
	
	public static final String SHOW_INVOICE_QRCODE_SWITCH = "showInvoiceQRCodeSwitch";
}
