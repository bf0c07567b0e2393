/*
 * Holder of three values of any types, each set once in the constructor and read directly.
 */
package com.veldanix.meten;

/**
 * 三个值
 */
public class ThreeCouple<A, B, C> {
    public final A valueA;
    public final B valueB;
    public final C valueC;

    public ThreeCouple(A valueA, B valueB, C valueC) {
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
    }
}
