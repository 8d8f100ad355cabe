/*
 * Finishes the downloader activity on any dialog button click, whatever index is passed.
 */
package com.quaberix.flexcoder2.activities;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    final OfficeFileDownloaderActivity activity;

    FinishClickListener(OfficeFileDownloaderActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
