/*
 * Normalizes each detail of a sold-out setting request and then saves the whole request through
 * the settings command service, logging the operation through its record processor. Normalization
 * changes the request's own detail objects in place, so the service receives the adjusted values.
 */
package com.cylatia.localserver.web.handler.soldout;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.processor.other.SoldOutSetRecordProcessor;
import com.cylatia.localserver.soldout.request.SaveSoldOutSettingDetailDto;
import com.cylatia.localserver.soldout.request.SaveSoldOutSettingRequest;
import com.cylatia.localserver.soldout.service.biz.SoldOutSettingAppCmdService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.math.BigDecimal;

/**
 * @Description: 完整沽清设置保存
 */
@OperateLog(processor = SoldOutSetRecordProcessor.class)
@RequestHandler("/soldOut/soldOutSet")
public class SoldOutSetHandler extends BaseRequestHandler<SaveSoldOutSettingRequest> {

    private final SoldOutSettingAppCmdService soldOutSettingAppCmdService = PosContext.getBean(SoldOutSettingAppCmdService.class);

    /**
     * The detail list is iterated directly, so the request must carry a non-null list. An empty
     * list skips normalization and is still saved.
     */
    @Override
    protected Object processRequest(SaveSoldOutSettingRequest request) throws Exception {
        //处理下是否限量出售字段
        for (SaveSoldOutSettingDetailDto item : request.getSoldOutSettingDetails()) {
            //如果关闭了限量出售功能,则将限量出售数量设为0
            if (YesNoEnum.NO.getCode().equals(item.getIsLimitSale())) {
                // Only an isLimitSale value equal to the NO code clears the daily quantity. Any
                // other value, including null, leaves dailySaleNum as sent.
                item.setDailySaleNum(BigDecimal.ZERO);
            }
            //统一转换为1是/2否
            item.setIsShopSyncDelivery(YesNoEnum.YES.getCode().equals(item.getIsShopSyncDelivery()) ? 1 : 2);
        }
        // At this point, every detail's isShopSyncDelivery is 1 or 2. A null value, or any value
        // other than the YES code, has become 2.
        soldOutSettingAppCmdService.saveSoldOutSetting(request);
        return BaseResponse.success();
    }

}
