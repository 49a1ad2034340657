/*
 * Turns store-level parameters into typed settings for printing, KDS screens, checkout and member
 * features. Each parameter is fetched as a string by OrgParamEnum code through BizBaseUtil, except
 * in getExcludeServiceFeeTags, which reads the OrgParam record from CacheUtil. Most flags are true
 * only when the value is exactly "1", and numeric settings fall back to a default when unset. The
 * KDS methods read a QueryKDSParamVO passed in instead: getGoodsConfigExtForGoodsId calls
 * getGoodsConfigExt, which needs getKdsGoodsConfig to return 2, which in turn needs isFlowConfig
 * to be true. Parameters that hold several choices are split on commas and checked for
 * single-digit codes. The class keeps no state besides its logger.
 */
package com.cylatia.localserver.biz.common.util;

import com.alibaba.fastjson2.JSONArray;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrgParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ParamConfigUtils {

    private static final Logger log = LoggerFactory.getLogger(ParamConfigUtils.class);
    /**
     * KDS出品配置
     * @param queryKDSParamVO
     * @return
     */
    public static Integer getKdsGoodsConfig(QueryKDSParamVO queryKDSParamVO) {
        // Without a flow configuration the goods mode is ignored and -1 is returned, so
        // getGoodsConfigExt also yields an empty list.
        if (!isFlowConfig(queryKDSParamVO)) {
            return -1;
        }

        log.info("查询餐品模式配置:{}",queryKDSParamVO.getGoodsConfig());
        // A value of "2" gives 2, the only mode that getGoodsConfigExt acts on. An empty value
        // gives -1, and a non-numeric value makes Integer.parseInt throw NumberFormatException.
        return !StringUtils.isEmpty(queryKDSParamVO.getGoodsConfig()) ? Integer.parseInt(queryKDSParamVO.getGoodsConfig()) : -1;
    }

    /**
     * 餐品模式-菜品出品
     */
    private static List<Map> getGoodsConfigExt(QueryKDSParamVO queryKDSParamVO) {
        // Only mode 2 carries a dish list; in any other mode the extension JSON is not parsed at
        // all.
        if(getKdsGoodsConfig(queryKDSParamVO) != 2){
            return Collections.emptyList();
        }
        // The extension string is converted into a list of raw maps, one per configured dish.
        return BaseUtil.toJavaBeanList(queryKDSParamVO.getGoodsConfigExt(), Map.class);
    }
    /**
     * 获取餐品模式菜品
     */
    public static List<Long> getGoodsConfigExtForGoodsId(QueryKDSParamVO queryKDSParamVO) {
        List<Long> list = new ArrayList<>();

        List<Map> goodsConfigExt = getGoodsConfigExt(queryKDSParamVO);

        // The empty case returns the shared immutable empty list, and otherwise a new mutable
        // ArrayList, so callers should not add to the result without checking.
        if(CollectionUtils.isEmpty(goodsConfigExt)){
            return Collections.emptyList();
        }
        for (Map map : CollectionUtils.emptyIfNull(goodsConfigExt)) {
            // Entries without a goodsId key are skipped. The value goes through toString before
            // parsing, so both {"goodsId":123} and {"goodsId":"123"} give 123L.
            if(!map.containsKey("goodsId")){
                continue;
            }
            list.add(Long.parseLong(map.get("goodsId").toString()));
        }
        log.info("获取当前kds屏餐品模式菜品列表:{}",list);
        return list;
    }

    /**
     * 是否是流程配置
     * @param queryKDSParamVO
     * @return
     */
    public static boolean isFlowConfig(QueryKDSParamVO queryKDSParamVO){
        String flowConfig = queryKDSParamVO.getFlowConfig();
        log.info("KDS流程配置. flowConfig={}", flowConfig);
        // Any non-empty string counts as configured, including "0".
        return StringUtils.isNotEmpty(flowConfig);
    }

    /**
     * 预结单打印小票二维码，配置值不为1时打印
     * @return
     */
    public static boolean isBillPrintQRCode() {
        // The check is inverted: the QR code is printed unless the value is exactly "1", so an
        // unset parameter gives true.
        return !StringUtils.equals("1",
                BizBaseUtil.getOrgParamValue(OrgParamEnum.PREPARE_CHECKOUT_BILL_PRINT_QR_CODE.getCode()));
    }

    /**
     * 使用KDS出单模式
     * @return
     */
    public static boolean useKDS() {
        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.USE_KDS.getCode());
        log.info("使用KDS:{}",orgParamValue);
        return StringUtils.equals("1",orgParamValue);
    }


    /**
     * 是否打印套餐头
     * @return
     */
    public static boolean isPrintSetMealHead() {
        return StringUtils.equals("1",
                BizBaseUtil.getOrgParamValue(OrgParamEnum.KITCHEN_ORDER_PRINT_SET_HEAD.getCode()));
    }


    /**
     * 套餐与子餐品打印在一起
     * @return
     */
    public static boolean setDetailSameBillPrintTogether() {
        return StringUtils.equals("1",
                BizBaseUtil.getOrgParamValue(OrgParamEnum.SET_DETAIL_SAME_BILL_PRINT_TOGETHER.getCode()));
    }

    /**
     * 生产单打印配置增加商品标识
     * @return
     */
    public static boolean isAddGoodsFlag() {
        return StringUtils.equals("1",
                BizBaseUtil.getOrgParamValue(OrgParamEnum.PRODUCTION_ORDER_PRINT_ADD_GOODS_FLAG.getCode()));

    }
    /**
     * POS结账 显示发票
     * @return
     */
    public static boolean isPosDisplayInvoiceQRCode() {
        return StringUtils.equals("1",
                BizBaseUtil.getOrgParamValue(OrgParamEnum.POS_CHECKOUT_DISPLAY_INVOICE_QRCODE.getCode()));
    }

    /**
     * 加料处置是否合并打印
     * @return true分开打印 false合并打印
     */
    public static boolean getAddMaterialSeparatePrint() {
        // Per the return note, true means add-on items print separately from the main item.
        return StringUtils.equals("1",
                BizBaseUtil.getOrgParamValue(OrgParamEnum.ADD_MATERIAL_SEPARATE_PRINT.getCode()));
    }

    /**
     * 生产单打印
     * @return
     */
    public static boolean productionOrderPrint(){
        return StringUtils.equals("1",BizBaseUtil.getOrgParamValue(OrgParamEnum.PRODUCTION_ORDER_PRINT.getCode()));
    }
    /**
     * 获取留台单出单打印机选择逻辑
     * @return 配置逻辑
     */
    public static String getSitePrinterConfig() {
        // Returned raw and unparsed, so the caller has to interpret the chosen printer logic.
        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.STAY_BILL_STATION_PRINTER_PRINT.getCode());
        log.info("留台单出单配置:{}",orgParamValue);
        return orgParamValue;
    }

    /**
     * 同品合并打印
     * @return
     */
    public static boolean isSameFoodMergePrint() {
        return StringUtils.equals("1",
                BizBaseUtil.getOrgParamValue(OrgParamEnum.SAME_FOOD_MERGE_PRINT.getCode()));
    }
    /**
     * 同品合并打印 针对单据类型
     * @return
     */
    public static boolean isSameGoodsMergePrintBillType(Integer billType) {
        // The master switch has to be on before the bill-type list is consulted. When it is off,
        // the result is false for every bill type.
        if (!isSameFoodMergePrint()) {
            return false;
        }
        String paramVal = BizBaseUtil.getOrgParamValue(OrgParamEnum.SAME_FOOD_MERGE_PRINT_BILL_TYPE.getCode());
        // Tokens are compared exactly, so "0,4" matches billType 8002 via "0" and 10002 via "4",
        // while " 1" with a space would not match "1".
        String[] printBillTypes = paramVal.split(",");
        //0（客人），1（后厨），2（收银），3（划菜），4（厨师机）
        return ArrayUtils.contains(printBillTypes, "0") && billType.equals(8002) ||
                ArrayUtils.contains(printBillTypes, "1") && billType.equals(8001) ||
                ArrayUtils.contains(printBillTypes, "2") && billType.equals(8003) ||
                ArrayUtils.contains(printBillTypes, "3") && billType.equals(8004) ||
                ArrayUtils.contains(printBillTypes, "4") && billType.equals(10002);

    }
    /**
     * 退菜品不打印
     * @return
     */
    public static boolean isRefundGoodsNotPrint() {
        return StringUtils.equals("1",
                BizBaseUtil.getOrgParamValue(OrgParamEnum.REFUND_GOODS_NOT_PRINT.getCode()));
    }
    /**
     * 退菜品不打印 针对单据类型
     * @return
     */
    public static boolean isRefundGoodsNotPrintBillType(Integer billType) {
        if (!isRefundGoodsNotPrint()) {
            return false;
        }
        String paramVal = BizBaseUtil.getOrgParamValue(OrgParamEnum.REFUND_GOODS_NOT_PRINT_BILL_TYPE.getCode());
        // The same code-to-bill-type pairing as the merge check, but without code "4" and type
        // 10002, so a "4" here has no effect.
        String[] printBillTypes = paramVal.split(",");
        //0（客人），1（后厨），2（收银），3（划菜）
        return ArrayUtils.contains(printBillTypes, "0") && billType.equals(8002) ||
                ArrayUtils.contains(printBillTypes, "1") && billType.equals(8001) ||
                ArrayUtils.contains(printBillTypes, "2") && billType.equals(8003) ||
                ArrayUtils.contains(printBillTypes, "3") && billType.equals(8004) ;

    }

    /**
     * 账单小票打印份数
     * @return
     */
    public static int billTicketPrintCount() {
        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.BILL_TICKET_PRINT_COUNT.getCode());
        // An unset count means one copy.
        if (StringUtils.isEmpty(orgParamValue)) {
            return 1;
        }
        return Integer.parseInt(orgParamValue);
    }


    /**
     * 线上外卖预出下单后厨单自动流转
     * @return 返回线上外卖预出下单后厨单自动流转结果
     */
    public static boolean isTakeoutPrintTransmit() {
        return StringUtils.equals("1",
                BizBaseUtil.getOrgParamValue(OrgParamEnum.TAKE_OUT_PRINT_FOOD_BILL.getCode()));
    }

    /**
     * 打印账单开钱箱
     */
    public static boolean printBillOpenBox() {
        return StringUtils.equals("1",
                BizBaseUtil.getOrgParamValue(OrgParamEnum.PRINT_BILL_OPEN_BOX.getCode()));
    }
    /**
     * 厨房单打印模式，未配置时为0
     */
    public static Integer zcKitchenPrintMode() {
        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.ZC_KITCHEN_PRINT_MODE.getCode());
        if (StringUtils.isEmpty(orgParamValue)) {
            // Unset means mode 0, as the doc comment says.
            return 0;
        }
        return Integer.parseInt(orgParamValue);
    }

    public static boolean takeoutCustomerPrintQRCode() {
        return StringUtils.equals("1",
                BizBaseUtil.getOrgParamValue(OrgParamEnum.TAKEOUT_CUSTOMER_PRINT_QR_CODE.getCode()));
    }

    /**
     * 堂食留台结账后不打印菜品小票
     */
    public static List<Long> stayOrderNotPrintFood(){
        // The list stays empty when the switch is off or no dish has an id. It is always a new
        // mutable list.
        List<Long> goodsIds = Lists.newArrayList();
        if (StringUtils.equals("1",
                BizBaseUtil.getOrgParamValue(OrgParamEnum.STAY_ORDER_NOT_PRINT_FOOD.getCode()))) {

            // The dish ids come from the extJson of the same parameter record, not from its value,
            // which only acts as the on/off switch.
            String extJson = BizBaseUtil.getOrgParam(OrgParamEnum.STAY_ORDER_NOT_PRINT_FOOD.getCode()).getExtJson();
            if(StringUtils.isNotEmpty(extJson)){
                for (Map map : CollectionUtils.emptyIfNull(BaseUtil.toJavaBeanList(extJson, Map.class))) {
                    if(!map.containsKey("goodsId")){
                        continue;
                    }
                    goodsIds.add(Long.parseLong(map.get("goodsId").toString()));
                }
            }
        }
        return goodsIds;
    }
    /**
     * 打印留台单类型
     * @return
     */
    public static String printBillTypeChoose(){
        return BizBaseUtil.getOrgParamValue(OrgParamEnum.PRINT_BILL_TYPE_CHOOSE.getCode());
    }
    /**
     * Code "3" overrides the others: with "0,3" all three choose methods below return false.
     */
    private static boolean printBillTypeChooseByNotPrint(){
        String paramVal = printBillTypeChoose();
        String[] printBillTypes = paramVal.split(",");
        // 3 则表示都不打印
        return ArrayUtils.contains(printBillTypes, "3");

    }
    
