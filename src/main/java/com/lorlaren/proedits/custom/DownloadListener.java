package com.lorlaren.proedits.custom;

/**
 * Progress of one pack download, reported by the InflateDownload* tasks to the list that started
 * it. position is the list row of the pack.
 */
public interface DownloadListener {

    void onDownloadStart(int position);

    /**
     * The pack is downloaded, unpacked and recorded; path names what was stored.
     */
    void onDownloadComplete(int position, String path);

    /**
     * progress is the percentage downloaded, 0 to 100.
     */
    void onDownloadUpdate(int position, int progress);

    void onException(int position);
}
