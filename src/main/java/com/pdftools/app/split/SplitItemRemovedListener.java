/*
 * Callback contract between SplitItemAdapter and the screen that owns the job list.
 */
package com.pdftools.app.split;

import com.pdftools.app.common.SplitItem;

/**
 * Receives the queued job whose remove control was tapped.
 */
public interface SplitItemRemovedListener {
    void onItemRemoved(SplitItem item);
}
