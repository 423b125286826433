package com.brivivel.android.app.fragments

import android.os.Parcelable

/**
 * An item of a bottom-sheet menu.
 */
interface BottomMenuItem : Parcelable
