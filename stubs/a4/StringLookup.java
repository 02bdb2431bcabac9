// Stand-in for the app's string-hiding runtime: it hands back the text it is given and decodes nothing.
package a4;

public class StringLookup {
    public static String decrypt(String text, String key) {
        return text;
    }
}
