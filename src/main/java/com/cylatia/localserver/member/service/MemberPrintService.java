/*
 * Builds and sends member print tickets for four member operations: selling a benefit package,
 * opening a benefit card, opening a member card and general member operations such as a card
 * transfer. Each public method reads the organization's print bill selection through
 * getPrintBillTypeChooseList and returns without printing when that list holds NO_PRINT or lacks
 * the method's own bill code. It then loads card, customer or scheme data from the other member
 * services, copies it into a ticket-specific print request and fills transaction fields from the
 * caller's request. The result goes to PrintService.printTicketByTicketType. Missing lookup data
 * ends a method quietly, mostly with an error log, instead of throwing.
 */
package com.cylatia.localserver.member.service;

import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.PrintBillTypeChooseEnum;
import com.cylatia.localserver.biz.common.enums.SexEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.member.dto.MemberOperateDTO;
import com.cylatia.localserver.member.dto.PaymentInfoDto;
import com.cylatia.localserver.member.enums.GiftTypeEnum;
import com.cylatia.localserver.member.enums.IdCardTypeEnum;
import com.cylatia.localserver.member.request.basic.OpenBenefitCardRequest;
import com.cylatia.localserver.member.request.basic.OpenCardRequest;
import com.cylatia.localserver.member.request.basic.QueryBenefitCardSchemeRequest;
import com.cylatia.localserver.member.request.basic.QueryCustomerByPhoneRequest;
import com.cylatia.localserver.member.request.equity.EquitySaleOrderRequest;
import com.cylatia.localserver.member.request.equity.GetEquitySaleDetailRequest;
import com.cylatia.localserver.member.vo.AppletQueryCardBenefitListVo;
import com.cylatia.localserver.member.vo.CustomerInfoVo;
import com.cylatia.localserver.member.vo.EquitySaleDetailResponse;
import com.cylatia.localserver.member.vo.EquitySaleGiftVo;
import com.cylatia.localserver.member.vo.MemberCardBenefitSchemeVo;
import com.cylatia.localserver.member.vo.MemberCardBenefitStallsVo;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.member.MemberOpenCardPrintRequest;
import com.cylatia.localserver.print.request.member.MemberOperationPrintRequest;
import com.cylatia.localserver.print.request.member.MemberRightsCardPrintRequest;
import com.cylatia.localserver.print.request.member.MemberRightsPackagePrintRequest;
import com.cylatia.localserver.print.service.PrintService;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 会员打印service
 */
public class MemberPrintService {

    private static final Logger log = LoggerFactory.getLogger(MemberPrintService.class);

    /**
     * These services are fetched from PosContext when the instance is created, so the beans must
     * exist by then.
     */
    private final PrintService printService = PosContext.getBean(PrintService.class);

    private final MarketingEquitySaleService marketingEquitySaleService = PosContext.getBean(MarketingEquitySaleService.class);

    private final CardBaseService cardBaseService = PosContext.getBean(CardBaseService.class);

    private final BenefitCardService benefitCardService = PosContext.getBean(BenefitCardService.class);

