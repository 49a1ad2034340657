/*
 * Copies screen-detail, allot-scope and order-detail data between request objects, query filters,
 * persistence entities, domain objects, view objects and wrappers, one field at a time. Every
 * public method returns null for a null argument. Otherwise it builds a fresh target and copies
 * each source field only when that field is non-null, so a null source field leaves the target at
 * whatever value its constructor gives it. List-valued fields are copied into new ArrayList
 * instances, while the elements stay shared with the source. The three list methods hand each
 * element to the protected helpers at the end, and the class has no fields, so its methods share
 * no state and need no call order.
 */
package com.cylatia.localserver.kds.convert;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.ScreenDetail;
import com.cylatia.localserver.dao.po.ScreenDetailAllotScope;
import com.cylatia.localserver.dao.po.kds.ScreenDetailQuery;
import com.cylatia.localserver.kds.dto.KdsMakeDetailCreateDto;
import com.cylatia.localserver.kds.po.QueryScreenDetailAllotDto;
import com.cylatia.localserver.kds.po.SaveScreenDetailDto;
import com.cylatia.localserver.kds.po.ScreenDetailAllotScopeDo;
import com.cylatia.localserver.kds.po.ScreenDetailDo;
import com.cylatia.localserver.kds.po.UpdateScreenDetailAllotDto;
import com.cylatia.localserver.kds.po.wrapper.ScreenDetailWrapper;
import com.cylatia.localserver.kds.request.screen.KdsSaveScreenDetailRequest;
import com.cylatia.localserver.kds.request.screen.QueryScreenDetailAllotRequest;
import com.cylatia.localserver.kds.request.screen.QueryScreenDetailRequest;
import com.cylatia.localserver.kds.request.screen.swim.UpdateScreenDetailAllotRequest;
import com.cylatia.localserver.kds.vo.screen.QueryScreenDetailVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method carries only the fields it names, so a field added to a source or target type is
 * ignored here until a getter/setter pair is added to every method that should carry it. Because
 * null values are skipped, no method here can clear a target field; a caller who needs a field
 * cleared must set it on the returned object.
 */
public class ScreenDetailConvertImpl implements ScreenDetailConvert {
    /**
     * Reduces a screen-detail request to a query filter with just groupId, detailId and screenSn;
     * nothing else on the request is read. For a request with groupId 7, a serial number set and
     * detailId null, the query gets groupId 7 and the serial, and its detailId stays at the
     * query's initial value.
     */
    @Override
    public ScreenDetailQuery dto2Query(QueryScreenDetailRequest request) {
        // Null in, null out: a caller gets no empty filter for a missing request and must handle
        // the null itself.
        if (request == null) {
            return null;
        }

        ScreenDetailQuery screenDetailQuery = new ScreenDetailQuery();

        if (request.getGroupId() != null) {
            screenDetailQuery.setGroupId(request.getGroupId());
        }
        if (request.getDetailId() != null) {
            screenDetailQuery.setDetailId(request.getDetailId());
        }
        if (request.getScreenSn() != null) {
            screenDetailQuery.setScreenSn(request.getScreenSn());
        }

        return screenDetailQuery;
    }

