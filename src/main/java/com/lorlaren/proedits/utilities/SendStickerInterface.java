/*
 * Callback contract with one method that hands a single String path to its implementer.
 */
package com.lorlaren.proedits.utilities;

public interface SendStickerInterface {
    public void passStickerpath(String path);
}
