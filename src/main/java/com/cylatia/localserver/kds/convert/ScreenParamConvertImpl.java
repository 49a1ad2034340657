/*
 * Maps screen-parameter records between request, DTO, persistence-object and view-object types,
 * and copies the KDS parameter view object. Each mapping builds a new target and returns null for
 * a null source. It calls a target setter only when the matching source getter is non-null, so
 * absent values keep whatever the target's constructor set. List mappings keep source order and
 * hand each element to a single-object mapping, two of them through protected helpers a subclass
 * can override. copyVo differs from the rest: it writes into a caller-supplied target instead of
 * creating one, giving a merge in which non-null source fields win.
 */
package com.cylatia.localserver.kds.convert;

import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.dao.po.ScreenParam;
import com.cylatia.localserver.dao.po.ScreenParamDictionary;
import com.cylatia.localserver.dao.po.ScreenParamDictionaryOption;
import com.cylatia.localserver.kds.dto.QueryKdsParamListDto;
import com.cylatia.localserver.kds.dto.TempSaveScreenParamsDto;
import com.cylatia.localserver.kds.po.ScreenParamDictionaryDo;
import com.cylatia.localserver.kds.po.ScreenParamDictionaryOptionDo;
import com.cylatia.localserver.kds.po.ScreenParamDo;
import com.cylatia.localserver.kds.po.wrapper.ScreenParamEntity;
import com.cylatia.localserver.kds.request.TempSaveScreenParamsRequest;
import com.cylatia.localserver.kds.request.screen.QueryKdsParamListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the ScreenParamConvert contract with explicit field-by-field copies and keeps no
 * state between calls. There is no reflection, so a field added to any mapped type is dropped
 * unless a matching null-checked setter call is added here.
 */
public class ScreenParamConvertImpl implements ScreenParamConvert{

    /**
     * Builds a ScreenParamEntity from ten ScreenParam values: groupId, orgId, allotId, detailId,
     * dictionaryId, paramCode, paramName, paramValue, extJson and isDel. Nothing else is set on
     * the result, so the id, revision and create/update audit values that convert(ScreenParamDo)
     * puts on a ScreenParam do not reach the entity.
     */
    @Override
    public ScreenParamEntity entityToVo(final ScreenParam entity) {
        // A null source yields null rather than an empty entity, so callers must null-check the
        // result.
        if ( entity == null ) {
            return null;
        }

        // A fresh object is created on every call, and the source is only read, never written.
        ScreenParamEntity screenParamEntity = new ScreenParamEntity();

        // Null-guard pattern used throughout the file: for a source with groupId null and orgId
        // set to X, setGroupId is skipped and the entity keeps its default groupId, while orgId
        // becomes X. A null in the source therefore never clears a value on the target.
        if ( entity.getGroupId() != null ) {
            screenParamEntity.setGroupId( entity.getGroupId() );
        }
        if ( entity.getOrgId() != null ) {
            screenParamEntity.setOrgId( entity.getOrgId() );
        }
        if ( entity.getAllotId() != null ) {
            screenParamEntity.setAllotId( entity.getAllotId() );
        }
        if ( entity.getDetailId() != null ) {
            screenParamEntity.setDetailId( entity.getDetailId() );
        }
        if ( entity.getDictionaryId() != null ) {
            screenParamEntity.setDictionaryId( entity.getDictionaryId() );
        }
        if ( entity.getParamCode() != null ) {
            screenParamEntity.setParamCode( entity.getParamCode() );
        }
        if ( entity.getParamName() != null ) {
            screenParamEntity.setParamName( entity.getParamName() );
        }
        if ( entity.getParamValue() != null ) {
            screenParamEntity.setParamValue( entity.getParamValue() );
        }
        if ( entity.getExtJson() != null ) {
            screenParamEntity.setExtJson( entity.getExtJson() );
        }
        // isDel is passed through as read; rows are not filtered or dropped here whatever its
        // value.
        if ( entity.getIsDel() != null ) {
            screenParamEntity.setIsDel( entity.getIsDel() );
        }
        return screenParamEntity;
    }

