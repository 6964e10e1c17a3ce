/*
 * Checks GridBean placement and XML output across its data, column-header and row-header grids.
 * The first test covers name uniqueness and the placements that are refused. The second shows how
 * a spanning header marks the positions it covers and releases them when replaced. The third
 * checks the XML for the whole grid or a row range, including unset and cleared cells. The tests
 * read the header grids through package-visible fields to inspect the covered positions.
 */
package com.daltania.gfad.grid;

import static org.junit.Assert.*;

import com.daltania.gfad.grid.cell.GridCell;
import com.daltania.gfad.grid.cell.GridDateCell;
import com.daltania.gfad.grid.cell.GridDoubleCell;
import com.daltania.gfad.grid.cell.GridIntegerCell;
import com.daltania.gfad.grid.cell.GridLongCell;
import com.daltania.gfad.grid.cell.GridSelectCell;
import com.daltania.gfad.grid.cell.GridSqlDateCell;
import com.daltania.gfad.grid.cell.GridTextCell;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class GridBeanTest {

    /**
     * Builds a text cell without a value that covers the given number of columns and rows.
     */
    private static GridCell spanning(String name, int columns, int rows) {
        GridCell cell = new GridTextCell(name);
        cell.setColumnSpan(columns);
        cell.setRowSpan(rows);
        return cell;
    }

    @Test
    public void laysOutThreeGridsWithNamesUniqueAcrossThem() throws Exception {
        // Two data columns by two rows, one column-header row and one row-header column; positions
        // are given as column, then row.
        GridBean bean = new GridBean(2, 2, 1, 1);
        GridCell data = new GridTextCell("d", "x");
        GridCell column = new GridTextCell("c", "C");
        GridCell row = new GridTextCell("r", "R");
        bean.setDataCell(1, 1, data);
        bean.setColumnHeaderCell(1, 0, column);
        bean.setRowHeaderCell(0, 1, row);
        assertSame(data, bean.getCellByName("d"));
        assertSame(column, bean.getCellByName("c"));
        assertSame(row, bean.getCellByName("r"));

        // A replacement under the name of the cell it replaces is no duplicate.
        GridCell again = new GridTextCell("d", "y");
        bean.setDataCell(1, 1, again);
        assertSame(again, bean.getCellByName("d"));

        // "c" already names the column header, so the name check spans all three grids.
        assertThrows(GridException.class, () -> bean.setDataCell(0, 0, new GridTextCell("c")));
        // This cell would cover (1,1), which already holds a cell, and the test expects a refusal.
        assertThrows(GridException.class, () -> bean.setDataCell(0, 1, spanning("ds", 2, 1)));
        // Two rows starting at row 1 would reach row 2 of a two-row grid.
        assertThrows(GridException.class, () -> bean.setDataCell(0, 1, spanning("dr", 1, 2)));
        // The row-header grid is one column wide, and in the next line the column-header grid is
        // one row high, so each span overflows.
        assertThrows(GridException.class, () -> bean.setRowHeaderCell(0, 0, spanning("rs", 2, 1)));
        assertThrows(GridException.class, () -> bean.setColumnHeaderCell(0, 0, spanning("cs", 1, 2)));
        // Column 2 is past the last index, which is 1.
        assertThrows(GridException.class, () -> bean.setDataCell(2, 0, new GridTextCell("edge")));
        assertThrows(GridException.class, () -> new GridArray(0, 3));
    }

    @Test
    public void spanningHeaderLinksAndReleasesCoveredPositions() throws Exception {
        // The title at (0,0) spans columns 0 to 2, leaving column 3 of the header row unset.
        GridBean bean = new GridBean(4, 3, 1, 1);
        GridCell title = spanning("title", 3, 1);
        bean.setColumnHeaderCell(0, 0, title);
        for (int x = 1; x < 3; x++) {
            // Each covered position holds a placeholder that points back at the title, with an
            // offset equal to its distance from it: 1 at column 1 and 2 at column 2.
            GridCell covered = bean._columnHeaderGrid.getCell(x, 0);
            assertTrue(covered.isSpanned());
            assertSame(title, covered.getSpanningCell());
            assertEquals(x, covered.getSpanOffset());
        }
        assertNull(bean._columnHeaderGrid.getCell(3, 0));
        // (1,0) is covered by the title, so no new span can start there.
        assertThrows(GridException.class, () -> bean.setColumnHeaderCell(1, 0, spanning("wide", 2, 1)));

        // Replacing the spanning cell releases the covered positions; they stay non-null but lose
        // the link and the offset.
        bean.setColumnHeaderCell(0, 0, new GridTextCell("single"));
        for (int x = 1; x < 3; x++) {
            assertFalse(bean._columnHeaderGrid.getCell(x, 0).isSpanned());
            assertEquals(GridCell.SPAN_NO_OFFSET, bean._columnHeaderGrid.getCell(x, 0).getSpanOffset());
        }

        // Row headers span downwards and are released the same way.
        bean.setRowHeaderCell(0, 0, spanning("group", 1, 2));
        assertSame(bean.getCellByName("group"), bean._rowHeaderGrid.getCell(0, 1).getSpanningCell());
        bean.setRowHeaderCell(0, 0, new GridTextCell("solo"));
        assertFalse(bean._rowHeaderGrid.getCell(0, 1).isSpanned());
    }

    @Test
    public void writesWholeGridOrRowRangeAsXml() throws Exception {
        GridBean bean = new GridBean(2, 3, 1, 1);
        bean.setColumnHeaderCell(0, 0, spanning("title", 2, 1));
        for (int y = 0; y < 3; y++)
            bean.setRowHeaderCell(0, y, new GridTextCell("r" + y, "Row " + y));
        bean.setDataCell(0, 0, new GridTextCell("a0", "text"));
        bean.setDataCell(1, 0, new GridIntegerCell("b0", Integer.valueOf(5)));
        GridSelectCell select = new GridSelectCell("a1", "y");
        select.addOption("x", "X");
        select.addOption("y", "Y");
        bean.setDataCell(0, 1, select);

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        doc.appendChild(bean.getElement(doc));
        XPath xpath = XPathFactory.newInstance().newXPath();
        assertEquals("1", xpath.evaluate("count(/Grid/ColumnHeaders/GridArray/GridRow)", doc));
        assertEquals("3", xpath.evaluate("count(/Grid/RowHeaders/GridArray/GridRow)", doc));
        // Two columns by three rows gives 6: every position is written, whether it was set or not.
        assertEquals("6", xpath.evaluate("count(/Grid/Data/GridArray/GridRow/cell)", doc));
        String row = "/Grid/Data/GridArray/GridRow";
        // XPath indexes are one-based, so GridRow[1] is data row 0.
        assertEquals("text", xpath.evaluate(row + "[1]/cell[@name='a0']/value[@type='text']", doc));
        assertEquals("5", xpath.evaluate(row + "[1]/cell[@name='b0']/value[@type='integer']", doc));
        assertEquals("y", xpath.evaluate(row + "[2]/cell[@name='a1']/value[@type='select']/option[@selected='true']/@value", doc));
        assertEquals("2", xpath.evaluate("count(" + row + "[2]/cell[@name='a1']/value/option)", doc));
        // (1,2) was never set and is written with type empty.
        assertEquals("empty", xpath.evaluate(row + "[3]/cell[2]/value/@type", doc));
        // Column 1 of the header row is covered by the title and written as a spanned cell that
        // wraps the title's cell.
        assertEquals("title", xpath.evaluate("/Grid/ColumnHeaders/GridArray/GridRow/cell[@spanned='true']/cell/@name", doc));

        doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // Rows 1 and 2 are both included, starting at row 1, and the single column-header row is
        // still written.
        doc.appendChild(bean.getElement(doc, 1, 2));
        assertEquals("1", xpath.evaluate("count(/Grid/ColumnHeaders/GridArray/GridRow)", doc));
        assertEquals("r1", xpath.evaluate("/Grid/RowHeaders/GridArray/GridRow[1]/cell/@name", doc));
        assertEquals("2", xpath.evaluate("count(/Grid/RowHeaders/GridArray/GridRow)", doc));
        assertEquals("a1", xpath.evaluate(row + "[1]/cell[1]/@name", doc));
        assertEquals("2", xpath.evaluate("count(" + row + ")", doc));

        // Cells built without a value, or cleared, are written as empty text.
        GridCell cleared = new GridIntegerCell("c", "4");
        cleared.setValue("");
        for (GridCell empty : new GridCell[] { cleared, new GridLongCell("l"), new GridDoubleCell("d"),
                                               new GridDateCell("t"), new GridSqlDateCell("s") })
            assertEquals("", empty.getElement(doc).getTextContent());
    }
}
