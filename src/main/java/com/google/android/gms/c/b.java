package com.google.android.gms.c;

public interface b<TResult> {
}