    /**
     * Maps each ScreenParam through entityToVo and keeps list order. A null list returns null and
     * an empty list returns a new empty list. A null element becomes a null entry because
     * entityToVo returns null for it, so the output has the same size as the input.
     */
    @Override
    public List<ScreenParamEntity> entityToVoList(final List<ScreenParam> entityList) {
        if ( entityList == null ) {
            return null;
        }

        // Presized to the input size because exactly one entry is added per element; for 3 inputs
        // the list ends with 3 entries and its backing array never has to grow.
        List<ScreenParamEntity> list = new ArrayList<ScreenParamEntity>( entityList.size() );
        for ( ScreenParam screenParam : entityList ) {
            list.add( entityToVo( screenParam ) );
        }

        return list;
    }

    /**
     * Produces a new QueryKDSParamVO carrying the 26 config fields of the source, from
     * enableKDSConfig through outScreenParam. Each getter result is handed straight to the setter,
     * and this method adds no copying of its own, so a mutable value may end up shared by both
     * objects. Use copyVo instead when an existing object should be updated rather than replaced.
     */
    @Override
    public QueryKDSParamVO convertVoToVO(final QueryKDSParamVO source) {
        // Null in, null out, matching the other single-object mappings.
        if ( source == null ) {
            return null;
        }

        QueryKDSParamVO queryKDSParamVO = new QueryKDSParamVO();

        if ( source.getEnableKDSConfig() != null ) {
            queryKDSParamVO.setEnableKDSConfig( source.getEnableKDSConfig() );
        }
        if ( source.getFlowConfig() != null ) {
            queryKDSParamVO.setFlowConfig( source.getFlowConfig() );
        }
        if ( source.getStopAutoPrintMake() != null ) {
            queryKDSParamVO.setStopAutoPrintMake( source.getStopAutoPrintMake() );
        }
        if ( source.getStartTimeConfig() != null ) {
            queryKDSParamVO.setStartTimeConfig( source.getStartTimeConfig() );
        }
        if ( source.getBillTypeConfig() != null ) {
            queryKDSParamVO.setBillTypeConfig( source.getBillTypeConfig() );
        }
        if ( source.getTableNoConfig() != null ) {
            queryKDSParamVO.setTableNoConfig( source.getTableNoConfig() );
        }
        // Several config fields have an Ext companion, such as tableNoConfig and tableNoConfigExt.
        // Each is null-checked on its own, so a source with only the Ext value set produces a copy
        // with only the Ext value set.
        if ( source.getTableNoConfigExt() != null ) {
            queryKDSParamVO.setTableNoConfigExt( source.getTableNoConfigExt() );
        }
        if ( source.getBillNoConfig() != null ) {
            queryKDSParamVO.setBillNoConfig( source.getBillNoConfig() );
        }
        if ( source.getGoodsConfig() != null ) {
            queryKDSParamVO.setGoodsConfig( source.getGoodsConfig() );
        }
        if ( source.getGoodsConfigExt() != null ) {
            queryKDSParamVO.setGoodsConfigExt( source.getGoodsConfigExt() );
        }
        if ( source.getDisplayAllScreen() != null ) {
            queryKDSParamVO.setDisplayAllScreen( source.getDisplayAllScreen() );
        }
        if ( source.getGoodTransferTipsConfig() != null ) {
            queryKDSParamVO.setGoodTransferTipsConfig( source.getGoodTransferTipsConfig() );
        }
        if ( source.getGoodTransferTipsConfigExt() != null ) {
            queryKDSParamVO.setGoodTransferTipsConfigExt( source.getGoodTransferTipsConfigExt() );
        }
        if ( source.getExpireWarnTypeConfig() != null ) {
            queryKDSParamVO.setExpireWarnTypeConfig( source.getExpireWarnTypeConfig() );
        }
        if ( source.getTimeoutWarnConfig() != null ) {
            queryKDSParamVO.setTimeoutWarnConfig( source.getTimeoutWarnConfig() );
        }
        if ( source.getTimeoutWarnColorConfig() != null ) {
            queryKDSParamVO.setTimeoutWarnColorConfig( source.getTimeoutWarnColorConfig() );
        }
        if ( source.getOvertimeWarnConfig() != null ) {
            queryKDSParamVO.setOvertimeWarnConfig( source.getOvertimeWarnConfig() );
        }
        if ( source.getOvertimeWarnColorConfig() != null ) {
            queryKDSParamVO.setOvertimeWarnColorConfig( source.getOvertimeWarnColorConfig() );
        }
        if ( source.getVoiceTipConfig() != null ) {
            queryKDSParamVO.setVoiceTipConfig( source.getVoiceTipConfig() );
        }
        if ( source.getVoiceTipConfigExt() != null ) {
            queryKDSParamVO.setVoiceTipConfigExt( source.getVoiceTipConfigExt() );
        }
        if ( source.getSkuTimeoutWarnTypeConfig() != null ) {
            queryKDSParamVO.setSkuTimeoutWarnTypeConfig( source.getSkuTimeoutWarnTypeConfig() );
        }
        if ( source.getSkuTimeoutWarnConfig() != null ) {
            queryKDSParamVO.setSkuTimeoutWarnConfig( source.getSkuTimeoutWarnConfig() );
        }
        if ( source.getSkuOvertimeWarnConfig() != null ) {
            queryKDSParamVO.setSkuOvertimeWarnConfig( source.getSkuOvertimeWarnConfig() );
        }
        if ( source.getCateringScreenParam() != null ) {
            queryKDSParamVO.setCateringScreenParam( source.getCateringScreenParam() );
        }
        if ( source.getMakeScreenParam() != null ) {
            queryKDSParamVO.setMakeScreenParam( source.getMakeScreenParam() );
        }
        if ( source.getOutScreenParam() != null ) {
            queryKDSParamVO.setOutScreenParam( source.getOutScreenParam() );
        }

        return queryKDSParamVO;
    }

