package com.lorlaren.proedits.collage;

/**
 * Result of a FileUtils save, delivered on the main thread.
 */
public interface Callback {

    void onSuccess();

    void onFailed();
}
