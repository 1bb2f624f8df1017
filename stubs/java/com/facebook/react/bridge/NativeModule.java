/* Stand-in for React Native's Java API (the host side of the JS bridge): plain Java, no JS engine. */
package com.facebook.react.bridge;

/** A module that JS reaches by its name. */
public interface NativeModule {

    String getName();
}
