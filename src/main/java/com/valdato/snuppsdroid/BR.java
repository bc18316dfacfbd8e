/*
 * Holds fixed integer ids for two binding properties, numbered from zero.
 */
package com.valdato.snuppsdroid;

public class BR {
  public static final int _all = 0;
  public static final int model = 1;
}
