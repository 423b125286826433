/*
 * Stand-in for futuremind's RecyclerView fast scroll (com.futuremind.recyclerfastscroll:fastscroll),
 * which no registry serves: the members the app calls, doing the real work.
 */
package com.futuremind.recyclerviewfastscroll;

/**
 * An adapter whose items fall into titled sections; the bubble shows the title at the handle.
 */
public interface SectionTitleProvider {

    String getSectionTitle(int position);
}
