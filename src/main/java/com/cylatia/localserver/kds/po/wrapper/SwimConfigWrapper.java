/*
 * Bundles a lane configuration with its detail rows and goods links so they move as one
 * serializable unit. Both lists stay null until set.
 */
package com.cylatia.localserver.kds.po.wrapper;

import com.cylatia.localserver.kds.po.SwimConfigDo;
import com.cylatia.localserver.kds.po.SwimDetailDo;
import com.cylatia.localserver.kds.po.SwimDetailGoodsDo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SwimConfigWrapper implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized forms compatible as long as the fields stay
     * unchanged.
     */
    private static final long serialVersionUID = -170751990768358177L;

    /**
     * 泳道配置信息
     */
    private SwimConfigDo swimConfigDo;

    /**
     * 泳道详情列表
     */
    private List<SwimDetailDo> swimDetailDoList;

    /**
     * 泳道商品关联列表
     */
    private List<SwimDetailGoodsDo> swimDetailGoodsDoList;
}
