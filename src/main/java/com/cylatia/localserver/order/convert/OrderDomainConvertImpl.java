/*
 * Converts order records between the persistence objects (OrderMaster, OrderSale, OrderStatus,
 * OrderDetail, OrderPay) and the order domain objects, in both directions. Each conversion returns
 * null for a null source and otherwise builds a fresh target. Most fields are copied only when the
 * source value is non-null, so an absent value leaves the new target's own default instead of
 * overwriting it. The to-persistence methods also stamp updateTime with the current time and
 * updateBy with the user name taken from RequestContext, so they must run where the request
 * context holds a user. toOrderDetail hands each element to payDetailToOrderDetail, and
 * toRefundOrderPay derives a new refund payment row from an existing payment and links the two by
 * pay id.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.domain.entity.OrderDetailDO;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.domain.entity.OrderSaleDO;
import com.cylatia.localserver.order.domain.entity.OrderStatusDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so calls share no state and can run in any order; every non-null result is a
 * newly built object, never the argument itself.
 */
public class OrderDomainConvertImpl implements OrderDomainConvert {

    /**
     * Maps a stored order header to its domain form. Most fields are plain null-guarded copies,
     * and the service amount is derived rather than copied.
     */
    @Override
    public OrderMasterDO toMasterDO(OrderMaster master) {
        // A null header yields a null domain object rather than an empty one, so callers must
        // null-check the result.
        if (master == null) {
            return null;
        }

        // The target starts from its constructor's state; any field skipped below because the
        // source is null keeps that state.
        OrderMasterDO omdo = new OrderMasterDO();

        // Each guard copies only non-null values. For example, a header with orderNo set and
        // userPhone null gives a domain object with orderNo and an untouched userPhone.
        if (master.getId() != null) {
            omdo.setId(master.getId());
        }
        if (master.getBillNo() != null) {
            omdo.setBillNo(master.getBillNo());
        }
        if (master.getOrderNo() != null) {
            omdo.setOrderNo(master.getOrderNo());
        }
        if (master.getOrderPass() != null) {
            omdo.setOrderPass(master.getOrderPass());
        }
        if (master.getOriginalOrderNo() != null) {
            omdo.setOriginalOrderNo(master.getOriginalOrderNo());
        }
        if (master.getExtOrderNo() != null) {
            omdo.setExtOrderNo(master.getExtOrderNo());
        }
        if (master.getWorkDate() != null) {
            omdo.setWorkDate(master.getWorkDate());
        }
        if (master.getBizType() != null) {
            omdo.setBizType(master.getBizType());
        }
        if (master.getPlatformType() != null) {
            omdo.setPlatformType(master.getPlatformType());
        }
        if (master.getBusinessType() != null) {
            omdo.setBusinessType(master.getBusinessType());
        }
        if (master.getOrderType() != null) {
            omdo.setOrderType(master.getOrderType());
        }
        if (master.getUserPhone() != null) {
            omdo.setUserPhone(master.getUserPhone());
        }
        if (master.getOperatorId() != null) {
            omdo.setOperatorId(master.getOperatorId());
        }
        if (master.getOperatorName() != null) {
            omdo.setOperatorName(master.getOperatorName());
        }
        if (master.getOrderTotalAmount() != null) {
            omdo.setOrderTotalAmount(master.getOrderTotalAmount());
        }
        if (master.getOrderDiscountAmount() != null) {
            omdo.setOrderDiscountAmount(master.getOrderDiscountAmount());
        }
        if (master.getPayDiscountAmount() != null) {
            omdo.setPayDiscountAmount(master.getPayDiscountAmount());
        }
        if (master.getActualReceiptAmount() != null) {
            omdo.setActualReceiptAmount(master.getActualReceiptAmount());
        }
        if (master.getPointAmount() != null) {
            omdo.setPointAmount(master.getPointAmount());
        }
        if (master.getDepositAmount() != null) {
            omdo.setDepositAmount(master.getDepositAmount());
        }
        if (master.getPackingAmount() != null) {
            omdo.setPackingAmount(master.getPackingAmount());
        }
        // Revision is copied as read, so the value round-trips unchanged when toOrderMaster
        // converts the domain object back.
        if (master.getRevision() != null) {
            omdo.setRevision(master.getRevision());
        }
        if (master.getGoodsBatchNo() != null) {
            omdo.setGoodsBatchNo(master.getGoodsBatchNo());
        }
        // Unlike the fields above, this assignment has no null guard. It always runs and takes
        // whatever toServiceAmount computes from the whole header, and no serviceAmount value is
        // read from the header directly here.
        omdo.setServiceAmount(toServiceAmount(master));

        return omdo;
    }

