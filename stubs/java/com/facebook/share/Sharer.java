// Stand-in for the Facebook SDK (a sign-in and share service): only what StudentFragment calls.
package com.facebook.share;

public interface Sharer {

    final class Result {
    }
}