    /**
     * Maps a ScreenParamDo to a ScreenParam, copying all 16 fields it reads, including id,
     * revision and the createBy, createTime, updateBy and updateTime audit fields. Passing the
     * result on to entityToVo keeps only ten of them; id, revision and the four audit fields are
     * dropped in that second step.
     */
    @Override
    public ScreenParam convert(final ScreenParamDo source) {
        if ( source == null ) {
            return null;
        }

        ScreenParam screenParam = new ScreenParam();

        // A null id on the source leaves the new ScreenParam's id at its default instead of
        // writing null, so a Do without an id yields a ScreenParam without one.
        if ( source.getId() != null ) {
            screenParam.setId( source.getId() );
        }
        if ( source.getGroupId() != null ) {
            screenParam.setGroupId( source.getGroupId() );
        }
        if ( source.getOrgId() != null ) {
            screenParam.setOrgId( source.getOrgId() );
        }
        if ( source.getAllotId() != null ) {
            screenParam.setAllotId( source.getAllotId() );
        }
        if ( source.getDictionaryId() != null ) {
            screenParam.setDictionaryId( source.getDictionaryId() );
        }
        if ( source.getDetailId() != null ) {
            screenParam.setDetailId( source.getDetailId() );
        }
        if ( source.getParamCode() != null ) {
            screenParam.setParamCode( source.getParamCode() );
        }
        if ( source.getParamName() != null ) {
            screenParam.setParamName( source.getParamName() );
        }
        if ( source.getParamValue() != null ) {
            screenParam.setParamValue( source.getParamValue() );
        }
        if ( source.getExtJson() != null ) {
            screenParam.setExtJson( source.getExtJson() );
        }
        // revision is copied like any other value; nothing here compares or increments it.
        if ( source.getRevision() != null ) {
            screenParam.setRevision( source.getRevision() );
        }
        if ( source.getIsDel() != null ) {
            screenParam.setIsDel( source.getIsDel() );
        }
        // The audit fields are copied as read; nothing in this mapping stamps a current user or
        // time.
        if ( source.getCreateBy() != null ) {
            screenParam.setCreateBy( source.getCreateBy() );
        }
        if ( source.getCreateTime() != null ) {
            screenParam.setCreateTime( source.getCreateTime() );
        }
        if ( source.getUpdateBy() != null ) {
            screenParam.setUpdateBy( source.getUpdateBy() );
        }
        if ( source.getUpdateTime() != null ) {
            screenParam.setUpdateTime( source.getUpdateTime() );
        }

        return screenParam;
    }

