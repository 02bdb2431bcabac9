// Stand-in for the app's string-hiding runtime: it hands back the text it is given and decodes nothing.
package text;

public class StringLookup {
    public static String get(String text, String key) {
        return text;
    }
}
