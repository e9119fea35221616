package apex.jorje.services.datetimes;

import java.time.format.DateTimeFormatter;

/**
 * The forms in which SOQL writes date, datetime and time literals.
 */
public final class DateTimeFormats {
    /**
     * PRINT_TIME writes Z as literal text and ignores any offset, while PRINT_DATE_TIME writes the
     * real offset through XXX.
     */
    private DateTimeFormats() {
    }

    /**
     * For example 2024-01-31.
     */
    public static final DateTimeFormatter PRINT_DATE = DateTimeFormatter.ofPattern("uuuu-MM-dd");

    /**
     * For example 2024-01-31T10:00:00Z, or 2024-01-31T10:00:00+05:30 away from UTC.
     */
    public static final DateTimeFormatter PRINT_DATE_TIME = DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ssXXX");

    /**
     * For example 10:00:00.000Z.
     */
    public static final DateTimeFormatter PRINT_TIME = DateTimeFormatter.ofPattern("HH:mm:ss.SSS'Z'");
}
