/* Stand-in for React Native's Java API (the host side of the JS bridge): plain Java, no JS engine. */
package com.facebook.react.uimanager;

import android.view.View;

/** A view manager whose views have no React children. */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
