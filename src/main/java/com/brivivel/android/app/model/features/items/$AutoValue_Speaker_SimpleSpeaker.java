/*
 * Converts Speaker.SimpleSpeaker values to and from JSON with Jackson, one named field at a time.
 * JacksonSerializer writes all twenty properties in a fixed order. JacksonDeserializer first gets
 * a delegate deserializer for each field in resolve, then reads any subset of fields in any order
 * and builds an AutoValue_Speaker_SimpleSpeaker, starting each field from a configurable default.
 * JacksonModule holds the same twenty defaults, registers the serializer, and builds a new
 * deserializer carrying those defaults on each SimpleSpeaker lookup. Both converters wrap failures
 * in a JsonMappingException that names the field, and rethrow them without declaring checked
 * exceptions.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.image.Image;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.ResolvableDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.module.SimpleDeserializers;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.List;
import java.util.Map;

/**
 * Abstract layer between the value type and its concrete subclass; it adds no fields of its own,
 * so its constructor must keep the argument order in step with the superclass.
 */
public abstract class $AutoValue_Speaker_SimpleSpeaker extends $$AutoValue_Speaker_SimpleSpeaker {
  /**
   * Passes all twenty values to the superclass in the same order, with no checking or copying
   * here, so nulls and list objects go through exactly as given.
   */
  public $AutoValue_Speaker_SimpleSpeaker(
      Map<String, Double> priority,
      String position,
      String phone,
      String type,
      String id,
      String firstName,
      String lastName,
      String email,
      String description,
      String company,
      String twitter,
      String facebook,
      String linkedin,
      Image photo,
      List<String> scheduleSessions,
      List<FileItem> files,
      String featureId,
      String featureName,
      String groupName,
      List<String> group) {
    super(priority, position, phone, type, id, firstName, lastName, email, description, company, twitter, facebook, linkedin, photo, scheduleSessions, files, featureId, featureName, groupName, group);
  }

  /**
   * Writes a SimpleSpeaker as one JSON object whose keys are the accessor names, in the fixed
   * order priority through group, and emits every key even when its value is null.
   */
  public static final class JacksonSerializer extends JsonSerializer<Speaker.SimpleSpeaker> {
    @Override
    public void serialize(Speaker.SimpleSpeaker value, JsonGenerator generator, SerializerProvider provider) {
      // Plain serialization reuses the typed path with a null TypeSerializer, so serializeWithType
      // opens and closes a bare object and writes no type metadata.
      serializeWithType(value, generator, provider, null);
    }
    @Override
    public void serializeWithType(Speaker.SimpleSpeaker value, JsonGenerator generator, SerializerProvider provider, TypeSerializer typer) {
      try {
        // With polymorphic typing on, the TypeSerializer writes the opening of the object together
        // with whatever type id its inclusion style needs; the matching suffix call further down
        // must pair with it or the output is unbalanced.
        if (typer != null) {
          typer.writeTypePrefixForObject(value, generator, Speaker.SimpleSpeaker.class);
        } else {
          generator.writeStartObject();
        }
        // Tracks the key being written so a failure can be reported with its path; it is set
        // before writeFieldName, so an error in either the key or its value names that key.
        // Example: if writing photo throws, the wrapped exception points at the photo field.
        String fieldName = null;
        try {
          fieldName = "priority";
          generator.writeFieldName("priority");
          // Map, Image and list values go through writeObject, which hands them to Jackson's
          // serializers for their type; the plain string fields are written directly with
          // writeString.
          generator.writeObject(value.priority());
          fieldName = "position";
          generator.writeFieldName("position");
          // writeString given a null String writes JSON null, so a missing position still appears
          // in the output as "position":null.
          generator.writeString(value.position());
          fieldName = "phone";
          generator.writeFieldName("phone");
          generator.writeString(value.phone());
          fieldName = "type";
          generator.writeFieldName("type");
          generator.writeString(value.type());
          fieldName = "id";
          generator.writeFieldName("id");
          generator.writeString(value.id());
          fieldName = "firstName";
          generator.writeFieldName("firstName");
          generator.writeString(value.firstName());
          fieldName = "lastName";
          generator.writeFieldName("lastName");
          generator.writeString(value.lastName());
          fieldName = "email";
          generator.writeFieldName("email");
          generator.writeString(value.email());
          fieldName = "description";
          generator.writeFieldName("description");
          generator.writeString(value.description());
          fieldName = "company";
          generator.writeFieldName("company");
          generator.writeString(value.company());
          fieldName = "twitter";
          generator.writeFieldName("twitter");
          generator.writeString(value.twitter());
          fieldName = "facebook";
          generator.writeFieldName("facebook");
          generator.writeString(value.facebook());
          fieldName = "linkedin";
          generator.writeFieldName("linkedin");
          generator.writeString(value.linkedin());
          fieldName = "photo";
          generator.writeFieldName("photo");
          generator.writeObject(value.photo());
          fieldName = "scheduleSessions";
          generator.writeFieldName("scheduleSessions");
          generator.writeObject(value.scheduleSessions());
          fieldName = "files";
          generator.writeFieldName("files");
          generator.writeObject(value.files());
          fieldName = "featureId";
          generator.writeFieldName("featureId");
          generator.writeString(value.featureId());
          fieldName = "featureName";
          generator.writeFieldName("featureName");
          generator.writeString(value.featureName());
          fieldName = "groupName";
          generator.writeFieldName("groupName");
          generator.writeString(value.groupName());
          fieldName = "group";
          generator.writeFieldName("group");
          generator.writeObject(value.group());
        } catch (Exception e) {
          // Wraps the cause in a JsonMappingException that records this value and the key held in
          // fieldName, so the message shows where inside the object writing stopped; the closing
          // step below is then not reached.
          throw JsonMappingException.wrapWithPath(e, value, fieldName);
        }
        // Closing happens outside the inner try, so only failures while writing fields get a field
        // path; a failure here goes to the outer catch without one.
        if (typer != null) {
          typer.writeTypeSuffixForObject(value, generator);
        } else {
          generator.writeEndObject();
        }
      } catch (Throwable t) {
        // serializeWithType declares no checked exceptions, so every Throwable, including
        // IOException from the generator and the wrapped mapping exception, leaves through
        // rethrow; the throw keyword only satisfies the compiler, because rethrow never returns.
        throw rethrow(t);
      }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original object is thrown unchanged; T is
      // inferred as an unchecked type at the call site, so callers need neither declare nor catch
      // it.
      throw (T) thrown;
    }
  }

