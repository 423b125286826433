package com.brivivel.android.app.adapters.base

// Binds the item only when this holder is of the requested holder type
inline fun <Item, reified Holder: BaseViewHolderKt<Item>> BaseViewHolderKt<*>.bind(
	item: Item,
	crossinline beforeBind: Holder.(Item) -> Unit = {},
	crossinline afterBind: Holder.(Item) -> Unit = {}
) {
	// Holders of another type are skipped silently, and neither hook runs.
	if (this is Holder) {
		beforeBind(this, item)
		onBind(item)
		afterBind(this, item)
	}
}

/**
 * The adapter's swap, for callers that import it from the package.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun <T> AbstractAdapterKt<T, *>.swap(items: List<T>, notifyDataChanged: Boolean = true) =
		swap(items, notifyDataChanged)
