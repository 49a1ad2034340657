/*
 * Builds the operate-log for cancelling a payment, typed CANCLE_PAY_ORDRE and keyed by bill
 * number. Before deferring content to the base class, it resolves the request's pay subject
 * through a read-through cache backed by OrgPaySubjectDao.
 */
package com.cylatia.localserver.processor.pay;

import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.dao.bizdao.OrgPaySubjectDao;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.order.request.pay.PayCancelRequest;
import lombok.SneakyThrows;

/**
 * 取消支付操作日志建造
 */
public class PayCancelRecordProcessor extends DefaultHttpOperateRecordProcessor<PayCancelRequest> {

    /**
     * DAO singleton queried only when the cache has no entry for a subject code.
     */
    OrgPaySubjectDao paySubjectDao = OrgPaySubjectDao.getInstance();


    @Override
    public OperateLogType getType(PayCancelRequest param) {
        return OperateLogType.CANCLE_PAY_ORDRE;
    }

    @Override
    public OperateLogKeyword buildKeyword(PayCancelRequest param) {
        OperateLogKeyword operateLogKeyword = new OperateLogKeyword();
        operateLogKeyword.setOrderKey(param.getBillNo());
        return operateLogKeyword;
    }

    @Override
    public String buildOperateContent(PayCancelRequest param) {
        getSubject(param.getPaySubjectCode());
        return super.buildOperateContent(param);
    }

    /**
     * Resolves a subject name from the cache first, then from the database. A database hit is
     * stored in the cache so later calls for the same code skip the query. When neither source has
     * the code it returns an empty string, and because misses are not cached, that code is queried
     * again on every call.
     */
    @SneakyThrows
    private String getSubject(String paySubjectCode) {
        // 缓存
        OrgPaySubject paySubject = CacheUtil.get(OrgPaySubject.class, paySubjectCode);
        if (paySubject != null){
            return paySubject.getPaySubjectName();
        }
        // 从数据库查询
        paySubject = paySubjectDao.getSubject(paySubjectCode);
        if (paySubject != null){
            // 存入缓存
            CacheUtil.put(OrgPaySubject.class,paySubjectCode,paySubject);
            return paySubject.getPaySubjectName();
        }
        return "";
    }
}
