/*
 * Maps a list response to its items field, so an Rx chain can continue with the raw list instead
 * of the response wrapper.
 */
package app.presenter.actions.attendees;

import com.brivivel.android.app.model.ListResponse;

import java.util.List;

import rx.functions.Func1;

public final class ListResponseItemsMapper implements Func1<ListResponse, List> {

    public final static ListResponseItemsMapper INSTANCE = new ListResponseItemsMapper();

    @Override
    public List call(ListResponse response) {
        return response.items;
    }
}
