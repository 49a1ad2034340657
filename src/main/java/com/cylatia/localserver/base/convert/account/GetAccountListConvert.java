/*
 * Declares the MapStruct mapper from dao UserAccount entities to GetAccountListResponse and
 * exposes one shared instance.
 */
package com.cylatia.localserver.base.convert.account;

import com.cylatia.localserver.base.vo.account.GetAccountListResponse;
import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.UserAccount;

import org.mapstruct.factory.Mappers;

public interface GetAccountListConvert extends ConvertMapper<UserAccount, GetAccountListResponse> {

    /**
     * Mappers.getMapper loads GetAccountListConvertImpl by naming convention when the interface is
     * first initialised.
     */
    GetAccountListConvert INSTANCE = Mappers.getMapper(GetAccountListConvert.class);
}
