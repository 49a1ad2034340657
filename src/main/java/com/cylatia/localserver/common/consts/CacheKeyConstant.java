/*
 * Collects cache key strings. Some are fixed names and others are built from arguments by plain
 * string concatenation, so the caller must pass the same argument values to hit the same entry.
 */
package com.cylatia.localserver.common.consts;

public class CacheKeyConstant {
    public static String TEMPORARY_GOODS_CONFIG_GROUP = "temporaryGoodsConfigGroup";

    /**
     * 厨显-临时菜
     */
    public static final String KITCHEN_TEMPORARY_GOODS_WINDOW ="temporaryGoodsWindow";
    public static String PRINT_SET_LIST = "printSetList";
    public static String PRINT_SET_TAKEOUT_TEMP = "printSet_takeoutTemp";
    public static String getPrintDeviceSetByAreaId(String areaId) {
        // Area "A1" gives "printDevice_A1".
        return "printDevice_" + areaId;
    }
    public static String getTemplateTicketContentCacheKey(Long id, Integer deviceTypeId){
        // A null argument becomes the text "null", so id 12 with a null device type gives
        // "template:12_null".
        return "template:" + id + "_" + deviceTypeId;
    }

    public static String getReceiptContentCacheKey(Long groupType, Integer SubType){
        return "receipt:" + groupType + "_" + SubType;
    }

    public static String getPosuiTemplateContentCacheKey(Long storeId, String businessType, Integer posId, Integer orderSource){
        // Store 5, business type "DINE", pos 2 and source 1 give "posuiTemplate:5_DINE_2_1".
        return "posuiTemplate:" + storeId + "_" + businessType + "_" + posId + "_" + orderSource;
    }



    public static final String LICENSES_PRODUCT_INFO = "LicensesProductList";
    public static final String MEMBER_RECHARGE_BSC = "MEMBER_RECHARGE_BSC:";


    /**
     * 组织分润信息
     */
    public final static String ORG_ALLOT = "orgAllots";

    /**
     * 上传订单数据使用查询锁
     */
    public final static String UPLOAD_ORDER_DATA_QUERY_LOCK="uploadOrderDataQueryLock";

    /**
     *  打印机品牌
     */
    public static final String PRINTER_BRAND = "printerBrand";

    /**
     * 打印组设置
     */
    public static final String PRINT_GROUP_SETTING = "printGroupSetting";

}
