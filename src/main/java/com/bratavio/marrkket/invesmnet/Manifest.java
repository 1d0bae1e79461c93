/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.bratavio.marrkket.invesmnet;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.bratavio.marrkket.invesmnet.permission.C2D_MESSAGE";
    }
}
