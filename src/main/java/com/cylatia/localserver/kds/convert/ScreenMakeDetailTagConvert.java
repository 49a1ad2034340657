/*
 * Declares the conversions for KDS dish tags: between ScreenMakeDetailTag and
 * ScreenMakeDetailTagDo, a list copy, and building gift tags from ScreenMakeDetail rows. There is
 * no @Mapper annotation here. MapStruct's Mappers.getMapper finds the implementation by appending
 * Impl to the interface name, so INSTANCE is the hand-written ScreenMakeDetailTagConvertImpl.
 */
package com.cylatia.localserver.kds.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.ScreenMakeDetail;
import com.cylatia.localserver.dao.po.ScreenMakeDetailTag;
import com.cylatia.localserver.kds.po.ScreenMakeDetailTagDo;

import java.util.List;

import org.mapstruct.factory.Mappers;

/**
 * KDS 菜品标签转换器
 */
public interface ScreenMakeDetailTagConvert extends ConvertMapper<ScreenMakeDetailTagDo,ScreenMakeDetailTag> {
    ScreenMakeDetailTagConvert INSTANCE = Mappers.getMapper(ScreenMakeDetailTagConvert.class);

    List<ScreenMakeDetailTag> doListToPoList(List<ScreenMakeDetailTagDo> details);

    List<ScreenMakeDetailTagDo> poListToDoList(List<ScreenMakeDetailTag> details);

    List<ScreenMakeDetailTag> copyList(List<ScreenMakeDetailTag> details);

    /**
     * Builds one tag per detail, in input order. A null list gives null.
     */
    List<ScreenMakeDetailTag> toGiveTagList(List<ScreenMakeDetail> details);

    ScreenMakeDetailTag toGiveTag(ScreenMakeDetail detail);
}
