/* Stand-in for React Native's Java API (the host side of the JS bridge): plain Java, no JS engine. */
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }
}
