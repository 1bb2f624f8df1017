/* Stand-in for React Native's Java API (the host side of the JS bridge): plain Java, no JS engine. */
package com.facebook.react.bridge;

/** An array built in Java for JS. */
public interface WritableArray extends ReadableArray {

    void pushString(String value);

    void pushInt(int value);
}
