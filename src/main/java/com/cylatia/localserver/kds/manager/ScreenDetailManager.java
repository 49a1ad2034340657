/*
 * Saves a screen detail record and the ordered allot scope rows attached to it, and reads those
 * scopes back for selection. Saving first checks that the screen SN is unique within the group,
 * then builds scope rows from the request's allot list or from a single allotId/allotName pair. It
 * then inserts the detail or updates it, replacing its scope rows. The query side compares the
 * detail's chosen scopes with the store's print settings and returns the chosen and available
 * lists. updateScreenDetailAllot rewrites only the scope rows, stamping the current request user
 * and time.
 */
package com.cylatia.localserver.kds.manager;

import com.google.common.collect.Lists;
import com.cylatia.kaci.base.domain.YesOrNoEnum;
import com.cylatia.localserver.biz.common.manager.PrintGroupManager;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.PrintGroupSetting;
import com.cylatia.localserver.dao.po.kds.KDSParamQuery;
import com.cylatia.localserver.dao.po.kds.ScreenDetailQuery;
import com.cylatia.localserver.kds.convert.PrintGroupConvert;
import com.cylatia.localserver.kds.dto.PrintSettingEntity;
import com.cylatia.localserver.kds.gateway.ScreenDetailGateway;
import com.cylatia.localserver.kds.po.QueryScreenDetailAllotDto;
import com.cylatia.localserver.kds.po.SaveAllotDto;
import com.cylatia.localserver.kds.po.SaveScreenDetailDto;
import com.cylatia.localserver.kds.po.ScreenDetailAllotScopeDo;
import com.cylatia.localserver.kds.po.ScreenDetailDo;
import com.cylatia.localserver.kds.po.UpdateScreenDetailAllotDto;
import com.cylatia.localserver.kds.po.wrapper.ScreenDetailWrapper;
import com.cylatia.localserver.kds.vo.PrintSettingVo;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

@Slf4j
public class ScreenDetailManager {

    /**
     * Both collaborators are fetched from PosContext when the manager is constructed, so the
     * context must already hold these beans at that point.
     */
    private final ScreenDetailGateway screenDetailGateway = PosContext.getBean(ScreenDetailGateway.class);

    private final PrintGroupManager printGroupManager = PosContext.getBean(PrintGroupManager.class);

    /**
     * An isInsert equal to YesOrNoEnum.YES takes the insert path; any other value is treated as an
     * update of an existing detailId.
     */
    public void saveScreenDetail(SaveScreenDetailDto dto) {
        ScreenDetailDo sdd = LsBeanUtil.toBean(dto, ScreenDetailDo.class);

        // A null or empty IP or port is stored as the empty string, and a missing print type
        // becomes 0, before validation and persistence.
        if (StringUtils.isEmpty(dto.getLocalIp())) {
            sdd.setLocalIp(StringUtils.EMPTY);
        }
        if (StringUtils.isEmpty(dto.getLocalPort())) {
            sdd.setLocalPort(StringUtils.EMPTY);
        }
        if (Objects.isNull(sdd.getPrintType())) {
            sdd.setPrintType(0);
        }
        log.info("保存屏幕明细开始, detailId: {}, screenSn: {}", dto.getDetailId(), dto.getScreenSn());
        //1.SN 校验
        validateSn(sdd, dto.getIsInsert());
        //2.分配范围
        List<ScreenDetailAllotScopeDo> list = assembleAllotScopeList(sdd, dto);

        // Validation and scope assembly both run before this branch, and assembleAllotScopeList
        // has already reset the detail's allotId and allotName to 0 and empty. The detail row is
        // therefore saved with those defaults, while the scope rows carry the real values.
        if (YesOrNoEnum.YES.getValue() == dto.getIsInsert()) {
            log.info("执行新增操作, screenSn: {}", dto.getScreenSn());
            // Scope rows were built from the detailId already on the DTO, so an insert relies on
            // the caller supplying that id rather than on one produced by this insert.
            screenDetailGateway.insertSelective(sdd);
            if (CollectionUtils.isNotEmpty(list)) {
                log.info("新增屏幕明细分配范围列表, size: {}", list.size());
                screenDetailGateway.batchInsertAllotScope(list);
            }
            log.info("新增屏幕明细完成, screenSn: {}", dto.getScreenSn());
        } else {
            ScreenDetailQuery query = new ScreenDetailQuery();
            query.setDetailId(dto.getDetailId());
            query.setGroupId(dto.getGroupId());
            query.setUpdateBy(dto.getUpdateBy());
            query.setUpdateTime(dto.getUpdateTime());
            log.info("执行更新操作, 删除原有分配范围, detailId: {}", dto.getDetailId());
            // Scopes are replaced wholesale: every existing scope for the detail is deleted and
            // the new list inserted. An empty list leaves the detail with no scopes, and the
            // detail row itself is updated last.
            screenDetailGateway.deleteAllotScopeByCondition(query);
            if (CollectionUtils.isNotEmpty(list)) {
                log.info("更新屏幕明细分配范围列表, size: {}", list.size());
                screenDetailGateway.batchInsertAllotScope(list);
            }
            screenDetailGateway.updateSelective(sdd);
            log.info("更新屏幕明细完成, detailId: {}", dto.getDetailId());
        }
    }

