/*
 * Carries one camera's connection settings and header styling from the React module to
 * DisplayVideoActivity as an Intent extra. fastjson fills it through the setters, and
 * writeToParcel and the Parcel constructor copy the fields in one fixed order. The getters supply
 * fallbacks for missing colours and title.
 */
package com.aldemex.zspark.user.dahuavideo;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class DahuaConfigBean implements Parcelable{

    private String ip;
    /**
     * This value is kept when the JSON has no port key.
     */
    private int port = 9000;
    private String chnSncode;
    private int streamType = DisplayVideoActivity.DEFAULT_STREAM_TYPE_FLUENT;
    private String headColor;
    private String headTitleColor;
    private String username;
    private String password;
    private String headTitle;
    /**
     * courseTime is neither written to nor read from the Parcel, so after passing through an
     * Intent it is null.
     */
    private String courseTime;

    public DahuaConfigBean(){

    }

    /**
     * Reads must follow writeToParcel's order and types exactly; a field added to one side must be
     * added to the other at the same position.
     */
    public DahuaConfigBean(Parcel in) {
        ip = in.readString();
        port = in.readInt();
        chnSncode = in.readString();
        streamType = in.readInt();
        headColor = in.readString();
        headTitleColor = in.readString();
        username=in.readString();
        password=in.readString();
        headTitle=in.readString();
    }

    /**
     * Android's Parcelable mechanism looks up this static field named CREATOR to rebuild
     * instances.
     */
    public static final Creator<DahuaConfigBean> CREATOR = new Creator<DahuaConfigBean>() {
        @Override
        public DahuaConfigBean createFromParcel(Parcel in) {
            return new DahuaConfigBean(in);
        }

        @Override
        public DahuaConfigBean[] newArray(int size) {
            return new DahuaConfigBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeInt(port);
        dest.writeString(chnSncode);
        dest.writeInt(streamType);
        dest.writeString(headColor);
        dest.writeString(headTitleColor);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(headTitle);
    }

    public String getIp(){return ip;}

    public int getPort(){ return port; }

    public  String getChnSncode(){ return  chnSncode;}

    public int getStreamType(){return streamType;}

    /**
     * Returns opaque white when the string is null or empty or when Color.parseColor rejects it:
     * "#FF0000" gives red, "blue" gives blue and "xyz" gives white.
     */
    public int getHeadColor() {
        int color = 0xffffffff;
        if (!TextUtils.isEmpty(headColor)){
            try{
                color = Color.parseColor(headColor);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
        }
        return color;
    }

    /**
     * Uses the same fallback as getHeadColor, so the result is white unless the string parses.
     */
    public int getHeadTitleColor() {
        int color = 0xffffffff;
        if (!TextUtils.isEmpty(headTitleColor)){
            try{
                color = Color.parseColor(headTitleColor);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
        }
        return color;
    }

    /**
     * A null title becomes "", so callers never receive null here.
     */
    public String getHeadTitle() {
        return headTitle == null ? "" : headTitle;
    }

    /**
     * Credentials are returned as stored and are null when the JSON left them out.
     */
    public String getUsername(){return username;}

    public String getPassword(){return password;}

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setChnSncode(String chnSncode) {
        this.chnSncode = chnSncode;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setHeadColor(String headColor) {
        this.headColor = headColor;
    }

    public void setHeadTitleColor(String headTitleColor) {
        this.headTitleColor = headTitleColor;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getCourseTime() {
        return courseTime;
    }
}
