/*
 * Declares the MapStruct mappings from record info lists to stored PO lists and from PO lists to
 * view lists.
 */
package com.cylatia.localserver.biz.common.common.operator;

import com.cylatia.localserver.biz.common.bean.log.OperateRecordVO;
import com.cylatia.localserver.dao.po.OperateRecordPO;

import java.util.List;

import org.mapstruct.factory.Mappers;

/**
 * 操作录入对象转化
 *
 */
public interface OperateConvert {

    /**
     * Mappers.getMapper loads the generated OperateConvertImpl, so callers share this one mapper
     * instance.
     */
    OperateConvert INSTANCE = Mappers.getMapper(OperateConvert.class);

    /**
     * 转化成需要保存的PO
     */
    List<OperateRecordPO> OperateInfo2PO(List<OperateRecordInfo> packets);

    /**
     * 转化成操作记录列表响应
     */
    List<OperateRecordVO> toOperateRecordListResponse(List<OperateRecordPO> packets);
}
