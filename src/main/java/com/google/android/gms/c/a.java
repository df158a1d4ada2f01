package com.google.android.gms.c;

public abstract interface a<TResult, TContinuationResult>{

    public abstract TContinuationResult b(f<TResult> task)
    throws Exception;
}
