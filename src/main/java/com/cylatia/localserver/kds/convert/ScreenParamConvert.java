/*
 * Declares MapStruct mappings for KDS screen parameters, their dictionaries and dictionary
 * options, plus request-to-DTO conversions for parameter list queries and template saves. The
 * overloaded convert methods are told apart by argument type at compile time, so the static type
 * of the value passed decides which mapping runs. convertVoToVO returns a new QueryKDSParamVO
 * built from its source. copyVo instead writes into a target the caller already holds and returns
 * nothing.
 */
package com.cylatia.localserver.kds.convert;

import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.common.convert.ConvertMapper;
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

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.MappingTarget;
import org.mapstruct.factory.Mappers;

@Mapper
public interface ScreenParamConvert extends ConvertMapper<ScreenParam,ScreenParamEntity> {
    /**
     * Mappers.getMapper loads that generated implementation once, and callers share this single
     * instance.
     */
    ScreenParamConvert INSTANCE = Mappers.getMapper(ScreenParamConvert.class);

    /**
     * screenParamDo转screenParam
     */
    ScreenParam convert(ScreenParamDo screenParamDo);

    /**
     * 字典
     */
    ScreenParamDictionary convert(ScreenParamDictionaryDo features);

    /**
     * 参数列表请求转换
     */
    QueryKdsParamListDto convert(QueryKdsParamListRequest queryParamList);

    /**
     * 参数模板转换
     */
    TempSaveScreenParamsDto convert(TempSaveScreenParamsRequest saveTemplates);

    /**
     * 字典
     */
    List<ScreenParamDictionaryDo> convert(List<ScreenParamDictionary> features);

    /**
     * 字典选项
     */
    List<ScreenParamDictionaryOptionDo> convertParamDictionaryOption(List<ScreenParamDictionaryOption> scroll);

    /**
     * 复制属性
     */
    QueryKDSParamVO convertVoToVO(QueryKDSParamVO screenVO);

    /**
     * 复制属性 VO
     */
    void copyVo(QueryKDSParamVO source, @MappingTarget QueryKDSParamVO target);
}
