/*
 * Drives RequestGridBeanBuilder with a mock POST over a two-by-two grid whose rows refer to two
 * different records. It checks which cells are reported as modified, how they are grouped by
 * reference, and that the same form after resetModified reports nothing.
 */
package com.daltania.gfad.grid;

import static org.junit.Assert.*;

import com.daltania.gfad.grid.cell.GridCell;
import com.daltania.gfad.grid.cell.GridIntegerCell;
import com.daltania.gfad.grid.cell.GridTextCell;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class RequestGridBeanBuilderTest {

    @Test
    public void appliesFormAndReportsChangesByReference() throws Exception {
        Object first = "first record";
        Object second = "second record";
        GridBean bean = new GridBean(2, 2);
        GridCell[] cells = {
            new GridTextCell("name0", "Ann"), new GridIntegerCell("qty0", "1"),
            new GridTextCell("name1", "Bob"), new GridIntegerCell("qty1", "2"),
        };
        // Index i goes to column i % 2 and row i / 2, so cells 0 and 1 form row 0 with reference
        // first, and cell 3 lands at (1,1) with reference second.
        for (int i = 0; i < cells.length; i++) {
            cells[i].setReference(i < 2 ? first : second);
            bean.setDataCell(i % 2, i / 2, cells[i]);
        }

        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/grid");
        request.addParameter("name0", "Anne");
        request.addParameter("qty0", "5");
        request.addParameter("name1", "Bob");
        request.addParameter("qty1", "7");
        // Matches no cell, yet processRequest still succeeds.
        request.addParameter("submit", "Save");

        RequestGridBeanBuilder builder = new RequestGridBeanBuilder(bean);
        // Returns true because at least one cell changed.
        assertTrue(builder.processRequest(request));
        // name1 is posted unchanged as "Bob", so it is not reported.
        assertEquals(new HashSet(Arrays.asList("name0", "qty0", "qty1")), builder.getModifiedCells().keySet());
        assertSame(cells[1], builder.getModifiedCell("qty0"));
        assertNull(builder.getModifiedCell("name1"));
        assertEquals(Integer.valueOf(7), cells[3].getValue());

        Map byReference = builder.getModifiedCellsReferenceMap();
        assertEquals(2, byReference.size());
        // Compared as sets because the order within a reference's list is not checked.
        assertEquals(new HashSet(Arrays.asList(cells[0], cells[1])), new HashSet((List) byReference.get(first)));
        assertEquals(Arrays.asList(cells[3]), byReference.get(second));

        // Once the caller has saved the changes, the same form changes nothing.
        for (Iterator it = builder.getModifiedCells().values().iterator(); it.hasNext(); )
            ((GridCell) it.next()).resetModified();
        // Same values after the reset: false, and both maps are empty.
        assertFalse(builder.processRequest(request));
        assertTrue(builder.getModifiedCells().isEmpty());
        assertTrue(builder.getModifiedCellsReferenceMap().isEmpty());
    }
}
