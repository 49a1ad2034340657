/*
 * Takes deposit payments and refunds from a customer's scanned payment code through the cloud
 * scan-card API. pay and refund each build a record in the in-progress state, send a DTO through
 * ScanCardService.callCloud and pass the reply to acceptPayResult. That method marks the record
 * paid or failed, or, while the result is still open, schedules a PollingCashPledgePayTask.
 * cloudQuery asks the cloud for the state of an open record, and taskPay applies such a result
 * under a lock keyed by pledge id and inside a local transaction, saves the pledge and record, and
 * then uploads the pledge. The records that pay and refund return are not saved here.
 */
package com.cylatia.localserver.service.cashPledge.online;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.PledgeRecordTypeEnum;
import com.cylatia.localserver.biz.common.enums.PledgeTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayWay;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.po.CashPledge;
import com.cylatia.localserver.dao.po.CashPledgeRecord;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.order.request.pay.dto.PayGoodsDto;
import com.cylatia.localserver.order.request.pay.dto.ScanCardPayDto;
import com.cylatia.localserver.order.request.pay.dto.ScanCardQueryDto;
import com.cylatia.localserver.order.request.pay.dto.ScanCardRefundDto;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.order.vo.pay.PayTransVo;
import com.cylatia.localserver.request.CashPledgeCancelRequest;
import com.cylatia.localserver.request.CashPledgeRequest;
import com.cylatia.localserver.service.cashPledge.CashPledgePayInterface;
import com.cylatia.localserver.service.pay.extension.online.ScanCardService;
import com.cylatia.localserver.task.PollingCashPledgePayTask;