    /**
     * Maps the sale record, which holds payment totals, table, card and customer data, to its
     * domain form. The field set matches what toOrderSale writes back.
     */
    @Override
    public OrderSaleDO toSaleInfo(OrderSale sale) {
        // A null sale record yields null, the same null-in, null-out rule used by every conversion
        // here.
        if (sale == null) {
            return null;
        }

        // The new domain object gets only the twelve fields checked below; any other sale field is
        // not carried over.
        OrderSaleDO osdo = new OrderSaleDO();

        if (sale.getId() != null) {
            osdo.setId(sale.getId());
        }
        if (sale.getActualPayAmount() != null) {
            osdo.setActualPayAmount(sale.getActualPayAmount());
        }
        if (sale.getOverAmount() != null) {
            osdo.setOverAmount(sale.getOverAmount());
        }
        if (sale.getChangeAmount() != null) {
            osdo.setChangeAmount(sale.getChangeAmount());
        }
        if (sale.getPointAmount() != null) {
            osdo.setPointAmount(sale.getPointAmount());
        }
        if (sale.getTableId() != null) {
            osdo.setTableId(sale.getTableId());
        }
        if (sale.getTableBrand() != null) {
            osdo.setTableBrand(sale.getTableBrand());
        }
        if (sale.getAreaId() != null) {
            osdo.setAreaId(sale.getAreaId());
        }
        if (sale.getCardId() != null) {
            osdo.setCardId(sale.getCardId());
        }
        if (sale.getCardNo() != null) {
            osdo.setCardNo(sale.getCardNo());
        }
        if (sale.getCustomerId() != null) {
            osdo.setCustomerId(sale.getCustomerId());
        }
        if (sale.getDinnersNumber() != null) {
            osdo.setDinnersNumber(sale.getDinnersNumber());
        }

        return osdo;
    }

    /**
     * Maps the status record to its domain form. The eight fields copied are the same eight that
     * toOrderStatus writes back, so a status survives a round trip apart from the update stamps.
     */
    @Override
    public OrderStatusDO toStatusInfo(OrderStatus status) {
        if (status == null) {
            return null;
        }

        // The variable name osdo is reused in toOrderStatus and toOrderSale for different types;
        // here it is the OrderStatusDO being built.
        OrderStatusDO osdo = new OrderStatusDO();

        if (status.getId() != null) {
            osdo.setId(status.getId());
        }
        if (status.getOrderStatus() != null) {
            osdo.setOrderStatus(status.getOrderStatus());
        }
        if (status.getIsPay() != null) {
            osdo.setIsPay(status.getIsPay());
        }
        if (status.getPayTime() != null) {
            osdo.setPayTime(status.getPayTime());
        }
        if (status.getPayMethod() != null) {
            osdo.setPayMethod(status.getPayMethod());
        }
        if (status.getCheckoutBy() != null) {
            osdo.setCheckoutBy(status.getCheckoutBy());
        }
        if (status.getCheckoutTime() != null) {
            osdo.setCheckoutTime(status.getCheckoutTime());
        }
        if (status.getRevCheckoutCount() != null) {
            osdo.setRevCheckoutCount(status.getRevCheckoutCount());
        }

        return osdo;
    }

