/*
 * Callback for a drawer item being chosen, receiving its view and position.
 */
package com.elriro.tanami.interfaces;

import android.view.View;

public interface OnDrawerItemSelected {
    public void onItemSelected(View v, int position);
}
