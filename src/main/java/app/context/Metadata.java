package app.context;

/**
 * Trailers that may come with a StatusException.
 */
public final class Metadata {
}
