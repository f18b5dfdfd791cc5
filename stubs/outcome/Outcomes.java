package outcome;

/**
 * Stand-in for the Kotlin result helpers: a value is either a plain object or a failure wrapper
 * holding the throwable.
 */
public final class Outcomes {
  public static final class Failure {
    public final Throwable exception;

    Failure(Throwable exception) {
      this.exception = exception;
    }
  }

  public static Object failure(Throwable exception) {
    return new Failure(exception);
  }

  /** The throwable a failure holds, or null for a plain value. */
  public static Throwable failureOf(Object outcome) {
    return outcome instanceof Failure ? ((Failure) outcome).exception : null;
  }
}
