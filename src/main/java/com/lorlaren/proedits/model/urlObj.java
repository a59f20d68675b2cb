/*
 * Public pair of strings for one item: a thumbnail URL and a main URL, both null until assigned.
 */
package com.lorlaren.proedits.model;

public class urlObj {

    public String thumbUrl;
    public String mainUrl;
}