    /**
     * Copies one query filter into a new ScreenDetailQuery: ten scalar filters first, then six
     * list filters. Only the fields named below carry over; any other field on the query keeps the
     * new object's initial value.
     */
    @Override
    public ScreenDetailQuery dto2Query(ScreenDetailQuery screenDetailQuery) {
        if (screenDetailQuery == null) {
            return null;
        }

        // The result is always a distinct object, so setting a scalar on the copy never changes
        // the caller's query.
        ScreenDetailQuery screenDetailQuery1 = new ScreenDetailQuery();

        if (screenDetailQuery.getGroupId() != null) {
            screenDetailQuery1.setGroupId(screenDetailQuery.getGroupId());
        }
        if (screenDetailQuery.getDetailId() != null) {
            screenDetailQuery1.setDetailId(screenDetailQuery.getDetailId());
        }
        if (screenDetailQuery.getSchemeId() != null) {
            screenDetailQuery1.setSchemeId(screenDetailQuery.getSchemeId());
        }
        if (screenDetailQuery.getTemplateId() != null) {
            screenDetailQuery1.setTemplateId(screenDetailQuery.getTemplateId());
        }
        if (screenDetailQuery.getScreenName() != null) {
            screenDetailQuery1.setScreenName(screenDetailQuery.getScreenName());
        }
        if (screenDetailQuery.getScreenSn() != null) {
            screenDetailQuery1.setScreenSn(screenDetailQuery.getScreenSn());
        }
        if (screenDetailQuery.getScreenType() != null) {
            screenDetailQuery1.setScreenType(screenDetailQuery.getScreenType());
        }
        if (screenDetailQuery.getScreenDirection() != null) {
            screenDetailQuery1.setScreenDirection(screenDetailQuery.getScreenDirection());
        }
        if (screenDetailQuery.getUpdateBy() != null) {
            screenDetailQuery1.setUpdateBy(screenDetailQuery.getUpdateBy());
        }
        if (screenDetailQuery.getUpdateTime() != null) {
            screenDetailQuery1.setUpdateTime(screenDetailQuery.getUpdateTime());
        }
        // Each list filter goes into a new ArrayList, so adding to or removing from the copy's
        // list leaves the source list as it was, though both lists hold the same element
        // references. A null list stays unset on the copy, while an empty source list gives an
        // empty copy, so the two cases stay distinguishable downstream.
        List list = screenDetailQuery.getScreenTypeList();
        if (list != null) {
            screenDetailQuery1.setScreenTypeList(new ArrayList<>(list));
        }
        List list1 = screenDetailQuery.getDetailIdList();
        if (list1 != null) {
            screenDetailQuery1.setDetailIdList(new ArrayList<>(list1));
        }
        List list2 = screenDetailQuery.getOrgIdList();
        if (list2 != null) {
            screenDetailQuery1.setOrgIdList(new ArrayList<>(list2));
        }
        List list3 = screenDetailQuery.getAllotIdList();
        if (list3 != null) {
            screenDetailQuery1.setAllotIdList(new ArrayList<>(list3));
        }
        List list4 = screenDetailQuery.getSchemeIdList();
        if (list4 != null) {
            screenDetailQuery1.setSchemeIdList(new ArrayList<>(list4));
        }
        List list5 = screenDetailQuery.getExcludeGroupIdList();
        if (list5 != null) {
            screenDetailQuery1.setExcludeGroupIdList(new ArrayList<>(list5));
        }

        return screenDetailQuery1;
    }

    /**
     * Builds the view object for one screen detail from its identity, screen, organisation, allot,
     * status, scheme, template, network, login and audit fields. The entity's id, printType,
     * revision and isDel are not read, so they never reach the view.
     */
    @Override
    public QueryScreenDetailVO do2QueryVo(ScreenDetail screenDetail) {
        if (screenDetail == null) {
            return null;
        }

        QueryScreenDetailVO queryScreenDetailVO = new QueryScreenDetailVO();

        if (screenDetail.getGroupId() != null) {
            queryScreenDetailVO.setGroupId(screenDetail.getGroupId());
        }
        if (screenDetail.getDetailId() != null) {
            queryScreenDetailVO.setDetailId(screenDetail.getDetailId());
        }
        if (screenDetail.getScreenName() != null) {
            queryScreenDetailVO.setScreenName(screenDetail.getScreenName());
        }
        if (screenDetail.getScreenSn() != null) {
            queryScreenDetailVO.setScreenSn(screenDetail.getScreenSn());
        }
        if (screenDetail.getScreenType() != null) {
            queryScreenDetailVO.setScreenType(screenDetail.getScreenType());
        }
        if (screenDetail.getScreenDirection() != null) {
            queryScreenDetailVO.setScreenDirection(screenDetail.getScreenDirection());
        }
        if (screenDetail.getOrgId() != null) {
            queryScreenDetailVO.setOrgId(screenDetail.getOrgId());
        }
        if (screenDetail.getOrgName() != null) {
            queryScreenDetailVO.setOrgName(screenDetail.getOrgName());
        }
        // allotId is the only field in this method that changes form: String.valueOf turns it into
        // text, so an id of 42 becomes "42". The null guard runs first, so a missing id stays
        // unset instead of becoming the text "null", which String.valueOf would produce for a null
        // reference.
        if (screenDetail.getAllotId() != null) {
            queryScreenDetailVO.setAllotId(String.valueOf(screenDetail.getAllotId()));
        }
        if (screenDetail.getAllotName() != null) {
            queryScreenDetailVO.setAllotName(screenDetail.getAllotName());
        }
        if (screenDetail.getActiveStatus() != null) {
            queryScreenDetailVO.setActiveStatus(screenDetail.getActiveStatus());
        }
        if (screenDetail.getSchemeId() != null) {
            queryScreenDetailVO.setSchemeId(screenDetail.getSchemeId());
        }
        if (screenDetail.getTemplateId() != null) {
            queryScreenDetailVO.setTemplateId(screenDetail.getTemplateId());
        }
        if (screenDetail.getCreateBy() != null) {
            queryScreenDetailVO.setCreateBy(screenDetail.getCreateBy());
        }
        if (screenDetail.getCreateTime() != null) {
            queryScreenDetailVO.setCreateTime(screenDetail.getCreateTime());
        }
        if (screenDetail.getUpdateBy() != null) {
            queryScreenDetailVO.setUpdateBy(screenDetail.getUpdateBy());
        }
        if (screenDetail.getUpdateTime() != null) {
            queryScreenDetailVO.setUpdateTime(screenDetail.getUpdateTime());
        }
        if (screenDetail.getLocalIp() != null) {
            queryScreenDetailVO.setLocalIp(screenDetail.getLocalIp());
        }
        if (screenDetail.getLocalPort() != null) {
            queryScreenDetailVO.setLocalPort(screenDetail.getLocalPort());
        }
        // autoLogin is copied as is; no default is applied here when the entity has none.
        if (screenDetail.getAutoLogin() != null) {
            queryScreenDetailVO.setAutoLogin(screenDetail.getAutoLogin());
        }

        return queryScreenDetailVO;
    }