    /**
     * Maps a ScreenParamDictionaryDo to a ScreenParamDictionary across 23 fields. These are the
     * ids, the two category levels with code and name, category name and type, and parameter code,
     * name, model, default value and description. They also include the three ext fields,
     * sortIndex, revision, isDel and the four audit fields.
     * screenParamDictionaryToScreenParamDictionaryDo reads the same 23 fields in the other
     * direction, so a row taken through both keeps every non-null value among them.
     */
    @Override
    public ScreenParamDictionary convert(final ScreenParamDictionaryDo source) {
        if ( source == null ) {
            return null;
        }

        ScreenParamDictionary screenParamDictionary = new ScreenParamDictionary();

        if ( source.getId() != null ) {
            screenParamDictionary.setId( source.getId() );
        }
        if ( source.getDictionaryId() != null ) {
            screenParamDictionary.setDictionaryId( source.getDictionaryId() );
        }
        if ( source.getFirstCategoryCode() != null ) {
            screenParamDictionary.setFirstCategoryCode( source.getFirstCategoryCode() );
        }
        if ( source.getFirstCategoryName() != null ) {
            screenParamDictionary.setFirstCategoryName( source.getFirstCategoryName() );
        }
        if ( source.getSecondCategoryCode() != null ) {
            screenParamDictionary.setSecondCategoryCode( source.getSecondCategoryCode() );
        }
        if ( source.getSecondCategoryName() != null ) {
            screenParamDictionary.setSecondCategoryName( source.getSecondCategoryName() );
        }
        if ( source.getCategoryName() != null ) {
            screenParamDictionary.setCategoryName( source.getCategoryName() );
        }
        if ( source.getCategoryType() != null ) {
            screenParamDictionary.setCategoryType( source.getCategoryType() );
        }
        if ( source.getParamCode() != null ) {
            screenParamDictionary.setParamCode( source.getParamCode() );
        }
        if ( source.getParamName() != null ) {
            screenParamDictionary.setParamName( source.getParamName() );
        }
        if ( source.getParamModel() != null ) {
            screenParamDictionary.setParamModel( source.getParamModel() );
        }
        // paramDefaultValue is only carried across; no parameter is given a default value anywhere
        // in this class.
        if ( source.getParamDefaultValue() != null ) {
            screenParamDictionary.setParamDefaultValue( source.getParamDefaultValue() );
        }
        if ( source.getParamDesc() != null ) {
            screenParamDictionary.setParamDesc( source.getParamDesc() );
        }
        if ( source.getExtFlag() != null ) {
            screenParamDictionary.setExtFlag( source.getExtFlag() );
        }
        if ( source.getExtType() != null ) {
            screenParamDictionary.setExtType( source.getExtType() );
        }
        if ( source.getExtText() != null ) {
            screenParamDictionary.setExtText( source.getExtText() );
        }
        // sortIndex is copied but not used for ordering; none of the list mappings in this class
        // sort their output.
        if ( source.getSortIndex() != null ) {
            screenParamDictionary.setSortIndex( source.getSortIndex() );
        }
        if ( source.getRevision() != null ) {
            screenParamDictionary.setRevision( source.getRevision() );
        }
        if ( source.getIsDel() != null ) {
            screenParamDictionary.setIsDel( source.getIsDel() );
        }
        if ( source.getCreateBy() != null ) {
            screenParamDictionary.setCreateBy( source.getCreateBy() );
        }
        if ( source.getCreateTime() != null ) {
            screenParamDictionary.setCreateTime( source.getCreateTime() );
        }
        if ( source.getUpdateBy() != null ) {
            screenParamDictionary.setUpdateBy( source.getUpdateBy() );
        }
        if ( source.getUpdateTime() != null ) {
            screenParamDictionary.setUpdateTime( source.getUpdateTime() );
        }

        return screenParamDictionary;
    }

