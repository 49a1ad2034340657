/*
 * Base request object with a group id and a flag that asks for the slave database. The flag
 * defaults to false.
 */
package com.cylatia.kaci.base.domain;

import java.io.Serializable;

import lombok.Data;
import lombok.Setter;

@Data
public class BaseDto implements Serializable{
    private static final long serialVersionUID = -5660462486763107512L;
    //组织ID
    @Setter
    private Long groupId;
    //使用从库
    @Setter
    private Boolean useSlave = false;


}
