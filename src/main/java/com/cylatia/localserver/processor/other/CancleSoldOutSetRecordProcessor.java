/*
 * Records the cancellation of sold-out settings in the operation log. When the request lists
 * setting ids, the key is the joined ids, and the content is resolved from those ids through their
 * sku ids to goods names. When it lists no ids, the key is the acting user, and the content is the
 * goods-name list that setOldData stored in a per-thread holder. clearOldData empties that holder
 * afterwards, so setOldData must run on the same thread before buildOperateContent.
 */
package com.cylatia.localserver.processor.other;

import com.alibaba.ttl.TransmittableThreadLocal;
import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.soldout.bo.GoodsValue;
import com.cylatia.localserver.soldout.convert.GoodsValueConvert;
import com.cylatia.localserver.soldout.entity.SoldOutSettingEntity;
import com.cylatia.localserver.soldout.request.DeleteSoldOutSettingRequest;
import com.cylatia.localserver.soldout.service.repository.SoldOutSettingService;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import org.apache.commons.collections.CollectionUtils;

public class CancleSoldOutSetRecordProcessor extends DefaultHttpOperateRecordProcessor<DeleteSoldOutSettingRequest> {

    /**
     * Static and shared by all instances, but each thread, and any task it passes its context to,
     * sees its own value. It is read only for requests without setting ids.
     */
    private final static TransmittableThreadLocal<String> operateContent = new TransmittableThreadLocal<>();
    private final GoodsItemDao goodsItemDao = GoodsItemDao.getInstance();
    /**
     * Looked up when the processor is constructed, so the context must already be able to supply
     * this bean at that point.
     */
    private final SoldOutSettingService soldOutSettingService = PosContext.getBean(SoldOutSettingService.class);


    @Override
    public OperateLogType getType(DeleteSoldOutSettingRequest request) {
        return OperateLogType.CANCLE_ESTIMATE_CLEARLY;
    }

    @Override
    public OperateLogKeyword buildKeyword(DeleteSoldOutSettingRequest param) {
        OperateLogKeyword operateLogKeyword = new OperateLogKeyword();
        if (CollectionUtils.isEmpty(param.getSoldOutSettingIds())) {
            operateLogKeyword.setOrderKey(param.getActionBy());
            return operateLogKeyword;
        }
        // Setting ids [3, 7] give the key 3,7.
        String keyword = param.getSoldOutSettingIds().stream().map(String::valueOf).collect(Collectors.joining(","));
        operateLogKeyword.setOrderKey(keyword);
        return operateLogKeyword;
    }

    @Override
    public String buildOperateContent(DeleteSoldOutSettingRequest param) {
        StringBuilder stringBuilder = new StringBuilder();
        if (CollectionUtils.isEmpty(param.getSoldOutSettingIds())) {
            // Returns whatever setOldData stored on this thread, or null if it was not called or
            // the value was already cleared.
            return operateContent.get();
        }
        List<String> goodsInfoList = getGoodInfo(param.getSoldOutSettingIds());
        for (String goodsInfo : goodsInfoList) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("、");
            }
            stringBuilder.append(goodsInfo);
        }
        return stringBuilder.toString();
    }

    /**
     * Deleting without ids cancels every setting of the org, so the goods names are captured beforehand.
     */
    @Override
    @SneakyThrows
    public void setOldData(DeleteSoldOutSettingRequest param) {
        if (CollectionUtils.isEmpty(param.getSoldOutSettingIds())) {
            // A null query result is treated as an empty list, which gives an empty string. Names
            // are joined with the same separator that buildOperateContent uses.
            operateContent.set(Optional.ofNullable(soldOutSettingService.querySoldOutSettingByOrg()).orElse(Lists.newArrayList()).stream().map(SoldOutSettingEntity::getGoodsName).collect(Collectors.joining("、")));
        }
    }

    @Override
    public void clearOldData() {
        // Removing the value keeps a pooled thread from carrying one request's names into the next
        // request.
        operateContent.remove();
    }

    @SneakyThrows
    private List<String> getGoodInfo(List<Long> soldOutSettingIds) {
        // Makes two lookups: setting ids to sku ids, then sku ids to goods rows. Names come back
        // in the order the DAO yields the rows.
        List<Long> skuIds = soldOutSettingService.listSkuIdsBySoldOutSettingIds(soldOutSettingIds);
        return GoodsValueConvert.INSTANCE.toGoodsValueList(goodsItemDao.listBySkuIds(skuIds)).stream().map(GoodsValue::getGoodsName).collect(Collectors.toList());
    }
}
