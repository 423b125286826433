/*
 * Inline helpers that run block only when the device SDK level is at least, strictly above, or
 * strictly below the given version.
 */
package com.brivivel.android.app.utils

import android.os.Build

inline fun onApiAtLeast(version: Int, block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= version) {
        block()
    }
}

inline fun onApiGraterThan(version: Int, block: () -> Unit) {
    if (Build.VERSION.SDK_INT > version) {
        block()
    }
}

inline fun onApiLowerThan(version: Int, block: () -> Unit) {
    if (Build.VERSION.SDK_INT < version) {
        block()
    }
}
