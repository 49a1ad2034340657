/*
 * Serializable pair of IP address strings and a primitive long cache time.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class DnsCacheBo implements Serializable {

    private List<String> ips;
    private long cacheTime;
}
