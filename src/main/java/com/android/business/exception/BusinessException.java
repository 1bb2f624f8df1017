package com.android.business.exception;

/**
 * A failed platform call. errorCode is the business code that the screens compare, such as 2011
 * for a wrong password or 2019 for an account that is already logged in.
 */
public class BusinessException extends Exception {

    public int errorCode;

    public BusinessException(int errorCode) {
        super("business error " + errorCode);
        this.errorCode = errorCode;
    }
}
