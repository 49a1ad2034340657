/*
 * Handles the refund, query and cancel side of member-card and gift-card payments; paying itself
 * is unsupported here. The order's pay list is shared state: getCancelPayList picks the
 * member-related pays, buildRefundPay splits the requested amount over them and appends refund
 * records to that list, and cloudRefund later reads back every membership-card pay with the same
 * refund pay order number to build one cloud request. convertResult turns the cloud reply into a
 * status, and refundSuccess, payFailed and updatePaymentRecord apply it to each pay in that same
 * refund-number group.
 */
package com.cylatia.localserver.service.pay.extension.online;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.dto.PayResultByTransOrderNoQueryDto;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.member.MemberTransTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.vo.CardConsumeVo;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.convert.PayConvert;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.member.dto.ConsumeRefundDto;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.request.pay.PayCancelRequest;
import com.cylatia.localserver.order.request.pay.scanCard.ScanCardRequest;
import com.cylatia.localserver.order.vo.pay.MemberTransVo;
import com.cylatia.localserver.order.vo.pay.PayResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 会员消费
 */
public class MemberPayService extends OnlinePayService<ScanCardRequest, MemberTransVo> {

  private static final Logger log = LoggerFactory.getLogger(MemberPayService.class);
  /**
   * Used only by refundSuccess, to store the cloud reply as a remark on the order's sale record.
   */
  OrderSaleDao orderSaleDao = OrderSaleDao.getInstance();

  @Override
  public PayResponse orderPayment(ScanCardRequest request, OrderMasterDO omdo) {
    // Member-card payment is never started through this class; calling this always throws.
    throw new UnsupportedOperationException();
  }

  @Override
  protected void setPaySubject(ScanCardRequest request) throws Exception {
  }

  @Override
  public MemberTransVo convertResult(JSONObject jsonObject) {
    MemberTransVo memberTransVo;
    if (jsonObject == null) {
      memberTransVo = new MemberTransVo();
    } else {
      CardConsumeVo cardConsumeVo = jsonObject.to(CardConsumeVo.class);
      memberTransVo = PayConvert.INSTANCE.toMemberTransVo(cardConsumeVo);
      if (cardConsumeVo.getSuccess() && (Objects.nonNull(memberTransVo.getTransAmount())
          || Objects.nonNull(memberTransVo.getTransPoint()) || CollectionUtils.isNotEmpty(memberTransVo.getPays()))) {
        memberTransVo.setOnlinePayStatus(PayStatus.PAID);
      } else {
        memberTransVo.setOnlinePayStatus(PayStatus.PAY_CANCELED);
        if (cardConsumeVo.getSuccess()) {
          memberTransVo.setMessage("退款失败");
        } else {
          memberTransVo.setMessage(cardConsumeVo.getMessage());
        }

      }
    }
    return memberTransVo;
  }


  @Override
  protected void updateOrderPay(OrderMasterDO omdo, OrderPay pay, MemberTransVo result) throws Exception {

  }

  @Override
  protected MemberTransVo cloudPay(OrderMasterDO omdo, OrderPay pay, ScanCardRequest request) {
    throw new UnsupportedOperationException();
  }


