package com.daltania.gfad.grid.cell;

import com.daltania.gfad.grid.GridException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base for all cells that holds the flags and span state shared by every type; subclasses supply
 * only the value, its parsing and the value element.
 */
public abstract class GridCellPrototype implements GridCell {
    protected GridCell _spannedBy = null; // null if not spanned, otherwise cell that has span over this one
    protected int _spanOffset = SPAN_NO_OFFSET;     // -1 if not spanned, otherwise offset (0 to right of spanner)
    protected int _rowSpan = 1; // 1 or greater meaning how many rows this cell takes up is either directly or indirectly downwards
    protected int _columnSpan = 1; // 1 or greater meaning how many cols this cell takes up is either directly or indirectly to the right
    protected boolean _modified;
    protected boolean _readOnly;
    protected boolean _disabled;
    protected String _name;
    protected Object _reference;

    /**
     * Value goes through setValue as a string so each subclass applies its own parsing and its own
     * read-only and null rules.
     */
    public GridCellPrototype(String name, Object value) throws GridException {
        _name = name;

        // Set value if not null
        if (value != null)
            setValue(value.toString());

        // Reset modified flag
        resetModified();
    }

    /**
     * Leaves the cell without a value, with span 1x1, not modified, not read-only and not
     * disabled.
     */
    public GridCellPrototype(String name) {
        _name = name;
    }

    /**
     * Gets XML node
     *
     * @return Returns XML node
     */
    public Element getElement(Document doc) {
        // Attributes are written through the getters, so subclasses that override the flags, such
        // as the empty cell, are reflected here.
        Element node;

        // Create cell element
        node = doc.createElement("cell");
        node.setAttribute("name", _name);
        node.setAttribute("readonly", "" + isReadOnly());
        node.setAttribute("disabled", "" + isDisabled());
        node.setAttribute("spanned", "" + isSpanned());
        node.setAttribute("rowSpan", "" + getRowSpan());
        node.setAttribute("colSpan", "" + getColumnSpan());

        // Display spanner where this cell is spanned
        if (isSpanned()) {
            // The spanning cell is nested as a full child element; if that cell is itself spanned,
            // the nesting repeats down the chain.
            Element spanningNode = _spannedBy.getElement(doc);
            node.appendChild(spanningNode);
        }

        // Return node
        return node;
    }

    /**
     * Sets new value
     *
     * @param newValue New value for this cell
     * @throws GridException Thrown when the value cannot be set
     */
    public abstract boolean setValue(String newValue) throws GridException;

    /**
     * Returns the name of this cell
     *
     * @return Returns the name of this cell
     */
    public String getName() {
        return _name;
    }

    /**
     * Returns the modified status flag for this cell
     *
     * @return Returns true if this cell has been modified by {@link #setValue(String)}, false if not.
     */
    public boolean isModified() {
        return _modified;
    }

    /**
     * Sets modified flag back to unmodified (false) on this cell
     */
    public void resetModified() {
        _modified = false;
    }

    /**
     * Returns the read only status flag for this cell
     *
     * @return Returns true if this cell is read only, false if not.
     */
    public boolean isReadOnly() {
        return _readOnly;
    }

    /**
     * Returns the disabled status flag for this cell
     *
     * @return Returns true if this cell is disabled, false if not.
     */
    public boolean isDisabled() {
        return _disabled;
    }

    /**
     * Returns true if this cell is spanned by another cell
     *
     * @return true if this cell is spanned by another cell
     */
    public boolean isSpanned() {
        return _spannedBy != null;
    }

    /**
     * Sets the spanning cell and offset value to indicate that this cell is spanned by another cell, with what offset number of that cell
     *
     * @param newValue New spanning cell, the anchor of the set
     * @param offset   The offset number, starting from 0, from the anchor
     */
    public void setSpanningCell(GridCell newValue, int offset) {
        // Passing null makes isSpanned false, but the offset keeps whatever is passed, so callers
        // clearing a span should pass SPAN_NO_OFFSET.
        _spannedBy = newValue;
        _spanOffset = offset;
    }

    /**
     * Sets the row span value that this cell occupies
     *
     * @param newValue Rows this cell spans
     */
    public void setRowSpan(int newValue) {
        // No range check is made; values below 1 are stored and written to XML as they are.
        _rowSpan = newValue;
    }

    /**
     * Sets the column span value that this cell occupies
     *
     * @param newValue Columns this cell spans
     */
    public void setColumnSpan(int newValue) {
        _columnSpan = newValue;
    }

    /**
     * Returns the cell to the left or top of this cell that spans over it. 0 offset represents the anchor of a spanned set
     *
     * @return Returns the cell to the left or top of this cell that spans over it. 0 offset represents the anchor of a spanned set
     */
    public GridCell getSpanningCell() {
        return _spannedBy;
    }

    /**
     * Returns -1 if this cell is not spanned, otherwise an offset number starting from 0 which counts from the left or top of the set
     *
     * @return Returns -1 if this cell is not spanned, otherwise an offset number starting from 0 which counts from the left or top of the set
     */
    public int getSpanOffset() {
        return _spanOffset;
    }

    /**
     * Returns the row span value. If this cell is the anchor for a spanned set, it occupies the rowSpan number of rows
     *
     * @return Returns the row span value. If this cell is the anchor for a spanned set, it occupies the rowSpan number of rows
     */
    public int getRowSpan() {
        return _rowSpan;
    }

    /**
     * Returns the column span value. If this cell is the anchor for a spanned set, it occupies the colSpan number of columns
     *
     * @return Returns the column span value. If this cell is the anchor for a spanned set, it occupies the colSpan number of columns
     */
    public int getColumnSpan() {
        return _columnSpan;
    }

    /**
     * Sets the read only status flag for this cell
     *
     * @param newValue Read only flag
     * @throws GridException Thrown when not supported on cell
     */
    public void setReadOnly(boolean newValue) throws GridException {
        // Only blocks later setValue calls; a value already set stays as it is.
        _readOnly = newValue;
    }

    /**
     * Sets the disabled status flag for this cell
     *
     * @param newValue Disabled flag
     * @throws GridException Thrown when not supported on cell
     */
    public void setDisabled(boolean newValue) throws GridException {
        _disabled = newValue;
    }

    public void setReference(Object reference) {
        _reference = reference;
    }

    /**
     * Returns the reference for this cell, if one is present
     *
     * @return Returns the reference for this cell, if one is present
     */
    public Object getReference() {
        return _reference;
    }
}
