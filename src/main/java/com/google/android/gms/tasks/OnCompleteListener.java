/*
 * Marker type with no methods, accepted by Task's completion-listener overloads.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
}