    /**
     * Merges one detail line and its promotion rows into a single domain object. Either argument
     * may be null on its own, and the result then carries only the part that was given.
     */
    @Override
    public OrderDetailDO toDetailDO(OrderDetail detail, List<OrderDetailPromotion> list) {
        // Null is returned only when both inputs are null. A null detail with a non-null promotion
        // list still yields an object that holds just the promotions.
        if (detail == null && list == null) {
            return null;
        }

        // Built before either input is examined, so the detail and promotion branches below each
        // fill their own part of the same object.
        OrderDetailDO oddo = new OrderDetailDO();

        // The whole field copy is skipped for a null detail, leaving every detail field at the
        // object's defaults.
        if (detail != null) {
            if (detail.getId() != null) {
                oddo.setId(detail.getId());
            }
            if (detail.getDetailId() != null) {
                oddo.setDetailId(detail.getDetailId());
            }
            if (detail.getOrderNo() != null) {
                oddo.setOrderNo(detail.getOrderNo());
            }
            if (detail.getGoodsId() != null) {
                oddo.setGoodsId(detail.getGoodsId());
            }
            if (detail.getSkuId() != null) {
                oddo.setSkuId(detail.getSkuId());
            }
            if (detail.getSkuCode() != null) {
                oddo.setSkuCode(detail.getSkuCode());
            }
            if (detail.getGoodsCode() != null) {
                oddo.setGoodsCode(detail.getGoodsCode());
            }
            if (detail.getGoodsName() != null) {
                oddo.setGoodsName(detail.getGoodsName());
            }
            if (detail.getSaleUnit() != null) {
                oddo.setSaleUnit(detail.getSaleUnit());
            }
            if (detail.getSalesPrice() != null) {
                oddo.setSalesPrice(detail.getSalesPrice());
            }
            if (detail.getOriginalPrice() != null) {
                oddo.setOriginalPrice(detail.getOriginalPrice());
            }
            if (detail.getVipPrice() != null) {
                oddo.setVipPrice(detail.getVipPrice());
            }
            if (detail.getModifyPrice() != null) {
                oddo.setModifyPrice(detail.getModifyPrice());
            }
            if (detail.getGoodsPayPrice() != null) {
                oddo.setGoodsPayPrice(detail.getGoodsPayPrice());
            }
            if (detail.getGoodsQty() != null) {
                oddo.setGoodsQty(detail.getGoodsQty());
            }
            if (detail.getGoodsSaleAmount() != null) {
                oddo.setGoodsSaleAmount(detail.getGoodsSaleAmount());
            }
            if (detail.getGoodsPayAmount() != null) {
                oddo.setGoodsPayAmount(detail.getGoodsPayAmount());
            }
            if (detail.getGoodsDiscountAmount() != null) {
                oddo.setGoodsDiscountAmount(detail.getGoodsDiscountAmount());
            }
            if (detail.getPayDiscountAmount() != null) {
                oddo.setPayDiscountAmount(detail.getPayDiscountAmount());
            }
            if (detail.getActualReceiptAmount() != null) {
                oddo.setActualReceiptAmount(detail.getActualReceiptAmount());
            }
            if (detail.getPointAmount() != null) {
                oddo.setPointAmount(detail.getPointAmount());
            }
            if (detail.getIsRefundGoods() != null) {
                oddo.setIsRefundGoods(detail.getIsRefundGoods());
            }
            if (detail.getIsGroupBuying() != null) {
                oddo.setIsGroupBuying(detail.getIsGroupBuying());
            }
            if (detail.getCertificateNo() != null) {
                oddo.setCertificateNo(detail.getCertificateNo());
            }
            if (detail.getIsGift() != null) {
                oddo.setIsGift(detail.getIsGift());
            }
            if (detail.getGiveGoodsReason() != null) {
                oddo.setGiveGoodsReason(detail.getGiveGoodsReason());
            }
            if (detail.getOrderStatus() != null) {
                oddo.setOrderStatus(detail.getOrderStatus());
            }
            if (detail.getGoodsType() != null) {
                oddo.setGoodsType(detail.getGoodsType());
            }
            if (detail.getLdStatus() != null) {
                oddo.setLdStatus(detail.getLdStatus());
            }
            if (detail.getIsDel() != null) {
                oddo.setIsDel(detail.getIsDel());
            }
            if (detail.getGoodsBatchNo() != null) {
                oddo.setGoodsBatchNo(detail.getGoodsBatchNo());
            }
        }
        // The promotion list is stored as a new ArrayList holding the same element references.
        // Adding to or removing from the caller's list afterwards does not change this object's
        // list, but changes made to a shared element object are seen by both.
        if (list != null) {
            oddo.setPromotionList(new ArrayList<>(list));
        }

        // The promotion map is always set, even when the list is null. Whatever toPromotionMap
        // returns for that case becomes the map value, so callers should not assume it is non-null
        // without checking that helper.
        oddo.setPromotionMap(toPromotionMap(list));

        return oddo;
    }

