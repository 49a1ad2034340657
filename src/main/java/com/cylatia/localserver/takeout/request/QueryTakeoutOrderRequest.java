/*
 * Holds takeout order list filters whose defaults cover the current business day, every channel
 * type code in enum order and the processing list type, while the other list filters start empty.
 */
package com.cylatia.localserver.takeout.request;

import com.cylatia.localserver.biz.common.enums.order.TakeoutChannelTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.takeout.enums.TakeoutListTypeEnum;
import lombok.Data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@Data
public class QueryTakeoutOrderRequest extends BaseRequest {

    /**
     * Appending 000000 and 235959 to the same business date string gives this window's lower and
     * upper bounds; Long.valueOf throws if the joined string is not numeric.
     */
    private Long startTime = Long.valueOf(BizBaseUtil.getBusinessDate() + "000000");

    private Long endTime = Long.valueOf(BizBaseUtil.getBusinessDate() + "235959");

    private List<Integer> channelType = Arrays.stream(TakeoutChannelTypeEnum.values()).map(TakeoutChannelTypeEnum::getCode).collect(Collectors.toList());

    private List<Integer> orderType = Collections.emptyList();

    private List<Integer> businessType = Collections.emptyList();

    private List<Integer> takeoutOrderStatus = Collections.emptyList();

    private String orderNo;

    private Integer type = TakeoutListTypeEnum.PROCESSING.getCode();

    @Override
    protected void checkParams() {

    }
}
