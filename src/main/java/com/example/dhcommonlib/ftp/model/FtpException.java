package com.example.dhcommonlib.ftp.model;

/**
 * An FTP failure: 1 when the connection itself failed, otherwise the server's reply code.
 */
public class FtpException extends Exception {

    private int errorCode;

    public FtpException(int errorCode) {
        super("ftp error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
