package com.android.business.dpsdk.entity;

/**
 * Carried by a GeneralManager native call; the native side fills it.
 */
public class LoginParam {
}
