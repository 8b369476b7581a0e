/*
 * Carries no data; LogonPassWordActivity posts one on the default EventBus when registration
 * completes.
 */
package com.sysaro.xianmai.register;

public class LogonEvent {
}
