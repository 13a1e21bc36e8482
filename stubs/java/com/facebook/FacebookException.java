// Stand-in for the Facebook SDK (a sign-in and share service): only what StudentFragment calls.
package com.facebook;

public class FacebookException extends RuntimeException {
}
