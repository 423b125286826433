/*
 * Stand-in for futuremind's RecyclerView fast scroll, which no registry serves.
 */
package com.futuremind.recyclerviewfastscroll.viewprovider;

/**
 * What a handle or bubble does as the user grabs and releases the handle and the list scrolls.
 */
public interface ViewBehavior {

    void onHandleGrabbed();

    void onHandleReleased();

    void onScrollStarted();

    void onScrollFinished();
}
