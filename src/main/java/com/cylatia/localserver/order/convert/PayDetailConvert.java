package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.dao.po.OrgPaySubjectCategory;
import com.cylatia.localserver.order.vo.pay.PayDetailResponse;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.mapstruct.factory.Mappers;

/**
 * <p>@title PayDetailConvert</p>
 * <p>@description 支付明细VO转换器</p>
 *
 */
public interface PayDetailConvert {

    PayDetailConvert INSTANCE = Mappers.getMapper(PayDetailConvert.class);

    /**
     * 支付详情
     *
     * @param pay 支付实体
     * @return payInfo
     */
    PayDetailResponse.PayInfo toPayInfo(OrderPay pay);


    /**
     * po --> vo
     *
     * @param orgPaySubjectList 支付科目
     * @return 支付明细用于实际支付支付科目数据VO
     */
    List<PayDetailResponse.PaySubjectInfo> toPaySubjectInfo(List<OrgPaySubject> orgPaySubjectList);

    /**
     * po --> vo
     *
     * @param category orgPaySubjectCategory
     * @return PaySubjectInfo
     */
    PayDetailResponse.PaySubjectInfo categoryToPaySubjectInfo(OrgPaySubjectCategory category);

    /**
     * po --> vo
     *
     * @param orgPaySubjectList po
     * @return VoucherKeyInfo
     */
    List<PayDetailResponse.VoucherKeyInfo> toVoucherKeyInfo(List<OrgPaySubject> orgPaySubjectList);

    /**
     * Title for one payment line. A non-zero promotionId means a promotion payment and uses the
     * promotion name. Otherwise the pay subject name is used, falling back to the subject group
     * name when that name is blank.
     */
    default String toPayTitle(OrderPay orderPay) {
        if (orderPay.getPromotionId() != null && orderPay.getPromotionId() != 0){
            return  orderPay.getPromotionName();
        }
        if (StringUtils.isBlank(orderPay.getPaySubjectName())){
            return orderPay.getPaySubjectGroupName();
        }
        return orderPay.getPaySubjectName();
    }
}
