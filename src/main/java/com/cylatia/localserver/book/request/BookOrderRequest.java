/*
 * Carries the fields of a table reservation order, including its dish lines and deposit entries,
 * as a request object whose accessors Lombok generates. checkParams validates the required fields
 * in a fixed order and stops at the first failure. It throws a BusinessException that pairs an
 * error code with the message MessagesProperties resolves for that same code. Fields it does not
 * check, such as amounts, the detail list and the deposit list, are accepted as given, including
 * null.
 */
package com.cylatia.localserver.book.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

@Data
public class BookOrderRequest extends BaseRequest {

    /**
     * 预定单编号
     */
    private String orderNo;

    /**
     * 工作日期
     */
    private Long workDate;

    /**
     * 预定日期
     */
    private Long orderCreateTime;

    /**
     * 预定单备注
     */
    private String orderRemark;

    /**
     * 预定人数
     */
    private Integer bookPerson;

    /**
     * 到店时间
     */
    private String destTime;

    /**
     * 预定人
     */
    private String orderUserName;

    /**
     * 国家码
     */
    private String countryCode;

    /**
     * 预定人手机号
     */
    private String orderUserMobile;

    /**
     * 预定人身份
     */
    private String orderUserTitle;

    /**
     * 车牌号
     */
    private String orderUserCar;

    /**
     * 服务单位
     */
    private String orderUserUnit;

    /**
     * 销售人员code
     */
    private String salesmanCode;

    /**
     * 销售人员名称
     */
    private String salesmanName;

    /**
     * 班次模版id
     */
    private Integer classesModel;

    /**
     * 班次
     */
    private String classes;

    /**
     * 服务区域id
     */
    private String areaId;

    /**
     * 服务区域name
     */
    private String areaName;

    /**
     * 桌位品牌
     */
    private String tableBrand;

    /**
     * 桌位名称
     */
    private String tableName;

    /**
     * 桌位数量
     */
    private Integer tableNumber;

    /**
     * 合并桌名称
     */
    private String unionTable;

    /**
     * 人数
     */
    private Integer dinnersNumber;

    /**
     * 订单金额
     */
    private BigDecimal orderAmount;

    /**
     * 实收金额
     */
    private BigDecimal actualReceiptAmount;

    /**
     * 商品数量
     */
    private BigDecimal goodsQty;

    /**
     * 商品记录数
     */
    private BigDecimal goodsCount;

    /**
     * 是否会员
     */
    private Integer isVip;

    /**
     * 是否点菜
     */
    private Integer isDish;

    /**
     * 是否支付定金
     */
    private Integer deposit;

    /**
     * 点菜标准
     */
    private BigDecimal dishStandard;

    /**
     * 点菜备注
     */
    private String dishRemark;

    /**
     * 预定单类型
     */
    private Integer orderType;

    /**
     * 业务类型名称
     */
    private String orderTypeName;

    /**
     * 预订单状态
     */
    private Integer orderStatus;

    /**
     * 是否为商户预定单
     */
    private Integer isBusinessOrder;

    /**
     * 第三方市场平台编号
     */
    private String thirdBusinessCode;

    /**
     * 第三方市场平台名称
     */
    private String thirdBusinessName;

    /**
     * 拉新来源
     */
    private String sourceName;

    /**
     * 退单原因
     */
    private String refundReason;

    /**
     * 操作人
     */
    private String refundBy;

    /**
     * 退单时间
     */
    private Long refundTime;

    /**
     * 是否发送短信
     */
    private Integer sendSms;

    /**
     * 菜品明细
     */
    private List<BookDetailRequest> detailList;

    /**
     * 定金
     */
    private List<BookDepositRequest> depositList;

    /**
     * Only the first failing check is reported: with workDate null and bookPerson 0, the caller
     * sees code 0101010021 and never 0101012401. Each code string is passed twice, once as the
     * error code and once as the key for its localized message, so both must be changed together.
     */
    @Override
    protected void checkParams() {
        // Rejects null as well as zero or negative values: 1 passes, while 0 and -5 fail. The null
        // test comes first in the short-circuit, so the comparison never unboxes a null and throws
        // NullPointerException.
        if (this.workDate == null || this.workDate <= 0) {
            throw new BusinessException("0101010021", MessagesProperties.getMessage("0101010021"));
        }

        // Objects.isNull rejects only null, so an empty or blank string passes this check and the
        // other string checks below.
        if (Objects.isNull(this.classes)) {
            throw new BusinessException("0101010022", MessagesProperties.getMessage("0101010022"));
        }

        // Follows the same null-then-positive rule as workDate: a party of 0 or fewer people is
        // refused with code 0101012401.
        if (this.bookPerson == null || this.bookPerson <= 0) {
            throw new BusinessException("0101012401", MessagesProperties.getMessage("0101012401"));
        }

        if (Objects.isNull(this.orderUserName)) {
            throw new BusinessException("0101012402", MessagesProperties.getMessage("0101012402"));
        }

        if (Objects.isNull(this.orderUserMobile)) {
            throw new BusinessException("0101012403", MessagesProperties.getMessage("0101012403"));
        }

        if (Objects.isNull(this.orderUserTitle)) {
            throw new BusinessException("0101012404", MessagesProperties.getMessage("0101012404"));
        }

        if (Objects.isNull(this.classesModel)) {
            throw new BusinessException("0101012405", MessagesProperties.getMessage("0101012405"));
        }

        if (Objects.isNull(this.classes)) {
            throw new BusinessException("0101012406", MessagesProperties.getMessage("0101012406"));
        }

        if (Objects.isNull(this.tableBrand)) {
            throw new BusinessException("0101012407", MessagesProperties.getMessage("0101012407"));
        }

        // At least one table is required, so null or 0 fails. This is the last check, so an object
        // that reaches the end of the method has met every earlier rule.
        if (this.tableNumber == null || this.tableNumber <= 0) {
            throw new BusinessException("0101012408", MessagesProperties.getMessage("0101012408"));
        }
    }
}
