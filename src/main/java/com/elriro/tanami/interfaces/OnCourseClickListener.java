package com.elriro.tanami.interfaces;

import android.view.View;

/**
 * A view holder watcher that listens on clicking.
 *
 */
public interface OnCourseClickListener {

    /**
     * A callback method to receive clicked view holder position.
     *  @param view view.
     * @param postion clicked item position.
     */
    void onClick(View view, int postion);
}
