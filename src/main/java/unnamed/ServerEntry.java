package unnamed;

/**
 * Argument of GameEventListener.onEntry; no message fills it and nothing reads it.
 */
public final class ServerEntry {
}