    /**
     * Builds the query DTO from a list request by copying eight fields: the group, org and allot
     * ids, firstCategoryCode, searchKey, sessionKey, detailId and detailIdFlag. No value is
     * trimmed, validated or defaulted, so a blank searchKey reaches the DTO unchanged.
     */
    @Override
    public QueryKdsParamListDto convert(final QueryKdsParamListRequest source) {
        if ( source == null ) {
            return null;
        }

        QueryKdsParamListDto queryKdsParamListDto = new QueryKdsParamListDto();

        if ( source.getGroupId() != null ) {
            queryKdsParamListDto.setGroupId( source.getGroupId() );
        }
        if ( source.getOrgId() != null ) {
            queryKdsParamListDto.setOrgId( source.getOrgId() );
        }
        if ( source.getAllotId() != null ) {
            queryKdsParamListDto.setAllotId( source.getAllotId() );
        }
        if ( source.getFirstCategoryCode() != null ) {
            queryKdsParamListDto.setFirstCategoryCode( source.getFirstCategoryCode() );
        }
        if ( source.getSearchKey() != null ) {
            queryKdsParamListDto.setSearchKey( source.getSearchKey() );
        }
        if ( source.getSessionKey() != null ) {
            queryKdsParamListDto.setSessionKey( source.getSessionKey() );
        }
        if ( source.getDetailId() != null ) {
            queryKdsParamListDto.setDetailId( source.getDetailId() );
        }
        // detailIdFlag is copied independently of detailId, so the DTO can carry a flag with no
        // detailId or the reverse; nothing here checks that the two agree.
        if ( source.getDetailIdFlag() != null ) {
            queryKdsParamListDto.setDetailIdFlag( source.getDetailIdFlag() );
        }

        return queryKdsParamListDto;
    }

    /**
     * Converts dictionary rows to ScreenParamDictionaryDo objects in source order through the
     * protected per-element helper, so overriding that helper changes this list mapping too. A
     * null list gives null and a null element gives a null entry.
     */
    @Override
    public List<ScreenParamDictionaryDo> convert(final List<ScreenParamDictionary> source) {
        if ( source == null ) {
            return null;
        }

        // Sized one-to-one with the input, as in entityToVoList.
        List<ScreenParamDictionaryDo> list = new ArrayList<ScreenParamDictionaryDo>( source.size() );
        for ( ScreenParamDictionary screenParamDictionary : source ) {
            list.add( screenParamDictionaryToScreenParamDictionaryDo( screenParamDictionary ) );
        }

        return list;
    }

    /**
     * Same list pattern for dictionary options: order is kept, a null list gives null and null
     * elements stay null. Each element is mapped by the protected option helper.
     */
    @Override
    public List<ScreenParamDictionaryOptionDo> convertParamDictionaryOption(final List<ScreenParamDictionaryOption> source) {
        if ( source == null ) {
            return null;
        }

        List<ScreenParamDictionaryOptionDo> list = new ArrayList<ScreenParamDictionaryOptionDo>( source.size() );
        for ( ScreenParamDictionaryOption screenParamDictionaryOption : source ) {
            list.add( screenParamDictionaryOptionToScreenParamDictionaryOptionDo( screenParamDictionaryOption ) );
        }

        return list;
    }

    /**
     * Builds a TempSaveScreenParamsDto carrying only groupId, orgId, allotId and detailId from the
     * request. Nothing else is set on the DTO here, so any further DTO values stay at their
     * defaults after this call.
     */
    @Override
    public TempSaveScreenParamsDto convert(final TempSaveScreenParamsRequest source) {
        if ( source == null ) {
            return null;
        }

        TempSaveScreenParamsDto tempSaveScreenParamsDto = new TempSaveScreenParamsDto();

        if ( source.getGroupId() != null ) {
            tempSaveScreenParamsDto.setGroupId( source.getGroupId() );
        }
        if ( source.getOrgId() != null ) {
            tempSaveScreenParamsDto.setOrgId( source.getOrgId() );
        }
        if ( source.getAllotId() != null ) {
            tempSaveScreenParamsDto.setAllotId( source.getAllotId() );
        }
        if ( source.getDetailId() != null ) {
            tempSaveScreenParamsDto.setDetailId( source.getDetailId() );
        }

        return tempSaveScreenParamsDto;
    }

