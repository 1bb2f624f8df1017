/* Stand-in for React Native's Java API (the host side of the JS bridge): plain Java, no JS engine. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * The context modules and views live in. Calls on a JS module reach the JS side, which is
 * whoever the host set with setJavaScriptHandler.
 */
public class ReactContext extends ContextWrapper {

    private Activity currentActivity;
    private InvocationHandler javaScriptHandler;

    public ReactContext(Context base) {
        super(base);
    }

    /** The host calls this when its activity comes to the front. */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setJavaScriptHandler(InvocationHandler handler) {
        javaScriptHandler = handler;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        return moduleInterface.cast(Proxy.newProxyInstance(moduleInterface.getClassLoader(),
                new Class<?>[]{moduleInterface}, javaScriptHandler));
    }
}
