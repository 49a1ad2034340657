package com.cylatia.localserver.takeout.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.takeout.dto.PaySubjectInfoDto;

import org.mapstruct.factory.Mappers;

/**
 * @Description 外卖服务支付科目转订单支付转换工具
 */
public interface TakeoutPaySubjectToOrderPayConvert extends ConvertMapper<PaySubjectInfoDto, OrderPay> {

    /**
     * 接口的实例对象
     */
    TakeoutPaySubjectToOrderPayConvert INSTANCE = Mappers.getMapper(TakeoutPaySubjectToOrderPayConvert.class);

}