    /**
     * Merges source into an existing target in place: each of the 26 fields that is non-null on
     * the source overwrites the target, and each null one leaves the target's current value. With
     * target enableKDSConfig X and flowConfig Y, and source enableKDSConfig Z and flowConfig null,
     * the target ends with enableKDSConfig Z and flowConfig Y. target must be non-null whenever
     * source has a non-null field; otherwise NullPointerException is thrown at the first such
     * field.
     */
    @Override
    public void copyVo(QueryKDSParamVO source, QueryKDSParamVO target){
        // A null source is a no-op: the target is left untouched and no exception is raised, even
        // if target is also null.
        if ( source == null ) {
            return;
        }

        if ( source.getEnableKDSConfig() != null ) {
            target.setEnableKDSConfig( source.getEnableKDSConfig() );
        }
        if ( source.getFlowConfig() != null ) {
            target.setFlowConfig( source.getFlowConfig() );
        }
        if ( source.getStopAutoPrintMake() != null ) {
            target.setStopAutoPrintMake( source.getStopAutoPrintMake() );
        }
        if ( source.getStartTimeConfig() != null ) {
            target.setStartTimeConfig( source.getStartTimeConfig() );
        }
        if ( source.getBillTypeConfig() != null ) {
            target.setBillTypeConfig( source.getBillTypeConfig() );
        }
        if ( source.getTableNoConfig() != null ) {
            target.setTableNoConfig( source.getTableNoConfig() );
        }
        if ( source.getTableNoConfigExt() != null ) {
            target.setTableNoConfigExt( source.getTableNoConfigExt() );
        }
        if ( source.getBillNoConfig() != null ) {
            target.setBillNoConfig( source.getBillNoConfig() );
        }
        if ( source.getGoodsConfig() != null ) {
            target.setGoodsConfig( source.getGoodsConfig() );
        }
        if ( source.getGoodsConfigExt() != null ) {
            target.setGoodsConfigExt( source.getGoodsConfigExt() );
        }
        if ( source.getDisplayAllScreen() != null ) {
            target.setDisplayAllScreen( source.getDisplayAllScreen() );
        }
        if ( source.getGoodTransferTipsConfig() != null ) {
            target.setGoodTransferTipsConfig( source.getGoodTransferTipsConfig() );
        }
        if ( source.getGoodTransferTipsConfigExt() != null ) {
            target.setGoodTransferTipsConfigExt( source.getGoodTransferTipsConfigExt() );
        }
        if ( source.getExpireWarnTypeConfig() != null ) {
            target.setExpireWarnTypeConfig( source.getExpireWarnTypeConfig() );
        }
        if ( source.getTimeoutWarnConfig() != null ) {
            target.setTimeoutWarnConfig( source.getTimeoutWarnConfig() );
        }
        if ( source.getTimeoutWarnColorConfig() != null ) {
            target.setTimeoutWarnColorConfig( source.getTimeoutWarnColorConfig() );
        }
        if ( source.getOvertimeWarnConfig() != null ) {
            target.setOvertimeWarnConfig( source.getOvertimeWarnConfig() );
        }
        if ( source.getOvertimeWarnColorConfig() != null ) {
            target.setOvertimeWarnColorConfig( source.getOvertimeWarnColorConfig() );
        }
        if ( source.getVoiceTipConfig() != null ) {
            target.setVoiceTipConfig( source.getVoiceTipConfig() );
        }
        if ( source.getVoiceTipConfigExt() != null ) {
            target.setVoiceTipConfigExt( source.getVoiceTipConfigExt() );
        }
        if ( source.getSkuTimeoutWarnTypeConfig() != null ) {
            target.setSkuTimeoutWarnTypeConfig( source.getSkuTimeoutWarnTypeConfig() );
        }
        if ( source.getSkuTimeoutWarnConfig() != null ) {
            target.setSkuTimeoutWarnConfig( source.getSkuTimeoutWarnConfig() );
        }
        if ( source.getSkuOvertimeWarnConfig() != null ) {
            target.setSkuOvertimeWarnConfig( source.getSkuOvertimeWarnConfig() );
        }
        // The per-screen parameter objects are assigned as whole values, not merged field by
        // field, so a non-null source value replaces the target's object entirely.
        if ( source.getCateringScreenParam() != null ) {
            target.setCateringScreenParam( source.getCateringScreenParam() );
        }
        if ( source.getMakeScreenParam() != null ) {
            target.setMakeScreenParam( source.getMakeScreenParam() );
        }
        if ( source.getOutScreenParam() != null ) {
            target.setOutScreenParam( source.getOutScreenParam() );
        }
    }

