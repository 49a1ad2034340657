/*
 * Carries the parameters of one table operation and checks that those the operation needs are
 * present. checkParams always requires group, store and operation type. It then applies extra
 * checks for cancelling an opened table, for any request that names a member card, and for moving
 * dishes between tables. Each check throws a BusinessException with its own message code, so the
 * first gap found stops validation.
 */
package com.cylatia.localserver.biz.common.common.operator;

import com.cylatia.localserver.biz.common.enums.table.TableOperateTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Lombok generates the accessors and the no-argument constructor; the two-argument constructor at
 * the end is written by hand.
 */
@Data
@NoArgsConstructor
public class TableOperateRequest extends BaseRequest {

    /**
     * 操作类型 {@link TableOperateTypeEnum}
     */
    private String operateType;

    /**
     * 台位id
     */
    private Long tableId;

    /**
     * 账单编号
     */
    private String billNo;

    /**
     * 订单编号
     */
    private String orderNo;

    /**
     * groupId and orgId are required for every operation type.
     */
    private Long groupId;
    private Long orgId;
    /**
     * 台位code
     */
    private String tableCode;
    private Integer person;
    /**
     * A primitive int, so it defaults to 0 and can never be null; no check here can detect it as
     * missing.
     */
    private int orderTypeCode;
    private String orderTypeName;

    /**
     * 销售渠道code
     */
    private Integer channelCode;

    /**
     * 销售渠道名称
     */
    private String channelName;
    private String remark;

    /**
     * 开台员工id
     */
    private Long openEmpId;

    /**
     * 开台员工姓名
     */
    private String openEmpName;

    /**
     * 服务员工列表
     */
    private List<TableAccountRequest> serviceEmps;

    /**
     * crm检索条件
     */
    private String crmSearchkey;
    /**
     * These user fields are only checked when cardId is set, and then only userId and userName;
     * userPhone is never checked.
     */
    private String userId;
    private String userName;
    private String userPhone;

    /**
     * A non-null cardId makes cardNo, userId, userName and every scheme and level id and name
     * mandatory, whatever the operation type.
     */
    private Long cardId;
    private String cardNo;
    private Long cardSchemeId;
    private String cardSchemeName;
    private Long cardLevelId;
    private String cardLevelName;

    /**
     * 转出台位code
     */
    private String fromTableCode;

    /**
     * 转入台位code
     */
    private String toTableCode;

    /**
     * 支付方式
     */
    private Integer payMethod;

    /**
     * 客户id
     */
    private Long customerId;

    /**
     * 转菜明细
     */
    private List<TransferDetail> transferDetails;

    /**
     * 台位名称
     */
    private String tableName;

    /**
     * 是否是POS请求
     */
    private Integer isFromPos = YesNoEnum.YES.getCode();

    /**
     * Checks run top to bottom and the first failure throws, so a request missing both groupId and
     * orgId reports only the group code.
     */
    @Override
    protected void checkParams() {
        if (Objects.isNull(this.groupId)) {
            //集团参数缺失
            throw new BusinessException("0101010016");
        }
        if (Objects.isNull(this.orgId)) {
            //门店参数缺失
            throw new BusinessException("0101010011");
        }
        // isBlank rejects null, empty and whitespace-only values alike, so "  " fails here.
        if (StringUtils.isBlank(this.operateType)) {
            // 操作类型参数缺失
            throw new BusinessException("0101010504");
        }

        //退台校验
        if (TableOperateTypeEnum.CANCEL_OPEN_TABLE.getCode().equals(this.operateType)) {
            // Cancelling an opened table needs both the table id and the bill number.
            if (Objects.isNull(this.tableId)) {
                //台位参数缺失
                throw new BusinessException("0101010512");
            }
            if (Objects.isNull(this.billNo)) {
                //订单参数缺失
                throw new BusinessException("0101010102");
            }
        }

        if (Objects.nonNull(this.cardId)) {
            // Only null is rejected, so an empty card number or name string passes.
            if (Objects.isNull(this.cardNo)) {
                //卡号参数缺失
                throw new BusinessException("0101010615");
            }
            if (Objects.isNull(this.userId)) {
                //userId缺失
                throw new BusinessException("0101010616");
            }
            if (Objects.isNull(this.userName)) {
                //用户名缺失
                throw new BusinessException("0101010617");
            }
            if (Objects.isNull(this.cardSchemeId)) {
                //cardSchemeId 缺失
                throw new BusinessException("0101010618");
            }
            if (Objects.isNull(this.cardSchemeName)) {
                //cardSchemeName 缺失
                throw new BusinessException("0101010619");
            }
            if (Objects.isNull(this.cardLevelId)) {
                //cardLevelId 缺失
                throw new BusinessException("0101010620");
            }
            if (Objects.isNull(this.cardLevelName)) {
                //cardLevelName 缺失
                throw new BusinessException("0101010621");
            }
        }

        // Moving dishes needs the table id, both from and to table codes, billNo, orderNo and a
        // non-empty detail list in which every line is valid.
        if (TableOperateTypeEnum.TRANSFER_GOODS.getCode().equals(this.operateType)) {
            if (Objects.isNull(this.orgId)) {
                //门店参数缺失
                throw new BusinessException("0101010011");
            }
            if (Objects.isNull(this.tableId)) {
                //台位参数缺失
                throw new BusinessException("0101010512");
            }
            if (Objects.isNull(this.fromTableCode)) {
                //转出台位参数缺失
                throw new BusinessException("0101010509");
            }
            if (Objects.isNull(this.toTableCode)) {
                //转入台位参数缺失
                throw new BusinessException("0101010510");
            }

            //订单参数缺失
            if (Objects.isNull(this.billNo)) {
                // billNo and orderNo share this message code, so the error does not say which of
                // the two is missing.
                throw new BusinessException("0101010102");
            }

            if (Objects.isNull(this.orderNo)) {
                //订单参数缺失
                throw new BusinessException("0101010102");
            }

            //转菜明细校验
            if (CollectionUtils.isEmpty(transferDetails) || isValid()) {
                // 转菜明细参数有误
                throw new BusinessException("0101011800");
            }
        }
    }

    /**
     * Returns true when any line is unusable: null detailId, null goodsQty, or goodsQty not above
     * zero. For example, a qty of 0 gives compareTo 0, so it returns true and checkParams throws
     * 0101011800, while 0.5 passes. It relies on the caller having ruled out a null list first.
     */
    private Boolean isValid() {
        return getTransferDetails().stream().anyMatch(transferDetail ->
                (Objects.isNull(transferDetail.getDetailId()) || Objects.isNull(transferDetail.getGoodsQty()) || transferDetail.getGoodsQty().compareTo(BigDecimal.ZERO) <= 0));
    }

    /**
     * One dish line to move: the detail it comes from and how much of it. The quantity is compared
     * with compareTo, so 1.0 and 1.00 count as equal.
     */
    @Data
    public static class TransferDetail {
        /**
         * 转菜明细id
         */
        private Long detailId;
        /**
         * 转菜数量
         */
        private BigDecimal goodsQty;
    }

    /**
     * Sets only orgId and tableCode. groupId and operateType stay null, so checkParams fails on
     * the group check unless they are set later.
     */
    public TableOperateRequest(Long orgId, String tableCode) {
        this.orgId = orgId;
        this.tableCode = tableCode;
    }
}
