/*
 * Four int lock states, 0 through 3, passed around as plain ints rather than an enum type.
 */
package com.lorderel.CustomLib.framework;

/**
 * <b>功能說明 </b>: <br>
 * BaseActivity.setDrawerLock 可用的鎖定狀態 <br>
 */
public class DrawerLock {
    public static final int STATUS_UNLOCKED = 0;
    public static final int STATUS_LOCK_OPEN = 1;
    public static final int STATUS_LOCK_CLOSED = 2;
    public static final int STATUS_UNDEFINED = 3;
}
