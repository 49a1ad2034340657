/*
 * Supplies the PrintJobConvert conversions. OrgPrintJob records become PrintJobInfo objects,
 * either one at a time or as a list, and a GetPrintListRequest becomes a PrintJobQuery that holds
 * the job-listing criteria. Each property is copied only when its source value is non-null and
 * otherwise keeps the target's constructor default, and a null argument returns null. The query
 * conversion differs in two ways: it parses the begin and end times from strings into longs, and
 * it copies the two id lists into new ArrayLists. The class has no fields, so calls share no
 * state.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.dao.po.OrgPrintJob;
import com.cylatia.localserver.dao.po.print.PrintJobQuery;
import com.cylatia.localserver.print.model.printer.PrintJobInfo;
import com.cylatia.localserver.print.request.GetPrintListRequest;

import java.util.ArrayList;
import java.util.List;

public class PrintJobConvertImpl implements PrintJobConvert {

    /**
     * Reads the job only through getters and returns a new PrintJobInfo. Each copied property has
     * the same name on both sides, and any property not listed here is not carried across.
     */
    @Override
    public PrintJobInfo entityToVo(OrgPrintJob orgPrintJob) {
        if ( orgPrintJob == null ) {
            return null;
        }

        PrintJobInfo printJobInfo = new PrintJobInfo();

        // The same guard applies to every property below: a null getter result skips the setter.
        // Example: a job with failReason set and printStatus null gives a PrintJobInfo whose
        // failReason is copied and whose printStatus stays at its default.
        if ( orgPrintJob.getId() != null ) {
            printJobInfo.setId( orgPrintJob.getId() );
        }
        if ( orgPrintJob.getJobId() != null ) {
            printJobInfo.setJobId( orgPrintJob.getJobId() );
        }
        if ( orgPrintJob.getOrgId() != null ) {
            printJobInfo.setOrgId( orgPrintJob.getOrgId() );
        }
        if ( orgPrintJob.getOrderKey() != null ) {
            printJobInfo.setOrderKey( orgPrintJob.getOrderKey() );
        }
        if ( orgPrintJob.getBillNo() != null ) {
            printJobInfo.setBillNo( orgPrintJob.getBillNo() );
        }
        if ( orgPrintJob.getTableName() != null ) {
            printJobInfo.setTableName( orgPrintJob.getTableName() );
        }
        if ( orgPrintJob.getTicketSize() != null ) {
            printJobInfo.setTicketSize( orgPrintJob.getTicketSize() );
        }
        if ( orgPrintJob.getTicketType() != null ) {
            printJobInfo.setTicketType( orgPrintJob.getTicketType() );
        }
        if ( orgPrintJob.getTicketTypeName() != null ) {
            printJobInfo.setTicketTypeName( orgPrintJob.getTicketTypeName() );
        }
        if ( orgPrintJob.getPrintTaskId() != null ) {
            printJobInfo.setPrintTaskId( orgPrintJob.getPrintTaskId() );
        }
        if ( orgPrintJob.getDataType() != null ) {
            printJobInfo.setDataType( orgPrintJob.getDataType() );
        }
        if ( orgPrintJob.getPrintId() != null ) {
            printJobInfo.setPrintId( orgPrintJob.getPrintId() );
        }
        if ( orgPrintJob.getPrinterIp() != null ) {
            printJobInfo.setPrinterIp( orgPrintJob.getPrinterIp() );
        }
        if ( orgPrintJob.getPrinterName() != null ) {
            printJobInfo.setPrinterName( orgPrintJob.getPrinterName() );
        }
        if ( orgPrintJob.getPrinterData() != null ) {
            printJobInfo.setPrinterData( orgPrintJob.getPrinterData() );
        }
        if ( orgPrintJob.getPrintParams() != null ) {
            printJobInfo.setPrintParams( orgPrintJob.getPrintParams() );
        }
        if ( orgPrintJob.getTicketParamsClass() != null ) {
            printJobInfo.setTicketParamsClass( orgPrintJob.getTicketParamsClass() );
        }
        if ( orgPrintJob.getPrintStatus() != null ) {
            printJobInfo.setPrintStatus( orgPrintJob.getPrintStatus() );
        }
        if ( orgPrintJob.getJobStatus() != null ) {
            printJobInfo.setJobStatus( orgPrintJob.getJobStatus() );
        }
        if ( orgPrintJob.getPrintPortType() != null ) {
            printJobInfo.setPrintPortType( orgPrintJob.getPrintPortType() );
        }
        if ( orgPrintJob.getPrintType() != null ) {
            printJobInfo.setPrintType( orgPrintJob.getPrintType() );
        }
        if ( orgPrintJob.getDriverName() != null ) {
            printJobInfo.setDriverName( orgPrintJob.getDriverName() );
        }
        if ( orgPrintJob.getFailReason() != null ) {
            printJobInfo.setFailReason( orgPrintJob.getFailReason() );
        }
        if ( orgPrintJob.getClientType() != null ) {
            printJobInfo.setClientType( orgPrintJob.getClientType() );
        }
        if ( orgPrintJob.getIdentifyCode() != null ) {
            printJobInfo.setIdentifyCode( orgPrintJob.getIdentifyCode() );
        }
        if ( orgPrintJob.getDeviceName() != null ) {
            printJobInfo.setDeviceName( orgPrintJob.getDeviceName() );
        }
        // reqHeader, like printerData and printParams above, is copied as-is with no parsing or
        // checking.
        if ( orgPrintJob.getReqHeader() != null ) {
            printJobInfo.setReqHeader( orgPrintJob.getReqHeader() );
        }
        if ( orgPrintJob.getIsDel() != null ) {
            printJobInfo.setIsDel( orgPrintJob.getIsDel() );
        }
        if ( orgPrintJob.getCreateBy() != null ) {
            printJobInfo.setCreateBy( orgPrintJob.getCreateBy() );
        }
        if ( orgPrintJob.getCreateTime() != null ) {
            printJobInfo.setCreateTime( orgPrintJob.getCreateTime() );
        }
        if ( orgPrintJob.getUpdateBy() != null ) {
            printJobInfo.setUpdateBy( orgPrintJob.getUpdateBy() );
        }
        if ( orgPrintJob.getUpdateTime() != null ) {
            printJobInfo.setUpdateTime( orgPrintJob.getUpdateTime() );
        }

        return printJobInfo;
    }

    /**
     * Converts element by element through entityToVo in iteration order. A null input gives null,
     * an empty list gives an empty list, and a null element gives a null entry at the same index.
     */
    @Override
    public List<PrintJobInfo> entityToVoList(List<OrgPrintJob> orgPrintJobs) {
        if ( orgPrintJobs == null ) {
            return null;
        }

        List<PrintJobInfo> list = new ArrayList<PrintJobInfo>( orgPrintJobs.size() );
        for ( OrgPrintJob orgPrintJob : orgPrintJobs ) {
            list.add( entityToVo( orgPrintJob ) );
        }

        return list;
    }

    /**
     * Turns a list request into query criteria; the paging values, searchKey, jobId and
     * printStatus pass through unchanged.
     */
    @Override
    public PrintJobQuery convertPrintJobQuery(GetPrintListRequest req) {
        if ( req == null ) {
            return null;
        }

        PrintJobQuery printJobQuery = new PrintJobQuery();

        if ( req.getPageNo() != null ) {
            printJobQuery.setPageNo( req.getPageNo() );
        }
        if ( req.getPageSize() != null ) {
            printJobQuery.setPageSize( req.getPageSize() );
        }
        if ( req.getTotalPage() != null ) {
            printJobQuery.setTotalPage( req.getTotalPage() );
        }
        if ( req.getTotalRecord() != null ) {
            printJobQuery.setTotalRecord( req.getTotalRecord() );
        }
        if ( req.getSearchKey() != null ) {
            printJobQuery.setSearchKey( req.getSearchKey() );
        }
        // beginTime and endTime arrive as strings and are parsed with Long.parseLong. For example,
        // "1500" becomes 1500L, while a non-numeric string such as "abc" throws
        // NumberFormatException out of this method and no query is returned. A null time skips the
        // parsing and leaves the query's time at its default.
        if ( req.getBeginTime() != null ) {
            printJobQuery.setBeginTime( Long.parseLong( req.getBeginTime() ) );
        }
        if ( req.getEndTime() != null ) {
            printJobQuery.setEndTime( Long.parseLong( req.getEndTime() ) );
        }
        if ( req.getJobId() != null ) {
            printJobQuery.setJobId( req.getJobId() );
        }
        // The id lists are copied into new ArrayLists, so later changes to the request's lists do
        // not reach the query's lists, and changes to the query's lists do not reach the request.
        // A null list leaves the query's list at its default rather than making it empty.
        List<Long> list = req.getPrintIds();
        if ( list != null ) {
            printJobQuery.setPrintIds( new ArrayList<Long>( list ) );
        }
        List<Integer> list1 = req.getTicketTypes();
        if ( list1 != null ) {
            printJobQuery.setTicketTypes( new ArrayList<Integer>( list1 ) );
        }
        if ( req.getPrintStatus() != null ) {
            printJobQuery.setPrintStatus( req.getPrintStatus() );
        }

        return printJobQuery;
    }
}
