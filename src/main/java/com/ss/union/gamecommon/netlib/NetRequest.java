/*
 * Immutable name/value pair; toString joins them as name=value without URL encoding, so name "a b"
 * and value "x" print as "a b=x".
 */
package com.ss.union.gamecommon.netlib;

/**
 * A request parameter: one name/value pair.
 */
public class NetRequest implements NameValuePair {
    private final String name;
    private final String value;

    public NetRequest(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
