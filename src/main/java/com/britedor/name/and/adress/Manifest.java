/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.britedor.name.and.adress;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE="com.britedor.name.and.adress.permission.MAPS_RECEIVE";
  }
}
