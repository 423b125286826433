/*
 * Adapts a three-argument callback into one field assignment on a CandidatePairReport, passing the
 * raw name and string value to its parser.
 */
package app.media;

public final class PropertySetHandler implements Action32 {

    @Override
    public void invoke(Object handle, Object name, Object value) {
        CandidatePairReport candidatePairReport = (CandidatePairReport)handle;
        String fieldName = (String)name;
        String fieldValue = (String)value;

        candidatePairReport.parseField(fieldName, fieldValue);
    }
}
