/*
 * Connection events: starting to connect, connected, disconnected on request, and error.
 */
package com.nortanex.imclient.event;

public enum TioState {

    /**
     * 开始连接
     */
    CONNECTING,

    /**
     * 连接成功
     */
    CONNECT,

    /**
     * 主动断开
     */
    DISCONNECT,

    /**
     * 连接错误
     */
    ERROR;

    /**
     * Returns a fresh array each call, so callers can change it without side effects.
     */
    public static TioState[] allStates() {
        return new TioState[]{CONNECTING, CONNECT, DISCONNECT, ERROR};
    }

}
