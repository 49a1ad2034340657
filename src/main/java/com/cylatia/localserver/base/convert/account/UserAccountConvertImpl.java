/*
 * Turns a UserAccount entity into a session UserInfo by copying only the account id, login name,
 * user name and active flag; entityToVoList maps each element through entityToVo, so both share
 * the same null handling.
 */
package com.cylatia.localserver.base.convert.account;

import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.dao.po.UserAccount;

import java.util.ArrayList;
import java.util.List;

public class UserAccountConvertImpl implements UserAccountConvert {

    @Override
    public UserInfo entityToVo(UserAccount entity) {
        if ( entity == null ) {
            return null;
        }

        UserInfo userInfo = new UserInfo();

        // Each copy is null-guarded, so an unset entity field leaves the matching UserInfo field
        // at its initial value.
        if ( entity.getAccountId() != null ) {
            userInfo.setAccountId( entity.getAccountId() );
        }
        if ( entity.getLoginName() != null ) {
            userInfo.setLoginName( entity.getLoginName() );
        }
        if ( entity.getUserName() != null ) {
            userInfo.setUserName( entity.getUserName() );
        }
        if ( entity.getIsActive() != null ) {
            userInfo.setIsActive( entity.getIsActive() );
        }

        return userInfo;
    }

    @Override
    public List<UserInfo> entityToVoList(List<UserAccount> userAccounts) {
        // Null input returns null and an empty list gives an empty list; a null element becomes a
        // null entry, so [a, null] maps to [info, null].
        if ( userAccounts == null ) {
            return null;
        }

        List<UserInfo> list = new ArrayList<UserInfo>( userAccounts.size() );
        for ( UserAccount userAccount : userAccounts ) {
            list.add( entityToVo( userAccount ) );
        }

        return list;
    }
}
