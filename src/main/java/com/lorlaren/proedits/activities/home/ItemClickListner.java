/*
 * Single-method callback receiving an int when an item is clicked.
 */
package com.lorlaren.proedits.activities.home;

public interface ItemClickListner {
    void onClick(int album);
}
