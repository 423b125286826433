package com.brivivel.android.app.model.ads;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.image.Image;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.rx.ads.AdvertisementDates;

/**
 * A sponsored timeline entry of a sponsor, exhibitor or speaker (the target). "type" picks its
 * body: "ads.gallery" shows images, "ads.session" a session, the others ("ads.banner", "ads.app",
 * "ads.document") one image with a button. A scheduled ad shows from its scheduled time; moveTop
 * dates bring it back to the top of the timeline.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Advertisement implements TimeLineItem {

    String id;
    String rev;
    String type;
    String targetId;
    Hidden hidden = Hidden.shown();
    AdAttrs attrs = new AdAttrs();
    Entities entities = Entities.create(null, null);
    boolean isScheduled;
    Schedule scheduledAt;
    MoveTop moveTop;
    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
    @JsonSerialize(using = JsonUtils.FullDateSerializer.class)
    Date createdAt;

    public String id() {
        return id;
    }

    public String rev() {
        return rev;
    }

    public String type() {
        return type;
    }

    public String targetId() {
        return targetId;
    }

    public Hidden hidden() {
        return hidden;
    }

    public AdAttrs attrs() {
        return attrs;
    }

    public Entities entities() {
        return entities;
    }

    public boolean isScheduled() {
        return isScheduled;
    }

    public Schedule scheduledAt() {
        return scheduledAt;
    }

    public MoveTop moveTop() {
        return moveTop;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * When the ad was published (its scheduled time, if scheduled), or its latest moveTop date
     * that has passed, whichever is later.
     */
    @Override
    public Date getTimeStamp() {
        long time = isScheduled && scheduledAt != null ? scheduledAt.time.getTime()
                : createdAt != null ? createdAt.getTime() : 0;
        final long now = System.currentTimeMillis();
        for (Long date : Utils.nullSafe(new AdvertisementDates(this), Collections.<Long>emptyList())) {
            if (date != null && date <= now && date > time) {
                time = date;
            }
        }
        return new Date(time);
    }

    @Override
    public EntryType getTimeLineType() {
        if ("ads.gallery".equals(type)) {
            return EntryType.SPONSOR_ADS_GALLERY;
        } else if ("ads.session".equals(type)) {
            return EntryType.SPONSOR_ADS_SESSION;
        }
        return EntryType.SPONSOR_ADS_BANNER;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private final Advertisement ad = new Advertisement();

        Builder(Advertisement source) {
            ad.id = source.id;
            ad.rev = source.rev;
            ad.type = source.type;
            ad.targetId = source.targetId;
            ad.hidden = source.hidden;
            ad.attrs = source.attrs;
            ad.entities = source.entities;
            ad.isScheduled = source.isScheduled;
            ad.scheduledAt = source.scheduledAt;
            ad.moveTop = source.moveTop;
            ad.createdAt = source.createdAt;
        }

        public Builder entities(Entities entities) {
            ad.entities = entities;
            return this;
        }

        public Builder hidden(Hidden hidden) {
            ad.hidden = hidden;
            return this;
        }

        public Advertisement build() {
            return ad;
        }
    }

    /**
     * What the ad shows: caption, image or images, the button and where it leads (url; the store
     * link of an app, the file of a document), or the id of the session it presents.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            isGetterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class AdAttrs {
        String caption;
        String button;
        String url;
        String googlePlay;
        String fileurl;
        Image image;
        List<Image> images = Collections.emptyList();
        String sessionId;
        transient Session session;

        public String caption() {
            return caption;
        }

        public String button() {
            return button;
        }

        public String url() {
            return url;
        }

        public String googlePlay() {
            return googlePlay;
        }

        public String fileurl() {
            return fileurl;
        }

        public Image image() {
            return image;
        }

        public List<Image> images() {
            return images;
        }

        public String sessionId() {
            return sessionId;
        }

        public Session getSession() {
            return session;
        }

        public void setSession(Session session) {
            this.session = session;
        }
    }

    /**
     * The ad's target as the server sent it, and the target item that the app found for it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class Entities {
        private final JsonNode defaultTargetNode;
        private final AdsTarget target;

        private Entities(JsonNode defaultTargetNode, AdsTarget target) {
            this.defaultTargetNode = defaultTargetNode;
            this.target = target;
        }

        @JsonCreator
        public static Entities fromJson(@JsonProperty("target") JsonNode target) {
            return new Entities(target, null);
        }

        public static Entities create(JsonNode defaultTargetNode, AdsTarget target) {
            return new Entities(defaultTargetNode, target);
        }

        @JsonProperty("target")
        public JsonNode defaultTargetNode() {
            return defaultTargetNode;
        }

        public AdsTarget target() {
            return target;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Schedule {
        @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
        @JsonSerialize(using = JsonUtils.FullDateSerializer.class)
        public Date time;

        public Date time() {
            return time;
        }
    }

    /**
     * The times (epoch milliseconds) at which the ad comes back to the top of the timeline.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MoveTop {
        public List<Long> dates;

        public List<Long> dates() {
            return dates;
        }
    }
}
