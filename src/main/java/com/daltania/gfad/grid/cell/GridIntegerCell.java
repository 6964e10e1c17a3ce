package com.daltania.gfad.grid.cell;

import com.daltania.gfad.grid.GridException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A text cell for {@link java.lang.Integer} objects
 */

public class GridIntegerCell extends GridCellPrototype {
    /**
     * Cell value
     */
    protected Integer _value;

    /**
     * Constructor with initial Integer value
     *
     * @param name Cell name
     * @throws com.daltania.gfad.grid.GridException Thrown when this is a problem if the value is not Integer compatible
     */
    public GridIntegerCell(String name, String value) throws GridException {
        // A null or empty string leaves the value null and the cell unmodified.
        super(name, value);
    }

    /**
     * Constructor with no initial value
     *
     * @param name Cell name
     */
    public GridIntegerCell(String name) {
        super(name);
    }

    /**
     * Constructor with initial value
     *
     * @param name  Cell name
     * @param value Cell Integer value (may be negative)
     * @throws com.daltania.gfad.grid.GridException Thrown when this is a problem if the value is not Integer compatible
     */
    public GridIntegerCell(String name, Integer value) throws GridException {
        // Stores the Integer directly without the read-only check or modified flag that setValue
        // applies.
        super(name);
        _value = value;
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
        value.setAttribute("type", "integer");
        // A null value is written as empty text.
        value.appendChild(doc.createTextNode(_value == null ? "" : _value.toString()));
        node.appendChild(value);

        // Return element
        return node;
    }

    /**
     * Sets new value
     *
     * @param newValue New value for this cell
     * @throws com.daltania.gfad.grid.GridException Thrown when this is a problem if the value is not Integer compatible
     */
    public boolean setValue(String newValue) throws GridException {
        // If cannot modify
        if (_readOnly)
            throw new GridException("Cannot modify read-only cell");

        // Get new value
        if ((newValue != null) && (newValue.length() != 0)) {
            try {
                Integer newValueInteger;

                // decode accepts hex and octal prefixes, so "0x1F" gives 31 and "010" gives 8, not
                // 10.
                newValueInteger = Integer.decode(newValue);

                // If changed value
                if (!newValueInteger.equals(_value)) {
                    _modified = true;
                    _value = newValueInteger;
                }
            } catch (Exception e) {
                // Values outside int range or with surrounding spaces fail here as GridException.
                throw new GridException("Unable to convert value to Integer", e);
            }
        } else // Set null
        {
            // Null and empty string both clear the value; modified is set only if there was a
            // value to clear.
            if (_value != null)
                _modified = true;
            _value = null;
        }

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
