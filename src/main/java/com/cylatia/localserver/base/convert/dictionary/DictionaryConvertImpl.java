package com.cylatia.localserver.base.convert.dictionary;

import com.cylatia.localserver.base.vo.dictionary.DictionaryResponse;
import com.cylatia.localserver.dao.po.GroupDictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies id, groupId, dictionaryName, dictionaryCode and dictTypeCode; a null source field leaves
 * the target's default in place.
 */
public class DictionaryConvertImpl implements DictionaryConvert {

    @Override
    public DictionaryResponse entityToVo(GroupDictionary entity) {
        if ( entity == null ) {
            return null;
        }

        DictionaryResponse dictionaryResponse = new DictionaryResponse();

        if ( entity.getId() != null ) {
            dictionaryResponse.setId( entity.getId() );
        }
        if ( entity.getGroupId() != null ) {
            dictionaryResponse.setGroupId( entity.getGroupId() );
        }
        if ( entity.getDictionaryName() != null ) {
            dictionaryResponse.setDictionaryName( entity.getDictionaryName() );
        }
        if ( entity.getDictionaryCode() != null ) {
            dictionaryResponse.setDictionaryCode( entity.getDictionaryCode() );
        }
        if ( entity.getDictTypeCode() != null ) {
            dictionaryResponse.setDictTypeCode( entity.getDictTypeCode() );
        }

        return dictionaryResponse;
    }

    @Override
    public List<DictionaryResponse> entityToVoList(List<GroupDictionary> entityList) {
        // A null list yields null, not an empty list.
        if ( entityList == null ) {
            return null;
        }

        List<DictionaryResponse> list = new ArrayList<DictionaryResponse>( entityList.size() );
        for ( GroupDictionary groupDictionary : entityList ) {
            list.add( entityToVo( groupDictionary ) );
        }

        return list;
    }
}
