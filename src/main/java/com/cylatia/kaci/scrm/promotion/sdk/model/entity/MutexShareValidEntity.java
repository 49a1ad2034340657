/*
 * Outcome of checking whether promotions may be combined: a flag plus a reason text. The two
 * static factories build the blocked and allowed outcomes, and format fills the shared message
 * patterns to produce the reason.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import java.text.MessageFormat;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class MutexShareValidEntity {

    private boolean isMutex;

    private String mutexResaon;

    /**
     * Each pattern takes two MessageFormat arguments, {0} and {1}.
     */
    public static String ConmmonPromotonAndTargetMutexMessage = "{0}与{1}不同享";
    public static String ExtPromotonAndTargetMutexMessage = "活动：{0}与例外活动：{1}不同享";
    public static String ExtTypeAndTargetMutexMessage = "{0}与例外活动：{1}不同享";

    public static String ExtPromotonAndTargetTypeMutexMessage = "活动：{0}与例外活动类型：{1}不同享";
    public static String ExtTypeAndTargetTypeMutexMessage = "{0}与例外活动类型：{1}不同享";
    public static String TypeAndTargetTypeMutexMessage = "{0}与{1}不同享";


    public static MutexShareValidEntity mutex(String mutexResaon) {
        return new MutexShareValidEntity(true, mutexResaon);
    }

    public static MutexShareValidEntity unMutex() {
        // The allowed outcome carries an empty reason rather than null.
        return new MutexShareValidEntity(false, "");
    }

    /**
     * For example, format(TypeAndTargetTypeMutexMessage, "A", "B") yields "A与B不同享".
     */
    public static String format(String pattern, Object... arguments) {
        try {
            return MessageFormat.format(pattern, arguments);
        } catch (Exception e) {
            // Any formatting exception, such as a malformed pattern, gives this fixed text instead
            // of propagating.
            return "活动之间不共享";
        }
    }
}
