package com.cylatia.localserver.common.enums;

/**
 * 明细的操作标记：NONE 未变更，UPDATE 已变更需保存
 */
public enum OperateEnum {
    NONE,
    UPDATE;
}
