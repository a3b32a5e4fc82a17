/*
 * Looks up the program's texts. The texts stay hidden behind their keys, so the key itself is
 * returned; a null key gives null.
 */
package unnamed;

public final class Texts {
    public static String get(String key) {
        return key;
    }
}
