package com.daltania.gfad.grid.cell;

import com.daltania.gfad.grid.GridException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A empty cell, always read only
 */

public class GridEmptyCell extends GridCellPrototype {
    /**
     * Name given to every empty cell, and also the value getValue returns.
     */
    public final static String UNNAMED_CELL_NAME = "";

    /**
     * Constructor with no initial value
     */
    public GridEmptyCell() {
        // The modified flag never matters here, since isModified is overridden.
        super(UNNAMED_CELL_NAME);
    }

    /**
     * Gets XML node
     *
     * @return Returns XML node
     */
    public Element getElement(Document doc) {
        Element node;
        Element value;

        // Create element
        node = super.getElement(doc);

        // Create empty value
        value = doc.createElement("value");
        // Written as an empty text node so the value element is always present with a type.
        value.setAttribute("type", "empty");
        value.appendChild(doc.createTextNode(""));
        node.appendChild(value);

        // Return element
        return node;
    }

    /**
     * Sets new value
     *
     * @param newValue New value for this cell
     * @throws com.daltania.gfad.grid.GridException Always thrown, an empty cell holds no value
     */
    public boolean setValue(String newValue) throws GridException {
        // Always throws, even though the base constructor with a value would call it; only the
        // no-argument constructor is usable.
        throw new GridException("Cannot set value on type GridEmptyCell");
    }

    /**
     * Returns the modified status flag for this cell
     *
     * @return Returns true if this cell has been modified by {@link #setValue(String)}, false if not.
     */
    public boolean isModified() {
        // Fixed at false, whatever the stored flag holds.
        return false;
    }

    /**
     * Returns the read only status flag for this cell
     *
     * @return Returns true if this cell is read only, false if not.
     */
    public boolean isReadOnly() {
        // Fixed at true; setReadOnly stores its flag but cannot change this result.
        return true;
    }

    /**
     * Returns the disabled status flag for this cell
     *
     * @return Returns true if this cell is disabled, false if not.
     */
    public boolean isDisabled() {
        // Fixed at false; setDisabled has no visible effect.
        return false;
    }

    /**
     * Gets the cell value
     *
     * @return Returns the value for this cell
     */
    public Object getValue() {
        // Returns the empty name string rather than null, so callers can call toString on it.
        return UNNAMED_CELL_NAME;
    }
}