    /**
     * Maps each entity to a wrapper in iteration order, so index i of the result matches index i
     * of the input and both lists have the same size. A null element is passed to the helper,
     * which returns null, so it appears as a null entry instead of being dropped. An empty input
     * gives an empty list, while a null input gives null.
     */
    @Override
    public List<ScreenDetailWrapper> do2WrapperList(List<ScreenDetail> list) {
        if (list == null) {
            return null;
        }

        // Presized to the input size because exactly one entry is added per input element.
        List<ScreenDetailWrapper> list2 = new ArrayList<ScreenDetailWrapper>(list.size());
        for (ScreenDetail screenDetail : list) {
            list2.add(screenDetailToScreenDetailWrapper(screenDetail));
        }

        return list2;
    }

    /**
     * Builds an OrderDetail from a make-detail creation DTO by copying store, order, work-date,
     * category, goods, SKU, quantity, remark and flag fields one to one, with no calculation or
     * type change. Fields the DTO leaves null keep the OrderDetail's initial values.
     */
    @Override
    public OrderDetail convert(KdsMakeDetailCreateDto dto) {
        if (dto == null) {
            return null;
        }

        OrderDetail orderDetail = new OrderDetail();

        if (dto.getDetailId() != null) {
            orderDetail.setDetailId(dto.getDetailId());
        }
        if (dto.getGroupId() != null) {
            orderDetail.setGroupId(dto.getGroupId());
        }
        if (dto.getOrgId() != null) {
            orderDetail.setOrgId(dto.getOrgId());
        }
        if (dto.getOrgName() != null) {
            orderDetail.setOrgName(dto.getOrgName());
        }
        if (dto.getOrderNo() != null) {
            orderDetail.setOrderNo(dto.getOrderNo());
        }
        if (dto.getWorkDate() != null) {
            orderDetail.setWorkDate(dto.getWorkDate());
        }
        if (dto.getOfflineCategoryId() != null) {
            orderDetail.setOfflineCategoryId(dto.getOfflineCategoryId());
        }
        if (dto.getOfflineCategoryName() != null) {
            orderDetail.setOfflineCategoryName(dto.getOfflineCategoryName());
        }
        if (dto.getFirstCategoryId() != null) {
            orderDetail.setFirstCategoryId(dto.getFirstCategoryId());
        }
        if (dto.getFirstCategoryName() != null) {
            orderDetail.setFirstCategoryName(dto.getFirstCategoryName());
        }
        if (dto.getSecondCategoryId() != null) {
            orderDetail.setSecondCategoryId(dto.getSecondCategoryId());
        }
        if (dto.getSecondCategoryName() != null) {
            orderDetail.setSecondCategoryName(dto.getSecondCategoryName());
        }
        if (dto.getCategoryId() != null) {
            orderDetail.setCategoryId(dto.getCategoryId());
        }
        if (dto.getCategoryName() != null) {
            orderDetail.setCategoryName(dto.getCategoryName());
        }
        if (dto.getGoodsBatchNo() != null) {
            orderDetail.setGoodsBatchNo(dto.getGoodsBatchNo());
        }
        if (dto.getGoodsId() != null) {
            orderDetail.setGoodsId(dto.getGoodsId());
        }
        if (dto.getGoodsCode() != null) {
            orderDetail.setGoodsCode(dto.getGoodsCode());
        }
        if (dto.getGoodsName() != null) {
            orderDetail.setGoodsName(dto.getGoodsName());
        }
        if (dto.getMnemonicCode() != null) {
            orderDetail.setMnemonicCode(dto.getMnemonicCode());
        }
        if (dto.getSkuId() != null) {
            orderDetail.setSkuId(dto.getSkuId());
        }
        if (dto.getSkuCode() != null) {
            orderDetail.setSkuCode(dto.getSkuCode());
        }
        if (dto.getSpecs() != null) {
            orderDetail.setSpecs(dto.getSpecs());
        }
        if (dto.getGoodsType() != null) {
            orderDetail.setGoodsType(dto.getGoodsType());
        }
        if (dto.getSaleUnit() != null) {
            orderDetail.setSaleUnit(dto.getSaleUnit());
        }
        // goodsQty is copied unchanged: no rounding or unit conversion happens here, including for
        // items flagged by isWeigh.
        if (dto.getGoodsQty() != null) {
            orderDetail.setGoodsQty(dto.getGoodsQty());
        }
        if (dto.getDetailRemark() != null) {
            orderDetail.setDetailRemark(dto.getDetailRemark());
        }
        if (dto.getIsWeigh() != null) {
            orderDetail.setIsWeigh(dto.getIsWeigh());
        }
        if (dto.getIsGift() != null) {
            orderDetail.setIsGift(dto.getIsGift());
        }
        if (dto.getPractice() != null) {
            orderDetail.setPractice(dto.getPractice());
        }
        if (dto.getFixingsRelationId() != null) {
            orderDetail.setFixingsRelationId(dto.getFixingsRelationId());
        }
        // The combination-price flag is only carried across; nothing here computes a price from
        // it.
        if (dto.getEnableCombinationPriceAutoCalculation() != null) {
            orderDetail.setEnableCombinationPriceAutoCalculation(dto.getEnableCombinationPriceAutoCalculation());
        }

        return orderDetail;
    }

