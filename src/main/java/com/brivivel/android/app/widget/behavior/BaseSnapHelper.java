package com.brivivel.android.app.widget.behavior;

import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * How a horizontal item group settles after a scroll; each group picks its own.
 */
public abstract class BaseSnapHelper extends LinearSnapHelper {
}