    /**
     * 会员权益包单打印
     * @param request 请求参数
     */
    public void memberBenefitSellPrint(EquitySaleOrderRequest request) {
        // NO_PRINT anywhere in the list overrides every other code, so a setting holding both
        // NO_PRINT and MEMBER_PACKAGE still prints nothing.
        List<Integer> printBillTypeChooseList = getPrintBillTypeChooseList();
        // 打印单据选择中，不打印，或者，不包含会员权益包售卖单则跳过打印
        if (printBillTypeChooseList.contains(PrintBillTypeChooseEnum.NO_PRINT.getCode())
                || !printBillTypeChooseList.contains(PrintBillTypeChooseEnum.MEMBER_PACKAGE.getCode())) {
            return;
        }
        // 查询权益包详情
        GetEquitySaleDetailRequest queryRequest = LsBeanUtil.toBean(request, GetEquitySaleDetailRequest.class);
        EquitySaleDetailResponse detailVo = marketingEquitySaleService.equitySaleDetail(queryRequest);
        if (Objects.isNull(detailVo)) {
            log.error("-- 会员权益包单 - 查询权益包详情 - 失败: request={}", queryRequest);
            return;
        }
        // 查询会员信息
        CardInfoVo cardBaseInfo = cardBaseService.getCardBaseInfo(request.getCardId());
        if (Objects.isNull(cardBaseInfo)) {
            log.error("-- 会员权益包单 - 查询会员信息 - 失败: cardId={}", request.getCardId());
            return;
        }
        // Card holder fields come from the looked-up card info; the setters that follow add
        // package, gift and payment data on top.
        MemberRightsPackagePrintRequest memberRightsPackagePrintRequest = LsBeanUtil.toBean(cardBaseInfo, MemberRightsPackagePrintRequest.class);
        memberRightsPackagePrintRequest.setTicketType(PrintTicketTypeEnum.MEMBER_RIGHTS_PACKAGE.getType());
        memberRightsPackagePrintRequest.setEquityPackage(detailVo.getMarketingName());
        // The sale price is printed with BigDecimal.toString, unscaled, unlike the payment amount
        // below, which is rounded to two places.
        memberRightsPackagePrintRequest.setEquityPackageAmount(detailVo.getSalesPrice().toString());
        memberRightsPackagePrintRequest.setReqHeader(request.getReqHeader());
        memberRightsPackagePrintRequest.setPeriodValidity(TimeUtil.dateFormat(detailVo.getMarketingStartDate()) + " 至 " + TimeUtil.dateFormat(detailVo.getMarketingEndDate()));
        // 不打印等级
        List<String> giftCouponList = new ArrayList<>();
        // Each gift that is not a card level becomes one text entry, and a gift with detail
        // entries is replaced by its details. Example: gift A with count 2 and gift B holding
        // details C (count 1) and D (count 3) give "A * 2张, C * 1张, D * 3张".
        for (EquitySaleGiftVo gift : detailVo.getGifts()) {
            if (GiftTypeEnum.CARD_LEVEL.getCode().equals(gift.getGiftType())) {
                continue;
            }
            if (CollectionUtils.isNotEmpty(gift.getGiftDetails())) {
                // 会员卡权益要特殊处理
                for (EquitySaleGiftVo giftVo : gift.getGiftDetails()) {
                    giftCouponList.add(giftVo.getGiftName() + " * " + giftVo.getGiftCount() + "张");
                }
            } else {
                giftCouponList.add(gift.getGiftName() + " * " + gift.getGiftCount() + "张");
            }
        }
        // An empty gift list gives an empty gift text.
        memberRightsPackagePrintRequest.setGiftCoupons(String.join(", ", giftCouponList));
        // 支付信息
        if (CollectionUtils.isNotEmpty(request.getPaymentInfos())) {
            // Only the first payment entry is printed; its amount is rounded half up to two
            // decimals, so 12.345 prints as 12.35.
            PaymentInfoDto paymentInfo = request.getPaymentInfos().get(0);
            memberRightsPackagePrintRequest.setTransAmount(paymentInfo.getPayAmount().setScale(2, RoundingMode.HALF_UP).toPlainString());
            memberRightsPackagePrintRequest.setPaySubjectName(paymentInfo.getSubjectName());
        }
        // 交易机构
        memberRightsPackagePrintRequest.setTransOrgName(request.getOrgName());
        // 交易单号
        memberRightsPackagePrintRequest.setTransNo(request.getTransOrderNo());
        // 操作员
        memberRightsPackagePrintRequest.setOperator(request.getActionBy());
        // 请求打印
        printService.printTicketByTicketType(memberRightsPackagePrintRequest);
    }

