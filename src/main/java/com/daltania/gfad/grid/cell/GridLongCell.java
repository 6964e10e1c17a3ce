package com.daltania.gfad.grid.cell;

import com.daltania.gfad.grid.GridException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A text cell for {@link java.lang.Long} objects
 */

public class GridLongCell extends GridCellPrototype {
    /**
     * Cell value
     */
    protected Long _value;

    /**
     * Constructor with initial long value
     *
     * @param name Cell name
     * @throws com.daltania.gfad.grid.GridException Thrown when this is a problem if the value is not long compatible
     */
    public GridLongCell(String name, String value) throws GridException {
        // A null or empty string leaves the value null and the cell unmodified.
        super(name, value);
    }

    /**
     * Constructor with no initial value
     *
     * @param name Cell name
     */
    public GridLongCell(String name) {
        super(name);
    }

    /**
     * Constructor with initial value
     *
     * @param name  Cell name
     * @param value Cell long value (may be negative)
     * @throws com.daltania.gfad.grid.GridException Thrown when this is a problem if the value is not long compatible
     */
    public GridLongCell(String name, Long value) throws GridException {
        // Stores the Long directly without the read-only check or modified flag that setValue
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
     * @throws com.daltania.gfad.grid.GridException Thrown when this is a problem if the value is not long compatible
     */
    public boolean setValue(String newValue) throws GridException {
        // If cannot modify
        if (_readOnly)
            throw new GridException("Cannot modify read-only cell");

        // Get new value
        if ((newValue != null) && (newValue.length() != 0)) {
            try {
                Long newValueLong;

                // decode accepts hex and octal prefixes, so "0x10" gives 16 and "010" gives 8.
                newValueLong = Long.decode(newValue);

                // If changed value
                if (!newValueLong.equals(_value)) {
                    _modified = true;
                    _value = newValueLong;
                }
            } catch (Exception e) {
                // Out-of-range or badly formed input is wrapped as GridException.
                throw new GridException("Unable to convert value to Long", e);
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
