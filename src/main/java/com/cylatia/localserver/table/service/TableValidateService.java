/*
 * Guards table operations by throwing a BusinessException with a code when a table is in the wrong
 * state. Opening, merging, changing and clearing each have their own check. Checks run in a fixed
 * order and stop at the first failure. Merge and change also refuse a table that already belongs
 * to a merge group, and put its name into the localized message.
 */
package com.cylatia.localserver.table.service;

import com.cylatia.localserver.biz.common.enums.table.IsActiveEnum;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.table.enums.TableStatusEnum;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableValidateService {

    private static final Logger log = LoggerFactory.getLogger(TableValidateService.class);

    /**
     * Status is checked before the active flag, so a disabled table that is not FREE fails with
     * 0101010503, not 0101010502.
     */
    public void validateTableWhenOpen(TableInfo tableInfo){
        if (tableInfo == null) {
            throw new BusinessException("0101010501");
        } else if (!TableStatusEnum.FREE.getCode().equals(tableInfo.getTableStatus())) {
            log.error("tableCode:{}",tableInfo.getTableCode());
            throw new BusinessException("0101010503");
        }else if(IsActiveEnum.DISABLE.getCode().equals(tableInfo.getIsActive())){
            log.error("isActive:{}",tableInfo.getIsActive());
            throw new BusinessException("0101010502");
        }
    }

    /**
     * Both tables must exist, pass USEING's contains check, not be disabled and not yet belong to
     * a merge group. A missing table on either side gives the same code.
     */
    public void validateTableWhenMerge(TableInfo tableInfo, TableInfo mergeTable){
        if(tableInfo == null){
            throw new BusinessException("0101010501");
        }
        if(mergeTable == null){
            throw new BusinessException("0101010501");
        }
        if(!TableStatusEnum.USEING.contains(tableInfo.getTableStatus())){
            throw new BusinessException("0101010511");
        }
        if(!TableStatusEnum.USEING.contains(mergeTable.getTableStatus())){
            throw new BusinessException("0101010511");
        }
        if (IsActiveEnum.DISABLE.getCode().equals(tableInfo.getIsActive())) {
            throw new BusinessException("0101010502");
        }
        if (IsActiveEnum.DISABLE.getCode().equals(mergeTable.getIsActive())) {
            throw new BusinessException("0101010502");
        }
        // A null, empty or whitespace-only group name counts as not merged. Otherwise the message
        // names the table that already is merged.
        if(StringUtils.isNotBlank(tableInfo.getUnionTableGroupName())){
            throw new BusinessException("0101010524", MessagesProperties.getMessage("0101010524", new Object[]{tableInfo.getTableName()}));
        }
        if(StringUtils.isNotBlank(mergeTable.getUnionTableGroupName())){
            throw new BusinessException("0101010524", MessagesProperties.getMessage("0101010524", new Object[]{mergeTable.getTableName()}));
        }
    }

    /**
     * The rules differ by side. The current table must pass USEING's check while the target must
     * be FREE. Only the current table is tested for an existing merge group.
     */
    public void validateTableWhenChange(TableInfo tableInfo,TableInfo newTable){
        if (tableInfo == null) {
            throw new BusinessException("0101010501");
        }
        if (newTable == null) {
            throw new BusinessException("0101010501");
        }
        if (!TableStatusEnum.USEING.contains(tableInfo.getTableStatus())) {
            throw new BusinessException("0101010511");
        }

        if(!TableStatusEnum.FREE.getCode().equals(newTable.getTableStatus())){
            throw new BusinessException("0101010511");
        }

        // Both sides share code 0101010502, and the current table is checked first.
        if (IsActiveEnum.DISABLE.getCode().equals(tableInfo.getIsActive())) {
            throw new BusinessException("0101010502");
        } else if (IsActiveEnum.DISABLE.getCode().equals(newTable.getIsActive())) {
            throw new BusinessException("0101010502");
        }
        if (StringUtils.isNotBlank(tableInfo.getUnionTableGroupName())) {
            throw new BusinessException("0101010525", MessagesProperties.getMessage("0101010525", new String[]{tableInfo.getTableName()}));
        }

    }

    /**
     * 清台时校验桌台
     *
     * @param tableInfo 表信息
     */
    public void validateTableWhenClear(TableInfo tableInfo,Integer openFlag) {
        if(tableInfo == null){
            throw new BusinessException("0101010501");
        }
        // The PRECLEAR status is required only when openFlag is 1. With openFlag 0, for example,
        // only a null table fails.
        if(openFlag == 1 && !Objects.equals(TableStatusEnum.PRECLEAR.getCode(),tableInfo.getTableStatus())){
            throw new BusinessException("0101010506");
        }
    }
}