    /**
     * Turns a save-screen request into the save DTO. Both the allotList and the single
     * allotId/allotName pair are carried side by side, and this method does not check that they
     * agree, so the DTO can hold both.
     */
    @Override
    public SaveScreenDetailDto convert(KdsSaveScreenDetailRequest request) {
        if (request == null) {
            return null;
        }

        SaveScreenDetailDto saveScreenDetailDto = new SaveScreenDetailDto();

        if (request.getGroupId() != null) {
            saveScreenDetailDto.setGroupId(request.getGroupId());
        }
        if (request.getDetailId() != null) {
            saveScreenDetailDto.setDetailId(request.getDetailId());
        }
        if (request.getScreenName() != null) {
            saveScreenDetailDto.setScreenName(request.getScreenName());
        }
        if (request.getScreenSn() != null) {
            saveScreenDetailDto.setScreenSn(request.getScreenSn());
        }
        if (request.getScreenType() != null) {
            saveScreenDetailDto.setScreenType(request.getScreenType());
        }
        if (request.getScreenDirection() != null) {
            saveScreenDetailDto.setScreenDirection(request.getScreenDirection());
        }
        if (request.getOrgId() != null) {
            saveScreenDetailDto.setOrgId(request.getOrgId());
        }
        if (request.getOrgName() != null) {
            saveScreenDetailDto.setOrgName(request.getOrgName());
        }
        // The allot list is copied into a new ArrayList, so later edits to the DTO's list do not
        // alter the request's list; the list elements are shared.
        List list = request.getAllotList();
        if (list != null) {
            saveScreenDetailDto.setAllotList(new ArrayList<>(list));
        }
        if (request.getAllotId() != null) {
            saveScreenDetailDto.setAllotId(request.getAllotId());
        }
        if (request.getAllotName() != null) {
            saveScreenDetailDto.setAllotName(request.getAllotName());
        }
        if (request.getActiveStatus() != null) {
            saveScreenDetailDto.setActiveStatus(request.getActiveStatus());
        }
        if (request.getLocalIp() != null) {
            saveScreenDetailDto.setLocalIp(request.getLocalIp());
        }
        if (request.getLocalPort() != null) {
            saveScreenDetailDto.setLocalPort(request.getLocalPort());
        }
        // printType is carried here and by the domain-to-entity and wrapper mappings, but the view
        // mapping above does not read it.
        if (request.getPrintType() != null) {
            saveScreenDetailDto.setPrintType(request.getPrintType());
        }
        if (request.getAutoLogin() != null) {
            saveScreenDetailDto.setAutoLogin(request.getAutoLogin());
        }
        // updateBy and updateTime are taken exactly as the request sends them; this method does
        // not fill in a user or the current time.
        if (request.getUpdateBy() != null) {
            saveScreenDetailDto.setUpdateBy(request.getUpdateBy());
        }
        if (request.getUpdateTime() != null) {
            saveScreenDetailDto.setUpdateTime(request.getUpdateTime());
        }

        return saveScreenDetailDto;
    }

