/*
 * Converts order data between persistence objects such as OrderMaster, OrderDetail and OrderPay
 * and the response and business beans used for order views, promotions and payment details, and
 * also builds persistence objects such as OrderDetail from GoodsDetail. Each single-object
 * converter builds a fresh target, copies a field only when the source value is non-null, and
 * returns null for a null source. Each list converter walks its list in order and delegates per
 * element. Dates become text through one shared DateTimeConvert instance. updateOrderInfo instead
 * fills an OrderInfo that toOrderInfo has already built, so it is called with that result.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.order.ServiceFeeInfo;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion.ExecuteGoodsBo;
import com.cylatia.localserver.common.convert.DateTimeConvert;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.dto.OrderListPO;
import com.cylatia.localserver.order.vo.OrderDetailsResponse;
import com.cylatia.localserver.order.vo.OrderDetailsResponse.OrderDetailInfo;
import com.cylatia.localserver.order.vo.OrderDetailsResponse.OrderInfo;
import com.cylatia.localserver.order.vo.OrderDetailsResponse.OrderPromotion;
import com.cylatia.localserver.order.vo.OrderDetailsResponse.PayDetailIndexInfo;
import com.cylatia.localserver.order.vo.OrderDetailsResponse.PayDetailVo;
import com.cylatia.localserver.order.vo.OrderDetailsResponse.PayInfo;
import com.cylatia.localserver.order.vo.OrderListDetailResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Apart from the date converter field this class holds no state, so one instance can serve every
 * conversion. Helpers called without a receiver, such as convertOrderType, splitToList,
 * toDiscountAmount and cardNoHandler, are not declared in this class, so they are inherited
 * through OrderConvert. Their results are stored as returned.
 */
public class OrderConvertImpl implements OrderConvert {
    /**
     * Shared formatter for all Date-to-text work below. workDate fields use toDateStr (date only),
     * while creation, checkout, payment and item event times use toDateTimeStr. It is taken once
     * from DateTimeConvert.INSTANCE rather than obtained per call.
     */
    private final DateTimeConvert dateTimeConvert = DateTimeConvert.INSTANCE;

