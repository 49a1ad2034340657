/*
 * Builds a KDSParamQuery from a KDS parameter request, copying each filter only when it carries a
 * value, so absent filters keep the query object's defaults; both static methods end up in
 * convert.
 */
package com.cylatia.localserver.kds.convert;

import com.cylatia.localserver.dao.po.kds.KDSParamQuery;
import com.cylatia.localserver.kds.dto.QueryKdsParamDto;
import com.cylatia.localserver.kds.dto.QueryKdsParamListDto;

import org.apache.commons.lang3.StringUtils;

public class KDSParamConvert {

    /**
     * Passes the DTO straight to convert, so the result and its null handling are the same as
     * calling convert directly.
     */
    public static KDSParamQuery dto2Query(QueryKdsParamDto kdsParamDto) {
        return KDSParamConvert.convert(kdsParamDto);
    }

    public static KDSParamQuery convert(QueryKdsParamListDto dto) {
        if (dto == null) {
            return null;
        }
        KDSParamQuery queryBo = new KDSParamQuery();
        if (dto.getGroupId() != null) {
            queryBo.setGroupId(dto.getGroupId());
        }
        if (dto.getOrgId() != null) {
            queryBo.setOrgId(dto.getOrgId());
        }
        if (dto.getAllotId() != null) {
            queryBo.setAllotId(dto.getAllotId());
        }
        // String filters are copied only when non-null and of non-zero length; a whitespace-only
        // search key such as " " still passes StringUtils.isNotEmpty and is copied as is.
        if (StringUtils.isNotEmpty(dto.getFirstCategoryCode())) {
            queryBo.setFirstCategoryCode(dto.getFirstCategoryCode());
        }
        if (StringUtils.isNotEmpty(dto.getSearchKey())) {
            queryBo.setSearchKey(dto.getSearchKey());
        }
        if (dto.getDetailId() != null) {
            queryBo.setDetailId(dto.getDetailId());
        }
        if (dto.getDetailIdFlag() != null) {
            queryBo.setDetailIdFlag(dto.getDetailIdFlag());
        }
        return queryBo;
    }
}
