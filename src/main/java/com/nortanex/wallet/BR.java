/*
 * Integer ids naming data-binding variables; _all, zero, stands for every variable at once.
 */
package com.nortanex.wallet;

public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int fragment = 4;

  public static final int view = 2;

  public static final int vm = 3;
}
