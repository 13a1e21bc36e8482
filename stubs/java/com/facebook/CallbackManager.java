// Stand-in for the Facebook SDK (a sign-in and share service): only what StudentFragment calls.
package com.facebook;

public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
