/*
 * Records the saving of sold-out settings in the operation log as an estimate-clearly event. The
 * key joins every detail's sku id. The content looks up goods names for those sku ids in one batch
 * through the goods DAO. It then pairs each name with the detail's usable number, in detail order.
 */
package com.cylatia.localserver.processor.other;

import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.soldout.bo.GoodsValue;
import com.cylatia.localserver.soldout.convert.GoodsValueConvert;
import com.cylatia.localserver.soldout.request.SaveSoldOutSettingDetailDto;
import com.cylatia.localserver.soldout.request.SaveSoldOutSettingRequest;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

public class SoldOutSetRecordProcessor extends DefaultHttpOperateRecordProcessor<SaveSoldOutSettingRequest> {

    /**
     * Singleton DAO used to resolve sku ids to goods rows.
     */
    private final GoodsItemDao goodsItemDao = GoodsItemDao.getInstance();

    @Override
    public OperateLogType getType(SaveSoldOutSettingRequest request) {
        return OperateLogType.ESTIMATE_CLEARLY;
    }

    @Override
    public OperateLogKeyword buildKeyword(SaveSoldOutSettingRequest param) {
        OperateLogKeyword operateLogKeyword = new OperateLogKeyword();
        // Sku ids appear once per detail, duplicates included. For example, details for skus 5 and
        // 9 give 5,9.
        String keyword = param.getSoldOutSettingDetails().stream().map(SaveSoldOutSettingDetailDto::getSkuId).map(String::valueOf).collect(Collectors.joining(","));
        operateLogKeyword.setOrderKey(keyword);
        return operateLogKeyword;
    }

    @Override
    public String buildOperateContent(SaveSoldOutSettingRequest param) {
        StringBuilder stringBuilder = new StringBuilder();
        List<SaveSoldOutSettingDetailDto> soldOutSettingDetails = param.getSoldOutSettingDetails();
        // Names are fetched in one batch before the loop, so each detail needs only a map lookup.
        Map<Long, String> infoMap = getGoodInfo(soldOutSettingDetails);
        for (SaveSoldOutSettingDetailDto estimateClearlyDto : soldOutSettingDetails) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("、");
            }
            // Each entry is name*usableNum. Sku 5 named Tea with 3 usable and sku 9 named Cake
            // with 0 give Tea*3、Cake*0. A sku with no goods row appends the text null as its name.
            stringBuilder.append(infoMap.get(estimateClearlyDto.getSkuId()))
                    .append("*").append(estimateClearlyDto.getUsableNum());
        }
        return stringBuilder.toString();
    }

    /**
     * Maps sku id to goods name; on duplicate sku ids the later name wins.
     */
    @SneakyThrows
    private Map<Long, String> getGoodInfo(List<SaveSoldOutSettingDetailDto> soldOutSettingDetails) {
        // Duplicate sku ids are passed to the DAO just as they appear in the details.
        List<Long> skuIds = soldOutSettingDetails.stream().map(SaveSoldOutSettingDetailDto::getSkuId).collect(Collectors.toList());
        return GoodsValueConvert.INSTANCE.toGoodsValueList(goodsItemDao.listBySkuIds(skuIds))
                .stream().collect(Collectors.toMap(
                        GoodsValue::getSkuId, GoodsValue::getGoodsName, (a, b) -> b
                ));
    }
}
