/*
 * Copies a printer's table-setting entity into its DTO one field at a time, and applies the same
 * copy to each entry of a list. The list method calls entityToVo for every element, so both
 * methods handle null values the same way.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.biz.common.bean.print.dto.PrintTableSetDTO;
import com.cylatia.localserver.dao.po.PrintTableSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印机对应的桌位设置实体-> Dto
 */
public class PrintTableSetConvertImpl implements PrintTableSetConvert {

    /**
     * Each source value is set only when it is non-null, so a null in the entity leaves that DTO
     * field at whatever a new DTO starts with. A null entity gives null, not an empty DTO.
     */
    @Override
    public PrintTableSetDTO entityToVo(PrintTableSet printTableSet) {
        if ( printTableSet == null ) {
            return null;
        }

        PrintTableSetDTO printTableSetDTO = new PrintTableSetDTO();

        if ( printTableSet.getId() != null ) {
            printTableSetDTO.setId( printTableSet.getId() );
        }
        if ( printTableSet.getGroupId() != null ) {
            printTableSetDTO.setGroupId( printTableSet.getGroupId() );
        }
        if ( printTableSet.getOrgId() != null ) {
            printTableSetDTO.setOrgId( printTableSet.getOrgId() );
        }
        if ( printTableSet.getTableId() != null ) {
            printTableSetDTO.setTableId( printTableSet.getTableId() );
        }
        if ( printTableSet.getTableName() != null ) {
            printTableSetDTO.setTableName( printTableSet.getTableName() );
        }
        if ( printTableSet.getPrintId() != null ) {
            printTableSetDTO.setPrintId( printTableSet.getPrintId() );
        }
        if ( printTableSet.getRevision() != null ) {
            printTableSetDTO.setRevision( printTableSet.getRevision() );
        }
        if ( printTableSet.getIsDel() != null ) {
            printTableSetDTO.setIsDel( printTableSet.getIsDel() );
        }
        if ( printTableSet.getCreateBy() != null ) {
            printTableSetDTO.setCreateBy( printTableSet.getCreateBy() );
        }
        if ( printTableSet.getCreateTime() != null ) {
            printTableSetDTO.setCreateTime( printTableSet.getCreateTime() );
        }
        if ( printTableSet.getUpdateBy() != null ) {
            printTableSetDTO.setUpdateBy( printTableSet.getUpdateBy() );
        }
        if ( printTableSet.getUpdateTime() != null ) {
            printTableSetDTO.setUpdateTime( printTableSet.getUpdateTime() );
        }
        if ( printTableSet.getTablePrintId() != null ) {
            printTableSetDTO.setTablePrintId( printTableSet.getTablePrintId() );
        }

        return printTableSetDTO;
    }

    /**
     * A null list gives null. Otherwise the result is sized up front to the input's size and keeps
     * its order. A null element becomes a null entry, because entityToVo returns null for it.
     */
    @Override
    public List<PrintTableSetDTO> entityToVoList(List<PrintTableSet> printTableSetList) {
        if ( printTableSetList == null ) {
            return null;
        }

        List<PrintTableSetDTO> list = new ArrayList<PrintTableSetDTO>( printTableSetList.size() );
        for ( PrintTableSet printTableSet : printTableSetList ) {
            list.add( entityToVo( printTableSet ) );
        }

        return list;
    }
}
