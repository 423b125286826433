/*
 * Three-argument action that passes a property name and its string value to a ReportFieldTarget's
 * readProperty.
 */
package app.media;

public final class ReportFieldSetter implements Action32 {
  public void invoke(Object target, Object name, Object value) {
    ReportFieldTarget reportFieldTarget = (ReportFieldTarget)target;
    String propertyName = (String)name;
    String propertyValue = (String)value;
    reportFieldTarget.readProperty(propertyName, propertyValue);
  }
}