/**
 * 转台打印留台单
 * 
 * @return 返回用户是否通过 "0" 参数在打印账单类型选择中选择了转台
 */

    public static boolean printBillTypeChooseByChangeTable() {
        // With the value "0,2", this returns true, the merge-table check returns false and the
        // transfer-dish check returns true.
        if (printBillTypeChooseByNotPrint()) {
            return false;
        }
        String paramVal = printBillTypeChoose();
        String[] printBillTypes = paramVal.split(",");
        return ArrayUtils.contains(printBillTypes, "0");
    }
/*    *
     * 并台打印留台单
     *
     * @return 返回布尔值，表示是否在并台时打印留台单*/

    public static boolean printBillTypeChooseByMergeTable() {
        if (printBillTypeChooseByNotPrint()) {
            return false;
        }
        String paramVal = printBillTypeChoose();
        String[] printBillTypes = paramVal.split(",");
        return ArrayUtils.contains(printBillTypes, "1");
    }
/*    * 转菜打印留台单
     *
     * @return 返回用户是否通过“2”参数在打印账单类型选择中选择了转菜（转菜）*/

    public static boolean printBillTypeChooseByTransferDish(){
        if (printBillTypeChooseByNotPrint()) {
            return false;
        }
        String paramVal = printBillTypeChoose();
        String[] printBillTypes = paramVal.split(",");
        return ArrayUtils.contains(printBillTypes, "2");
    }

    public static boolean stayBillStationPrintReturnMenu(){
        return StringUtils.equals("1",BizBaseUtil.getOrgParamValue(OrgParamEnum.STAY_BILL_STATION_PRINT_RETURN_MENU.getCode()));
    }

    /**
     * 账单按品类打印配置
     * true 按品类打印
     * false 按打印机打印
     * */
    public static boolean billCatGroupingPrintType(){
        return  StringUtils.equals("1",BizBaseUtil.getOrgParamValue(OrgParamEnum.BILL_CAT_GROUPING_PRINT_TYPE.getCode()));
    }

    public static boolean printOrderSortingSystem(){
        return StringUtils.equals("1",BizBaseUtil.getOrgParamValue(OrgParamEnum.PRINT_ORDER_SORTING_SYSTEM.getCode()));
    }

    public static Integer automaticOrderPlacement(){
        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.AUTOMATIC_ORDER_PLACEMENT.getCode());
        log.info("点餐界面点击结账按钮自动落单:{}",orgParamValue);
        // isBlank treats whitespace-only values as unset too, giving the default 1.
        if (StringUtils.isBlank(orgParamValue)) {
            return 1;
        }
        return Integer.parseInt(orgParamValue);
    }

    public static int kitchenOrderPrintingTiming() {
        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.KITCHEN_ORDER_PRINTING_TIMING.getCode());
        log.info("厨房单打印时机:{}",orgParamValue);
        // Blank means timing 1. Any other value has to parse as an integer.
        if (StringUtils.isBlank(orgParamValue)) {
            return 1;
        }
        return Integer.parseInt(orgParamValue);
    }

    public static boolean printingBillsForMultipleMembers() {
        return StringUtils.equals("1",BizBaseUtil.getOrgParamValue(OrgParamEnum.PRINTING_BILLS_FOR_MULTIPLE_MEMBERS.getCode()));
    }

    public static int memberTradingCertificatePrint() {
        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.MEMBER_TRADING_CERTIFICATE_PRINT.getCode());
        log.info("会员交易凭证打印配置:{}", orgParamValue);
        // This uses isEmpty rather than isBlank, so a whitespace-only value reaches parseInt and
        // throws NumberFormatException.
        if(StringUtils.isEmpty(orgParamValue)){
            return 0;
        }
        return Integer.parseInt(orgParamValue);
    }

    public static boolean consolidatedDisplayOfMemberBalances() {
        return StringUtils.equals("1",BizBaseUtil.getOrgParamValue(OrgParamEnum.CONSOLIDATED_DISPLAY_OF_MEMBER_BALANCES.getCode()));
    }
    /**
     * true 不自动打印留台单
     */
    public static boolean disableAutoTableHoldPrinting() {
        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.DISABLE_AUTO_TABLE_HOLD_PRINTING.getCode());
        log.info("不自动打印留台单:{}", orgParamValue);
        // True only when the value is exactly "0", so an unset parameter keeps automatic printing
        // on.
        return StringUtils.equals("0", orgParamValue);
    }

    /**
     * 聚合支付二维码有效期
     * 默认30
     *
     * @return
     */
    public static long aggregatedPaymentQRCodeExpirationTime() {

        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.AGGREGATED_PAYMENT_QR_CODE_EXPIRATION_TIME.getCode());

        // isNumeric accepts only digits, so values such as "-5" or "30.5" also fall back to 30.
        if (StringUtils.isBlank(orgParamValue) || !StringUtils.isNumeric(orgParamValue)) {
            return 30L;
        }
        return Long.parseLong(orgParamValue);
    }


    /**
     * 获取自定义服务费名称
     *
     * @return
     */
    public static String customServiceFeeName() {
        // Null or empty falls back to the built-in default name.
        return StringUtils.defaultIfEmpty(BizBaseUtil.getOrgParamValue(OrgParamEnum.CUSTOM_SERVICE_FEE_NAME.getCode()), "服务费");
    }
    /**
     * 获取加料处置是否合并打印
     * @return
     */
    public static String addMaterialPrnMasterAdd() {
        // The setting is returned as a string code, defaulting to "0" when unset.
        return StringUtils.defaultIfEmpty(BizBaseUtil.getOrgParamValue(OrgParamEnum.ADD_MATERIAL_PRN_MASTER_ADD.getCode()), "0");
    }

    public static boolean onlineCheckoutPrintInvoiceCode() {
        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.ONLINE_CHECKOUT_PRINT_INVOICE_CODE.getCode());
        return "1".equals(orgParamValue);
    }

    public static Integer practicePopupTiming(){
        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.PRACTICE_POPUP_TIMING.getCode());
        if (StringUtils.isBlank(orgParamValue)) {
            return 1;
        }
        return Integer.parseInt(orgParamValue);
    }
    /**
     * 是否自动执行促销
     */
    public static boolean autoExecutePromotion(){
        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.AUTO_EXECUTE_ACTIVITY.getCode());
        // Only an exact "1" enables it; blank or any other value gives false.
        return StringUtils.isNotBlank(orgParamValue) && "1".equals(orgParamValue);
    }

    /**
     * 结账后更新用餐时间
     */
    public static boolean updateMealTimeAfterCheckout(){
        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.MEAL_TIME_VALUE.getCode());
        return StringUtils.isNotBlank(orgParamValue) && "1".equals(orgParamValue);
    }

    /**
     * 展示会员等级
     */
    public static boolean showMemberLevel(){
        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.ZC_TABLE_SHOW_MEMBER_LEVEL.getCode());
        return StringUtils.isNotBlank(orgParamValue) && "1".equals(orgParamValue);
    }

    public static List<Long> getExcludeServiceFeeTags(){
        // The record is read directly from the cache so that both its value and its extJson are
        // available. A missing record gives an empty list.
        OrgParam orgParam = CacheUtil.get(OrgParam.class, OrgParamEnum.SERVICE_CHARGE_NOT_ADDED_DISHES.getCode());
        boolean param = orgParam != null && "1".equals(orgParam.getParamValue());
        if (param) {
            if (StringUtils.isBlank(orgParam.getExtJson())) {
                return Collections.emptyList();
            }
            // The extJson is parsed by fastjson2 into GoodsItem objects, and items without a
            // goodsId are dropped: [{"goodsId":5},{}] gives [5].
            List<GoodsItem> goodsItems = JSONArray.parseArray(orgParam.getExtJson(), GoodsItem.class);
            return goodsItems.stream()
                    .map(GoodsItem::getGoodsId)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * 退菜后打印退菜单（小票小票机）
     * @return
     */
    public static boolean printedReturnedDishSlip() {
        return StringUtils.equals("1",
                BizBaseUtil.getOrgParamValue(OrgParamEnum.PRINTED_RETURNED_DISH_SLIP.getCode()));
    }

    /**
     * 划菜与KDS同步
     * @return
     */
    public static boolean isDishCheckSyncKds(){
        return "1".equals(BizBaseUtil.getOrgParamValue(OrgParamEnum.DISH_CHECK_SYNC_KDS.getCode()));
    }

    public static boolean isAllowMultiDeviceLogin(){
        return "1".equals(BizBaseUtil.getOrgParamValue(OrgParamEnum.ALLOW_MULTI_DEVICE_LOGIN.getCode()));
    }

    public static boolean zcPrintGiftAmountZero(){
        return "1".equals(BizBaseUtil.getOrgParamValue(OrgParamEnum.ZC_PRN_GIFT_AMT_ZERO.getCode()));
    }
}
