/*
 * Answers a POST query on how screen details are allotted. ScreenDetailConvert maps the request to
 * a QueryScreenDetailAllotDto. ScreenDetailManager then returns two lists of PrintSettingVo as a
 * pair, and the two lists are placed into the response object in left, right order.
 */
package com.cylatia.localserver.web.handler.kds;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.convert.ScreenDetailConvert;
import com.cylatia.localserver.kds.manager.ScreenDetailManager;
import com.cylatia.localserver.kds.po.QueryScreenDetailAllotDto;
import com.cylatia.localserver.kds.request.screen.QueryScreenDetailAllotRequest;
import com.cylatia.localserver.kds.vo.PrintSettingVo;
import com.cylatia.localserver.kds.vo.QueryScreenDetailAllotVo;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 屏幕细节分配
 * </p>
 */
@RequestHandler(method = RequestMethod.POST, value = "/mc/screen/detail/queryScreenDetailAllot")
public class KDSQueryScreenDetailAllotHandler extends BaseRequestHandler<QueryScreenDetailAllotRequest> {

    private static final Logger log = LoggerFactory.getLogger(KDSQueryScreenDetailAllotHandler.class);
    private final ScreenDetailManager screenDetailManager = PosContext.getBean(ScreenDetailManager.class);

    @Override
    protected BaseResponse<QueryScreenDetailAllotVo> processRequest(QueryScreenDetailAllotRequest request) throws Exception {
        // The manager takes the dto form rather than the web request, so this conversion has to
        // happen first.
        QueryScreenDetailAllotDto dto = ScreenDetailConvert.INSTANCE.convert(request);
        // Both sides of the pair are PrintSettingVo lists. The manager decides which list is
        // which, and that meaning is preserved below purely by position.
        Pair<List<PrintSettingVo>, List<PrintSettingVo>> pair = screenDetailManager.queryScreenDetailAllot(dto);

        // Left is the first argument of of and right is the second. Swapping them would swap the
        // two lists in the response, and since both have the same type, the compiler would not
        // catch it.
        QueryScreenDetailAllotVo queryScreenDetailAllotVo = QueryScreenDetailAllotVo.of(pair.getLeft(), pair.getRight());
        return BaseResponse.success(queryScreenDetailAllotVo);
    }
}