    /**
     * Maps the domain header back to a persistence object ready for an update. It copies the
     * business fields, then stamps who changed the row and when.
     */
    @Override
    public OrderMaster toOrderMaster(OrderMasterDO omdo) {
        if (omdo == null) {
            return null;
        }

        // Only fields set here, plus the two update stamps, are populated. Creation fields are not
        // written, so this object suits an update rather than a first insert.
        OrderMaster master = new OrderMaster();

        if (omdo.getId() != null) {
            master.setId(omdo.getId());
        }
        if (omdo.getOrderNo() != null) {
            master.setOrderNo(omdo.getOrderNo());
        }
        if (omdo.getBillNo() != null) {
            master.setBillNo(omdo.getBillNo());
        }
        if (omdo.getUserPhone() != null) {
            master.setUserPhone(omdo.getUserPhone());
        }
        if (omdo.getOrderType() != null) {
            master.setOrderType(omdo.getOrderType());
        }
        if (omdo.getOrderPass() != null) {
            master.setOrderPass(omdo.getOrderPass());
        }
        if (omdo.getBusinessType() != null) {
            master.setBusinessType(omdo.getBusinessType());
        }
        if (omdo.getExtOrderNo() != null) {
            master.setExtOrderNo(omdo.getExtOrderNo());
        }
        if (omdo.getWorkDate() != null) {
            master.setWorkDate(omdo.getWorkDate());
        }
        if (omdo.getOrderTotalAmount() != null) {
            master.setOrderTotalAmount(omdo.getOrderTotalAmount());
        }
        if (omdo.getOrderDiscountAmount() != null) {
            master.setOrderDiscountAmount(omdo.getOrderDiscountAmount());
        }
        if (omdo.getPayDiscountAmount() != null) {
            master.setPayDiscountAmount(omdo.getPayDiscountAmount());
        }
        if (omdo.getActualReceiptAmount() != null) {
            master.setActualReceiptAmount(omdo.getActualReceiptAmount());
        }
        // Service amount is copied straight from the domain object here, whereas toMasterDO
        // derives it with toServiceAmount. A value changed on the domain object is therefore
        // written back as-is.
        if (omdo.getServiceAmount() != null) {
            master.setServiceAmount(omdo.getServiceAmount());
        }
        if (omdo.getPackingAmount() != null) {
            master.setPackingAmount(omdo.getPackingAmount());
        }
        if (omdo.getPointAmount() != null) {
            master.setPointAmount(omdo.getPointAmount());
        }
        if (omdo.getOriginalOrderNo() != null) {
            master.setOriginalOrderNo(omdo.getOriginalOrderNo());
        }
        if (omdo.getPlatformType() != null) {
            master.setPlatformType(omdo.getPlatformType());
        }
        if (omdo.getBizType() != null) {
            master.setBizType(omdo.getBizType());
        }
        if (omdo.getOperatorId() != null) {
            master.setOperatorId(omdo.getOperatorId());
        }
        if (omdo.getOperatorName() != null) {
            master.setOperatorName(omdo.getOperatorName());
        }
        if (omdo.getDepositAmount() != null) {
            master.setDepositAmount(omdo.getDepositAmount());
        }
        if (omdo.getRevision() != null) {
            master.setRevision(omdo.getRevision());
        }
        if (omdo.getGoodsBatchNo() != null) {
            master.setGoodsBatchNo(omdo.getGoodsBatchNo());
        }
        // Runs on every call, so converting the same domain object twice gives two different
        // update times.
        master.setUpdateTime(TimeUtil.currentDateTime());
        // The result of RequestContext.getUser() is dereferenced directly, so this conversion must
        // run inside a request whose context carries a user.
        master.setUpdateBy(RequestContext.getUser().getUserName());

        return master;
    }

