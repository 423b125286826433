/*
 * Builds the app's Jackson mapper and holds the custom readers and writers for dates, colours and
 * profile session lists. The mapper gets the Kotlin module plus a small module that writes
 * ThreeTen dates with toString and reads them back with parse, so one ISO text form round-trips.
 * Both full-date classes go through fullDateFormat, which hands out a fresh UTC formatter on every
 * call, so no formatter state is shared between reads or threads.
 */
package com.brivivel.android.app.utils;

import android.graphics.Color;

import com.brivivel.android.app.model.profile.ProfileSession;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's JSON mapping: the object mapper and the (de)serializers that models name.
 */
public final class JsonUtils {

    /**
     * Dates travel as ISO-8601 UTC text with milliseconds, e.g. "2021-06-01T09:30:00.000Z".
     */
    private static final String FULL_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private JsonUtils() {
    }

    /**
     * Unknown fields are skipped; Kotlin data classes are read through their constructors; dates
     * and times of the schedule travel as ISO-8601 text ("2021-06-01", "2021-06-01T09:30").
     */
    public static ObjectMapper buildObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.registerModule(new KotlinModule());
        SimpleModule threeTen = new SimpleModule("ThreeTen");
        // The toString of a ThreeTen LocalDate or LocalDateTime is its ISO form, e.g.
        // 2021-06-01T09:30, which the parse calls below accept, so written values read back
        // unchanged.
        threeTen.addSerializer(LocalDate.class, new ToStringSerializer(LocalDate.class));
        threeTen.addSerializer(LocalDateTime.class, new ToStringSerializer(LocalDateTime.class));
        threeTen.addDeserializer(LocalDate.class, new JsonDeserializer<LocalDate>() {
            @Override
            public LocalDate deserialize(JsonParser parser, DeserializationContext context) throws IOException {
                return LocalDate.parse(parser.getValueAsString());
            }
        });
        threeTen.addDeserializer(LocalDateTime.class, new JsonDeserializer<LocalDateTime>() {
            @Override
            public LocalDateTime deserialize(JsonParser parser, DeserializationContext context) throws IOException {
                return LocalDateTime.parse(parser.getValueAsString());
            }
        });
        mapper.registerModule(threeTen);
        return mapper;
    }

    /**
     * A new instance on each call, since SimpleDateFormat keeps mutable parse state and is not
     * thread-safe; Locale.US keeps the pattern's output fixed whatever the device locale is.
     */
    private static SimpleDateFormat fullDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat(FULL_DATE_PATTERN, Locale.US);
        // The pattern ends in a literal 'Z', so the zone must be UTC for that suffix to be true.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Reads an ISO-8601 date (with or without milliseconds) or epoch milliseconds.
     */
    public static class FullDateDeserializer extends JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            // A JSON number is taken as epoch milliseconds, e.g. 0 reads as
            // 1970-01-01T00:00:00.000Z.
            if (parser.getCurrentToken() == JsonToken.VALUE_NUMBER_INT) {
                return new Date(parser.getLongValue());
            }
            String text = parser.getValueAsString();
            // A null or empty string yields a null Date rather than an error.
            if (text == null || text.isEmpty()) {
                return null;
            }
            try {
                // The pattern requires milliseconds, so a value without a dot gets them added:
                // 2021-06-01T09:30:00Z becomes 2021-06-01T09:30:00.000Z. Text with neither a dot
                // nor a Z is left unchanged and goes on to parse.
                if (text.indexOf('.') < 0) {
                    text = text.replace("Z", ".000Z");
                }
                return fullDateFormat().parse(text);
            } catch (ParseException e) {
                // Turns the parse failure into Jackson's mapping error naming the text and the
                // target type.
                throw context.weirdStringException(text, Date.class, "not an ISO-8601 date");
            }
        }
    }

    public static class FullDateSerializer extends JsonSerializer<Date> {
        @Override
        public void serialize(Date value, JsonGenerator generator, SerializerProvider provider) throws IOException {
            generator.writeString(fullDateFormat().format(value));
        }
    }

    /**
     * Reads a colour written as "#RRGGBB" or "#AARRGGBB", or as a number.
     */
    public static class ColorIntDeserializer extends JsonDeserializer<Integer> {
        @Override
        public Integer deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            // A number is already a packed ARGB int and is returned unchanged.
            if (parser.getCurrentToken() == JsonToken.VALUE_NUMBER_INT) {
                return parser.getIntValue();
            }
            String text = parser.getValueAsString();
            // Null or empty text reads as 0, fully transparent; other text goes to
            // Color.parseColor, which throws IllegalArgumentException for text it can't read.
            return text == null || text.isEmpty() ? 0 : Color.parseColor(text);
        }
    }

    /**
     * Reads the profile's active sessions; a missing or null list reads as an empty one.
     */
    public static class ProfileSessionsDeserializer extends JsonDeserializer<List<ProfileSession>> {
        @Override
        public List<ProfileSession> deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
                return new ArrayList<>();
            }
            // The array is copied into an ArrayList because Arrays.asList gives a fixed-size list,
            // so holders can add to or remove from the result.
            return new ArrayList<>(Arrays.asList(parser.readValueAs(ProfileSession[].class)));
        }

        @Override
        public List<ProfileSession> getNullValue(DeserializationContext context) {
            return new ArrayList<>();
        }
    }
}
