/*
 * Namespace name constants, all starting with the ns_ prefix, plus helpers that add or strip a
 * leading slash.
 */
package com.valbelia.websocket.common;

import com.valbelia.websocket.common.util.StringUtils;

public final class WsNamespaces {

    public static final String NAMESPACE_PREFIX = "ns_";
    public static final String NS_OPENAPI = "ns_openapi";
    public static final String NS_APPLET = "ns_applet";
    public static final String NS_DEMO = "ns_demo";
    public static final String NS_WS_CLUSTER = "ns_wscluster";

    public static String getFullName(String name) {
        // Adds a slash only when missing: "ns_demo" becomes "/ns_demo", while "/ns_demo" is
        // returned unchanged.
        return !name.startsWith("/") ? "/" + name : name;
    }

    public static String getRealName(String name) {
        // Strips one leading slash: "/ns_demo" becomes "ns_demo"; empty names and names without a
        // slash are returned as given.
        return !StringUtils.isEmpty(name) && name.startsWith("/") ? name.substring(1) : name;
    }

}
