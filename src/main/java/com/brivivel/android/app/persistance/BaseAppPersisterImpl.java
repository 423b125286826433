/*
 * Registers the application-wide keys, which are not tied to one app stage, on the key-to-delegate
 * map from BasePersisterImpl. Each value lives in the given SharedPreferences. It is stored either
 * as a raw string through PreferencesPersisterDelegate or as JSON written by the mapper, using a
 * JavaType that keeps generic element types. SESSION_ID and BRIEFCASES are wrapped in cached, so
 * after the first non-null load their reads come from memory. AppPersisterImpl extends this set of
 * keys, and AppStagePersisterImpl wraps some of them.
 */
package com.brivivel.android.app.persistance;

import android.content.SharedPreferences;

import com.brivivel.android.app.data.reductor.Notifications;
import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.data.reductor.meta.CameraState;
import com.brivivel.android.app.data.reductor.meta.ChatBlocks;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.chat.Conversation;
import com.brivivel.android.app.model.chat.messages.Message;
import com.brivivel.android.app.model.profile.Profile;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.persistance.delegates.JsonPersisterDelegate;
import app.persistance.delegates.PreferencesPersisterDelegate;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseAppPersisterImpl extends BasePersisterImpl {
    public BaseAppPersisterImpl(SharedPreferences preferences, ObjectMapper mapper) {
        JavaType accessCacheType = mapper.constructType(AccessSettings.AccessCache.class);
        // The diamond takes the value type from the ACCESS_CACHE key through register's signature,
        // so no explicit type argument is needed.
        register(StorageKeys.ACCESS_CACHE, new JsonPersisterDelegate<>(this, mapper, preferences, accessCacheType));

        register(StorageKeys.APP_PASSWORD, new PreferencesPersisterDelegate<String>(this, preferences));
        // The session id is read through the in-memory cache; saving an equal string updates the
        // cache but skips the preferences write.
        register(StorageKeys.SESSION_ID, cached(new PreferencesPersisterDelegate<String>(this, preferences)));
        register(StorageKeys.DEVICE_ID, new PreferencesPersisterDelegate<String>(this, preferences));

        JavaType appAppearanceType = mapper.constructType(AppearanceSettings.Cache.class);
        register(StorageKeys.APP_APPEARANCE, new JsonPersisterDelegate<AppearanceSettings.Cache>(this, mapper, preferences, appAppearanceType));

        // constructCollectionType keeps Briefcase as the element type, so the JSON array comes
        // back as Briefcase objects rather than plain maps.
        JavaType briefcaseType = mapper.getTypeFactory().constructCollectionType(List.class, Briefcase.class);
        JsonPersisterDelegate<List<Briefcase>> briefcaseDelegate = new JsonPersisterDelegate<>(this, mapper, preferences, briefcaseType);
        // Cached as a whole list; saving the same list instance again never reaches the JSON
        // delegate, because the change check starts with reference identity.
        register(StorageKeys.BRIEFCASES, cached(briefcaseDelegate));

        JavaType stringSetType = mapper.getTypeFactory().constructCollectionType(Set.class, String.class);
        register(StorageKeys.USER_EVENTS, new JsonPersisterDelegate<Set<String>>(this, mapper, preferences, stringSetType));

        JavaType profileType = mapper.constructType(Profile.class);
        register(StorageKeys.USER_PROFILE, new JsonPersisterDelegate<Profile>(this, mapper, preferences, profileType));

        register(StorageKeys.PROFILE_ID, new PreferencesPersisterDelegate<String>(this, preferences));

        JavaType conversationsType = mapper.getTypeFactory().constructCollectionType(List.class, Conversation.class);
        JsonPersisterDelegate<List<Conversation>> conversationsDelegate = new JsonPersisterDelegate<>(this, mapper, preferences, conversationsType);
        register(StorageKeys.CONVERSATIONS, conversationsDelegate);

        // The nested Map<String, List<Message>> type is built by hand because createMapType
        // accepts only plain classes and cannot express a list value; the value type comes from
        // constructCollectionType.
        JavaType messagesType = mapper.getTypeFactory().constructMapType(Map.class,
                mapper.constructType(String.class),
                mapper.getTypeFactory().constructCollectionType(List.class, Message.class));
        JsonPersisterDelegate<Map<String, List<Message>>> messagesDelegate = new JsonPersisterDelegate<>(this, mapper, preferences, messagesType);
        register(StorageKeys.MESSAGES, messagesDelegate);

        JavaType blocksType = createMapType(mapper, String.class, ChatBlocks.ConversationBlocksInfo.class);
        JsonPersisterDelegate<Map<String, ChatBlocks.ConversationBlocksInfo>> blocksDelegate = new JsonPersisterDelegate<>(this, mapper, preferences, blocksType);
        register(StorageKeys.BLOCKS, blocksDelegate);

        JavaType cameraType = mapper.constructType(CameraState.class);
        register(StorageKeys.CAMERA, new JsonPersisterDelegate<CameraState>(this, mapper, preferences, cameraType));

        JavaType notificationCacheType = mapper.constructType(Notifications.Cache.class);
        // NOTIFICATIONS is also registered in AppStagePersisterImpl, but there it uses a wrapper
        // built around the application persister rather than a JSON delegate.
        register(StorageKeys.NOTIFICATIONS, new JsonPersisterDelegate<Notifications.Cache>(this, mapper, preferences, notificationCacheType));
    }

}
