/*
 * Declares conversions for screen detail data between request, DTO, query, persistence and view
 * types, all obtained through the shared INSTANCE. The many convert overloads are told apart only
 * by parameter type.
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

import java.util.List;

import org.mapstruct.factory.Mappers;

public interface ScreenDetailConvert {

    /**
     * Mappers.getMapper resolves the implementation from the interface name, so all callers share
     * this instance.
     */
    ScreenDetailConvert INSTANCE = Mappers.getMapper(ScreenDetailConvert.class);

    /**
     * Because the convert overloads differ only in parameter type, the compile-time type of the
     * argument picks the mapping, and a bare null argument would be rejected as ambiguous.
     */
    OrderDetail convert(KdsMakeDetailCreateDto createDto);

    ScreenDetail convert(ScreenDetailQuery vo);

    ScreenDetail convert(ScreenDetailDo detailDO);

    QueryScreenDetailAllotDto convert(QueryScreenDetailAllotRequest request);

    SaveScreenDetailDto convert(KdsSaveScreenDetailRequest request);

    UpdateScreenDetailAllotDto convert(UpdateScreenDetailAllotRequest request);

    List<ScreenDetailAllotScope> convert(List<ScreenDetailAllotScopeDo> allotScopeList);

    /**
     * Named differently from convert because both list methods take a List, and after type erasure
     * two convert overloads with List parameters would clash.
     */
    List<ScreenDetailAllotScopeDo> convertList(List<ScreenDetailAllotScope> list);

    QueryScreenDetailVO do2QueryVo(ScreenDetail screenDetailDO);

    List<ScreenDetailWrapper> do2WrapperList(List<ScreenDetail> screenDetailList);

    /**
     * Maps a query to the same query type; the other dto2Query overload builds one from a request
     * instead.
     */
    ScreenDetailQuery dto2Query(ScreenDetailQuery screenDetailDTO);

    ScreenDetailQuery dto2Query(QueryScreenDetailRequest request);
}