    /**
     * Per-element mapping used by convert(List<ScreenParamDictionary>). It is protected so a
     * subclass can change how each row is mapped without rewriting the list loop. A null row maps
     * to null; otherwise all 23 fields are copied under the same null guard as elsewhere.
     */
    protected ScreenParamDictionaryDo screenParamDictionaryToScreenParamDictionaryDo(ScreenParamDictionary screenParamDictionary) {
        if ( screenParamDictionary == null ) {
            return null;
        }

        ScreenParamDictionaryDo screenParamDictionaryDo = new ScreenParamDictionaryDo();

        if ( screenParamDictionary.getId() != null ) {
            screenParamDictionaryDo.setId( screenParamDictionary.getId() );
        }
        if ( screenParamDictionary.getDictionaryId() != null ) {
            screenParamDictionaryDo.setDictionaryId( screenParamDictionary.getDictionaryId() );
        }
        if ( screenParamDictionary.getFirstCategoryCode() != null ) {
            screenParamDictionaryDo.setFirstCategoryCode( screenParamDictionary.getFirstCategoryCode() );
        }
        if ( screenParamDictionary.getFirstCategoryName() != null ) {
            screenParamDictionaryDo.setFirstCategoryName( screenParamDictionary.getFirstCategoryName() );
        }
        if ( screenParamDictionary.getSecondCategoryCode() != null ) {
            screenParamDictionaryDo.setSecondCategoryCode( screenParamDictionary.getSecondCategoryCode() );
        }
        if ( screenParamDictionary.getSecondCategoryName() != null ) {
            screenParamDictionaryDo.setSecondCategoryName( screenParamDictionary.getSecondCategoryName() );
        }
        if ( screenParamDictionary.getCategoryName() != null ) {
            screenParamDictionaryDo.setCategoryName( screenParamDictionary.getCategoryName() );
        }
        if ( screenParamDictionary.getCategoryType() != null ) {
            screenParamDictionaryDo.setCategoryType( screenParamDictionary.getCategoryType() );
        }
        if ( screenParamDictionary.getParamCode() != null ) {
            screenParamDictionaryDo.setParamCode( screenParamDictionary.getParamCode() );
        }
        if ( screenParamDictionary.getParamName() != null ) {
            screenParamDictionaryDo.setParamName( screenParamDictionary.getParamName() );
        }
        if ( screenParamDictionary.getParamModel() != null ) {
            screenParamDictionaryDo.setParamModel( screenParamDictionary.getParamModel() );
        }
        if ( screenParamDictionary.getParamDefaultValue() != null ) {
            screenParamDictionaryDo.setParamDefaultValue( screenParamDictionary.getParamDefaultValue() );
        }
        if ( screenParamDictionary.getParamDesc() != null ) {
            screenParamDictionaryDo.setParamDesc( screenParamDictionary.getParamDesc() );
        }
        if ( screenParamDictionary.getExtFlag() != null ) {
            screenParamDictionaryDo.setExtFlag( screenParamDictionary.getExtFlag() );
        }
        if ( screenParamDictionary.getExtType() != null ) {
            screenParamDictionaryDo.setExtType( screenParamDictionary.getExtType() );
        }
        if ( screenParamDictionary.getExtText() != null ) {
            screenParamDictionaryDo.setExtText( screenParamDictionary.getExtText() );
        }
        if ( screenParamDictionary.getSortIndex() != null ) {
            screenParamDictionaryDo.setSortIndex( screenParamDictionary.getSortIndex() );
        }
        if ( screenParamDictionary.getRevision() != null ) {
            screenParamDictionaryDo.setRevision( screenParamDictionary.getRevision() );
        }
        // isDel is copied with the row, and no row is ever dropped because of its value; the
        // output list has one entry per input row.
        if ( screenParamDictionary.getIsDel() != null ) {
            screenParamDictionaryDo.setIsDel( screenParamDictionary.getIsDel() );
        }
        if ( screenParamDictionary.getCreateBy() != null ) {
            screenParamDictionaryDo.setCreateBy( screenParamDictionary.getCreateBy() );
        }
        if ( screenParamDictionary.getCreateTime() != null ) {
            screenParamDictionaryDo.setCreateTime( screenParamDictionary.getCreateTime() );
        }
        if ( screenParamDictionary.getUpdateBy() != null ) {
            screenParamDictionaryDo.setUpdateBy( screenParamDictionary.getUpdateBy() );
        }
        if ( screenParamDictionary.getUpdateTime() != null ) {
            screenParamDictionaryDo.setUpdateTime( screenParamDictionary.getUpdateTime() );
        }

        return screenParamDictionaryDo;
    }

