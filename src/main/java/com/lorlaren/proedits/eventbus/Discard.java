package com.lorlaren.proedits.eventbus;

/**
 * The choice made on a bottom sheet, posted sticky to the screen that showed it.
 */
public class Discard {
    private int isDiscard;

    public Discard(int isDiscard) {
        this.isDiscard = isDiscard;
    }

    public int getIsDiscard() {
        return isDiscard;
    }
}
