// Stand-in for Google Play services tasks (com.google.android.gms.tasks), which the package registry here does not serve.
package com.google.android.gms.tasks;

/**
 * The outcome of an operation. Every task made by these stand-ins is already complete when it is
 * returned, so listeners added to it run at once, on the calling thread.
 */
public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    /** The result; throws RuntimeExecutionException when the task failed. */
    public abstract TResult getResult();

    /** The result; throws the task's exception when it is of type X, else RuntimeExecutionException. */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
