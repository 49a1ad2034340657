/*
 * Builds a Netty server SslContext from a key store and a trust store, each loaded from a resource
 * location with its own type and password. createSslContext asks getKeyManagerFactory and
 * getTrustManagerFactory for factories, and both load their store through loadKeyStore. Checked
 * failures in those helpers are wrapped in IllegalStateException, so only the final build can
 * throw SSLException.
 */
package com.valbelia.websocket.server.standard.ssl;

import com.valbelia.websocket.common.util.ResourceUtils;
import com.valbelia.websocket.common.util.StringUtils;

import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManagerFactory;

public final class SslUtils {

    public static SslContext createSslContext(String keyPassword, String keyStoreResource, String keyStoreType,
            String keyStorePassword, String trustStoreResource, String trustStoreType, String trustStorePassword)
            throws SSLException {
        // The key manager factory is built first, then the trust manager factory; with no trust
        // resource the trust factory is initialised with a null store, which under JSSE means the
        // default trust source.
        return SslContextBuilder
                .forServer(getKeyManagerFactory(keyStoreType, keyStoreResource, keyPassword, keyStorePassword))
                .trustManager(getTrustManagerFactory(trustStoreType, trustStoreResource, trustStorePassword)).build();
    }

    /**
     * The key password falls back to the key store password when empty.
     */
    private static KeyManagerFactory getKeyManagerFactory(String keyStoreType, String keyStoreResource,
            String keyPassword, String keyStorePassword) {

        try {
            KeyStore ks = loadKeyStore(keyStoreType, keyStoreResource, keyStorePassword);

            // 创建密钥管理工厂
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // If keyPassword is empty and a store password is set, the store password is used as
            // the key password; if both are empty, null is passed.
            char[] keyPasswordChars = !StringUtils.isEmpty(keyPassword) ? keyPassword.toCharArray() : null;
            if (keyPasswordChars == null && !StringUtils.isEmpty(keyStorePassword)) {
                keyPasswordChars = keyStorePassword.toCharArray();
            }
            kmf.init(ks, keyPasswordChars);

            return kmf;
        } catch (Exception e) {
            // A wrong password, unknown type or unreadable resource surfaces here as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    private static TrustManagerFactory getTrustManagerFactory(String trustStoreType, String trustStoreResource,
            String trustStorePassword) {
        try {
            KeyStore trustore = loadKeyStore(trustStoreType, trustStoreResource, trustStorePassword);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustore);

            return tmf;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 读取SSL文件
     * 
     * @return null when no resource is given
     */
    private static KeyStore loadKeyStore(String type, String resource, String password) throws Exception {
        // Type defaults to JKS even before the resource check, so KeyStore.getInstance never
        // receives an empty type.
        if (StringUtils.isEmpty(type)) {
            type = "JKS";// 默认为JKS
        }
        if (StringUtils.isEmpty(resource)) {
            return null;
        }
        KeyStore ks = KeyStore.getInstance(type);
        // Try-with-resources closes the stream after loading; an empty password becomes null,
        // which loads the store without checking its integrity.
        try (InputStream in = ResourceUtils.getURL(resource).openStream()) {
            ks.load(in, !StringUtils.isEmpty(password) ? password.toCharArray() : null);
        }

        return ks;
    }
}
