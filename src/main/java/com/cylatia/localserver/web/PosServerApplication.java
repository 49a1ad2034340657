/*
 * Starts the local POS server: resolves data path, host type, port and platform from arguments and
 * system properties, publishes them as system properties, sets up logging under <path>/logs, then
 * hands the values to PosServerRunner.start.
 */
package com.cylatia.localserver.web;

import com.cylatia.localserver.common.enums.PlatformType;
import com.cylatia.localserver.web.log.LogConfig;
import com.cylatia.localserver.web.server.PosServerRunner;

import org.apache.commons.lang3.StringUtils;

/**
 * ClassName PosServerApplication
 **/
public class PosServerApplication {
    static {
        // Set in the static initializer so Netty logs through SLF4J before main touches any Netty
        // code.
        System.setProperty("io.netty.logging", "SLF4J");
    }

    public static void main(String[] args) {

        String path = "/tmp/pos-localserver";
        PlatformType platformType = PlatformType.WINDOWS;
        String hostType = "1";
        String serverPort = "8090";
        // Positional arguments are the data path, hostType, then serverPort; any that are missing
        // keep the defaults above.
        if(args.length>0){
            path = args[0];
            if(args.length>1){
                hostType = args[1];
            }
            if(args.length>2){
                serverPort = args[2];
            }
            // Only a first argument containing /data/data switches the platform to ANDROID;
            // otherwise it stays WINDOWS.
            if(StringUtils.isNotBlank(path)&& args[0].contains("/data/data")){
                platformType = PlatformType.ANDROID;
            }
        }

        // A non-blank hostType system property overrides the argument; serverPort below works the
        // same way.
        if (StringUtils.isNotBlank(System.getProperty("hostType"))) {
            hostType = System.getProperty("hostType");
        }

        if (StringUtils.isNotBlank(System.getProperty("serverPort"))) {
            serverPort = System.getProperty("serverPort");
        }

        System.setProperty("dataPath", path);
        System.setProperty("logDirectory",path+"/logs");
        // Stored as the enum ordinal, so reordering PlatformType constants changes the stored
        // value.
        System.setProperty("platformType", String.valueOf(platformType.ordinal()));

        LogConfig.initialize(path+"/logs");

        PosServerRunner enterBootstrap = new PosServerRunner();
        enterBootstrap.start(path,hostType,platformType,serverPort);
    }
}
