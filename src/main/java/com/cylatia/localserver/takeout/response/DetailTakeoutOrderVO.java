/*
 * Carries the detail view of one takeout order as nested groups: the order header with receiver
 * data, pay amounts, delivery entries, order numbers and line items, with Lombok generating
 * accessors.
 */
package com.cylatia.localserver.takeout.response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class DetailTakeoutOrderVO {
  private TakeoutOrder takeoutOrder;
  private Pay pay;
  private List<DeliveryResponse> deliveryList;
  private OrderNoInfo orderNoInfo;
  private List<OrderDetail> orderDetails;

  /**
   * Fills every group so a new instance has no null parts; orderDetails is an immutable
   * single-element list holding one empty OrderDetail, so adding, removing or replacing items
   * throws until the whole list is swapped through the setter.
   */
  public DetailTakeoutOrderVO() {
    takeoutOrder = new TakeoutOrder();
    pay = new Pay();
    deliveryList = new ArrayList<>();
    orderNoInfo = new OrderNoInfo();
    orderDetails = Collections.singletonList(new OrderDetail());
  }

  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  public static class TakeoutOrder {
    private Integer channelType;
    private String pickCode;
    private Integer bookType;
    private String expectDeliveryTime;
    private String orderTime;
    private String orderRemark;
    private Integer isMakeComplete;
    private Integer status;
    private String statusDesc;
    private String refundReason;
    private Integer businessType;
    private String receiverName;
    private String receiverMobile;
    private String receiverAddress;
  }

  @Data
  public static class Pay {
    /**
     * Amounts start at zero rather than null, so an unset amount still reads as a number.
     */
    private BigDecimal goodsAmount = BigDecimal.ZERO;
    private BigDecimal packageAmount = BigDecimal.ZERO;
    private BigDecimal deliveryAmount = BigDecimal.ZERO;
    private BigDecimal discountAmount = BigDecimal.ZERO;
    private BigDecimal payableAmount = BigDecimal.ZERO;
  }


  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  public static class OrderNoInfo {
    private String takeoutOrderNo;
    private String extOrderNo;
    private String platformOrderNo;
  }

  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  public static class OrderDetail {

    private Long detailId;

    // 关联detailId
    private Long relationGoodsDetailId;

    private Integer goodsType;

    /**
     * Marked transient, so Java serialization and Lombok's generated equals and hashCode skip it,
     * though its getter and setter still exist.
     */
    private transient String goodsCode;

    private String goodsName;

    private BigDecimal goodsQty;

    /**
     * 商品规格
     */
    private String specs;

    /**
     * 商品单价
     */
    private BigDecimal salesPrice;

    /**
     * 商品要求
     */
    private String goodsDemand;

  }
}
