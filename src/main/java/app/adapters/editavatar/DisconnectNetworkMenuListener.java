/*
 * Menu item handler bound to one social network when it is built. Clicking the item asks the
 * edit-profile fragment's social networks presenter to disconnect that network.
 */
package app.adapters.editavatar;

import android.view.MenuItem;

import com.brivivel.android.app.fragments.settings.EditProfileFragment;
import com.brivivel.android.app.model.SocialNetwork;

public final class DisconnectNetworkMenuListener implements MenuItem.OnMenuItemClickListener {
    public final EditProfileFragment fragment;
    public final SocialNetwork network;

    public DisconnectNetworkMenuListener(EditProfileFragment fragment, SocialNetwork network) {
        this.fragment = fragment;
        this.network = network;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        fragment.socialNetworksPresenter.disconnectFromNetwork(network);
        // Returning true tells Android the click was consumed, so no other menu handling runs for
        // it.
        return true;
    }
}
