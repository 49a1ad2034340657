/*
 * Copies the page code and right code from AccountRightData into new AccountRightVo objects; the
 * list method reuses the single-item mapping, so both share its null handling.
 */
package com.cylatia.localserver.base.convert.account;

import com.cylatia.localserver.base.bean.dataSync.AccountRightData;
import com.cylatia.localserver.biz.common.bean.basic.AccountRightVo;

import java.util.ArrayList;
import java.util.List;

public class AccountRightConvertImpl implements AccountRightConvert {

    @Override
    public AccountRightVo entityToVo(AccountRightData accountRightData) {
        if ( accountRightData == null ) {
            return null;
        }

        AccountRightVo accountRightVo = new AccountRightVo();

        // Null source fields are skipped, so the target keeps its initial value instead of being
        // set to null.
        if ( accountRightData.getPageCode() != null ) {
            accountRightVo.setPageCode( accountRightData.getPageCode() );
        }
        if ( accountRightData.getRightCode() != null ) {
            accountRightVo.setRightCode( accountRightData.getRightCode() );
        }

        return accountRightVo;
    }

    @Override
    public List<AccountRightVo> entityToVoList(List<AccountRightData> datas) {
        if ( datas == null ) {
            return null;
        }

        // Sized to the input; order is kept, and a null element becomes a null entry, so [a, null]
        // maps to [vo, null].
        List<AccountRightVo> list = new ArrayList<AccountRightVo>( datas.size() );
        for ( AccountRightData accountRightData : datas ) {
            list.add( entityToVo( accountRightData ) );
        }

        return list;
    }
}
