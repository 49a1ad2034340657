/*
 * Builds GetAccountListResponse objects from UserAccount entities by copying fourteen fields one
 * at a time, from id through roleType; entityToVoList applies entityToVo to every element. Any
 * response field outside those fourteen keeps whatever value a new GetAccountListResponse starts
 * with.
 */
package com.cylatia.localserver.base.convert.account;

import com.cylatia.localserver.base.vo.account.GetAccountListResponse;
import com.cylatia.localserver.dao.po.UserAccount;

import java.util.ArrayList;
import java.util.List;

public class GetAccountListConvertImpl implements GetAccountListConvert {

    @Override
    public GetAccountListResponse entityToVo(UserAccount entity) {
        // A null entity yields null rather than an empty response, so callers reading the result
        // must check for it.
        if ( entity == null ) {
            return null;
        }

        GetAccountListResponse getAccountListResponse = new GetAccountListResponse();

        // Every copy is guarded, so a null source value is never written; an entity with userName
        // "Li" and userEmail null gives a response with userName "Li" and userEmail left at its
        // initial value.
        if ( entity.getId() != null ) {
            getAccountListResponse.setId( entity.getId() );
        }
        if ( entity.getGroupId() != null ) {
            getAccountListResponse.setGroupId( entity.getGroupId() );
        }
        if ( entity.getOrgId() != null ) {
            getAccountListResponse.setOrgId( entity.getOrgId() );
        }
        if ( entity.getAccountId() != null ) {
            getAccountListResponse.setAccountId( entity.getAccountId() );
        }
        if ( entity.getAccountCode() != null ) {
            getAccountListResponse.setAccountCode( entity.getAccountCode() );
        }
        if ( entity.getAccountType() != null ) {
            getAccountListResponse.setAccountType( entity.getAccountType() );
        }
        if ( entity.getLoginName() != null ) {
            getAccountListResponse.setLoginName( entity.getLoginName() );
        }
        if ( entity.getUserName() != null ) {
            getAccountListResponse.setUserName( entity.getUserName() );
        }
        if ( entity.getUserMobile() != null ) {
            getAccountListResponse.setUserMobile( entity.getUserMobile() );
        }
        if ( entity.getUserEmail() != null ) {
            getAccountListResponse.setUserEmail( entity.getUserEmail() );
        }
        if ( entity.getUserRemark() != null ) {
            getAccountListResponse.setUserRemark( entity.getUserRemark() );
        }
        if ( entity.getPosition() != null ) {
            getAccountListResponse.setPosition( entity.getPosition() );
        }
        if ( entity.getIdentityCard() != null ) {
            getAccountListResponse.setIdentityCard( entity.getIdentityCard() );
        }
        if ( entity.getRoleType() != null ) {
            getAccountListResponse.setRoleType( entity.getRoleType() );
        }

        return getAccountListResponse;
    }

    @Override
    public List<GetAccountListResponse> entityToVoList(List<UserAccount> userAccounts) {
        // Null input returns null, while an empty list returns an empty ArrayList, so the two
        // cases stay distinguishable.
        if ( userAccounts == null ) {
            return null;
        }

        // Capacity matches the input and order is preserved; three entities with the middle one
        // null map to [response, null, response], because entityToVo returns null for that
        // element.
        List<GetAccountListResponse> list = new ArrayList<GetAccountListResponse>( userAccounts.size() );
        for ( UserAccount userAccount : userAccounts ) {
            list.add( entityToVo( userAccount ) );
        }

        return list;
    }
}