    /**
     * Reverse of toStatusInfo. It copies the eight status fields and then adds the update stamps.
     */
    @Override
    public OrderStatus toOrderStatus(OrderStatusDO osdo) {
        if (osdo == null) {
            return null;
        }

        OrderStatus status = new OrderStatus();

        if (osdo.getId() != null) {
            status.setId(osdo.getId());
        }
        if (osdo.getOrderStatus() != null) {
            status.setOrderStatus(osdo.getOrderStatus());
        }
        if (osdo.getIsPay() != null) {
            status.setIsPay(osdo.getIsPay());
        }
        if (osdo.getPayTime() != null) {
            status.setPayTime(osdo.getPayTime());
        }
        if (osdo.getPayMethod() != null) {
            status.setPayMethod(osdo.getPayMethod());
        }
        if (osdo.getCheckoutBy() != null) {
            status.setCheckoutBy(osdo.getCheckoutBy());
        }
        if (osdo.getCheckoutTime() != null) {
            status.setCheckoutTime(osdo.getCheckoutTime());
        }
        if (osdo.getRevCheckoutCount() != null) {
            status.setRevCheckoutCount(osdo.getRevCheckoutCount());
        }
        // The update stamps are set after the field copies and are never taken from the domain
        // object, so any update time held there is ignored.
        status.setUpdateTime(TimeUtil.currentDateTime());
        status.setUpdateBy(RequestContext.getUser().getUserName());

        return status;
    }

    /**
     * Reverse of toSaleInfo. It copies the same twelve sale fields, listed here in a different
     * order, and adds the update stamps.
     */
    @Override
    public OrderSale toOrderSale(OrderSaleDO osdo) {
        if (osdo == null) {
            return null;
        }

        OrderSale sale = new OrderSale();

        if (osdo.getId() != null) {
            sale.setId(osdo.getId());
        }
        if (osdo.getAreaId() != null) {
            sale.setAreaId(osdo.getAreaId());
        }
        if (osdo.getTableId() != null) {
            sale.setTableId(osdo.getTableId());
        }
        if (osdo.getTableBrand() != null) {
            sale.setTableBrand(osdo.getTableBrand());
        }
        if (osdo.getDinnersNumber() != null) {
            sale.setDinnersNumber(osdo.getDinnersNumber());
        }
        if (osdo.getActualPayAmount() != null) {
            sale.setActualPayAmount(osdo.getActualPayAmount());
        }
        if (osdo.getOverAmount() != null) {
            sale.setOverAmount(osdo.getOverAmount());
        }
        if (osdo.getChangeAmount() != null) {
            sale.setChangeAmount(osdo.getChangeAmount());
        }
        if (osdo.getPointAmount() != null) {
            sale.setPointAmount(osdo.getPointAmount());
        }
        if (osdo.getCardNo() != null) {
            sale.setCardNo(osdo.getCardNo());
        }
        if (osdo.getCardId() != null) {
            sale.setCardId(osdo.getCardId());
        }
        if (osdo.getCustomerId() != null) {
            sale.setCustomerId(osdo.getCustomerId());
        }
        // As in the other to-persistence methods, the time and user are taken at conversion time,
        // not from the domain object.
        sale.setUpdateTime(TimeUtil.currentDateTime());
        sale.setUpdateBy(RequestContext.getUser().getUserName());

        return sale;
    }

    /**
     * Converts a list of domain detail lines for persistence, one element at a time through
     * payDetailToOrderDetail.
     */
    @Override
    public List<OrderDetail> toOrderDetail(List<OrderDetailDO> list) {
        // A null list gives null, while an empty list gives a new empty list, so callers can tell
        // the two cases apart.
        if (list == null) {
            return null;
        }

        // The list is sized to the input, so the output has exactly one entry per input element
        // and keeps the same order.
        List<OrderDetail> detailList = new ArrayList<>(list.size());
        // A null element is not skipped: payDetailToOrderDetail returns null for it, so the output
        // holds a null at the same position. Each element gets its own update stamp call.
        for (OrderDetailDO oddo : list) {
            detailList.add(payDetailToOrderDetail(oddo));
        }

        return detailList;
    }

