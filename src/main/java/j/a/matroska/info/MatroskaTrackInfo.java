package j.a.matroska.info;

/**
 * Plain holder for one track's name, codec, format and parameter strings.
 */
public class MatroskaTrackInfo {

    public String name;
    public String codecName;
    public String formatName;
    public String[] parameters;
}
