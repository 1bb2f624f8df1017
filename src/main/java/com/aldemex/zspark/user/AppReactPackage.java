package com.aldemex.zspark.user;

import com.aldemex.zspark.user.dahuavideo.CustomRes;
import com.aldemex.zspark.user.dahuavideo.DaHuaVideoEnty;
import com.aldemex.zspark.user.dahuavideo.PlayerViewManager;
import com.aldemex.zspark.user.wftapi.WFTEntryActivity;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's native side as React Native loads it: the DaHuaVideo and WftModule modules and the
 * PlayerView component.
 */
public class AppReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new DaHuaVideoEnty(reactContext), new WFTEntryActivity(reactContext));
    }

    /**
     * CustomRes is set up here, before any PlayerView is made, with the display's size that
     * PlayerView sizes its play window from.
     */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        CustomRes.init(reactContext);
        CustomRes.metric.setTo(reactContext.getResources().getDisplayMetrics());
        return Collections.<ViewManager>singletonList(new PlayerViewManager());
    }
}
