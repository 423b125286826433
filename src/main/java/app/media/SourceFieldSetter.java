/*
 * Three-argument action that passes a property name and its string value to
 * SourceStats.readProperty.
 */
package app.media;

public final class SourceFieldSetter implements Action32 {
  public void invoke(Object target, Object name, Object value) {
    SourceStats sourceStats = (SourceStats)target;
    String propertyName = (String)name;
    String propertyValue = (String)value;
    sourceStats.readProperty(propertyName, propertyValue);
  }
}
