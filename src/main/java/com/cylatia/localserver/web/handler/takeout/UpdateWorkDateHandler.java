/*
 * Handles GET "/takeout/updateWorkDate". The main and backup order services each supply the
 * external order numbers for the current business date. Each number is then posted to the cloud
 * POS host with the store's group and org ids and the work date taken from the request. Each HTTP
 * result is only logged, and the reply is success once the loop finishes.
 */
package com.cylatia.localserver.web.handler.takeout;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.config.env.ProductionEnvProperty;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.bak.OrderMasterBakService;
import com.cylatia.localserver.request.MsgRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.GET, value = "/takeout/updateWorkDate")
public class UpdateWorkDateHandler extends BaseRequestHandler<MsgRequest> {

    private static final Logger log = LoggerFactory.getLogger(UpdateWorkDateHandler.class);

    private OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    private OrderMasterBakService orderMasterBakService = PosContext.getBean(OrderMasterBakService.class);

    @Override
    protected Object processRequest(MsgRequest request) throws Exception {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        // The lookup uses the local business date, while the value sent as workDate comes from the
        // request, so orders are found by the current business date and reassigned to the
        // requested one.
        List<String> list = orderMasterService.listExtOrderNoByWorkDate(BizBaseUtil.getBusinessDate());
        List<String> listBak = orderMasterBakService.listExtOrderNoByWorkDate(BizBaseUtil.getBusinessDate());
        // Backup numbers are appended to the main list without removing duplicates, so a number
        // present in both is posted twice; for example, 3 main and 2 backup numbers give 5 POSTs,
        // and two empty lists give none.
        list.addAll(listBak);
        for (String order : list) {
            JSONObject param = new JSONObject();
            param.put("groupId", orgInfo.getGroupId());
            param.put("orgId", orgInfo.getOrgId());
            param.put("orderNo", order);
            param.put("workDate", request.getWorkDate());
            param.put("updateBy", "ZC-POS");
            JSONObject result = HttpClientUtil.doPostWithHeader(new ProductionEnvProperty().getCloudLsPosShopHosts() + "/bohpos/order/takeout/updateWorkDate", param);
            // The result is logged but not checked, so a failed update for one order neither stops
            // the loop nor changes the reply.
            log.info("---------------------------------------- result:{}", result);
        }
        return BaseResponse.success();
    }
}
