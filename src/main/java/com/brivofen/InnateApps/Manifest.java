/*
 * Holds the package's custom C2D_MESSAGE permission name as a constant.
 */
package com.brivofen.InnateApps;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.brivofen.InnateApps.permission.C2D_MESSAGE";
    }
}