    /**
     * Rejects a duplicate SN within the group with error 0101011714, passing the SN as the message
     * argument. For example, inserting SN A when any row in the group has SN A throws. Updating
     * detail 5 to SN A passes when only detail 5 holds A, but throws when detail 7 also holds it.
     */
    private void validateSn(ScreenDetailDo sdd, Integer isInsert) {
        ScreenDetailQuery query = new ScreenDetailQuery();
        query.setGroupId(sdd.getGroupId());
        query.setScreenSn(sdd.getScreenSn());
        List<ScreenDetailWrapper> list = screenDetailGateway.queryScreenDetailList(query);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        if (YesOrNoEnum.YES.getValue() == isInsert
                || list.stream().anyMatch(wrapper -> !Objects.equals(wrapper.getDetailId(), sdd.getDetailId()) && StringUtils.equals(wrapper.getScreenSn(), sdd.getScreenSn()))) {
            throw new BusinessException("0101011714", MessagesProperties.getMessage("0101011714", new Object[]{sdd.getScreenSn()}));
        }
    }

    /**
     * Builds scope rows in one of two modes. Allot list [x, y] gives rows x and y with sort 1 and
     * 2. With no list but a non-null allotId and a non-blank allotName, it gives one row with sort
     * 0. Otherwise it returns an empty list. Create and update audit fields both come from the
     * detail's updateBy and updateTime.
     */
    private List<ScreenDetailAllotScopeDo> assembleAllotScopeList(ScreenDetailDo sdd, SaveScreenDetailDto dto) {
        List<ScreenDetailAllotScopeDo> list = Lists.newArrayList();
        List<SaveAllotDto> allotList = dto.getAllotList();
        if (CollectionUtils.isNotEmpty(allotList)) {

            for (int i = 0; i < allotList.size(); i++) {
                SaveAllotDto dto1 = allotList.get(i);
                ScreenDetailAllotScopeDo sdasd = new ScreenDetailAllotScopeDo();
                sdasd.setGroupId(sdd.getGroupId());
                sdasd.setDetailId(sdd.getDetailId());
                sdasd.setAllotId(dto1.getAllotId());
                sdasd.setAllotName(dto1.getAllotName());
                sdasd.setAllotSort(i + 1);
                sdasd.setIsDel(0);
                sdasd.setRevision(1);
                sdasd.setCreateBy(sdd.getUpdateBy());
                sdasd.setCreateTime(sdd.getUpdateTime());
                sdasd.setUpdateBy(sdd.getUpdateBy());
                sdasd.setUpdateTime(sdd.getUpdateTime());
                list.add(sdasd);
            }
        } else {
            Long allotId = sdd.getAllotId();
            String allotName = sdd.getAllotName();
            if (Objects.nonNull(allotId) && StringUtils.isNotBlank(allotName)) {
                ScreenDetailAllotScopeDo sdasd = new ScreenDetailAllotScopeDo();
                sdasd.setGroupId(sdd.getGroupId());
                sdasd.setDetailId(sdd.getDetailId());
                sdasd.setAllotId(allotId);
                sdasd.setAllotName(allotName);
                sdasd.setAllotSort(0);
                sdasd.setIsDel(0);
                sdasd.setRevision(1);
                sdasd.setCreateBy(sdd.getUpdateBy());
                sdasd.setCreateTime(sdd.getUpdateTime());
                sdasd.setUpdateBy(sdd.getUpdateBy());
                sdasd.setUpdateTime(sdd.getUpdateTime());
                list.add(sdasd);
            }
        }
        //赋默认值
        sdd.setAllotId(0L);
        // This runs in both modes after the values have been copied into scope rows, so the detail
        // row never keeps an allot of its own.
        sdd.setAllotName(StringUtils.EMPTY);
        return list;
    }


