/*
 * Marker type for anything recordable, requiring only that it be Parcelable.
 */
package com.amazon.content.utils.metrics;

import android.os.Parcelable;

public interface Metric extends Parcelable
{ }