import java.sql.SQLException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CashPledgeScanCardService implements CashPledgePayInterface {

    private static final Logger log = LoggerFactory.getLogger(CashPledgeScanCardService.class);
    PaySubjectService paySubjectService = PosContext.getBean(PaySubjectService.class);
    /**
     * Like paySubjectService, this bean is fetched from PosContext at construction; its callCloud
     * method carries every cloud request in this class.
     */
    ScanCardService scanCardService = PosContext.getBean(ScanCardService.class);
    /**
     * Matches codes that begin with 25 to 30 and have 16 to 24 more digits; getPaySubject reads
     * this as an Alipay code.
     */
    private static final String ALIPAY_PATTERN = "^(?:2[5-9]|30)\\d{16,24}$";
    /**
     * Matches 18-digit codes that begin with 10 to 15; getPaySubject reads this as a WeChat code.
     */
    private static final String WECHAT_PATTERN = "^1[0-5]\\d{16}$";

    @Override
    public CashPledgeRecord pay(CashPledge pledge, CashPledgeRequest request) throws Exception {
        CashPledgeRecord record = buildCashPledgeRecord(pledge);
        record.setRecordType(PledgeRecordTypeEnum.PAY.getCode());
        record.setPayAmount(request.getPayAmount());
        // The record stays in the in-progress state until the cloud reply or a later poll settles
        // it.
        record.setPayStatus(PayStatusEnum.PAYMENT.getCode());
        record.setPayBusinessNo(UUIDUtils.getPayBusinessNo());
        record.setBillNo(request.getUseBillNo());
        record.setPayId(request.getPayId());
        record.setRemark(request.getRemark());
        //交易渠道
        record.setPaySubjectGroupCode(request.getPaySubjectGroupCode());
        // The record's business number is set before this call, so it becomes the DTO's clientSn,
        // which cloudQuery later uses to find this payment.
        ScanCardPayDto dto = buildPayDto(pledge, record, request.getPayCode());
        JSONObject param = (JSONObject) JSON.toJSON(dto);
        log.info("押金支付 param:{}", param);
        PayTransVo transVo = scanCardService.callCloud(param, CloudUrlInfo.ScanPay.scanCardPayUrl);
        // Passing true means an open result schedules polling instead of leaving the record in the
        // in-progress state with nothing to settle it.
        acceptPayResult(record, transVo, true);
        return record;
    }

    /**
     * 退押金
     */
    @Override
    public CashPledgeRecord refund(CashPledge pledge, CashPledgeCancelRequest request) throws Exception {
        CashPledgeRecord record = buildCashPledgeRecord(pledge);
        record.setRecordType(PledgeRecordTypeEnum.REFUND.getCode());
        record.setPayAmount(request.getRefundAmount());
        record.setPayStatus(PayStatusEnum.PAYMENT.getCode());
        // The refund number is the business number; buildRefundDto sends it as refundNo, and
        // cloudQuery uses it to look up this refund.
        record.setPayBusinessNo(UUIDUtils.getRefundNo());
        record.setBillNo(request.getUseBillNo());
        record.setPayId(request.getRefundPayId());
        //交易渠道
        record.setPaySubjectGroupCode(pledge.getPaySubjectGroupCode());
        record.setPaySubjectGroupName(pledge.getPaySubjectGroupName());
        //交易方式
        record.setPaySubjectCode(pledge.getPaySubjectCode());
        record.setPaySubjectName(pledge.getPaySubjectName());
        //记录备注
        record.setRemark(request.getRemark());
        //退押金支付参数
        ScanCardRefundDto refundDto = buildRefundDto(pledge, record);
        JSONObject param = (JSONObject) JSON.toJSON(refundDto);
        log.info("押金退款 param:{}", param);
        // The DTO is sent as a JSON object made by serialising it and parsing it back, so it
        // carries the same fields as the logged param.
        PayTransVo transVo = scanCardService.callCloud(JSON.parseObject(JSON.toJSONString(refundDto)), CloudUrlInfo.ScanPay.scanCardRefundUrl);
        acceptPayResult(record, transVo, true);
        return record;
    }

    private OrgPaySubject getPaySubject(CashPledgeRequest request) throws SQLException {
        String paySubjectCode = null;
        // The prefix 62 is checked before either pattern, so a code such as 6228 followed by
        // digits maps to QUICK_PASS even if a pattern would also match it.
        if (request.getPayCode().startsWith("62")) {
            paySubjectCode = PaySubjectEnum.QUICK_PASS.getCode();
        } else if (Pattern.matches(ALIPAY_PATTERN, request.getPayCode())) {
            paySubjectCode = PaySubjectEnum.ALIPAY.getCode();
        } else if (Pattern.matches(WECHAT_PATTERN, request.getPayCode())) {
            paySubjectCode = PaySubjectEnum.WECHAT.getCode();
        }
        // A code that matches no rule leaves the subject code null, and the method throws a
        // BusinessException instead of doing a lookup.
        if (StringUtils.isBlank(paySubjectCode)) {
            throw new BusinessException("0101010918");
        }
        return paySubjectService.getSubject(paySubjectCode);
    }

    /**
     * 构建支付请求参数
     */
    private ScanCardPayDto buildPayDto(CashPledge pledge, CashPledgeRecord record, String payCode) {
        String orgName = BizBaseUtil.getOrgInfo().getOrgName();
        // A non-blank license takes the place of the org name. For example, an org named Shop with
        // deposit id 1001 gives the subject Shop(1001).
        if (StringUtils.isNotBlank(BizBaseUtil.getOrgInfo().getLicense())) {
            orgName = BizBaseUtil.getOrgInfo().getLicense();
        }
        String subject = orgName + "(" + pledge.getCashPledgeId() + ")";
        ScanCardPayDto dto = new ScanCardPayDto();
        dto.setPayCode(payCode);
        dto.setOrderNo(String.valueOf(pledge.getCashPledgeId()));
        dto.setOperator(pledge.getCashierName());
        dto.setSubject(subject);
        dto.setTotalAmount(record.getPayAmount());
        dto.setClientSn(record.getPayBusinessNo());
        // The whole deposit is sent as one virtual goods line, quantity 1, priced at the full
        // amount, so the goods total equals totalAmount.
        PayGoodsDto goodsDto = new PayGoodsDto();
        goodsDto.setGoodsId(String.valueOf(pledge.getCashPledgeId()));
        goodsDto.setGoodsName("押金虚拟品");
        goodsDto.setQuantity(1);
        goodsDto.setPrice(record.getPayAmount());
        dto.setGoodsDetails(Collections.singletonList(goodsDto));
        return dto;
    }

    /**
     * 构建押金退款请求参数
     */
    protected ScanCardRefundDto buildRefundDto(CashPledge pledge, CashPledgeRecord record) throws SQLException {
        ScanCardRefundDto refundDto = new ScanCardRefundDto();
        refundDto.setOrderNo(String.valueOf(pledge.getCashPledgeId()));
        refundDto.setRefundNo(record.getPayBusinessNo());
        refundDto.setAmount(record.getPayAmount());
        // The transSn of the original payment record is preferred. If there is no pay record, the
        // pledge's own transSn is used, and if that is also blank the refund cannot be matched and
        // a BusinessException is thrown.
        CashPledgeRecord pledgePayRecord = cashPledgeRecordDao.getPledgePayRecord(pledge.getCashPledgeId());
        if (pledgePayRecord == null) {
            if (StringUtils.isBlank(pledge.getTransSn())) {
                throw new BusinessException("0101012109");
            }
            refundDto.setTransSn(pledge.getTransSn());
        } else {
            refundDto.setTransSn(pledgePayRecord.getTransSn());
        }
        // The refund operator is the user of the current request, while buildPayDto uses the
        // pledge's cashier name.
        refundDto.setOperator(RequestContext.getUser().getUserName());
        return refundDto;
    }

    /**
     * 处理支付结果
     * @param record
     * @param transVo
     * @param initialLaunch 是否在未出结果时启动轮询任务
     */
    private void acceptPayResult(CashPledgeRecord record, PayTransVo transVo, boolean initialLaunch) throws Exception {
        // PAID and PAY_CANCELED settle the record. Any other status is treated as unfinished: the
        // raw reply is stored, and a pay record keeps the cloud transSn so that cloudQuery can
        // send it.
        if (PayStatus.PAID == transVo.getOnlinePayStatus()) {
            updateRecord(record, transVo);
        } else if (PayStatus.PAY_CANCELED == transVo.getOnlinePayStatus()) {
            payFailed(record, transVo);
        } else {
            record.setPayExtend(JSON.toJSONString(transVo));
            if (PledgeRecordTypeEnum.PAY.getCode().equals(record.getRecordType()) && StringUtils.isNotBlank(transVo.getTransSn())) {
                record.setTransSn(transVo.getTransSn());
            }
            if (initialLaunch) {
                // The task gets only the pledge and record ids and runs 3 seconds later on the
                // shared scheduled pool. taskPay passes false here, so applying a polled result
                // never schedules another task from this class.
                PollingCashPledgePayTask task = new PollingCashPledgePayTask(record.getCashPledgeId(), record.getRecordId());
                ThreadPoolConfig.taskScheduledThreadPool.schedule(task, 3, TimeUnit.SECONDS);
            }
        }
    }

    private void updateRecord(CashPledgeRecord record, PayTransVo transVo) throws Exception {
        // PayWay.toPaySubjectEnum maps the pay way reported by the cloud to a subject, so the
        // stored channel and method reflect the wallet actually used, not the guess made from the
        // request.
        OrgPaySubject paySubject = paySubjectService.getSubject(PayWay.toPaySubjectEnum(transVo.getPayWay()).getCode());
        //交易渠道
        record.setPaySubjectGroupCode(paySubject.getPaySubjectGroupCode());
        record.setPaySubjectGroupName(paySubject.getPaySubjectGroupName());
        //交易方式
        record.setPaySubjectCode(paySubject.getPaySubjectCode());
        record.setPaySubjectName(paySubject.getPaySubjectName());
        record.setPayStatus(PayStatusEnum.SUCCESS.getCode());
        record.setPayExtend(JSON.toJSONString(transVo));
        record.setTransSn(transVo.getTransSn());
        record.setTradeNo(transVo.getTradeNo());
    }

    private void payFailed(CashPledgeRecord record, PayTransVo transVo) {
        record.setPayStatus(PayStatusEnum.FAILED.getCode());
        record.setPayExtend(JSON.toJSONString(transVo));
    }

    public CashPledge getByCashPledgeId(Long cashPledgeId) throws SQLException {
        return cashPledgeDao.getByCashPledgeId(cashPledgeId);
    }

    /**
     * The lock is released in finally even if the transaction or upload fails. Any exception is
     * rethrown wrapped in a RuntimeException.
     */
    public void taskPay(CashPledge pledge, CashPledgeRecord record, PayTransVo transVo) {
        try {
            // 加锁
            LockUtil.lock(String.valueOf(pledge.getCashPledgeId()));
            LocalServerTransactionManager.execTransaction(() -> {
                acceptPayResult(record, transVo, false);
                //处理使用中押金
                if (PledgeTypeEnum.ORDER.getCode().equals(pledge.getType())) {
                    if (PledgeRecordTypeEnum.REFUND.getCode().equals(record.getRecordType()) && PayStatusEnum.SUCCESS.getCode().equals(record.getPayStatus())) {
                        cancelUseOrderPledge(pledge, record);
                    }
                }
                updatePledge(pledge, record);
                // The pledge and record are written only after acceptPayResult and updatePledge
                // have changed them, so the saved state matches the cloud result.
                cashPledgeDao.updateCashPledge(pledge);
                cashPledgeRecordDao.updatePledgeRecord(record);
                if (PayStatusEnum.SUCCESS.getCode().equals(record.getPayStatus())) {
                    if (PledgeRecordTypeEnum.PAY.getCode().equals(record.getRecordType())) {
                        useOrderPledge(pledge, record);
                        // The receipt uses the request header stored on the pledge, parsed back to
                        // an HttpRequestHeader, because a polled result has no live request.
                        printTicket(pledge, JSON.to(HttpRequestHeader.class, pledge.getReqHeader()));
                    }
                }
                updateOrderPay(pledge, record);
                return null;
            });
            //上传云端
            uploadCashPledge(pledge.getCashPledgeId());
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // 解锁
            LockUtil.unlock(String.valueOf(pledge.getCashPledgeId()));
        }
    }

    public PayTransVo cloudQuery(CashPledge cashPledge, CashPledgeRecord record) {
        ScanCardQueryDto dto = new ScanCardQueryDto();
        dto.setOrderNo(String.valueOf(cashPledge.getCashPledgeId()));
        // Refunds are looked up by refundNo. Payments are looked up by transSn and clientSn, and
        // transSn may still be empty if the first reply did not carry one.
        if (PledgeRecordTypeEnum.REFUND.getCode().equals(record.getRecordType())) {
            dto.setRefundNo(record.getPayBusinessNo());
        } else {
            dto.setTransSn(record.getTransSn());
            dto.setClientSn(record.getPayBusinessNo());
        }
        JSONObject param = (JSONObject) JSON.toJSON(dto);
        log.info("查询押金支付结果 param:{}", param);
        return scanCardService.callCloud(param, CloudUrlInfo.ScanPay.scanCardQueryUrl);
    }
}
