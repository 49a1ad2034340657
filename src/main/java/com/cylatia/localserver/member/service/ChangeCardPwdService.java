/*
 * Changes a member card password through the cloud. The request body is built key by key from the
 * request and from the current org info: id, code and name. clientType and channel are both set to
 * 1, and the group id goes into the MDC for the request header. A copy of the parameters with both
 * password keys removed is what gets logged. After a successful reply, an operation slip is queued
 * on the print pool and the raw response JSON is returned.
 */
package com.cylatia.localserver.member.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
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
import com.cylatia.localserver.member.request.operate.ChangeCardPwdRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 会员卡修改密码
 */
public class ChangeCardPwdService {

    private static final Logger log = LoggerFactory.getLogger(ChangeCardPwdService.class);

    private final MemberPrintService memberPrintService = PosContext.getBean(MemberPrintService.class);

    public Object changeCardPwd(ChangeCardPwdRequest request) {
        // Org info gives the group id for the MDC and the org id, code and name that go in the
        // body.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        Long groupId = orgInfo.getGroupId();

        JSONObject params = new JSONObject();
        params.put("cardId", request.getCardId());
        params.put("cardNo", request.getCardNo());
        params.put("oldPwd", request.getOldPwd());
        params.put("newPwd", request.getNewPwd());
        params.put("orgId", orgInfo.getOrgId());
        params.put("orgCode", orgInfo.getOrgCode());
        params.put("orgName", orgInfo.getOrgName());
        Integer defaultType = 1;
        params.put("clientType", defaultType);
        params.put("channel", defaultType);
        // 设置请求云头部groupId
        MDC.put("groupId", String.valueOf(groupId));
        String url = CloudUrlInfo.Member.changeCardPwdUrl;
        // 日志中不输出密码
        JSONObject logParams = new JSONObject(params);
        logParams.remove("oldPwd");
        logParams.remove("newPwd");
        log.info("修改密码的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(logParams));
        // The parameters sent still include both passwords, and only the log line leaves them out.
        JSONObject result = HttpClientUtil.doPostWithHeader(url, params);

        log.info("修改密码返回结果：{}", JSONObject.toJSONString(result));

        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        // A reply without a success key unboxes null here and throws NullPointerException; a false
        // flag throws the cloud's code and message.
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        // 打印会员操作单据
        this.printMemberOperateTicket(request);
        // The raw JSONObject goes back as it is, unlike the bean mapping in the bind and
        // benefit-card services.
        return result;
    }


    /**
     * 打印会员操作单据
     *
     * @param request
     */
    private void printMemberOperateTicket(ChangeCardPwdRequest request) {
        // 线程池执行打印
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            // The task runs asynchronously on the print pool, and the caller has already had the
            // response.
            try {
                // The slip text names only the card number; no password value goes into the
                // content string.
                String operateContent = String.format("修改 %s 卡号会员的密码", request.getCardNo());
                MemberOperateDTO dto = LsBeanUtil.toBean(request, MemberOperateDTO.class);
                // The MODIFY_PASSWORD description is used for both the operation type and the
                // business type.
                dto.setOperateType(MemberOperateTypeEnum.MODIFY_PASSWORD.getDesc());
                dto.setBusinessType(MemberOperateTypeEnum.MODIFY_PASSWORD.getDesc());
                dto.setOperateContent(operateContent);
                dto.setReqHeader(request.getReqHeader());
                memberPrintService.memberOperationPrint(dto);
            } catch (Exception e) {
                // Print errors are logged with cardId and swallowed, so a password change that
                // succeeded is never reported as failed.
                log.error("-- 会员卡密码修改 - 打印会员操作单 - 打印异常: cardId={}", request.getCardId(), e);
            }
        });
    }
}
