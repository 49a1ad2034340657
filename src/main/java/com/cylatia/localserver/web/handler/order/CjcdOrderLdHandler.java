/*
 * Creates or updates an order for a bill by merging the incoming goods with the ones already
 * stored, and then hands the combined request to OrderService.orderOperation. A license check runs
 * first for one client type. After that the bill number is locked. Next the stored order and its
 * master record are loaded, each incoming detail's free-text remark is turned into a practice
 * entry, the stored details and promotions are appended, and the stored revision is copied in. The
 * response carries an org parameter value that is replaced by "1" when the request asks for a
 * reverse checkout.
 */
package com.cylatia.localserver.web.handler.order;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.base.enums.LicensesProduceCodeEnum;
import com.cylatia.localserver.base.service.auth.BatchGetOrgLicensesService;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderOperateTypeEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.order.request.OrderOperateRequest;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.service.order.GetOrderService;
import com.cylatia.localserver.service.order.OrderService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/order/cjcdCreate")
public class CjcdOrderLdHandler extends BaseRequestHandler<OrderOperateRequest> {
    private static final Logger log = LoggerFactory.getLogger(CjcdOrderLdHandler.class);

    /**
     * OrderService performs the order operation once the request holds the full detail list.
     */
    OrderService orderService = PosContext.getBean(OrderService.class);

    /**
     * OrderMasterService supplies the master record, which provides the order number, group name,
     * org name and revision.
     */
    OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);

    @Override
    protected Object processRequest(OrderOperateRequest request) throws Exception {
        try {
            BaseResponse response = BaseResponse.success();
            try {
                // The license check runs only when the client type is present and
                // ClientTypeEnum.is3Em accepts it. Requests from other client types skip the
                // check.
                if (request.getClientType() != null && ClientTypeEnum.is3Em(request.getClientType())) {
                    BatchGetOrgLicensesService.checkLicenses(LicensesProduceCodeEnum.LICENSES_PRODUCT_CODE_ZC_3_EM);
                }
            } catch (BusinessException be) {
                // 这两个错误码不中断下单，只回传给调用方
                if ("0101010047".equals(be.getCode()) || be.getCode().equals("0101010049") ) {
                    response.setCode(be.getCode());
                    response.setMsg(be.getMsg());
                } else {
                    // Any business error with a code other than the two listed ones is rethrown,
                    // which stops the order operation.
                    throw be;
                }
            }

            // The bill lock is taken only after the license check has passed or its error has been
            // tolerated.
            LockUtil.lock(request.getBillNo());
            // When the operate type is blank, it defaults to CREATE, so a caller that leaves it
            // out still gets a create operation.
            if (StringUtils.isBlank(request.getOperateType())) {
                request.setOperateType(OrderOperateTypeEnum.CREATE.getType());
            }
            GetOrderResponse getOrderResponse = getOrderService.getOrderInfo(request.getBillNo());
            OrderMaster orderMaster = orderMasterService.getOrderMaster(request.getBillNo());
            log.info("查询库里有的订单明细-orderInfo:{}", JSON.toJSONString(getOrderResponse));
            // This must run before the stored details are appended at the next step. That way,
            // only the incoming details get remark-based practices, and the stored details keep
            // the practice lists they already have.
            setOrderDetailPractices(request,orderMaster);
            // The stored details, and the stored promotions when there are any, are appended to
            // the request's own lists. OrderService then sees the full order and not just the
            // newly sent goods.
            if (getOrderResponse != null && CollectionUtils.isNotEmpty(getOrderResponse.getOrderDetail())) {
                request.getDetailList().addAll(getOrderResponse.getOrderDetail());
                if (CollectionUtils.isNotEmpty(getOrderResponse.getPromotionList())) {
                    request.getPromotionList().addAll(getOrderResponse.getPromotionList());
                }
            }
            // The revision comes from the master record read under the bill lock.
            request.setRevision(orderMaster.getRevision());
            orderService.orderOperation(request);
            // The returned value is the org parameter ORDERED_JUMP_TO_TABLE_INTERFACE. A reverse
            // checkout overrides it with "1" whatever the parameter holds.
            String result = BizBaseUtil.getOrgParamValue(OrgParamEnum.ORDERED_JUMP_TO_TABLE_INTERFACE.getCode());
            if (request.getIsRevCheckout()) {
                result = "1";
            }
            return BaseResponse.success(result);
        } finally {
            LockUtil.unlock(request.getBillNo());
        }
    }

    /**
     * For each incoming detail, a non-blank remark becomes a synthetic practice with fixed ids,
     * the fixed name "自定义口味做法", a zero increase amount, and the remark as its item name. It is
     * placed ahead of the detail's existing practices. For example, a remark "少辣" plus two
     * existing practices gives a list of three entries with the remark entry first. A detail with
     * no remark and no practices keeps its original practiceJson value, because the list is only
     * set when it is non-empty.
     */
    private void setOrderDetailPractices(OrderOperateRequest request, OrderMaster orderMaster) {
        for (GoodsDetail orderDetail : request.getDetailList()) {
            List<OrderDetailPractice> orderDetailPracticeList = Lists.newArrayList();
            if (StringUtils.isNotBlank(orderDetail.getDetailRemark())) {
                OrderDetailPractice practice = new OrderDetailPractice();
                practice.setOrderNo(orderMaster.getOrderNo());
                practice.setDetailId(orderDetail.getDetailId());
                practice.setIncreaseAmount(BigDecimal.ZERO);
                practice.setOrgId(request.getOrgId());
                practice.setGoodsName(orderDetail.getGoodsName());
                practice.setGoodsCode(orderDetail.getGoodsCode());
                practice.setGoodsId(orderDetail.getGoodsId());
                practice.setAddPriceType(1);
                practice.setGroupId(request.getGroupId());
                practice.setGroupName(orderMaster.getGroupName());
                practice.setOrgName(orderMaster.getOrgName());
                practice.setLimitNumType(1);
                practice.setPracticeId(77778888L);
                practice.setPracticeName("自定义口味做法");
                practice.setPracticeItemId(88889999L);
                practice.setPracticeItemName(orderDetail.getDetailRemark());
                orderDetailPracticeList.add(practice);
            }
            if(CollectionUtils.isNotEmpty(orderDetail.getPracticeJson())){
                orderDetailPracticeList.addAll(orderDetail.getPracticeJson());
            }
            if (CollectionUtils.isNotEmpty(orderDetailPracticeList)) {
                orderDetail.setPracticeJson(orderDetailPracticeList);
            }
        }

    }
}
