/*
 * Checks the version table: that each version is found again by its internal number, how versions
 * compare, and which lie inside an inclusive range.
 */
package apex.jorje.services;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class VersionTest {
    @Test
    void looksUpOrdersAndBoundsVersions() {
        // Every declared version must round-trip through its internal number and fall between MIN
        // and MAX.
        for (Version version : Version.values()) {
            assertSame(version, Version.fromInternal(version.getInternal()));
            assertTrue(version.isBetween(Version.MIN, Version.MAX));
        }
        assertSame(Version.V150_1, Version.fromInternal(150.1));
        assertEquals(11.1, Version.V150_1.getExternal());
        // A number that matches no version gives null, not the nearest version.
        assertNull(Version.fromInternal(151));
        assertSame(Version.V250, Version.fromInternal(250));

        assertSame(Version.V140, Version.MIN);
        assertSame(Version.V250, Version.MAX);
        assertSame(Version.V250, Version.CURRENT);

        assertTrue(Version.V150_1.isGreaterThan(Version.V150));
        assertTrue(Version.V150_1.isLessThan(Version.V152));
        assertTrue(Version.V150.isGreaterThanOrEqual(Version.V150));
        assertTrue(Version.V150.isLessThanOrEqual(Version.V150));
        assertFalse(Version.V150.isGreaterThan(Version.V150));
        assertFalse(Version.V150.isLessThan(Version.V150));

        // Both bounds count as inside: V200 and V210 lie between V200 and V210, while V198 and
        // V212 do not.
        assertTrue(Version.V200.isBetween(Version.V200, Version.V210));
        assertTrue(Version.V210.isBetween(Version.V200, Version.V210));
        assertFalse(Version.V198.isBetween(Version.V200, Version.V210));
        assertFalse(Version.V212.isBetween(Version.V200, Version.V210));
        // Bounds given high before low must raise an AssertionError instead of returning false.
        assertThrows(AssertionError.class, () -> Version.V200.isBetween(Version.V210, Version.V200));
    }
}
