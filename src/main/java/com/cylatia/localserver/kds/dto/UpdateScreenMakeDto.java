/*
 * Bundles a screen make record with its detail records and two tag lists, tags to update and tags
 * to insert, so one update carries them together.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import com.cylatia.localserver.kds.po.ScreenMakeDetailTagDo;
import com.cylatia.localserver.kds.po.ScreenMakeDo;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class UpdateScreenMakeDto {

    private ScreenMakeDo screenMakeDo;

    private List<ScreenMakeDetailDo> screenMakeDetailDoList;

    private List<ScreenMakeDetailTagDo> updateDetailTagList;

    private List<ScreenMakeDetailTagDo> insertDetailTagList;

}