    /**
     * Maps a page of list rows to response rows in the same order. A null list gives null rather
     * than an empty list. A null row becomes a null entry, because toOrderResponse returns null
     * for it.
     */
    @Override
    public List<OrderListDetailResponse> toOrderList(List<OrderListPO> orderListPOS) {
        if (orderListPOS == null) {
            return null;
        }

        // Sized to the input so the list does not grow while filling; the result has exactly one
        // entry per input row.
        List<OrderListDetailResponse> list = new ArrayList<OrderListDetailResponse>(orderListPOS.size());
        // The raw Iterator needs the explicit cast below, so a list holding an element of another
        // type would fail there with ClassCastException.
        Iterator iterator = orderListPOS.iterator();

        while (iterator.hasNext()) {
            OrderListPO orderListPO = (OrderListPO) iterator.next();
            // toOrderResponse declares throws Exception, which this overriding method does not
            // pass on, so any failure is rethrown unchecked with the original as its cause. The
            // first failing row aborts the whole conversion and no partial list is returned.
            try {
                list.add(this.toOrderResponse(orderListPO));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return list;
    }

    /**
     * Builds one list row. Time fields are formatted to text, and the platform, business type,
     * order type and status codes are replaced by what their convert helpers return. The remaining
     * fields are copied unchanged. A field that is null in the source skips its setter, so the
     * response keeps its own default for it instead of receiving null.
     */
    @Override
    public OrderListDetailResponse toOrderResponse(OrderListPO orderListPO) throws Exception {
        if (orderListPO == null) {
            return null;
        } else {
            OrderListDetailResponse orderListDetailResponse = new OrderListDetailResponse();
            // Creation and checkout times use the date-time form; workDate uses the date-only
            // form.
            if (orderListPO.getOrderCreateTime() != null) {
                orderListDetailResponse.setOrderCreateTime(dateTimeConvert.toDateTimeStr(orderListPO.getOrderCreateTime()));
            }
            if (orderListPO.getCheckoutTime() != null) {
                orderListDetailResponse.setCheckoutTime(dateTimeConvert.toDateTimeStr(orderListPO.getCheckoutTime()));
            }
            if (orderListPO.getWorkDate() != null) {
                orderListDetailResponse.setWorkDate(dateTimeConvert.toDateStr(orderListPO.getWorkDate()));
            }
            // The platform type is turned into text with String.valueOf before lookup, whatever
            // its stored type, so convertPlatformType always receives a String; for a stored
            // number 3 it receives 3 as text.
            if (orderListPO.getPlatformType() != null) {
                orderListDetailResponse.setPlatformType(convertPlatformType(String.valueOf(orderListPO.getPlatformType())));
            }

            // Business type, order type and status go to their helpers as stored, without the
            // String.valueOf step used for the platform type.
            if (orderListPO.getBusinessType() != null) {
                orderListDetailResponse.setBusinessType(convertBusinessType(orderListPO.getBusinessType()));
            }

            if (orderListPO.getOrderType() != null) {
                orderListDetailResponse.setOrderType(convertOrderType(orderListPO.getOrderType()));
            }

            if (orderListPO.getOrderStatus() != null) {
                orderListDetailResponse.setOrderStatus(convertOrderStatus(orderListPO.getOrderStatus()));
            }

            // From here on, values are copied unchanged; a null source value leaves the matching
            // response field at its default.
            if (orderListPO.getOrderNo() != null) {
                orderListDetailResponse.setOrderNo(orderListPO.getOrderNo());
            }

            if (orderListPO.getBillNo() != null) {
                orderListDetailResponse.setBillNo(orderListPO.getBillNo());
            }

            if (orderListPO.getIsUploaded() != null) {
                orderListDetailResponse.setIsUploaded(orderListPO.getIsUploaded());
            }

            if (orderListPO.getUploadFailReason() != null) {
                orderListDetailResponse.setUploadFailReason(orderListPO.getUploadFailReason());
            }

            if (orderListPO.getTableId() != null) {
                orderListDetailResponse.setTableId(orderListPO.getTableId());
            }

            if (orderListPO.getTableName() != null) {
                orderListDetailResponse.setTableName(orderListPO.getTableName());
            }

            if (orderListPO.getDinnersNumber() != null) {
                orderListDetailResponse.setDinnersNumber(orderListPO.getDinnersNumber());
            }

            if (orderListPO.getClasses() != null) {
                orderListDetailResponse.setClasses(orderListPO.getClasses());
            }

            if (orderListPO.getOrderTotalAmount() != null) {
                orderListDetailResponse.setOrderTotalAmount(orderListPO.getOrderTotalAmount());
            }

            if (orderListPO.getOrderDiscountAmount() != null) {
                orderListDetailResponse.setOrderDiscountAmount(orderListPO.getOrderDiscountAmount());
            }

            if (orderListPO.getActualReceiptAmount() != null) {
                orderListDetailResponse.setActualReceiptAmount(orderListPO.getActualReceiptAmount());
            }

            if (orderListPO.getMemberName() != null) {
                orderListDetailResponse.setMemberName(orderListPO.getMemberName());
            }

            if (orderListPO.getOpenTableName() != null) {
                orderListDetailResponse.setOpenTableName(orderListPO.getOpenTableName());
            }

            if (orderListPO.getOperatorName() != null) {
                orderListDetailResponse.setOperatorName(orderListPO.getOperatorName());
            }

            if (orderListPO.getWaiterNames() != null) {
                orderListDetailResponse.setWaiterNames(orderListPO.getWaiterNames());
            }

            if (orderListPO.getIsTest() != null) {
                orderListDetailResponse.setIsTest(orderListPO.getIsTest());
            }

            if (orderListPO.getExtOrderNo() != null) {
                orderListDetailResponse.setExtOrderNo(orderListPO.getExtOrderNo());
            }

            if (orderListPO.getTimeName() != null) {
                orderListDetailResponse.setTimeName(orderListPO.getTimeName());
            }

            // printCount and revCheckoutCount are copied as plain counts; in the detail view,
            // updateOrderInfo exposes revCheckoutCount as checkoutCount instead.
            if (orderListPO.getPrintCount() != null) {
                orderListDetailResponse.setPrintCount(orderListPO.getPrintCount());
            }

            if (orderListPO.getRevCheckoutCount() != null) {
                orderListDetailResponse.setRevCheckoutCount(orderListPO.getRevCheckoutCount());
            }

            return orderListDetailResponse;
        }
    }

    /**
     * Builds the header part of the order detail view from OrderMaster. Status, checkout, invoice,
     * table and member card data are not set here; updateOrderInfo adds them afterwards from
     * OrderStatus and OrderSale into this same object. It declares throws Exception, so callers
     * must handle a checked failure.
     */
    @Override
    public OrderInfo toOrderInfo(OrderMaster orderMaster) throws Exception {
        if (orderMaster == null) {
            return null;
        } else {
            // Each field below is optional in the source; the OrderInfo keeps its default for any
            // that are null.
            OrderInfo orderInfo = new OrderInfo();
            if (orderMaster.getBusinessType() != null) {
                orderInfo.setBusinessType(convertBusinessType(orderMaster.getBusinessType()));
            }

            if (orderMaster.getOrderType() != null) {
                orderInfo.setOrderType(convertOrderType(orderMaster.getOrderType()));
            }

            // Work date uses the date-only form, creation time the date-time form.
            if (orderMaster.getWorkDate() != null) {
                orderInfo.setWorkDate(dateTimeConvert.toDateStr(orderMaster.getWorkDate()));
            }

            if (orderMaster.getOrderCreateTime() != null) {
                orderInfo.setOrderCreateTime(dateTimeConvert.toDateTimeStr(orderMaster.getOrderCreateTime()));
            }

            // remark is passed to splitToList without a null check of its own, so that helper
            // receives null when no remark is stored. The list is set only when the helper returns
            // a non-null list.
            List<String> s = splitToList(orderMaster.getRemark());
            if (s != null) {
                orderInfo.setOrderRemarkList(s);
            }

            // bizType feeds two target fields, isFastFood here and bizType a few steps below, and
            // both receive the same raw value.
            if (orderMaster.getBizType() != null) {
                orderInfo.setIsFastFood(orderMaster.getBizType());
            }

            if (orderMaster.getBillNo() != null) {
                orderInfo.setBillNo(orderMaster.getBillNo());
            }

            if (orderMaster.getBizType() != null) {
                orderInfo.setBizType(orderMaster.getBizType());
            }

            if (orderMaster.getClasses() != null) {
                orderInfo.setClasses(orderMaster.getClasses());
            }

            if (orderMaster.getDeviceName() != null) {
                orderInfo.setDeviceName(orderMaster.getDeviceName());
            }

            if (orderMaster.getOpenTableName() != null) {
                orderInfo.setOpenTableName(orderMaster.getOpenTableName());
            }

            if (orderMaster.getOperatorName() != null) {
                orderInfo.setOperatorName(orderMaster.getOperatorName());
            }

            if (orderMaster.getWaiterNames() != null) {
                orderInfo.setWaiterNames(orderMaster.getWaiterNames());
            }

            // orderRemark is a separate source field from remark above; it is copied as a single
            // value, while remark is split into orderRemarkList.
            if (orderMaster.getOrderRemark() != null) {
                orderInfo.setOrderRemark(orderMaster.getOrderRemark());
            }

            if (orderMaster.getUserId() != null) {
                orderInfo.setUserId(orderMaster.getUserId());
            }

            if (orderMaster.getUserName() != null) {
                orderInfo.setUserName(orderMaster.getUserName());
            }

            if (orderMaster.getUserPhone() != null) {
                orderInfo.setUserPhone(orderMaster.getUserPhone());
            }

            if (orderMaster.getOrderNo() != null) {
                orderInfo.setOrderNo(orderMaster.getOrderNo());
            }

            if (orderMaster.getExtOrderNo() != null) {
                orderInfo.setExtOrderNo(orderMaster.getExtOrderNo());
            }

            if (orderMaster.getPrintCount() != null) {
                orderInfo.setPrintCount(orderMaster.getPrintCount());
            }

            // Chooses the service amount to show. When isModifyService is 1 the modified amount
            // wins, otherwise serviceAmount is used: with flag 1, modify 8.00 and service 10.00
            // the view shows 8.00, and with flag 0 it shows 10.00. The flag is unboxed for the
            // numeric comparison, so it must be set on the master. The chosen amount is set even
            // when it is null.
            orderInfo.setServiceAmount(orderMaster.getIsModifyService() == 1 ? orderMaster.getModifyServiceAmount() : orderMaster.getServiceAmount());
            return orderInfo;
        }
    }

    /**
     * Builds one goods line for the order detail view. Event times are formatted to text and
     * makeStatus is converted by its helper. Discount, refund quantity, refund time and sale
     * amount are derived from the whole OrderDetail by helper methods rather than copied from
     * single fields.
     */
    @Override
    public OrderDetailInfo toOrderDetailInfo(OrderDetail orderDetail) {
        if (orderDetail == null) {
            return null;
        } else {
            OrderDetailInfo orderDetailInfo = new OrderDetailInfo();
            if (orderDetail.getOrderTime() != null) {
                orderDetailInfo.setOrderTime(dateTimeConvert.toDateTimeStr(orderDetail.getOrderTime()));
            }

            if (orderDetail.getLdTime() != null) {
                orderDetailInfo.setLdTime(dateTimeConvert.toDateTimeStr(orderDetail.getLdTime()));
            }

            if (orderDetail.getModifyPriceTime() != null) {
                orderDetailInfo.setModifyPriceTime(dateTimeConvert.toDateTimeStr(orderDetail.getModifyPriceTime()));
            }

            // makeStatus is replaced with the helper's result; toGoodsDetail by contrast copies
            // the raw makeStatus.
            if (orderDetail.getMakeStatus() != null) {
                orderDetailInfo.setMakeStatus(convertMakeStatus(orderDetail.getMakeStatus()));
            }

            if (orderDetail.getTransferTime() != null) {
                orderDetailInfo.setTransferTime(dateTimeConvert.toDateTimeStr(orderDetail.getTransferTime()));
            }

            // The serve confirmation time lands in serveTime; this view gets no field named
            // serveConfirmTime.
            if (orderDetail.getServeConfirmTime() != null) {
                orderDetailInfo.setServeTime(dateTimeConvert.toDateTimeStr(orderDetail.getServeConfirmTime()));
            }

            // The sale unit, not the detail's specs field, is shown as specs in this view.
            if (orderDetail.getSaleUnit() != null) {
                orderDetailInfo.setSpecs(orderDetail.getSaleUnit());
            }

            // These four derived values are computed from the whole detail and are set even when a
            // helper's result is null.
            if (orderDetail != null) {
                orderDetailInfo.setGoodsDiscountAmount(toDiscountAmount(orderDetail));
            }

            if (orderDetail != null) {
                orderDetailInfo.setRefundQty(toRefundQty(orderDetail));
            }

            // The refund time from the helper is turned into text with String.valueOf instead of
            // the date formatter used for the other times, so its text form depends on the type
            // the helper returns.
            if (orderDetail != null) {
                orderDetailInfo.setRefundTime(String.valueOf(toRefundTime(orderDetail)));
            }

            if (orderDetail != null) {
                orderDetailInfo.setGoodsSaleAmount(toGoodsSaleAmount(orderDetail));
            }

            // Gift time uses the same date-time form as the other event times.
            if (orderDetail.getGiveTime() != null) {
                orderDetailInfo.setGiveTime(dateTimeConvert.toDateTimeStr(orderDetail.getGiveTime()));
            }

            if (orderDetail.getDetailId() != null) {
                orderDetailInfo.setDetailId(orderDetail.getDetailId());
            }

            if (orderDetail.getGoodsId() != null) {
                orderDetailInfo.setGoodsId(orderDetail.getGoodsId());
            }

            if (orderDetail.getGoodsName() != null) {
                orderDetailInfo.setGoodsName(orderDetail.getGoodsName());
            }

            if (orderDetail.getGoodsQty() != null) {
                orderDetailInfo.setGoodsQty(orderDetail.getGoodsQty());
            }

            if (orderDetail.getActualReceiptAmount() != null) {
                orderDetailInfo.setActualReceiptAmount(orderDetail.getActualReceiptAmount());
            }

            if (orderDetail.getPractice() != null) {
                orderDetailInfo.setPractice(orderDetail.getPractice());
            }

            if (orderDetail.getIsGift() != null) {
                orderDetailInfo.setIsGift(orderDetail.getIsGift());
            }

            if (orderDetail.getGiveBy() != null) {
                orderDetailInfo.setGiveBy(orderDetail.getGiveBy());
            }

            if (orderDetail.getGiveGoodsReason() != null) {
                orderDetailInfo.setGiveGoodsReason(orderDetail.getGiveGoodsReason());
            }

            if (orderDetail.getUserName() != null) {
                orderDetailInfo.setUserName(orderDetail.getUserName());
            }

            if (orderDetail.getRefundBy() != null) {
                orderDetailInfo.setRefundBy(orderDetail.getRefundBy());
            }

            if (orderDetail.getRefundDeputedBy() != null) {
                orderDetailInfo.setRefundDeputedBy(orderDetail.getRefundDeputedBy());
            }

            if (orderDetail.getRefundGoodsReason() != null) {
                orderDetailInfo.setRefundGoodsReason(orderDetail.getRefundGoodsReason());
            }

            if (orderDetail.getModifyPriceReason() != null) {
                orderDetailInfo.setModifyPriceReason(orderDetail.getModifyPriceReason());
            }

            if (orderDetail.getModifyPriceBy() != null) {
                orderDetailInfo.setModifyPriceBy(orderDetail.getModifyPriceBy());
            }

            if (orderDetail.getTransferBy() != null) {
                orderDetailInfo.setTransferBy(orderDetail.getTransferBy());
            }

            return orderDetailInfo;
        }
    }

    /**
     * Builds the amount summary of the order. orderDiscountAmount is shown as promotionAmount,
     * while payDiscountAmount is kept in its own field, so promotion discounts and payment
     * discounts stay apart in the view.
     */
    @Override
    public PayInfo toPayInfo(OrderMaster orderMaster) {
        if (orderMaster == null) {
            return null;
        } else {
            PayInfo payInfo = new PayInfo();
            if (orderMaster.getOrderTotalAmount() != null) {
                payInfo.setTotalAmount(orderMaster.getOrderTotalAmount());
            }

            if (orderMaster.getOrderDiscountAmount() != null) {
                payInfo.setPromotionAmount(orderMaster.getOrderDiscountAmount());
            }

            if (orderMaster.getPayDiscountAmount() != null) {
                payInfo.setPayDiscountAmount(orderMaster.getPayDiscountAmount());
            }

            return payInfo;
        }
    }

    /**
     * Builds one payment row for the detail view from an OrderPay record. The record's creator
     * becomes the operator, its creation time becomes the pay time, and the pay subject name is
     * derived from the whole record rather than copied.
     */
    @Override
    public PayDetailIndexInfo toPayDetailIndex(OrderPay orderPay) {
        if (orderPay == null) {
            return null;
        } else {
            PayDetailIndexInfo payDetailIndexInfo = new PayDetailIndexInfo();
            if (orderPay.getCreateBy() != null) {
                payDetailIndexInfo.setOperatorName(orderPay.getCreateBy());
            }

            // paySubjectName comes from toPaySubjectName and is set even when that helper returns
            // null.
            if (orderPay != null) {
                payDetailIndexInfo.setPaySubjectName(toPaySubjectName(orderPay));
            }

            if (orderPay.getCreateTime() != null) {
                payDetailIndexInfo.setPayTime(dateTimeConvert.toDateTimeStr(orderPay.getCreateTime()));
            }

            // overAmount is exposed as changeAmount; toChangeAmountInfo does not carry this field
            // into its copies.
            if (orderPay.getOverAmount() != null) {
                payDetailIndexInfo.setChangeAmount(orderPay.getOverAmount());
            }

            if (orderPay.getPaySubjectCode() != null) {
                payDetailIndexInfo.setPaySubjectCode(orderPay.getPaySubjectCode());
            }

            if (orderPay.getPayAmount() != null) {
                payDetailIndexInfo.setPayAmount(orderPay.getPayAmount());
            }

            if (orderPay.getClasses() != null) {
                payDetailIndexInfo.setClasses(orderPay.getClasses());
            }


            // The key combines paySubjectCode and promotionId with + and is set even when either
            // is null. toChangeAmountInfo copies it over, so rows built from the same subject code
            // and promotion id share a key.
            payDetailIndexInfo.setKey(orderPay.getPaySubjectCode() + orderPay.getPromotionId());
            return payDetailIndexInfo;
        }
    }

    /**
     * Fills an existing OrderInfo in place from two optional sources and returns nothing. A null
     * source is skipped, and fields whose source value is null are left untouched, so values
     * already in orderInfo, such as those from toOrderInfo, survive. orderInfo must be non-null
     * whenever at least one source is non-null.
     */
    @Override
    public void updateOrderInfo(OrderStatus orderStatus, OrderSale orderSale, OrderInfo orderInfo) {
        // When both sources are null, nothing is read or written, so orderInfo may be null in that
        // case.
        if (orderStatus == null && orderSale == null) {
            return;
        } else {
            if (orderStatus != null) {
                // The status is stored twice: status receives the text from convertOrderStatus,
                // and orderStatus receives the raw code.
                if (orderStatus.getOrderStatus() != null) {
                    orderInfo.setStatus(convertOrderStatus(orderStatus.getOrderStatus()));
                }

                if (orderStatus.getOrderStatus() != null) {
                    orderInfo.setOrderStatus(orderStatus.getOrderStatus());
                }

                // Checkout time is formatted to date-time text; invoice time below gets the same
                // form.
                if (orderStatus.getCheckoutTime() != null) {
                    orderInfo.setCheckoutTime(dateTimeConvert.toDateTimeStr(orderStatus.getCheckoutTime()));
                }

                // revCheckoutCount and revCheckoutReason land in checkoutCount and checkoutReason
                // on the view.
                if (orderStatus.getRevCheckoutCount() != null) {
                    orderInfo.setCheckoutCount(orderStatus.getRevCheckoutCount());
                }

                if (orderStatus.getRevCheckoutReason() != null) {
                    orderInfo.setCheckoutReason(orderStatus.getRevCheckoutReason());
                }

                // As with the order status, the invoice status is kept raw in invoiceStatus and as
                // helper text in invoiceStatusStr.
                if (orderStatus.getInvoiceStatus() != null) {
                    orderInfo.setInvoiceStatus(orderStatus.getInvoiceStatus());
                }

                if (orderStatus.getInvoiceStatus() != null) {
                    orderInfo.setInvoiceStatusStr(convertInvoiceStatus(orderStatus.getInvoiceStatus()));
                }

                if (orderStatus.getInvoiceTitle() != null) {
                    orderInfo.setInvoiceTitle(orderStatus.getInvoiceTitle());
                }

                if (orderStatus.getInvoiceAmount() != null) {
                    orderInfo.setInvoiceAmount(orderStatus.getInvoiceAmount());
                }

                if (orderStatus.getInvoiceTime() != null) {
                    orderInfo.setInvoiceTime(dateTimeConvert.toDateTimeStr(orderStatus.getInvoiceTime()));
                }
            }

            // Table, guest count and member card data come from OrderSale; toOrderInfo sets none
            // of these fields.
            if (orderSale != null) {
                if (orderSale.getTableId() != null) {
                    orderInfo.setTableId(orderSale.getTableId());
                }

                // tableBrand is exposed as tableCode, the same renaming used by toGoodsDetail and
                // toServiceFeeInfo.
                if (orderSale.getTableBrand() != null) {
                    orderInfo.setTableCode(orderSale.getTableBrand());
                }

                if (orderSale.getTableName() != null) {
                    orderInfo.setTableName(orderSale.getTableName());
                }

                if (orderSale.getDinnersNumber() != null) {
                    orderInfo.setDinnersNumber(orderSale.getDinnersNumber());
                }

                if (orderSale.getCardLevelName() != null) {
                    orderInfo.setCardLevelName(orderSale.getCardLevelName());
                }

                if (orderSale.getCardNo() != null) {
                    orderInfo.setCardNo(orderSale.getCardNo());
                }

                if (orderSale.getCountryCode() != null) {
                    orderInfo.setCountryCode(orderSale.getCountryCode());
                }

                // memberPhone becomes memberMobile here, and groupRemark becomes userRemark just
                // below.
                if (orderSale.getMemberPhone() != null) {
                    orderInfo.setMemberMobile(orderSale.getMemberPhone());
                }

                if (orderSale.getGroupRemark() != null) {
                    orderInfo.setUserRemark(orderSale.getGroupRemark());
                }
            }

        }
    }

    /**
     * Copies one payment index row into a new object. Key, subject code and name, amount,
     * operator, classes and pay time are copied. changeAmount is not read, so the copy keeps its
     * default for it. The nested detail list is not reused; it is replaced by what
     * filterPayDetailVo returns for the original list.
     */
    @Override
    public PayDetailIndexInfo toChangeAmountInfo(PayDetailIndexInfo payDetailIndexInfo) {
        if (payDetailIndexInfo == null) {
            return null;
        } else {
            // A new object is built, so the original row object is not modified by this method's
            // setters.
            PayDetailIndexInfo payDetailIndexInfo1 = new PayDetailIndexInfo();
            if (payDetailIndexInfo.getKey() != null) {
                payDetailIndexInfo1.setKey(payDetailIndexInfo.getKey());
            }

            if (payDetailIndexInfo.getPaySubjectCode() != null) {
                payDetailIndexInfo1.setPaySubjectCode(payDetailIndexInfo.getPaySubjectCode());
            }

            if (payDetailIndexInfo.getPaySubjectName() != null) {
                payDetailIndexInfo1.setPaySubjectName(payDetailIndexInfo.getPaySubjectName());
            }

            if (payDetailIndexInfo.getPayAmount() != null) {
                payDetailIndexInfo1.setPayAmount(payDetailIndexInfo.getPayAmount());
            }

            if (payDetailIndexInfo.getOperatorName() != null) {
                payDetailIndexInfo1.setOperatorName(payDetailIndexInfo.getOperatorName());
            }

            if (payDetailIndexInfo.getClasses() != null) {
                payDetailIndexInfo1.setClasses(payDetailIndexInfo.getClasses());
            }

            if (payDetailIndexInfo.getPayTime() != null) {
                payDetailIndexInfo1.setPayTime(payDetailIndexInfo.getPayTime());
            }

            // This list is set even when the source list is null, so whatever filterPayDetailVo
            // returns for null becomes the copy's list.
            payDetailIndexInfo1.setPayDetailList(filterPayDetailVo(payDetailIndexInfo.getPayDetailList()));
            return payDetailIndexInfo1;
        }
    }

    /**
     * Creates a separate PayDetailVo with the same eight field values, so later setter calls on
     * the copy leave the original unchanged. The values themselves are assigned, not cloned, so a
     * mutable value object would still be shared between both.
     */
    @Override
    public PayDetailVo deepCopyPayDetailVo(PayDetailVo payDetailVo) {
        if (payDetailVo == null) {
            return null;
        } else {
            PayDetailVo payDetailVo1 = new PayDetailVo();
            if (payDetailVo.getId() != null) {
                payDetailVo1.setId(payDetailVo.getId());
            }

            if (payDetailVo.getPaySubjectCode() != null) {
                payDetailVo1.setPaySubjectCode(payDetailVo.getPaySubjectCode());
            }

            if (payDetailVo.getPaySubjectName() != null) {
                payDetailVo1.setPaySubjectName(payDetailVo.getPaySubjectName());
            }

            if (payDetailVo.getPayAmount() != null) {
                payDetailVo1.setPayAmount(payDetailVo.getPayAmount());
            }

            if (payDetailVo.getType() != null) {
                payDetailVo1.setType(payDetailVo.getType());
            }

            if (payDetailVo.getCardNo() != null) {
                payDetailVo1.setCardNo(payDetailVo.getCardNo());
            }

            if (payDetailVo.getOperatorName() != null) {
                payDetailVo1.setOperatorName(payDetailVo.getOperatorName());
            }

            if (payDetailVo.getPayTime() != null) {
                payDetailVo1.setPayTime(payDetailVo.getPayTime());
            }

            return payDetailVo1;
        }
    }

    /**
     * Maps promotion records to view rows one to one and in order; a null record yields a null
     * entry.
     */
    @Override
    public List<OrderPromotion> toOrderPromotionList(List<OrderDetailPromotion> orderDetailPromotions) {
        if (orderDetailPromotions == null) {
            return null;
        } else {
            // Sized to the input; the result has one entry per record.
            List<OrderPromotion> list = new ArrayList<OrderPromotion>(orderDetailPromotions.size());
            Iterator iterator = orderDetailPromotions.iterator();

            while (iterator.hasNext()) {
                OrderDetailPromotion orderDetailPromotion = (OrderDetailPromotion) iterator.next();
                list.add(this.toOrderPromotion(orderDetailPromotion));
            }

            return list;
        }
    }

    /**
     * Builds one promotion row for the order detail view. discountAmount becomes promotionAmount,
     * promotionRemark becomes reason, and the creation time is formatted to date-time text.
     */
    @Override
    public OrderPromotion toOrderPromotion(OrderDetailPromotion orderDetailPromotion) {
        if (orderDetailPromotion == null) {
            return null;
        } else {
            OrderPromotion orderPromotion = new OrderPromotion();
            if (orderDetailPromotion.getDiscountAmount() != null) {
                orderPromotion.setPromotionAmount(orderDetailPromotion.getDiscountAmount());
            }

            if (orderDetailPromotion.getCreateTime() != null) {
                orderPromotion.setCreateTime(dateTimeConvert.toDateTimeStr(orderDetailPromotion.getCreateTime()));
            }

            if (orderDetailPromotion.getPromotionRemark() != null) {
                orderPromotion.setReason(orderDetailPromotion.getPromotionRemark());
            }

            if (orderDetailPromotion.getCreateBy() != null) {
                orderPromotion.setCreateBy(orderDetailPromotion.getCreateBy());
            }

            // The displayed name comes from toPromotionName on the whole record and is set even
            // when null, unlike the copied fields above; toPromotion instead copies promotionName
            // directly.
            orderPromotion.setPromotionName(toPromotionName(orderDetailPromotion));
            return orderPromotion;
        }
    }

    /**
     * Turns stored promotion records into Promotion beans, one per record and in the same order,
     * through toPromotion(OrderDetailPromotion).
     */
    @Override
    public List<Promotion> toPromotionList(List<OrderDetailPromotion> orderDetailPromotions) {
        if (orderDetailPromotions == null) {
            return null;
        } else {
            List<Promotion> list = new ArrayList<Promotion>(orderDetailPromotions.size());
            Iterator iterator = orderDetailPromotions.iterator();

            while (iterator.hasNext()) {
                OrderDetailPromotion orderDetailPromotion = (OrderDetailPromotion) iterator.next();
                // The element is typed as OrderDetailPromotion, so this call selects the overload
                // taking a promotion record, not the one taking an OrderPay.
                list.add(this.toPromotion(orderDetailPromotion));
            }

            return list;
        }
    }

    /**
     * Copies the promotion record fields that promotion handling works with, storing
     * discountAmount as promotionAmount. Quantity and SKU are not set here; toGivePromotion and
     * toExecuteGoodsBo read those.
     */
    @Override
    public Promotion toPromotion(OrderDetailPromotion orderDetailPromotion) {
        if (orderDetailPromotion == null) {
            return null;
        } else {
            Promotion promotion = new Promotion();
            if (orderDetailPromotion.getDiscountAmount() != null) {
                promotion.setPromotionAmount(orderDetailPromotion.getDiscountAmount());
            }

            if (orderDetailPromotion.getDetailId() != null) {
                promotion.setDetailId(orderDetailPromotion.getDetailId());
            }

            if (orderDetailPromotion.getPromotionValue() != null) {
                promotion.setPromotionValue(orderDetailPromotion.getPromotionValue());
            }

            if (orderDetailPromotion.getAuthLoginName() != null) {
                promotion.setAuthLoginName(orderDetailPromotion.getAuthLoginName());
            }

            if (orderDetailPromotion.getPromotionRemark() != null) {
                promotion.setPromotionRemark(orderDetailPromotion.getPromotionRemark());
            }

            if (orderDetailPromotion.getPromotionId() != null) {
                promotion.setPromotionId(orderDetailPromotion.getPromotionId());
            }

            if (orderDetailPromotion.getPromotionName() != null) {
                promotion.setPromotionName(orderDetailPromotion.getPromotionName());
            }

            if (orderDetailPromotion.getPromotionType() != null) {
                promotion.setPromotionType(orderDetailPromotion.getPromotionType());
            }

            if (orderDetailPromotion.getActualReceiptAmount() != null) {
                promotion.setActualReceiptAmount(orderDetailPromotion.getActualReceiptAmount());
            }

            if (orderDetailPromotion.getPaySubjectCode() != null) {
                promotion.setPaySubjectCode(orderDetailPromotion.getPaySubjectCode());
            }

            return promotion;
        }
    }

    /**
     * Builds a Promotion from a payment record that carries promotion data. Unlike the
     * record-based overload, it sets no detailId, promotionValue or promotionAmount, and it adds
     * debitAmountGiftTotal. Both overloads take one object, so a bare null literal as argument
     * would not compile without a cast.
     */
    @Override
    public Promotion toPromotion(OrderPay orderPay) {
        if (orderPay == null) {
            return null;
        } else {
            Promotion promotion = new Promotion();
            if (orderPay.getPromotionId() != null) {
                promotion.setPromotionId(orderPay.getPromotionId());
            }

            if (orderPay.getPromotionName() != null) {
                promotion.setPromotionName(orderPay.getPromotionName());
            }

            if (orderPay.getPromotionType() != null) {
                promotion.setPromotionType(orderPay.getPromotionType());
            }

            if (orderPay.getActualReceiptAmount() != null) {
                promotion.setActualReceiptAmount(orderPay.getActualReceiptAmount());
            }

            if (orderPay.getDebitAmountGiftTotal() != null) {
                promotion.setDebitAmountGiftTotal(orderPay.getDebitAmountGiftTotal());
            }

            if (orderPay.getPaySubjectCode() != null) {
                promotion.setPaySubjectCode(orderPay.getPaySubjectCode());
            }

            return promotion;
        }
    }

    /**
     * Maps each record to a GivePromotion through toGivePromotion, keeping order and null entries.
     */
    @Override
    public List<Promotion.GivePromotion> toGivePromotionList(List<OrderDetailPromotion> orderDetailPromotions) {
        if (orderDetailPromotions == null) {
            return null;
        } else {
            List<Promotion.GivePromotion> list = new ArrayList<Promotion.GivePromotion>(orderDetailPromotions.size());
            Iterator iterator = orderDetailPromotions.iterator();

            while (iterator.hasNext()) {
                OrderDetailPromotion orderDetailPromotion = (OrderDetailPromotion) iterator.next();
                list.add(this.toGivePromotion(orderDetailPromotion));
            }

            return list;
        }
    }

    /**
     * Reads only quantity, detail id and SKU from a promotion record: goodsQty becomes giveCount
     * and detailId becomes dataId. No amounts are carried.
     */
    @Override
    public Promotion.GivePromotion toGivePromotion(OrderDetailPromotion orderDetailPromotion) {
        if (orderDetailPromotion == null) {
            return null;
        } else {
            Promotion.GivePromotion givePromotion = new Promotion.GivePromotion();
            if (orderDetailPromotion.getGoodsQty() != null) {
                givePromotion.setGiveCount(orderDetailPromotion.getGoodsQty());
            }

            if (orderDetailPromotion.getDetailId() != null) {
                givePromotion.setDataId(orderDetailPromotion.getDetailId());
            }

            if (orderDetailPromotion.getSkuId() != null) {
                givePromotion.setSkuId(orderDetailPromotion.getSkuId());
            }

            return givePromotion;
        }
    }

    /**
     * Maps each record to an ExecuteGoodsBo through toExecuteGoodsBo. That method adds
     * discountAmount and actualReceiptAmount, so both must be set on every non-null element.
     */
    @Override
    public List<ExecuteGoodsBo> toExecuteGoodsBoList(List<OrderDetailPromotion> complexVOList) {
        if (complexVOList == null) {
            return null;
        } else {
            List<ExecuteGoodsBo> list = new ArrayList<ExecuteGoodsBo>(complexVOList.size());
            Iterator iterator = complexVOList.iterator();

            while (iterator.hasNext()) {
                OrderDetailPromotion orderDetailPromotion = (OrderDetailPromotion) iterator.next();
                list.add(this.toExecuteGoodsBo(orderDetailPromotion));
            }

            return list;
        }
    }

    /**
     * Builds the goods entry a promotion acts on. goodsQty becomes joinCount, and detailId, skuId
     * and actualReceiptAmount are copied when present.
     */
    @Override
    public ExecuteGoodsBo toExecuteGoodsBo(OrderDetailPromotion orderDetailPromotion) {
        if (orderDetailPromotion == null) {
            return null;
        } else {
            ExecuteGoodsBo executeGoodsBo = new ExecuteGoodsBo();
            if (orderDetailPromotion.getGoodsQty() != null) {
                executeGoodsBo.setJoinCount(orderDetailPromotion.getGoodsQty());
            }

            if (orderDetailPromotion.getDetailId() != null) {
                executeGoodsBo.setDetailId(orderDetailPromotion.getDetailId());
            }

            if (orderDetailPromotion.getSkuId() != null) {
                executeGoodsBo.setSkuId(orderDetailPromotion.getSkuId());
            }

            if (orderDetailPromotion.getActualReceiptAmount() != null) {
                executeGoodsBo.setActualReceiptAmount(orderDetailPromotion.getActualReceiptAmount());
            }

            // promotionAmount is the discount plus the amount actually received; for example,
            // discount 5.00 plus received 20.00 gives 25.00. Both values are read without a null
            // check, so both must be set on the record.
            executeGoodsBo.setPromotionAmount(orderDetailPromotion.getDiscountAmount().add(orderDetailPromotion.getActualReceiptAmount()));
            return executeGoodsBo;
        }
    }

    /**
     * Maps each OrderDetail to a GoodsDetail in order; a null detail gives a null entry.
     */
    @Override
    public List<GoodsDetail> toGoodsDetailList(List<OrderDetail> orderDetails) {
        if (orderDetails == null) {
            return null;
        } else {
            List<GoodsDetail> list = new ArrayList<GoodsDetail>(orderDetails.size());
            Iterator iterator = orderDetails.iterator();

            while (iterator.hasNext()) {
                OrderDetail orderDetail = (OrderDetail) iterator.next();
                list.add(this.toGoodsDetail(orderDetail));
            }

            return list;
        }
    }

    /**
     * Builds the full goods bean from one stored line, keeping time values as stored rather than
     * formatted. Some fields are renamed or derived: increaseAmount becomes increasePrice,
     * tableBrand becomes tableCode, isWeigh becomes isWeight, detailId fills both dataId and
     * detailId, and relationDataId and makeOptTime come from helpers. goodsDetailToOrderDetail
     * maps many fields back, but it reads none of dataId, increasePrice, tableCode, isWeight,
     * relationDataId or makeOptTime.
     */
    @Override
    public GoodsDetail toGoodsDetail(OrderDetail orderDetail) {
        if (orderDetail == null) {
            return null;
        } else {
            // Starts from a new GoodsDetail, so a field skipped because its source value is null
            // keeps the bean's own default.
            GoodsDetail goodsDetail = new GoodsDetail();
            // detailId is written to dataId here and again to detailId below, so both hold the
            // same value when it is present.
            if (orderDetail.getDetailId() != null) {
                goodsDetail.setDataId(orderDetail.getDetailId());
            }

            if (orderDetail.getIncreaseAmount() != null) {
                goodsDetail.setIncreasePrice(orderDetail.getIncreaseAmount());
            }

            if (orderDetail.getTableBrand() != null) {
                goodsDetail.setTableCode(orderDetail.getTableBrand());
            }

            // relationDataId is derived by toRelationDataId from the whole detail and is set even
            // when null; relationDetailId and relationGoodsDetailId further down are copied
            // separately.
            if (orderDetail != null) {
                goodsDetail.setRelationDataId(toRelationDataId(orderDetail));
            }

            if (orderDetail.getIsWeigh() != null) {
                goodsDetail.setIsWeight(orderDetail.getIsWeigh());
            }

            // batchNo holds the batch number as text through String.valueOf, while goodsBatchNo
            // further down keeps the raw value; goodsDetailToOrderDetail copies each back into its
            // own field.
            if (orderDetail.getGoodsBatchNo() != null) {
                goodsDetail.setBatchNo(String.valueOf(orderDetail.getGoodsBatchNo()));
            }

            if (orderDetail.getDetailId() != null) {
                goodsDetail.setDetailId(orderDetail.getDetailId());
            }

            if (orderDetail.getSkuId() != null) {
                goodsDetail.setSkuId(orderDetail.getSkuId());
            }

            if (orderDetail.getSkuCode() != null) {
                goodsDetail.setSkuCode(orderDetail.getSkuCode());
            }

            if (orderDetail.getGoodsId() != null) {
                goodsDetail.setGoodsId(orderDetail.getGoodsId());
            }

            if (orderDetail.getGoodsName() != null) {
                goodsDetail.setGoodsName(orderDetail.getGoodsName());
            }

            if (orderDetail.getGoodsCode() != null) {
                goodsDetail.setGoodsCode(orderDetail.getGoodsCode());
            }

            if (orderDetail.getGoodsAlias() != null) {
                goodsDetail.setGoodsAlias(orderDetail.getGoodsAlias());
            }

            if (orderDetail.getSpecs() != null) {
                goodsDetail.setSpecs(orderDetail.getSpecs());
            }

            if (orderDetail.getMnemonicCode() != null) {
                goodsDetail.setMnemonicCode(orderDetail.getMnemonicCode());
            }

            if (orderDetail.getFirstCategoryId() != null) {
                goodsDetail.setFirstCategoryId(orderDetail.getFirstCategoryId());
            }

            if (orderDetail.getFirstCategoryName() != null) {
                goodsDetail.setFirstCategoryName(orderDetail.getFirstCategoryName());
            }

            if (orderDetail.getSecondCategoryId() != null) {
                goodsDetail.setSecondCategoryId(orderDetail.getSecondCategoryId());
            }

            if (orderDetail.getSecondCategoryName() != null) {
                goodsDetail.setSecondCategoryName(orderDetail.getSecondCategoryName());
            }

            if (orderDetail.getSecondCategoryPrintSort() != null) {
                goodsDetail.setSecondCategoryPrintSort(orderDetail.getSecondCategoryPrintSort());
            }

            if (orderDetail.getCategoryId() != null) {
                goodsDetail.setCategoryId(orderDetail.getCategoryId());
            }

            if (orderDetail.getCategoryName() != null) {
                goodsDetail.setCategoryName(orderDetail.getCategoryName());
            }

            if (orderDetail.getCategoryPrintSort() != null) {
                goodsDetail.setCategoryPrintSort(orderDetail.getCategoryPrintSort());
            }

            if (orderDetail.getOfflineCategoryId() != null) {
                goodsDetail.setOfflineCategoryId(orderDetail.getOfflineCategoryId());
            }

            if (orderDetail.getOfflineCategoryName() != null) {
                goodsDetail.setOfflineCategoryName(orderDetail.getOfflineCategoryName());
            }

            if (orderDetail.getGoodsType() != null) {
                goodsDetail.setGoodsType(orderDetail.getGoodsType());
            }

            if (orderDetail.getSupplyGoodsType() != null) {
                goodsDetail.setSupplyGoodsType(orderDetail.getSupplyGoodsType());
            }

            if (orderDetail.getRelationGoodsDetailId() != null) {
                goodsDetail.setRelationGoodsDetailId(orderDetail.getRelationGoodsDetailId());
            }

            if (orderDetail.getStandardNum() != null) {
                goodsDetail.setStandardNum(orderDetail.getStandardNum());
            }

            if (orderDetail.getCombinationDiscountAmount() != null) {
                goodsDetail.setCombinationDiscountAmount(orderDetail.getCombinationDiscountAmount());
            }

            if (orderDetail.getPayDiscountAmount() != null) {
                goodsDetail.setPayDiscountAmount(orderDetail.getPayDiscountAmount());
            }

            if (orderDetail.getActualReceiptAmount() != null) {
                goodsDetail.setActualReceiptAmount(orderDetail.getActualReceiptAmount());
            }

            if (orderDetail.getSaleUnit() != null) {
                goodsDetail.setSaleUnit(orderDetail.getSaleUnit());
            }

            if (orderDetail.getGoodsQty() != null) {
                goodsDetail.setGoodsQty(orderDetail.getGoodsQty());
            }

            if (orderDetail.getSalesPrice() != null) {
                goodsDetail.setSalesPrice(orderDetail.getSalesPrice());
            }

            if (orderDetail.getOriginalPrice() != null) {
                goodsDetail.setOriginalPrice(orderDetail.getOriginalPrice());
            }

            if (orderDetail.getGoodsSaleAmount() != null) {
                goodsDetail.setGoodsSaleAmount(orderDetail.getGoodsSaleAmount());
            }

            if (orderDetail.getVipPrice() != null) {
                goodsDetail.setVipPrice(orderDetail.getVipPrice());
            }

            if (orderDetail.getGoodsPayPrice() != null) {
                goodsDetail.setGoodsPayPrice(orderDetail.getGoodsPayPrice());
            }

            if (orderDetail.getGoodsPayAmount() != null) {
                goodsDetail.setGoodsPayAmount(orderDetail.getGoodsPayAmount());
            }

            if (orderDetail.getGoodsDiscountAmount() != null) {
                goodsDetail.setGoodsDiscountAmount(orderDetail.getGoodsDiscountAmount());
            }

            if (orderDetail.getMinSaleQty() != null) {
                goodsDetail.setMinSaleQty(orderDetail.getMinSaleQty());
            }

            if (orderDetail.getMaxSaleQty() != null) {
                goodsDetail.setMaxSaleQty(orderDetail.getMaxSaleQty());
            }

            if (orderDetail.getDetailRemark() != null) {
                goodsDetail.setDetailRemark(orderDetail.getDetailRemark());
            }

            if (orderDetail.getAssistUnit() != null) {
                goodsDetail.setAssistUnit(orderDetail.getAssistUnit());
            }

            if (orderDetail.getAssistQty() != null) {
                goodsDetail.setAssistQty(orderDetail.getAssistQty());
            }

            if (orderDetail.getLdStatus() != null) {
                goodsDetail.setLdStatus(orderDetail.getLdStatus());
            }

            if (orderDetail.getGoodsPackage() != null) {
                goodsDetail.setGoodsPackage(orderDetail.getGoodsPackage());
            }

            if (orderDetail.getGoodsSortIndex() != null) {
                goodsDetail.setGoodsSortIndex(orderDetail.getGoodsSortIndex());
            }

            if (orderDetail.getPractice() != null) {
                goodsDetail.setPractice(orderDetail.getPractice());
            }

            if (orderDetail.getPracticeId() != null) {
                goodsDetail.setPracticeId(orderDetail.getPracticeId());
            }

            if (orderDetail.getIsRefundGoods() != null) {
                goodsDetail.setIsRefundGoods(orderDetail.getIsRefundGoods());
            }

            if (orderDetail.getRefundGoodsReason() != null) {
                goodsDetail.setRefundGoodsReason(orderDetail.getRefundGoodsReason());
            }

            // Refund, transfer, give and price-change times are copied as stored, not formatted to
            // text as in toOrderDetailInfo.
            if (orderDetail.getRefundTime() != null) {
                goodsDetail.setRefundTime(orderDetail.getRefundTime());
            }

            if (orderDetail.getRefundBy() != null) {
                goodsDetail.setRefundBy(orderDetail.getRefundBy());
            }

            if (orderDetail.getRefundDeputedBy() != null) {
                goodsDetail.setRefundDeputedBy(orderDetail.getRefundDeputedBy());
            }

            if (orderDetail.getRefundDeputedAccount() != null) {
                goodsDetail.setRefundDeputedAccount(orderDetail.getRefundDeputedAccount());
            }

            if (orderDetail.getRelationDetailId() != null) {
                goodsDetail.setRelationDetailId(orderDetail.getRelationDetailId());
            }

            if (orderDetail.getTransferBy() != null) {
                goodsDetail.setTransferBy(orderDetail.getTransferBy());
            }

            if (orderDetail.getTransferTable() != null) {
                goodsDetail.setTransferTable(orderDetail.getTransferTable());
            }

            if (orderDetail.getTransferTime() != null) {
                goodsDetail.setTransferTime(orderDetail.getTransferTime());
            }

            if (orderDetail.getIsGift() != null) {
                goodsDetail.setIsGift(orderDetail.getIsGift());
            }

            if (orderDetail.getGiveGoodsReason() != null) {
                goodsDetail.setGiveGoodsReason(orderDetail.getGiveGoodsReason());
            }

            if (orderDetail.getGiveTime() != null) {
                goodsDetail.setGiveTime(orderDetail.getGiveTime());
            }

            if (orderDetail.getGiveBy() != null) {
                goodsDetail.setGiveBy(orderDetail.getGiveBy());
            }

            if (orderDetail.getGiveDeputedBy() != null) {
                goodsDetail.setGiveDeputedBy(orderDetail.getGiveDeputedBy());
            }

            if (orderDetail.getGiveDeputedAccount() != null) {
                goodsDetail.setGiveDeputedAccount(orderDetail.getGiveDeputedAccount());
            }

            if (orderDetail.getIsModifyPrice() != null) {
                goodsDetail.setIsModifyPrice(orderDetail.getIsModifyPrice());
            }

            if (orderDetail.getModifyPrice() != null) {
                goodsDetail.setModifyPrice(orderDetail.getModifyPrice());
            }

            if (orderDetail.getModifyPriceReason() != null) {
                goodsDetail.setModifyPriceReason(orderDetail.getModifyPriceReason());
            }

            if (orderDetail.getModifyPriceBy() != null) {
                goodsDetail.setModifyPriceBy(orderDetail.getModifyPriceBy());
            }

            if (orderDetail.getModifyPriceTime() != null) {
                goodsDetail.setModifyPriceTime(orderDetail.getModifyPriceTime());
            }

            if (orderDetail.getModifyPriceDeputedBy() != null) {
                goodsDetail.setModifyPriceDeputedBy(orderDetail.getModifyPriceDeputedBy());
            }

            if (orderDetail.getIsEmergency() != null) {
                goodsDetail.setIsEmergency(orderDetail.getIsEmergency());
            }

            if (orderDetail.getIsBd() != null) {
                goodsDetail.setIsBd(orderDetail.getIsBd());
            }

            if (orderDetail.getIsDiscount() != null) {
                goodsDetail.setIsDiscount(orderDetail.getIsDiscount());
            }

            if (orderDetail.getFixingsRelationId() != null) {
                goodsDetail.setFixingsRelationId(orderDetail.getFixingsRelationId());
            }

            if (orderDetail.getTagId() != null) {
                goodsDetail.setTagId(orderDetail.getTagId());
            }

            if (orderDetail.getIsMainDish() != null) {
                goodsDetail.setIsMainDish(orderDetail.getIsMainDish());
            }

            if (orderDetail.getIsGroupBuying() != null) {
                goodsDetail.setIsGroupBuying(orderDetail.getIsGroupBuying());
            }

            if (orderDetail.getCertificateNo() != null) {
                goodsDetail.setCertificateNo(orderDetail.getCertificateNo());
            }

            if (orderDetail.getIsPacking() != null) {
                goodsDetail.setIsPacking(orderDetail.getIsPacking());
            }

            if (orderDetail.getIsSetmealDetailFixings() != null) {
                goodsDetail.setIsSetmealDetailFixings(orderDetail.getIsSetmealDetailFixings());
            }

            if (orderDetail.getPackingCharge() != null) {
                goodsDetail.setPackingCharge(orderDetail.getPackingCharge());
            }

            if (orderDetail.getPackingTotalAmount() != null) {
                goodsDetail.setPackingTotalAmount(orderDetail.getPackingTotalAmount());
            }

            if (orderDetail.getPackingDiscountAmount() != null) {
                goodsDetail.setPackingDiscountAmount(orderDetail.getPackingDiscountAmount());
            }

            if (orderDetail.getOrderStatus() != null) {
                goodsDetail.setOrderStatus(orderDetail.getOrderStatus());
            }

            // The row id is carried over, so the reverse mapping in goodsDetailToOrderDetail
            // restores the same id.
            if (orderDetail.getId() != null) {
                goodsDetail.setId(orderDetail.getId());
            }

            if (orderDetail.getServeConfirmTime() != null) {
                goodsDetail.setServeConfirmTime(orderDetail.getServeConfirmTime());
            }

            if (orderDetail.getMakeStatus() != null) {
                goodsDetail.setMakeStatus(orderDetail.getMakeStatus());
            }

            if (orderDetail.getUserId() != null) {
                goodsDetail.setUserId(orderDetail.getUserId());
            }

            if (orderDetail.getUserName() != null) {
                goodsDetail.setUserName(orderDetail.getUserName());
            }

            if (orderDetail.getLdTime() != null) {
                goodsDetail.setLdTime(orderDetail.getLdTime());
            }

            if (orderDetail.getCallUpTime() != null) {
                goodsDetail.setCallUpTime(orderDetail.getCallUpTime());
            }

            if (orderDetail.getLastRemindTime() != null) {
                goodsDetail.setLastRemindTime(orderDetail.getLastRemindTime());
            }

            if (orderDetail.getTableId() != null) {
                goodsDetail.setTableId(orderDetail.getTableId());
            }

            if (orderDetail.getAreaId() != null) {
                goodsDetail.setAreaId(orderDetail.getAreaId());
            }

            if (orderDetail.getIsTemporaryGoods() != null) {
                goodsDetail.setIsTemporaryGoods(orderDetail.getIsTemporaryGoods());
            }

            if (orderDetail.getIsConfirmGoodsQty() != null) {
                goodsDetail.setIsConfirmGoodsQty(orderDetail.getIsConfirmGoodsQty());
            }

            if (orderDetail.getEatNumber() != null) {
                goodsDetail.setEatNumber(orderDetail.getEatNumber());
            }

            if (orderDetail.getFoodWeight() != null) {
                goodsDetail.setFoodWeight(orderDetail.getFoodWeight());
            }

            if (orderDetail.getTotalEatNumber() != null) {
                goodsDetail.setTotalEatNumber(orderDetail.getTotalEatNumber());
            }

            if (orderDetail.getTotalFoodWeight() != null) {
                goodsDetail.setTotalFoodWeight(orderDetail.getTotalFoodWeight());
            }

            if (orderDetail.getIsOpenTableGoods() != null) {
                goodsDetail.setIsOpenTableGoods(orderDetail.getIsOpenTableGoods());
            }

            if (orderDetail.getCombinationId() != null) {
                goodsDetail.setCombinationId(orderDetail.getCombinationId());
            }

            if (orderDetail.getPlusSalePrice() != null) {
                goodsDetail.setPlusSalePrice(orderDetail.getPlusSalePrice());
            }

            if (orderDetail.getOrderPass() != null) {
                goodsDetail.setOrderPass(orderDetail.getOrderPass());
            }

            if (orderDetail.getOrderNo() != null) {
                goodsDetail.setOrderNo(orderDetail.getOrderNo());
            }

            if (orderDetail.getIsReplaceGoods() != null) {
                goodsDetail.setIsReplaceGoods(orderDetail.getIsReplaceGoods());
            }

            if (orderDetail.getReplaceGoodsPrice() != null) {
                goodsDetail.setReplaceGoodsPrice(orderDetail.getReplaceGoodsPrice());
            }

            if (orderDetail.getReplaceSkuId() != null) {
                goodsDetail.setReplaceSkuId(orderDetail.getReplaceSkuId());
            }

            if (orderDetail.getServeConfirmBy() != null) {
                goodsDetail.setServeConfirmBy(orderDetail.getServeConfirmBy());
            }

            if (orderDetail.getIsPackGoods() != null) {
                goodsDetail.setIsPackGoods(orderDetail.getIsPackGoods());
            }

            if (orderDetail.getEnablePracticeGroup() != null) {
                goodsDetail.setEnablePracticeGroup(orderDetail.getEnablePracticeGroup());
            }

            if (orderDetail.getEnableCombinationPriceAutoCalculation() != null) {
                goodsDetail.setEnableCombinationPriceAutoCalculation(orderDetail.getEnableCombinationPriceAutoCalculation());
            }

            if (orderDetail.getGoodsBatchNo() != null) {
                goodsDetail.setGoodsBatchNo(orderDetail.getGoodsBatchNo());
            }

            if (orderDetail.getGoodsUniqueKey() != null) {
                goodsDetail.setGoodsUniqueKey(orderDetail.getGoodsUniqueKey());
            }

            if (orderDetail.getIsBs() != null) {
                goodsDetail.setIsBs(orderDetail.getIsBs());
            }

            // makeOptTime is derived by setMakeOptTime from the whole detail and is set even when
            // that returns null; the helper's return value is what gets stored.
            goodsDetail.setMakeOptTime(setMakeOptTime(orderDetail));
            return goodsDetail;
        }
    }

    /**
     * Copies a list of payment index rows through toChangeAmountInfo, so each copy gets a filtered
     * detail list and no changeAmount; null rows stay null.
     */
    @Override
    public List<PayDetailIndexInfo> deepCopy(List<PayDetailIndexInfo> payDetailIndex) {
        if (payDetailIndex == null) {
            return null;
        } else {
            // Sized to the input; the copy has the same number of rows as the source.
            List<PayDetailIndexInfo> list = new ArrayList<PayDetailIndexInfo>(payDetailIndex.size());
            Iterator iterator = payDetailIndex.iterator();

            while (iterator.hasNext()) {
                PayDetailIndexInfo payDetailIndexInfo = (PayDetailIndexInfo) iterator.next();
                list.add(this.toChangeAmountInfo(payDetailIndexInfo));
            }

            return list;
        }
    }

    /**
     * Gathers what service fee handling needs from the order header and the table data. A null
     * source is skipped, and null is returned only when both are null. serviceAmount and
     * modifyServiceAmount are both copied along with isModifyService, so the choice between them
     * is left to the caller; toOrderInfo by contrast picks one.
     */
    @Override
    public ServiceFeeInfo toServiceFeeInfo(OrderMaster master, OrderSale orderSale) {
        if (master == null && orderSale == null) {
            return null;
        } else {
            // Master fields are set first, then sale fields, and the two groups set different
            // fields, so neither block overwrites the other.
            ServiceFeeInfo serviceFeeInfo = new ServiceFeeInfo();
            if (master != null) {
                if (master.getServiceFeeType() != null) {
                    serviceFeeInfo.setServiceFeeType(master.getServiceFeeType());
                }

                if (master.getServiceFee() != null) {
                    serviceFeeInfo.setServiceFee(master.getServiceFee());
                }

                if (master.getServiceAmount() != null) {
                    serviceFeeInfo.setServiceAmount(master.getServiceAmount());
                }

                if (master.getIsModifyService() != null) {
                    serviceFeeInfo.setIsModifyService(master.getIsModifyService());
                }

                if (master.getModifyServiceAmount() != null) {
                    serviceFeeInfo.setModifyServiceAmount(master.getModifyServiceAmount());
                }

                if (master.getOrderNo() != null) {
                    serviceFeeInfo.setOrderNo(master.getOrderNo());
                }
            }

            if (orderSale != null) {
                if (orderSale.getTableId() != null) {
                    serviceFeeInfo.setTableId(orderSale.getTableId());
                }

                if (orderSale.getTableBrand() != null) {
                    serviceFeeInfo.setTableCode(orderSale.getTableBrand());
                }

                if (orderSale.getTableName() != null) {
                    serviceFeeInfo.setTableName(orderSale.getTableName());
                }

                // The guest count is exposed as person, and tableBrand above as tableCode.
                if (orderSale.getDinnersNumber() != null) {
                    serviceFeeInfo.setPerson(orderSale.getDinnersNumber());
                }
            }

            return serviceFeeInfo;
        }
    }

    /**
     * Creates a new promotion record for one goods line from up to three sources. The goods line
     * gives group, org, order and goods identity; the payment gives audit fields and promotion
     * identity; factDiscount becomes the discount amount. Null is returned only when all three
     * inputs are null, and a single null source just leaves its fields unset. The record is built
     * here, not saved.
     */
    @Override
    public OrderDetailPromotion buildPromotion(OrderDetail orderDetail, OrderPay orderPay, BigDecimal factDiscount) {
        if (orderDetail == null && orderPay == null && factDiscount == null) {
            return null;
        } else {
            OrderDetailPromotion orderDetailPromotion = new OrderDetailPromotion();
            // Goods line fields; none of them are also set by the payment block below, so the
            // order of the two blocks does not matter.
            if (orderDetail != null) {
                if (orderDetail.getGroupId() != null) {
                    orderDetailPromotion.setGroupId(orderDetail.getGroupId());
                }

                if (orderDetail.getGroupName() != null) {
                    orderDetailPromotion.setGroupName(orderDetail.getGroupName());
                }

                if (orderDetail.getOrgId() != null) {
                    orderDetailPromotion.setOrgId(orderDetail.getOrgId());
                }

                if (orderDetail.getOrgName() != null) {
                    orderDetailPromotion.setOrgName(orderDetail.getOrgName());
                }

                if (orderDetail.getOrderNo() != null) {
                    orderDetailPromotion.setOrderNo(orderDetail.getOrderNo());
                }

                if (orderDetail.getDetailId() != null) {
                    orderDetailPromotion.setDetailId(orderDetail.getDetailId());
                }

                if (orderDetail.getSkuId() != null) {
                    orderDetailPromotion.setSkuId(orderDetail.getSkuId());
                }

                if (orderDetail.getGoodsName() != null) {
                    orderDetailPromotion.setGoodsName(orderDetail.getGoodsName());
                }

                if (orderDetail.getGoodsQty() != null) {
                    orderDetailPromotion.setGoodsQty(orderDetail.getGoodsQty());
                }
            }

            // Creation and update time and user come from the payment, so the record carries the
            // payment's timestamps rather than the time of this call.
            if (orderPay != null) {
                if (orderPay.getCreateTime() != null) {
                    orderDetailPromotion.setCreateTime(orderPay.getCreateTime());
                }

                if (orderPay.getCreateBy() != null) {
                    orderDetailPromotion.setCreateBy(orderPay.getCreateBy());
                }

                if (orderPay.getUpdateTime() != null) {
                    orderDetailPromotion.setUpdateTime(orderPay.getUpdateTime());
                }

                if (orderPay.getUpdateBy() != null) {
                    orderDetailPromotion.setUpdateBy(orderPay.getUpdateBy());
                }

                if (orderPay.getPayId() != null) {
                    orderDetailPromotion.setPayId(orderPay.getPayId());
                }

                if (orderPay.getPaySubjectCode() != null) {
                    orderDetailPromotion.setPaySubjectCode(orderPay.getPaySubjectCode());
                }

                if (orderPay.getPaySubjectName() != null) {
                    orderDetailPromotion.setPaySubjectName(orderPay.getPaySubjectName());
                }

                if (orderPay.getPromotionId() != null) {
                    orderDetailPromotion.setPromotionId(orderPay.getPromotionId());
                }

                if (orderPay.getPromotionName() != null) {
                    orderDetailPromotion.setPromotionName(orderPay.getPromotionName());
                }

                if (orderPay.getPromotionType() != null) {
                    orderDetailPromotion.setPromotionType(orderPay.getPromotionType());
                }
            }

            // factDiscount is stored as given, without rounding or any check against the line
            // amounts.
            if (factDiscount != null) {
                orderDetailPromotion.setDiscountAmount(factDiscount);
            }

            // orderPass is set to 1 on every record built here, whatever the inputs.
            orderDetailPromotion.setOrderPass(1);
            return orderDetailPromotion;
        }
    }

    /**
     * Reverse mapping for a list of goods beans, delegating each element to
     * goodsDetailToOrderDetail; a null element becomes a null entry.
     */
    @Override
    public List<OrderDetail> toOrderDetailList(List<GoodsDetail> dataList) {
        if (dataList == null) {
            return null;
        } else {
            List<OrderDetail> list = new ArrayList<OrderDetail>(dataList.size());
            Iterator iterator = dataList.iterator();

            while (iterator.hasNext()) {
                GoodsDetail goodsDetail = (GoodsDetail) iterator.next();
                list.add(this.goodsDetailToOrderDetail(goodsDetail));
            }

            return list;
        }
    }

    /**
     * Builds one entry of a payment's detail list. paySubjectName, cardNo and payTime come from
     * helpers that read the whole record, and each is set even when its helper returns null. The
     * record's creator becomes operatorName, as in toPayDetailIndex.
     */
    @Override
    public PayDetailVo toPayDetailVo(OrderPay orderPay) {
        if (orderPay == null) {
            return null;
        } else {
            PayDetailVo payDetailVo = new PayDetailVo();
            if (orderPay != null) {
                payDetailVo.setPaySubjectName(toPaySubjectName(orderPay));
            }

            if (orderPay.getCreateBy() != null) {
                payDetailVo.setOperatorName(orderPay.getCreateBy());
            }

            if (orderPay.getId() != null) {
                payDetailVo.setId(orderPay.getId());
            }

            if (orderPay.getPaySubjectCode() != null) {
                payDetailVo.setPaySubjectCode(orderPay.getPaySubjectCode());
            }

            if (orderPay.getPayAmount() != null) {
                payDetailVo.setPayAmount(orderPay.getPayAmount());
            }

            // type is copied raw, and deepCopyPayDetailVo later carries it over unchanged.
            if (orderPay.getType() != null) {
                payDetailVo.setType(orderPay.getType());
            }

            payDetailVo.setCardNo(cardNoHandler(orderPay));
            payDetailVo.setPayTime(formatPayTime(orderPay));
            return payDetailVo;
        }
    }

    /**
     * Maps each payment record to a PayDetailVo in order, keeping null records as null entries.
     */
    @Override
    public List<PayDetailVo> toPayDetailVoList(List<OrderPay> list) {
        if (list == null) {
            return null;
        } else {
            List<PayDetailVo> list1 = new ArrayList<PayDetailVo>(list.size());
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                OrderPay orderPay = (OrderPay) iterator.next();
                list1.add(this.toPayDetailVo(orderPay));
            }

            return list1;
        }
    }

    /**
     * Reverse of toGoodsDetail: it copies fields whose names match on both sides. Fields that
     * GoodsDetail holds under other names (dataId, increasePrice, tableCode, isWeight) or derives
     * (relationDataId, makeOptTime) are not read, so after a round trip OrderDetail's
     * increaseAmount, tableBrand and isWeigh stay at their defaults. The method is protected, so a
     * subclass may override it, and toOrderDetailList then calls the override.
     */
    protected OrderDetail goodsDetailToOrderDetail(GoodsDetail value) {
        if (value == null) {
            return null;
        } else {
            // New OrderDetail, so its own defaults remain for every field that is not copied.
            OrderDetail orderDetail = new OrderDetail();
            // id and detailId are carried so the rebuilt row has the same identifiers as the goods
            // bean.
            if (value.getId() != null) {
                orderDetail.setId(value.getId());
            }

            if (value.getDetailId() != null) {
                orderDetail.setDetailId(value.getDetailId());
            }

            if (value.getOrderNo() != null) {
                orderDetail.setOrderNo(value.getOrderNo());
            }

            if (value.getUserId() != null) {
                orderDetail.setUserId(value.getUserId());
            }

            if (value.getUserName() != null) {
                orderDetail.setUserName(value.getUserName());
            }

            if (value.getOrderPass() != null) {
                orderDetail.setOrderPass(value.getOrderPass());
            }

            if (value.getOrderStatus() != null) {
                orderDetail.setOrderStatus(value.getOrderStatus());
            }

            if (value.getMinSaleQty() != null) {
                orderDetail.setMinSaleQty(value.getMinSaleQty());
            }

            if (value.getMaxSaleQty() != null) {
                orderDetail.setMaxSaleQty(value.getMaxSaleQty());
            }

            if (value.getLdStatus() != null) {
                orderDetail.setLdStatus(value.getLdStatus());
            }

            if (value.getLdTime() != null) {
                orderDetail.setLdTime(value.getLdTime());
            }

            if (value.getOfflineCategoryId() != null) {
                orderDetail.setOfflineCategoryId(value.getOfflineCategoryId());
            }

            if (value.getOfflineCategoryName() != null) {
                orderDetail.setOfflineCategoryName(value.getOfflineCategoryName());
            }

            if (value.getFirstCategoryId() != null) {
                orderDetail.setFirstCategoryId(value.getFirstCategoryId());
            }

            if (value.getFirstCategoryName() != null) {
                orderDetail.setFirstCategoryName(value.getFirstCategoryName());
            }

            if (value.getSecondCategoryId() != null) {
                orderDetail.setSecondCategoryId(value.getSecondCategoryId());
            }

            if (value.getSecondCategoryName() != null) {
                orderDetail.setSecondCategoryName(value.getSecondCategoryName());
            }

            if (value.getSecondCategoryPrintSort() != null) {
                orderDetail.setSecondCategoryPrintSort(value.getSecondCategoryPrintSort());
            }

            if (value.getCategoryId() != null) {
                orderDetail.setCategoryId(value.getCategoryId());
            }

            if (value.getCategoryName() != null) {
                orderDetail.setCategoryName(value.getCategoryName());
            }

            if (value.getCategoryPrintSort() != null) {
                orderDetail.setCategoryPrintSort(value.getCategoryPrintSort());
            }

            // batchNo and goodsBatchNo are copied separately. When the bean came from
            // toGoodsDetail, batchNo is the text form of goodsBatchNo, so both still describe the
            // same batch.
            if (value.getBatchNo() != null) {
                orderDetail.setBatchNo(value.getBatchNo());
            }

            if (value.getGoodsBatchNo() != null) {
                orderDetail.setGoodsBatchNo(value.getGoodsBatchNo());
            }

            if (value.getGoodsId() != null) {
                orderDetail.setGoodsId(value.getGoodsId());
            }

            if (value.getGoodsCode() != null) {
                orderDetail.setGoodsCode(value.getGoodsCode());
            }

            if (value.getGoodsName() != null) {
                orderDetail.setGoodsName(value.getGoodsName());
            }

            if (value.getGoodsAlias() != null) {
                orderDetail.setGoodsAlias(value.getGoodsAlias());
            }

            if (value.getMnemonicCode() != null) {
                orderDetail.setMnemonicCode(value.getMnemonicCode());
            }

            if (value.getSkuId() != null) {
                orderDetail.setSkuId(value.getSkuId());
            }

            if (value.getSkuCode() != null) {
                orderDetail.setSkuCode(value.getSkuCode());
            }

            if (value.getSpecs() != null) {
                orderDetail.setSpecs(value.getSpecs());
            }

            if (value.getGoodsType() != null) {
                orderDetail.setGoodsType(value.getGoodsType());
            }

            if (value.getSupplyGoodsType() != null) {
                orderDetail.setSupplyGoodsType(value.getSupplyGoodsType());
            }

            if (value.getSaleUnit() != null) {
                orderDetail.setSaleUnit(value.getSaleUnit());
            }

            if (value.getSalesPrice() != null) {
                orderDetail.setSalesPrice(value.getSalesPrice());
            }

            if (value.getOriginalPrice() != null) {
                orderDetail.setOriginalPrice(value.getOriginalPrice());
            }

            if (value.getVipPrice() != null) {
                orderDetail.setVipPrice(value.getVipPrice());
            }

            if (value.getModifyPrice() != null) {
                orderDetail.setModifyPrice(value.getModifyPrice());
            }

            if (value.getGoodsPayPrice() != null) {
                orderDetail.setGoodsPayPrice(value.getGoodsPayPrice());
            }

            if (value.getGoodsQty() != null) {
                orderDetail.setGoodsQty(value.getGoodsQty());
            }

            if (value.getDetailRemark() != null) {
                orderDetail.setDetailRemark(value.getDetailRemark());
            }

            if (value.getStandardNum() != null) {
                orderDetail.setStandardNum(value.getStandardNum());
            }

            if (value.getGoodsPackage() != null) {
                orderDetail.setGoodsPackage(value.getGoodsPackage());
            }

            if (value.getGoodsSaleAmount() != null) {
                orderDetail.setGoodsSaleAmount(value.getGoodsSaleAmount());
            }

            if (value.getGoodsPayAmount() != null) {
                orderDetail.setGoodsPayAmount(value.getGoodsPayAmount());
            }

            if (value.getGoodsDiscountAmount() != null) {
                orderDetail.setGoodsDiscountAmount(value.getGoodsDiscountAmount());
            }

            if (value.getPayDiscountAmount() != null) {
                orderDetail.setPayDiscountAmount(value.getPayDiscountAmount());
            }

            if (value.getActualReceiptAmount() != null) {
                orderDetail.setActualReceiptAmount(value.getActualReceiptAmount());
            }

            if (value.getAssistUnit() != null) {
                orderDetail.setAssistUnit(value.getAssistUnit());
            }

            if (value.getAssistQty() != null) {
                orderDetail.setAssistQty(value.getAssistQty());
            }

            if (value.getIsGift() != null) {
                orderDetail.setIsGift(value.getIsGift());
            }

            if (value.getIsDiscount() != null) {
                orderDetail.setIsDiscount(value.getIsDiscount());
            }

            if (value.getIsModifyPrice() != null) {
                orderDetail.setIsModifyPrice(value.getIsModifyPrice());
            }

            if (value.getIsBd() != null) {
                orderDetail.setIsBd(value.getIsBd());
            }

            if (value.getIsRefundGoods() != null) {
                orderDetail.setIsRefundGoods(value.getIsRefundGoods());
            }

            if (value.getIsEmergency() != null) {
                orderDetail.setIsEmergency(value.getIsEmergency());
            }

            if (value.getIsGroupBuying() != null) {
                orderDetail.setIsGroupBuying(value.getIsGroupBuying());
            }

            if (value.getCertificateNo() != null) {
                orderDetail.setCertificateNo(value.getCertificateNo());
            }

            if (value.getGiveGoodsReason() != null) {
                orderDetail.setGiveGoodsReason(value.getGiveGoodsReason());
            }

            if (value.getGiveDeputedBy() != null) {
                orderDetail.setGiveDeputedBy(value.getGiveDeputedBy());
            }

            if (value.getGiveDeputedAccount() != null) {
                orderDetail.setGiveDeputedAccount(value.getGiveDeputedAccount());
            }

            if (value.getRelationDetailId() != null) {
                orderDetail.setRelationDetailId(value.getRelationDetailId());
            }

            if (value.getRelationGoodsDetailId() != null) {
                orderDetail.setRelationGoodsDetailId(value.getRelationGoodsDetailId());
            }

            if (value.getCombinationId() != null) {
                orderDetail.setCombinationId(value.getCombinationId());
            }

            if (value.getPlusSalePrice() != null) {
                orderDetail.setPlusSalePrice(value.getPlusSalePrice());
            }

            if (value.getCombinationDiscountAmount() != null) {
                orderDetail.setCombinationDiscountAmount(value.getCombinationDiscountAmount());
            }

            if (value.getGoodsSortIndex() != null) {
                orderDetail.setGoodsSortIndex(value.getGoodsSortIndex());
            }

            if (value.getPracticeId() != null) {
                orderDetail.setPracticeId(value.getPracticeId());
            }

            if (value.getPractice() != null) {
                orderDetail.setPractice(value.getPractice());
            }

            if (value.getFixingsRelationId() != null) {
                orderDetail.setFixingsRelationId(value.getFixingsRelationId());
            }

            if (value.getTagId() != null) {
                orderDetail.setTagId(value.getTagId());
            }

            if (value.getIsMainDish() != null) {
                orderDetail.setIsMainDish(value.getIsMainDish());
            }

            if (value.getRefundGoodsReason() != null) {
                orderDetail.setRefundGoodsReason(value.getRefundGoodsReason());
            }

            if (value.getRefundDeputedBy() != null) {
                orderDetail.setRefundDeputedBy(value.getRefundDeputedBy());
            }

            if (value.getRefundDeputedAccount() != null) {
                orderDetail.setRefundDeputedAccount(value.getRefundDeputedAccount());
            }

            if (value.getModifyPriceReason() != null) {
                orderDetail.setModifyPriceReason(value.getModifyPriceReason());
            }

            if (value.getModifyPriceBy() != null) {
                orderDetail.setModifyPriceBy(value.getModifyPriceBy());
            }

            if (value.getModifyPriceDeputedBy() != null) {
                orderDetail.setModifyPriceDeputedBy(value.getModifyPriceDeputedBy());
            }

            if (value.getModifyPriceTime() != null) {
                orderDetail.setModifyPriceTime(value.getModifyPriceTime());
            }

            if (value.getCallUpTime() != null) {
                orderDetail.setCallUpTime(value.getCallUpTime());
            }

            if (value.getLastRemindTime() != null) {
                orderDetail.setLastRemindTime(value.getLastRemindTime());
            }

            if (value.getAreaId() != null) {
                orderDetail.setAreaId(value.getAreaId());
            }

            if (value.getTableId() != null) {
                orderDetail.setTableId(value.getTableId());
            }

            if (value.getTransferBy() != null) {
                orderDetail.setTransferBy(value.getTransferBy());
            }

            if (value.getTransferTable() != null) {
                orderDetail.setTransferTable(value.getTransferTable());
            }

            if (value.getTransferTime() != null) {
                orderDetail.setTransferTime(value.getTransferTime());
            }

            if (value.getMakeStatus() != null) {
                orderDetail.setMakeStatus(value.getMakeStatus());
            }

            if (value.getServeConfirmBy() != null) {
                orderDetail.setServeConfirmBy(value.getServeConfirmBy());
            }

            if (value.getServeConfirmTime() != null) {
                orderDetail.setServeConfirmTime(value.getServeConfirmTime());
            }

            if (value.getGiveTime() != null) {
                orderDetail.setGiveTime(value.getGiveTime());
            }

            if (value.getGiveBy() != null) {
                orderDetail.setGiveBy(value.getGiveBy());
            }

            if (value.getRefundTime() != null) {
                orderDetail.setRefundTime(value.getRefundTime());
            }

            if (value.getRefundBy() != null) {
                orderDetail.setRefundBy(value.getRefundBy());
            }

            if (value.getEatNumber() != null) {
                orderDetail.setEatNumber(value.getEatNumber());
            }

            if (value.getFoodWeight() != null) {
                orderDetail.setFoodWeight(value.getFoodWeight());
            }

            if (value.getTotalEatNumber() != null) {
                orderDetail.setTotalEatNumber(value.getTotalEatNumber());
            }

            if (value.getTotalFoodWeight() != null) {
                orderDetail.setTotalFoodWeight(value.getTotalFoodWeight());
            }

            if (value.getIsPacking() != null) {
                orderDetail.setIsPacking(value.getIsPacking());
            }

            if (value.getPackingCharge() != null) {
                orderDetail.setPackingCharge(value.getPackingCharge());
            }

            if (value.getPackingTotalAmount() != null) {
                orderDetail.setPackingTotalAmount(value.getPackingTotalAmount());
            }

            if (value.getPackingDiscountAmount() != null) {
                orderDetail.setPackingDiscountAmount(value.getPackingDiscountAmount());
            }

            if (value.getIsTemporaryGoods() != null) {
                orderDetail.setIsTemporaryGoods(value.getIsTemporaryGoods());
            }

            if (value.getIsOpenTableGoods() != null) {
                orderDetail.setIsOpenTableGoods(value.getIsOpenTableGoods());
            }

            if (value.getIsConfirmGoodsQty() != null) {
                orderDetail.setIsConfirmGoodsQty(value.getIsConfirmGoodsQty());
            }

            if (value.getIsSetmealDetailFixings() != null) {
                orderDetail.setIsSetmealDetailFixings(value.getIsSetmealDetailFixings());
            }

            if (value.getIsReplaceGoods() != null) {
                orderDetail.setIsReplaceGoods(value.getIsReplaceGoods());
            }

            if (value.getReplaceSkuId() != null) {
                orderDetail.setReplaceSkuId(value.getReplaceSkuId());
            }

            if (value.getReplaceGoodsPrice() != null) {
                orderDetail.setReplaceGoodsPrice(value.getReplaceGoodsPrice());
            }

            if (value.getIsPackGoods() != null) {
                orderDetail.setIsPackGoods(value.getIsPackGoods());
            }

            if (value.getEnablePracticeGroup() != null) {
                orderDetail.setEnablePracticeGroup(value.getEnablePracticeGroup());
            }

            if (value.getEnableCombinationPriceAutoCalculation() != null) {
                orderDetail.setEnableCombinationPriceAutoCalculation(value.getEnableCombinationPriceAutoCalculation());
            }

            if (value.getGoodsUniqueKey() != null) {
                orderDetail.setGoodsUniqueKey(value.getGoodsUniqueKey());
            }

            if (value.getIsBs() != null) {
                orderDetail.setIsBs(value.getIsBs());
            }

            return orderDetail;
        }
    }
}