    /**
     * Keeps only groupId, orgId and detailId, the three keys of an allot-scope query; a request
     * with all three null yields a DTO with only initial values.
     */
    @Override
    public QueryScreenDetailAllotDto convert(QueryScreenDetailAllotRequest request) {
        if (request == null) {
            return null;
        }

        QueryScreenDetailAllotDto queryScreenDetailAllotDto = new QueryScreenDetailAllotDto();

        if (request.getGroupId() != null) {
            queryScreenDetailAllotDto.setGroupId(request.getGroupId());
        }
        if (request.getOrgId() != null) {
            queryScreenDetailAllotDto.setOrgId(request.getOrgId());
        }
        if (request.getDetailId() != null) {
            queryScreenDetailAllotDto.setDetailId(request.getDetailId());
        }

        return queryScreenDetailAllotDto;
    }

    /**
     * Entity-to-domain direction for allot-scope lists; the reverse is the List overload of
     * convert. Order, size and null-element handling match do2WrapperList: one output entry per
     * input element, in the same order, with null elements mapped to null.
     */
    @Override
    public List<ScreenDetailAllotScopeDo> convertList(List<ScreenDetailAllotScope> list) {
        if (list == null) {
            return null;
        }

        List<ScreenDetailAllotScopeDo> list2 = new ArrayList<ScreenDetailAllotScopeDo>(list.size());
        for (ScreenDetailAllotScope screenDetailAllotScope : list) {
            list2.add(screenDetailAllotScopeToScreenDetailAllotScopeDo(screenDetailAllotScope));
        }

        return list2;
    }

    /**
     * Carries the same three keys as the allot query plus the allotList. The list is copied into a
     * new ArrayList, so the DTO's list can be changed without touching the request's list.
     */
    @Override
    public UpdateScreenDetailAllotDto convert(UpdateScreenDetailAllotRequest request) {
        if (request == null) {
            return null;
        }

        UpdateScreenDetailAllotDto updateScreenDetailAllotDto = new UpdateScreenDetailAllotDto();

        if (request.getGroupId() != null) {
            updateScreenDetailAllotDto.setGroupId(request.getGroupId());
        }
        if (request.getOrgId() != null) {
            updateScreenDetailAllotDto.setOrgId(request.getOrgId());
        }
        if (request.getDetailId() != null) {
            updateScreenDetailAllotDto.setDetailId(request.getDetailId());
        }
        // A null allotList stays unset and an empty one stays empty, so the DTO keeps the
        // difference between those two cases.
        List list = request.getAllotList();
        if (list != null) {
            updateScreenDetailAllotDto.setAllotList(new ArrayList<>(list));
        }

        return updateScreenDetailAllotDto;
    }