    /**
     * Maps one domain detail line back to a persistence detail. Promotion data on the domain
     * object is not carried over; only the detail fields and the update stamps are written.
     */
    @Override
    public OrderDetail payDetailToOrderDetail(OrderDetailDO oddo) {
        if (oddo == null) {
            return null;
        }

        // The 31 guarded copies below are the same field set that toDetailDO reads, so a detail
        // round trip keeps every detail field.
        OrderDetail detail = new OrderDetail();

        if (oddo.getId() != null) {
            detail.setId(oddo.getId());
        }
        if (oddo.getDetailId() != null) {
            detail.setDetailId(oddo.getDetailId());
        }
        if (oddo.getOrderNo() != null) {
            detail.setOrderNo(oddo.getOrderNo());
        }
        if (oddo.getOrderStatus() != null) {
            detail.setOrderStatus(oddo.getOrderStatus());
        }
        if (oddo.getLdStatus() != null) {
            detail.setLdStatus(oddo.getLdStatus());
        }
        if (oddo.getGoodsBatchNo() != null) {
            detail.setGoodsBatchNo(oddo.getGoodsBatchNo());
        }
        if (oddo.getGoodsId() != null) {
            detail.setGoodsId(oddo.getGoodsId());
        }
        if (oddo.getGoodsCode() != null) {
            detail.setGoodsCode(oddo.getGoodsCode());
        }
        if (oddo.getGoodsName() != null) {
            detail.setGoodsName(oddo.getGoodsName());
        }
        if (oddo.getSkuId() != null) {
            detail.setSkuId(oddo.getSkuId());
        }
        if (oddo.getSkuCode() != null) {
            detail.setSkuCode(oddo.getSkuCode());
        }
        if (oddo.getGoodsType() != null) {
            detail.setGoodsType(oddo.getGoodsType());
        }
        if (oddo.getSaleUnit() != null) {
            detail.setSaleUnit(oddo.getSaleUnit());
        }
        if (oddo.getSalesPrice() != null) {
            detail.setSalesPrice(oddo.getSalesPrice());
        }
        if (oddo.getOriginalPrice() != null) {
            detail.setOriginalPrice(oddo.getOriginalPrice());
        }
        if (oddo.getVipPrice() != null) {
            detail.setVipPrice(oddo.getVipPrice());
        }
        if (oddo.getModifyPrice() != null) {
            detail.setModifyPrice(oddo.getModifyPrice());
        }
        if (oddo.getGoodsPayPrice() != null) {
            detail.setGoodsPayPrice(oddo.getGoodsPayPrice());
        }
        if (oddo.getGoodsQty() != null) {
            detail.setGoodsQty(oddo.getGoodsQty());
        }
        if (oddo.getGoodsSaleAmount() != null) {
            detail.setGoodsSaleAmount(oddo.getGoodsSaleAmount());
        }
        if (oddo.getGoodsPayAmount() != null) {
            detail.setGoodsPayAmount(oddo.getGoodsPayAmount());
        }
        if (oddo.getGoodsDiscountAmount() != null) {
            detail.setGoodsDiscountAmount(oddo.getGoodsDiscountAmount());
        }
        if (oddo.getPayDiscountAmount() != null) {
            detail.setPayDiscountAmount(oddo.getPayDiscountAmount());
        }
        if (oddo.getActualReceiptAmount() != null) {
            detail.setActualReceiptAmount(oddo.getActualReceiptAmount());
        }
        if (oddo.getPointAmount() != null) {
            detail.setPointAmount(oddo.getPointAmount());
        }
        if (oddo.getIsGift() != null) {
            detail.setIsGift(oddo.getIsGift());
        }
        if (oddo.getIsRefundGoods() != null) {
            detail.setIsRefundGoods(oddo.getIsRefundGoods());
        }
        if (oddo.getIsGroupBuying() != null) {
            detail.setIsGroupBuying(oddo.getIsGroupBuying());
        }
        if (oddo.getCertificateNo() != null) {
            detail.setCertificateNo(oddo.getCertificateNo());
        }
        if (oddo.getGiveGoodsReason() != null) {
            detail.setGiveGoodsReason(oddo.getGiveGoodsReason());
        }
        if (oddo.getIsDel() != null) {
            detail.setIsDel(oddo.getIsDel());
        }
        // The stamps are set once per detail line, so lines converted together in toOrderDetail
        // may carry slightly different update times.
        detail.setUpdateTime(TimeUtil.currentDateTime());
        detail.setUpdateBy(RequestContext.getUser().getUserName());

        return detail;
    }

