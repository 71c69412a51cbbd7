/*
 * Lists the IM connection lifecycle states, from idle through connecting to connected,
 * disconnected or error.
 */
package com.nortanex.imclient.client;

/**
 * IM连接状态
 */
public enum IMState {
    // 空闲状态
    IDLE,
    // 连接中
    CONNECTING,
    // 连接成功
    CONNECTED,
    // 断开连接
    DISCONNECTED,
    // 连接错误
    ERROR;

    /**
     * Builds a new array on each call, in declaration order.
     */
    public static IMState[] allStates() {
        return new IMState[]{IDLE, CONNECTING, CONNECTED, DISCONNECTED, ERROR};
    }
}
