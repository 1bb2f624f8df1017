/*
 * Immutable connection settings: the constructor sets every field and only getters follow. Nothing
 * here checks the values, so a null host, a port outside 0 to 65535 or a buffer size of zero or
 * less is kept as given.
 */
package com.example.dhcommonlib.ftp.model;

/**
 * Where and as whom FtpClientProxy connects, and its transfer buffer size in bytes.
 */
public class FtpConfig {

    private String hostName;
    private int port;
    private String userName;
    private String password;
    private int bufferSize;

    public FtpConfig(String hostName, int port, String userName, String password, int bufferSize) {
        this.hostName = hostName;
        this.port = port;
        this.userName = userName;
        this.password = password;
        this.bufferSize = bufferSize;
    }

    public String getHostName() {
        return hostName;
    }

    public int getPort() {
        return port;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public int getBufferSize() {
        return bufferSize;
    }
}
