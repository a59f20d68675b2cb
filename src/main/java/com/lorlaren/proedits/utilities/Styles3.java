/*
 * Holds eight public int arrays, each built from groups of ten values: a leading pair followed by
 * four more pairs. The arrays hold two, three or four such groups, giving the 20, 30 or 40 values
 * their comments record. The class has no methods and only holds the data, so any edit must keep
 * the group length of ten.
 */
package com.lorlaren.proedits.utilities;

/**
 * The arrays are instance fields, so each new instance gets its own arrays, and writes to one
 * instance's arrays are not seen through another.
 */
public class Styles3 {

    // 20 numbers
    public int pv1[] = {
            50, 50,
            0, 0,  1, 1,  2, 2,  1, 2,
            50, 50,
            0, 1,  1, 1,  1, 2,  2, 2
    };

    // 20 numbers
    public int pv2[] = {
            50, 50,
            0, 0,  1, 1,  2, 2,  2, 1,
            50, 50,
            1, 0,  1, 1,  2, 1,  2, 2
    };

    // 30 numbers
    public int pv3[] = {
            33, 33,
            0, 0,  1, 1,  2, 1,  1, 1,
            33, 33,
            0, 1,  1, 1,  2, 1,  2, 1,
            33, 33,
            0, 2,  1, 1,  1, 1,  2, 1
    };

    // 30 numbers
    public int pv4[] = {
            33, 33,
            0, 0,  1, 1,  1, 2,  1, 1,
            33, 33,
            1, 0,  1, 1,  1, 2,  1, 2,
            33, 33,
            2, 0,  1, 1,  1, 1,  1, 2
    };

    // 30 numbers
    public int pv5[] = {
            33, 100,
            0, 0,  1, 1,  2, 10,  1, 30,
            33, 100,
            0, 1,  1, 1,  2, 20,  2, 20,
            33, 100,
            0, 2,  1, 1,  1, 30,  2, 10
    };

    // 30 numbers
    public int pv6[] = {
            100, 33,
            0, 0,  1, 1,  10, 2,  30, 1,
            100, 33,
            1, 0,  1, 1,  20, 1,  20, 1,
            100, 33,
            2, 0,  1, 1,  30, 1,  10, 1
    };

    // 40 numbers
    public int pv7[] = {
            33, 33,
            0, 0,  1, 1,  2, 2,  1, 1,
            33, 33,
            0, 1,  1, 1,  2, 2,  2, 1,
            33, 33,
            0, 2,  1, 1,  1, 2,  2, 1,
            100, 67,
            1, 3,  1, 1,  2, 0,  0, 0
    };

    // 40 numbers
    public int pv8[] = {
            33, 33,
            0, 1,  1, 1,  1, 2,  2, 1,
            33, 34,
            1, 1,  1, 1,  1, 2,  2, 2,
            33, 33,
            2, 1,  1, 1,  1, 1,  2, 2,
            67, 100,
            3, 0,  1, 1,  0, 0,  0, 0
    };

}
