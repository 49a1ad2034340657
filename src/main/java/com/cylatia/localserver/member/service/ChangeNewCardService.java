/*
 * Replaces a member's card with a new one through the cloud. The body carries the card id, the
 * target card scheme and level, the new card number and serial number, and the current store's id,
 * name and path as the place of the change. clientType and channel are both set to 1, and the
 * group id goes into the MDC for the request header. After a successful reply, an operation slip
 * is queued on the print pool and the raw response JSON is returned.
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
import com.cylatia.localserver.member.request.operate.ChangeNewCardRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class ChangeNewCardService {

    private static final Logger log = LoggerFactory.getLogger(ChangeNewCardService.class);

    private final MemberPrintService memberPrintService = PosContext.getBean(MemberPrintService.class);

    public Object changeNewCard(ChangeNewCardRequest request) {
        // One OrgInfo read supplies both the group id and the changeCardOrg fields, so they
        // describe the same store.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        Long groupId = orgInfo.getGroupId();

        JSONObject params = new JSONObject();
        params.put("cardId", request.getCardId());
        params.put("cardSchemeId", request.getCardSchemeId());
        params.put("cardLevelId", request.getCardLevelId());
        // The org fields come from the local org info, not from the request, so the request cannot
        // name another store.
        params.put("changeCardOrgId", orgInfo.getOrgId());
        params.put("changeCardOrgName", orgInfo.getOrgName());
        params.put("changeCardOrgPath", orgInfo.getPath());
        // The new card number and the physical serial number are both passed through as given,
        // even when null.
        params.put("newCardNo", request.getNewCardNo());
        params.put("cardSerialNumber", request.getCardSerialNumber());
        Integer defaultType = 1;
        params.put("clientType", defaultType);
        params.put("channel", defaultType);
        // 设置请求云头部groupId
        MDC.put("groupId", String.valueOf(groupId));
        String url = CloudUrlInfo.Member.changeNewCardUrl;
        log.info("会员换卡的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(params));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, params);

        log.info("会员换卡返回结果：{}", JSONObject.toJSONString(result));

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
        // The raw response JSON goes back unmapped, and printing runs on its own after this.
        return result;
    }

    /**
     * 打印会员操作单据
     *
     * @param request
     */
    private void printMemberOperateTicket(ChangeNewCardRequest request) {
        // 线程池执行打印
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            try {
                // The slip shows the old card number from the request, which is not in the cloud
                // body, next to the new card number.
                String operateContent = String.format("为 %s 卡号会员办理换卡，新卡号：%s", request.getCardNo(), request.getNewCardNo());
                MemberOperateDTO dto = LsBeanUtil.toBean(request, MemberOperateDTO.class);
                // MEMBER_CARD_REPLACE fills both the operation type and the business type.
                dto.setOperateType(MemberOperateTypeEnum.MEMBER_CARD_REPLACE.getDesc());
                dto.setBusinessType(MemberOperateTypeEnum.MEMBER_CARD_REPLACE.getDesc());
                dto.setOperateContent(operateContent);
                dto.setReqHeader(request.getReqHeader());
                memberPrintService.memberOperationPrint(dto);
            } catch (Exception e) {
                // Print errors are logged with cardId and never thrown, so a card change that
                // succeeded stays successful for the caller.
                log.error("-- 会员卡换卡 - 打印会员操作单 - 打印异常: cardId={}", request.getCardId(), e);
            }
        });
    }
}
