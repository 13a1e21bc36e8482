/*
 * Declares the app's own C2D_MESSAGE permission name as a string constant.
 */
package com.elriro.tanami;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.elriro.tanami.permission.C2D_MESSAGE";
    }
}
