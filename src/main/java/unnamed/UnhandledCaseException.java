/*
 * Builds its message from the case number, e.g. ("click", 7) gives "Unhandled case 7: click" and
 * (null, 7) just "Unhandled case 7".
 */
package unnamed;

/** Thrown where a switch meets a case that it has no branch for. */
public final class UnhandledCaseException extends RuntimeException {
    public UnhandledCaseException(String message, int caseNumber) {
        super("Unhandled case " + caseNumber + (message == null ? "" : ": " + message));
    }
}
