/*
 * Holds the C2D_MESSAGE permission name string for this package.
 */
package com.garvevex.ussd;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.garvevex.ussd.permission.C2D_MESSAGE";
    }
}
