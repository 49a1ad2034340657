package com.cylatia.localserver.kds.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.ScreenMakeDetail;
import com.cylatia.localserver.kds.dto.KdsMakeDetailCreateDto;
import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import com.cylatia.localserver.kds.vo.KdsOrderScreenMakeDetailVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

/**
 * MapStruct generates the implementation at build time. The PO-to-PO copyProperties ignores id,
 * unitQuantity and the three print fields, so its result has those unset and carries no print
 * state over from the source.
 */
@Mapper
public interface ScreenMakeDetailConvert extends ConvertMapper<ScreenMakeDetailDo,ScreenMakeDetail> {

    ScreenMakeDetailConvert INSTANCE = Mappers.getMapper(ScreenMakeDetailConvert.class);
    /**
     * 复制 列表
     *
     * @param detailDos 列表
     * @return 结果
     */
    List<ScreenMakeDetailDo> poToDo(List<ScreenMakeDetail> detailDos);

    /**
     * 复制
     *
     * @param screenMakeDetail 要复制的明细
     * @return 结果
     */
    @Mappings(value = {
        @Mapping(target = "id", ignore = true),
        @Mapping(target = "unitQuantity", ignore = true),
        @Mapping(target = "printStatus", ignore = true),
        @Mapping(target = "printTime", ignore = true),
        @Mapping(target = "printTerminal", ignore = true)
    })
    ScreenMakeDetail copyProperties(ScreenMakeDetail screenMakeDetail);

    /**
     * 转换 列表
     *
     * @param screenMakeDetails 明细列表
     * @return 结果
     */
    List<ScreenMakeDetailDo> poListToDoList(List<ScreenMakeDetail> screenMakeDetails);

    /**
     * 创建 KDS
     *
     * @param createDto 生成 KDS 制作项信息
     * @return 结果
     */
    ScreenMakeDetailDo copyProperties(KdsMakeDetailCreateDto createDto);

    /**
     * Same-type copy with nothing ignored, so unlike the PO copy, the id and print fields are
     * carried over into the new object.
     */
    ScreenMakeDetailDo copyProperties(ScreenMakeDetailDo source);

    /**
     * 转成VO
     * @param makeDetails 制作项
     * @return 结果
     */
    List<KdsOrderScreenMakeDetailVo> convertDoToVOs(List<ScreenMakeDetailDo> makeDetails);

    /**
     * 转成VO
     * @param make 制作项
     * @return 结果
     */
    KdsOrderScreenMakeDetailVo convertDoToVO(ScreenMakeDetailDo make);
}
