/* Stand-in for React Native's Java API (the host side of the JS bridge): plain Java, no JS engine. */
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

/** A map in insertion order. */
public class WritableNativeMap extends LinkedHashMap<String, Object> implements WritableMap {

    @Override
    public void putArray(String key, WritableArray value) {
        put(key, value);
    }

    @Override
    public void putMap(String key, WritableMap value) {
        put(key, value);
    }
}
