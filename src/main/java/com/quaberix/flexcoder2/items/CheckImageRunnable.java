/*
 * Refreshes a check item's bitmap on the UI thread. It reads value2 when it runs, so the latest
 * state wins over the state at posting time.
 */
package com.quaberix.flexcoder2.items;

final class CheckImageRunnable implements Runnable {
    final CheckItem owner;

    CheckImageRunnable(final CheckItem item) {
        this.owner = item;
    }

    @Override
    public void run() {
        // Only the exact string "1" selects the checked bitmap. setChecked normalizes its input to
        // "1" or "0" before this runs.
        if (owner.value2.compareTo("1") == 0) {
            owner.imageView.setImageBitmap(owner.selectedImage);
        } else {
            owner.imageView.setImageBitmap(owner.normalImage);
        }
    }
}
