/*
 * Holds one beacon reading (major and minor IDs, signal strength, estimated distance and a
 * per-instance counter), built from an AltBeacon Beacon and ordered by major, then minor.
 */
package com.aldemex.zspark.user.altbeacon.bean;

import android.support.annotation.NonNull;

import org.altbeacon.beacon.Beacon;

public class IBeacon implements Comparable<IBeacon> {

    public static int DEFAULT_TIMES = 1;

    public int major;

    public int minor;

    public int rssi;

    public double accuracy;

    /**
     * Copies DEFAULT_TIMES when the object is created. Changing that static later affects only new
     * instances.
     */
    public int times = DEFAULT_TIMES;

    public IBeacon() {

    }

    /**
     * Identifiers 1 and 2 must print as decimal integers; any other text makes Integer.parseInt
     * throw NumberFormatException.
     */
    public IBeacon(Beacon beacon){
        this.major = Integer.parseInt(beacon.getIdentifier(1).toString());
        this.minor = Integer.parseInt(beacon.getIdentifier(2).toString());
        this.rssi = beacon.getRssi();
        this.accuracy = beacon.getDistance();
    }

    /**
     * Compares major, then minor, and ignores rssi, accuracy and times: (3,7) against (3,9) gives
     * -1, and (3,7) against (3,7) gives 0.
     */
    @Override
    public int compareTo(@NonNull IBeacon o) {
        int result = -1;
        if (major < o.major) {
            result = -1;
        } else if (major > o.major) {
            result = 1;
        } else {
            if (minor < o.minor) {
                result = -1;
            } else if (minor > o.minor) {
                result = 1;
            } else {
                result = 0;
            }
        }
        return result;
    }
}