    /**
     * Full copy from the domain object to the entity, including id, revision and isDel, so the
     * entity carries the caller's revision and deletion flag unchanged. A null id is skipped like
     * any other field, so the entity's id then stays at its initial value.
     */
    @Override
    public ScreenDetail convert(ScreenDetailDo screenDetailDo) {
        if (screenDetailDo == null) {
            return null;
        }

        ScreenDetail screenDetail = new ScreenDetail();

        if (screenDetailDo.getId() != null) {
            screenDetail.setId(screenDetailDo.getId());
        }
        if (screenDetailDo.getGroupId() != null) {
            screenDetail.setGroupId(screenDetailDo.getGroupId());
        }
        if (screenDetailDo.getDetailId() != null) {
            screenDetail.setDetailId(screenDetailDo.getDetailId());
        }
        if (screenDetailDo.getScreenName() != null) {
            screenDetail.setScreenName(screenDetailDo.getScreenName());
        }
        if (screenDetailDo.getScreenSn() != null) {
            screenDetail.setScreenSn(screenDetailDo.getScreenSn());
        }
        if (screenDetailDo.getScreenType() != null) {
            screenDetail.setScreenType(screenDetailDo.getScreenType());
        }
        if (screenDetailDo.getScreenDirection() != null) {
            screenDetail.setScreenDirection(screenDetailDo.getScreenDirection());
        }
        if (screenDetailDo.getPrintType() != null) {
            screenDetail.setPrintType(screenDetailDo.getPrintType());
        }
        if (screenDetailDo.getOrgId() != null) {
            screenDetail.setOrgId(screenDetailDo.getOrgId());
        }
        if (screenDetailDo.getOrgName() != null) {
            screenDetail.setOrgName(screenDetailDo.getOrgName());
        }
        if (screenDetailDo.getAllotId() != null) {
            screenDetail.setAllotId(screenDetailDo.getAllotId());
        }
        if (screenDetailDo.getAllotName() != null) {
            screenDetail.setAllotName(screenDetailDo.getAllotName());
        }
        if (screenDetailDo.getActiveStatus() != null) {
            screenDetail.setActiveStatus(screenDetailDo.getActiveStatus());
        }
        if (screenDetailDo.getSchemeId() != null) {
            screenDetail.setSchemeId(screenDetailDo.getSchemeId());
        }
        if (screenDetailDo.getTemplateId() != null) {
            screenDetail.setTemplateId(screenDetailDo.getTemplateId());
        }
        if (screenDetailDo.getLocalIp() != null) {
            screenDetail.setLocalIp(screenDetailDo.getLocalIp());
        }
        if (screenDetailDo.getLocalPort() != null) {
            screenDetail.setLocalPort(screenDetailDo.getLocalPort());
        }
        if (screenDetailDo.getAutoLogin() != null) {
            screenDetail.setAutoLogin(screenDetailDo.getAutoLogin());
        }
        // revision and isDel pass through untouched; this method neither increments the revision
        // nor changes the flag.
        if (screenDetailDo.getRevision() != null) {
            screenDetail.setRevision(screenDetailDo.getRevision());
        }
        if (screenDetailDo.getIsDel() != null) {
            screenDetail.setIsDel(screenDetailDo.getIsDel());
        }
        if (screenDetailDo.getCreateBy() != null) {
            screenDetail.setCreateBy(screenDetailDo.getCreateBy());
        }
        if (screenDetailDo.getCreateTime() != null) {
            screenDetail.setCreateTime(screenDetailDo.getCreateTime());
        }
        if (screenDetailDo.getUpdateBy() != null) {
            screenDetail.setUpdateBy(screenDetailDo.getUpdateBy());
        }
        if (screenDetailDo.getUpdateTime() != null) {
            screenDetail.setUpdateTime(screenDetailDo.getUpdateTime());
        }

        return screenDetail;
    }

    /**
     * Domain-to-entity direction for allot-scope lists, the counterpart of convertList. Both scope
     * helpers copy the same twelve fields, so non-null field values survive a round trip from
     * entity to domain object and back unchanged, in new objects.
     */
    @Override
    public List<ScreenDetailAllotScope> convert(List<ScreenDetailAllotScopeDo> list) {
        if (list == null) {
            return null;
        }

        List<ScreenDetailAllotScope> list2 = new ArrayList<ScreenDetailAllotScope>(list.size());
        for (ScreenDetailAllotScopeDo screenDetailAllotScopeDo : list) {
            list2.add(screenDetailAllotScopeDoToScreenDetailAllotScope(screenDetailAllotScopeDo));
        }

        return list2;
    }

    /**
     * Turns a query into a ScreenDetail that holds only the query's scalar filters. None of the
     * six list filters, such as detailIdList or excludeGroupIdList, is carried. A query expressed
     * only through lists therefore yields an entity with just initial values.
     */
    @Override
    public ScreenDetail convert(ScreenDetailQuery query) {
        if (query == null) {
            return null;
        }

        ScreenDetail screenDetail = new ScreenDetail();

        if (query.getGroupId() != null) {
            screenDetail.setGroupId(query.getGroupId());
        }
        if (query.getDetailId() != null) {
            screenDetail.setDetailId(query.getDetailId());
        }
        if (query.getScreenName() != null) {
            screenDetail.setScreenName(query.getScreenName());
        }
        if (query.getScreenSn() != null) {
            screenDetail.setScreenSn(query.getScreenSn());
        }
        if (query.getScreenType() != null) {
            screenDetail.setScreenType(query.getScreenType());
        }
        if (query.getScreenDirection() != null) {
            screenDetail.setScreenDirection(query.getScreenDirection());
        }
        if (query.getSchemeId() != null) {
            screenDetail.setSchemeId(query.getSchemeId());
        }
        if (query.getTemplateId() != null) {
            screenDetail.setTemplateId(query.getTemplateId());
        }
        if (query.getUpdateBy() != null) {
            screenDetail.setUpdateBy(query.getUpdateBy());
        }
        if (query.getUpdateTime() != null) {
            screenDetail.setUpdateTime(query.getUpdateTime());
        }

        return screenDetail;
    }

