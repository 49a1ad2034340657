/*
 * Holds a static table mapping message codes to texts, filled from the ZhCnMessage enum, and
 * resolves codes with optional MessageFormat arguments. initMessageProperties must run before any
 * getMessage call, because the table stays null until then.
 */
package com.cylatia.localserver.common.config.i18n;

import java.text.MessageFormat;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessagesProperties {
    private static Properties messageProperties;

    private static final String propertyPath = "/messages_zh_CN.properties";

    private static final Logger log = LoggerFactory.getLogger(MessagesProperties.class);

    public static void initMessageProperties() {
        ZhCnMessage[] messages = ZhCnMessage.values();
        messageProperties = new Properties();
        for (ZhCnMessage message : messages) {
            messageProperties.put(message.getCode(), message.getMessage());
        }
    }

    public static String getMessage(String code) {
        // Unknown codes fall back to the code itself, so looking up "abc" with no entry returns
        // "abc" rather than null.
        return messageProperties.getProperty(code, code);
    }

    public static String getMessage(String code, Object... args) {
        if (args == null || args.length == 0) {
            return messageProperties.getProperty(code, code);
        }
        String messagePattern = messageProperties.getProperty(code, code);
        return MessageFormat.format(messagePattern, args);
    }
}
