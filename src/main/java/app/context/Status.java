package app.context;

/**
 * The outcome that a StatusException carries: a code, an optional description and an optional
 * cause.
 */
public final class Status {

  public final String code;
  public final String description;
  public final Throwable cause;

  public Status(String code, String description, Throwable cause) {
    this.code = code;
    this.description = description;
    this.cause = cause;
  }

  /**
   * Gives "CODE: description", or just "CODE" when there is no description.
   */
  public static String describe(Status status) {
    if (status.description == null) {
      return status.code;
    }
    return status.code + ": " + status.description;
  }
}
