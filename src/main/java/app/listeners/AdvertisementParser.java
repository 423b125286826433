/*
 * Deferred parse step that rebuilds an Advertisement from the JSON string stored under the
 * ad_serialized argument of the gallery fragment, using that fragment's own Jackson mapper.
 */
package app.listeners;

import com.brivivel.android.app.fragments.AdsGalleryFragment;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

public final class AdvertisementParser implements Utils.CheckedFunc {

    public final AdsGalleryFragment fragment;

    public AdvertisementParser(AdsGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call() throws Exception {
        ObjectMapper objectMapper = fragment.objectMapper;
        String arg = fragment.getArguments().getString("ad_serialized");
        // Jackson parse failures propagate as checked exceptions to whoever invokes call().
        return objectMapper.readValue(arg, Advertisement.class);
    }
}
