package apex.jorje.services.exception;

/**
 * An error found while reading Apex source; getError gives the text shown to the user.
 */
public abstract class CompilationException extends RuntimeException {
    protected CompilationException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Subclasses supply the user-facing text, which is kept apart from getMessage.
     */
    public abstract String getError();
}
