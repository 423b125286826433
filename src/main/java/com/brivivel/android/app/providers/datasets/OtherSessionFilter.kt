/*
 * Predicate that passes every session whose id differs from the given session's id, which drops
 * that session itself.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.features.items.Session

internal class OtherSessionFilter(private val session: Session) : Function1<Session, Boolean> {
    override fun invoke(other: Session): Boolean =
            other.id != session.id
}
