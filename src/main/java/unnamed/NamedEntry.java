/*
 * Pairs a key with a lower-cased copy of a second string; mixedKey must be non-null.
 */
package unnamed;

public final class NamedEntry {
    public String key;
    public String lowerKey;

    public NamedEntry(String key, String mixedKey, int index) {
        this.key = key;
        this.lowerKey = mixedKey.toLowerCase();
    }
}
