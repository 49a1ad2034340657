/*
 * Matching rules for interceptors: by default one applies to all handlers ("*"), and exclusion
 * wins over inclusion, e.g. effective {"*"} with exclude {"A"} skips only A.
 */
package com.cylatia.localserver.web.core.interceptor;

import java.util.HashSet;
import java.util.Set;

public interface Interceptor {

    default Set<String> getEffectiveHandlers(){
        Set<String> handlers = new HashSet<>();
        handlers.add("*");
        return handlers;
    }

    default Set<String> getExcludeHandler() {
        return new HashSet<>();
    }

    default boolean isIntercept(String handler){
        return !getExcludeHandler().contains(handler) &&
                (getEffectiveHandlers().contains("*") || getEffectiveHandlers().contains(handler));
    }
}
