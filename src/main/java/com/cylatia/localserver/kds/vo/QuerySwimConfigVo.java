/*
 * Lombok data holder that wraps one swim configuration and is built through the of factory.
 */
package com.cylatia.localserver.kds.vo;

import lombok.Data;

@Data
public class QuerySwimConfigVo {

    private static final long serialVersionUID = 699216134193459198L;

    private SwimConfigVo swimConfig;


    /**
     * Stores the argument as given, so a null argument leaves swimConfig null.
     */
    public static QuerySwimConfigVo of(SwimConfigVo swimConfigVo){
        QuerySwimConfigVo model = new QuerySwimConfigVo();
        model.setSwimConfig(swimConfigVo);
        return model;
    }
}
