/*
 * Stores the list of enabled print ticket types in the local cache table as a JSON array under the
 * templateConfig key and field. Every save merges in a fixed set of required member and notice
 * ticket types, drops negative values and removes duplicates. checkAndInitTemplateConfig reads the
 * stored list, adds any missing required types and saves only when something was added. A separate
 * flag row makes reading return a -1 marker, which stops that check.
 */
package com.cylatia.localserver.print.service;

import com.alibaba.excel.util.StringUtils;
import com.alibaba.fastjson2.JSON;
import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.po.LocalCache;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.SaveTemplateConfigRequest;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateConfigService {

    /**
     * Used as both the local_key and the local_field of the stored row.
     */
    private static final String templateConfig = "templateConfig";

    private static final Logger log = LoggerFactory.getLogger(TemplateConfigService.class);

    private final LocalCacheDao localCacheDao;

    // 需要永远存在默认值的list
    private final static List<Integer> REQUIRED_TICKET_TYPES = Arrays.asList(
            PrintTicketTypeEnum.MEMBER_RIGHTS_PACKAGE.getType(),
            PrintTicketTypeEnum.MEMBER_RIGHTS_CARD.getType(),
            PrintTicketTypeEnum.MEMBER_OPEN_CARD.getType(),
            PrintTicketTypeEnum.MEMBER_OPERATION.getType(),
            PrintTicketTypeEnum.REMARK_NOTICE.getType(),
            PrintTicketTypeEnum.TIME_NOTICE.getType());

    public TemplateConfigService() {
        localCacheDao = LocalCacheDao.getInstance();
    }

    /**
     * 校验及初始化模板配置数据
     */
    public void checkAndInitTemplateConfig() throws SQLException {
        List<Integer> templateConfig = getTemplateConfig();
        // V2 placeholder: the stored list was not read, so leave it untouched
        if (templateConfig.contains(-1)) {
            return;
        }

        // needUpdate stays false when every required type is already present, so a config that
        // already has them all causes no write.
        boolean needUpdate = false;

        // 检查并添加缺失的必需值
        for (Integer requiredType : REQUIRED_TICKET_TYPES) {
            if (!templateConfig.contains(requiredType)) {
                // Missing required types are appended after the stored entries, keeping the stored
                // order.
                templateConfig.add(requiredType);
                needUpdate = true;
            }
        }

        // 如果需要更新，保存到数据库
        if (needUpdate) {
            SaveTemplateConfigRequest request = new SaveTemplateConfigRequest();
            request.setTicketTypeList(templateConfig);
            // actionBy and currentTime are set on the request, but saveTemplateConfig takes its
            // audit user from RequestContext and its times from TimeUtil, so RequestContext must
            // hold a user even for this system call.
            request.setActionBy("System");
            request.setCurrentTime(System.currentTimeMillis());
            saveTemplateConfig(request);
        }
    }

    public void saveTemplateConfig(SaveTemplateConfigRequest request) {

        LocalCache template = new LocalCache();
        template.setLocalKey(templateConfig);
        template.setLocalField(templateConfig);
        List<Integer> ticketTypeList = request.getTicketTypeList();
        // 不允许修改
        ticketTypeList.addAll(REQUIRED_TICKET_TYPES);
        ticketTypeList.removeIf(item -> item < 0);
        ticketTypeList = ticketTypeList.stream().distinct().collect(Collectors.toList());
        template.setLocalValue(JSON.toJSONString(ticketTypeList));
        template.setIsDel(0);
        template.setCreateBy(RequestContext.getUser().getUserName());
        // The row is always built fresh, so its create and update fields carry the same user and
        // time.
        template.setCreateTime(TimeUtil.currentTimeDT());
        template.setUpdateBy(RequestContext.getUser().getUserName());
        template.setUpdateTime(TimeUtil.currentTimeDT());
        localCacheDao.deletedAndCreate(Collections.singletonList(template));
    }

    public List<Integer> getTemplateConfig() throws SQLException {
        // A flag row under BizConstants.TEMPLATE_CONFIG whose value is exactly "1" returns [-1]
        // before the stored list is read.
        LocalCache localCache = localCacheDao.queryBuilder().where().eq("local_key", BizConstants.TEMPLATE_CONFIG)
                .queryForFirst();
        if (localCache != null && StringUtils.equals("1", localCache.getLocalValue())) {
            return Lists.newArrayList(-1);
        }

        localCache = localCacheDao.queryBuilder().where().eq("local_key", templateConfig).queryForFirst();
        if (localCache != null && localCache.getLocalValue() != null) {
            try {
                // A value that cannot be parsed is logged and read as an empty list, so
                // checkAndInitTemplateConfig would then save only the required types.
                return JSON.parseArray(localCache.getLocalValue(), Integer.class);
            } catch (Exception e) {
                log.error("解析模板参数失败", e);
                return Lists.newArrayList();
            }
        }

        return Lists.newArrayList();
    }
}
