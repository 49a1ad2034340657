/*
 * Declares how pay-subject rows and their categories become recharge-way view objects, one at a
 * time or as a list. INSTANCE is resolved by Mappers.getMapper to the same-package "Impl" class.
 */
package com.cylatia.localserver.member.convert;

import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.dao.po.OrgPaySubjectCategory;
import com.cylatia.localserver.member.vo.RechargeWayVo;

import java.util.List;

import org.mapstruct.factory.Mappers;

public interface RechargeWayConvert {

  RechargeWayConvert INSTANCE = Mappers.getMapper(RechargeWayConvert.class);

  RechargeWayVo categoryToRechargeWay(OrgPaySubjectCategory orgPaySubjectCategory);

  RechargeWayVo toRechargeWay(OrgPaySubject orgPaySubject);

  List<RechargeWayVo> toRechargeWayList(List<OrgPaySubject> list);
}
