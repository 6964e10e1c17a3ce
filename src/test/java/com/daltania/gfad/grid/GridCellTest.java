/*
 * Exercises the typed cells. It checks parsing text into each value type, the changed-or-not
 * result of setValue and the modified flag, select copies with their own options, and the
 * GridException raised for read-only, empty-type or unparsable input.
 */
package com.daltania.gfad.grid;

import static org.junit.Assert.*;

import com.daltania.gfad.grid.cell.GridDateCell;
import com.daltania.gfad.grid.cell.GridDoubleCell;
import com.daltania.gfad.grid.cell.GridEmptyCell;
import com.daltania.gfad.grid.cell.GridIntegerCell;
import com.daltania.gfad.grid.cell.GridLongCell;
import com.daltania.gfad.grid.cell.GridSelectCell;
import com.daltania.gfad.grid.cell.GridSqlDateCell;
import com.daltania.gfad.grid.cell.GridTextCell;

import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class GridCellTest {

    @Test
    public void parsesTypedInputAndFlagsRealChanges() throws Exception {
        GridIntegerCell integer = new GridIntegerCell("i", "31");
        assertFalse(integer.isModified());
        // Hex text parses to the same 31, so setValue reports no change and the cell stays
        // unmodified.
        assertFalse(integer.setValue("0x1F"));
        assertTrue(integer.setValue("32"));
        // Clears the flag set by the change to 32.
        integer.resetModified();
        assertFalse(integer.isModified());
        assertEquals(Integer.valueOf(31), new GridIntegerCell("j", "0x1F").getValue());

        GridLongCell longCell = new GridLongCell("l");
        longCell.setValue("123456789012");
        assertEquals(Long.valueOf(123456789012L), longCell.getValue());
        GridDoubleCell doubleCell = new GridDoubleCell("d");
        doubleCell.setValue("-1.5e3");
        assertEquals(Double.valueOf(-1500.0), doubleCell.getValue());

        // The text comes from the default-locale date format, so the round trip holds whatever the
        // locale.
        Date due = new GregorianCalendar(2027, 0, 15).getTime();
        String text = DateFormat.getDateInstance().format(due);
        GridDateCell date = new GridDateCell("dt");
        assertTrue(date.setValue(text));
        assertEquals(due, date.getValue());
        GridSqlDateCell sqlDate = new GridSqlDateCell("sd");
        sqlDate.setValue(text);
        // Same millisecond value as the parsed date, but as a java.sql.Date.
        assertEquals(new java.sql.Date(due.getTime()), sqlDate.getValue());

        // Clearing a value is a change; clearing an empty cell is not.
        assertTrue(new GridIntegerCell("k", "4").setValue(""));
        assertFalse(new GridIntegerCell("m").setValue(null));
    }

    @Test
    public void selectCopyKeepsItsOwnOptions() throws Exception {
        GridSelectCell template = new GridSelectCell("status");
        template.addOption("open", "Open");
        template.addOption("shipped", "Shipped");
        // Copied before "lost" is added to the template, so the copy never offers it.
        GridSelectCell copy = template.copy("status0", "open");
        template.addOption("lost", "Lost");

        // A value outside the options is not applied; the call returns false rather than throwing.
        assertFalse(copy.setValue("lost"));
        assertEquals("open", copy.getValue());
        assertTrue(copy.setValue("shipped"));
        assertEquals("shipped", copy.getValue());
    }

    @Test
    public void refusesValuesItCannotTake() throws Exception {
        GridTextCell readOnly = new GridTextCell("t", "fixed");
        readOnly.setReadOnly(true);
        assertThrows(GridException.class, () -> readOnly.setValue("other"));
        assertThrows(GridException.class, () -> new GridEmptyCell().setValue("x"));

        // A parse failure is wrapped, and its cause shows in toString after "nested exception".
        GridException e = assertThrows(GridException.class, () -> new GridIntegerCell("i").setValue("abc"));
        assertTrue(e.toString().contains("nested exception"));
        assertTrue(e.toString().contains("NumberFormatException"));
        assertThrows(GridException.class, () -> new GridDateCell("d").setValue("not a date"));
    }
}
