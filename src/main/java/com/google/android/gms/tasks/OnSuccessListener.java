/*
 * Marker type with no methods, accepted by Task's success-listener overloads, typed by result.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
}
