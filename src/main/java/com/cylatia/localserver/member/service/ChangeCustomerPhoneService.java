/*
 * Changes a member's phone number through the cloud. It sends the customer id, the new phone with
 * its captcha, the old phone with its captcha, and the change type taken from the request.
 * clientType and channel are both set to 1, and the group id from the current org info goes into
 * the MDC for the request header. After a successful reply, an operation slip is queued on the
 * print pool and the raw response JSON is returned.
 */
package com.cylatia.localserver.member.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.member.dto.MemberOperateDTO;
import com.cylatia.localserver.member.enums.MemberOperateTypeEnum;
import com.cylatia.localserver.member.request.operate.ChangeCustomerPhoneRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 修改会员手机号
 */
public class ChangeCustomerPhoneService {

    private static final Logger log = LoggerFactory.getLogger(ChangeCustomerPhoneService.class);

    private final MemberPrintService memberPrintService = PosContext.getBean(MemberPrintService.class);

    public Object changeCustomerPhone(ChangeCustomerPhoneRequest request) {
        // Org info is used only for the group id, and no org fields go into the body.
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

        JSONObject params = new JSONObject();
        params.put("customerId", request.getCustomerId());
        params.put("customerPhone", request.getCustomerPhone());
        params.put("captcha", request.getCaptcha());
        // The old number and its captcha are sent next to the new pair; whichever the request
        // leaves null is still put in as a key.
        params.put("oldCustomerPhone", request.getOldCustomerPhone());
        params.put("oldCaptcha", request.getOldCaptcha());
        Integer defaultType = 1;
        params.put("clientType", defaultType);
        params.put("channel", defaultType);
        // changeType is passed through unchecked, so its allowed values are whatever the cloud
        // accepts.
        params.put("changeType", request.getChangeType());
        // 设置请求云头部groupId
        MDC.put("groupId", String.valueOf(groupId));
        String url = CloudUrlInfo.Member.changePhoneUrl;
        log.info("修改会员手机号的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(params));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, params);

        log.info("修改会员手机号返回结果：{}", JSONObject.toJSONString(result));

        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        // A missing success key unboxes null and throws NullPointerException; a false flag throws
        // the cloud's code and message.
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        // 打印会员操作单据
        this.printMemberOperateTicket(request);
        // The raw response JSON is returned without mapping.
        return result;
    }

    /**
     * 打印会员操作单据
     *
     * @param request
     */
    private void printMemberOperateTicket(ChangeCustomerPhoneRequest request) {
        // 线程池执行打印
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            try {
                // The slip text uses the request's cardNo, which is never sent to the cloud, and
                // the new phone number.
                String operateContent = String.format("将 %s 卡号会员手机号修改为 %s", request.getCardNo(), request.getCustomerPhone());
                MemberOperateDTO dto = LsBeanUtil.toBean(request, MemberOperateDTO.class);
                // MODIFY_MOBILE fills both the operation type and the business type.
                dto.setOperateType(MemberOperateTypeEnum.MODIFY_MOBILE.getDesc());
                dto.setBusinessType(MemberOperateTypeEnum.MODIFY_MOBILE.getDesc());
                dto.setOperateContent(operateContent);
                dto.setReqHeader(request.getReqHeader());
                memberPrintService.memberOperationPrint(dto);
            } catch (Exception e) {
                // The failure is logged with cardId and not thrown, because the phone change has
                // already been committed and returned.
                log.error("-- 修改会员手机号 - 打印会员操作单 - 打印异常: cardId={}", request.getCardId(), e);
            }
        });
    }
}
