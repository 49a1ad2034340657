/*
 * Holds a single lock key string, SOLD_OUT_SET.
 */
package com.cylatia.localserver.biz.common.constants;

public class LocalLockKeyConstants {

	public static final String SOLD_OUT_SET_KEY = "SOLD_OUT_SET";

}
