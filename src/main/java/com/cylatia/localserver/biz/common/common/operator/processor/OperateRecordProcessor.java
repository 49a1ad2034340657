/*
 * Builds operation records from a request and passes them to OperateRecordManager, merging in
 * records staged earlier on the same thread. saveStage queues stage records in a static
 * TransmittableThreadLocal list. The next saveLog creates one record per content piece using the
 * subclass hooks getType, buildKeyword and buildOperateContent, appends the staged records and
 * saves them together. Both saveLog overloads catch any exception and clear the old data and the
 * holder in finally, so staged records are either flushed or discarded with each save. Subclasses
 * must supply at least getType.
 */
package com.cylatia.localserver.biz.common.common.operator.processor;

import com.alibaba.ttl.TransmittableThreadLocal;
import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.OperateRecordInfo;
import com.cylatia.localserver.biz.common.common.operator.manager.OperateRecordManager;
import com.cylatia.localserver.biz.common.constants.OperateLogStageConstants;
import com.cylatia.localserver.biz.common.enums.OperateBusinessType;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.biz.common.request.BaseRequest;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * desc: 操作日志处理器。
 */
public abstract class OperateRecordProcessor<REQ> {

    /**
     * 拼接特殊字符串。
     */
    public static final String CN_COMMA = "、";

    /**
     * 换行符。
     */
    public static final String LF = "\n";

    /**
     * 链接分隔符号。
     */
    public static final String LINK = "@link@";

    private static final Logger log = LoggerFactory.getLogger(OperateRecordProcessor.class);

    /**
     * Static, so all processor instances on a thread share one staged list;
     * TransmittableThreadLocal lets the value be passed on to threads the library propagates it
     * to.
     */
    public static final TransmittableThreadLocal<List<OperateRecordInfo>> operateRecordHolder = new TransmittableThreadLocal<>();

    /**
     * Appends one staged record, creating the list on first use; set is called again so that a
     * newly created list is actually stored.
     */
    private void setOperateRecordHolder(OperateRecordInfo operateRecordInfo) {
        TransmittableThreadLocal<List<OperateRecordInfo>> holder = operateRecordHolder;
        List<OperateRecordInfo> operateRecordInfos = holder.get();
        if (operateRecordInfos == null) {
            operateRecordInfos = Lists.newArrayList();
        }
        operateRecordInfos.add(operateRecordInfo);
        holder.set(operateRecordInfos);
    }

    private List<OperateRecordInfo> getOperateRecordHolder() {
        TransmittableThreadLocal<List<OperateRecordInfo>> holder = operateRecordHolder;
        List<OperateRecordInfo> operateRecordInfos = holder.get();
        if (operateRecordInfos == null) {
            operateRecordInfos = Lists.newArrayList();
            holder.set(operateRecordInfos);
        }
        return operateRecordInfos;
    }

    /**
     * Removes the value instead of emptying it, so the next request on a reused thread starts with
     * no staged records.
     */
    private void clearOperateRecordHolder() {
        operateRecordHolder.remove();
    }

    /**
     * 保存操作日志。
     * 结合request自动根据子类方法buildKeyword、buildOperateContent、getType生成操作日志。
     *
     * @param request 请求体。
     */
    public void saveLog(REQ request) {
        try {
            // With the default buildOperateContent returning an empty string, only records staged
            // by saveStage get saved.
            doSaveLog(request, buildOperateContent(request));
        } catch (Exception e) {
            // Any failure is logged at warn level and swallowed, and the finally block still
            // clears old data and the holder.
            log.warn("error happened.", e);
        } finally {
            clearOldData();
            clearOperateRecordHolder();
        }
    }

    /**
     * 保存操作日志。
     * 结合request、operateContent自动根据子类方法buildKeyword、getType生成操作日志。
     *
     * @param request        请求体。
     * @param operateContent 操作日志正文内容。允许传入多个, 使用分割字符进行分割。
     */
    public void saveLog(REQ request, String operateContent) {
        try {
            doSaveLog(request, operateContent);
        } catch (Exception e) {
            log.error("error happened.", e);
        } finally {
            clearOldData();
            clearOperateRecordHolder();
        }
    }

    /**
     * 保存操作日志。
     * 根据子类方法生成OperateLogKeyword，并按分隔符拆分operateContents。
     *
     * @param request         请求体。
     * @param operateContents 操作日志正文内容。允许传入多个。
     */
    protected void doSaveLog(REQ request, String operateContents) {
        // contents stays null for null or empty input, so the loop below adds no content records.
        String[] contents = null;
        if (StringUtils.isNotEmpty(operateContents)) {
            // Splits on the literal "@link@"; for example "a@link@b" gives two records, and
            // String.split drops trailing empty pieces.
            contents = operateContents.split(LINK);
        }
        OperateLogKeyword keyword = buildKeyword(request);
        // 生成操作日志
        doSaveLog(request, keyword, contents);
    }

