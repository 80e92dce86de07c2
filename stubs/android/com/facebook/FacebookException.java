// Stand-in for the Facebook SDK (com.facebook): Facebook's login and Graph services cannot be reached from this machine.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException() { super(); }

    public FacebookException(String message) { super(message); }

    public FacebookException(String message, Throwable cause) { super(message, cause); }

    public FacebookException(Throwable cause) { super(cause); }
}
