/*
 * Uploads orders for the order-number list the request names, or, when it names none, for a
 * two-day window of business dates, then runs a database dump. With order numbers, a reupload flag
 * of 1 sends them as a reupload under the request's business date; otherwise they go out as
 * ORDER_PL_DATA under the current business date. Without order numbers, the handler queries order
 * masters for the window and uploads their numbers as ORDER_RJ_DATA or as a reupload, depending on
 * whether the request carried a business date. All branches return a plain success response.
 */
package com.cylatia.localserver.web.handler.shiftdaily;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.shiftDaily.request.UploadOrderRequest;
import com.cylatia.localserver.shiftDaily.service.OrderDataBakService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 上传订单
 */
@RequestHandler("/shiftdaily/uploadOrder")
public class UploadOrderHandler extends BaseRequestHandler<UploadOrderRequest> {
    private static final Logger log = LoggerFactory.getLogger(UploadOrderHandler.class);

    UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);

    OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    OrderDataBakService orderDataBakService = PosContext.getBean(OrderDataBakService.class);

    @Override
    protected Object processRequest(UploadOrderRequest request) throws Exception {
        if (CollectionUtils.isNotEmpty(request.getOrderNoList())) {
            // The flag is checked for null before it is compared with 1, so a missing flag falls
            // to the ORDER_PL_DATA branch.
            if (Objects.nonNull(request.getDailySettlementOrderReuploadFlag())
                    && request.getDailySettlementOrderReuploadFlag() == 1) {
                reUploadOrder(request, request.getBusinessDate(), request.getOrderNoList());
            } else {
                //后台发起上传订单消息不带业务日期
                UploadOrderDto dto = new UploadOrderDto();
                dto.setOrderNoListAll(request.getOrderNoList());
                // Order numbers given without the reupload flag are always stamped with the
                // current business date, and any date in the request is ignored.
                dto.setBusinessDate(BizBaseUtil.getBusinessDate());
                uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_PL_DATA.getCode(), dto);
            }
        } else {
            // The default end date is one day before the current business date, and a date in the
            // request replaces it. For example, a current business date D with no request date
            // gives end D-1.
            Long businessDate = TimeUtil.plusDays(BizBaseUtil.getBusinessDate(), -1L);
            if (!Objects.isNull(request.getBusinessDate())) {
                businessDate = request.getBusinessDate();
            }

            // The start is one day before the end, so the query covers two business dates. With
            // end D-1 that is D-2 through D-1.
            Long startBusinessDate = TimeUtil.plusDays(businessDate, -1L);

            //订单相关的上传只支持最近一天订单
            log.info("UploadOrderHandler-OrderMaster-startBusinessDate:{}-endBusinessDate:{}", startBusinessDate, businessDate);
            List<OrderMaster> orderMasterList = orderMasterService.queryOrderNoListByWorkDate(startBusinessDate, businessDate);

            log.info("UploadOrderHandler-OrderMaster-orderNoList:{}", JSON.toJSONString(orderMasterList));
            if (CollectionUtils.isNotEmpty(orderMasterList)) {
                // Only the order numbers are kept from each order master, since the upload DTO
                // takes a list of numbers.
                List<String> orderNoList = orderMasterList.stream().map(x -> x.getOrderNo()).collect(Collectors.toList());

                // The presence of a request date chooses the upload type: no date sends
                // ORDER_RJ_DATA, and a given date sends the reupload type for the same list.
                if (Objects.isNull(request.getBusinessDate())) {
                    //后台发起上传订单消息不带业务日期
                    UploadOrderDto dto = new UploadOrderDto();
                    dto.setOrderNoListAll(orderNoList);
                    dto.setBusinessDate(businessDate);
                    uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_RJ_DATA.getCode(), dto);
                } else {
                    reUploadOrder(request, businessDate, orderNoList);
                }

            }


            //上传完订单之后再dump数据库
            try {
                log.info("手动日结mysql数据库备份,开始执行，BusinessDate：{}", BizBaseUtil.getBusinessDate());
                orderDataBakService.mysqldump();
            } catch (Exception e) {
                log.error("手动日结mysql数据库备份异常.", e);
            }

            log.info("手动日结数据dump完毕");


        }
        return BaseResponse.success();
    }

    /**
     * Shared by both reupload paths. Its only difference from the other builds is the
     * ORDER_RJ_DATA_REUPLOAD type code.
     */
    private void reUploadOrder(UploadOrderRequest request, Long businessDate, List<String> orderNoList)
            throws SQLException {
        UploadOrderDto dto = new UploadOrderDto();
        dto.setOrderNoListAll(orderNoList);
        dto.setBusinessDate(businessDate);
        uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_RJ_DATA_REUPLOAD.getCode(), dto);
    }
}
