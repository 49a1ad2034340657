/*
 * Handles POST /org/orgReg: it registers the store through OrgRegService and, when registration
 * returns a non-null result, rebuilds the sold-out settings for the current business date before
 * answering success. A null result skips that work and yields a NO_DATA_EXIST failure. The rebuild
 * runs on the shared task thread pool, so the response does not wait for it and its errors are
 * only logged.
 */
package com.cylatia.localserver.web.handler.org;

import com.cylatia.localserver.base.request.org.OrgRegisterRequest;
import com.cylatia.localserver.base.service.org.OrgRegService;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.dao.po.soldout.BaseSoldOut;
import com.cylatia.localserver.soldout.dto.SoldOutSyncCloudDTO;
import com.cylatia.localserver.soldout.enums.SoldOutSyncCloudEnum;
import com.cylatia.localserver.soldout.service.repository.SoldOutStockService;
import com.cylatia.localserver.soldout.service.sync.SoldOutSyncCloudHandler;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/org/orgReg")
public class OrgRegisterHandler extends BaseRequestHandler<OrgRegisterRequest> {


    private static final Logger log = LoggerFactory.getLogger(OrgRegisterHandler.class);

    OrgRegService orgRegService = PosContext.getBean(OrgRegService.class);
    SoldOutSyncCloudHandler soldOutSyncCloudHandler = PosContext.getBean(SoldOutSyncCloudHandler.class);
    SoldOutStockService soldOutStockService = PosContext.getBean(SoldOutStockService.class);


    @Override
    protected BaseResponse<Object> processRequest(OrgRegisterRequest request) throws Exception {
        Object result = orgRegService.orgRegister(request);
        if (result != null) {
            soldOutDataClear();
            return BaseResponse.success(result);
        }

        return BaseResponse.fail(ApiCode.NO_DATA_EXIST);

    }


    /**
     * 门店注册成功后需要进行商品的沽清数据整理
     */
    private void soldOutDataClear() {

        // Without org info the method returns before submitting any task; this check runs on the
        // request thread, while the business date is read later, inside the task.
        if (BizBaseUtil.getOrgInfo() == null) {
            log.info("reg soldOutDataClear  orgInfo is null ......");
            return;
        }

        ThreadPoolConfig.taskThreadPool.execute(() -> {
            try {
                log.info("-- 门店注册 - 沽清数据整理");
                // Puts a trace id into the MDC of the pool thread so this task's log lines can be
                // tied together.
                MDCUtils.putTraceId();

                // The SETTING_DELETE event, with an empty SKU list and operator "System", is sent
                // before the SETTING_ADD event below, so any add for the business date follows the
                // delete.
                SoldOutSyncCloudDTO delete = new SoldOutSyncCloudDTO(
                        SoldOutSyncCloudEnum.SETTING_DELETE.getCode()
                        , BizBaseUtil.getBusinessDate()
                        , "System"
                        , Collections.emptyList()
                );
                soldOutSyncCloudHandler.execute(delete);

                List<? extends BaseSoldOut> soldOutStocks = soldOutStockService.listSoldOutByWorkDate(BizBaseUtil.getBusinessDate());
                log.info("-- 门店注册 - 沽清数据整理: soldOutStocks={}", soldOutStocks);
                if (CollectionUtils.isNotEmpty(soldOutStocks)) {
                    // Several sold-out rows can share a SKU, so ids are de-duplicated; for
                    // example, rows for SKUs 5, 5 and 9 produce [5, 9].
                    List<Long> skuIds = soldOutStocks.stream().map(BaseSoldOut::getSkuId)
                            .distinct()
                            .collect(Collectors.toList());

                    SoldOutSyncCloudDTO change = new SoldOutSyncCloudDTO(
                            SoldOutSyncCloudEnum.SETTING_ADD.getCode()
                            , BizBaseUtil.getBusinessDate()
                            , "System"
                            , skuIds
                    );
                    soldOutSyncCloudHandler.execute(change);
                }
            } catch (Exception e) {
                // An exception from either sync call or from the query is logged here and
                // swallowed, because the request thread does not wait for this task.
                log.error("同步沽清数据失败", e);
            }
        });
    }


}
