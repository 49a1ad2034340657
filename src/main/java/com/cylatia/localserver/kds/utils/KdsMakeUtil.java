/*
 * Helpers for the KDS make detail flow. getNextFlow and getNextFlowList move through a screen's
 * configured list of flow values. The remaining methods pick the create, make or out fields of a
 * make detail, or the matching screen parameters, according to the current screen type as checked
 * by KdsCurrentScreenTypeEnum.
 */
package com.cylatia.localserver.kds.utils;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.kds.KDSScreenParamVO;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.kds.enums.KdsCurrentScreenTypeEnum;
import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import com.cylatia.localserver.kds.vo.KdsOrderScreenMakeDetailVo;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/***
 * description kds出品明细汇总表核心逻辑
 *
 */
public class KdsMakeUtil {

    /**
     * Steps one position through screenFlowList: forward when type is 1 and backward for any other
     * type. It stays on flow at either end or when flow is not listed. With [1, 3, 5], flow 3
     * gives 5 for type 1 and 1 otherwise, flow 5 with type 1 gives 5, and flow 4 gives 4.
     */
    public static Integer getNextFlow(int type, int flow, List<Integer> screenFlowList) {
        // indexOf finds the first match, so with duplicate flows the step starts from the earliest
        // one.
        int index = screenFlowList.indexOf(flow);
        if (index == -1) {
            return flow;
        } else {
            // type为1时取下一个流程，否则取上一个流程
            if (type == 1) {
                if (index == screenFlowList.size() - 1) {
                    return flow;
                } else {
                    return screenFlowList.get(index + 1);
                }
            } else {
                if (index == 0) {
                    return flow;
                }
                return screenFlowList.get(index - 1);
            }
        }
    }

    /**
     * Selects by value, not by position: it keeps the flows greater than currentFlow, in their
     * original order. For [5, 1, 3] and current 1 the result is [5, 3], and currentFlow need not
     * be in the list.
     */
    public static List<Integer> getNextFlowList(int currentFlow, List<Integer> screenFlowList) {
        List<Integer> newScreenFlowList = Lists.newArrayList();
        for (Integer flow : screenFlowList) {
            if (flow > currentFlow) {
                newScreenFlowList.add(flow);
            }
        }
        return newScreenFlowList;
    }

    /**
     * 根据当前kds界面设置不同的screen状态 创建 出品 出餐
     *
     * @param smdd
     * @param currentKdsScreenType
     * @param status
     */
    public static void setScreenStatus(ScreenMakeDetailDo smdd, Integer currentKdsScreenType, Integer status) {
        if (KdsCurrentScreenTypeEnum.isCateringConfig(currentKdsScreenType)) {
            smdd.setCreateScreenStatus(status);
        }
        if (KdsCurrentScreenTypeEnum.isMakeConfig(currentKdsScreenType)) {
            smdd.setMakeScreenStatus(status);
        }
        if (KdsCurrentScreenTypeEnum.isOutConfig(currentKdsScreenType)) {
            smdd.setOutScreenStatus(status);
        }
    }

    /**
     * 根据当前kds界面设置不同的screen结束时间
     *
     * @param smdd
     * @param currentKdsScreenType
     * @param makeScreenStatus
     */
    public static void setScreenEndTime(ScreenMakeDetailDo smdd, Integer currentKdsScreenType, Integer makeScreenStatus) {
        if (KdsCurrentScreenTypeEnum.isCateringConfig(currentKdsScreenType)) {
            // A completed status stamps the current time; any other status resets the end time to
            // 0L, clearing a time set earlier.
            smdd.setCreateEndTime(MakeStatusEnum.isCompleted(makeScreenStatus) ? TimeUtil.currentDateTime() : 0L);
        }
        if (KdsCurrentScreenTypeEnum.isMakeConfig(currentKdsScreenType)) {
            smdd.setMakeEndTime(MakeStatusEnum.isCompleted(makeScreenStatus) ? TimeUtil.currentDateTime() : 0L);
        }
        if (KdsCurrentScreenTypeEnum.isOutConfig(currentKdsScreenType)) {
            smdd.setOutEndTime(MakeStatusEnum.isCompleted(makeScreenStatus) ? TimeUtil.currentDateTime() : 0L);
        }
    }

