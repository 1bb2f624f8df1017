/* Stand-in for React Native's Java API (the host side of the JS bridge): plain Java, no JS engine. */
package com.facebook.react.bridge;

/** A JS function handed to a module method; invoking it passes the arguments back to JS. */
public interface Callback {

    void invoke(Object... args);
}
