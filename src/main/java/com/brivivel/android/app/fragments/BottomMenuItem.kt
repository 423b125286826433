package com.brivivel.android.app.fragments

/**
 * An item of a bottom-sheet menu.
 */
interface BottomMenuItem
