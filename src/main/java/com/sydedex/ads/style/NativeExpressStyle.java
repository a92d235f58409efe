/*
 * Holds one corner radius setting for a native banner, 0 by default; the static radius factory
 * builds an instance and sets it through the setter.
 */
package com.sydedex.ads.style;

/**
 * <pre>
 *     desc   : 原生banner样式
 * </pre>
 */
public class NativeExpressStyle {

    private int radius = 0;

    public int getRadius() {
        return radius;
    }

    /**
     * Returns a new instance on each call, so callers never share one style object.
     */
    public static NativeExpressStyle radius(int radius){
        NativeExpressStyle nativeExpressStyle = new NativeExpressStyle();
        nativeExpressStyle.setRadius(radius);
        return nativeExpressStyle;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
