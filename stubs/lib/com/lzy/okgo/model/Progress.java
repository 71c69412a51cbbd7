package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's transfer progress (OkGo is not served): bytes sent of the total.
 */
public class Progress {
    public long currentSize;
    public long totalSize;

    @Override
    public String toString() {
        return currentSize + "/" + totalSize;
    }
}