    /**
     * 查询分配范围
     */
    public Pair<List<PrintSettingVo>, List<PrintSettingVo>> queryScreenDetailAllot(QueryScreenDetailAllotDto dto) {
        //1.1 查询当前门店子档口信息
        List<PrintSettingEntity> printSettingList = queryOrgPrintSetting(dto.getGroupId(), dto.getOrgId());

        //1.2 查询当前明细已选择分配范围
        KDSParamQuery query = new KDSParamQuery();
        query.setGroupId(dto.getGroupId());
        query.setDetailId(dto.getDetailId());
        // The left list starts from this detail's stored scopes, in the order the gateway returns
        // them.
        List<ScreenDetailAllotScopeDo> allotScopeList = screenDetailGateway.queryScreenDetailAllotList(query);

        List<PrintSettingVo> allotVoList = Lists.newArrayList();
        List<PrintSettingVo> settingVoList = Lists.newArrayList();
        //赋值
        allotScopeList.forEach(sdasd -> {
            PrintSettingVo vo = new PrintSettingVo();
            vo.setAllotId(sdasd.getAllotId());
            vo.setAllotName(sdasd.getAllotName());
            allotVoList.add(vo);
        });

        printSettingList.forEach(entity -> {
            PrintSettingVo vo = new PrintSettingVo();
            vo.setAllotId(entity.getPrintSettingId());
            vo.setAllotName(entity.getPrintSettingName());
            settingVoList.add(vo);
        });

        // For example, print settings {1, 2, 3} and chosen scopes {2, 9} yield chosen [2] and
        // available [1, 3]. Id 9 is dropped because it is no longer a print setting, and 2 is
        // removed from the available list because it is already chosen. The pair is returned as
        // (chosen, available).
        List<Long> settingIds = printSettingList.stream().map(PrintSettingEntity::getPrintSettingId).distinct().collect(Collectors.toList());
        List<Long> allotIds = allotVoList.stream().map(PrintSettingVo::getAllotId).distinct().collect(Collectors.toList());
        //子档口中去除已选的档口
        settingVoList.removeIf(vo -> allotIds.contains(vo.getAllotId()));
        //已选档口中去除失效档口
        allotVoList.removeIf(vo -> !settingIds.contains(vo.getAllotId()));
        return Pair.of(allotVoList, settingVoList);
    }


    /**
     * 查询当前门店的出单打印设置信息
     */
    public List<PrintSettingEntity> queryOrgPrintSetting(Long groupId, Long orgId) {
        // The result maps each print group setting from PrintGroupManager to a PrintSettingEntity
        // whose id and name are used as the allot id and name by queryScreenDetailAllot.
        List<PrintGroupSetting> printGroupSettingList = printGroupManager.getPrintGroupSettingList();
        //转化
        return PrintGroupConvert.INSTANCE.convertPrintSetting(printGroupSettingList);
    }

    /**
     * An empty or null allot list is rejected with code 0101011714, so this method never leaves a
     * detail without scopes. The new rows replace every existing scope of the detail.
     */
    public void updateScreenDetailAllot(UpdateScreenDetailAllotDto dto) {
        List<SaveAllotDto> allotList = dto.getAllotList();

        if (CollectionUtils.isEmpty(allotList)) {
            throw new BusinessException("0101011714", "档口不能为空");
        }
        List<ScreenDetailAllotScopeDo> list = Lists.newArrayList();
        String userName = RequestContext.getUser().getUserName();
        for (int i = 0; i < allotList.size(); i++) {
            // Fields not set below come from the SaveAllotDto through LsBeanUtil. The sort is
            // 1-based in list order, and the user comes from RequestContext rather than the DTO.
            ScreenDetailAllotScopeDo sdasd = LsBeanUtil.toBean(allotList.get(i), ScreenDetailAllotScopeDo.class);
            sdasd.setGroupId(dto.getGroupId());
            sdasd.setDetailId(dto.getDetailId());
            sdasd.setAllotSort(i + 1);
            sdasd.setIsDel(0);
            sdasd.setRevision(1);
            sdasd.setCreateBy(userName);
            // The time is read separately for create and update, so the two stamps can differ
            // slightly.
            sdasd.setCreateTime(TimeUtil.currentDateTime());
            sdasd.setUpdateBy(userName);
            sdasd.setUpdateTime(TimeUtil.currentDateTime());
            list.add(sdasd);
        }
        ScreenDetailQuery query = new ScreenDetailQuery();
        query.setGroupId(dto.getGroupId());
        query.setDetailId(dto.getDetailId());
        //全量更新
        screenDetailGateway.deleteAllotScopeByCondition(query);
        if (CollectionUtils.isNotEmpty(list)) {
            screenDetailGateway.batchInsertAllotScope(list);
        }
    }
}
