/*
 * Keeps an in-memory array of order lines and a grid of editable cells built over them once, in
 * the constructor. Each data cell carries its order line as reference and is named by a field
 * prefix plus the row index, which is how the mapper later finds the setter to call. GET writes
 * the grid as indented XML. POST feeds the form to a builder that updates the cells, then copies
 * each changed cell onto its line and clears its modified flag. Both handlers are synchronized
 * because POST changes the shared grid and lines.
 */
package com.daltania.gfad.grid.example;

import com.daltania.gfad.grid.GridBean;
import com.daltania.gfad.grid.GridException;
import com.daltania.gfad.grid.RequestGridBeanBuilder;
import com.daltania.gfad.grid.ValueToMethodMapper;
import com.daltania.gfad.grid.cell.GridCell;
import com.daltania.gfad.grid.cell.GridDateCell;
import com.daltania.gfad.grid.cell.GridDoubleCell;
import com.daltania.gfad.grid.cell.GridIntegerCell;
import com.daltania.gfad.grid.cell.GridSelectCell;
import com.daltania.gfad.grid.cell.GridTextCell;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * A grid of order lines: GET answers the grid as XML (only rows from..to when both are given),
 * POST applies form fields named as cells and copies the changes onto the order lines.
 */
public class OrderGridServlet extends HttpServlet {

    /**
     * One order line; each field is edited through a cell whose name starts with its prefix.
     */
    public static class OrderLine {
        protected String _name;
        protected Integer _quantity;
        protected Double _price;
        protected Date _due;
        protected String _status;

        public OrderLine(String name, int quantity, double price, Date due, String status) {
            _name = name;
            _quantity = Integer.valueOf(quantity);
            _price = Double.valueOf(price);
            _due = due;
            _status = status;
        }

        /**
         * Setters take the boxed Integer and Double, not int and double: the mapper test expects a
         * setter with a primitive parameter to fail for an integer cell.
         */
        public void setName(String name) { _name = name; }
        public void setQuantity(Integer quantity) { _quantity = quantity; }
        public void setPrice(Double price) { _price = price; }
        public void setDue(Date due) { _due = due; }
        public void setStatus(String status) { _status = status; }

        /**
         * Used for the plain-text reply to POST; the due date is formatted with the default
         * locale's date format.
         */
        public String toString() {
            return "name=" + _name + " qty=" + _quantity + " price=" + _price
                + " due=" + DateFormat.getDateInstance().format(_due) + " status=" + _status;
        }
    }

    /**
     * Its length fixes the grid width and the title span; its order must match the cells array
     * built for each row in the constructor.
     */
    protected static final String[] COLUMN_NAMES = { "Name", "Quantity", "Price", "Due", "Status" };

    /**
     * Row y of this array is row y of the data grid.
     */
    protected OrderLine[] _lines = {
        new OrderLine("Widget", 10, 2.5, new GregorianCalendar(2027, 0, 15).getTime(), "open"),
        new OrderLine("Gadget", 3, 19.99, new GregorianCalendar(2027, 1, 1).getTime(), "open"),
        new OrderLine("Sprocket", 250, 0.12, new GregorianCalendar(2027, 2, 20).getTime(), "shipped"),
    };

    protected GridBean _grid;

    /**
     * Each pair links a cell-name prefix to a setter on OrderLine, so cell "qty2" leads to
     * setQuantity; the prefixes must match the names given to data cells below.
     */
    protected ValueToMethodMapper _mapper = new ValueToMethodMapper(new String[][] {
        { "name", "setName" },
        { "qty", "setQuantity" },
        { "price", "setPrice" },
        { "due", "setDue" },
        { "status", "setStatus" },
    });