  @Override
  protected MemberTransVo cloudRefund(OrderMasterDO omdo, OrderPay pay) {
    // Builds one refund request that covers every membership-card pay sharing this pay's refund
    // pay order number, so buildRefundPay must already have added those records to the order's pay
    // list.
    ConsumeRefundDto dto = new ConsumeRefundDto();
    dto.setGroupId(pay.getGroupId());
    dto.setTransOrgId(pay.getOrgId());
    dto.setTransOrgName(pay.getOrgName());
    dto.setTransOrderNo(pay.getRefundPayOrderNo());
    dto.setTransType(MemberTransTypeEnum.CONSUME_REFUND.getCode());

    // A gift card is sent as a coupon id and other members as a card id; both are parsed from
    // memberCardId as a long.
    if (PaySubjectEnum.GIFT_CARD.getCode().equals(pay.getPaySubjectCode())) {
      dto.setCouponId(Long.valueOf(pay.getMemberCardId()));
    } else {
      dto.setCardId(Long.valueOf(pay.getMemberCardId()));
    }
    dto.setWorkDate(BizBaseUtil.getBusinessDate());
    // The transaction being refunded is identified by this pay's payOrderNo, parsed as a long.
    dto.setTransIds(Collections.singletonList(Long.valueOf(pay.getPayOrderNo())));
    BigDecimal refundAmount = BigDecimal.ZERO;
    List<OrderPay> orderPays = this.getMemberPayList(omdo, pay);
    // Cash, gift value and gift card amounts add to the total, but points pays add only
    // refundPoint. For example, cash 30 + gift value 10 + a points pay gives transAmount 40, money
    // 30, give 10. If two pays share a subject, the total keeps both but the per-subject field
    // holds only the last one.
    for (OrderPay orderPay : orderPays) {
      if (PaySubjectEnum.MEMBER_CASH_VALUE.getCode().equals(orderPay.getPaySubjectCode())) {
        refundAmount = refundAmount.add(orderPay.getPayAmount());
        dto.setTransMoneyAmount(orderPay.getPayAmount());
      } else if (PaySubjectEnum.MEMBER_GIFT_VALUE.getCode().equals(orderPay.getPaySubjectCode())) {
        refundAmount = refundAmount.add(orderPay.getPayAmount());
        dto.setTransGiveAmount(orderPay.getPayAmount());
      } else if (PaySubjectEnum.MEMBER_POINTS_DEDUCTION.getCode().equals(orderPay.getPaySubjectCode())) {
        dto.setRefundPoint(orderPay.getPoint());
      } else if (PaySubjectEnum.GIFT_CARD.getCode().equals(orderPay.getPaySubjectCode())) {
        refundAmount = refundAmount.add(orderPay.getPayAmount());
        // For a gift card, the money part is the actual receipt and the give part is the pay
        // discount.
        dto.setTransMoneyAmount(orderPay.getActualReceiptAmount());
        dto.setTransGiveAmount(orderPay.getPayDiscountAmount());
      }
    }
    dto.setOriginalOrderNo(this.getCloudOrderNo(pay, omdo.isAppletPrepay(), omdo.getExtOrderNo()));
    // 未退积分时默认为0
    if (dto.getRefundPoint() == null) {
      dto.setRefundPoint(BigDecimal.ZERO);
    }
    dto.setTransAmount(refundAmount);
    JSONObject refundParam = (JSONObject) JSON.toJSON(dto);
    log.info("调用会员中心退款 param:{}", refundParam);
    String url = CloudUrlInfo.Member.cardConsumeRefundUrl;
    // Gift-card refunds go to the gift-card endpoint; all other refunds go to the member-card
    // endpoint.
    if (PaySubjectEnum.GIFT_CARD.getCode().equals(pay.getPaySubjectCode())) {
      url = CloudUrlInfo.GiftCard.giftConsumeRefundUrl;
    }
    return super.callCloud(refundParam, url);
  }


  @Override
  public MemberTransVo cloudQuery(OrderPay orderPay, String orderNo, boolean query_refund) {
    PayResultByTransOrderNoQueryDto queryDto = new PayResultByTransOrderNoQueryDto();
    queryDto.setGroupId(orderPay.getGroupId());
    queryDto.setCardId(Long.valueOf(orderPay.getMemberCardId()));
    queryDto.setTransOrderNo(orderPay.getRefundPayOrderNo());
    JSONObject queryParameter = (JSONObject) JSON.toJSON(queryDto);
    log.info("查询会员消费 param:{}", queryParameter);
    return super.callCloud(queryParameter, CloudUrlInfo.Member.queryRefund);
  }

  @Override
  protected List<OrderPay> getCancelPayList(PayCancelRequest request, OrderMasterDO omdo) {
    return omdo.getPayList().stream().filter(pay -> {
      if (PaySubjectEnum.MEMBER_POINTS_DEDUCTION.getCode().equals(pay.getPaySubjectCode())) {
        return pay.getPoint().compareTo(BigDecimal.ZERO) > 0;
      }
      if (PaySubjectEnum.MEMBER_CASH_VALUE.getCode().equals(pay.getPaySubjectCode())
          || PaySubjectEnum.MEMBER_GIFT_VALUE.getCode().equals(pay.getPaySubjectCode())
          || PaySubjectEnum.GIFT_CARD.getCode().equals(pay.getPaySubjectCode())) {
        return true;
      }
      return false;
    }).collect(Collectors.toList());
  }

