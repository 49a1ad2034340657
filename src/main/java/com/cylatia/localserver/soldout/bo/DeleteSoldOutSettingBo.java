package com.cylatia.localserver.soldout.bo;

import lombok.Data;

import java.util.List;

/**
 * 砍位设置删除请求参数bo
 */
@Data
public class DeleteSoldOutSettingBo {
    /**
     * 砍位设置id
     */
    private List<Long> soldOutSettingIds;
}
