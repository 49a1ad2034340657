/*
 * Holds the query inputs for listing a KDS screen's make records, including store, window, screen,
 * business type, make status, search text, a business-day range, a window id list, an expected
 * delivery time, a detail id and a nested QueryKDSParamVO, on top of whatever BasePageDto carries.
 * There is no logic beyond storage: setters and getters read and write the fields directly. equals
 * and hashCode cover the same 13 fields and also fold in BasePageDto's own equals and hashCode, so
 * two requests match only when the inherited state and every field here match.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.kaci.base.domain.BasePageDto;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;

import java.util.List;

/**
 * KDS屏幕制作列表
 */
public class QueryKdsScreenMakeListDto extends BasePageDto {

    /**
     * 门店id
     */
    private Long orgId;

    /**
     * 档口id
     */
    private String pickupWindowId;

    /**
     * 制作屏
     */
    private Integer currentScreen;

    /**
     * 搜索值
     */
    private String searchValue;

    /**
     * 业务类型
     */
    private Integer businessType;

    /**
     * 就餐方式
     */
    private Integer dynamicsType;


    /**制作状态*/
    private Integer makeStatus;

    /**
     * 查询参数值对象
     */
    private QueryKDSParamVO queryKdsParamVo;

    /**
     * 开始时间（营业日）
     */
    private Long startWorkDate;

    /**
     * 结束时间（营业日）
     */
    private Long endWorkDate;

    /**
     * 窗口ID
     */
    private List<Long> windowIdList;

    /**
     * 期望送达时间
     */
    private Long expectDeliveryTime;

    /**
     * 制作明细ID
     */
    private Long detailId;

