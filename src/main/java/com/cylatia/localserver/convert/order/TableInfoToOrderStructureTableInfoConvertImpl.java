/*
 * Builds OrderStructureTableInfoRequest objects from two source types: TableOperateRequest,
 * through entityToVo and its list form, and OpenBuffetTableRequest, through toRequest. Both copy
 * field by field onto a new target and skip null source values, except for a few fields copied
 * without a check. Service employee accounts are rebuilt by two protected helpers, one for a
 * single account and one for a list. The list helper and entityToVoList each call their
 * single-object method once per element, so null elements stay null and order is kept.
 */
package com.cylatia.localserver.convert.order;

import com.cylatia.localserver.biz.common.common.operator.TableAccountRequest;
import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.order.request.OrderStructureAccountRequest;
import com.cylatia.localserver.order.request.OrderStructureTableInfoRequest;
import com.cylatia.localserver.table.request.OpenBuffetTableRequest;

import java.util.ArrayList;
import java.util.List;

public class TableInfoToOrderStructureTableInfoConvertImpl implements TableInfoToOrderStructureTableInfoConvert {

    @Override
    public OrderStructureTableInfoRequest entityToVo(TableOperateRequest entity) {
        // A null input returns null, and entityToVoList passes that through as a null element of
        // its result.
        if ( entity == null ) {
            return null;
        }

        OrderStructureTableInfoRequest orderStructureTableInfoRequest = new OrderStructureTableInfoRequest();

        // currentTime is set without a null check, unlike most fields, so the source value is
        // written as it is, whatever it holds.
        orderStructureTableInfoRequest.setCurrentTime( entity.getCurrentTime() );
        if ( entity.getActionBy() != null ) {
            orderStructureTableInfoRequest.setActionBy( entity.getActionBy() );
        }
        if ( entity.getClientType() != null ) {
            orderStructureTableInfoRequest.setClientType( entity.getClientType() );
        }
        if ( entity.getReqHeader() != null ) {
            orderStructureTableInfoRequest.setReqHeader( entity.getReqHeader() );
        }
        if ( entity.getOperateType() != null ) {
            orderStructureTableInfoRequest.setOperateType( entity.getOperateType() );
        }
        if ( entity.getGroupId() != null ) {
            orderStructureTableInfoRequest.setGroupId( entity.getGroupId() );
        }
        if ( entity.getOrgId() != null ) {
            orderStructureTableInfoRequest.setOrgId( entity.getOrgId() );
        }
        if ( entity.getTableCode() != null ) {
            orderStructureTableInfoRequest.setTableCode( entity.getTableCode() );
        }
        if ( entity.getPerson() != null ) {
            orderStructureTableInfoRequest.setPerson( entity.getPerson() );
        }
        // orderTypeCode, like currentTime, is copied without a null guard.
        orderStructureTableInfoRequest.setOrderTypeCode( entity.getOrderTypeCode() );
        if ( entity.getOrderTypeName() != null ) {
            orderStructureTableInfoRequest.setOrderTypeName( entity.getOrderTypeName() );
        }
        if ( entity.getChannelCode() != null ) {
            orderStructureTableInfoRequest.setChannelCode( entity.getChannelCode() );
        }
        if ( entity.getChannelName() != null ) {
            orderStructureTableInfoRequest.setChannelName( entity.getChannelName() );
        }
        if ( entity.getRemark() != null ) {
            orderStructureTableInfoRequest.setRemark( entity.getRemark() );
        }
        if ( entity.getOpenEmpId() != null ) {
            orderStructureTableInfoRequest.setOpenEmpId( entity.getOpenEmpId() );
        }
        if ( entity.getOpenEmpName() != null ) {
            orderStructureTableInfoRequest.setOpenEmpName( entity.getOpenEmpName() );
        }
        // Service employees are rebuilt as new OrderStructureAccountRequest objects, not shared
        // with the source. When the source list is null, the helper returns null and serviceEmps
        // on the target stays untouched. An empty source list gives an empty list, which is set.
        List<OrderStructureAccountRequest> list2 = tableAccountRequestListToOrderStructureAccountRequestList( entity.getServiceEmps() );
        if ( list2 != null ) {
            orderStructureTableInfoRequest.setServiceEmps( list2 );
        }
        if ( entity.getCrmSearchkey() != null ) {
            orderStructureTableInfoRequest.setCrmSearchkey( entity.getCrmSearchkey() );
        }
        if ( entity.getUserId() != null ) {
            orderStructureTableInfoRequest.setUserId( entity.getUserId() );
        }
        if ( entity.getUserName() != null ) {
            orderStructureTableInfoRequest.setUserName( entity.getUserName() );
        }
        if ( entity.getUserPhone() != null ) {
            orderStructureTableInfoRequest.setUserPhone( entity.getUserPhone() );
        }
        if ( entity.getCardId() != null ) {
            orderStructureTableInfoRequest.setCardId( entity.getCardId() );
        }
        if ( entity.getCardNo() != null ) {
            orderStructureTableInfoRequest.setCardNo( entity.getCardNo() );
        }
        if ( entity.getCardSchemeId() != null ) {
            orderStructureTableInfoRequest.setCardSchemeId( entity.getCardSchemeId() );
        }
        if ( entity.getCardSchemeName() != null ) {
            orderStructureTableInfoRequest.setCardSchemeName( entity.getCardSchemeName() );
        }
        if ( entity.getCardLevelId() != null ) {
            orderStructureTableInfoRequest.setCardLevelId( entity.getCardLevelId() );
        }
        if ( entity.getCardLevelName() != null ) {
            orderStructureTableInfoRequest.setCardLevelName( entity.getCardLevelName() );
        }
        if ( entity.getFromTableCode() != null ) {
            orderStructureTableInfoRequest.setFromTableCode( entity.getFromTableCode() );
        }
        if ( entity.getToTableCode() != null ) {
            orderStructureTableInfoRequest.setToTableCode( entity.getToTableCode() );
        }
        if ( entity.getOrderNo() != null ) {
            orderStructureTableInfoRequest.setOrderNo( entity.getOrderNo() );
        }
        if ( entity.getPayMethod() != null ) {
            orderStructureTableInfoRequest.setPayMethod( entity.getPayMethod() );
        }
        if ( entity.getCustomerId() != null ) {
            orderStructureTableInfoRequest.setCustomerId( entity.getCustomerId() );
        }
        if ( entity.getIsFromPos() != null ) {
            orderStructureTableInfoRequest.setIsFromPos( entity.getIsFromPos() );
        }

        return orderStructureTableInfoRequest;
    }

