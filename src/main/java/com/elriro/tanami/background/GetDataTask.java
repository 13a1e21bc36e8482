/*
 * Raw-typed AsyncTask whose background step does nothing and returns null.
 */
package com.elriro.tanami.background;

import android.os.AsyncTask;

public class GetDataTask extends AsyncTask<String, Void, Integer> {
    @Override
    protected Integer doInBackground(String... strings) {
        return null;
    }
}
