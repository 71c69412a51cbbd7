package com.xiaomi.mipush.sdk;

/**
 * Stand-in for the Xiaomi push SDK's push channel enum: the channels PushTypeSwitchMap switches on.
 */
public enum d {
    ASSEMBLE_PUSH_HUAWEI,
    ASSEMBLE_PUSH_FCM,
    ASSEMBLE_PUSH_COS,
    ASSEMBLE_PUSH_FTOS
}
