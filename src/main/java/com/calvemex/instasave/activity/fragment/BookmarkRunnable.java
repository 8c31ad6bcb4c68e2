/*
 * Replaces the bookmark adapter's rows with everything bookmarkStore returns, clearing first so
 * that no row appears twice.
 */
package com.calvemex.instasave.activity.fragment;

/**
 * Refills the bookmark grid from the database.
 */
class BookmarkRunnable implements Runnable {
    final BookmarkFragment fragment;

    BookmarkRunnable(BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.clear();
        fragment.adapter.addAll(fragment.bookmarkStore.getAll());
    }
}
