/*
 * Small null and emptiness checks over strings, over varargs of objects and over varargs of lists,
 * returning either an any-match boolean or a count.
 */
package com.solvoza.assignation.util;

import java.util.List;

public class NullCheckUtils {

    public static boolean isEmpty(String target) {
        return target == null || target.length() == 0;
    }

    public static boolean anyNull(Object... target) {
        // A null array counts as null and returns true; a call with no arguments returns false
        // because the loop never runs.
        boolean isNull = true;
        if (target != null) {
            isNull = false;
            for (Object object : target) {
                if (object == null) {
                    isNull = true;
                    break;
                }
            }
        }
        return isNull;
    }

    @SuppressWarnings("rawtypes")
    public static boolean anyEmpty(List... target) {
        // Same rule as anyNull: a null array gives true and no arguments give false, and a list
        // counts as empty when it is null or has size 0.
        boolean isEmpty = true;
        if (target != null) {
            isEmpty = false;
            for (List object : target) {
                if (object == null || object.size() == 0) {
                    isEmpty = true;
                    break;
                }
            }
        }
        return isEmpty;
    }

    public static int countNonNull(Object... target) {
        // The array itself is iterated without a null check, so callers must pass a non-null
        // array; null elements are simply skipped.
        int count = 0;
        for (Object object : target) {
            if (object != null) {
                count++;
            }
        }
        return count;
    }

    public static int countNonEmpty(@SuppressWarnings("rawtypes") List... target) {
        // Counts lists that are non-null and hold at least one element; for example, (null, empty,
        // [a]) gives 1.
        int count = 0;
        for (List object : target) {
            if (object != null && object.size() > 0) {
                count++;
            }
        }
        return count;
    }
}
