/*
 * Builds recharge-way view objects from stored pay-subject data. A pay subject fills both its
 * group fields and its own key, code and name, while a category fills only the group fields and
 * sort index. The list method reuses the single-row mapping, so both produce objects of the same
 * shape. Null input gives null at every level.
 */
package com.cylatia.localserver.member.convert;

import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.dao.po.OrgPaySubjectCategory;
import com.cylatia.localserver.member.vo.RechargeWayVo;

import java.util.ArrayList;
import java.util.List;

public class RechargeWayConvertImpl implements RechargeWayConvert {

  @Override
  public RechargeWayVo toRechargeWay(OrgPaySubject orgPaySubject) {
    if ( orgPaySubject == null ) {
      return null;
    }

    RechargeWayVo rechargeWayVo = new RechargeWayVo();

    if ( orgPaySubject.getPaySubjectGroupKey() != null ) {
      rechargeWayVo.setPaySubjectGroupKey( orgPaySubject.getPaySubjectGroupKey() );
    }
    if ( orgPaySubject.getPaySubjectGroupCode() != null ) {
      rechargeWayVo.setPaySubjectGroupCode( orgPaySubject.getPaySubjectGroupCode() );
    }
    if ( orgPaySubject.getPaySubjectGroupName() != null ) {
      rechargeWayVo.setPaySubjectGroupName( orgPaySubject.getPaySubjectGroupName() );
    }
    if ( orgPaySubject.getPaySubjectKey() != null ) {
      rechargeWayVo.setPaySubjectKey( orgPaySubject.getPaySubjectKey() );
    }
    if ( orgPaySubject.getPaySubjectCode() != null ) {
      rechargeWayVo.setPaySubjectCode( orgPaySubject.getPaySubjectCode() );
    }
    if ( orgPaySubject.getPaySubjectName() != null ) {
      rechargeWayVo.setPaySubjectName( orgPaySubject.getPaySubjectName() );
    }
    if ( orgPaySubject.getSortIndex() != null ) {
      rechargeWayVo.setSortIndex( orgPaySubject.getSortIndex() );
    }

    return rechargeWayVo;
  }

  /**
   * Returns a new list sized to the input and in the same order. Each element goes through
   * toRechargeWay, so a null element becomes a null entry: [a, null, b] maps to [voA, null, voB].
   * An empty input yields an empty list, not null.
   */
  @Override
  public List<RechargeWayVo> toRechargeWayList(List<OrgPaySubject> list) {
    if ( list == null ) {
      return null;
    }

    List<RechargeWayVo> list1 = new ArrayList<RechargeWayVo>( list.size() );
    for ( OrgPaySubject orgPaySubject : list ) {
      list1.add( toRechargeWay( orgPaySubject ) );
    }

    return list1;
  }

  /**
   * Leaves paySubjectKey, paySubjectCode and paySubjectName unset. The result describes the group
   * only, and those three fields stay at their initial value.
   */
  @Override
  public RechargeWayVo categoryToRechargeWay(OrgPaySubjectCategory orgPaySubjectCategory) {
    if ( orgPaySubjectCategory == null ) {
      return null;
    }

    RechargeWayVo rechargeWayVo = new RechargeWayVo();

    if ( orgPaySubjectCategory.getPaySubjectGroupKey() != null ) {
      rechargeWayVo.setPaySubjectGroupKey( orgPaySubjectCategory.getPaySubjectGroupKey() );
    }
    if ( orgPaySubjectCategory.getPaySubjectGroupCode() != null ) {
      rechargeWayVo.setPaySubjectGroupCode( orgPaySubjectCategory.getPaySubjectGroupCode() );
    }
    if ( orgPaySubjectCategory.getPaySubjectGroupName() != null ) {
      rechargeWayVo.setPaySubjectGroupName( orgPaySubjectCategory.getPaySubjectGroupName() );
    }
    if ( orgPaySubjectCategory.getSortIndex() != null ) {
      rechargeWayVo.setSortIndex( orgPaySubjectCategory.getSortIndex() );
    }

    return rechargeWayVo;
  }
}
