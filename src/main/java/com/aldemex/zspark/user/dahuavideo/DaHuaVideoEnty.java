/*
 * Exposes openVideo to React Native JavaScript as the module DaHuaVideo. A call stores the JSON
 * argument and starts a background thread that probes a test URL. The thread sends the result as a
 * message to MyHandler, which rewrites the JSON's ip key to an intranet or public address and
 * starts DisplayVideoActivity with the parsed DahuaConfigBean. param_json and handler are shared
 * by these steps, so both must be set before the thread starts.
 */
package com.aldemex.zspark.user.dahuavideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DaHuaVideoEnty extends ReactContextBaseJavaModule {
    private Context mContext;
    private Activity mActivity;
    /**
     * Holds the latest JSON from openVideo; MyHandler reads it later, so after a second call made
     * before the first probe answers, both openings use the newer JSON.
     */
    private String param_json;
    private MyHandler handler;
    public DaHuaVideoEnty(ReactApplicationContext context) {
        super(context);
        mContext = context;
    }

    /**
     * JavaScript reaches this module as NativeModules.DaHuaVideo.
     */
    @Override
    public String getName() {
        return "DaHuaVideo";
    }


    /**
     * Returns at once; the screen opens only after the probe completes, and its connect and read
     * timeouts are one second each.
     */
    @ReactMethod
    public  void openVideo(String param){

        param_json=param;
        // new Handler() binds to the calling thread's Looper, so that thread must have one, and
        // handleMessage runs there.
        handler=new MyHandler();
        new GetThread().start();
    }

    private void openVideoScreen(String par){

        Log.d("video.debug","=======param0 is ======"+par);
        mActivity=getCurrentActivity();
        // No activity is in front when the app went to the background meanwhile; nothing opens.
        if (mActivity == null) {
            return;
        }
        // fastjson maps the JSON keys onto the bean's setters; missing keys keep the bean's
        // defaults, such as port 9000.
        DahuaConfigBean data= JSON.parseObject(par,DahuaConfigBean.class);
        Intent intent = new Intent(mContext, DisplayVideoActivity.class);
        intent.putExtra("data_extra",data);
        mActivity.startActivityForResult(intent,257);
    }

    // Uses the intranet camera address when the test server was reachable, the public one otherwise.
    private String replaceIp(String strJson,boolean transmode){
        String par0;
        try {
            JSONObject json=new JSONObject(strJson);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Only the ip key is overwritten; every other key passes through unchanged.
                if(key.equals("ip")){
                    if (transmode){
                        json.put(key,"192.168.4.251");
                    }else {
                        json.put(key,"203.0.113.251");
                    }
                }
            }
            par0=json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            par0=param_json.replace("203.0.113.58","203.0.113.251");
        }
        return par0;
    }
    // Checks whether the test server answers, i.e. whether the intranet is reachable.
    class GetThread extends Thread{
        @Override
        public void run() {
            String urlStr = "http://test-edi.example/index.html";
            try{
                URL url = new URL(urlStr);
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.setUseCaches(false);
                conn.setRequestMethod("GET");
                // Redirects are not followed, so a 3xx answer yields a code other than 200 and
                // counts as unreachable.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(1000);
                conn.setReadTimeout(1000);
                conn.connect();
                int code = conn.getResponseCode();
                Log.d("video.debug", "----connect successful!\n----CODE:" + code + "\n----" + conn.getResponseMessage());
                conn.disconnect();
                showRes(code == 200);
            }catch (Exception e){
                e.printStackTrace();
                showRes(false);
            }
        }

        public void showRes(boolean res){
            Bundle bundle = new Bundle();
            bundle.putBoolean("isconn",res);

            // The message is handled on the handler's thread, where replaceIp and openVideoScreen
            // run.
            Message msg = handler.obtainMessage();
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg){
            Bundle bundle = msg.getData();
            String param_0=replaceIp(param_json,bundle.getBoolean("isconn"));
            openVideoScreen(param_0);
        }
    }
}
