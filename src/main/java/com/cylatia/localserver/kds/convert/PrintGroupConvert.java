/*
 * Declares mappings from goods and print-group records to the goods print info view and print
 * setting entities, reached through the shared INSTANCE.
 */
package com.cylatia.localserver.kds.convert;

import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.PrintGroupRelationGoods;
import com.cylatia.localserver.dao.po.PrintGroupSetting;
import com.cylatia.localserver.kds.dto.PrintSettingEntity;
import com.cylatia.localserver.kds.vo.OrgPrintGoodsInfoVo;

import java.util.List;

import org.mapstruct.factory.Mappers;

public interface PrintGroupConvert {
    /**
     * Mappers.getMapper loads PrintGroupConvertImpl by name, so every caller shares this one
     * instance.
     */
    PrintGroupConvert INSTANCE = Mappers.getMapper(PrintGroupConvert.class);

    /**
     * 返回商户商品列表打印信息
     */
    OrgPrintGoodsInfoVo convert(GoodsItem dto);

    List<OrgPrintGoodsInfoVo> convert(List<PrintGroupRelationGoods> dto);

    List<PrintSettingEntity> convertPrintSetting(List<PrintGroupSetting> printSetting) ;
}
