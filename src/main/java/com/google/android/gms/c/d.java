package com.google.android.gms.c;

public interface d<TResult> {
}
