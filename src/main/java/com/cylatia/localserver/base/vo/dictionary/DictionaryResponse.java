/*
 * Lombok data holder for a dictionary entry's id, group id, name and codes.
 */
package com.cylatia.localserver.base.vo.dictionary;

import lombok.Data;

@Data
public class DictionaryResponse {
    private Long id;
    private Long groupId;
    private String dictionaryName;
    private String dictionaryCode;
    private String dictTypeCode;
}
