/*
 * Maps each OrgInfoTypeEnum type code to the service that applies that kind of organisation data.
 * A caller looks up the handler for a sync type with select and lists the registered types with
 * getSyncType. The constructor creates each service instance once, and select returns that same
 * instance every time it is asked for the type.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 机构同步服务选择器
 */
public class SyncBasicInfoSelector implements Selector<Integer, IOrgBasicInfoSyncService> {

    /**
     * Raw HashMap keyed by the enum's integer type. If two constants returned the same type value,
     * the later put would replace the earlier handler.
     */
    private Map<Integer, IOrgBasicInfoSyncService> map = new HashMap();

    /**
     * Returns null both for a type that was never registered and for the promotion types
     * registered with a null service, so callers have to check the result.
     */
    @Override
    public IOrgBasicInfoSyncService select(Integer type) {
        return map.get(type);
    }

    /**
     * The key set is a live view of the map. It includes the promotion types even though select
     * returns null for them.
     */
    public Set<Integer> getSyncType(){
        return map.keySet();
    }

    public SyncBasicInfoSelector() {
        map.put(OrgInfoTypeEnum.ORG_BASE.getType(), new SyncOrgInfoService());
        map.put(OrgInfoTypeEnum.SHIFT_TIME_SLOT.getType(), new SyncOrgShiftTimeSlotService());
        map.put(OrgInfoTypeEnum.MEAL_TIME_SLOT.getType(), new SyncOrgMealTimeSlotService());
        map.put(OrgInfoTypeEnum.BUSINESS_TIME_SLOT.getType(), new SyncOrgBusinessTimeSlotService());
        map.put(OrgInfoTypeEnum.GOODS_ITEM.getType(), new SyncGoodsItemService());
        map.put(OrgInfoTypeEnum.GOODS_CATEGORY.getType(), new SyncGoodsCategoryService());
        map.put(OrgInfoTypeEnum.GOODS_COMBINATION.getType(), new SyncCombinationGoodsService());
        map.put(OrgInfoTypeEnum.GOODS_PRACTICE.getType(), new SyncGoodsPracticeService());
        map.put(OrgInfoTypeEnum.GOODS_TAG.getType(), new SyncGoodsTagService());
        map.put(OrgInfoTypeEnum.TAG_GOODS_RELATION.getType(), new SyncOrgTagRelationService());
        map.put(OrgInfoTypeEnum.BUFFET.getType(), new SyncBuffetService());
        map.put(OrgInfoTypeEnum.TABLE.getType(), new SyncTableInfoService());
        map.put(OrgInfoTypeEnum.USER_ACCOUNT.getType(), new SyncUserAccountService());
        map.put(OrgInfoTypeEnum.SHORT_ACCOUNT.getType(), new SyncShortAccountService());
        map.put(OrgInfoTypeEnum.SUBJECT.getType(), new SyncOrgPaySubjectService());
        map.put(OrgInfoTypeEnum.SUBJECT_CATEGORY.getType(), new SyncOrgPaySubjectCategoryService());
        map.put(OrgInfoTypeEnum.DICTIONARY.getType(), new SyncGroupDictionaryService());
        map.put(OrgInfoTypeEnum.DEVICE_INFO.getType(), new SyncOrgDeviceInfoService());
        map.put(OrgInfoTypeEnum.ORG_PARAM.getType(), new SyncOrgParamService());
        map.put(OrgInfoTypeEnum.GROUP_PARAM.getType(), new SyncGroupParamService());
        map.put(OrgInfoTypeEnum.USER_AUTH.getType(), new SyncOrgUserAuthService());
        map.put(OrgInfoTypeEnum.ACCOUNT_AUTH.getType(), new SyncAccountAuthInfoService());
        map.put(OrgInfoTypeEnum.MUST_ORDER_DISHES.getType(), new SyncTableDishesService());
        map.put(OrgInfoTypeEnum.DEVICE_AREA.getType(), new SyncDeviceAreaService());
        map.put(OrgInfoTypeEnum.PRINT_SET.getType(), new SyncPrintSetService());
        map.put(OrgInfoTypeEnum.PRINT_DEVICE_SET.getType(), new SyncPrintDeviceSetService());
        map.put(OrgInfoTypeEnum.PRINT_GOODS_SET.getType(), new SyncPrintGoodsSetService());
        map.put(OrgInfoTypeEnum.PRINT_TABLE_SET.getType(), new SyncPrintTableSetService());
        map.put(OrgInfoTypeEnum.PRINT_GOODS_GROUP_SET.getType(), new SyncPrintGoodsGroupSetService());
        map.put(OrgInfoTypeEnum.PRINT_GOODS_FREE_TIME.getType(), new SyncPrintGroupFreeTimeService());
        map.put(OrgInfoTypeEnum.PRINT_GOODS_GROUP_RELATION.getType(), new SyncPrintGroupRelationService());
        map.put(OrgInfoTypeEnum.PRINT_ONLINE_SET.getType(), new SyncPrintOnlineSetService());
        // These three types are registered without a handler, so they appear in getSyncType while
        // select yields null for them.
        map.put(OrgInfoTypeEnum.PROMOTION.getType(), null);
        map.put(OrgInfoTypeEnum.PROMOTION_EXECUTE_ORDER.getType(), null);
        map.put(OrgInfoTypeEnum.PROMOTION_SHARE.getType(), null);
        map.put(OrgInfoTypeEnum.PRINT_TEMPLATE_SET.getType(), new SyncOrgPrintTemplateService());
        map.put(OrgInfoTypeEnum.RECEIPT_TEMPLATE_SET.getType(), new SyncReceiptTemplateService());
        map.put(OrgInfoTypeEnum.KDS_SCREEN_DETAIL.getType(), new SyncKDSScreenDetailService());
        map.put(OrgInfoTypeEnum.KDS_SCREEN_PARAM.getType(), new SyncKDSScreenParamService());
        map.put(OrgInfoTypeEnum.KDS_ALLOT.getType(), new SyncOrgAllotService());
        map.put(OrgInfoTypeEnum.TS_GOODS_INFO.getType(), new SyncTSGoodsInfoService());
        map.put(OrgInfoTypeEnum.POSUI_TEMPLATE_SET.getType(), new SyncOrgPosuiTemplateService());
        map.put(OrgInfoTypeEnum.MENU_TEMPLATE_SET.getType(), new SyncOrgMenuPosTemplateService());
        map.put(OrgInfoTypeEnum.GOODS_PICTURE.getType(), new SyncGoodsPictureService());
    }
}