    /**
     * Per-element mapping used by convertParamDictionaryOption, copying 13 option fields: id,
     * dictionaryId, paramCode, the option key, name and description, sortIndex, revision, isDel
     * and the four audit fields. Like the dictionary helper, it is protected, returns null for
     * null and leaves unset any field that is null on the source.
     */
    protected ScreenParamDictionaryOptionDo screenParamDictionaryOptionToScreenParamDictionaryOptionDo(ScreenParamDictionaryOption screenParamDictionaryOption) {
        if ( screenParamDictionaryOption == null ) {
            return null;
        }

        ScreenParamDictionaryOptionDo screenParamDictionaryOptionDo = new ScreenParamDictionaryOptionDo();

        if ( screenParamDictionaryOption.getId() != null ) {
            screenParamDictionaryOptionDo.setId( screenParamDictionaryOption.getId() );
        }
        // Both dictionaryId and paramCode are carried over as read; this mapping does not check
        // them against any dictionary row.
        if ( screenParamDictionaryOption.getDictionaryId() != null ) {
            screenParamDictionaryOptionDo.setDictionaryId( screenParamDictionaryOption.getDictionaryId() );
        }
        if ( screenParamDictionaryOption.getParamCode() != null ) {
            screenParamDictionaryOptionDo.setParamCode( screenParamDictionaryOption.getParamCode() );
        }
        if ( screenParamDictionaryOption.getParamOptionKey() != null ) {
            screenParamDictionaryOptionDo.setParamOptionKey( screenParamDictionaryOption.getParamOptionKey() );
        }
        if ( screenParamDictionaryOption.getParamOptionName() != null ) {
            screenParamDictionaryOptionDo.setParamOptionName( screenParamDictionaryOption.getParamOptionName() );
        }
        if ( screenParamDictionaryOption.getParamOptionDesc() != null ) {
            screenParamDictionaryOptionDo.setParamOptionDesc( screenParamDictionaryOption.getParamOptionDesc() );
        }
        if ( screenParamDictionaryOption.getSortIndex() != null ) {
            screenParamDictionaryOptionDo.setSortIndex( screenParamDictionaryOption.getSortIndex() );
        }
        if ( screenParamDictionaryOption.getRevision() != null ) {
            screenParamDictionaryOptionDo.setRevision( screenParamDictionaryOption.getRevision() );
        }
        if ( screenParamDictionaryOption.getIsDel() != null ) {
            screenParamDictionaryOptionDo.setIsDel( screenParamDictionaryOption.getIsDel() );
        }
        if ( screenParamDictionaryOption.getCreateBy() != null ) {
            screenParamDictionaryOptionDo.setCreateBy( screenParamDictionaryOption.getCreateBy() );
        }
        if ( screenParamDictionaryOption.getCreateTime() != null ) {
            screenParamDictionaryOptionDo.setCreateTime( screenParamDictionaryOption.getCreateTime() );
        }
        if ( screenParamDictionaryOption.getUpdateBy() != null ) {
            screenParamDictionaryOptionDo.setUpdateBy( screenParamDictionaryOption.getUpdateBy() );
        }
        if ( screenParamDictionaryOption.getUpdateTime() != null ) {
            screenParamDictionaryOptionDo.setUpdateTime( screenParamDictionaryOption.getUpdateTime() );
        }

        return screenParamDictionaryOptionDo;
    }
}
