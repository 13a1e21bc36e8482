/*
 * Raw-typed AsyncTask whose background step does nothing and returns null.
 */
package com.elriro.tanami.background;

import android.os.AsyncTask;

public class RegisterUserTask extends AsyncTask {


    @Override
    protected Object doInBackground(Object[] objects) {
        return null;
    }
}
