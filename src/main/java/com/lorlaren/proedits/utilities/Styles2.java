/*
 * Holds forty-five public int-array fields, v201 to v245, and no methods; each is an instance
 * field initialised to an empty array, so every new object carries its own zero-length arrays.
 */
package com.lorlaren.proedits.utilities;

/**
 * Layout style arrays v201 to v245, read only by MultiPhotoSelectActivity.getStyleArray, which
 * nothing calls. The first commit holds no values for them, so every array is empty.
 */
public class Styles2 {

    /**
     * With length 0, a loop over any of these runs no times and any index throws
     * ArrayIndexOutOfBoundsException; a caller that assigns a new array changes only that object's
     * field.
     */
    public int[] v201 = {};
    public int[] v202 = {};
    public int[] v203 = {};
    public int[] v204 = {};
    public int[] v205 = {};
    public int[] v206 = {};
    public int[] v207 = {};
    public int[] v208 = {};
    public int[] v209 = {};
    public int[] v210 = {};
    public int[] v211 = {};
    public int[] v212 = {};
    public int[] v213 = {};
    public int[] v214 = {};
    public int[] v215 = {};
    public int[] v216 = {};
    public int[] v217 = {};
    public int[] v218 = {};
    public int[] v219 = {};
    public int[] v220 = {};
    public int[] v221 = {};
    public int[] v222 = {};
    public int[] v223 = {};
    public int[] v224 = {};
    public int[] v225 = {};
    public int[] v226 = {};
    public int[] v227 = {};
    public int[] v228 = {};
    public int[] v229 = {};
    public int[] v230 = {};
    public int[] v231 = {};
    public int[] v232 = {};
    public int[] v233 = {};
    public int[] v234 = {};
    public int[] v235 = {};
    public int[] v236 = {};
    public int[] v237 = {};
    public int[] v238 = {};
    public int[] v239 = {};
    public int[] v240 = {};
    public int[] v241 = {};
    public int[] v242 = {};
    public int[] v243 = {};
    public int[] v244 = {};
    /**
     * None of the fields is final, so any of them can be replaced after construction.
     */
    public int[] v245 = {};
}
