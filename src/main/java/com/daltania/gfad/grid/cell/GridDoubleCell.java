package com.daltania.gfad.grid.cell;

import com.daltania.gfad.grid.GridException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A text cell for {@link java.lang.Double} objects
 */

public class GridDoubleCell extends GridCellPrototype {
    /**
     * Cell value
     */
    protected Double _value;

    /**
     * Constructor with initial Double value
     *
     * @param name Cell name
     * @throws com.daltania.gfad.grid.GridException Thrown when this is a problem if the value is not Double compatible
     */
    public GridDoubleCell(String name, String value) throws GridException {
        // A null or empty string leaves the value null and the cell unmodified.
        super(name, value);
    }

    /**
     * Constructor with no initial value
     *
     * @param name Cell name
     */
    public GridDoubleCell(String name) {
        super(name);
    }

    /**
     * Constructor with initial value
     *
     * @param name  Cell name
     * @param value Cell Double value (may be negative)
     * @throws com.daltania.gfad.grid.GridException Thrown when this is a problem if the value is not Double compatible
     */
    public GridDoubleCell(String name, Double value) throws GridException {
        // Stores the Double directly without the read-only check or modified flag that setValue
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
     * @throws com.daltania.gfad.grid.GridException Thrown when this is a problem if the value is not Double compatible
     */
    public boolean setValue(String newValue) throws GridException {
        // If cannot modify
        if (_readOnly)
            throw new GridException("Cannot modify read-only cell");

        // Get new value
        if ((newValue != null) && (newValue.length() != 0)) {
            try {
                Double newValueDouble;

                // Accepts decimal and exponent forms such as "-1.5e3", giving -1500.0, plus "NaN"
                // and "Infinity".
                newValueDouble = Double.valueOf(newValue);

                // If changed value
                if (!newValueDouble.equals(_value)) {
                    _modified = true;
                    _value = newValueDouble;
                }
            } catch (Exception e) {
                // NumberFormatException is wrapped so callers see only GridException.
                throw new GridException("Unable to convert value to Double", e);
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