    /**
     * 会员权益卡单打印
     * @param request 请求参数
     */
    public void memberBenefitCardPrint(OpenBenefitCardRequest request) {
        List<Integer> printBillTypeChooseList = getPrintBillTypeChooseList();
        // 打印单据选择中，不打印，或者，不包含会员权益卡单则跳过打印
        if (printBillTypeChooseList.contains(PrintBillTypeChooseEnum.NO_PRINT.getCode())
                || !printBillTypeChooseList.contains(PrintBillTypeChooseEnum.MEMBER_BENEFIT_CARD.getCode())) {
            return;
        }
        // 查询会员信息
        QueryCustomerByPhoneRequest queryCustomerByPhoneRequest = new QueryCustomerByPhoneRequest();
        queryCustomerByPhoneRequest.setCustomerPhone(request.getCustomerPhone());
        // When no customer matches the phone number, the ticket is skipped without any log entry.
        CustomerInfoVo customerInfoVo = cardBaseService.queryCustomerByPhone(queryCustomerByPhoneRequest);
        if (Objects.isNull(customerInfoVo)) {
            return;
        }
        // 构建请求
        MemberRightsCardPrintRequest memberRightsCardPrintRequest = LsBeanUtil.toBean(customerInfoVo, MemberRightsCardPrintRequest.class);
        memberRightsCardPrintRequest.setTicketType(PrintTicketTypeEnum.MEMBER_RIGHTS_CARD.getType());
        memberRightsCardPrintRequest.setReqHeader(request.getReqHeader());
        // 查询权益卡
        QueryBenefitCardSchemeRequest queryBenefitCardSchemeRequest = new QueryBenefitCardSchemeRequest();
        queryBenefitCardSchemeRequest.setCardSchemeId(request.getCardSchemeId());
        // The scheme query result is cast to AppletQueryCardBenefitListVo, and only the first
        // scheme in its list is used.
        AppletQueryCardBenefitListVo queryCardBenefitListVo = (AppletQueryCardBenefitListVo) benefitCardService.queryBenefitCardScheme(queryBenefitCardSchemeRequest);
        List<MemberCardBenefitSchemeVo> benefitCardSchemeList = queryCardBenefitListVo.getList();

        if (CollectionUtils.isEmpty(benefitCardSchemeList)) {
            log.error("-- 会员权益卡单 - 获取权益卡信息 - 失败: cardSchemeId={}", request.getCardSchemeId());
            return;
        }
        MemberCardBenefitSchemeVo memberCardBenefitSchemeVo = benefitCardSchemeList.get(0);
        // 权益卡名称
        memberRightsCardPrintRequest.setEquityCard(memberCardBenefitSchemeVo.getCardSchemeName());
        List<MemberCardBenefitStallsVo> benefitStallsList = memberCardBenefitSchemeVo.getBenefitStallsList();
        // 权益档位
        MemberCardBenefitStallsVo memberCardBenefitStallsVo = benefitStallsList.stream().filter(dto ->
                dto.getBenefitStallsId().equals(request.getBenefitStallsId())).findFirst().orElse(null);
        if (Objects.isNull(memberCardBenefitStallsVo)) {
            log.error("-- 会员权益卡单 - 获取权益档位信息 - 失败: benefitStallsId={}", request.getBenefitStallsId());
            return;
        }
        memberRightsCardPrintRequest.setGearPosition(memberCardBenefitStallsVo.getStallsName());
        // The stall purchase price, rounded half up to two places, feeds the description, the card
        // amount and the transaction amount. Example: price 199 and duration 30 give the
        // description "199.00 / 30天".
        String salesPrice = memberCardBenefitStallsVo.getPurchasePrice().setScale(2, RoundingMode.HALF_UP).toPlainString();
        // 权益卡号
        memberRightsCardPrintRequest.setEquityCardNo(request.getCardNo());
        // 权益卡描述
        memberRightsCardPrintRequest.setEquityCardDesc(salesPrice + " / " + memberCardBenefitStallsVo.getBenefitDuration() + "天");
        // 权益卡金额
        memberRightsCardPrintRequest.setEquityCardAmount(salesPrice);
        // 支付信息
        if (CollectionUtils.isNotEmpty(request.getPaymentInfos())) {
            // Only the first payment entry is read, and its amount is replaced further down by the
            // stall price, so only its subject name reaches the ticket.
            PaymentInfoDto paymentInfo = request.getPaymentInfos().get(0);
            memberRightsCardPrintRequest.setTransAmount(paymentInfo.getPayAmount().setScale(2, RoundingMode.HALF_UP).toPlainString());
            memberRightsCardPrintRequest.setPaySubjectName(paymentInfo.getSubjectName());
        }
        // 交易单号
        memberRightsCardPrintRequest.setTransNo(request.getTransOrderNo());
        // 交易机构
        memberRightsCardPrintRequest.setTransOrgName(request.getOrgName());
        // 交易金额 --> 取权益卡售价
        memberRightsCardPrintRequest.setTransAmount(salesPrice);
        // 操作员
        memberRightsCardPrintRequest.setOperator(request.getActionBy());
        // 请求打印
        printService.printTicketByTicketType(memberRightsCardPrintRequest);
    }

