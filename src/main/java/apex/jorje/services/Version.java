package apex.jorje.services;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;

/**
 * Represents a version of Apex, pairing an internal version number with its external API version.
 */
public enum Version {
    /**
     * Declaration order is what compareTo uses, so new constants must be added in ascending order
     * or every isGreaterThan/isLessThan check shifts.
     */
    V140(140, 6.0),
    V142(142, 7.0),
    V144(144, 8.0),
    V146(146, 9.0),
    V148(148, 10.0),
    V150(150, 11.0),
    /**
     * The only fractional internal number; lookups by 150.1 must pass exactly the same double.
     */
    V150_1(150.1, 11.1),
    V152(152, 12.0),
    V154(154, 13.0),
    V156(156, 14.0),
    V158(158, 15.0),
    V160(160, 16.0),
    V162(162, 17.0),
    V164(164, 18.0),
    V166(166, 19.0),
    V168(168, 20.0),
    V170(170, 21.0),
    V172(172, 22.0),
    V174(174, 23.0),
    V176(176, 24.0),
    V178(178, 25.0),
    V180(180, 26.0),
    V182(182, 27.0),
    V184(184, 28.0),
    V186(186, 29.0),
    V188(188, 30.0),
    V190(190, 31.0),
    V192(192, 32.0),
    V194(194, 33.0),
    V196(196, 34.0),
    V198(198, 35.0),
    V200(200, 36.0),
    V202(202, 37.0),
    V204(204, 38.0),
    V206(206, 39.0),
    V208(208, 40.0),
    V210(210, 41.0),
    V212(212, 42.0),
    V214(214, 43.0),
    V216(216, 44.0),
    V218(218, 45.0),
    V220(220, 46.0),
    V222(222, 47.0),
    V224(224, 48.0),
    V226(226, 49.0),
    V228(228, 50.0),
    V230(230, 51.0),
    V232(232, 52.0),
    V234(234, 53.0),
    V236(236, 54.0),
    V238(238, 55.0),
    V240(240, 56.0),
    V242(242, 57.0),
    V244(244, 58.0),
    V246(246, 59.0),
    V248(248, 60.0),
    V250(250, 61.0)
    ;

    public static final Version MIN = V140;
    /**
     * MAX is the greatest declared constant, so every constant lies between MIN and MAX.
     */
    public static final Version MAX = V250;
    public static final Version CURRENT = MAX;
    public static final Version COMPILER_RELEASE = V210;
    public static final Version POST_RELEASE = V212;

    /**
     * uniqueIndex throws while the enum initialises if two constants share an internal number, so
     * each must be distinct.
     */
    private static final Map<Double, Version> FROM_INTERNAL = Maps.uniqueIndex(Arrays.asList(values()), v -> v.internal);

    private final double internal;
    private final double external;

    Version(double internal, double external) {
        this.internal = internal;
        this.external = external;
    }

    /**
     * Returns null for any number with no constant, e.g. 151 or 150.10001, since the key is
     * matched by exact double equality.
     */
    public static Version fromInternal(double version) {
        return FROM_INTERNAL.get(version);
    }

    public double getExternal() {
        return external;
    }

    public double getInternal() {
        return internal;
    }

    public boolean isGreaterThanOrEqual(Version other) {
        return compareTo(other) >= 0;
    }

    public boolean isGreaterThan(Version other) {
        return compareTo(other) > 0;
    }

    public boolean isLessThanOrEqual(Version other) {
        return compareTo(other) <= 0;
    }

    public boolean isLessThan(Version other) {
        return compareTo(other) < 0;
    }

    /**
     * Checks to see if this version is between (inclusive) lower bound and upper bound.
     *
     * @param lowerBound Version representing a lower bound (inclusive).
     * @param upperBound Version representing an upper bound (inclusive).
     * @return true if this version is between/equal to the lower and upper inclusive bounds else false if the version is outside either
     * bound.
     */
    public boolean isBetween(Version lowerBound, Version upperBound) {
        // The bounds check runs only when assertions are enabled; with them off, reversed bounds
        // simply make the result false.
        assert assertBounds(lowerBound, upperBound) : "non sense bounds: " + lowerBound + " - " + upperBound;

        return isGreaterThanOrEqual(lowerBound) && isLessThanOrEqual(upperBound);
    }

    /**
     * Both null fails; a null lower bound with a non-null upper bound reaches compareTo(null),
     * which throws rather than returning false.
     */
    private boolean assertBounds(Version lowerBound, Version upperBound) {
        if (lowerBound == null && upperBound == null) {
            return false;
        }
        if (lowerBound == null) {
            return upperBound.isGreaterThanOrEqual(lowerBound);
        }
        return lowerBound.isLessThanOrEqual(upperBound);
    }


}
