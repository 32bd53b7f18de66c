/*
 * Permission name strings as constants, one app-scoped C2D_MESSAGE and the platform FLASHLIGHT
 * permission.
 */
package com.zaldezo.photo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zaldezo.photo.permission.C2D_MESSAGE";
        public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
    }
}
