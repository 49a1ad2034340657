package com.cylatia.localserver.base.convert.dictionary;

import com.cylatia.localserver.base.vo.dictionary.DictionaryResponse;
import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.GroupDictionary;

import org.mapstruct.factory.Mappers;

/**
 * @Description 数据字典转换接口
 */
public interface DictionaryConvert extends ConvertMapper<GroupDictionary, DictionaryResponse> {

    /**
     * MapStruct looks up the implementation as this interface name plus Impl, so renaming either
     * side breaks the lookup.
     */
    DictionaryConvert INSTANCE = Mappers.getMapper(DictionaryConvert.class);
}
