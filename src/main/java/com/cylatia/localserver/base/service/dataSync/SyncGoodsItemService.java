/*
 * Applies a goods item sync payload to the goods item table and cache. Rows of other orgs are
 * deleted on every call, and a sync of type "all" also empties the table and the GoodsItem cache.
 * Each OrgGoodsItemVo is converted to a GoodsItem through JSON; its barcodes are joined, its sale
 * time rule is packed by settingGoodsSaleTimeRuler, and null flags are defaulted. Each item is
 * cached or dropped from the cache by isDel, and the whole list goes to createAndSetCache with the
 * sync type.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.bean.dataSync.OrgGoodsItemVo;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.enums.goods.GoodsConfirmQuantityEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.dao.po.GoodsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncGoodsItemService implements IOrgBasicInfoSyncService {
    private static final Logger log = LoggerFactory.getLogger(SyncGoodsItemService.class);
    GoodsItemDao goodsItemDao = GoodsItemDao.getInstance();


    @Override
    public void sync(OrgBasicInfoSyncRequest syncRequest, JSONObject object){
        // 删除非当前门店的商品数据
        goodsItemDao.executeSql("DELETE FROM tbl_goods_item where org_id !="+BizBaseUtil.getOrgInfo().getOrgId());
        List<OrgGoodsItemVo> list = JSON.parseArray(object.getString("list"), OrgGoodsItemVo.class);
        List<GoodsItem> listGoodsItem = new ArrayList<>();
        //  全量同步时清除本地缓存与DB
        if ("all".equals(syncRequest.getSyncType())) {
            goodsItemDao.executeSql("DELETE FROM tbl_goods_item");
            CacheUtil.remove(GoodsItem.class);
        }

        if (CollectionUtils.isNotEmpty(list)){
            list.forEach(one->{
                List<String> barcodes = one.getBarcodes();
                // The VO is serialized and read back, so fields are matched by JSON name. Barcodes
                // ["690","691"] become "690,691"; an empty or null barcode list is not joined
                // here.
                GoodsItem goodsItem = BaseUtil.toJavaBean(JSON.toJSONString(one), GoodsItem.class);
                if (CollectionUtils.isNotEmpty(barcodes)){
                    goodsItem.setBarcode(StringUtils.join(barcodes, ","));
                }
                settingGoodsSaleTimeRuler(one, goodsItem);
                goodsItem.setUpdateTime(TimeUtil.currentDateTime());
                goodsItem.setCreateTime(TimeUtil.currentDateTime());
                goodsItem.setUpdateBy("sync");
                goodsItem.setCreateBy("sync");
                // 商品扣原料/扣物料标记
                goodsItem.setDeductionOfInventory(YesNoEnum.NO.getCode());
                // The flags below keep their payload value when present; when null they default to
                // NO, and confirm quantity defaults to NO_CONFIRM.
                if (goodsItem.getGoodsConfirmQuantity() == null) {
                    goodsItem.setGoodsConfirmQuantity(GoodsConfirmQuantityEnum.NO_CONFIRM.getCode());
                }
                if (goodsItem.getSellSeparately() == null) {
                    goodsItem.setSellSeparately(YesNoEnum.NO.getCode());
                }
                if (goodsItem.getEnableCombinationPriceAutoCalculation() == null) {
                    goodsItem.setEnableCombinationPriceAutoCalculation(YesNoEnum.NO.getCode());
                }
                if (goodsItem.getEnablePracticeGroup() == null) {
                    goodsItem.setEnablePracticeGroup(YesNoEnum.NO.getCode());
                }
                if (goodsItem.getIsPosShelves() == null) {
                    goodsItem.setIsPosShelves(YesNoEnum.NO.getCode());
                }
                if (Objects.isNull(goodsItem.getIsActive())) {
                    goodsItem.setIsActive(YesNoEnum.NO.getCode());
                }
                // 已删除的商品从缓存中移除,其余写入缓存
                if (YesNoEnum.YES.getCode().equals(goodsItem.getIsDel())){
                    CacheUtil.remove(GoodsItem.class, String.valueOf(goodsItem.getSkuId()));
                } else {
                    CacheUtil.put(GoodsItem.class, String.valueOf(goodsItem.getSkuId()), goodsItem);
                }
                // Deleted items are still added to the list written to the database.
                listGoodsItem.add(goodsItem);
            });

            // 写入数据库
            goodsItemDao.createAndSetCache(listGoodsItem, syncRequest.getSyncType());

        }
    }
    /**
     * Null dayType and saleTime become 0, a null saleDay becomes an empty string, null
     * salesTimesVos becomes an empty list, and startDay or endDay that is null or 0 becomes null.
     * For example, dayType null, startDay 0, endDay 20 gives dayType 0, startDay null, endDay 20.
     */
    private void settingGoodsSaleTimeRuler(OrgGoodsItemVo goodsItemVo, GoodsItem goodsItem) {
        // 设置商品售卖时间
        JSONObject object = new JSONObject();
        // 售卖规则
        object.put("dayType", Objects.isNull(goodsItemVo.getDayType()) ? 0 : goodsItemVo.getDayType());
        // 售卖开始日期
        object.put("startDay", Objects.isNull(goodsItemVo.getStartDay()) || (goodsItemVo.getStartDay() == 0) ? null : goodsItemVo.getStartDay());
        // 售卖结束 日期
        object.put("endDay", Objects.isNull(goodsItemVo.getEndDay()) || (goodsItemVo.getEndDay() == 0) ? null : goodsItemVo.getEndDay());
        // 自定义售卖天
        object.put("saleDay", Objects.isNull(goodsItemVo.getSaleDay()) ? "" : goodsItemVo.getSaleDay());
        // 售卖时间类型
        object.put("saleTime", Objects.isNull(goodsItemVo.getSaleTime()) ? 0 : goodsItemVo.getSaleTime());
        // 数据信息 售卖时段
        object.put("salesTimesVos", Objects.isNull(goodsItemVo.getSalesTimesVos()) ? Collections.emptyList() : goodsItemVo.getSalesTimesVos());
        goodsItem.setGoodsSaleTimeRuler(object.toJSONString());
    }
}
