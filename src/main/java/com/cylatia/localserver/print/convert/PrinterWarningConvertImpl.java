/*
 * Builds a warning response from a printer setting, carrying over only its id, name, IP, print
 * type and port type. The list method applies the same mapping to every element.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.dao.po.PrintSet;
import com.cylatia.localserver.print.response.PrinterWaringResponse;

import java.util.ArrayList;
import java.util.List;

/***
 * 打印机配置警戒值， warning转化类
 */
public class PrinterWarningConvertImpl implements PrinterWarningConvert {

    /**
     * Any other field of the response keeps its default. Each value is set only when non-null. The
     * print id is turned into text with String.valueOf, so an id of 12 becomes "12".
     */
    @Override
    public PrinterWaringResponse entityToVo(PrintSet printSet) {
        if ( printSet == null ) {
            return null;
        }

        PrinterWaringResponse printerWaringResponse = new PrinterWaringResponse();

        if ( printSet.getPrintId() != null ) {
            printerWaringResponse.setPrintId( String.valueOf( printSet.getPrintId() ) );
        }
        if ( printSet.getPrintName() != null ) {
            printerWaringResponse.setPrintName( printSet.getPrintName() );
        }
        if ( printSet.getIp() != null ) {
            printerWaringResponse.setIp( printSet.getIp() );
        }
        if ( printSet.getPrintType() != null ) {
            printerWaringResponse.setPrintType( printSet.getPrintType() );
        }
        if ( printSet.getPortType() != null ) {
            printerWaringResponse.setPortType( printSet.getPortType() );
        }

        return printerWaringResponse;
    }

    /**
     * A null list gives null. Input order is kept, and a null element yields a null entry.
     */
    @Override
    public List<PrinterWaringResponse> entityToVoList(List<PrintSet> printSetList) {
        if ( printSetList == null ) {
            return null;
        }

        List<PrinterWaringResponse> list = new ArrayList<PrinterWaringResponse>( printSetList.size() );
        for ( PrintSet printSet : printSetList ) {
            list.add( entityToVo( printSet ) );
        }

        return list;
    }
}
