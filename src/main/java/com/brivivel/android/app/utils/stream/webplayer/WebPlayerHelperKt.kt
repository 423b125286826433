/*
 * Runs a command's snippet in this WebView through a javascript: URL.
 */
@file:JvmName("WebPlayerHelperKt")

package com.brivivel.android.app.utils.stream.webplayer

import android.webkit.WebView

fun WebView.perform(command: WebPlayerCommand) = loadUrl("javascript:${command.javascriptFunction}")
