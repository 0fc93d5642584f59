/*
 * Unit-checks Utils' formatting and parsing helpers under Robolectric: date conversion in both
 * directions, day bounds, MIME types from file extensions, media-file validity and amount
 * formatting. Each expected string pins one helper's format. The date checks build and compare
 * values in the default time zone, through Calendar.getInstance and the start and end of day.
 */
package com.lorlatec.utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void datesGoToTheServerAndTheScreenInTheirFormats() {
        Calendar c = Calendar.getInstance();
        // Seconds are set to 0 but milliseconds keep the current value; the date-only formatters
        // do not show them.
        c.set(2016, Calendar.MARCH, 5, 14, 30, 0);
        assertEquals("2016-03-05", Utils.getDateStringFromLongDate(c.getTimeInMillis()));
        assertEquals("05-03-2016", Utils.getDateStringFromLongDateInDDMMYYYYFOormat(c.getTimeInMillis()));
        assertEquals("05 Mar 2016", Utils.formatDateString(Utils.getDateStringFromLongDateInFormat("2016-03-05")));
        assertEquals("05 March 2016", Utils.formateDateFromstring("yyyy-MM-dd", "dd MMMM yyyy", "2016-03-05"));
        // A string that does not parse comes back unchanged.
        assertEquals("not a date", Utils.getDateStringFromStringFormat("not a date"));
    }

    @Test
    public void serverDatesParseAndDaysHaveBounds() {
        // Midnight at the start of that day in local time; the dd-MM-yyyy form must parse to the
        // same instant.
        long day = Utils.getLongDateFromDateString("2016-03-05");
        assertEquals(day, (long) Utils.getLongDateFromDateString("05-03-2016"));
        // A time part is honoured: 01:00:00 is exactly one hour, 3,600,000 ms, after midnight.
        assertEquals(day + 3600000L, (long) Utils.getLongDateFromDateString("2016-03-05 01:00:00"));
        // Unparsable input yields 0 rather than throwing.
        assertEquals(0L, (long) Utils.getLongDateFromDateString("garbage"));
        long noon = day + 12 * 3600000L;
        assertEquals(day, Utils.getStartOfDay(noon));
        // End of day is its last millisecond: midnight plus 86,400,000 minus 1.
        assertEquals(day + 24 * 3600000L - 1, Utils.getEndOfDay(noon));
        // Month keys are zero-based, so key 3 is April.
        assertEquals("Apr", Utils.getMonthMap().get(3));
    }

    @Test
    public void fileTypesComeFromExtensions() {
        // Extension matching ignores case, so .JPG still maps to image/jpeg.
        assertEquals("image/jpeg", Utils.getFileType("/sdcard/DCIM/a.JPG"));
        assertEquals("video/mp4", Utils.getFileType("clip.mp4"));
        assertEquals("audio/m4a", Utils.getFileType("note.m4a"));
        // A dot in a directory name is not taken as the file's extension.
        assertNull(Utils.getFileType("/dir.v2/readme"));
        assertEquals("png", Utils.getExtensionFromString("/a/b.c/photo.png"));
        assertNull(Utils.getExtensionFromString("/a/b.c/photo"));
    }

    @Test
    public void onlyNonEmptyMediaFilesAreValid() throws Exception {
        File photo = folder.newFile("photo.png");
        // An empty file is invalid even with an image extension; writing three bytes makes it
        // valid.
        assertFalse(Utils.isValidFile(photo.getPath()));
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        assertTrue(Utils.isValidFile(photo.getPath()));
        File text = folder.newFile("notes.txt");
        Files.write(text.toPath(), new byte[]{1});
        // A non-media extension is invalid even when the file has content, and a missing file is
        // invalid too.
        assertFalse(Utils.isValidFile(text.getPath()));
        assertFalse(Utils.isValidFile(new File(folder.getRoot(), "gone.jpg").getPath()));
    }

    @Test
    public void amountsAreGroupedWithAtMostTwoDecimals() {
        // 12500.5 gets a thousands separator, 1000 shows no decimals, and 1/3 is cut to two places
        // as 0.33.
        assertEquals("12,500.5", Utils.makePretty(12500.5));
        assertEquals("1,000", Utils.makePretty(1000));
        assertEquals("0.33", Utils.makePretty(1 / 3.0));
    }
}
