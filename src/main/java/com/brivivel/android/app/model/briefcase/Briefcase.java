package com.brivivel.android.app.model.briefcase;

/**
 * An entry of the user's briefcase (a bookmark, a note, a read or cleared notification), kept
 * on the device and synced with the server; T is what it holds about its target.
 */
public abstract class Briefcase<T> {
}
