/*
 * Maps the item-kind labels used in data to enum constants, with Unknown as the catch-all.
 */
package com.draralor.contenedor.model;

public enum Type {

    Applications("APPLICATIONS"),
    Recomender("RECOMENDER"),
    Unknown("UNKNOWN");

    private String value;

    Type(String givenValue) {
        value = givenValue;
    }

    public String getValue(){
        return value;
    }

    public boolean valueEquals(String otherValue) {
        return value.equals(otherValue);
    }

    /**
     * Matching is exact and case-sensitive, so "applications" or null both give Unknown.
     */
    public static Type typeFromString(String o) {

        return Applications.valueEquals(o)? Applications : Recomender.valueEquals(o)? Recomender : Unknown;
    }

    @Override
    public String toString() {
        return value;
    }
}