    @Override
    public List<OrderStructureTableInfoRequest> entityToVoList(List<TableOperateRequest> entityList) {
        if ( entityList == null ) {
            return null;
        }

        // The list is presized to the input size and holds one converted element per source
        // element, in the same order. An empty input gives an empty list.
        List<OrderStructureTableInfoRequest> list = new ArrayList<OrderStructureTableInfoRequest>( entityList.size() );
        for ( TableOperateRequest tableOperateRequest : entityList ) {
            list.add( entityToVo( tableOperateRequest ) );
        }

        return list;
    }

    /**
     * toRequest copies only the fields read here: header, operator, client type, table, person
     * count, channel code, remark, user fields and member card fields. Fields such as operate
     * type, group and org ids, order type, channel name, opening and service employees, table
     * transfer codes, order number, pay method and customer id stay at whatever a new
     * OrderStructureTableInfoRequest holds by default.
     */
    @Override
    public OrderStructureTableInfoRequest toRequest(OpenBuffetTableRequest request) {
        if ( request == null ) {
            return null;
        }

        OrderStructureTableInfoRequest orderStructureTableInfoRequest = new OrderStructureTableInfoRequest();

        // As in entityToVo, currentTime is copied without a null check.
        orderStructureTableInfoRequest.setCurrentTime( request.getCurrentTime() );
        if ( request.getActionBy() != null ) {
            orderStructureTableInfoRequest.setActionBy( request.getActionBy() );
        }
        if ( request.getClientType() != null ) {
            orderStructureTableInfoRequest.setClientType( request.getClientType() );
        }
        if ( request.getReqHeader() != null ) {
            orderStructureTableInfoRequest.setReqHeader( request.getReqHeader() );
        }
        if ( request.getTableCode() != null ) {
            orderStructureTableInfoRequest.setTableCode( request.getTableCode() );
        }
        if ( request.getPerson() != null ) {
            orderStructureTableInfoRequest.setPerson( request.getPerson() );
        }
        if ( request.getChannelCode() != null ) {
            orderStructureTableInfoRequest.setChannelCode( request.getChannelCode() );
        }
        if ( request.getRemark() != null ) {
            orderStructureTableInfoRequest.setRemark( request.getRemark() );
        }
        if ( request.getUserId() != null ) {
            orderStructureTableInfoRequest.setUserId( request.getUserId() );
        }
        if ( request.getUserName() != null ) {
            orderStructureTableInfoRequest.setUserName( request.getUserName() );
        }
        if ( request.getUserPhone() != null ) {
            orderStructureTableInfoRequest.setUserPhone( request.getUserPhone() );
        }
        if ( request.getCardId() != null ) {
            orderStructureTableInfoRequest.setCardId( request.getCardId() );
        }
        if ( request.getCardNo() != null ) {
            orderStructureTableInfoRequest.setCardNo( request.getCardNo() );
        }
        if ( request.getCardSchemeId() != null ) {
            orderStructureTableInfoRequest.setCardSchemeId( request.getCardSchemeId() );
        }
        if ( request.getCardSchemeName() != null ) {
            orderStructureTableInfoRequest.setCardSchemeName( request.getCardSchemeName() );
        }
        if ( request.getCardLevelId() != null ) {
            orderStructureTableInfoRequest.setCardLevelId( request.getCardLevelId() );
        }
        if ( request.getCardLevelName() != null ) {
            orderStructureTableInfoRequest.setCardLevelName( request.getCardLevelName() );
        }

        return orderStructureTableInfoRequest;
    }

    /**
     * Only the account id and name are copied, each only when non-null. A null account in the
     * source list becomes a null element in the result.
     */
    protected OrderStructureAccountRequest tableAccountRequestToOrderStructureAccountRequest(TableAccountRequest tableAccountRequest) {
        if ( tableAccountRequest == null ) {
            return null;
        }

        OrderStructureAccountRequest orderStructureAccountRequest = new OrderStructureAccountRequest();

        if ( tableAccountRequest.getAccountId() != null ) {
            orderStructureAccountRequest.setAccountId( tableAccountRequest.getAccountId() );
        }
        if ( tableAccountRequest.getAccountName() != null ) {
            orderStructureAccountRequest.setAccountName( tableAccountRequest.getAccountName() );
        }

        return orderStructureAccountRequest;
    }

    /**
     * This helper feeds serviceEmps. A null list returns null so the caller can leave the field
     * unset, while an empty list returns an empty list.
     */
    protected List<OrderStructureAccountRequest> tableAccountRequestListToOrderStructureAccountRequestList(List<TableAccountRequest> list) {
        if ( list == null ) {
            return null;
        }

        List<OrderStructureAccountRequest> list1 = new ArrayList<OrderStructureAccountRequest>( list.size() );
        for ( TableAccountRequest tableAccountRequest : list ) {
            list1.add( tableAccountRequestToOrderStructureAccountRequest( tableAccountRequest ) );
        }

        return list1;
    }
}
