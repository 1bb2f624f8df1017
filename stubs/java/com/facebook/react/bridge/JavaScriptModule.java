/* Stand-in for React Native's Java API (the host side of the JS bridge): plain Java, no JS engine. */
package com.facebook.react.bridge;

/** An interface whose calls go to the JS side. */
public interface JavaScriptModule {
}
