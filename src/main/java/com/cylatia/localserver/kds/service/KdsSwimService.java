/*
 * Serves the kitchen display's swim-lane configuration through KdsSwimManager. The first time a
 * store and allot have none, it creates a default, so callers receive the stored configuration
 * converted to a view object.
 */
package com.cylatia.localserver.kds.service;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.kds.dto.QuerySwimConfigDto;
import com.cylatia.localserver.kds.dto.SaveSwimConfigDto;
import com.cylatia.localserver.kds.dto.SwimConfigEntity;
import com.cylatia.localserver.kds.dto.SwimDetailDto;
import com.cylatia.localserver.kds.manager.KdsSwimManager;
import com.cylatia.localserver.kds.vo.QuerySwimConfigVo;
import com.cylatia.localserver.kds.vo.SwimConfigVo;

import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

/**
 * KDS泳道服务
 **/
@Slf4j
public class KdsSwimService {
    /**
     * Looked up once, when the service is constructed.
     */
    private final KdsSwimManager kdsSwimManager = PosContext.getBean(KdsSwimManager.class);

    /**
     * 查询泳道配置
     *
     * @param requestDto requestDto
     * @return QuerySwimConfigVo
     */
    public QuerySwimConfigVo querySwimConfig(QuerySwimConfigDto requestDto) {
        SwimConfigEntity swimConfigEntity = kdsSwimManager.querySwimConfig(requestDto);
        //初始化，泳道配置为空时，初始化配置
        if (Objects.isNull(swimConfigEntity)) {
            // The default is keyed by the request's group, org and allot ids, with updateBy set to
            // system.
            SaveSwimConfigDto initSwimConfigDto = new SaveSwimConfigDto();
            initSwimConfigDto.setGroupId(requestDto.getGroupId());
            initSwimConfigDto.setOrgId(requestDto.getOrgId());
            initSwimConfigDto.setAllotId(requestDto.getAllotId());
            initSwimConfigDto.setUpdateBy("system");
            //默认不开启置顶
            initSwimConfigDto.setPickupTop(YesNoEnum.NO.getCode());
            initSwimConfigDto.setTakeoutTop(YesNoEnum.NO.getCode());
            //初始化1个泳道配置
            SwimDetailDto[] swimDetails = { new SwimDetailDto() };
            SwimDetailDto swimDetailDto = swimDetails[0];
            swimDetailDto.setSwimName("泳道1");
            swimDetailDto.setSwimSort(1);

            initSwimConfigDto.setSwimDetailList(Lists.newArrayList(swimDetails));
            //存入泳道配置数据
            kdsSwimManager.saveSwimConfig(initSwimConfigDto);
            // Querying again after the save builds the view from the stored record rather than
            // from the save DTO.
            swimConfigEntity = kdsSwimManager.querySwimConfig(requestDto);
        }
        return QuerySwimConfigVo.of(LsBeanUtil.toBean(swimConfigEntity, SwimConfigVo.class));
    }
}
