/*
 * Adapts a single-item printer to lists, printing each item with the same context and joining
 * them. Factories and OptionalPrinter build on it for names, parameters, members and statements.
 */
package apex.jorje.services.printers;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Prints a list as prefix, items joined by the separator, then suffix; an empty list prints as "".
 */
public class ListPrinter<T> implements Printer<List<T>> {
    private final Printer<T> printer;
    private final String separator;
    private final String prefix;
    private final String suffix;

    private ListPrinter(Printer<T> printer, String separator, String prefix, String suffix) {
        this.printer = printer;
        this.separator = separator;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public static <T> Printer<List<T>> create(Printer<T> printer, String separator, String prefix, String suffix) {
        return new ListPrinter<>(printer, separator, prefix, suffix);
    }

    @Override
    public String print(List<T> x, PrintContext ctx) {
        // The empty check matters because Collectors.joining would still emit prefix and suffix.
        // For example, a type with no arguments would print "<>" after its name, and a class with
        // no interfaces would print " implements ".
        return x.isEmpty() ? "" : x.stream()
                .map(value -> printer.print(value, ctx))
                .collect(Collectors.joining(separator, prefix, suffix));
    }
}
