package media;

/**
 * Held by the status player in a field; nothing calls a member of it.
 */
public final class MediaHelper {
}
