/*
 * Carries the filters for a paged order list query: a time window, lists of platform, business,
 * status, mark, payment method and upload type codes, and a free-text search. It extends
 * PageRequest for paging. checkParams requires only the two time bounds plus the page number and
 * size, so every list filter may be null. The date type and exact-search flag start at fixed
 * defaults, so callers that omit them get sale-day dates and non-exact search.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.PageRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.order.enums.OrderListDateTypeEnum;

import java.util.List;

public class OrderListRequest extends PageRequest {

    //订单创建时间开始
    private Long orderCreateTimeStart;

    //订单创建时间结束
    private Long orderCreateTimeEnd;

    //订单来源 【0：后台订单，1：sandbox，2：生意经，paas：3】
    private List<Integer> platformTypeList;

    //订单类型 【0：堂购，1：闪购】
    private List<Integer> businessTypeList;

    //订单类型 【0：正常单，1：测试单，2:演示单】
    @Deprecated
    private List<Integer> orderTypeList;

    //订单状态 【-1：待支付，0：已支付，-2：已撤销，1：已取消，2：已退款，-3：支付异常】
    private List<Integer> orderStatusList;

    //订单搜索框内容 (带出口号码,订单号)
    private String searchText;

    //是否有测试订单查询权限
    @Deprecated
    private Boolean hasTestOrderQueryPerm;

    //订单标签 【1：招待订单，2：内部订单，3：测试订单，4：注册订单，5：抹零订单】
    private List<Integer> orderMarkList;

    //支付方式
    private List<String> payMethodList;

    //日期类型  【1：销售日，2：订单创建时间】
    private Integer dateType = OrderListDateTypeEnum.SALE_DAY.getCode();

    //是否精确搜索
    private Integer isAccurateSearch = YesNoEnum.NO.getCode();

    //上传类型【0：成功，1：上传中】uploadType 仅在 orderStatusList为0（已支付）的时候才有效
    private List<Integer> uploadTypeList;

    public void setBusinessTypeList(List<Integer> businessTypeList) {
        this.businessTypeList = businessTypeList;
    }

    /**
     * Setting null here replaces the SALE_DAY default, and nothing in checkParams restores or
     * rejects it.
     */
    public void setDateType(Integer dateType) {
        this.dateType = dateType;
    }

    /**
     * The deprecated test-order permission flag is still stored, but it plays no part in
     * checkParams.
     */
    @Deprecated
    public void setHasTestOrderQueryPerm(Boolean hasTestOrderQueryPerm) {
        this.hasTestOrderQueryPerm = hasTestOrderQueryPerm;
    }

    /**
     * This replaces the NO default. checkParams does not validate the value, so any integer is
     * kept.
     */
    public void setIsAccurateSearch(Integer isAccurateSearch) {
        this.isAccurateSearch = isAccurateSearch;
    }

    public void setOrderCreateTimeEnd(Long orderCreateTimeEnd) {
        this.orderCreateTimeEnd = orderCreateTimeEnd;
    }

    public void setOrderCreateTimeStart(Long orderCreateTimeStart) {
        this.orderCreateTimeStart = orderCreateTimeStart;
    }

    public void setOrderMarkList(List<Integer> orderMarkList) {
        this.orderMarkList = orderMarkList;
    }

    public void setOrderStatusList(List<Integer> orderStatusList) {
        this.orderStatusList = orderStatusList;
    }

    @Deprecated
    public void setOrderTypeList(List<Integer> orderTypeList) {
        this.orderTypeList = orderTypeList;
    }

    public void setPayMethodList(List<String> payMethodList) {
        this.payMethodList = payMethodList;
    }

    public void setPlatformTypeList(List<Integer> platformTypeList) {
        this.platformTypeList = platformTypeList;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * The list is stored as given even when orderStatusList lacks 0, because checkParams does not
     * enforce that pairing.
     */
    public void setUploadTypeList(List<Integer> uploadTypeList) {
        this.uploadTypeList = uploadTypeList;
    }

    public Long getOrderCreateTimeStart() {
        return orderCreateTimeStart;
    }

    public Long getOrderCreateTimeEnd() {
        return orderCreateTimeEnd;
    }

    public List<Integer> getPlatformTypeList() {
        return platformTypeList;
    }

    public List<Integer> getBusinessTypeList() {
        return businessTypeList;
    }

    @Deprecated
    public List<Integer> getOrderTypeList() {
        return orderTypeList;
    }

    public List<Integer> getOrderStatusList() {
        return orderStatusList;
    }

    public String getSearchText() {
        return searchText;
    }

    @Deprecated
    public Boolean getHasTestOrderQueryPerm() {
        return hasTestOrderQueryPerm;
    }

    public List<Integer> getOrderMarkList() {
        return orderMarkList;
    }

    public List<String> getPayMethodList() {
        return payMethodList;
    }

    public Integer getDateType() {
        return dateType;
    }

    public Integer getIsAccurateSearch() {
        return isAccurateSearch;
    }

    public List<Integer> getUploadTypeList() {
        return uploadTypeList;
    }

    @Override
    protected void checkParams() {
        // Both bounds must be present, but their order is not checked, so a start later than the
        // end passes here. The values are Longs with no unit fixed in this class.
        if (this.orderCreateTimeStart == null || this.orderCreateTimeEnd == null) {
            throw new BusinessException("0101010101", MessagesProperties.getMessage("0101010101"));
        }
        // Page number and size come from PageRequest. Only their presence is checked, so zero or
        // negative values pass.
        if (this.getPageSize() == null || this.getPageNo() == null) {
            throw new BusinessException("0101010017", MessagesProperties.getMessage("0101010017"));
        }
    }
}
