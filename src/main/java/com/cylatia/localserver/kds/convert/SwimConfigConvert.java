/*
 * Declares the conversions used around the swim configuration screens. They map requests to DTOs,
 * DO objects to the dao-layer SwimConfig, SwimDetail and SwimDetailGoods, and SwimConfig to
 * SwimConfigEntity. The implementation is obtained once and shared through INSTANCE. Each declared
 * method takes one source object or list and returns a new target type. The two convertKdsDOToPO
 * overloads are told apart only by parameter type: a list of SwimDetailDo or a single
 * SwimConfigDo.
 */
package com.cylatia.localserver.kds.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.SwimConfig;
import com.cylatia.localserver.dao.po.SwimDetail;
import com.cylatia.localserver.dao.po.SwimDetailGoods;
import com.cylatia.localserver.dao.po.kds.SwimConfigQuery;
import com.cylatia.localserver.kds.dto.QueryKdsSwimDetailListDto;
import com.cylatia.localserver.kds.dto.SaveSwimConfigDto;
import com.cylatia.localserver.kds.dto.SwimConfigEntity;
import com.cylatia.localserver.kds.dto.UpdateSwimSwitchDto;
import com.cylatia.localserver.kds.po.SwimConfigDo;
import com.cylatia.localserver.kds.po.SwimDetailDo;
import com.cylatia.localserver.kds.po.SwimDetailGoodsDo;
import com.cylatia.localserver.kds.request.screen.swim.QueryKdsSwimDetailListRequest;
import com.cylatia.localserver.kds.request.screen.swim.SaveSwimConfigRequest;
import com.cylatia.localserver.kds.request.screen.swim.UpdateSwimSwitchRequest;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * Convert转换类
 */
@Mapper
public interface SwimConfigConvert extends ConvertMapper<SwimConfigQuery, SwimConfigQuery> {

    /**
     * Mappers.getMapper loads the class named after this interface plus the Impl suffix, in the
     * same package, so SwimConfigConvertImpl must keep that name and package.
     */
    SwimConfigConvert INSTANCE = Mappers.getMapper(com.cylatia.localserver.kds.convert.SwimConfigConvert.class);

    /**
     * The implementation copies only the six business values; id, revision, isDel and audit fields
     * are not copied.
     */
    SwimConfigEntity convert(SwimConfig swimConfig);

    SaveSwimConfigDto convert(SaveSwimConfigRequest saveSwimConfigRequest);

    QueryKdsSwimDetailListDto convert(QueryKdsSwimDetailListRequest queryKdsSwimDetailListRequest);

    UpdateSwimSwitchDto convert(UpdateSwimSwitchRequest updateSwimSwitchRequest);

    /**
     * Returns null for a null list; otherwise one SwimDetail per element, in input order.
     */
    List<SwimDetail> convertKdsDOToPO(List<SwimDetailDo> swimDetailDo);

    List<SwimDetailGoods> convertPO(List<SwimDetailGoodsDo> swimDetailGoodsDo);


    /**
     * Single-object overload.
     */
    SwimConfig convertKdsDOToPO(SwimConfigDo swimConfigDo);
}