    /**
     * Setters assign with no validation, range check or defaulting, so any Integer code, including
     * null, is stored exactly as passed.
     */
    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public void setCurrentScreen(Integer currentScreen) {
        this.currentScreen = currentScreen;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public void setDynamicsType(Integer dynamicsType) {
        this.dynamicsType = dynamicsType;
    }

    public void setEndWorkDate(Long endWorkDate) {
        this.endWorkDate = endWorkDate;
    }

    public void setExpectDeliveryTime(Long expectDeliveryTime) {
        this.expectDeliveryTime = expectDeliveryTime;
    }

    public void setMakeStatus(Integer makeStatus) {
        this.makeStatus = makeStatus;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setPickupWindowId(String pickupWindowId) {
        this.pickupWindowId = pickupWindowId;
    }

    public void setQueryKdsParamVo(QueryKDSParamVO queryKdsParamVo) {
        this.queryKdsParamVo = queryKdsParamVo;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setStartWorkDate(Long startWorkDate) {
        this.startWorkDate = startWorkDate;
    }

    /**
     * Only the list reference is stored, not a copy. Later changes the caller makes to that list
     * show up through getWindowIdList, equals and hashCode.
     */
    public void setWindowIdList(List<Long> windowIdList) {
        this.windowIdList = windowIdList;
    }


    /**
     * Reads through the getters, so an overriding getter in a subclass would be reflected here.
     */
    @Override
    public String toString() {
        // Prints only the 13 fields declared in this class, not BasePageDto's state.
        // queryKdsParamVo and windowIdList appear through their own toString.
        return "QueryKdsScreenMakeListDto(orgId=" + this.getOrgId() + ", pickupWindowId=" + this.getPickupWindowId() + ", currentScreen=" + this.getCurrentScreen() + ", searchValue=" + this.getSearchValue() + ", businessType=" + this.getBusinessType() + ", dynamicsType=" + this.getDynamicsType() + ", makeStatus=" + this.getMakeStatus() + ", queryKdsParamVo=" + this.getQueryKdsParamVo() + ", startWorkDate=" + this.getStartWorkDate() + ", endWorkDate=" + this.getEndWorkDate() + ", windowIdList=" + this.getWindowIdList() + ", expectDeliveryTime=" + this.getExpectDeliveryTime() + ", detailId=" + this.getDetailId() + ")";
    }


    /**
     * Part of the symmetric-equality pattern. A subclass that overrides this to require its own
     * type makes equals return false in both directions when compared with a plain instance.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof QueryKdsScreenMakeListDto;
    }

    /**
     * Checks run in a fixed order: identity, type, canEqual on the argument, inherited state, then
     * each field null-safely. The first mismatch returns false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryKdsScreenMakeListDto)) return false;
        final QueryKdsScreenMakeListDto other = (QueryKdsScreenMakeListDto) o;
        // The call goes to the argument's canEqual rather than this one's. That way a subclass
        // instance can refuse to equal a plain instance even when this side's instanceof test
        // passed.
        if (!other.canEqual(this)) return false;
        // Brings BasePageDto's state into the comparison. Without it, two requests differing only
        // in inherited fields would count as equal.
        if (!super.equals(o)) return false;
        final Object this$orgId = this.getOrgId();
        final Object other$orgId = other.getOrgId();
        // Null-safe comparison used for every field: two nulls match, null against a value does
        // not, otherwise the value's equals decides. For example, Long 5 matches Long 5 even when
        // they are separate objects.
        if (this$orgId == null ? other$orgId != null : !this$orgId.equals(other$orgId)) return false;
        final Object this$currentScreen = this.getCurrentScreen();
        final Object other$currentScreen = other.getCurrentScreen();
        if (this$currentScreen == null ? other$currentScreen != null : !this$currentScreen.equals(other$currentScreen)) return false;
        final Object this$businessType = this.getBusinessType();
        final Object other$businessType = other.getBusinessType();
        if (this$businessType == null ? other$businessType != null : !this$businessType.equals(other$businessType)) return false;
        final Object this$dynamicsType = this.getDynamicsType();
        final Object other$dynamicsType = other.getDynamicsType();
        if (this$dynamicsType == null ? other$dynamicsType != null : !this$dynamicsType.equals(other$dynamicsType)) return false;
        final Object this$makeStatus = this.getMakeStatus();
        final Object other$makeStatus = other.getMakeStatus();
        if (this$makeStatus == null ? other$makeStatus != null : !this$makeStatus.equals(other$makeStatus)) return false;
        final Object this$startWorkDate = this.getStartWorkDate();
        final Object other$startWorkDate = other.getStartWorkDate();
        if (this$startWorkDate == null ? other$startWorkDate != null : !this$startWorkDate.equals(other$startWorkDate))
            return false;
        final Object this$endWorkDate = this.getEndWorkDate();
        final Object other$endWorkDate = other.getEndWorkDate();
        if (this$endWorkDate == null ? other$endWorkDate != null : !this$endWorkDate.equals(other$endWorkDate))
            return false;
        final Object this$expectDeliveryTime = this.getExpectDeliveryTime();
        final Object other$expectDeliveryTime = other.getExpectDeliveryTime();
        if (this$expectDeliveryTime == null ? other$expectDeliveryTime != null : !this$expectDeliveryTime.equals(other$expectDeliveryTime))
            return false;
        final Object this$detailId = this.getDetailId();
        final Object other$detailId = other.getDetailId();
        if (this$detailId == null ? other$detailId != null : !this$detailId.equals(other$detailId)) return false;
        final Object this$pickupWindowId = this.getPickupWindowId();
        final Object other$pickupWindowId = other.getPickupWindowId();
        if (this$pickupWindowId == null ? other$pickupWindowId != null : !this$pickupWindowId.equals(other$pickupWindowId))
            return false;
        final Object this$searchValue = this.getSearchValue();
        final Object other$searchValue = other.getSearchValue();
        if (this$searchValue == null ? other$searchValue != null : !this$searchValue.equals(other$searchValue))
            return false;
        final Object this$queryKdsParamVo = this.getQueryKdsParamVo();
        final Object other$queryKdsParamVo = other.getQueryKdsParamVo();
        if (this$queryKdsParamVo == null ? other$queryKdsParamVo != null : !this$queryKdsParamVo.equals(other$queryKdsParamVo))
            return false;
        final Object this$windowIdList = this.getWindowIdList();
        final Object other$windowIdList = other.getWindowIdList();
        // List.equals needs the same size and the same elements in the same order, so [1, 2] and
        // [2, 1] are unequal.
        if (this$windowIdList == null ? other$windowIdList != null : !this$windowIdList.equals(other$windowIdList))
            return false;
        return true;
    }

    /**
     * Starts from BasePageDto's hash and, for each field used by equals, computes result = result
     * * 59 + (the field's hash, or 43 when null). Equal objects therefore get equal hashes. For
     * example, with an inherited hash of 0, orgId = 1L gives 0 * 59 + 1 = 1, then a null
     * currentScreen gives 1 * 59 + 43 = 102.
     */
    @Override
    public int hashCode() {
        // The multiplications overflow and wrap silently in int arithmetic. That is harmless for
        // hashing but means the result can be negative.
        int PRIME = 59;
        int result = super.hashCode();
        final Object $orgId = this.getOrgId();
        result = result * PRIME + ($orgId == null ? 43 : $orgId.hashCode());
        final Object $currentScreen = this.getCurrentScreen();
        result = result * PRIME + ($currentScreen == null ? 43 : $currentScreen.hashCode());
        final Object $businessType = this.getBusinessType();
        result = result * PRIME + ($businessType == null ? 43 : $businessType.hashCode());
        final Object $dynamicsType = this.getDynamicsType();
        result = result * PRIME + ($dynamicsType == null ? 43 : $dynamicsType.hashCode());
        final Object $makeStatus = this.getMakeStatus();
        result = result * PRIME + ($makeStatus == null ? 43 : $makeStatus.hashCode());
        final Object $startWorkDate = this.getStartWorkDate();
        result = result * PRIME + ($startWorkDate == null ? 43 : $startWorkDate.hashCode());
        final Object $endWorkDate = this.getEndWorkDate();
        result = result * PRIME + ($endWorkDate == null ? 43 : $endWorkDate.hashCode());
        final Object $expectDeliveryTime = this.getExpectDeliveryTime();
        result = result * PRIME + ($expectDeliveryTime == null ? 43 : $expectDeliveryTime.hashCode());
        final Object $detailId = this.getDetailId();
        result = result * PRIME + ($detailId == null ? 43 : $detailId.hashCode());
        final Object $pickupWindowId = this.getPickupWindowId();
        result = result * PRIME + ($pickupWindowId == null ? 43 : $pickupWindowId.hashCode());
        final Object $searchValue = this.getSearchValue();
        result = result * PRIME + ($searchValue == null ? 43 : $searchValue.hashCode());
        final Object $queryKdsParamVo = this.getQueryKdsParamVo();
        result = result * PRIME + ($queryKdsParamVo == null ? 43 : $queryKdsParamVo.hashCode());
        final Object $windowIdList = this.getWindowIdList();
        // The list's hash depends on its current elements. Mutating the list after the DTO is
        // placed in a hash-based collection changes its hash and can hide it from lookups.
        result = result * PRIME + ($windowIdList == null ? 43 : $windowIdList.hashCode());
        return result;
    }

    /**
     * Getters return the stored fields directly. getWindowIdList hands back the same list object
     * that was set.
     */
    public Long getOrgId() {
        return this.orgId;
    }

    public String getPickupWindowId() {
        return this.pickupWindowId;
    }

    public Integer getCurrentScreen() {
        return this.currentScreen;
    }

    public String getSearchValue() {
        return this.searchValue;
    }

    public Integer getBusinessType() {
        return this.businessType;
    }

    public Integer getDynamicsType() {
        return this.dynamicsType;
    }

    public Integer getMakeStatus() {
        return this.makeStatus;
    }

    public QueryKDSParamVO getQueryKdsParamVo() {
        return this.queryKdsParamVo;
    }

    public Long getStartWorkDate() {
        return this.startWorkDate;
    }

    public Long getEndWorkDate() {
        return this.endWorkDate;
    }

    public List<Long> getWindowIdList() {
        return this.windowIdList;
    }

    public Long getExpectDeliveryTime() {
        return this.expectDeliveryTime;
    }

    public Long getDetailId() {
        return this.detailId;
    }

}
