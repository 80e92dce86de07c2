// Stand-in for Google Play services tasks (com.google.android.gms.tasks), which the package registry here does not serve.
package com.google.android.gms.tasks;

/** Thrown by Task.getResult() when the task failed; the cause is the task's exception. */
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
