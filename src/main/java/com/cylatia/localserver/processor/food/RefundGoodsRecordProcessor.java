/*
 * Declares an operate-record processor for ExecutePromotionRequest that overrides nothing, so
 * every hook comes from DefaultHttpOperateRecordProcessor.
 */
package com.cylatia.localserver.processor.food;

import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;

public class RefundGoodsRecordProcessor extends DefaultHttpOperateRecordProcessor<ExecutePromotionRequest> {

}
