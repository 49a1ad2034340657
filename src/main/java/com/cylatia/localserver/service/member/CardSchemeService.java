/*
 * Queries the levels of a card scheme and changes a card's level through the cloud, printing a
 * member operation ticket after a successful level change. Both public methods follow the same
 * path. They return null at once when CacheUtil reports no network, and they put the group id from
 * the org info into the logging MDC. They then serialize the request to JSON, add the POS channel
 * and post it, turning an empty or failed reply into a BusinessException. Only cardLevelUpdate
 * starts the print, which runs on the print pool so its failures stay out of the response.
 */
package com.cylatia.localserver.service.member;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.base.domain.BaseVo;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.convert.MemberCustomerConvert;
import com.cylatia.localserver.member.dto.MemberOperateDTO;
import com.cylatia.localserver.member.enums.MemberOperateTypeEnum;
import com.cylatia.localserver.member.request.basic.QueryCardSchemeLevelRequest;
import com.cylatia.localserver.member.request.basic.UpdateCardLevelRequest;
import com.cylatia.localserver.member.service.MemberPrintService;
import com.cylatia.localserver.member.vo.MemberCardSchemeLevelSimpleListVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 会员卡等级
 */
public class CardSchemeService {

    private static final Logger log = LoggerFactory.getLogger(CardSchemeService.class);

    /**
     * Resolved from PosContext at construction, so the print bean must exist before this service
     * is created.
     */
    private final MemberPrintService memberPrintService = PosContext.getBean(MemberPrintService.class);

    /**
     * 获取会员卡方案等级
     *
     * @param queryCardLevelRequest
     */
    public Object getCardSchemeLevels(QueryCardSchemeLevelRequest queryCardLevelRequest) {
        // 判断网络
        if (!CacheUtil.isNetworkAvailable()) {
            // With no network the caller gets null rather than an exception, so callers must
            // handle a null result.
            return null;
        }
        // 获取组织信息
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

        // 组装云端请求参数
        JSONObject paramObj = JSON.parseObject(JSONObject.toJSONString(queryCardLevelRequest), JSONObject.class);
        // "channel" is put after serialization, so it replaces any field of the same name that
        // came from the request.
        paramObj.put("channel", ClientTypeEnum.POS.getType());
        // 将 groupId 放入 MDC
        MDC.put("groupId", String.valueOf(groupId));
        // 构建请求链接
        String getCardLevelUrl = CloudUrlInfo.Member.getCardSchemeLevels;
        // Logs the target URL and the full request body before the call, tagged with the groupId
        // just placed in the MDC.
        log.info("获取会员卡方案等级的url：{}，请求云端参数：{}", getCardLevelUrl, BaseUtil.toJSONString(paramObj));

        JSONObject resultObject = HttpClientUtil.doPostWithHeader(getCardLevelUrl, paramObj);
        log.info("获取会员卡方案等级返回结果：{}", JSONObject.toJSONString(resultObject));
        // A null or empty reply is reported with a fixed error code, so the "success" check below
        // only runs on a real reply.
        if (resultObject == null || resultObject.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        // A reply marked unsuccessful is rethrown with the cloud's code and message.
        if (!resultObject.getBoolean("success")) {
            throw new BusinessException(resultObject.getString("code"), resultObject.getString("message"));
        }

        // The level data reaches the caller only through this conversion of the whole reply into
        // MemberCardSchemeLevelSimpleListVo.
        return BaseUtil.toJavaBean(resultObject, MemberCardSchemeLevelSimpleListVo.class);
    }

    /**
     * 卡等级修改
     *
     * @param cardLevelUpdateRequest
     */
    public Object cardLevelUpdate(UpdateCardLevelRequest cardLevelUpdateRequest) {
        // 判断网络
        if (!CacheUtil.isNetworkAvailable()) {
            // Same as the query: without network no update is attempted, nothing is printed, and
            // null is returned.
            return null;
        }
        // 获取组织信息
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

        // 组装云端请求参数
        JSONObject paramObj = JSON.parseObject(JSONObject.toJSONString(cardLevelUpdateRequest), JSONObject.class);
        paramObj.put("channel", ClientTypeEnum.POS.getType());
        // 将 groupId 放入 MDC
        MDC.put("groupId", String.valueOf(groupId));
        
        // 构建请求链接
        String updateCardSchemeLevel = CloudUrlInfo.Member.updateCardSchemeLevel;
        log.info("更新卡等级的url：{}，请求云端参数：{}", updateCardSchemeLevel, BaseUtil.toJSONString(paramObj));

        JSONObject resultObject = HttpClientUtil.doPostWithHeader(updateCardSchemeLevel, paramObj);
        log.info("更新卡等级返回结果：{}", JSONObject.toJSONString(resultObject));
        // Same empty-reply rule as the query, so a missing reply never triggers a ticket.
        if (resultObject == null || resultObject.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        if (!resultObject.getBoolean("success")) {
            // On failure the exception leaves before printMemberOperateTicket, so a ticket is
            // printed only for an accepted change.
            throw new BusinessException(resultObject.getString("code"), resultObject.getString("message"));
        }

        // 会员卡等级修改成功，打印会员操作单
        printMemberOperateTicket(cardLevelUpdateRequest);

        // The update reply is mapped only to BaseVo, so no level data comes back to the caller.
        return BaseUtil.toJavaBean(resultObject, BaseVo.class);
    }


    /**
     * 打印会员操作单 会员卡等级修改
     *
     * @param updateCardLevelRequest
     */
    private void printMemberOperateTicket(UpdateCardLevelRequest updateCardLevelRequest) {
        // 打印
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            try {
                // The ticket text uses the card number and new level name from the request, not
                // values confirmed by the cloud.
                String operateContent = String.format("将 %s 卡号会员等级变更为 %s", updateCardLevelRequest.getCardNo(), updateCardLevelRequest.getNewCardLevelName());
                // 会员操作单请求参数
                MemberOperateDTO memberOperateDTO = new MemberOperateDTO(MemberOperateTypeEnum.MEMBER_LEVEL_CHANGE.getDesc(), MemberOperateTypeEnum.MEMBER_LEVEL_CHANGE.getDesc(),  operateContent);
                // 将请求信息补充到操作单参数中
                MemberCustomerConvert.INSTANCE.updateMemberOperate(updateCardLevelRequest, memberOperateDTO);
                // 打印会员操作单
                memberPrintService.memberOperationPrint(memberOperateDTO);
            } catch (Exception e) {
                // Print errors are caught inside the pooled task and logged with the card id, so
                // they never affect the completed level change.
                log.error("-- 会员卡等级修改 - 打印会员操作单 - 打印异常: cardId={}", updateCardLevelRequest.getCardId());
            }
        });
    }

}
