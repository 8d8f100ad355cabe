/*
 * Outcome of a download; notifyResult acts only on SUCCESS and ERROR.
 */
package com.quaberix.flexcoder2.activities;

public enum DownloadResult {
    DOWNLOAD_SUCCESS, DOWNLOAD_ERROR, DOWNLOAD_CANCEL
}
