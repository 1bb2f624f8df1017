package com.android.business.dpsdk.entity;

/**
 * Answer of GeneralManager.getDevicesInfoXML: result 0 means xml holds the devices.
 */
public class LoadDevicesResp {

    public int result;

    public String xml;
}
