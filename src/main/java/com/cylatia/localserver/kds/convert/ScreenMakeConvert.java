/*
 * Declares mappings for screen make data between create, update and operate DTOs, incoming
 * requests, the ScreenMakeDo object and the ScreenMake record, plus one from an OrderMaster. It
 * also inherits the generic ConvertMapper contract, typed on ScreenMakeDo and ScreenMake.
 */
package com.cylatia.localserver.kds.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.ScreenMake;
import com.cylatia.localserver.kds.dto.KdsMakeCreateDto;
import com.cylatia.localserver.kds.dto.KdsMakeOperateDto;
import com.cylatia.localserver.kds.dto.KdsMakeUpdateDto;
import com.cylatia.localserver.kds.dto.QueryKdsScreenMakeListDto;
import com.cylatia.localserver.kds.dto.QueryMakeDetailByBarcodeDto;
import com.cylatia.localserver.kds.po.KdsMakeAutoOperateDto;
import com.cylatia.localserver.kds.po.ScreenMakeDo;
import com.cylatia.localserver.kds.request.screen.KdsMakeAutoOperateRequest;
import com.cylatia.localserver.kds.request.screen.KdsMakeOperateRequest;
import com.cylatia.localserver.kds.request.screen.MakeDetailBarcodeQueryRequest;
import com.cylatia.localserver.kds.request.screen.QueryKDSScreenMakeListRequest;

import java.util.List;

import org.mapstruct.factory.Mappers;

public interface ScreenMakeConvert extends ConvertMapper<ScreenMakeDo, ScreenMake> {

    /**
     * Mappers.getMapper resolves the implementation from this interface's name; callers use this
     * shared instance rather than building their own.
     */
    ScreenMakeConvert INSTANCE = Mappers.getMapper(ScreenMakeConvert.class);

    //KDS 接口convert
    ScreenMakeDo convertDtoToDo(KdsMakeCreateDto dto);

    KdsMakeAutoOperateDto convertMakeAutoOperateRequestToDTO(KdsMakeAutoOperateRequest makeAutoOperateRequest);

    QueryMakeDetailByBarcodeDto convertMakeDetailBarCodeRequestToDTO(MakeDetailBarcodeQueryRequest makeDetailBarcodeQueryRequest);

    QueryKdsScreenMakeListDto convertMakeListRequestToDTO(QueryKDSScreenMakeListRequest screenMakeListRequest);

    KdsMakeOperateDto convertMakeOperateRequestToDTO(KdsMakeOperateRequest makeOperateRequest);

    ScreenMakeDo convertScreenMakeDO(KdsMakeUpdateDto kdsMakeUpdateDto);

    /**
     * Takes and returns the same type, unlike the other methods here, which map between distinct
     * types.
     */
    ScreenMakeDo copyProperties(ScreenMakeDo screenMakeDo);

    /**
     * The list form sits beside poToDo, which handles a single ScreenMake record.
     */
    List<ScreenMakeDo> poListToDoList(List<ScreenMake> screenMakeList);
    ScreenMakeDo poToDo(ScreenMake po);

    ScreenMake toScreenMake(OrderMaster source);
}
