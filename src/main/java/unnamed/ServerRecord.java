package unnamed;

/**
 * Argument of GameEventListener.onRecord; no message fills it and nothing reads it.
 */
public final class ServerRecord {
}
