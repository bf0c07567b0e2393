/*
 * Holds two values of independent types, each set once at construction and read directly as public
 * final fields.
 */
package com.veldanix.meten;

/**
 * 两个值
 */
public class TwoCouple<A,B> {
    public final A valueA;
    public final B valueB;

    public TwoCouple(A valueA, B valueB) {
        this.valueA = valueA;
        this.valueB = valueB;
    }

}
