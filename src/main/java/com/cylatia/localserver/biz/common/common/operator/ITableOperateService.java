package com.cylatia.localserver.biz.common.common.operator;

import com.cylatia.localserver.biz.common.enums.table.TableOperateTypeEnum;

/**
 * 餐桌操作服务
 *
 */
public interface ITableOperateService {

    /**
     * 获取操作类型
     *
     */
    TableOperateTypeEnum getOperateType();

    /**
     * 执行餐桌操作
     *
     * @param tableRequest 操作请求
     */
    Object operate(TableOperateRequest tableRequest) throws Exception;

}
