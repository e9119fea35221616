/*
 * Prints a SOQL tracking keyword, "FOR VIEW" or "FOR REFERENCE", by matching the tracking type's
 * variant against a shared match block. The context is not used.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.TrackingType;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

public class TrackingTypePrinter implements Printer<TrackingType> {
    private static final Printer<TrackingType> INSTANCE = new TrackingTypePrinter();

    private TrackingTypePrinter() {
    }

    public static Printer<TrackingType> get() {
        return INSTANCE;
    }

    @Override
    public String print(TrackingType x, PrintContext ctx) {
        // x must be non-null, since it is dereferenced without a check.
        return x.match(TRACKING_TYPE);
    }

    private static final TrackingType.MatchBlock<String> TRACKING_TYPE =
            new TrackingType.MatchBlock<String>() {
                public String _case(TrackingType.ForView x) {
                    return "FOR VIEW";
                }

                public String _case(TrackingType.ForReference x) {
                    return "FOR REFERENCE";
                }
            };
}
