/*
 * Checks that DateParseHelper.parseDate turns a year-first dashed date into day-first order and
 * gives null for a slashed date.
 */
package org.evlelix.girisvideolecture.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DateParseHelperTest {

    @Test
    public void serverDatesTurnDayFirstAndOthersGiveNull() {
        assertEquals("05-03-2024", DateParseHelper.parseDate("2024-03-05"));
        assertNull(DateParseHelper.parseDate("05/03/2024"));
    }
}
