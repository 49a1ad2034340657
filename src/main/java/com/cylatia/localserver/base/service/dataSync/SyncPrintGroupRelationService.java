/*
 * Rebuilds print-group data from a sync payload of PrintSettingVO entries, each naming a print
 * group with its goods ids and category ids. Each VO becomes one PrintGroupSetting row. Each of
 * its goods ids becomes one PrintGroupRelationGoods row per local goods item found, or one
 * placeholder row when none is found. Each category id becomes one PrintGroupRelationCategory row.
 * The three lists are filled in one pass and written only at the end: goods relations first, then
 * categories, then settings. An empty payload clears the same five cache entries and calls deleted
 * on all three DAOs.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.print.PrintSettingVO;
import com.cylatia.localserver.biz.common.manager.GoodsManager;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.consts.CacheKeyConstant;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.PrintGroupRelationCategoryDao;
import com.cylatia.localserver.dao.bizdao.PrintGroupRelationGoodsDao;
import com.cylatia.localserver.dao.bizdao.PrintGroupSettingDao;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.PrintGroupRelationCategory;
import com.cylatia.localserver.dao.po.PrintGroupRelationGoods;
import com.cylatia.localserver.dao.po.PrintGroupSetting;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncPrintGroupRelationService implements IOrgBasicInfoSyncService {

    private static final Logger log = LoggerFactory.getLogger(SyncPrintGroupRelationService.class);

    private final PrintGroupRelationGoodsDao printGroupRelationGoodsDao = PrintGroupRelationGoodsDao.getInstance();

    private final PrintGroupRelationCategoryDao printGroupRelationCategoryDao = PrintGroupRelationCategoryDao.getInstance();

    private final PrintGroupSettingDao printGroupSettingDao = PrintGroupSettingDao.getInstance();

    /**
     * Looked up once while this service is constructed, so PosContext must already be able to
     * supply GoodsManager at that point.
     */
    private final GoodsManager goodsManager = PosContext.getBean(GoodsManager.class);


    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject printGroupRelationObject) {
        // A missing "list" key gives null here, which isEmpty also treats as empty.
        if (CollectionUtils.isEmpty(printGroupRelationObject.getJSONArray("list"))) {
            CacheUtil.remove("printGroupSetting");
            CacheUtil.remove(CacheKeyConstant.TEMPORARY_GOODS_CONFIG_GROUP);
            CacheUtil.remove(PrintGroupRelationGoods.class);
            CacheUtil.remove(PrintGroupRelationCategory.class);
            CacheUtil.remove(PrintGroupSetting.class);
            printGroupRelationGoodsDao.deleted();
            printGroupRelationCategoryDao.deleted();
            printGroupSettingDao.deleted();
            return;
        }
        List<PrintSettingVO> printSettingVoList = JSON.parseArray(printGroupRelationObject.getString("list"), PrintSettingVO.class);
        // These are the same five cache removals as the empty path. They run before the loop so
        // that the temporary-goods put below is not wiped afterwards.
        CacheUtil.remove("printGroupSetting");
        CacheUtil.remove(CacheKeyConstant.TEMPORARY_GOODS_CONFIG_GROUP);
        CacheUtil.remove(PrintGroupRelationGoods.class);
        CacheUtil.remove(PrintGroupRelationCategory.class);
        CacheUtil.remove(PrintGroupSetting.class);
        // These lists are shared by all groups: rows from every VO go into them and are written
        // together after the loop.
        List<PrintGroupRelationGoods> printGroupRelationGoodsList = Lists.newArrayList();
        List<PrintGroupRelationCategory> printGroupRelationCategoryList = Lists.newArrayList();
        List<PrintGroupSetting> printSettingList = Lists.newArrayList();
        // emptyIfNull lets a null parse result run zero iterations, so the DAOs then receive three
        // empty lists.
        for (PrintSettingVO printSettingVO : CollectionUtils.emptyIfNull(printSettingVoList)) {
            PrintGroupSetting printGroupSetting = new PrintGroupSetting();
            // The setting id set here is also used as printGroupId on both relation types, which
            // ties those rows to this setting row.
            printGroupSetting.setPrintSettingId(printSettingVO.getPrintSettingId());
            printGroupSetting.setPrintSettingName(printSettingVO.getPrintSettingName());
            printGroupSetting.setKdsTemporaryGoods(printSettingVO.getKdsTemporaryGoods());
            // Rows built here carry "system" as creator and updater and an explicit not-deleted
            // flag, where the sibling services stamp "sync".
            printGroupSetting.setIsDel(YesNoEnum.NO.getCode());
            printGroupSetting.setCreateBy("system");
            printGroupSetting.setCreateTime(TimeUtil.currentDateTime());
            printGroupSetting.setUpdateBy("system");
            printGroupSetting.setUpdateTime(TimeUtil.currentDateTime());
            printSettingList.add(printGroupSetting);
            // Comparing from the YES code side keeps a null flag from throwing. When several
            // groups are flagged, each is put under the same TEMPORARY_GOODS_CONFIG_GROUP key in
            // list order.
            if (YesNoEnum.YES.getCode().equals(printGroupSetting.getKdsTemporaryGoods())){
                CacheUtil.put(PrintGroupSetting.class,CacheKeyConstant.TEMPORARY_GOODS_CONFIG_GROUP,printGroupSetting);
            }

            for (Long goodsId : CollectionUtils.emptyIfNull(printSettingVO.getGoodsIdList())) {
                // A goods id can map to several local items, and one relation row is made per
                // item. For example, a goods id with three items yields three rows that share the
                // goods id and group, each with its own skuId, skuCode and sort index.
                List<GoodsItem> goodsItemsByGoodsId = goodsManager.getGoodsByGoodsId(goodsId);
                if(CollectionUtils.isNotEmpty(goodsItemsByGoodsId)){
                    for (GoodsItem goodsItem : CollectionUtils.emptyIfNull(goodsItemsByGoodsId)) {
                        PrintGroupRelationGoods printGroupRelationGoods = new PrintGroupRelationGoods();
                        printGroupRelationGoods.setPrintGroupId(printSettingVO.getPrintSettingId());
                        printGroupRelationGoods.setPrintGroupName(printSettingVO.getPrintSettingName());
                        printGroupRelationGoods.setGoodsId(goodsId);
                        printGroupRelationGoods.setIsDel(YesNoEnum.NO.getCode());
                        printGroupRelationGoods.setCreateBy("system");
                        printGroupRelationGoods.setCreateTime(TimeUtil.currentDateTime());
                        printGroupRelationGoods.setUpdateBy("system");
                        printGroupRelationGoods.setUpdateTime(TimeUtil.currentDateTime());
                        // Descriptive goods fields are copied from the local item as it stands at
                        // sync time.
                        printGroupRelationGoods.setGoodsName(goodsItem.getGoodsName());
                        printGroupRelationGoods.setGoodsAlias(goodsItem.getGoodsAlias());
                        printGroupRelationGoods.setGoodsCode(goodsItem.getGoodsCode());
                        printGroupRelationGoods.setBarcode(goodsItem.getBarcode());
                        printGroupRelationGoods.setMnemonicCode(goodsItem.getMnemonicCode());
                        printGroupRelationGoods.setCategoryId(goodsItem.getCatId());
                        printGroupRelationGoods.setCategoryName(goodsItem.getCatName());
                        printGroupRelationGoods.setSaleUnit(goodsItem.getSaleUnit());
                        printGroupRelationGoods.setSaleUnitId(goodsItem.getSaleUnitId());
                        printGroupRelationGoods.setSkuId(goodsItem.getSkuId());
                        printGroupRelationGoods.setSkuCode(goodsItem.getSkuCode());
                        printGroupRelationGoods.setSortIndex(goodsItem.getSortIndex());
                        printGroupRelationGoodsList.add(printGroupRelationGoods);
                    }
                }else{
                    // Unlike the matched branch, this branch leaves the category, sale unit, SKU
                    // and sort index fields unset.
                    PrintGroupRelationGoods printGroupRelationGoods = new PrintGroupRelationGoods();
                    printGroupRelationGoods.setPrintGroupId(printSettingVO.getPrintSettingId());
                    printGroupRelationGoods.setPrintGroupName(printSettingVO.getPrintSettingName());
                    printGroupRelationGoods.setGoodsId(goodsId);
                    printGroupRelationGoods.setIsDel(YesNoEnum.NO.getCode());
                    printGroupRelationGoods.setCreateBy("system");
                    printGroupRelationGoods.setCreateTime(TimeUtil.currentDateTime());
                    printGroupRelationGoods.setUpdateBy("system");
                    printGroupRelationGoods.setUpdateTime(TimeUtil.currentDateTime());
                    // no local goods item found: keep the relation with empty goods info
                    printGroupRelationGoods.setGoodsName("");
                    printGroupRelationGoods.setGoodsAlias("");
                    printGroupRelationGoods.setGoodsCode("");
                    printGroupRelationGoods.setBarcode("");
                    printGroupRelationGoods.setMnemonicCode("");
                    printGroupRelationGoodsList.add(printGroupRelationGoods);
                }
            }
            // Categories need no lookup: each id becomes exactly one row tied to this print group.
            for (Long categoryId : CollectionUtils.emptyIfNull(printSettingVO.getCategoryIdList())) {
                PrintGroupRelationCategory printGroupRelationCategory = new PrintGroupRelationCategory();
                printGroupRelationCategory.setPrintGroupId(printSettingVO.getPrintSettingId());
                printGroupRelationCategory.setPrintGroupName(printSettingVO.getPrintSettingName());
                printGroupRelationCategory.setCategoryId(categoryId);
                printGroupRelationCategory.setIsDel(YesNoEnum.NO.getCode());
                printGroupRelationCategory.setCreateBy("system");
                printGroupRelationCategory.setCreateTime(TimeUtil.currentDateTime());
                printGroupRelationCategory.setUpdateBy("system");
                printGroupRelationCategory.setUpdateTime(TimeUtil.currentDateTime());
                printGroupRelationCategoryList.add(printGroupRelationCategory);
            }
        }
        // All three writes happen after the loop. A goods lookup that throws midway therefore
        // reaches none of the DAOs, although the caches have already been cleared by then.
        printGroupRelationGoodsDao.deletedAndCreate(printGroupRelationGoodsList);
        printGroupRelationCategoryDao.deletedAndCreate(printGroupRelationCategoryList);
        printGroupSettingDao.deletedAndCreate(printSettingList);
    }

}
