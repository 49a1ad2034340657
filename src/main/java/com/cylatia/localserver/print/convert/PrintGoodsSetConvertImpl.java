/*
 * Copies a PrintGoodsSet record into a PrintGoodsSetDTO field by field, and maps lists of records
 * by calling the single-record method once per element. Each property is copied only when its
 * source value is non-null, so a null source leaves whatever value the new DTO's constructor gave
 * that property. A null argument yields null rather than an empty object, and a null element
 * inside a list becomes a null entry at the same position. The class keeps no state between calls,
 * so one instance can serve every caller.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.biz.common.bean.print.dto.PrintGoodsSetDTO;
import com.cylatia.localserver.dao.po.PrintGoodsSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides entityToVo and entityToVoList from PrintGoodsSetConvert; it has no fields, so
 * concurrent calls share nothing.
 */
public class PrintGoodsSetConvertImpl implements PrintGoodsSetConvert {

    /**
     * Builds a fresh DTO on every call and reads the record only through its getters, so the
     * source is left as it was.
     */
    @Override
    public PrintGoodsSetDTO entityToVo(PrintGoodsSet printGoodsSet) {
        // Null in, null out: callers get no empty DTO and must check the result before using it.
        if ( printGoodsSet == null ) {
            return null;
        }

        // Created before any copying so that properties skipped below keep this constructor's
        // defaults.
        PrintGoodsSetDTO printGoodsSetVo = new PrintGoodsSetDTO();

        // Every property below follows this pattern: the setter runs only when the getter is
        // non-null. Example: a record with goodsId set and goodsName null produces a DTO whose
        // goodsId matches and whose goodsName keeps its default.
        if ( printGoodsSet.getId() != null ) {
            printGoodsSetVo.setId( printGoodsSet.getId() );
        }
        if ( printGoodsSet.getFoodPrintId() != null ) {
            printGoodsSetVo.setFoodPrintId( printGoodsSet.getFoodPrintId() );
        }
        if ( printGoodsSet.getGroupId() != null ) {
            printGoodsSetVo.setGroupId( printGoodsSet.getGroupId() );
        }
        if ( printGoodsSet.getOrgId() != null ) {
            printGoodsSetVo.setOrgId( printGoodsSet.getOrgId() );
        }
        if ( printGoodsSet.getGoodsId() != null ) {
            printGoodsSetVo.setGoodsId( printGoodsSet.getGoodsId() );
        }
        if ( printGoodsSet.getGoodsName() != null ) {
            printGoodsSetVo.setGoodsName( printGoodsSet.getGoodsName() );
        }
        // From here the same eight properties, MakePrintId, MakeNumber, PrintWay, BakPrintId,
        // PassPrintId, PassNumber, UrgePrintId and RefundPrintId, appear once without a suffix and
        // then with suffixes 1 through 4, five sets in all. Each property is copied on its own, so
        // adding a property to one set does not add it to the others.
        if ( printGoodsSet.getMakePrintId() != null ) {
            printGoodsSetVo.setMakePrintId( printGoodsSet.getMakePrintId() );
        }
        if ( printGoodsSet.getMakeNumber() != null ) {
            printGoodsSetVo.setMakeNumber( printGoodsSet.getMakeNumber() );
        }
        if ( printGoodsSet.getPrintWay() != null ) {
            printGoodsSetVo.setPrintWay( printGoodsSet.getPrintWay() );
        }
        if ( printGoodsSet.getBakPrintId() != null ) {
            printGoodsSetVo.setBakPrintId( printGoodsSet.getBakPrintId() );
        }
        if ( printGoodsSet.getPassPrintId() != null ) {
            printGoodsSetVo.setPassPrintId( printGoodsSet.getPassPrintId() );
        }
        if ( printGoodsSet.getPassNumber() != null ) {
            printGoodsSetVo.setPassNumber( printGoodsSet.getPassNumber() );
        }
        if ( printGoodsSet.getUrgePrintId() != null ) {
            printGoodsSetVo.setUrgePrintId( printGoodsSet.getUrgePrintId() );
        }
        if ( printGoodsSet.getRefundPrintId() != null ) {
            printGoodsSetVo.setRefundPrintId( printGoodsSet.getRefundPrintId() );
        }
        if ( printGoodsSet.getMakePrintId1() != null ) {
            printGoodsSetVo.setMakePrintId1( printGoodsSet.getMakePrintId1() );
        }
        if ( printGoodsSet.getMakeNumber1() != null ) {
            printGoodsSetVo.setMakeNumber1( printGoodsSet.getMakeNumber1() );
        }
        if ( printGoodsSet.getPrintWay1() != null ) {
            printGoodsSetVo.setPrintWay1( printGoodsSet.getPrintWay1() );
        }
        if ( printGoodsSet.getBakPrintId1() != null ) {
            printGoodsSetVo.setBakPrintId1( printGoodsSet.getBakPrintId1() );
        }
        if ( printGoodsSet.getPassPrintId1() != null ) {
            printGoodsSetVo.setPassPrintId1( printGoodsSet.getPassPrintId1() );
        }
        if ( printGoodsSet.getPassNumber1() != null ) {
            printGoodsSetVo.setPassNumber1( printGoodsSet.getPassNumber1() );
        }
        if ( printGoodsSet.getUrgePrintId1() != null ) {
            printGoodsSetVo.setUrgePrintId1( printGoodsSet.getUrgePrintId1() );
        }
        if ( printGoodsSet.getRefundPrintId1() != null ) {
            printGoodsSetVo.setRefundPrintId1( printGoodsSet.getRefundPrintId1() );
        }
        if ( printGoodsSet.getMakePrintId2() != null ) {
            printGoodsSetVo.setMakePrintId2( printGoodsSet.getMakePrintId2() );
        }
        if ( printGoodsSet.getMakeNumber2() != null ) {
            printGoodsSetVo.setMakeNumber2( printGoodsSet.getMakeNumber2() );
        }
        if ( printGoodsSet.getPrintWay2() != null ) {
            printGoodsSetVo.setPrintWay2( printGoodsSet.getPrintWay2() );
        }
        if ( printGoodsSet.getBakPrintId2() != null ) {
            printGoodsSetVo.setBakPrintId2( printGoodsSet.getBakPrintId2() );
        }
        if ( printGoodsSet.getPassPrintId2() != null ) {
            printGoodsSetVo.setPassPrintId2( printGoodsSet.getPassPrintId2() );
        }
        if ( printGoodsSet.getPassNumber2() != null ) {
            printGoodsSetVo.setPassNumber2( printGoodsSet.getPassNumber2() );
        }
        if ( printGoodsSet.getUrgePrintId2() != null ) {
            printGoodsSetVo.setUrgePrintId2( printGoodsSet.getUrgePrintId2() );
        }
        if ( printGoodsSet.getRefundPrintId2() != null ) {
            printGoodsSetVo.setRefundPrintId2( printGoodsSet.getRefundPrintId2() );
        }
        if ( printGoodsSet.getMakePrintId3() != null ) {
            printGoodsSetVo.setMakePrintId3( printGoodsSet.getMakePrintId3() );
        }
        if ( printGoodsSet.getMakeNumber3() != null ) {
            printGoodsSetVo.setMakeNumber3( printGoodsSet.getMakeNumber3() );
        }
        if ( printGoodsSet.getPrintWay3() != null ) {
            printGoodsSetVo.setPrintWay3( printGoodsSet.getPrintWay3() );
        }
        if ( printGoodsSet.getBakPrintId3() != null ) {
            printGoodsSetVo.setBakPrintId3( printGoodsSet.getBakPrintId3() );
        }
        if ( printGoodsSet.getPassPrintId3() != null ) {
            printGoodsSetVo.setPassPrintId3( printGoodsSet.getPassPrintId3() );
        }
        if ( printGoodsSet.getPassNumber3() != null ) {
            printGoodsSetVo.setPassNumber3( printGoodsSet.getPassNumber3() );
        }
        if ( printGoodsSet.getUrgePrintId3() != null ) {
            printGoodsSetVo.setUrgePrintId3( printGoodsSet.getUrgePrintId3() );
        }
        if ( printGoodsSet.getRefundPrintId3() != null ) {
            printGoodsSetVo.setRefundPrintId3( printGoodsSet.getRefundPrintId3() );
        }
        if ( printGoodsSet.getMakePrintId4() != null ) {
            printGoodsSetVo.setMakePrintId4( printGoodsSet.getMakePrintId4() );
        }
        if ( printGoodsSet.getMakeNumber4() != null ) {
            printGoodsSetVo.setMakeNumber4( printGoodsSet.getMakeNumber4() );
        }
        if ( printGoodsSet.getPrintWay4() != null ) {
            printGoodsSetVo.setPrintWay4( printGoodsSet.getPrintWay4() );
        }
        if ( printGoodsSet.getBakPrintId4() != null ) {
            printGoodsSetVo.setBakPrintId4( printGoodsSet.getBakPrintId4() );
        }
        if ( printGoodsSet.getPassPrintId4() != null ) {
            printGoodsSetVo.setPassPrintId4( printGoodsSet.getPassPrintId4() );
        }
        if ( printGoodsSet.getPassNumber4() != null ) {
            printGoodsSetVo.setPassNumber4( printGoodsSet.getPassNumber4() );
        }
        if ( printGoodsSet.getUrgePrintId4() != null ) {
            printGoodsSetVo.setUrgePrintId4( printGoodsSet.getUrgePrintId4() );
        }
        if ( printGoodsSet.getRefundPrintId4() != null ) {
            printGoodsSetVo.setRefundPrintId4( printGoodsSet.getRefundPrintId4() );
        }
        // Revision, isDel and the create and update audit fields are copied unchanged, so the DTO
        // carries the record's own values rather than new ones.
        if ( printGoodsSet.getRevision() != null ) {
            printGoodsSetVo.setRevision( printGoodsSet.getRevision() );
        }
        if ( printGoodsSet.getIsDel() != null ) {
            printGoodsSetVo.setIsDel( printGoodsSet.getIsDel() );
        }
        if ( printGoodsSet.getCreateBy() != null ) {
            printGoodsSetVo.setCreateBy( printGoodsSet.getCreateBy() );
        }
        if ( printGoodsSet.getCreateTime() != null ) {
            printGoodsSetVo.setCreateTime( printGoodsSet.getCreateTime() );
        }
        if ( printGoodsSet.getUpdateBy() != null ) {
            printGoodsSetVo.setUpdateBy( printGoodsSet.getUpdateBy() );
        }
        if ( printGoodsSet.getUpdateTime() != null ) {
            printGoodsSetVo.setUpdateTime( printGoodsSet.getUpdateTime() );
        }

        return printGoodsSetVo;
    }

    /**
     * Maps each element in iteration order through entityToVo, so output index i matches input
     * index i. An empty input gives an empty list and a null input gives null.
     */
    @Override
    public List<PrintGoodsSetDTO> entityToVoList(List<PrintGoodsSet> printGoodsSets) {
        if ( printGoodsSets == null ) {
            return null;
        }

        // Sized to the input so that adding every element needs no regrowth of the backing array.
        List<PrintGoodsSetDTO> list = new ArrayList<PrintGoodsSetDTO>( printGoodsSets.size() );
        for ( PrintGoodsSet printGoodsSet : printGoodsSets ) {
            // A null element is not skipped: entityToVo returns null for it and that null is
            // added, so the list stays the same length as the input.
            list.add( entityToVo( printGoodsSet ) );
        }

        return list;
    }
}
