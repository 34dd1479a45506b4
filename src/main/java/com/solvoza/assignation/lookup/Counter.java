/*
 * Holds one process-wide integer starting at zero, as a plain static field with no
 * synchronization.
 */
package com.solvoza.assignation.lookup;

public class Counter {
    public static int count = 0;
}
