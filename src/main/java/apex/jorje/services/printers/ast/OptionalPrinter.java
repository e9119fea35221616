package apex.jorje.services.printers.ast;

import apex.jorje.services.printers.ListPrinter;
import apex.jorje.services.printers.PrintContext;
import apex.jorje.services.printers.Printer;

import java.util.List;
import java.util.Optional;

/**
 * Prints an optional value as a list of zero or one item, so an absent value prints as "".
 */
public class OptionalPrinter<T> implements Printer<Optional<T>> {
    private final Printer<List<T>> listPrinter;

    private OptionalPrinter(Printer<T> printer, String separator, String prefix, String suffix) {
        // The separator never shows, since a list of at most one item has no gaps; prefix and
        // suffix wrap a present value only.
        this.listPrinter = ListPrinter.create(printer, separator, prefix, suffix);
    }

    public static <T> Printer<Optional<T>> create(Printer<T> printer, String separator, String prefix, String suffix) {
        return new OptionalPrinter<>(printer, separator, prefix, suffix);
    }

    @Override
    public String print(Optional<T> x, PrintContext ctx) {
        // e.g. with prefix " extends ", Optional.of(Base) prints " extends Base", while
        // Optional.empty() prints "".
        return listPrinter.print(x.stream().toList(), ctx);
    }
}
