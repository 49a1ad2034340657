/*
 * Service for member card scheme point rules that, beyond its logger, holds only the
 * MemberCardSchemePointRuleDao instance obtained from the DAO's getInstance accessor at
 * construction.
 */
package com.cylatia.localserver.member.service;

import com.cylatia.localserver.dao.bizdao.MemberCardSchemePointRuleDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MemberCardSchemePointRuleService {

    private static final Logger log = LoggerFactory.getLogger(MemberCardSchemePointRuleService.class);

    MemberCardSchemePointRuleDao memberCardSchemePointRuleDao;

    public MemberCardSchemePointRuleService() {
        this.memberCardSchemePointRuleDao = MemberCardSchemePointRuleDao.getInstance();
    }

}
