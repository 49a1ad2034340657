/*
 * Carries the paging and filter parameters of a time-interval analysis report query as a mutable
 * bean. Callers fill it through the setters and read it back through the matching getters. No
 * accessor validates or converts, so nulls, and any order between paired start and end values,
 * pass through as given. Lombok generates equals, hashCode and toString over every instance field,
 * and the hand-written canEqual hooks into that equals.
 */
package com.cylatia.localserver.dao.po;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * @Description 按时间区间分析报表(po入参)
 */

@NoArgsConstructor
@EqualsAndHashCode
@ToString
public class TimeIntervalReportPo {

    /**
     * Starts at 1, so a query built without setPageNo asks for the first page; setPageNo(null)
     * replaces it with null.
     */
    private Integer pageNo = 1;

    /**
     * Defaults to 20 rows per page when the caller never sets a size.
     */
    private Integer pageSize = 20;

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Long getOrgId() {
        return orgId;
    }

    public Long getSWorkDate() {
        return sWorkDate;
    }

    public Long getEWorkDate() {
        return eWorkDate;
    }

    public Long getSSaleDate() {
        return sSaleDate;
    }

    public Long getESaleDate() {
        return eSaleDate;
    }

    public Long getSOpenDate() {
        return sOpenDate;
    }

    public Long getEOpenDate() {
        return eOpenDate;
    }

    private Long orgId;

    private Long sWorkDate;

    private Long eWorkDate;

    private Long sSaleDate;

    private Long eSaleDate;

    private Long sOpenDate;

    private Long eOpenDate;

    /**
     * Held as one String rather than a collection, as are orderStatusList, orderTypes and
     * platformTypes.
     */
    private String classesList;

    private String orderStatusList;

    private String orderTypes;

    private String platformTypes;

    /**
     * Because this is a Boolean, it stays null until set, not false.
     */
    private Boolean hasTestQuery;

    private Integer timeInterval;

    /**
     * Lombok's generated equals calls other.canEqual(this), so any TimeIntervalReportPo or
     * subclass instance passes here, and a subclass can override this to refuse equality.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TimeIntervalReportPo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setSWorkDate(Long sWorkDate) {
        this.sWorkDate = sWorkDate;
    }

    public void setEWorkDate(Long eWorkDate) {
        this.eWorkDate = eWorkDate;
    }

    public void setSSaleDate(Long sSaleDate) {
        this.sSaleDate = sSaleDate;
    }

    public void setESaleDate(Long eSaleDate) {
        this.eSaleDate = eSaleDate;
    }

    public void setSOpenDate(Long sOpenDate) {
        this.sOpenDate = sOpenDate;
    }

    public void setEOpenDate(Long eOpenDate) {
        this.eOpenDate = eOpenDate;
    }

    public void setClassesList(String classesList) {
        this.classesList = classesList;
    }

    public void setOrderStatusList(String orderStatusList) {
        this.orderStatusList = orderStatusList;
    }

    public void setOrderTypes(String orderTypes) {
        this.orderTypes = orderTypes;
    }

    public void setPlatformTypes(String platformTypes) {
        this.platformTypes = platformTypes;
    }

    public void setHasTestQuery(Boolean hasTestQuery) {
        this.hasTestQuery = hasTestQuery;
    }

    public void setTimeInterval(Integer timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getClassesList() {
        return classesList;
    }

    public String getOrderStatusList() {
        return orderStatusList;
    }

    public String getOrderTypes() {
        return orderTypes;
    }

    public String getPlatformTypes() {
        return platformTypes;
    }

    public Boolean getHasTestQuery() {
        return hasTestQuery;
    }

    public Integer getTimeInterval() {
        return timeInterval;
    }


}
