package com.daltania.gfad.grid.cell;

import com.daltania.gfad.grid.GridException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Cell interface. Used by the Grid class to manage single values and turn them into XML or stream them in/out as required.
 */

public interface GridCell {
    /**
     * Offset value meaning the cell is not spanned; a spanned cell holds an offset of 0 or more
     * from its anchor.
     */
    final public int SPAN_NO_OFFSET = -1;

    /**
     * Builds this cell as a DOM element owned by the given document, which is used only as a node
     * factory and is not appended to.
     */
    public Element getElement(Document doc);

    /**
     * Sets new value
     *
     * @param newValue New value for this cell
     * @return True if this cell was modified, False if not
     * @throws GridException Thrown when the value cannot be set
     */
    public boolean setValue(String newValue) throws GridException;

    /**
     * Gets the cell value
     *
     * @return Returns the value for this cell
     * @throws GridException Thrown when these is no available value to return
     */
    public Object getValue() throws GridException;

    /**
     * Returns the name of this cell
     *
     * @return Returns the name of this cell
     */
    public String getName();

    /**
     * Returns the modified status flag for this cell
     *
     * @return Returns true if this cell has been modified by {@link #setValue(String)}, false if not.
     */
    public boolean isModified();

    /**
     * Returns the read only status flag for this cell
     *
     * @return Returns true if this cell is read only, false if not.
     */
    public boolean isReadOnly();

    /**
     * Returns the disabled status flag for this cell
     *
     * @return Returns true if this cell is disabled, false if not.
     */
    public boolean isDisabled();

    /**
     * Returns true if this cell is spanned by another cell
     *
     * @return true if this cell is spanned by another cell
     */
    public boolean isSpanned();

    /**
     * Returns the row span value. If this cell is the anchor for a spanned set, it occupies the rowSpan number of rows
     *
     * @return Returns the row span value. If this cell is the anchor for a spanned set, it occupies the rowSpan number of rows
     */
    public int getRowSpan();

    /**
     * Returns the column span value. If this cell is the anchor for a spanned set, it occupies the colSpan number of columns
     *
     * @return Returns the column span value. If this cell is the anchor for a spanned set, it occupies the colSpan number of columns
     */
    public int getColumnSpan();

    /**
     * Returns the cell to the left or top of this cell that spans over it. 0 offset represents the anchor of a spanned set
     *
     * @return Returns the cell to the left or top of this cell that spans over it. 0 offset represents the anchor of a spanned set
     */
    public GridCell getSpanningCell();

    /**
     * Returns -1 if this cell is not spanned, otherwise an offset number starting from 0 which counts from the left or top of the set
     *
     * @return Returns -1 if this cell is not spanned, otherwise an offset number starting from 0 which counts from the left or top of the set
     */
    public int getSpanOffset();

    /**
     * Returns the reference for this cell, if one is present
     *
     * @return Returns the reference for this cell, if one is present
     */
    public Object getReference();

    /**
     * Sets modified flag back to unmodified (false) on this cell
     */
    public void resetModified();

    /**
     * Sets the read only status flag for this cell
     *
     * @param newValue Read only flag
     * @throws GridException Thrown when not supported on cell
     */
    public void setReadOnly(boolean newValue) throws GridException;

    /**
     * Sets the disabled status flag for this cell
     *
     * @param newValue Disabled flag
     * @throws GridException Thrown when not supported on cell
     */
    public void setDisabled(boolean newValue) throws GridException;

    /**
     * Sets the spanning cell and offset value to indicate that this cell is spanned by another cell, with what offset number of that cell
     *
     * @param newValue New spanning cell, the anchor of the set
     * @param offset   The offset number, starting from 0, from the anchor
     */
    public void setSpanningCell(GridCell newValue, int offset);

    /**
     * Sets the row span value that this cell occupies
     *
     * @param newValue Rows this cell spans
     */
    public void setRowSpan(int newValue);

    /**
     * Sets the column span value that this cell occupies
     *
     * @param newValue Columns this cell spans
     */
    public void setColumnSpan(int newValue);

    /**
     * Sets an optional reference to this cell
     *
     * @param reference Optional reference to this cell
     */
    public void setReference(Object reference);
}
