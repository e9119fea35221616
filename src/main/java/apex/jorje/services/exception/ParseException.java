/*
 * Wraps a parse-time user error as a compilation exception, keeping the error and a printed
 * message for it.
 */
package apex.jorje.services.exception;

import apex.jorje.data.Location;
import apex.jorje.data.Locations;
import apex.jorje.data.errors.UserError;
import apex.jorje.services.printers.PrintContexts;
import apex.jorje.services.printers.PrinterUtil;

public class ParseException extends CompilationException {
    private static final long serialVersionUID = -6570546605373595223L;
    private final UserError error;
    private final String message;

    private ParseException(UserError error, Throwable cause) {
        // The superclass message is the error's toString, while getError returns the text rendered
        // by the user error printer below, so the two can differ.
        super(error.toString(), cause);
        this.error = error;
        this.message = PrinterUtil.get().getFactory().userErrorPrinter().print(error, PrintContexts.empty());
    }

    public static ParseException create(UserError error, Throwable cause) {
        return new ParseException(error, cause);
    }

    public UserError getUserError() {
        return error;
    }

    /**
     * The location is recomputed from the error on each call rather than stored.
     */
    public Location getLoc() {
        return Locations.from(error);
    }

    @Override
    public String getError() {
        return message;
    }
}
