/*
 * Declares the conversions around order payment: building scan-card pay and hold-consume DTOs,
 * copying or deriving OrderPay records, turning order lines into PayGoodsDto, and mapping member
 * and company-employee transaction results into pay views. INSTANCE is the shared mapper obtained
 * from MapStruct's Mappers.
 */
package com.cylatia.localserver.convert;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.vo.CardConsumeVo;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderHoldConsume;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.member.vo.CompanyEmployeeTransDetailVo;
import com.cylatia.localserver.order.domain.entity.OrderDetailDO;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.request.pay.dto.HoldConsumeDto;
import com.cylatia.localserver.order.request.pay.dto.PayGoodsDto;
import com.cylatia.localserver.order.request.pay.dto.ScanCardPayDto;
import com.cylatia.localserver.order.request.pay.holdConsume.HoldConsumeRequest;
import com.cylatia.localserver.order.vo.pay.HoldConsumeTransVo;
import com.cylatia.localserver.order.vo.pay.MemberTransVo;

import java.util.List;

import org.mapstruct.factory.Mappers;

public interface PayConvert
{
  PayConvert INSTANCE = Mappers.getMapper(PayConvert.class);

  ScanCardPayDto buildBscPayDto(OrderPay orderPay);

  OrderPay copyOrderPay(OrderPay orderPay);

  OrderPay toOrderPay(OrderMasterDO orderMaster, OrgInfo orgInfo);

  OrderPay toRefundOrderPay(OrderPay orderPay);

  /**
   * Order lines come in two forms, OrderDetailDO and OrderDetail, so each has its own single and
   * list mapping; the two list methods need different names because both parameters erase to List
   * and could not overload each other.
   */
  List<PayGoodsDto> toPayGoodsList(List<OrderDetailDO> details);

  List<PayGoodsDto> toPayGoods(List<OrderDetail> details);

  PayGoodsDto toPayGoods(OrderDetailDO detail);

  PayGoodsDto toPayGoods(OrderDetail detail);

  MemberTransVo toMemberTransVo(CardConsumeVo cardConsumeVo);

  HoldConsumeTransVo toHoldConsumeVo(CompanyEmployeeTransDetailVo transDetailVo);

  /**
   * Writes the transaction result onto an existing hold-consume record instead of creating a new
   * one.
   */
  void updateHoldConsume(OrderHoldConsume holdConsume, HoldConsumeTransVo holdConsumeTransVo);

  OrderHoldConsume buildHoldConsume(OrderPay orderPay, HoldConsumeRequest request);

  HoldConsumeDto buildHoldConsumeDto(HoldConsumeRequest request);
}
