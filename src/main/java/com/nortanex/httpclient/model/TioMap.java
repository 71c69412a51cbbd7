package com.nortanex.httpclient.model;

import java.util.LinkedHashMap;

/**
 * An ordered map that chains: params and files of a request.
 */
public class TioMap<K, V> extends LinkedHashMap<K, V> {

    public static TioMap<String, String> getParamMap() {
        return new TioMap<>();
    }

    public TioMap<K, V> append(K key, V value) {
        put(key, value);
        return this;
    }
}