  @Override
  protected List<OrderPay> buildRefundPay(OrderMasterDO omdo, List<OrderPay> refundPayList, BigDecimal refundAmount) {
    List<OrderPay> refundPays = new ArrayList<>();
    Map<String, List<OrderPay>> collect = refundPayList.stream().collect(Collectors.groupingBy(OrderPay::getPayBusinessNo, LinkedHashMap::new, Collectors.toList()));
    for (Map.Entry<String, List<OrderPay>> entry : collect.entrySet()) {
      List<OrderPay> businessPays = entry.getValue();
      String refundOrderNo = UUIDUtils.getPayBusinessNo(omdo.getBillNo());
      BigDecimal payAmount = businessPays.stream().map(OrderPay::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
      if (refundAmount.compareTo(payAmount) < 0) {
        // 退款金额小于该笔支付总额 按比例拆分退款
        BigDecimal ratio = refundAmount.divide(payAmount, 10, RoundingMode.HALF_UP);
        for (OrderPay businessPay : businessPays) {
          BigDecimal refundPartialAmount = businessPay.getPayAmount().multiply(ratio).setScale(2, RoundingMode.HALF_UP);
          // The last pay of the group takes whatever is still left, so rounding is not lost.
          if (businessPay == businessPays.get(businessPays.size() - 1)) {
            refundPartialAmount = refundAmount;
          }
          // A share that rounds to zero or below makes no refund record.
          if (refundPartialAmount.compareTo(BigDecimal.ZERO) <= 0) {
            continue;
          }
          // A rounded share never exceeds what is still left to refund.
          if (refundPartialAmount.compareTo(refundAmount) > 0) {
            refundPartialAmount = refundAmount;
          }

          BigDecimal point = BigDecimal.ZERO;
          if (PaySubjectEnum.MEMBER_POINTS_DEDUCTION.getCode().equals(businessPay.getPaySubjectCode())) {
            // Points are refunded in the same proportion, rounded down and capped at the pay's
            // points. Example: a 10.00 pay with 100 points and a 2.50 share gives 0.25 × 100 =
            // 25.00 points.
            point = refundPartialAmount.divide(businessPay.getPayAmount(), 10, RoundingMode.HALF_UP)
                    .multiply(businessPay.getPoint()).setScale(2, RoundingMode.DOWN);
            // If the points share rounds to zero, this pay is skipped.
            if (point.compareTo(BigDecimal.ZERO) <= 0) {
              continue;
            }
            if (point.compareTo(businessPay.getPoint()) > 0) {
              point = businessPay.getPoint();
            }
          }
          OrderPay refundPay = PayConvert.INSTANCE.toRefundOrderPay(businessPay);
          // Refund records are indexed one past the order's current reverse-checkout count.
          refundPay.setPayIndex(omdo.getStatusInfo().getRevCheckoutCount() + 1);
          refundPay.setRefundPayOrderNo(refundOrderNo);
          refundPay.setPayAmount(refundPartialAmount);
          if (PaySubjectEnum.GIFT_CARD.getCode().equals(businessPay.getPaySubjectCode())) {
            // The gift card receipt is scaled by the group ratio, and the discount takes the rest
            // so the two sum to the share. Example: actual receipt 80, ratio 0.3, share 30 gives
            // receipt 24 and discount 6.
            BigDecimal actualReceiptAmount = businessPay.getActualReceiptAmount().multiply(ratio).setScale(2, RoundingMode.HALF_UP);
            refundPay.setActualReceiptAmount(actualReceiptAmount);
            refundPay.setPayDiscountAmount(refundPartialAmount.subtract(actualReceiptAmount));
          } else if (YesNoEnum.YES.getCode().equals(refundPay.getIsJoinReceived())) {
            // A pay that counts toward received money refunds its whole share as received;
            // otherwise its received amount is zero.
            refundPay.setActualReceiptAmount(refundPartialAmount);
          } else {
            refundPay.setActualReceiptAmount(BigDecimal.ZERO);
          }
          if (refundPay.getIsBilling() != null && refundPay.getIsBilling() == 1) {
            // Billed pays refund an invoice amount equal to their refunded received amount.
            refundPay.setInvoiceAmount(refundPay.getActualReceiptAmount());
          }
          refundPay.setPoint(point);

          refundPays.add(refundPay);
          refundAmount = refundAmount.subtract(refundPartialAmount);
          if (refundAmount.compareTo(BigDecimal.ZERO) <= 0) {
            break;
          }
        }
        // After a proportional split, nothing is left to refund, so the following groups are not
        // touched.
        refundAmount = BigDecimal.ZERO;
      } else {
        for (OrderPay businessPay : businessPays) {
          // In the full-refund branch, the converter's copy keeps its amounts and only the index
          // and refund number are set.
          OrderPay refundPay = PayConvert.INSTANCE.toRefundOrderPay(businessPay);
          refundPay.setPayIndex(omdo.getStatusInfo().getRevCheckoutCount() + 1);
          refundPay.setRefundPayOrderNo(refundOrderNo);
          refundPays.add(refundPay);
        }
        refundAmount = refundAmount.subtract(payAmount);
      }
      if (refundAmount.compareTo(BigDecimal.ZERO) <= 0) {
        break;
      }
    }
    // The refund records become part of the order's pay list, which getMemberPayList and
    // cloudRefund read later.
    omdo.getPayList().addAll(refundPays);
    // Only the first record per refund order number is returned, one per cloud call; a HashMap is
    // used, so the returned order is not fixed.
    Map<String, OrderPay> refundPayMap = refundPays.stream().collect(Collectors.toMap(OrderPay::getRefundPayOrderNo, item -> item, (key1, key2) -> key1, HashMap::new));
    return new ArrayList<>(refundPayMap.values());

  }


  @Override
  protected void updatePaymentRecord(OrderMasterDO omdo, OrderPay orderPay, MemberTransVo memberTransVo) throws SQLException {
    // Every membership-card pay in this refund-number group is written through
    // updateByScanCardPay.
    List<OrderPay> memberPayList = this.getMemberPayList(omdo, orderPay);
    for (OrderPay pay : memberPayList) {
      orderPayService.updateByScanCardPay(pay);
    }
  }

  @Override
  protected void refundSuccess(OrderMasterDO omdo, OrderPay orderPay, MemberTransVo memberTransVo) throws Exception {
    List<OrderPay> memberPayList = this.getMemberPayList(omdo, orderPay);
    // 1.更新所有退款的支付状态
    String payOrderNo = CollectionUtils.isNotEmpty(memberTransVo.getPays()) ? memberTransVo.getPays().get(0).getTransId() : memberTransVo.getTransId();
    for (OrderPay refundPay : memberPayList) {
      refundPay.setPayOrderNo(payOrderNo);
      super.refundSuccess(omdo, refundPay, memberTransVo);
    }
    // The card id is compared as a string, so the reply is saved on the sale only when the order's
    // sale card is the card refunded here.
    if (String.valueOf(omdo.getSaleInfo().getCardId()).equals(orderPay.getMemberCardId())) {
      // 修改order_sale
      orderSaleDao.updateCardTransAfterRemark(omdo.getBillNo(), JSON.toJSONString(memberTransVo));
    }
  }

  @Override
  public void payFailed(OrderMasterDO omdo, OrderPay orderPay, MemberTransVo memberTransVo) throws Exception {
    // Failure is applied to each pay in the group, not just the one passed in.
    List<OrderPay> memberPayList = this.getMemberPayList(omdo, orderPay);
    for (OrderPay pay : memberPayList) {
      super.payFailed(omdo, pay, memberTransVo);
    }
  }


  /**
   * Collects the pays in the membership-card category whose refund pay order number equals the
   * given pay's, whatever their subject.
   */
  private List<OrderPay> getMemberPayList(OrderMasterDO omdo, OrderPay orderPay) {
    return omdo.getPayList().stream().filter(item -> {
      // 1.会员
      if (!PaySubjectCategoryEnum.MEMBERSHIP_CARD.getCode().equals(item.getPaySubjectGroupCode())) {
        return false;
      }
      return orderPay.getRefundPayOrderNo().equals(item.getRefundPayOrderNo());
    }).collect(Collectors.toList());
  }
}
