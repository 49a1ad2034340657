/*
 * Maps dao UserAccount entities to session UserInfo objects through MapStruct.
 */
package com.cylatia.localserver.base.convert.account;

import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.UserAccount;

import org.mapstruct.factory.Mappers;

/**
 * @Description 用户账户数据转换接口
 */
public interface UserAccountConvert extends ConvertMapper<UserAccount, UserInfo> {

    /**
     * Resolves the generated UserAccountConvertImpl once, for shared use by callers.
     */
    UserAccountConvert INSTANCE = Mappers.getMapper(UserAccountConvert.class);
}