    public OrderGridServlet() throws GridException {
        // Two rows of column headers: a title over all columns, then one name per column.
        _grid = new GridBean(COLUMN_NAMES.length, _lines.length, 2, 1);
        // The title spans all five columns of header row 0; the GridBean tests show the positions
        // it covers become linked placeholders, so no other cell can start at columns 1 to 4 of
        // that row.
        GridCell title = new GridTextCell("title", "Order lines");
        title.setColumnSpan(COLUMN_NAMES.length);
        // The cell tests show setValue on a read-only cell throws GridException.
        title.setReadOnly(true);
        _grid.setColumnHeaderCell(0, 0, title);
        for (int x = 0; x < COLUMN_NAMES.length; x++) {
            // Names such as "column0" must differ from every other cell name in the three grids,
            // or GridBean refuses the cell.
            GridCell header = new GridTextCell("column" + x, COLUMN_NAMES[x]);
            header.setReadOnly(true);
            _grid.setColumnHeaderCell(x, 1, header);
        }

        // This template is never placed in the grid. Each row gets its own copy, which keeps the
        // options it had when copied and does not apply a value outside them.
        GridSelectCell statusTemplate = new GridSelectCell("status");
        statusTemplate.addOption("open", "Open");
        statusTemplate.addOption("shipped", "Shipped");
        statusTemplate.addOption("cancelled", "Cancelled");

        for (int y = 0; y < _lines.length; y++) {
            OrderLine line = _lines[y];
            GridCell rowHeader = new GridTextCell("line" + y, "Line " + (y + 1));
            rowHeader.setReadOnly(true);
            _grid.setRowHeaderCell(0, y, rowHeader);

            // Array index equals column index, in the order of COLUMN_NAMES; row 1 gives "name1",
            // "qty1", "price1", "due1" and "status1".
            GridCell[] cells = {
                new GridTextCell("name" + y, line._name),
                new GridIntegerCell("qty" + y, line._quantity),
                new GridDoubleCell("price" + y, line._price),
                new GridDateCell("due" + y, line._due),
                statusTemplate.copy("status" + y, line._status),
            };
            for (int x = 0; x < cells.length; x++) {
                // The builder groups changed cells by this reference, and doPost passes it to the
                // mapper as the object whose setter is called.
                cells[x].setReference(line);
                _grid.setDataCell(x, y, cells[x]);
            }
        }
    }

    /**
     * from and to are zero-based row indexes, both included, so ?from=1&to=2 returns the second
     * and third lines with all column headers. If either is missing, the whole grid is written. A
     * non-numeric value throws inside the try and fails the request as a ServletException.
     */
    protected synchronized void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            String from = request.getParameter("from");
            String to = request.getParameter("to");
            if (from != null && to != null)
                doc.appendChild(_grid.getElement(doc, Integer.parseInt(from), Integer.parseInt(to)));
            else
                doc.appendChild(_grid.getElement(doc));

            // Set before getWriter so that the writer uses UTF-8.
            response.setContentType("text/xml");
            response.setCharacterEncoding("UTF-8");
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(doc), new StreamResult(response.getWriter()));
        } catch (Exception e) {
            throw new ServletException(e);
        }
    }

    protected synchronized void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        response.setContentType("text/plain");
        response.setCharacterEncoding("UTF-8");
        PrintWriter out = response.getWriter();
        try {
            RequestGridBeanBuilder builder = new RequestGridBeanBuilder(_grid);
            // The builder test shows that values posted unchanged, and fields such as a submit
            // button, are not reported as changes.
            builder.processRequest(request);

            // Copy each changed cell onto its order line, then mark it saved.
            Iterator entries = builder.getModifiedCellsReferenceMap().entrySet().iterator();
            while (entries.hasNext()) {
                // The key is a cell's reference, here an OrderLine; the value is the list of that
                // line's modified cells.
                Map.Entry entry = (Map.Entry) entries.next();
                Iterator cells = ((List) entry.getValue()).iterator();
                while (cells.hasNext()) {
                    GridCell cell = (GridCell) cells.next();
                    _mapper.mapCellToObject(cell, entry.getKey());
                    // Clearing the flag means posting the same values again reports no change.
                    cell.resetModified();
                }
            }
        } catch (GridException e) {
            // Any GridException, from the form or from a setter, answers 400 with its message.
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            out.println(e.getMessage());
            return;
        }

        // Reached only without a GridException; lists every line, changed or not.
        for (int y = 0; y < _lines.length; y++)
            out.println("line" + y + ": " + _lines[y]);
    }

} // OrderGridServlet

// End OrderGridServlet.java