    /**
     * Builds a new refund payment from an existing payment. The source is read but not modified,
     * and the result needs its own insert.
     */
    @Override
    public OrderPay toRefundOrderPay(OrderPay pay) {
        if (pay == null) {
            return null;
        }

        // A fresh object, so fields not copied below, such as anything the source holds outside
        // this list, start from the constructor's state.
        OrderPay refundPay = new OrderPay();

        // The original pay id is kept as text in relationPayOrderId; for example, a payId of 123
        // becomes the string "123". This is the only link from the refund back to the payment it
        // reverses.
        if (pay.getPayId() != null) {
            refundPay.setRelationPayOrderId(String.valueOf(pay.getPayId()));
        }
        if (pay.getGroupId() != null) {
            refundPay.setGroupId(pay.getGroupId());
        }
        if (pay.getGroupName() != null) {
            refundPay.setGroupName(pay.getGroupName());
        }
        if (pay.getOrgId() != null) {
            refundPay.setOrgId(pay.getOrgId());
        }
        if (pay.getOrgName() != null) {
            refundPay.setOrgName(pay.getOrgName());
        }
        if (pay.getOrderNo() != null) {
            refundPay.setOrderNo(pay.getOrderNo());
        }
        if (pay.getBillNo() != null) {
            refundPay.setBillNo(pay.getBillNo());
        }
        if (pay.getPayIndex() != null) {
            refundPay.setPayIndex(pay.getPayIndex());
        }
        if (pay.getClasses() != null) {
            refundPay.setClasses(pay.getClasses());
        }
        if (pay.getPayBusinessNo() != null) {
            refundPay.setPayBusinessNo(pay.getPayBusinessNo());
        }
        if (pay.getPayOrderNo() != null) {
            refundPay.setPayOrderNo(pay.getPayOrderNo());
        }
        if (pay.getPayStatus() != null) {
            refundPay.setPayStatus(pay.getPayStatus());
        }
        // Most copies below carry the source values unchanged, including the amounts, pay status
        // and subject data, so the refund starts as a mirror of the original payment.
        if (pay.getRefundPayOrderNo() != null) {
            refundPay.setRefundPayOrderNo(pay.getRefundPayOrderNo());
        }
        if (pay.getPaySuccessChannelTransNo() != null) {
            refundPay.setPaySuccessChannelTransNo(pay.getPaySuccessChannelTransNo());
        }
        if (pay.getPayAmount() != null) {
            refundPay.setPayAmount(pay.getPayAmount());
        }
        if (pay.getPoint() != null) {
            refundPay.setPoint(pay.getPoint());
        }
        if (pay.getPaySubjectRate() != null) {
            refundPay.setPaySubjectRate(pay.getPaySubjectRate());
        }
        if (pay.getRateAmount() != null) {
            refundPay.setRateAmount(pay.getRateAmount());
        }
        if (pay.getInvoiceAmount() != null) {
            refundPay.setInvoiceAmount(pay.getInvoiceAmount());
        }
        if (pay.getPaySubjectGroupName() != null) {
            refundPay.setPaySubjectGroupName(pay.getPaySubjectGroupName());
        }
        if (pay.getPaySubjectGroupCode() != null) {
            refundPay.setPaySubjectGroupCode(pay.getPaySubjectGroupCode());
        }
        if (pay.getPaySubjectCode() != null) {
            refundPay.setPaySubjectCode(pay.getPaySubjectCode());
        }
        if (pay.getPaySubjectName() != null) {
            refundPay.setPaySubjectName(pay.getPaySubjectName());
        }
        if (pay.getPayMedia() != null) {
            refundPay.setPayMedia(pay.getPayMedia());
        }
        if (pay.getCouponInfo() != null) {
            refundPay.setCouponInfo(pay.getCouponInfo());
        }
        if (pay.getPromotionType() != null) {
            refundPay.setPromotionType(pay.getPromotionType());
        }
        if (pay.getPromotionId() != null) {
            refundPay.setPromotionId(pay.getPromotionId());
        }
        if (pay.getPromotionName() != null) {
            refundPay.setPromotionName(pay.getPromotionName());
        }
        if (pay.getIsJoinReceived() != null) {
            refundPay.setIsJoinReceived(pay.getIsJoinReceived());
        }
        if (pay.getIsIncludeScore() != null) {
            refundPay.setIsIncludeScore(pay.getIsIncludeScore());
        }
        if (pay.getIsBilling() != null) {
            refundPay.setIsBilling(pay.getIsBilling());
        }
        if (pay.getCrmChannelId() != null) {
            refundPay.setCrmChannelId(pay.getCrmChannelId());
        }
        if (pay.getCouponCodes() != null) {
            refundPay.setCouponCodes(pay.getCouponCodes());
        }
        if (pay.getCouponVerifyWay() != null) {
            refundPay.setCouponVerifyWay(pay.getCouponVerifyWay());
        }
        if (pay.getDebitAmountGiftTotal() != null) {
            refundPay.setDebitAmountGiftTotal(pay.getDebitAmountGiftTotal());
        }
        if (pay.getGiftItemCount() != null) {
            refundPay.setGiftItemCount(pay.getGiftItemCount());
        }
        if (pay.getOverAmount() != null) {
            refundPay.setOverAmount(pay.getOverAmount());
        }
        if (pay.getPlatformSubsidy() != null) {
            refundPay.setPlatformSubsidy(pay.getPlatformSubsidy());
        }
        if (pay.getCommercialSubsidy() != null) {
            refundPay.setCommercialSubsidy(pay.getCommercialSubsidy());
        }
        if (pay.getActualReceiptAmount() != null) {
            refundPay.setActualReceiptAmount(pay.getActualReceiptAmount());
        }
        if (pay.getPayDiscountAmount() != null) {
            refundPay.setPayDiscountAmount(pay.getPayDiscountAmount());
        }
        if (pay.getCustomerId() != null) {
            refundPay.setCustomerId(pay.getCustomerId());
        }
        if (pay.getMemberCardId() != null) {
            refundPay.setMemberCardId(pay.getMemberCardId());
        }
        if (pay.getMemberCardNo() != null) {
            refundPay.setMemberCardNo(pay.getMemberCardNo());
        }
        if (pay.getTrdPlatform() != null) {
            refundPay.setTrdPlatform(pay.getTrdPlatform());
        }
        if (pay.getPromotionDetail() != null) {
            refundPay.setPromotionDetail(pay.getPromotionDetail());
        }
        if (pay.getCashierId() != null) {
            refundPay.setCashierId(pay.getCashierId());
        }
        if (pay.getCashierName() != null) {
            refundPay.setCashierName(pay.getCashierName());
        }
        if (pay.getWorkDate() != null) {
            refundPay.setWorkDate(pay.getWorkDate());
        }
        if (pay.getPayRemark() != null) {
            refundPay.setPayRemark(pay.getPayRemark());
        }
        if (pay.getOnAccountCode() != null) {
            refundPay.setOnAccountCode(pay.getOnAccountCode());
        }
        if (pay.getOriginalOrderNo() != null) {
            refundPay.setOriginalOrderNo(pay.getOriginalOrderNo());
        }
        if (pay.getPayOriginalOrderNo() != null) {
            refundPay.setPayOriginalOrderNo(pay.getPayOriginalOrderNo());
        }
        if (pay.getReqHeader() != null) {
            refundPay.setReqHeader(pay.getReqHeader());
        }
        if (pay.getSeqNo() != null) {
            refundPay.setSeqNo(pay.getSeqNo());
        }
        if (pay.getIsDel() != null) {
            refundPay.setIsDel(pay.getIsDel());
        }
        // Update user and update time come from the source row, not the current request, unlike
        // the create stamps set at the end.
        if (pay.getUpdateBy() != null) {
            refundPay.setUpdateBy(pay.getUpdateBy());
        }
        if (pay.getUpdateTime() != null) {
            refundPay.setUpdateTime(pay.getUpdateTime());
        }
        if (pay.getGoodsBatchNo() != null) {
            refundPay.setGoodsBatchNo(pay.getGoodsBatchNo());
        }
        // The new pay id is assigned after all copies, so the refund never reuses the source's id;
        // the source id survives only in relationPayOrderId.
        refundPay.setPayId(UUIDUtils.getLongKey());
        // The type is fixed to the refund code no matter what type the source payment had.
        refundPay.setType(PayTypeEnum.REFUND.getCode());
        // The pass value is fixed to the OUT code, set after the copies, so any source value
        // cannot override it.
        refundPay.setOrderPass(OrderPassEnum.OUT.getCode());
        // The create user comes from the request context, so this conversion has the same need for
        // a user in the context as the update stamps elsewhere.
        refundPay.setCreateBy(RequestContext.getUser().getUserName());
        // The create time is taken at conversion time, while the copied update time still reflects
        // the source payment.
        refundPay.setCreateTime(TimeUtil.currentDateTime());

        return refundPay;
    }
}
