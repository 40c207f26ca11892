/*
 * Declares the app's two custom permission names as string constants in a nested class.
 */
package com.free.easymoney;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.free.gogocash.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.free.gogocash.permission.JPUSH_MESSAGE";
  }
}
