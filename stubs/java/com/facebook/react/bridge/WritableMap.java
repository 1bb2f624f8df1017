/* Stand-in for React Native's Java API (the host side of the JS bridge): plain Java, no JS engine. */
package com.facebook.react.bridge;

/** A map built in Java for JS. */
public interface WritableMap {

    void putArray(String key, WritableArray value);

    void putMap(String key, WritableMap value);
}
