/*
 * Checked exception wrapping a Status; trailers stay null.
 */
package app.context;

public class StatusException extends Exception {
  


  public final Status status;

  public final Metadata trailers;
  public final boolean enableStackTrace;

  public StatusException(Status status) {
    super(Status.describe(status), status.cause);
    this.status = status;
    this.trailers = null;
    this.enableStackTrace = true;
    // enableStackTrace is still false while the super constructor runs, so the stack trace is
    // filled here instead.
    this.fillInStackTrace();
  }

  @Override
  public synchronized Throwable fillInStackTrace() {
    return enableStackTrace ? super.fillInStackTrace() : this;
  }
}
