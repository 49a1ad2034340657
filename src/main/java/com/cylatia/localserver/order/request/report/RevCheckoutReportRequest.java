/*
 * Validates a paged checkout-report query and turns it into the persistence object the report
 * query uses. checkParams overrides the paging base to require a store id and at least one time
 * criterion, and checks range bounds when both ends are given. revCheckout2BusinessOrderP0 copies
 * the range bounds, joins each non-empty filter list into a comma-separated string, and sets the
 * test-order permission flag.
 */
package com.cylatia.localserver.order.request.report;

import com.cylatia.localserver.biz.common.request.PageRequest;
import com.cylatia.localserver.biz.common.util.OrderIsTestUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.RevCheckoutReportPO;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.Data;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;

@Data
public class RevCheckoutReportRequest extends PageRequest {
    /**
     * 门店编号
     */
    private Long orgId;
    /**
     * 营业日
     */
    private Long workDate;
    /**
     * 营业日开始基准
     */
    private Long sWorkDate;
    /**
     * 营业日截止基准
     */
    private Long eWorkDate;
    /**
     * 结账日
     */
    private Long saleDate;
    /**
     * 结账时间开始基准
     */
    private Long sSaleDate;
    /**
     * 结账时间截止基准
     */
    private Long eSaleDate;
    /**
     * 开台时间开始
     */
    private Long sOpenDate;
    /**
     * 开台时间截止
     */
    private Long eOpenDate;

    /**
     * 班次
     */
    private List<String> classesList;
    /**
     * 订单状态
     */
    private List<String> orderStatus;
    /**
     * 渠道
     */
    private List<String> platformType;
    /**
     * 交易类型
     */
    private List<String> businessType;

    @Override
    protected void checkParams() {
        if (Objects.isNull(orgId)) {
            throw new BusinessException("0101010011");
        }

        // Passes if any single date or any one bound of a range is set; for example, only
        // eOpenDate set is enough, while all eight fields null is rejected.
        if (ObjectUtils.allNull(workDate, saleDate)
                && ObjectUtils.allNull(sWorkDate, eWorkDate)
                && ObjectUtils.allNull(sSaleDate, eSaleDate)
                && ObjectUtils.allNull(sOpenDate, eOpenDate)) {
            throw new BusinessException("0101010003", "时间参数不能为空");
        }

        // Bounds are checked only when both are present, so a lone sSaleDate of 5 passes; with
        // both set, either bound below 10000000000000 fails.
        if (ObjectUtils.allNotNull(sSaleDate, eSaleDate)
                && (sSaleDate < 10000000000000L || eSaleDate < 10000000000000L)) {
            throw new BusinessException("0101010003", "结账时间参数格式不正确");
        }

        if (ObjectUtils.allNotNull(sOpenDate, eOpenDate)
                && (sOpenDate < 10000000000000L || eOpenDate < 10000000000000L)) {
            throw new BusinessException("0101010003", "开台时间参数格式不正确");
        }
    }

    /**
     * A null or empty list leaves the matching result field unset rather than set to an empty
     * string.
     */
    public RevCheckoutReportPO revCheckout2BusinessOrderP0() {
        RevCheckoutReportPO po = new RevCheckoutReportPO();

        po.setSWorkDate(sWorkDate);
        po.setEWorkDate(eWorkDate);
        po.setSSaleDate(sSaleDate);
        po.setESaleDate(eSaleDate);
        po.setSOpenDate(sOpenDate);
        po.setEOpenDate(eOpenDate);

        if (CollectionUtils.isNotEmpty(classesList)) {
            // Each class name is quoted before joining, so [A, O'B] becomes 'A','O''B'; the other
            // lists are joined as given.
            po.setClasses(classesList.stream().map(RevCheckoutReportRequest::quoteLiteral).collect(Collectors.joining(",")));
        }
        if (CollectionUtils.isNotEmpty(orderStatus)) {
            po.setOrderStatus(String.join(",", orderStatus));
        }
        if (CollectionUtils.isNotEmpty(platformType)) {
            po.setPlatformTypes(String.join(",", platformType));
        }
        if (CollectionUtils.isNotEmpty(this.getBusinessType())) {
            po.setBusinessTypes(String.join(",", businessType));
        }

        // The flag takes no request field; it comes from OrderIsTestUtil's permission check.
        po.setHasTestQuery(OrderIsTestUtil.hasTestOrderQueryPerm());
        return po;
    }

    /**
     * Doubles each backslash and single quote, then wraps the value in single quotes; null yields
     * two quotes with nothing between.
     */
    private static String quoteLiteral(String s) {
        String value = s == null ? "" : s.replace("\\", "\\\\").replace("'", "''");
        return "'" + value + "'";
    }
}
