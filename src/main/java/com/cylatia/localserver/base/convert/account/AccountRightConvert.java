/*
 * Declares the MapStruct mapper from AccountRightData to AccountRightVo and exposes one shared
 * instance.
 */
package com.cylatia.localserver.base.convert.account;

import com.cylatia.localserver.base.bean.dataSync.AccountRightData;
import com.cylatia.localserver.biz.common.bean.basic.AccountRightVo;
import com.cylatia.localserver.common.convert.ConvertMapper;

import org.mapstruct.factory.Mappers;

public interface AccountRightConvert extends ConvertMapper<AccountRightData, AccountRightVo> {
    /**
     * Mappers.getMapper loads AccountRightConvertImpl by naming convention when the interface is
     * first initialised.
     */
    AccountRightConvert INSTANCE = Mappers.getMapper(AccountRightConvert.class);
}
