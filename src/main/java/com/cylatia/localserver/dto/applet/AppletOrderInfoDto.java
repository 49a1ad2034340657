/*
 * Carries a cloud order from the WeChat mini-program as a flat set of fields, grouped by the
 * section comments into basic, amount, device, payment, member, reservation, account, status and
 * other data, plus a list of payment records. Lombok generates the getters, setters, equals,
 * hashCode, toString and both constructors, so the class holds no logic of its own.
 */
package com.cylatia.localserver.dto.applet;

import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderPayAddDto;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.List;

/**
 * <p>
 * 描述：微信小程序云订单入参
 * </p>
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class AppletOrderInfoDto {

    //BasicInfo

    private Long groupId;

    /**
     * The generated all-args constructor takes one parameter per field in declaration order, so
     * inserting, removing or reordering fields changes its signature and shifts every positional
     * caller.
     */
    private String groupName;

    private Long orgId;

    private String orgName;

    private String orgCode;

    private Long brandId;

    private String brandName;

    private String userId;

    private String userName;

    private String userPhone;

    private String orderNo;

    private String billNo;

    private String orderSource;

    /**
     * Boxed types such as Integer and Long leave an unset field null rather than zero, so callers
     * can tell a missing value from an explicit 0.
     */
    private Integer orderType;

    private Integer orderTags;

    private Integer businessType;

    private Long workDate;

    private String orderCreateBy;

    private Long orderCreateTime;

    private String orderRemark;

    private String orderMobile;

    //Amount
    private BigDecimal orderTotalAmount;

    /**
     * Amounts use BigDecimal for exact decimal arithmetic; the generated equals relies on
     * BigDecimal.equals, which is scale-sensitive, so 1.0 and 1.00 make two otherwise identical
     * orders unequal.
     */
    private BigDecimal orderDiscountAmount;

    private BigDecimal payDiscountAmount;

    private BigDecimal actualReceiptAmount;

    private BigDecimal pointAmount;

    /**
     * Quantity is a BigDecimal rather than an integer type, so fractional totals such as 1.5 can
     * be carried.
     */
    private BigDecimal goodsTotalQty;
    private BigDecimal goodsTotalPackage;

    private String originalOrderNo;

    //DeviceInfo

    private Integer platformType;

    private Integer clientType;

    private String clientIp;

    private String deviceName;

    private Long operatorId;

    private String operatorName;

    private String classes;

    private String groupRemark;

    private String tableBrand;

    private String tableName;

    private Integer dinnersNumber;

    private String linkPhone;

    //PayInfo

    private BigDecimal actualPayAmount;

    private BigDecimal overAmount;

    private BigDecimal changeAmount;

    //CheckOrderInfo

    private String pickupCode;

    private Long cardId;

    private String cardNo;

    private String customerId;

    private String memberName;

    private String countryCode;

    private String memberPhone;

    private Long cardSchemeId;
    private String cardSchemeName;

    private Long cardLevelId;
    private String cardLevelName;

    private Integer trdPlatform;

    private Integer goodsBatchNo;

    private String shopOrderFlowNo;

    //ReserveTimeInfo

    private Long timeId;

    private String timeName;

    private Long chooseStartTime;

    private Long chooseEndTime;

    private Integer bookType;

    private Long expectDeliveryTime;

    //AccountInfo

    private String onAccountCode;

    private String onAccountInstitution;

    private String onAccountBy;

    private String onAccountMobile;

    private String onAccountSalesmaneCode;

    //LateralInfo

    private Integer orderStatus;

    private Long makeCompleteTime;

    private Long confirmReceiptTime;

    private Integer isPay;

    private Long payTime;

    private Integer payMethod;

    private String checkoutBy;

    private Long checkoutTime;

    private String cancelReason;

    private Long cancelTime;

    private Integer canceler;

    private Integer invoiceStatus;

    private String invoiceExt;

    private String invoiceTitle;

    private Long invoiceTime;

    private String refundAuditBy;

    private Long refundAuditTime;

    private Long refuseTime;

    private String refuseReason;

    private String refuseBy;

    private String revCheckoutBy;

    private Integer revCheckoutCount;

    private Long revCheckoutLastTime;

    private String revCheckoutReason;

    //OtherInfo

    private String floorName;

    private String areaName;

    private String nfcTagId;

    /**
     * These three start as empty strings only for an object built with the no-arg constructor; the
     * all-args constructor assigns whatever is passed, null included. The payList field below has
     * no initializer and stays null until set.
     */
    private String appId = "";

    private String openId = "";

    private String orderExtendJson = "";

    //PayList

    private List<CloudOrderPayAddDto> payList;
}
