package com.aldemex.zspark.user.altbeacon.bean;

/**
 * Reply of IndoorunService.initAppSession, filled from the server's JSON.
 */
public class AppSessionResponse {

    public String code;

    public String msg;

    public String sessionKey;
}
