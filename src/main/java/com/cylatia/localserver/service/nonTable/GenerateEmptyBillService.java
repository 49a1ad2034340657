/*
 * Opens a new non-table dine-in POS order for one person and returns its bill header. The open
 * step yields an order key. That key loads the order master, and the master's bill number then
 * loads the sale and status records. A missing record stops the call with a BusinessException
 * code. Member and card fields start from the sale record. When a card is attached and the network
 * is up, empty ones are filled from a live member lookup, and the header is then built from the
 * three records and these values.
 */
package com.cylatia.localserver.service.nonTable;

import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.member.vo.CustomerInfoVo;
import com.cylatia.localserver.member.vo.MemberInfoVo;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.vo.GetBillHeadResponse;
import com.cylatia.localserver.request.GenerateEmptyBillRequest;
import com.cylatia.localserver.service.table.operate.OpenNonTableService;

import java.math.BigDecimal;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenerateEmptyBillService {
    private static final Logger log = LoggerFactory.getLogger(GenerateEmptyBillService.class);

    /**
     * These services are fetched from PosContext when an instance is built, so the context must
     * already be available when this class is created.
     */
    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    private final OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);
    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);
    private final OpenNonTableService openNonTableService = PosContext.getBean(OpenNonTableService.class);
    private final CardBaseService cardBaseService = PosContext.getBean(CardBaseService.class);

    // 1). 新建
    public GetBillHeadResponse generate(GenerateEmptyBillRequest request) throws Exception {
        // The open request is fixed to the POS channel, the dine-in order type and one diner; only
        // the request header and client type come from the caller.
        TableOperateRequest tableOperateRequest = new TableOperateRequest();
        tableOperateRequest.setChannelCode(PlatformTypeEnum.POS.getCode());
        tableOperateRequest.setOrderTypeCode(BusinessTypeEnum.IN_DINE.getCode());
        tableOperateRequest.setReqHeader(request.getReqHeader());
        tableOperateRequest.setPerson(1);
        tableOperateRequest.setClientType(request.getClientType());
        // The result is cast to TableInfo, and its order key is the order number of the bill just
        // opened.
        TableInfo openRes = (TableInfo) openNonTableService.operate(tableOperateRequest);
        String orderNo = openRes.getOrderKey();

        // Each lookup depends on the one before it: the master supplies the bill number that keys
        // both the sale and the status lookups.
        OrderMaster orderMasterByOrderNo = orderMasterService.getOrderMasterByOrderNo(orderNo);
        if (Objects.isNull(orderMasterByOrderNo)) {
            throw new BusinessException("0101010103");
        }

        OrderSale orderSale = orderSaleService.getOrderSaleByBillNo(orderMasterByOrderNo.getBillNo());
        if (Objects.isNull(orderSale)) {
            throw new BusinessException("0101010117");
        }

        OrderStatus orderStatus = orderStatusService.getOrderStatusByBillNo(orderMasterByOrderNo.getBillNo());
        if (Objects.isNull(orderStatus)) {
            throw new BusinessException("0101010107");
        }

        // All three balances stay zero unless the online lookup below runs and returns at least
        // one card.
        BigDecimal maxBalance = BigDecimal.ZERO, moneyBalance = BigDecimal.ZERO, pointBalance = BigDecimal.ZERO;
        Long cardLevelId = orderSale.getCardLevelId();
        String cardLevelName = orderSale.getCardLevelName();
        Long cardSchemeId = orderSale.getCardSchemeId();
        String cardSchemeName = orderSale.getCardSchemeName();
        String countryCode = orderSale.getCountryCode();
        String memberPhone = orderSale.getMemberPhone();
        String memberId = orderSale.getCustomerId();
        String memberName = orderSale.getMemberName();
        Long cardId = orderSale.getCardId();
        String cardNo = orderSale.getCardNo();

        // The lookup runs only for a real card id (not null and not 0) and only when CacheUtil
        // reports the network available. Otherwise the response carries just the member data
        // stored on the sale record.
        if (cardId != null && cardId != 0L && CacheUtil.isNetworkAvailable()) {
            MemberInfoVo memberInfo = cardBaseService.getMemberInfoOnlyQuery(cardId, false);
            if (memberInfo != null && Objects.nonNull(memberInfo.getCustomer())) {
                CustomerInfoVo customer = memberInfo.getCustomer();
                // The country code comes from the customer only when the sale record has none.
                countryCode = StringUtils.isEmpty(countryCode) ? customer.getCountryCode() : countryCode;
            }

            if (memberInfo != null && Objects.nonNull(memberInfo.getList()) && !memberInfo.getList().isEmpty()) {
                // Only the first card in the list is used. Its balances and card level always
                // replace the stored values. Member id, phone, name and card number are taken from
                // it only where the stored value is empty.
                CardInfoVo cardInfoVo = memberInfo.getList().get(0);
                maxBalance = cardInfoVo.getMaxBalance();
                moneyBalance = cardInfoVo.getMoneyBalance();
                pointBalance = cardInfoVo.getPointBalance();
                cardLevelId = cardInfoVo.getCardLevelId();
                cardLevelName = cardInfoVo.getCardLevelName();
                // The card's customer id is turned into text by appending an empty string.
                memberId = StringUtils.isEmpty(memberId) ? cardInfoVo.getCustomerId() + "" : memberId;
                memberPhone = StringUtils.isEmpty(memberPhone) ? cardInfoVo.getCustomerPhone() : memberPhone;
                memberName = StringUtils.isEmpty(memberName) ? cardInfoVo.getCustomerName() : memberName;
                cardNo = StringUtils.isEmpty(cardNo) ? cardInfoVo.getCardNo() : cardNo;
                // The scheme id is replaced only when the stored scheme name is empty, so id and
                // name come from the card together. This line must stay before the name
                // assignment, because once the name is filled the emptiness check would no longer
                // pass.
                cardSchemeId = StringUtils.isEmpty(cardSchemeName) ? cardInfoVo.getCardSchemeId() : cardSchemeId;
                cardSchemeName = StringUtils.isEmpty(cardSchemeName) ? cardInfoVo.getCardSchemeName() : cardSchemeName;
                cardLevelName = StringUtils.isEmpty(cardLevelName) ? cardInfoVo.getCardLevelName() : cardLevelName;
                cardLevelId = StringUtils.isEmpty(cardLevelName) ? cardInfoVo.getCardLevelId() : cardLevelId;
            }
        }

        GetBillHeadResponse response = new GetBillHeadResponse();
        response.setMemberId(memberId);
        response.setMemberName(memberName);
        response.setCountryCode(countryCode);
        response.setMemberPhone(memberPhone);
        // The card id is taken straight from the sale record, not from the online card lookup.
        response.setCardId(orderSale.getCardId());
        response.setCardNo(cardNo);
        response.setCardSchemeId(cardSchemeId);
        response.setCardSchemeName(cardSchemeName);
        response.setCardLevelId(cardLevelId);
        response.setCardLevelName(cardLevelName);

        response.setMaxBalance(maxBalance);
        response.setMoneyBalance(moneyBalance);
        response.setPointBalance(pointBalance);

        response.setTableId(orderSale.getTableId());
        response.setTableName(orderSale.getTableName());
        // The table code field is filled from the sale record's table brand.
        response.setTableCode(orderSale.getTableBrand());
        response.setOpenTableId(orderMasterByOrderNo.getOpenTableId());
        response.setOpenTableName(orderMasterByOrderNo.getOpenTableName());
        response.setPerson(orderSale.getDinnersNumber());
        response.setBillNo(orderSale.getBillNo());
        response.setOrderNo(orderSale.getOrderNo());
        response.setBusinessType(orderMasterByOrderNo.getBusinessType());
        response.setWaiterIds(orderMasterByOrderNo.getWaiterIds());
        response.setWaiterNames(orderMasterByOrderNo.getWaiterNames());
        response.setOrderRemark(orderMasterByOrderNo.getOrderRemark());
        response.setOrderCreateTime(orderMasterByOrderNo.getOrderCreateTime());
        response.setServiceFee(orderMasterByOrderNo.getServiceFee());
        response.setServiceFeeType(orderMasterByOrderNo.getServiceFeeType());
        response.setServiceAmount(orderMasterByOrderNo.getServiceAmount());
        // Only the reverse-checkout count comes from the status record.
        response.setRevCheckoutCount(orderStatus.getRevCheckoutCount());

        return response;
    }
}
