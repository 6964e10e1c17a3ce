package com.daltania.gfad.grid.cell;

import com.daltania.gfad.grid.GridException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A simple text cell and always modified (non-null)
 */

public class GridTextCell extends GridCellPrototype {
    /**
     * Cell value
     */
    protected String _value;

    /**
     * Constructor with initial value
     *
     * @param name  Cell name
     * @param value Cell text value
     * @throws GridException Thrown when this is a problem
     */
    public GridTextCell(String name, Object value) throws GridException {
        // Any object is stored through its toString; null leaves the value null and the cell
        // unmodified.
        super(name, value);
    }

    /**
     * Constructor with no initial value
     *
     * @param name Cell name
     */
    public GridTextCell(String name) {
        super(name);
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

        // Create value
        value = doc.createElement("value");
        value.setAttribute("type", "text");
        // A null value is written as empty text, so null and "" look the same in XML.
        value.appendChild(doc.createTextNode(_value == null ? "" : _value));
        node.appendChild(value);

        // Return element
        return node;
    }

    /**
     * Sets new value
     *
     * @param newValue New value for this cell
     * @throws GridException Thrown when the cell is read-only
     */
    public boolean setValue(String newValue) throws GridException {
        // If cannot modify
        if (_readOnly)
            throw new GridException("Cannot modify read-only cell");

        // If changed value
        if ((_value == null) || !(_value.equals(newValue)))
            _modified = true;

        // Set new value
        _value = newValue;

        // Return modified status
        return isModified();
    }

    /**
     * Gets the cell value
     *
     * @return Returns the value for this cell
     */
    public Object getValue() {
        return _value;
    }
}