    /**
     * Copies a ScreenDetail into a wrapper with all the fields it reads, including printType,
     * revision, isDel and the audit fields. The entity's id is not read. allotId keeps its own
     * type here, while do2QueryVo turns it into text. A null entity gives a null wrapper, which
     * becomes a null entry in do2WrapperList.
     */
    protected ScreenDetailWrapper screenDetailToScreenDetailWrapper(ScreenDetail screenDetail) {
        if (screenDetail == null) {
            return null;
        }

        ScreenDetailWrapper screenDetailWrapper = new ScreenDetailWrapper();

        if (screenDetail.getGroupId() != null) {
            screenDetailWrapper.setGroupId(screenDetail.getGroupId());
        }
        if (screenDetail.getDetailId() != null) {
            screenDetailWrapper.setDetailId(screenDetail.getDetailId());
        }
        if (screenDetail.getScreenName() != null) {
            screenDetailWrapper.setScreenName(screenDetail.getScreenName());
        }
        if (screenDetail.getScreenSn() != null) {
            screenDetailWrapper.setScreenSn(screenDetail.getScreenSn());
        }
        if (screenDetail.getScreenType() != null) {
            screenDetailWrapper.setScreenType(screenDetail.getScreenType());
        }
        if (screenDetail.getScreenDirection() != null) {
            screenDetailWrapper.setScreenDirection(screenDetail.getScreenDirection());
        }
        if (screenDetail.getOrgId() != null) {
            screenDetailWrapper.setOrgId(screenDetail.getOrgId());
        }
        if (screenDetail.getOrgName() != null) {
            screenDetailWrapper.setOrgName(screenDetail.getOrgName());
        }
        // Assigned directly without String.valueOf, so the wrapper's allotId has the entity's
        // type, not text.
        if (screenDetail.getAllotId() != null) {
            screenDetailWrapper.setAllotId(screenDetail.getAllotId());
        }
        if (screenDetail.getAllotName() != null) {
            screenDetailWrapper.setAllotName(screenDetail.getAllotName());
        }
        if (screenDetail.getActiveStatus() != null) {
            screenDetailWrapper.setActiveStatus(screenDetail.getActiveStatus());
        }
        if (screenDetail.getSchemeId() != null) {
            screenDetailWrapper.setSchemeId(screenDetail.getSchemeId());
        }
        if (screenDetail.getTemplateId() != null) {
            screenDetailWrapper.setTemplateId(screenDetail.getTemplateId());
        }
        if (screenDetail.getLocalIp() != null) {
            screenDetailWrapper.setLocalIp(screenDetail.getLocalIp());
        }
        if (screenDetail.getLocalPort() != null) {
            screenDetailWrapper.setLocalPort(screenDetail.getLocalPort());
        }
        if (screenDetail.getPrintType() != null) {
            screenDetailWrapper.setPrintType(screenDetail.getPrintType());
        }
        if (screenDetail.getAutoLogin() != null) {
            screenDetailWrapper.setAutoLogin(screenDetail.getAutoLogin());
        }
        if (screenDetail.getRevision() != null) {
            screenDetailWrapper.setRevision(screenDetail.getRevision());
        }
        if (screenDetail.getIsDel() != null) {
            screenDetailWrapper.setIsDel(screenDetail.getIsDel());
        }
        if (screenDetail.getCreateBy() != null) {
            screenDetailWrapper.setCreateBy(screenDetail.getCreateBy());
        }
        if (screenDetail.getCreateTime() != null) {
            screenDetailWrapper.setCreateTime(screenDetail.getCreateTime());
        }
        if (screenDetail.getUpdateBy() != null) {
            screenDetailWrapper.setUpdateBy(screenDetail.getUpdateBy());
        }
        if (screenDetail.getUpdateTime() != null) {
            screenDetailWrapper.setUpdateTime(screenDetail.getUpdateTime());
        }

        return screenDetailWrapper;
    }

