/*
 * Contract for showing and dismissing custom toasts, optionally with an icon id, a duration and a
 * gravity flag; the LENGTH constants supply preset duration values for implementations.
 */
package com.ss.union.gamecommon.util;

public interface ICustomToast {
	public static final int LENGTH_LONG = 3500;
	public static final int LENGTH_SHORT = 2000;
	public static final int LENGTH_WITH_ICON = 1500;

    void showCustomToast(String message);

    void showCustomLongToast(String message);

    void showCustomToast(String message, int duration);

    void showCustomToast(String message, int duration, int gravityFlag);

    void showCustomToast(int icon, String message, int duration, int gravityFlag);

    void showCustomToast(int icon, String message);

    void showCustomToast(int icon, String message, int duration);

    void dismissCustomToast();
}
