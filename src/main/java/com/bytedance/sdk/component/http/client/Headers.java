/*
 * Headers stored as one flat array that alternates name and value, so entry i sits at indexes 2i
 * and 2i+1.
 */
package com.bytedance.sdk.component.http.client;

public final class Headers {
    private final String[] namesAndValues;

    public Headers(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    /**
     * For example, {"A","1","B","2"} gives size 2, with name(1) "B" and value(1) "2".
     */
    public int size() {
        return namesAndValues.length / 2;
    }

    public String value(int index) {
        return namesAndValues[index * 2 + 1];
    }

    public String name(int index) {
        return namesAndValues[index * 2];
    }
}