    /**
     * 会员开卡单打印
     * @param dto 请求入参
     */
    public void memberOpenCardPrint(OpenCardRequest dto) {
        // A request without a card id returns before the print setting is read, so no org
        // parameter lookup happens.
        if (Objects.isNull(dto.getCardId())) {
            return;
        }
        List<Integer> printBillTypeChooseList = getPrintBillTypeChooseList();
        // 打印单据选择中，不打印，或者，不包含会员开通单则跳过打印
        if (printBillTypeChooseList.contains(PrintBillTypeChooseEnum.NO_PRINT.getCode()) ||
                !printBillTypeChooseList.contains(PrintBillTypeChooseEnum.MEMBER_REGISTRATION.getCode())) {
            return;
        }
        // 获取开卡信息
        CardInfoVo cardBaseInfo = cardBaseService.getCardBaseInfo(dto.getCardId());
        if (Objects.isNull(cardBaseInfo)) {
            // The lookup uses the card id, but the log records the card number.
            log.error("-- 会员开卡单 - 查询会员信息 - 失败: cardNo={}", dto.getCardNo());
            return;
        }
        MemberOpenCardPrintRequest memberOpenCardPrintRequest = LsBeanUtil.toBean(cardBaseInfo, MemberOpenCardPrintRequest.class);
        memberOpenCardPrintRequest.setTicketType(PrintTicketTypeEnum.MEMBER_OPEN_CARD.getType());
        // 证件类型
        memberOpenCardPrintRequest.setIdType(IdCardTypeEnum.getDescByCode(dto.getIdCardType()));
        // 业务员
        memberOpenCardPrintRequest.setSalesman(dto.getOperator());
        // 会员备注
        memberOpenCardPrintRequest.setCardRemark(dto.getCardRemark());
        // 会员性别
        memberOpenCardPrintRequest.setCustomerSex(SexEnum.getDescByCode(dto.getCustomerSex()));
        memberOpenCardPrintRequest.setReqHeader(dto.getReqHeader());
        // The birthday is a numeric string parsed with Long.valueOf before formatting; a
        // non-numeric value throws NumberFormatException out of this method, and a blank one
        // leaves the birthday unset.
        if (StringUtils.isNotBlank(dto.getBirthday())) {
            memberOpenCardPrintRequest.setBirthday(TimeUtil.dateFormat(Long.valueOf(dto.getBirthday())));
        }
        // 操作员
        memberOpenCardPrintRequest.setOperator(dto.getActionBy());
        // 请求打印
        printService.printTicketByTicketType(memberOpenCardPrintRequest);
    }

    /**
     * 会员操作单打印
     * @param dto 请求入参
     */
    public void memberOperationPrint(MemberOperateDTO dto) {
        List<Integer> printBillTypeChooseList = getPrintBillTypeChooseList();
        // 打印单据选择中，不打印，或者，不包含会员操作单则跳过打印
        if (printBillTypeChooseList.contains(PrintBillTypeChooseEnum.NO_PRINT.getCode()) ||
                !printBillTypeChooseList.contains(PrintBillTypeChooseEnum.MEMBER_OPERATION.getCode())) {
            return;
        }
        // 获取会员卡信息
        CardInfoVo cardBaseInfo = cardBaseService.getCardBaseInfo(dto.getCardId());
        if (Objects.isNull(cardBaseInfo)) {
            log.error("-- 会员操作单 - 查询会员信息 - 失败: cardId={}", dto.getCardId());
            return;
        }
        MemberOperationPrintRequest operationPrintRequest = LsBeanUtil.toBean(cardBaseInfo, MemberOperationPrintRequest.class);
        operationPrintRequest.setTicketType(PrintTicketTypeEnum.MEMBER_OPERATION.getType());
        operationPrintRequest.setOperateType(dto.getOperateType());
        operationPrintRequest.setBusinessType(dto.getBusinessType());
        operationPrintRequest.setOperateContent(dto.getOperateContent());
        operationPrintRequest.setTransOrgName(dto.getOrgName());
        operationPrintRequest.setOperator(dto.getActionBy());
        operationPrintRequest.setTransRemark(dto.getRemark());
        operationPrintRequest.setReqHeader(dto.getReqHeader());
        // 请求打印
        printService.printTicketByTicketType(operationPrintRequest);
    }

    /**
     * 获取会员打印校验
     * @return 打印选项
     */
    private static List<Integer> getPrintBillTypeChooseList() {
        // All four public print methods call this on every print. A blank value means NO_PRINT.
        // Otherwise the value is split on commas and each part goes through Integer.parseInt, so
        // "1,4" gives [1, 4], while a part with spaces or an empty middle part such as "1,,4"
        // throws NumberFormatException to the caller.
        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.PRINT_BILL_TYPE_CHOOSE.getCode());
        // 1. 参数未配置的情况下，或者 参数值为空 打印单据选择默认为不打印
        return StringUtils.isBlank(orgParamValue) ? Collections.singletonList(PrintBillTypeChooseEnum.NO_PRINT.getCode()) :
                // 2. 参数有值的情况下，拆解为列表匹配
                Arrays.stream(orgParamValue.split(",")).map(Integer::parseInt).collect(Collectors.toList());
    }
}