    /**
     * 根据当前kds界面设置不同的screen用户
     * <p>
     * 状态为完成时记录用户，否则清空用户
     *
     * @param smdd
     * @param currentKdsScreenType
     * @param makeScreenStatus
     * @param userName
     */
    public static void setScreenUser(ScreenMakeDetailDo smdd, Integer currentKdsScreenType, Integer makeScreenStatus, String userName) {
        if (KdsCurrentScreenTypeEnum.isCateringConfig(currentKdsScreenType)) {
            // Statuses that are not completed store an empty string, not null.
            smdd.setCreateUser(MakeStatusEnum.isCompleted(makeScreenStatus) ? userName : "");
        }
        if (KdsCurrentScreenTypeEnum.isMakeConfig(currentKdsScreenType)) {
            smdd.setMakeUser(MakeStatusEnum.isCompleted(makeScreenStatus) ? userName : "");
        }
        if (KdsCurrentScreenTypeEnum.isOutConfig(currentKdsScreenType)) {
            smdd.setOutUser(MakeStatusEnum.isCompleted(makeScreenStatus) ? userName : "");
        }
    }

    /**
     * 获取当前配置的状态码
     *
     * @param currentKdsScreenType
     * @param data
     * @return
     */
    public static Integer getMakeStatus(Integer currentKdsScreenType, ScreenMakeDetailDo data) {
        // Unlike the setters this is an else-if chain, so the first match in the order create,
        // make, out wins. An unmatched type yields null.
        if (KdsCurrentScreenTypeEnum.isCateringConfig(currentKdsScreenType)) {
            return data.getCreateScreenStatus();
        } else if (KdsCurrentScreenTypeEnum.isMakeConfig(currentKdsScreenType)) {
            return data.getMakeScreenStatus();
        } else if (KdsCurrentScreenTypeEnum.isOutConfig(currentKdsScreenType)) {
            return data.getOutScreenStatus();
        }
        return null;
    }

    /**
     * 获取当前配置的状态码
     *
     * @param currentKdsScreenType
     * @param vo
     * @return
     */
    public static Integer getMakeStatus(Integer currentKdsScreenType, KdsOrderScreenMakeDetailVo vo) {
        if (KdsCurrentScreenTypeEnum.isCateringConfig(currentKdsScreenType)) {
            return vo.getCreateScreenStatus();
        } else if (KdsCurrentScreenTypeEnum.isMakeConfig(currentKdsScreenType)) {
            return vo.getMakeScreenStatus();
        } else if (KdsCurrentScreenTypeEnum.isOutConfig(currentKdsScreenType)) {
            return vo.getOutScreenStatus();
        }
        return null;
    }

    /**
     * 获取当前screen配置参数
     *
     * @param currentKdsScreenType
     * @param vo
     * @return
     */
    public static KDSScreenParamVO getKdsScreenParamVo(Integer currentKdsScreenType, QueryKDSParamVO vo) {
        // A null parameter object and an unmatched screen type both give null.
        if (Objects.isNull(vo)) {
            return null;
        }
        if (KdsCurrentScreenTypeEnum.isCateringConfig(currentKdsScreenType)) {
            return vo.getCateringScreenParam();
        } else if (KdsCurrentScreenTypeEnum.isMakeConfig(currentKdsScreenType)) {
            return vo.getMakeScreenParam();
        } else if (KdsCurrentScreenTypeEnum.isOutConfig(currentKdsScreenType)) {
            return vo.getOutScreenParam();
        }
        return null;
    }

    /**
     * Falls back to "0" when the screen has no parameters or the setting is null, empty or
     * whitespace. Any other value is returned as stored and untrimmed, so " 1" stays " 1".
     */
    public static String getDisplayBeforeFlowConfigParam(Integer currentKdsScreenType, QueryKDSParamVO queryKDSParamVO) {
        KDSScreenParamVO kdsScreenParamVo = getKdsScreenParamVo(currentKdsScreenType, queryKDSParamVO);
        if (Objects.isNull(kdsScreenParamVo)) {
            return "0";
        }
        if (StringUtils.isBlank(kdsScreenParamVo.getDisplayBeforeFlowConfig())) {
            return "0";
        }
        return kdsScreenParamVo.getDisplayBeforeFlowConfig();
    }
}
