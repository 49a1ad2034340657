/*
 * Builds the shift-handover report for the current business date and the current shift.
 * getShiftForm reads the shift time slot once and passes it to both the query builder and the
 * header builder, so the report body and its header name the same shift. The result from
 * BusinessQueryService is returned together with a header and a print parameter. The header holds
 * the shift name and payee names, and the print parameter echoes the date range and shift list.
 */
package com.cylatia.localserver.order.service;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.basic.OrgShiftTimeSlot;
import com.cylatia.localserver.biz.common.bean.print.report.shift.SettleReportResponse;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.UserAccountDao;
import com.cylatia.localserver.dao.po.UserAccount;
import com.cylatia.localserver.order.request.SettlementReportRequest;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 交接班报表
 */
public class ShiftFormService {

    private static final Logger log = LoggerFactory.getLogger(ShiftFormService.class);
    /**
     * The field is static, so the bean is fetched from PosContext when the class is initialised;
     * the context must be ready before this class is first used.
     */
    private static final BusinessQueryService businessQueryService = PosContext.getBean(BusinessQueryService.class);

    public SettleReportResponse getShiftForm(SettlementReportRequest settlementReportRequest) {

        OrgShiftTimeSlot timeSlot = BizBaseUtil.getOrgShiftTimeSlotInfo();
        // 交接班报表
        BusinessQueryRequest businessQueryRequest = getBusinessQueryRequest(settlementReportRequest, timeSlot);

        List<Object> result = businessQueryService.query(businessQueryRequest,false);
        SettleReportResponse.PrintParam printParam = new SettleReportResponse.PrintParam();
        printParam.setSWorkDate(businessQueryRequest.getSWorkDate());
        printParam.setEWorkDate(businessQueryRequest.getEWorkDate());
        printParam.setClassesList(businessQueryRequest.getClassesList());
        return new SettleReportResponse(getHead(timeSlot,settlementReportRequest), result, printParam);
    }


    /**
     * 构建交接班报表查询参数：当前营业日、当前班次、请求中的账号
     */
    private BusinessQueryRequest getBusinessQueryRequest(SettlementReportRequest settlementReportRequest, OrgShiftTimeSlot timeSlot) {
        // Start and end are the same business date, so the query spans exactly one day, and the
        // shift list holds only the current slot name.
        Long workDate = BizBaseUtil.getBusinessDate();
        BusinessQueryRequest businessQueryRequest = new BusinessQueryRequest();
        businessQueryRequest.setSWorkDate(workDate);
        businessQueryRequest.setEWorkDate(workDate);
        // The report sections and the account filter come straight from the request; the same
        // account ids later drive the payee names in the header.
        businessQueryRequest.setQueryTypeList(settlementReportRequest.getShowDataTypeList());
        businessQueryRequest.setClassesList(Collections.singletonList(timeSlot.getTimeSlotName()));
        businessQueryRequest.setAccountIds(settlementReportRequest.getAccountIds());
        return businessQueryRequest;
    }


    /**
     * 获取头部信息：班次、交班人
     */
    private SettleReportResponse.Head getHead(OrgShiftTimeSlot timeSlot, SettlementReportRequest settlementReportRequest) {
        String classesName = timeSlot.getTimeSlotName();
        SettleReportResponse.Head head = new SettleReportResponse.Head();
        head.setClasses(classesName);
        head.setUserNames(getPayeeName(settlementReportRequest));
        return head;
    }

    /*
    获取条件查询中的收款人（全部或具体收款人）
     */
    private String getPayeeName(SettlementReportRequest settlementReportRequest) {
        //获取条件中的账号ids
        List<Long> accountIds = settlementReportRequest.getAccountIds();
        List<String> payeeNames = new ArrayList<>();
        // An empty or null id list means no account filter and is shown as 全部.
        if(CollectionUtils.isEmpty(accountIds)) {
            payeeNames.add(("全部"));
        }else{
            // 获取当前机构下所有账号
            UserAccountDao userAccountDao = UserAccountDao.getInstance();
            OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            List<UserAccount> orgAllAccountList = null;
            try {
                // Only accounts of the current group and organisation are searched, so requested
                // ids from elsewhere are dropped. For example, ids 1 and 2, where only account 1,
                // named A, belongs here, give A.
                orgAllAccountList = userAccountDao.getOrgAccountList(orgInfo.getGroupId().toString(), orgInfo.getOrgId().toString());
                payeeNames.addAll(orgAllAccountList.stream()
                        .filter(userAccount -> accountIds.contains(userAccount.getAccountId()))
                        .map(UserAccount::getUserName).collect(Collectors.toList()));
            } catch (SQLException e) {
                // On a database error the failure is logged and the names stay empty, so the
                // header shows an empty string instead of failing the report.
                log.error("act=getPayeeName_error accountIds={}", JSON.toJSONString(orgAllAccountList), e);
            }
        }
        return String.join(",", payeeNames);
    }
}
