/* Stand-in for React Native's Java API (the host side of the JS bridge): plain Java, no JS engine. */
package com.facebook.react.bridge;

/** Arguments as JS sent them. */
public interface ReadableArray {

    int size();

    String getString(int index);

    int getInt(int index);
}
