/*
 * Prints a DISTANCE function call: the field, a GEOLOCATION built from the location, and the unit
 * in single quotes. The location is either a latitude and longitude pair, each printed by the
 * number clause printer, or a bound expression printed by the colon expression printer. The shared
 * instance combines three printers that are injected through the constructor.
 */
package apex.jorje.services.printers.soql;

import apex.jorje.data.soql.ColonExpr;
import apex.jorje.data.soql.DistanceFunctionExpr;
import apex.jorje.data.soql.FieldIdentifier;
import apex.jorje.data.soql.Geolocation;
import apex.jorje.data.soql.NumberClause;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

public class DistanceFunctionExprPrinter implements Printer<DistanceFunctionExpr> {
    /**
     * Takes the three printers as parameters; INSTANCE supplies the shared singletons.
     */
    private DistanceFunctionExprPrinter(Printer<FieldIdentifier> fieldIdentifierPrinter,
                                        Printer<NumberClause> soslNumberClausePrinter,
                                        Printer<ColonExpr> colonExprPrinter) {
        this.fieldIdentifierPrinter = fieldIdentifierPrinter;
        this.soslNumberClausePrinter = soslNumberClausePrinter;
        this.colonExprPrinter = colonExprPrinter;
    }

    private final Printer<FieldIdentifier> fieldIdentifierPrinter;

    private final Printer<NumberClause> soslNumberClausePrinter;

    private final Printer<ColonExpr> colonExprPrinter;

    private static final Printer<DistanceFunctionExpr> INSTANCE =
            new DistanceFunctionExprPrinter(
                    FieldIdentifierPrinter.get(),
                    NumberClausePrinter.get(),
                    ColonExprPrinter.get());

    public static Printer<DistanceFunctionExpr> get() {
        return INSTANCE;
    }

    public String print(DistanceFunctionExpr x, final PrintContext ctx) {
        // A literal location prints as "latitude, longitude"; the expression form prints only the
        // bound expression, with no comma.
        String location = x.location.match(new Geolocation.MatchBlock<String>() {
            @Override
            public String _case(Geolocation.GeolocationLiteral x) {
                return soslNumberClausePrinter.print(x.latitude, ctx)
                        + ", "
                        + soslNumberClausePrinter.print(x.longitude, ctx);
            }

            @Override
            public String _case(Geolocation.GeolocationExpr x) {
                return colonExprPrinter.print(x.expr, ctx);
            }
        });
        // For example, field Location__c, latitude 37.7, longitude -122.4 and unit mi print as
        // "DISTANCE(Location__c, GEOLOCATION(37.7, -122.4), 'mi')". The unit is inserted as it is
        // stored, inside single quotes.
        return "DISTANCE(" + fieldIdentifierPrinter.print(x.field, ctx)
                + ", GEOLOCATION("
                + location + "), '"
                + x.unit
                + "')";
    }
}
