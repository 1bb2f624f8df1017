/* Stand-in for React Native's Java API (the host side of the JS bridge): plain Java, no JS engine. */
package com.facebook.react.bridge;

import java.util.ArrayList;

/** A list; printed as JSON-like text. */
public class WritableNativeArray extends ArrayList<Object> implements WritableArray {

    @Override
    public String getString(int index) {
        return (String) get(index);
    }

    @Override
    public int getInt(int index) {
        return ((Number) get(index)).intValue();
    }

    @Override
    public void pushString(String value) {
        add(value);
    }

    @Override
    public void pushInt(int value) {
        add(value);
    }
}
