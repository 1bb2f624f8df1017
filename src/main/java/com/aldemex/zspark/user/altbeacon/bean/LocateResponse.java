package com.aldemex.zspark.user.altbeacon.bean;

/**
 * Reply of IndoorunService.locatingBin, filled from the server's JSON.
 */
public class LocateResponse {

    public String code;

    public String msg;

    public String floorId;

    public double x;

    public double y;
}