  /**
   * Reads one JSON object into a SimpleSpeaker. Fields may come in any order or be missing, and a
   * missing field keeps the default set on this instance. Jackson calls resolve before this
   * deserializer is used, and deserialize depends on that, because the per-field delegates start
   * out null.
   */
  public static final class JacksonDeserializer extends StdDeserializer<Speaker.SimpleSpeaker> implements ResolvableDeserializer {
    /**
     * One delegate per property, filled only by resolve; each is looked up for its field's
     * declared type, including the generic parameters of the map and the lists.
     */
    private JsonDeserializer priorityDeserializer;
    private JsonDeserializer positionDeserializer;
    private JsonDeserializer phoneDeserializer;
    private JsonDeserializer typeDeserializer;
    private JsonDeserializer idDeserializer;
    private JsonDeserializer firstNameDeserializer;
    private JsonDeserializer lastNameDeserializer;
    private JsonDeserializer emailDeserializer;
    private JsonDeserializer descriptionDeserializer;
    private JsonDeserializer companyDeserializer;
    private JsonDeserializer twitterDeserializer;
    private JsonDeserializer facebookDeserializer;
    private JsonDeserializer linkedinDeserializer;
    private JsonDeserializer photoDeserializer;
    private JsonDeserializer scheduleSessionsDeserializer;
    private JsonDeserializer filesDeserializer;
    private JsonDeserializer featureIdDeserializer;
    private JsonDeserializer featureNameDeserializer;
    private JsonDeserializer groupNameDeserializer;
    private JsonDeserializer groupDeserializer;
    /**
     * Starting values for each property. A field absent from the JSON gets its default object as
     * it is, so a default list or map is the same object in every result that lacks that field.
     */
    private Map<String, Double> defaultPriority;
    private String defaultPosition;
    private String defaultPhone;
    private String defaultType;
    private String defaultId;
    private String defaultFirstName;
    private String defaultLastName;
    private String defaultEmail;
    private String defaultDescription;
    private String defaultCompany;
    private String defaultTwitter;
    private String defaultFacebook;
    private String defaultLinkedin;
    private Image defaultPhoto;
    private List<String> defaultScheduleSessions;
    private List<FileItem> defaultFiles;
    private String defaultFeatureId;
    private String defaultFeatureName;
    private String defaultGroupName;
    private List<String> defaultGroup;