    /**
     * Entity-to-domain copy of one allot-scope row with all twelve fields, id and audit fields
     * included. A null row gives null, which becomes a null entry in convertList.
     */
    protected ScreenDetailAllotScopeDo screenDetailAllotScopeToScreenDetailAllotScopeDo(ScreenDetailAllotScope screenDetailAllotScope) {
        if (screenDetailAllotScope == null) {
            return null;
        }

        ScreenDetailAllotScopeDo screenDetailAllotScopeDo = new ScreenDetailAllotScopeDo();

        if (screenDetailAllotScope.getId() != null) {
            screenDetailAllotScopeDo.setId(screenDetailAllotScope.getId());
        }
        if (screenDetailAllotScope.getGroupId() != null) {
            screenDetailAllotScopeDo.setGroupId(screenDetailAllotScope.getGroupId());
        }
        if (screenDetailAllotScope.getDetailId() != null) {
            screenDetailAllotScopeDo.setDetailId(screenDetailAllotScope.getDetailId());
        }
        if (screenDetailAllotScope.getAllotId() != null) {
            screenDetailAllotScopeDo.setAllotId(screenDetailAllotScope.getAllotId());
        }
        if (screenDetailAllotScope.getAllotName() != null) {
            screenDetailAllotScopeDo.setAllotName(screenDetailAllotScope.getAllotName());
        }
        // allotSort is only copied; neither this helper nor convertList sorts by it, so the list
        // keeps the input order.
        if (screenDetailAllotScope.getAllotSort() != null) {
            screenDetailAllotScopeDo.setAllotSort(screenDetailAllotScope.getAllotSort());
        }
        if (screenDetailAllotScope.getRevision() != null) {
            screenDetailAllotScopeDo.setRevision(screenDetailAllotScope.getRevision());
        }
        if (screenDetailAllotScope.getIsDel() != null) {
            screenDetailAllotScopeDo.setIsDel(screenDetailAllotScope.getIsDel());
        }
        if (screenDetailAllotScope.getCreateBy() != null) {
            screenDetailAllotScopeDo.setCreateBy(screenDetailAllotScope.getCreateBy());
        }
        if (screenDetailAllotScope.getCreateTime() != null) {
            screenDetailAllotScopeDo.setCreateTime(screenDetailAllotScope.getCreateTime());
        }
        if (screenDetailAllotScope.getUpdateBy() != null) {
            screenDetailAllotScopeDo.setUpdateBy(screenDetailAllotScope.getUpdateBy());
        }
        if (screenDetailAllotScope.getUpdateTime() != null) {
            screenDetailAllotScopeDo.setUpdateTime(screenDetailAllotScope.getUpdateTime());
        }

        return screenDetailAllotScopeDo;
    }

    /**
     * Domain-to-entity copy of one allot-scope row, mirroring the entity-to-domain helper field
     * for field. A field added to either scope helper must be added to the other as well, or a
     * round trip through both list methods would drop it. A null row gives null, which becomes a
     * null entry in the List overload of convert.
     */
    protected ScreenDetailAllotScope screenDetailAllotScopeDoToScreenDetailAllotScope(ScreenDetailAllotScopeDo screenDetailAllotScopeDo) {
        if (screenDetailAllotScopeDo == null) {
            return null;
        }

        ScreenDetailAllotScope screenDetailAllotScope = new ScreenDetailAllotScope();

        if (screenDetailAllotScopeDo.getId() != null) {
            screenDetailAllotScope.setId(screenDetailAllotScopeDo.getId());
        }
        if (screenDetailAllotScopeDo.getGroupId() != null) {
            screenDetailAllotScope.setGroupId(screenDetailAllotScopeDo.getGroupId());
        }
        if (screenDetailAllotScopeDo.getDetailId() != null) {
            screenDetailAllotScope.setDetailId(screenDetailAllotScopeDo.getDetailId());
        }
        if (screenDetailAllotScopeDo.getAllotId() != null) {
            screenDetailAllotScope.setAllotId(screenDetailAllotScopeDo.getAllotId());
        }
        if (screenDetailAllotScopeDo.getAllotName() != null) {
            screenDetailAllotScope.setAllotName(screenDetailAllotScopeDo.getAllotName());
        }
        if (screenDetailAllotScopeDo.getAllotSort() != null) {
            screenDetailAllotScope.setAllotSort(screenDetailAllotScopeDo.getAllotSort());
        }
        // revision and isDel are copied back as given, so whatever values the domain object holds
        // reach the entity unchanged.
        if (screenDetailAllotScopeDo.getRevision() != null) {
            screenDetailAllotScope.setRevision(screenDetailAllotScopeDo.getRevision());
        }
        if (screenDetailAllotScopeDo.getIsDel() != null) {
            screenDetailAllotScope.setIsDel(screenDetailAllotScopeDo.getIsDel());
        }
        if (screenDetailAllotScopeDo.getCreateBy() != null) {
            screenDetailAllotScope.setCreateBy(screenDetailAllotScopeDo.getCreateBy());
        }
        if (screenDetailAllotScopeDo.getCreateTime() != null) {
            screenDetailAllotScope.setCreateTime(screenDetailAllotScopeDo.getCreateTime());
        }
        if (screenDetailAllotScopeDo.getUpdateBy() != null) {
            screenDetailAllotScope.setUpdateBy(screenDetailAllotScopeDo.getUpdateBy());
        }
        if (screenDetailAllotScopeDo.getUpdateTime() != null) {
            screenDetailAllotScope.setUpdateTime(screenDetailAllotScopeDo.getUpdateTime());
        }

        return screenDetailAllotScope;
    }
}
