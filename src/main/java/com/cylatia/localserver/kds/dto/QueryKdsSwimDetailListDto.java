/*
 * Holds the request for a KDS table-screen query: store, current screen, detail id, business type,
 * a grouping type, a make time, a list of window allotments, a business-day range, a
 * QueryKDSParamVO, an expected delivery time and search text. Bean Validation requires orgId,
 * currentScreen and detailId to be non-null and cascades into each swimAllotList element via
 * @Valid. These checks take effect only when a validator is actually run on the object. swimType
 * starts at 1 and makeTime at -1L unless set. equals and hashCode cover all 12 instance fields
 * plus BaseDto's own equality, and toString prints those same 12 fields.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.kaci.base.domain.BaseDto;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * KDS表格屏数据
 */
public class QueryKdsSwimDetailListDto extends BaseDto {

    /**
     * Fixes the serialized form's version. Changing this value makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -899578854582838067L;

    /**
     * 门店ID
     */
    @NotNull(message = "门店信息不能为空")
    private Long orgId;

    /**
     * 当前制作屏
     */
    @NotNull(message = "当前制作屏不能为空")
    private Integer currentScreen;

    /**
     * 当前屏幕ID
     */
    @NotNull(message = "当前屏幕ID不能为空")
    private Long detailId;

    /**
     * 业务类型
     */
    private Integer businessType;

    /**
     * 分组类型
     */
    private Integer swimType = 1;

    /**
     * 制作时间
     */
    private Long makeTime = -1L;

    /**
     * 泳道档口分配信息
     */
    @Valid
    private List<QuerySwimDetailAllotDto> swimAllotList;

    /**
     * 开始时间（营业日）
     */
    private Long startWorkDate;

    /**
     * 结束时间（营业日）
     */
    private Long endWorkDate;

    /**
     * 查询参数值对象
     */
    private QueryKDSParamVO queryKdsParamVo;

    /**
     * 期望送达时间
     */
    private Long expectDeliveryTime;

    /**
     * 查询内容
     */
    private String searchValue;


