/*
 * Updates the allot of a KDS screen detail. The request is mapped by ScreenDetailConvert and saved
 * through ScreenDetailManager on the request thread, and the upload of the same request then goes
 * to the scheduled task pool. Three caches are cleared right after the task is submitted, not when
 * the upload finishes, and the call returns success without waiting for it.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.ScreenDetail;
import com.cylatia.localserver.dao.po.ScreenDetailAllotScope;
import com.cylatia.localserver.kds.convert.ScreenDetailConvert;
import com.cylatia.localserver.kds.manager.ScreenDetailManager;
import com.cylatia.localserver.kds.po.UpdateScreenDetailAllotDto;
import com.cylatia.localserver.kds.request.screen.swim.UpdateScreenDetailAllotRequest;
import com.cylatia.localserver.kds.service.UploadKdsSwimConfigService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/mc/screen/detail/updateScreenDetailAllot")
public class KDSUpdateScreenDetailAllotHandler extends BaseRequestHandler<UpdateScreenDetailAllotRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSUpdateScreenDetailAllotHandler.class);

    private final ScreenDetailManager screenDetailManager = PosContext.getBean(ScreenDetailManager.class);
    private final UploadKdsSwimConfigService uploadKdsSwimConfigService = PosContext.getBean(UploadKdsSwimConfigService.class);


    @Override
    protected BaseResponse<Void> processRequest(UpdateScreenDetailAllotRequest param) throws Exception {

        UpdateScreenDetailAllotDto updateScreenDetailAllotDto = ScreenDetailConvert.INSTANCE.convert(param);
        // Runs on the request thread, so an exception here leaves processRequest before any upload
        // is submitted or any cache is cleared.
        screenDetailManager.updateScreenDetailAllot(updateScreenDetailAllotDto);

        // The upload receives the original request, not the converted DTO.
        ThreadPoolConfig.taskScheduledThreadPool.submit(() -> {
            uploadKdsSwimConfigService.uploadScreenDetailAllot(param);
        });

        // 清空缓存
        CacheUtil.remove(ScreenDetail.class);
        // Clearing the ScreenDetail, QueryKDSParamVO and ScreenDetailAllotScope caches means none
        // of them holds entries built before this update; QueryKDSParamVO is the same cache the
        // temp-save handler clears.
        CacheUtil.remove(QueryKDSParamVO.class);
        CacheUtil.remove(ScreenDetailAllotScope.class);

        BaseResponse<Void> baseResponse = BaseResponse.success();
        return baseResponse;
    }


}
