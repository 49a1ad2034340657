/*
 * Implements PrintGroupConvert by copying fields one at a time: each single-object method creates
 * a fresh target and sets a field only when the source value is non-null, so null source fields
 * leave the target's defaults in place. The list methods walk the input in order and pass each
 * element to a protected per-element helper, returning a new list of the same size. A null
 * argument, whether a single object or a whole list, yields null rather than an empty result.
 */
package com.cylatia.localserver.kds.convert;

import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.PrintGroupRelationGoods;
import com.cylatia.localserver.dao.po.PrintGroupSetting;
import com.cylatia.localserver.kds.dto.PrintSettingEntity;
import com.cylatia.localserver.kds.vo.OrgPrintGoodsInfoVo;

import java.util.ArrayList;
import java.util.List;

public class PrintGroupConvertImpl implements PrintGroupConvert {

    @Override
    public OrgPrintGoodsInfoVo convert(GoodsItem dto) {
        if ( dto == null ) {
            return null;
        }

        OrgPrintGoodsInfoVo orgPrintGoodsInfoVo = new OrgPrintGoodsInfoVo();

        if ( dto.getGroupId() != null ) {
            orgPrintGoodsInfoVo.setGroupId( dto.getGroupId() );
        }
        if ( dto.getBrandId() != null ) {
            orgPrintGoodsInfoVo.setBrandId( dto.getBrandId() );
        }
        if ( dto.getOrgId() != null ) {
            orgPrintGoodsInfoVo.setOrgId( dto.getOrgId() );
        }
        if ( dto.getSkuId() != null ) {
            orgPrintGoodsInfoVo.setSkuId( dto.getSkuId() );
        }
        if ( dto.getGoodsId() != null ) {
            orgPrintGoodsInfoVo.setGoodsId( dto.getGoodsId() );
        }
        if ( dto.getGoodsCode() != null ) {
            orgPrintGoodsInfoVo.setGoodsCode( dto.getGoodsCode() );
        }
        if ( dto.getGoodsName() != null ) {
            orgPrintGoodsInfoVo.setGoodsName( dto.getGoodsName() );
        }
        if ( dto.getSkuCode() != null ) {
            orgPrintGoodsInfoVo.setSkuCode( dto.getSkuCode() );
        }
        if ( dto.getSaleUnit() != null ) {
            orgPrintGoodsInfoVo.setSaleUnit( dto.getSaleUnit() );
        }
        if ( dto.getSpecs() != null ) {
            orgPrintGoodsInfoVo.setSpecs( dto.getSpecs() );
        }
        if ( dto.getSortIndex() != null ) {
            orgPrintGoodsInfoVo.setSortIndex( dto.getSortIndex() );
        }

        return orgPrintGoodsInfoVo;
    }

    @Override
    public List<PrintSettingEntity> convertPrintSetting(List<PrintGroupSetting> printSetting) {
        // A null list returns null, not an empty list, so callers need a null check before
        // iterating the result.
        if ( printSetting == null ) {
            return null;
        }

        // Presized to the input size; the output keeps input order, and a null element becomes a
        // null entry because the helper returns null for it, e.g. [settingA, null] gives [entityA,
        // null].
        List<PrintSettingEntity> list = new ArrayList<PrintSettingEntity>( printSetting.size() );
        for ( PrintGroupSetting printGroupSetting : printSetting ) {
            list.add( printGroupSettingToPrintSettingEntity( printGroupSetting ) );
        }

        return list;
    }

    @Override
    public List<OrgPrintGoodsInfoVo> convert(List<PrintGroupRelationGoods> dto) {
        if ( dto == null ) {
            return null;
        }

        // Same shape as convertPrintSetting: one output per input, in order, with null elements
        // mapped to null entries.
        List<OrgPrintGoodsInfoVo> list = new ArrayList<OrgPrintGoodsInfoVo>( dto.size() );
        for ( PrintGroupRelationGoods printGroupRelationGoods : dto ) {
            list.add( printGroupRelationGoodsToOrgPrintGoodsInfoVo( printGroupRelationGoods ) );
        }

        return list;
    }

    /**
     * Sets only the setting ID and name on the new entity; a null setting maps to null.
     */
    protected PrintSettingEntity printGroupSettingToPrintSettingEntity(PrintGroupSetting printGroupSetting) {
        if ( printGroupSetting == null ) {
            return null;
        }

        PrintSettingEntity printSettingEntity = new PrintSettingEntity();

        if ( printGroupSetting.getPrintSettingId() != null ) {
            printSettingEntity.setPrintSettingId( printGroupSetting.getPrintSettingId() );
        }
        if ( printGroupSetting.getPrintSettingName() != null ) {
            printSettingEntity.setPrintSettingName( printGroupSetting.getPrintSettingName() );
        }

        return printSettingEntity;
    }

    /**
     * Sets seven fields; groupId, brandId, orgId and specs stay at the view object's defaults,
     * unlike convert(GoodsItem), so views built from relation records carry none of those values.
     */
    protected OrgPrintGoodsInfoVo printGroupRelationGoodsToOrgPrintGoodsInfoVo(PrintGroupRelationGoods printGroupRelationGoods) {
        if ( printGroupRelationGoods == null ) {
            return null;
        }

        OrgPrintGoodsInfoVo orgPrintGoodsInfoVo = new OrgPrintGoodsInfoVo();

        if ( printGroupRelationGoods.getSkuId() != null ) {
            orgPrintGoodsInfoVo.setSkuId( printGroupRelationGoods.getSkuId() );
        }
        if ( printGroupRelationGoods.getGoodsId() != null ) {
            orgPrintGoodsInfoVo.setGoodsId( printGroupRelationGoods.getGoodsId() );
        }
        if ( printGroupRelationGoods.getGoodsCode() != null ) {
            orgPrintGoodsInfoVo.setGoodsCode( printGroupRelationGoods.getGoodsCode() );
        }
        if ( printGroupRelationGoods.getGoodsName() != null ) {
            orgPrintGoodsInfoVo.setGoodsName( printGroupRelationGoods.getGoodsName() );
        }
        if ( printGroupRelationGoods.getSkuCode() != null ) {
            orgPrintGoodsInfoVo.setSkuCode( printGroupRelationGoods.getSkuCode() );
        }
        if ( printGroupRelationGoods.getSaleUnit() != null ) {
            orgPrintGoodsInfoVo.setSaleUnit( printGroupRelationGoods.getSaleUnit() );
        }
        if ( printGroupRelationGoods.getSortIndex() != null ) {
            orgPrintGoodsInfoVo.setSortIndex( printGroupRelationGoods.getSortIndex() );
        }

        return orgPrintGoodsInfoVo;
    }

}