    /**
     * Lets a subclass opt out of equality with this type. equals calls it on the argument so that
     * the result is symmetric.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof QueryKdsSwimDetailListDto;
    }

    /**
     * Fields are compared in a different order than they are declared. Order only changes which
     * difference is found first, not the result. super.equals makes BaseDto's state part of the
     * match.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryKdsSwimDetailListDto)) return false;
        final QueryKdsSwimDetailListDto other = (QueryKdsSwimDetailListDto) o;
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        final Object this$orgId = this.getOrgId();
        final Object other$orgId = other.getOrgId();
        if (this$orgId == null ? other$orgId != null : !this$orgId.equals(other$orgId)) return false;
        final Object this$currentScreen = this.getCurrentScreen();
        final Object other$currentScreen = other.getCurrentScreen();
        if (this$currentScreen == null ? other$currentScreen != null : !this$currentScreen.equals(other$currentScreen)) return false;
        final Object this$detailId = this.getDetailId();
        final Object other$detailId = other.getDetailId();
        if (this$detailId == null ? other$detailId != null : !this$detailId.equals(other$detailId)) return false;
        final Object this$businessType = this.getBusinessType();
        final Object other$businessType = other.getBusinessType();
        if (this$businessType == null ? other$businessType != null : !this$businessType.equals(other$businessType))
            return false;
        final Object this$swimType = this.getSwimType();
        final Object other$swimType = other.getSwimType();
        // Both sides start with swimType 1, so fresh instances agree here. Setting null on only
        // one of them makes them differ.
        if (this$swimType == null ? other$swimType != null : !this$swimType.equals(other$swimType)) return false;
        final Object this$makeTime = this.getMakeTime();
        final Object other$makeTime = other.getMakeTime();
        // Long.equals compares values, so two separately boxed -1L defaults still match.
        if (this$makeTime == null ? other$makeTime != null : !this$makeTime.equals(other$makeTime)) return false;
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
        final Object this$swimAllotList = this.getSwimAllotList();
        final Object other$swimAllotList = other.getSwimAllotList();
        // List.equals compares elements pairwise in order using QuerySwimDetailAllotDto's equals,
        // so reordering the allotments makes two requests unequal.
        if (this$swimAllotList == null ? other$swimAllotList != null : !this$swimAllotList.equals(other$swimAllotList))
            return false;
        final Object this$queryKdsParamVo = this.getQueryKdsParamVo();
        final Object other$queryKdsParamVo = other.getQueryKdsParamVo();
        if (this$queryKdsParamVo == null ? other$queryKdsParamVo != null : !this$queryKdsParamVo.equals(other$queryKdsParamVo))
            return false;
        final Object this$searchValue = this.getSearchValue();
        final Object other$searchValue = other.getSearchValue();
        if (this$searchValue == null ? other$searchValue != null : !this$searchValue.equals(other$searchValue))
            return false;
        return true;
    }

    /**
     * Same scheme as equals: start from BaseDto's hash, then for each field compute result * 59
     * plus the field's hash, or 43 when it is null. With the defaults, swimType 1 contributes 1
     * and makeTime -1L contributes 0, because Long's hash XORs the high and low 32-bit halves and,
     * for -1L, those halves cancel.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = super.hashCode();
        final Object $orgId = this.getOrgId();
        result = result * PRIME + ($orgId == null ? 43 : $orgId.hashCode());
        final Object $currentScreen = this.getCurrentScreen();
        result = result * PRIME + ($currentScreen == null ? 43 : $currentScreen.hashCode());
        final Object $detailId = this.getDetailId();
        result = result * PRIME + ($detailId == null ? 43 : $detailId.hashCode());
        final Object $businessType = this.getBusinessType();
        result = result * PRIME + ($businessType == null ? 43 : $businessType.hashCode());
        final Object $swimType = this.getSwimType();
        result = result * PRIME + ($swimType == null ? 43 : $swimType.hashCode());
        final Object $makeTime = this.getMakeTime();
        // Since both -1L and 0L hash to 0, a default makeTime and a zero makeTime produce the same
        // hash term. equals still tells them apart.
        result = result * PRIME + ($makeTime == null ? 43 : $makeTime.hashCode());
        final Object $startWorkDate = this.getStartWorkDate();
        result = result * PRIME + ($startWorkDate == null ? 43 : $startWorkDate.hashCode());
        final Object $endWorkDate = this.getEndWorkDate();
        result = result * PRIME + ($endWorkDate == null ? 43 : $endWorkDate.hashCode());
        final Object $expectDeliveryTime = this.getExpectDeliveryTime();
        result = result * PRIME + ($expectDeliveryTime == null ? 43 : $expectDeliveryTime.hashCode());
        final Object $swimAllotList = this.getSwimAllotList();
        result = result * PRIME + ($swimAllotList == null ? 43 : $swimAllotList.hashCode());
        final Object $queryKdsParamVo = this.getQueryKdsParamVo();
        result = result * PRIME + ($queryKdsParamVo == null ? 43 : $queryKdsParamVo.hashCode());
        final Object $searchValue = this.getSearchValue();
        result = result * PRIME + ($searchValue == null ? 43 : $searchValue.hashCode());
        return result;
    }

    /**
     * Setters assign without checks. Passing null to setSwimType or setMakeTime replaces the
     * default, and the matching getter then returns null.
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

    public void setEndWorkDate(Long endWorkDate) {
        this.endWorkDate = endWorkDate;
    }

    public void setExpectDeliveryTime(Long expectDeliveryTime) {
        this.expectDeliveryTime = expectDeliveryTime;
    }

    public void setMakeTime(Long makeTime) {
        this.makeTime = makeTime;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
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

    public void setSwimAllotList(List<QuerySwimDetailAllotDto> swimAllotList) {
        this.swimAllotList = swimAllotList;
    }

    public void setSwimType(Integer swimType) {
        this.swimType = swimType;
    }

    /**
     * Covers only this class's fields, not BaseDto's. Each allotment is printed through its own
     * toString.
     */
    @Override
    public String toString() {
        return "QueryKdsSwimDetailListDto(orgId=" + this.getOrgId() + ", currentScreen=" + this.getCurrentScreen() + ", detailId=" + this.getDetailId() + ", businessType=" + this.getBusinessType() + ", swimType=" + this.getSwimType() + ", makeTime=" + this.getMakeTime() + ", swimAllotList=" + this.getSwimAllotList() + ", startWorkDate=" + this.getStartWorkDate() + ", endWorkDate=" + this.getEndWorkDate() + ", queryKdsParamVo=" + this.getQueryKdsParamVo() + ", expectDeliveryTime=" + this.getExpectDeliveryTime() + ", searchValue=" + this.getSearchValue() + ")";
    }

    public Long getOrgId() {
        return this.orgId;
    }

    public Integer getCurrentScreen() {
        return this.currentScreen;
    }

    public Long getDetailId() {
        return this.detailId;
    }

    public Integer getBusinessType() {
        return this.businessType;
    }

    /**
     * Returns 1 unless a caller has set another value.
     */
    public Integer getSwimType() {
        return this.swimType;
    }

    /**
     * Returns -1L unless a caller has set another value.
     */
    public Long getMakeTime() {
        return this.makeTime;
    }

    public List<QuerySwimDetailAllotDto> getSwimAllotList() {
        return this.swimAllotList;
    }

    public Long getStartWorkDate() {
        return this.startWorkDate;
    }

    public Long getEndWorkDate() {
        return this.endWorkDate;
    }

    public QueryKDSParamVO getQueryKdsParamVo() {
        return this.queryKdsParamVo;
    }

    public Long getExpectDeliveryTime() {
        return this.expectDeliveryTime;
    }

    public String getSearchValue() {
        return this.searchValue;
    }

}
