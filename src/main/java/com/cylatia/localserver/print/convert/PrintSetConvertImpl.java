/*
 * Converts PrintSet records in two ways. One produces PrinterInfo, carrying printer properties
 * such as ip, port, pageSize and font. The other produces BasePrintDTO, carrying only ids,
 * revision, the delete flag and audit fields. Both copy a property only when its source value is
 * non-null and return null for a null record, and the list method applies the PrinterInfo
 * conversion to each element. The class holds no fields, so calls are independent.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.biz.common.bean.print.PrinterInfo;
import com.cylatia.localserver.biz.common.bean.print.dto.BasePrintDTO;
import com.cylatia.localserver.dao.po.PrintSet;

import java.util.ArrayList;
import java.util.List;

public class PrintSetConvertImpl implements PrintSetConvert {

    /**
     * Copies the printer properties only. id, groupId, orgId, revision, isDel and the audit fields
     * are not set here; convertPrintSetDTO covers those instead.
     */
    @Override
    public PrinterInfo entityToVo(PrintSet printSet) {
        if ( printSet == null ) {
            return null;
        }

        PrinterInfo printerInfo = new PrinterInfo();

        // The same guard applies throughout: a null getter result skips the setter. For example, a
        // set with ip null and port filled yields a PrinterInfo with the port copied and the ip
        // left at its default.
        if ( printSet.getPrintId() != null ) {
            printerInfo.setPrintId( printSet.getPrintId() );
        }
        if ( printSet.getPrintName() != null ) {
            printerInfo.setPrintName( printSet.getPrintName() );
        }
        if ( printSet.getPrintBrand() != null ) {
            printerInfo.setPrintBrand( printSet.getPrintBrand() );
        }
        if ( printSet.getPrintType() != null ) {
            printerInfo.setPrintType( printSet.getPrintType() );
        }
        if ( printSet.getPrintAreas() != null ) {
            printerInfo.setPrintAreas( printSet.getPrintAreas() );
        }
        if ( printSet.getPageSize() != null ) {
            printerInfo.setPageSize( printSet.getPageSize() );
        }
        if ( printSet.getPortType() != null ) {
            printerInfo.setPortType( printSet.getPortType() );
        }
        if ( printSet.getPort() != null ) {
            printerInfo.setPort( printSet.getPort() );
        }
        if ( printSet.getIp() != null ) {
            printerInfo.setIp( printSet.getIp() );
        }
        if ( printSet.getPrintMaxNum() != null ) {
            printerInfo.setPrintMaxNum( printSet.getPrintMaxNum() );
        }
        if ( printSet.getOpenSing() != null ) {
            printerInfo.setOpenSing( printSet.getOpenSing() );
        }
        if ( printSet.getDeviceId() != null ) {
            printerInfo.setDeviceId( printSet.getDeviceId() );
        }
        if ( printSet.getDriverName() != null ) {
            printerInfo.setDriverName( printSet.getDriverName() );
        }
        if ( printSet.getSerialNo() != null ) {
            printerInfo.setSerialNo( printSet.getSerialNo() );
        }
        if ( printSet.getPagePoint() != null ) {
            printerInfo.setPagePoint( printSet.getPagePoint() );
        }
        if ( printSet.getFont() != null ) {
            printerInfo.setFont( printSet.getFont() );
        }
        if ( printSet.getOpenSingBox() != null ) {
            printerInfo.setOpenSingBox( printSet.getOpenSingBox() );
        }
        if ( printSet.getSecretKey() != null ) {
            printerInfo.setSecretKey( printSet.getSecretKey() );
        }

        return printerInfo;
    }

    /**
     * Maps every element in order through entityToVo: null input gives null, an empty list gives
     * an empty list, and a null element gives a null entry.
     */
    @Override
    public List<PrinterInfo> entityToVoList(List<PrintSet> printSets) {
        if ( printSets == null ) {
            return null;
        }

        List<PrinterInfo> list = new ArrayList<PrinterInfo>( printSets.size() );
        for ( PrintSet printSet : printSets ) {
            list.add( entityToVo( printSet ) );
        }

        return list;
    }

    /**
     * printId is the only property this shares with entityToVo; everything else copied here is
     * identity, revision, delete-flag and audit data.
     */
    @Override
    public BasePrintDTO convertPrintSetDTO(PrintSet printSet) {
        if ( printSet == null ) {
            return null;
        }

        BasePrintDTO basePrintDTO = new BasePrintDTO();

        if ( printSet.getId() != null ) {
            basePrintDTO.setId( printSet.getId() );
        }
        if ( printSet.getGroupId() != null ) {
            basePrintDTO.setGroupId( printSet.getGroupId() );
        }
        if ( printSet.getOrgId() != null ) {
            basePrintDTO.setOrgId( printSet.getOrgId() );
        }
        if ( printSet.getPrintId() != null ) {
            basePrintDTO.setPrintId( printSet.getPrintId() );
        }
        if ( printSet.getRevision() != null ) {
            basePrintDTO.setRevision( printSet.getRevision() );
        }
        if ( printSet.getIsDel() != null ) {
            basePrintDTO.setIsDel( printSet.getIsDel() );
        }
        if ( printSet.getCreateBy() != null ) {
            basePrintDTO.setCreateBy( printSet.getCreateBy() );
        }
        if ( printSet.getCreateTime() != null ) {
            basePrintDTO.setCreateTime( printSet.getCreateTime() );
        }
        if ( printSet.getUpdateBy() != null ) {
            basePrintDTO.setUpdateBy( printSet.getUpdateBy() );
        }
        if ( printSet.getUpdateTime() != null ) {
            basePrintDTO.setUpdateTime( printSet.getUpdateTime() );
        }

        return basePrintDTO;
    }
}
