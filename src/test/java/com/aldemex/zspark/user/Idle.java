package com.aldemex.zspark.user;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper while the app's worker threads finish, until the condition holds (10 s unless told). */
public class Idle {

    public static boolean until(BooleanSupplier condition) {
        return until(condition, 10000);
    }

    public static boolean until(BooleanSupplier condition, long millis) {
        for (long i = 0; i < millis / 25 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
