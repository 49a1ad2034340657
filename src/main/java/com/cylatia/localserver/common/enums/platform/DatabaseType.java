/*
 * Declares the two supported database kinds, MYSQL and SQLITE, as enum constants.
 */
package com.cylatia.localserver.common.enums.platform;

public enum DatabaseType {
    MYSQL, SQLITE
}
