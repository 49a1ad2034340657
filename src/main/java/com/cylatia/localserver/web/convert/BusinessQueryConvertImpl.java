/*
 * Implements BusinessQueryConvert by copying a BusinessPrintRequest into a new
 * BusinessQueryRequest field by field. Scalar fields are copied only when non-null, lists are
 * copied into fresh ArrayLists so the result does not share the source's lists, and platform types
 * are widened from Integer to Long through integerListToLongList. entityToVoList applies
 * entityToVo to every element in order.
 */
package com.cylatia.localserver.web.convert;

import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.print.request.business.BusinessPrintRequest;

import java.util.ArrayList;
import java.util.List;

public class BusinessQueryConvertImpl implements BusinessQueryConvert {

    @Override
    public BusinessQueryRequest entityToVo(BusinessPrintRequest arg) {
        // A null source gives null rather than an empty request.
        if ( arg == null ) {
            return null;
        }

        BusinessQueryRequest businessQueryRequest = new BusinessQueryRequest();

        // Copied with no null check, unlike the fields below, so a null currentTime overwrites any
        // default the new request sets.
        businessQueryRequest.setCurrentTime( arg.getCurrentTime() );
        // Null source values are skipped, so the target keeps its own defaults for them.
        if ( arg.getActionBy() != null ) {
            businessQueryRequest.setActionBy( arg.getActionBy() );
        }
        if ( arg.getClientType() != null ) {
            businessQueryRequest.setClientType( arg.getClientType() );
        }
        if ( arg.getReqHeader() != null ) {
            businessQueryRequest.setReqHeader( arg.getReqHeader() );
        }
        if ( arg.getOrgId() != null ) {
            businessQueryRequest.setOrgId( arg.getOrgId() );
        }
        if ( arg.getWorkDate() != null ) {
            businessQueryRequest.setWorkDate( arg.getWorkDate() );
        }
        if ( arg.getSWorkDate() != null ) {
            businessQueryRequest.setSWorkDate( arg.getSWorkDate() );
        }
        if ( arg.getEWorkDate() != null ) {
            businessQueryRequest.setEWorkDate( arg.getEWorkDate() );
        }
        if ( arg.getSaleDate() != null ) {
            businessQueryRequest.setSaleDate( arg.getSaleDate() );
        }
        if ( arg.getSSaleDate() != null ) {
            businessQueryRequest.setSSaleDate( arg.getSSaleDate() );
        }
        if ( arg.getESaleDate() != null ) {
            businessQueryRequest.setESaleDate( arg.getESaleDate() );
        }
        if ( arg.getSOpenDate() != null ) {
            businessQueryRequest.setSOpenDate( arg.getSOpenDate() );
        }
        if ( arg.getEOpenDate() != null ) {
            businessQueryRequest.setEOpenDate( arg.getEOpenDate() );
        }
        if ( arg.getQueryType() != null ) {
            businessQueryRequest.setQueryType( arg.getQueryType() );
        }
        List<Integer> list = arg.getQueryTypeList();
        if ( list != null ) {
            // Copying means later changes to the source list do not alter the query request.
            businessQueryRequest.setQueryTypeList( new ArrayList<Integer>( list ) );
        }
        List<String> list1 = arg.getClassesList();
        if ( list1 != null ) {
            businessQueryRequest.setClassesList( new ArrayList<String>( list1 ) );
        }
        List<Integer> list2 = arg.getOrderTypes();
        if ( list2 != null ) {
            businessQueryRequest.setOrderTypes( new ArrayList<Integer>( list2 ) );
        }
        List<Long> list3 = arg.getTableAreas();
        if ( list3 != null ) {
            businessQueryRequest.setTableAreas( new ArrayList<Long>( list3 ) );
        }
        List<Long> list4 = arg.getAccountIds();
        if ( list4 != null ) {
            businessQueryRequest.setAccountIds( new ArrayList<Long>( list4 ) );
        }
        // Converted rather than copied because the source holds Integers and the target Longs; the
        // helper already builds a new list.
        List<Long> list5 = integerListToLongList( arg.getPlatformTypes() );
        if ( list5 != null ) {
            businessQueryRequest.setPlatformTypes( list5 );
        }
        List<Long> list6 = arg.getOfflineCategoryIds();
        if ( list6 != null ) {
            businessQueryRequest.setOfflineCategoryIds( new ArrayList<Long>( list6 ) );
        }
        List<Long> list7 = arg.getTimeSlotIds();
        if ( list7 != null ) {
            businessQueryRequest.setTimeSlotIds( new ArrayList<Long>( list7 ) );
        }
        List<Integer> list8 = arg.getOrderStatusList();
        if ( list8 != null ) {
            businessQueryRequest.setOrderStatusList( new ArrayList<Integer>( list8 ) );
        }

        return businessQueryRequest;
    }

    @Override
    public List<BusinessQueryRequest> entityToVoList(List<BusinessPrintRequest> arg) {
        if ( arg == null ) {
            return null;
        }

        // Sized to the input so the list need not grow while filling.
        List<BusinessQueryRequest> list = new ArrayList<BusinessQueryRequest>( arg.size() );
        for ( BusinessPrintRequest businessPrintRequest : arg ) {
            // A null element becomes a null entry, since entityToVo returns null for it.
            list.add( entityToVo( businessPrintRequest ) );
        }

        return list;
    }

    /**
     * Returns null for a null list; otherwise a new list of the same size and order, for example
     * [3, 7] becomes [3L, 7L].
     */
    protected List<Long> integerListToLongList(List<Integer> list) {
        if ( list == null ) {
            return null;
        }

        List<Long> list1 = new ArrayList<Long>( list.size() );
        for ( Integer integer : list ) {
            // Unboxing happens before widening, so a null element throws NullPointerException.
            list1.add( (long) integer );
        }

        return list1;
    }
}
