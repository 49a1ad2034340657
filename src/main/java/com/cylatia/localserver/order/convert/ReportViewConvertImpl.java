/*
 * Copies fields one by one between report beans: a view-query request becomes a business-query
 * request, and business report data becomes a view response. Both methods return null for a null
 * argument and build a fresh target object otherwise. Most source fields are copied only when
 * non-null, so a missing source value leaves the target field at whatever the target's constructor
 * set.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.bean.print.report.BusinessData;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.order.request.report.BusinessViewQueryRequest;
import com.cylatia.localserver.order.vo.report.view.BusinessViewResponse;

public class ReportViewConvertImpl implements ReportViewConvert {

	/**
	 * Builds the business query from the view query field by field; the filters for operator,
	 * client type, header, organisation, date bounds and query type pass over unchanged and only
	 * when present.
	 */
	public BusinessQueryRequest generalReq2BusinessReq(BusinessViewQueryRequest query){
		if ( query == null ) {
			return null;
		}

		BusinessQueryRequest businessQueryRequest = new BusinessQueryRequest();

		// The only field copied without a null check, so a null current time is written through to
		// the new request as null.
		businessQueryRequest.setCurrentTime( query.getCurrentTime() );
		if ( query.getActionBy() != null ) {
			businessQueryRequest.setActionBy( query.getActionBy() );
		}
		if ( query.getClientType() != null ) {
			businessQueryRequest.setClientType( query.getClientType() );
		}
		if ( query.getReqHeader() != null ) {
			businessQueryRequest.setReqHeader( query.getReqHeader() );
		}
		if ( query.getOrgId() != null ) {
			businessQueryRequest.setOrgId( query.getOrgId() );
		}
		if ( query.getSWorkDate() != null ) {
			businessQueryRequest.setSWorkDate( query.getSWorkDate() );
		}
		if ( query.getEWorkDate() != null ) {
			businessQueryRequest.setEWorkDate( query.getEWorkDate() );
		}
		if ( query.getSSaleDate() != null ) {
			businessQueryRequest.setSSaleDate( query.getSSaleDate() );
		}
		if ( query.getESaleDate() != null ) {
			businessQueryRequest.setESaleDate( query.getESaleDate() );
		}
		if ( query.getQueryType() != null ) {
			businessQueryRequest.setQueryType( query.getQueryType() );
		}

		return businessQueryRequest;
	}

	/**
	 * Maps the fourteen summary figures of BusinessData onto a new view response through
	 * same-named getters and setters. Derived figures such as the order and per-diner averages are
	 * taken as already computed in the source; nothing is recalculated here.
	 */
	public BusinessViewResponse BusinessDataResponse2ViewResp(BusinessData data){

		if ( data == null ) {
			return null;
		}

		BusinessViewResponse businessViewResponse = new BusinessViewResponse();

		// A null figure is skipped rather than written, so a figure missing from the data keeps
		// the response's default; the same rule holds for every field below.
		if ( data.getTotalFlowingAmount() != null ) {
			businessViewResponse.setTotalFlowingAmount( data.getTotalFlowingAmount() );
		}
		if ( data.getTotalDiscountAmount() != null ) {
			businessViewResponse.setTotalDiscountAmount( data.getTotalDiscountAmount() );
		}
		if ( data.getTotalActualAmount() != null ) {
			businessViewResponse.setTotalActualAmount( data.getTotalActualAmount() );
		}
		if ( data.getYjzBillCount() != null ) {
			businessViewResponse.setYjzBillCount( data.getYjzBillCount() );
		}
		if ( data.getYtdBillCount() != null ) {
			businessViewResponse.setYtdBillCount( data.getYtdBillCount() );
		}
		if ( data.getEffectiveBillCount() != null ) {
			businessViewResponse.setEffectiveBillCount( data.getEffectiveBillCount() );
		}
		if ( data.getOrderCount() != null ) {
			businessViewResponse.setOrderCount( data.getOrderCount() );
		}
		if ( data.getDinersCount() != null ) {
			businessViewResponse.setDinersCount( data.getDinersCount() );
		}
		if ( data.getOrderAvgAmount() != null ) {
			businessViewResponse.setOrderAvgAmount( data.getOrderAvgAmount() );
		}
		if ( data.getDinersAvgAmount() != null ) {
			businessViewResponse.setDinersAvgAmount( data.getDinersAvgAmount() );
		}
		if ( data.getActualReceiptPerCapitaAmount() != null ) {
			businessViewResponse.setActualReceiptPerCapitaAmount( data.getActualReceiptPerCapitaAmount() );
		}
		if ( data.getActualAmountOrderAvg() != null ) {
			businessViewResponse.setActualAmountOrderAvg( data.getActualAmountOrderAvg() );
		}
		if ( data.getRefundedCount() != null ) {
			businessViewResponse.setRefundedCount( data.getRefundedCount() );
		}
		if ( data.getRefundedTotalAmount() != null ) {
			businessViewResponse.setRefundedTotalAmount( data.getRefundedTotalAmount() );
		}

		return businessViewResponse;
	}

}