    /**
     * Passes the handled type to StdDeserializer, which reports it through handledType().
     */
    public JacksonDeserializer() {
      super(Speaker.SimpleSpeaker.class);
    }

    /**
     * Each setter stores one default and returns this, so JacksonModule can chain all twenty
     * calls; each deserialize call copies the defaults into locals when it starts, so a later
     * change affects only later calls.
     */
    public JacksonDeserializer setDefaultPriority(Map<String, Double> defaultPriority) {
      this.defaultPriority = defaultPriority;
      return this;
    }

    public JacksonDeserializer setDefaultPosition(String defaultPosition) {
      this.defaultPosition = defaultPosition;
      return this;
    }

    public JacksonDeserializer setDefaultPhone(String defaultPhone) {
      this.defaultPhone = defaultPhone;
      return this;
    }

    public JacksonDeserializer setDefaultType(String defaultType) {
      this.defaultType = defaultType;
      return this;
    }

    public JacksonDeserializer setDefaultId(String defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    public JacksonDeserializer setDefaultFirstName(String defaultFirstName) {
      this.defaultFirstName = defaultFirstName;
      return this;
    }

    public JacksonDeserializer setDefaultLastName(String defaultLastName) {
      this.defaultLastName = defaultLastName;
      return this;
    }

    public JacksonDeserializer setDefaultEmail(String defaultEmail) {
      this.defaultEmail = defaultEmail;
      return this;
    }

    public JacksonDeserializer setDefaultDescription(String defaultDescription) {
      this.defaultDescription = defaultDescription;
      return this;
    }

    public JacksonDeserializer setDefaultCompany(String defaultCompany) {
      this.defaultCompany = defaultCompany;
      return this;
    }

    public JacksonDeserializer setDefaultTwitter(String defaultTwitter) {
      this.defaultTwitter = defaultTwitter;
      return this;
    }

    public JacksonDeserializer setDefaultFacebook(String defaultFacebook) {
      this.defaultFacebook = defaultFacebook;
      return this;
    }

    public JacksonDeserializer setDefaultLinkedin(String defaultLinkedin) {
      this.defaultLinkedin = defaultLinkedin;
      return this;
    }

    public JacksonDeserializer setDefaultPhoto(Image defaultPhoto) {
      this.defaultPhoto = defaultPhoto;
      return this;
    }

    public JacksonDeserializer setDefaultScheduleSessions(List<String> defaultScheduleSessions) {
      this.defaultScheduleSessions = defaultScheduleSessions;
      return this;
    }

    public JacksonDeserializer setDefaultFiles(List<FileItem> defaultFiles) {
      this.defaultFiles = defaultFiles;
      return this;
    }

    public JacksonDeserializer setDefaultFeatureId(String defaultFeatureId) {
      this.defaultFeatureId = defaultFeatureId;
      return this;
    }

    public JacksonDeserializer setDefaultFeatureName(String defaultFeatureName) {
      this.defaultFeatureName = defaultFeatureName;
      return this;
    }

    public JacksonDeserializer setDefaultGroupName(String defaultGroupName) {
      this.defaultGroupName = defaultGroupName;
      return this;
    }

    public JacksonDeserializer setDefaultGroup(List<String> defaultGroup) {
      this.defaultGroup = defaultGroup;
      return this;
    }

    @Override
    public void resolve(DeserializationContext ctxt) throws JsonMappingException {
      // Uses the context's TypeFactory so the map and list types keep their parameters; a raw List
      // type would give a delegate that does not know the elements should be FileItem objects.
      final TypeFactory typeFactory = ctxt.getTypeFactory();
      // priority is looked up as Map<String, Double>, so a JSON value such as {"a": 2} yields a
      // map whose value for "a" is the Double 2.0.
      priorityDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(Map.class, typeFactory.constructType(String.class), typeFactory.constructType(Double.class)));
      positionDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      phoneDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      typeDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      idDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      firstNameDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      lastNameDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      emailDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      descriptionDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      companyDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      twitterDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      facebookDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      linkedinDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      photoDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(Image.class));
      scheduleSessionsDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(String.class)));
      // files is looked up as List<FileItem>, so each array entry is turned into a FileItem by
      // whatever deserializer Jackson has for that type.
      filesDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(FileItem.class)));
      featureIdDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      featureNameDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      groupNameDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      groupDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(String.class)));
    }

    @Override
    public Speaker.SimpleSpeaker deserialize(JsonParser parser, DeserializationContext ctxt) {
      try {
        // Each call begins from the instance defaults held in locals, so parsing keeps no state
        // between calls and never changes the defaults themselves.
        Map<String, Double> priorityValue = defaultPriority;
        String positionValue = defaultPosition;
        String phoneValue = defaultPhone;
        String typeValue = defaultType;
        String idValue = defaultId;
        String firstNameValue = defaultFirstName;
        String lastNameValue = defaultLastName;
        String emailValue = defaultEmail;
        String descriptionValue = defaultDescription;
        String companyValue = defaultCompany;
        String twitterValue = defaultTwitter;
        String facebookValue = defaultFacebook;
        String linkedinValue = defaultLinkedin;
        Image photoValue = defaultPhoto;
        List<String> scheduleSessionsValue = defaultScheduleSessions;
        List<FileItem> filesValue = defaultFiles;
        String featureIdValue = defaultFeatureId;
        String featureNameValue = defaultFeatureName;
        String groupNameValue = defaultGroupName;
        List<String> groupValue = defaultGroup;
        // When called on the opening of an object, the parser is moved to the first key. When
        // Jackson has already consumed the opening, for example while reading type information,
        // the parser already sits on a key or on the end, and this step is skipped.
        if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
          parser.nextToken();
        }
        // Each pass begins on a key; the body consumes the value, and nextToken at the end of the
        // pass moves to the next key or to END_OBJECT. Example: for {"id":"s1"} the tokens are the
        // key id, the string s1, then END_OBJECT, so the body runs once.
        for (; parser.getCurrentToken() != JsonToken.END_OBJECT; parser.nextToken()) {
          // Read while the parser is on the key; it picks the branch below and is the path element
          // reported if the value fails.
          String fieldName = parser.getCurrentName();
          try {
            parser.nextToken();
            if (fieldName.equals("priority")) {
              // A JSON null does not keep the default: the field is set to the delegate's
              // getNullValue result. Any other token goes to the delegate, which reads the whole
              // value and leaves the parser on its last token. The unchecked cast relies on
              // resolve having looked up a delegate of exactly this field's type.
              priorityValue = (Map<String, Double>) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? priorityDeserializer.getNullValue(ctxt) : priorityDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("position")) {
              positionValue = (String) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? positionDeserializer.getNullValue(ctxt) : positionDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("phone")) {
              phoneValue = (String) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? phoneDeserializer.getNullValue(ctxt) : phoneDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("type")) {
              typeValue = (String) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? typeDeserializer.getNullValue(ctxt) : typeDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("id")) {
              idValue = (String) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? idDeserializer.getNullValue(ctxt) : idDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("firstName")) {
              firstNameValue = (String) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? firstNameDeserializer.getNullValue(ctxt) : firstNameDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("lastName")) {
              lastNameValue = (String) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? lastNameDeserializer.getNullValue(ctxt) : lastNameDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("email")) {
              emailValue = (String) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? emailDeserializer.getNullValue(ctxt) : emailDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("description")) {
              descriptionValue = (String) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? descriptionDeserializer.getNullValue(ctxt) : descriptionDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("company")) {
              companyValue = (String) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? companyDeserializer.getNullValue(ctxt) : companyDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("twitter")) {
              twitterValue = (String) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? twitterDeserializer.getNullValue(ctxt) : twitterDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("facebook")) {
              facebookValue = (String) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? facebookDeserializer.getNullValue(ctxt) : facebookDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("linkedin")) {
              linkedinValue = (String) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? linkedinDeserializer.getNullValue(ctxt) : linkedinDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("photo")) {
              // photo follows the same rule as the other fields; its delegate reads the whole
              // Image object, nested keys included, so the loop never sees the inner tokens.
              photoValue = (Image) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? photoDeserializer.getNullValue(ctxt) : photoDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("scheduleSessions")) {
              scheduleSessionsValue = (List<String>) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? scheduleSessionsDeserializer.getNullValue(ctxt) : scheduleSessionsDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("files")) {
              filesValue = (List<FileItem>) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? filesDeserializer.getNullValue(ctxt) : filesDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("featureId")) {
              featureIdValue = (String) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? featureIdDeserializer.getNullValue(ctxt) : featureIdDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("featureName")) {
              featureNameValue = (String) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? featureNameDeserializer.getNullValue(ctxt) : featureNameDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("groupName")) {
              groupNameValue = (String) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? groupNameDeserializer.getNullValue(ctxt) : groupNameDeserializer.deserialize(parser, ctxt)); 
            } else if (fieldName.equals("group")) {
              groupValue = (List<String>) ((parser.getCurrentToken() == JsonToken.VALUE_NULL) ? groupDeserializer.getNullValue(ctxt) : groupDeserializer.deserialize(parser, ctxt)); 
            } else {
              // Unknown keys are ignored, not rejected: skipChildren jumps from an object or array
              // opening to its matching close and does nothing for a scalar. Example:
              // {"extra":{"a":1},"id":"s1"} skips the inner object and still reads id.
              parser.skipChildren();
            }
          } catch (Exception e) {
            // A failure while reading any value is wrapped with SimpleSpeaker and the key, so
            // errors from nested values carry a path that includes this field. A key repeated in
            // the input is not an error; the last value read wins.
            throw JsonMappingException.wrapWithPath(e, Speaker.SimpleSpeaker.class, fieldName);
          }
        }
        // Every field is passed whether or not it was present, so a field never mentioned in the
        // JSON holds its default, which is null unless a setter supplied one; the argument order
        // must match the constructor's parameter order.
        return new AutoValue_Speaker_SimpleSpeaker(priorityValue, positionValue, phoneValue, typeValue, idValue, firstNameValue, lastNameValue, emailValue, descriptionValue, companyValue, twitterValue, facebookValue, linkedinValue, photoValue, scheduleSessionsValue, filesValue, featureIdValue, featureNameValue, groupNameValue, groupValue);
      } catch (Throwable t) {
        // deserialize declares no checked exceptions, so IOException from the parser and mapping
        // errors both leave through rethrow unchanged.
        throw rethrow(t);
      }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

  /**
   * Registers both converters with an ObjectMapper under the module name SimpleSpeaker, and holds
   * the defaults it hands to each deserializer it creates.
   */
  public static final class JacksonModule extends SimpleModule {
    private Map<String, Double> defaultPriority;
    private String defaultPosition;
    private String defaultPhone;
    private String defaultType;
    private String defaultId;
    private String defaultFirstName;
    private String defaultLastName;
    private String defaultEmail;
    private String defaultDescription;
    private String defaultCompany;
    private String defaultTwitter;
    private String defaultFacebook;
    private String defaultLinkedin;
    private Image defaultPhoto;
    private List<String> defaultScheduleSessions;
    private List<FileItem> defaultFiles;
    private String defaultFeatureId;
    private String defaultFeatureName;
    private String defaultGroupName;
    private List<String> defaultGroup;

    public JacksonModule() {
      super("SimpleSpeaker");
      // The serializer is registered for SimpleSpeaker so that values of that type are written by
      // JacksonSerializer above.
      addSerializer(Speaker.SimpleSpeaker.class, new $AutoValue_Speaker_SimpleSpeaker.JacksonSerializer());
      // An anonymous SimpleDeserializers lets each lookup read the module's default fields at
      // lookup time; a deserializer added here in the constructor would be built before any setter
      // had run.
      setDeserializers(new SimpleDeserializers() {
        @Override
        public JsonDeserializer findBeanDeserializer(JavaType type, DeserializationConfig config, BeanDescription beanDesc) throws JsonMappingException {
          Class<?> raw = type.getRawClass();
          // isAssignableFrom also matches subclasses, so a request for the concrete generated
          // class gets this deserializer too, not only a request for the declared SimpleSpeaker
          // type.
          if (Speaker.SimpleSpeaker.class.isAssignableFrom(raw)) {
            // A new deserializer is built for each lookup and given the defaults held at that
            // moment. Setters called on the module after this lookup do not reach a deserializer
            // already returned. Jackson calls its resolve before it is used.
            return new $AutoValue_Speaker_SimpleSpeaker.JacksonDeserializer()
            .setDefaultPriority(defaultPriority)
            .setDefaultPosition(defaultPosition)
            .setDefaultPhone(defaultPhone)
            .setDefaultType(defaultType)
            .setDefaultId(defaultId)
            .setDefaultFirstName(defaultFirstName)
            .setDefaultLastName(defaultLastName)
            .setDefaultEmail(defaultEmail)
            .setDefaultDescription(defaultDescription)
            .setDefaultCompany(defaultCompany)
            .setDefaultTwitter(defaultTwitter)
            .setDefaultFacebook(defaultFacebook)
            .setDefaultLinkedin(defaultLinkedin)
            .setDefaultPhoto(defaultPhoto)
            .setDefaultScheduleSessions(defaultScheduleSessions)
            .setDefaultFiles(defaultFiles)
            .setDefaultFeatureId(defaultFeatureId)
            .setDefaultFeatureName(defaultFeatureName)
            .setDefaultGroupName(defaultGroupName)
            .setDefaultGroup(defaultGroup);
          }
          // Any other type falls back to the base lookup, which consults only the deserializers
          // registered on this SimpleDeserializers, and none are added here.
          return super.findBeanDeserializer(type, config, beanDesc);
        }
      });
    }

    /**
     * Module setters mirror the deserializer's setters and return this for chaining; to apply to a
     * deserializer, they must be called before the mapper looks up the SimpleSpeaker deserializer.
     */
    public JacksonModule setDefaultPriority(Map<String, Double> defaultPriority) {
      this.defaultPriority = defaultPriority;
      return this;
    }

    public JacksonModule setDefaultPosition(String defaultPosition) {
      this.defaultPosition = defaultPosition;
      return this;
    }

    public JacksonModule setDefaultPhone(String defaultPhone) {
      this.defaultPhone = defaultPhone;
      return this;
    }

    public JacksonModule setDefaultType(String defaultType) {
      this.defaultType = defaultType;
      return this;
    }

    public JacksonModule setDefaultId(String defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    public JacksonModule setDefaultFirstName(String defaultFirstName) {
      this.defaultFirstName = defaultFirstName;
      return this;
    }

    public JacksonModule setDefaultLastName(String defaultLastName) {
      this.defaultLastName = defaultLastName;
      return this;
    }

    public JacksonModule setDefaultEmail(String defaultEmail) {
      this.defaultEmail = defaultEmail;
      return this;
    }

    public JacksonModule setDefaultDescription(String defaultDescription) {
      this.defaultDescription = defaultDescription;
      return this;
    }

    public JacksonModule setDefaultCompany(String defaultCompany) {
      this.defaultCompany = defaultCompany;
      return this;
    }

    public JacksonModule setDefaultTwitter(String defaultTwitter) {
      this.defaultTwitter = defaultTwitter;
      return this;
    }

    public JacksonModule setDefaultFacebook(String defaultFacebook) {
      this.defaultFacebook = defaultFacebook;
      return this;
    }

    public JacksonModule setDefaultLinkedin(String defaultLinkedin) {
      this.defaultLinkedin = defaultLinkedin;
      return this;
    }

    public JacksonModule setDefaultPhoto(Image defaultPhoto) {
      this.defaultPhoto = defaultPhoto;
      return this;
    }

    public JacksonModule setDefaultScheduleSessions(List<String> defaultScheduleSessions) {
      this.defaultScheduleSessions = defaultScheduleSessions;
      return this;
    }

    public JacksonModule setDefaultFiles(List<FileItem> defaultFiles) {
      this.defaultFiles = defaultFiles;
      return this;
    }

    public JacksonModule setDefaultFeatureId(String defaultFeatureId) {
      this.defaultFeatureId = defaultFeatureId;
      return this;
    }

    public JacksonModule setDefaultFeatureName(String defaultFeatureName) {
      this.defaultFeatureName = defaultFeatureName;
      return this;
    }

    public JacksonModule setDefaultGroupName(String defaultGroupName) {
      this.defaultGroupName = defaultGroupName;
      return this;
    }

    /**
     * Last of the chained setters; the list is passed on unchanged, so it becomes the default
     * object shared by every result that has no group key.
     */
    public JacksonModule setDefaultGroup(List<String> defaultGroup) {
      this.defaultGroup = defaultGroup;
      return this;
    }
  }
}
