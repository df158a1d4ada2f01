package com.google.android.gms.c;

import android.app.Activity;

import java.util.concurrent.Executor;

public abstract class f<TResult>    {

    public f<TResult> a(Activity activity, b<TResult> listener)
    {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    public f<TResult> a(b<TResult> listener)
    {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    public f<TResult> a(Executor executor, b<TResult> listener)
    {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    public abstract f<TResult> a(Activity activity, c listener);

    public abstract f<TResult> a(c listener);

    public abstract f<TResult> a(Executor executor, c listener);

    public abstract f<TResult> a(Activity activity, d<? super TResult> listener);

    public abstract f<TResult> a(d<? super TResult> listener);

    public abstract f<TResult> a(Executor executor, d<? super TResult> listener);

    public <TContinuationResult> f<TContinuationResult> a(a<TResult, TContinuationResult> continuation)
    {
        throw new UnsupportedOperationException("continueWith is not implemented");
    }

    public <TContinuationResult> f<TContinuationResult> a(Executor executor, a<TResult, TContinuationResult> continuation)
    {
        throw new UnsupportedOperationException("continueWith is not implemented");
    }

    public abstract Exception c();

    public abstract TResult b();

    public abstract <X extends Throwable> TResult a(Class<X> exceptionType)
    throws X;

    public abstract boolean a();
}
