/*
 * Holds permission name strings as constants in a nested permission class, so code can refer to
 * each permission through a field rather than a literal.
 */
package com.draralor.contenedor;

public final class Manifest {
    public static final class permission {
        public static final String ACCESS_DATA="com.shazam.android.preloadinfo.provider.ACCESS_DATA";
        public static final String C2D_MESSAGE="com.draralor.contenedor.permission.C2D_MESSAGE";
        public static final String RECEIVE_ADM_MESSAGE="com.draralor.contenedor.permission.RECEIVE_ADM_MESSAGE";
        public static final String UA_DATA="com.draralor.contenedor.permission.UA_DATA";
    }
}
