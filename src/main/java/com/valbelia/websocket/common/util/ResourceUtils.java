package com.valbelia.websocket.common.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

public class ResourceUtils {

    public static final String CLASSPATH_URL_PREFIX = "classpath:";

    /**
     * "classpath:" 开头的在类路径中查找；其余先按 URL 解析，不是 URL 的按文件路径处理。
     */
    public static URL getURL(String resourceLocation) throws FileNotFoundException {
        if (resourceLocation.startsWith(CLASSPATH_URL_PREFIX)) {
            String path = resourceLocation.substring(CLASSPATH_URL_PREFIX.length());
            URL url = ResourceUtils.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
            if (url == null) {
                throw new FileNotFoundException("class path resource [" + path + "] does not exist");
            }
            return url;
        }
        try {
            return new URL(resourceLocation);
        } catch (MalformedURLException ex) {
            try {
                return new File(resourceLocation).toURI().toURL();
            } catch (MalformedURLException ex2) {
                throw new FileNotFoundException("resource [" + resourceLocation + "] is neither a URL nor a file path");
            }
        }
    }
}
