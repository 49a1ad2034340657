/*
 * Holds the input for an order operation (bill, organization, member and card data, goods lines,
 * promotions, table and settlement flags) and validates it in checkParams, which overrides a hook
 * from BaseRequest. Lombok generates the accessors, toString and equals/hashCode. Each failed
 * check throws a BusinessException carrying its own code, so the first failing rule decides which
 * error the caller sees.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.ExecuteSourceEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.GoodsParamsCheckUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.OrderDetailPractice;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.collections.CollectionUtils;

@ToString
@Getter
@Setter
@EqualsAndHashCode
public class OrderOperateRequest extends BaseRequest {

    private Long groupId;

    private Long orgId;

    private String billNo;

    /**
     * Member and card fields start as empty strings or 0 instead of null, so an anonymous order
     * carries placeholder values.
     */
    private String userId = "";

    private String userName = "";

    private String userPhone = "";

    private String cardNo = "";

    private Long cardId = 0L;

    private String customerId = "";

    private String memberName = "";

    private String countryCode;

    private Long cardSchemeId = 0L;

    private String cardSchemeName = "";

    private Long cardLevelId = 0L;

    private String cardLevelName = "";

    private String createBy;

    private String operateType;

    /**
     * Orders count as coming from POS by default, while settlement, confirmation waiting and
     * isDcfLd default to the NO code.
     */
    private Integer isFromPos = YesNoEnum.YES.getCode();

    private Integer payMethod;

    private String nfcTagId;

    private String appId = "";

    private String openId = "";

    private String orderExtendJson = "";

    /**
     * Both lists start empty, and CollectionUtils.isNotEmpty also treats a null list as empty, so
     * an order without lines skips every goods check.
     */
    private List<GoodsDetail> detailList = new ArrayList<>();

    private List<Promotion> promotionList = new ArrayList<>();

    private ExecuteSourceEnum executeSource = ExecuteSourceEnum.ORDER;

    private Integer revision;

    private String orderRemark;

    private String tableCode;

    private Integer isSettlement = YesNoEnum.NO.getCode();

    private Boolean isRevCheckout = false;

    private Integer openTableMode = 1;

    private String serialNumber = "";

    private Integer waitConfirmOrder = YesNoEnum.NO.getCode();

    private Integer isDcfLd = YesNoEnum.NO.getCode();

    private Integer autoExecutePromotion = YesNoEnum.YES.getCode();

    @Override
    protected void checkParams() {
        // The bill number is checked before the organization id, so a request missing both reports
        // the bill number error.
        if (Objects.isNull(billNo)) {
            throw new BusinessException("0101010102", MessagesProperties.getMessage("0101010102"));
        }

        if (Objects.isNull(orgId)) {
            throw new BusinessException("0101010011", MessagesProperties.getMessage("0101010011"));
        }

        // Revision is mandatory only for POS clients; other client types may leave it null.
        if (ClientTypeEnum.isPos(this.getClientType()) && revision == null) {
            throw new BusinessException("0101010130");
        }

        if (CollectionUtils.isNotEmpty(detailList)) {
            GoodsParamsCheckUtil.checkGoodsList(detailList);

            // practice item names are limited to 64 characters
            boolean isTooLong = false;
            // For example, with two goods lines where the first has a 70-character practice item
            // name, the inner loop sets the flag and breaks, the outer loop breaks, and the
            // exception below is thrown.
            for (GoodsDetail detail: detailList){
                if (CollectionUtils.isNotEmpty(detail.getPracticeJson())) {
                    for (OrderDetailPractice practice: detail.getPracticeJson()) {
                        if (practice.getPracticeItemName() != null && (practice.getPracticeItemName().length() > 64)) {
                            isTooLong = true;
                            break;
                        }
                    }
                }

                // This second break is needed because the inner break only leaves the practice
                // loop.
                if (isTooLong) {
                    break;
                }
            }

            if (isTooLong) {
                throw new BusinessException("0101010805");
            }
        }
    }
}
