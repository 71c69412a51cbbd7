/*
 * Wraps a host callback object for use as a dynamic proxy handler. Each call on the proxy is
 * logged with its method name and arguments, then run on the wrapped target, and an exception
 * thrown by the target reaches the proxy's caller unwrapped.
 */
package com.fenretix.sdk.wepay.utlis;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/** Forwards every call to the host's callback, logging what the host is told. */
public class CallBackInvocationHandler implements InvocationHandler {
    private final Context context;
    private final Object target;

    public CallBackInvocationHandler(Context context, Object target) {
        this.context = context;
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // A method with no arguments gets null args, so the log line ends in "null".
        LogUtil.d(method.getName() + Arrays.toString(args));
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
