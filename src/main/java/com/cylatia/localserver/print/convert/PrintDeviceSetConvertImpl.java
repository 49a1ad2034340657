/*
 * Copies a PrintDeviceSet entity into a new PrintDeviceSetDTO one property at a time, and converts
 * a list by applying that copy to each element. A null property on the entity is skipped, so the
 * DTO keeps its constructed value for it. A null entity becomes a null DTO, and a null list
 * becomes a null result.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.biz.common.bean.print.dto.PrintDeviceSetDTO;
import com.cylatia.localserver.dao.po.PrintDeviceSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印机设置
 */
public class PrintDeviceSetConvertImpl implements PrintDeviceSetConvert {

    @Override
    public PrintDeviceSetDTO entityToVo(PrintDeviceSet printDeviceSet) {
        if ( printDeviceSet == null ) {
            return null;
        }

        PrintDeviceSetDTO printDeviceSetDTO = new PrintDeviceSetDTO();

        // Each guard skips only nulls, and this method writes any non-null value through
        // unchanged.
        if ( printDeviceSet.getId() != null ) {
            printDeviceSetDTO.setId( printDeviceSet.getId() );
        }
        if ( printDeviceSet.getGroupId() != null ) {
            printDeviceSetDTO.setGroupId( printDeviceSet.getGroupId() );
        }
        if ( printDeviceSet.getOrgId() != null ) {
            printDeviceSetDTO.setOrgId( printDeviceSet.getOrgId() );
        }
        // revision is copied like any other field; nothing here compares or increments it.
        if ( printDeviceSet.getRevision() != null ) {
            printDeviceSetDTO.setRevision( printDeviceSet.getRevision() );
        }
        if ( printDeviceSet.getIsDel() != null ) {
            printDeviceSetDTO.setIsDel( printDeviceSet.getIsDel() );
        }
        if ( printDeviceSet.getCreateBy() != null ) {
            printDeviceSetDTO.setCreateBy( printDeviceSet.getCreateBy() );
        }
        if ( printDeviceSet.getCreateTime() != null ) {
            printDeviceSetDTO.setCreateTime( printDeviceSet.getCreateTime() );
        }
        if ( printDeviceSet.getUpdateBy() != null ) {
            printDeviceSetDTO.setUpdateBy( printDeviceSet.getUpdateBy() );
        }
        if ( printDeviceSet.getUpdateTime() != null ) {
            printDeviceSetDTO.setUpdateTime( printDeviceSet.getUpdateTime() );
        }
        if ( printDeviceSet.getDevicePrintId() != null ) {
            printDeviceSetDTO.setDevicePrintId( printDeviceSet.getDevicePrintId() );
        }
        if ( printDeviceSet.getDeviceId() != null ) {
            printDeviceSetDTO.setDeviceId( printDeviceSet.getDeviceId() );
        }
        if ( printDeviceSet.getDeviceName() != null ) {
            printDeviceSetDTO.setDeviceName( printDeviceSet.getDeviceName() );
        }
        // The six printer id properties from here on are each copied independently, so the DTO can
        // hold any mix of set and unset ids.
        if ( printDeviceSet.getTsPrintId() != null ) {
            printDeviceSetDTO.setTsPrintId( printDeviceSet.getTsPrintId() );
        }
        if ( printDeviceSet.getWmPrintId() != null ) {
            printDeviceSetDTO.setWmPrintId( printDeviceSet.getWmPrintId() );
        }
        if ( printDeviceSet.getZtPrintId() != null ) {
            printDeviceSetDTO.setZtPrintId( printDeviceSet.getZtPrintId() );
        }
        if ( printDeviceSet.getWmFreePrintId() != null ) {
            printDeviceSetDTO.setWmFreePrintId( printDeviceSet.getWmFreePrintId() );
        }
        if ( printDeviceSet.getWmMerchantPrintId() != null ) {
            printDeviceSetDTO.setWmMerchantPrintId( printDeviceSet.getWmMerchantPrintId() );
        }
        if ( printDeviceSet.getWmMerchantFreePrintId() != null ) {
            printDeviceSetDTO.setWmMerchantFreePrintId( printDeviceSet.getWmMerchantFreePrintId() );
        }

        return printDeviceSetDTO;
    }

    @Override
    public List<PrintDeviceSetDTO> entityToVoList(List<PrintDeviceSet> entities) {
        // A null list in gives null out, while an empty list gives a new empty list.
        if ( entities == null ) {
            return null;
        }

        List<PrintDeviceSetDTO> list = new ArrayList<PrintDeviceSetDTO>( entities.size() );
        for ( PrintDeviceSet printDeviceSet : entities ) {
            // Elements keep their positions, and a null element becomes a null DTO at the same
            // index: three entities with the second one null give three results with the second
            // one null.
            list.add( entityToVo( printDeviceSet ) );
        }

        return list;
    }
}
