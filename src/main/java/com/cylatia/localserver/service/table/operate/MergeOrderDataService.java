/*
 * Merges a source order into a target order when tables are joined. mergeOrderData puts the source
 * details ahead of the target's. When the source has promotions, it merges them through
 * mergePromotion, which rejects conflicting or non-executing promotions before it rewrites the
 * target's detail-promotion rows. The source payments are then reassigned to the target order and
 * returned without being saved here.
 */
package com.cylatia.localserver.service.table.operate;

import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionDao;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.promotion.request.GetPromotionRequest;
import com.cylatia.localserver.promotion.vo.GetPromotionResponse;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class MergeOrderDataService {

    ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);


    OrderPayDao orderPayDao = OrderPayDao.getInstance();


    OrderDetailPromotionDao orderDetailPromotionDao = OrderDetailPromotionDao.getInstance();

    /**
     * seqNo is the first sequence number given to carried-over payments that have a positive
     * sequence.
     */
    public List<OrderPay> mergeOrderData(GetOrderResponse target, GetOrderResponse source, Integer seqNo) throws Exception {
        //原单明细插到目标单明细前面
        target.getOrderDetail().addAll(0, source.getOrderDetail());

        // Payments are read by source bill number. The promotion ids that mergePromotion returns
        // decide which of these payments are dropped.
        List<OrderPay> orderPayList = orderPayDao.getOrderPayList(source.getOrderSettle().getBillNo());
        List<Long> remove;
        if (CollectionUtils.isNotEmpty(source.getPromotionList())) {
            //优惠信息处理
            remove = mergePromotion(target.getPromotionList(), source, target);
        } else {
            remove = new ArrayList<>();
        }


        // With no source promotions, removeIds is empty, so only rounding payments are dropped.
        updateOrderPay(orderPayList, remove, seqNo, target);


        return orderPayList;
    }

    private List<Long> mergePromotion(List<Promotion> targetList, GetOrderResponse source, GetOrderResponse target) throws Exception {
        //活动需要判断是否能叠加

        List<Long> targetPosIds = targetList.stream().filter(x -> !PromotionTypeEnum.isPosPromotion(x.getPromotionType())).map(Promotion::getPromotionId).collect(Collectors.toList());

        List<Long> removeIds = new ArrayList<>();

        //不支持叠加的活动名称
        List<String> noCanUniteList = new ArrayList<>();

        //本次合并的活动id
        List<Long> thisUniteIds = new ArrayList<>();

        for (Promotion promotion : source.getPromotionList()) {
            // Item-discount promotions are appended unconditionally. They are not checked for
            // duplicates and are not tracked as merged ids.
            if (PromotionEnum.isItemDiscount(promotion.getPromotionId())) {
                targetList.add(promotion);
                continue;
            }

            // An id not yet present is added and recorded as merged. A duplicate is not added, and
            // its payments will be removed.
            if (!targetPosIds.contains(promotion.getPromotionId())) {
                targetList.add(promotion);
                targetPosIds.add(promotion.getPromotionId());
                thisUniteIds.add(promotion.getPromotionId());
            } else {
                removeIds.add(promotion.getPromotionId());
                // A duplicate gift, exchange, coupon, group-buying or offline group-buying
                // promotion cannot be stacked. Its name is collected, and after the loop all such
                // names, joined by commas, go into one error. Duplicates of other types are only
                // dropped.
                if (PromotionTypeEnum.isGive(promotion.getPromotionType())
                        || PromotionTypeEnum.isExchange(promotion.getPromotionType())
                        || PromotionTypeEnum.isCoupon(promotion.getPromotionType())
                        || PromotionTypeEnum.isGroupBuying(promotion.getPromotionType())
                        || PromotionTypeEnum.OFFLINE_GROUP_BUYING.getType().equals(promotion.getPromotionType())) {
                    noCanUniteList.add(promotion.getPromotionName());
                }
            }
        }

        if (!noCanUniteList.isEmpty()) {
            throw new BusinessException("0101010532", MessagesProperties.getMessage("0101010532", new String[]{StringUtils.join(noCanUniteList, ",")}));
        }

        GetPromotionRequest request = new GetPromotionRequest();
        request.setBillNo(source.getOrderSettle().getBillNo());
        request.setDetailList(target.getOrderDetail());
        request.setPromotionList(targetList);

        //尝试执行活动列表
        GetPromotionResponse promotion = executePromotionService.getPromotion(request);

        // Example: tracked ids A, B and C, with the engine executing A and C, leave B, so the
        // merge fails and the error names B.
        if (CollectionUtils.isNotEmpty(promotion.getExecuteList())) {
            for (Promotion promotion1 : promotion.getExecuteList()) {
                targetPosIds.remove(promotion1.getPromotionId());
            }
        }
        if (!targetPosIds.isEmpty()) {
            //执行异常活动名称
            String collect = targetList.stream().filter(x -> targetPosIds.contains(x.getPromotionId())).map(Promotion::getPromotionName).collect(Collectors.joining(","));
            throw new BusinessException("0101010532", MessagesProperties.getMessage("0101010532", new String[]{collect}));
        }

        //通过上述校验之后再删除原单的活动信息，再写入当前并台的活动信息。
        orderDetailPromotionDao.deleteByOrderNo(target.getOrderSettle().getOrderNo());

        //本次合并的活动写入到明细里面
        if (!thisUniteIds.isEmpty()) {
            // Target detail-promotion rows are deleted only after both checks pass. Then the
            // source rows for the newly merged ids are written under the target order number.
            orderDetailPromotionDao.mergePromotionData(target.getOrderSettle().getOrderNo(), thisUniteIds, source.getOrderSettle().getOrderNo());
        }
        return removeIds;
    }


    /**
     * Rounding payments and payments tied to a dropped promotion are removed. The others lose
     * their id, keep any original order numbers already set, and move to the target order and
     * bill.
     */
    private void updateOrderPay(List<OrderPay> orderPays, List<Long> removeIds, Integer seqNo, GetOrderResponse target) {
        ListIterator<OrderPay> iterator = orderPays.listIterator();
        while (iterator.hasNext()) {
            OrderPay orderPay = iterator.next();
            if (PaySubjectEnum.ROUNDING_AMOUNT.getCode().equals(orderPay.getPaySubjectCode())
                    || removeIds.contains(orderPay.getPromotionId())) {
                iterator.remove();
            } else {
                orderPay.setId(null);
                if (StringUtils.isBlank(orderPay.getOriginalOrderNo())) {
                    orderPay.setOriginalOrderNo(orderPay.getOrderNo());
                }

                if (StringUtils.isBlank(orderPay.getPayOriginalOrderNo())) {
                    orderPay.setPayOriginalOrderNo(orderPay.getOrderNo());
                }

                orderPay.setOrderNo(target.getOrderSettle().getOrderNo());
                orderPay.setBillNo(target.getOrderSettle().getBillNo());
                // Only payments with a positive sequence are renumbered. For example, with seqNo 5
                // and payment sequences 3, 0 and 7, the payments end up with 5, 0 and 6.
                if (orderPay.getSeqNo() > 0) {
                    Integer newVal = seqNo + 1;
                    orderPay.setSeqNo(seqNo);
                    seqNo = newVal;
                }
            }
        }
    }


}
