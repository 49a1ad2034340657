/*
 * Lombok data holder that splits stall entries into selected and unselected lists for a screen
 * detail; both lists start empty.
 */
package com.cylatia.localserver.kds.vo;

import com.google.common.collect.Lists;

import java.util.List;

import lombok.Data;

@Data
public class QueryScreenDetailAllotVo {

    private static final long serialVersionUID = -4468287965472765101L;

    private List<PrintSettingVo> selectedAllotList = Lists.newArrayList();

    private List<PrintSettingVo> unselectedAllotList = Lists.newArrayList();


    /**
     * Sets both lists as given, with no empty check, so a null argument replaces the empty default
     * with null.
     */
    public static QueryScreenDetailAllotVo of(List<PrintSettingVo> selectedAllotList, List<PrintSettingVo> unselectedAllotList){
        QueryScreenDetailAllotVo model = new QueryScreenDetailAllotVo();
        model.setSelectedAllotList(selectedAllotList);
        model.setUnselectedAllotList(unselectedAllotList);
        return model;
    }
}