    /**
     * 保存操作日志。
     * 不使用子类方法，直接传入OperateLogKeyword和operateContents。
     *
     * @param request         请求体。
     * @param keyword         操作日志关键词。
     * @param operateContents 操作日志正文内容。允许传入多个。
     */
    protected void doSaveLog(REQ request, OperateLogKeyword keyword, String... operateContents) {
        List<OperateRecordInfo> operateRecordInfos = Lists.newArrayList();
        // The request must be a BaseRequest at runtime; otherwise the ClassCastException is caught
        // by the calling saveLog.
        BaseRequest baseRequest = (BaseRequest) request;
        // 获取登录人
        String actionBy = baseRequest.getActionBy();
        // 操作日志具体类型
        OperateLogType type = getType(request);
        // 遍历所有正文生成操作日志
        if (operateContents != null && operateContents.length != 0) {
            // Every piece gets the same type, business type, keyword and creator, and only the
            // content differs.
            for (String operateContent : operateContents) {
                OperateRecordInfo operateRecordInfo = new OperateRecordInfo();
                operateRecordInfo.setType2(type.getCode());
                operateRecordInfo.setType2Name(type.getMessage());
                operateRecordInfo.setKeyword(keyword.getOrderKey());
                OperateBusinessType operateBusinessType = type.getOperateBusinessType();
                operateRecordInfo.setType1(operateBusinessType.getCode());
                operateRecordInfo.setType1Name(operateBusinessType.getMessage());
                operateRecordInfo.setContent(operateContent);
                operateRecordInfo.setCreateBy(actionBy);
                operateRecordInfos.add(operateRecordInfo);
            }
        }

        // Staged records are added after the content records; the holder is not cleared here but
        // by the saveLog finally blocks.
        List<OperateRecordInfo> operateRecordHolder = OperateRecordProcessor.operateRecordHolder.get();
        if (CollectionUtils.isNotEmpty(operateRecordHolder)) {
            operateRecordInfos.addAll(operateRecordHolder);
        }

        // When there are neither contents nor staged records, the manager is not called at all.
        if (CollectionUtils.isNotEmpty(operateRecordInfos)) {
            OperateRecordManager.saveLog(operateRecordInfos, baseRequest);
        }
    }

    /**
     * 构建keyword。
     * 此处接口实现类可根据需求重写。
     *
     * @param request 请求体。
     * @return keyword
     */
    public OperateLogKeyword buildKeyword(REQ request) {
        OperateLogKeyword operateLogKeyword = new OperateLogKeyword();
        return operateLogKeyword;
    }

    /**
     * 构建operateContents。
     * 此处接口实现类可根据需求重写。
     *
     * @param request 请求体。
     * @return operateContents
     */
    public String buildOperateContent(REQ request) {
        return "";
    }

    /**
     * 构建具体操作类型type。
     * 此处接口实现类应根据需求实现。
     *
     * @param request 请求体。
     * @return type
     */
    protected abstract OperateLogType getType(REQ request);

    /**
     * 记录重要日志。
     *
     * @param stage 日志记录的阶段。
     * @param objs  记录日志的参数对象。
     */
    public void saveStage(int stage, Object... objs) {
        // Stage values matching neither constant are ignored and nothing is staged.
        if (stage == OperateLogStageConstants.AUTO_OPEN_BOX) {
            saveAutoOpenBox(objs);
        } else if (stage == OperateLogStageConstants.DAILY_SETTLEMENT) {
            saveDaliySettlement(objs);
        }
    }

    /**
     * 记录自动开启钱箱日志。
     *
     * @param objs
     *      objs[0] keyword 。
     *      objs[1] 创建人 。
     *      objs[2]、objs[3] 依次拼接在账单号之后 。
     */
    private void saveAutoOpenBox(Object... objs) {
        // objs must hold at least four entries; objs[2] and objs[3] are joined with no separator,
        // so "A1" and "-x" give "账单号：A1-x".
        StringBuilder sb = new StringBuilder();
        sb.append("自动开启").append(LF)
                .append("账单号：").append(objs[2].toString())
                .append(objs[3].toString());
        saveLogCommon(objs[0].toString(), objs[1].toString(), OperateLogType.OPEN_BOX, sb.toString());
    }

    /**
     * 记录日结日志。
     *
     * @param objs
     *      objs[0] keyword 。
     *      objs[1] 创建人 。
     */
    private void saveDaliySettlement(Object... objs) {
        // objs must hold at least two entries; the record gets empty content.
        saveLogCommon(objs[0].toString(), objs[1].toString(), OperateLogType.BASE_OPERATE_DAILY_SETTLEMENT, "");
    }

    /**
     * 保存操作日志。
     *
     * @param keyword         操作日志关键词。
     * @param actionBy         创建人。
     * @param type            日志类型。
     * @param operateContents 操作日志正文内容。
     */
    private void saveLogCommon(String keyword, String actionBy, OperateLogType type, String operateContents) {
        // The record is only staged in the thread holder and is saved by the next saveLog on this
        // thread.
        OperateRecordInfo operateRecordInfo = new OperateRecordInfo();
        operateRecordInfo.setType2(type.getCode());
        operateRecordInfo.setType2Name(type.getMessage());
        operateRecordInfo.setKeyword(keyword);
        OperateBusinessType operateBusinessType = type.getOperateBusinessType();
        operateRecordInfo.setType1(operateBusinessType.getCode());
        operateRecordInfo.setType1Name(operateBusinessType.getMessage());
        operateRecordInfo.setContent(operateContents);
        operateRecordInfo.setCreateBy(actionBy);
        setOperateRecordHolder(operateRecordInfo);
    }

    /**
     * 清理旧数据。
     */
    public void clearOldData() {
    }

    /**
     * 保存历史编辑信息。
     *
     * @param request 请求体。
     */
    public void setOldData(REQ request) {

    }
}
