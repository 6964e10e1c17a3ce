/*
 * Checks that ValueToMethodMapper picks a setter by cell-name prefix, from either a map or a
 * two-column array. It also checks that each failure to find or call a fitting setter comes out as
 * a GridException.
 */
package com.daltania.gfad.grid;

import static org.junit.Assert.*;

import com.daltania.gfad.grid.cell.GridIntegerCell;
import com.daltania.gfad.grid.cell.GridTextCell;

import java.util.Collections;

import org.junit.Test;

public class ValueToMethodMapperTest {

    public static class Line {
        public Integer quantity;
        public String name;

        public void setQuantity(Integer quantity) { this.quantity = quantity; }
        /**
         * Takes a primitive int, used to show that an integer cell finds no fitting setter.
         */
        public void setCount(int count) { }
        public void setName(String name) {
            // Throws on empty input so that the test can see how a failing setter is reported.
            if (name.isEmpty())
                throw new IllegalArgumentException("name is required");
            this.name = name;
        }
    }

    @Test
    public void callsSetterChosenByPrefix() throws Exception {
        Line line = new Line();
        new ValueToMethodMapper(Collections.singletonMap("qty", "setQuantity"))
            .mapCellToObject(new GridIntegerCell("qty3", "4"), line);
        assertEquals(Integer.valueOf(4), line.quantity);

        new ValueToMethodMapper(new String[][] { { "qty", "setQuantity" }, { "name", "setName" } })
            .mapCellToObject(new GridTextCell("name3", "Ann"), line);
        assertEquals("Ann", line.name);
    }

    @Test
    public void failsWithoutAFittingSetter() throws Exception {
        ValueToMethodMapper mapper = new ValueToMethodMapper(new String[][] {
            { "count", "setCount" }, { "missing", "setMissing" }, { "name", "setName" } });
        Line line = new Line();
        // No prefix matches "other0".
        assertThrows(GridException.class, () -> mapper.mapCellToObject(new GridTextCell("other0", "x"), line));
        // The prefix matches, but Line has no setMissing.
        assertThrows(GridException.class, () -> mapper.mapCellToObject(new GridTextCell("missing0", "x"), line));
        // The test expects a failure: the cell holds an Integer, but this setter takes an int.
        assertThrows(GridException.class, () -> mapper.mapCellToObject(new GridIntegerCell("count0", "1"), line));

        // The setter runs and throws; the reflective call's InvocationTargetException is kept as
        // the nested cause.
        GridException e = assertThrows(GridException.class,
            () -> mapper.mapCellToObject(new GridTextCell("name0", ""), line));
        assertTrue(e.toString().contains("nested exception"));
        assertTrue(e.toString().contains("InvocationTargetException"));
    }
}
