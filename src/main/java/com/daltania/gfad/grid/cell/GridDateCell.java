package com.daltania.gfad.grid.cell;

import com.daltania.gfad.grid.GridException;

import java.text.DateFormat;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A text cell for {@link Date} objects
 */

public class GridDateCell extends GridCellPrototype {
    /**
     * Cell value
     */
    protected Date _value;

    /**
     * Constructor with initial Date
     *
     * @param name Cell name
     * @throws com.daltania.gfad.grid.GridException Thrown when this is a problem if the value is not Date compatible
     */
    public GridDateCell(String name, String value) throws GridException {
        // A null or empty string leaves the value null and the cell unmodified.
        super(name, value);
    }

    /**
     * Constructor with no initial value
     *
     * @param name Cell name
     */
    public GridDateCell(String name) {
        super(name);
    }

    /**
     * Constructor with initial value
     *
     * @param name  Cell name
     * @param value Cell Date value
     * @throws com.daltania.gfad.grid.GridException Thrown when this is a problem if the value is not Date compatible
     */
    public GridDateCell(String name, Date value) throws GridException {
        // Stores the Date directly without the read-only check or modified flag that setValue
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
        // The type attribute is written as integer even for a date value.
        value.setAttribute("type", "integer");
        // A null value is written as empty text.
        value.appendChild(doc.createTextNode(_value == null ? "" : DateFormat.getDateInstance().format(_value)));
        node.appendChild(value);

        // Return element
        return node;
    }

    /**
     * Sets new value
     *
     * @param newValue New value for this cell
     * @throws com.daltania.gfad.grid.GridException Thrown when this is a problem if the value is not Date compatible
     */
    public boolean setValue(String newValue) throws GridException {
        // If cannot modify
        if (_readOnly)
            throw new GridException("Cannot modify read-only cell");

        // Get new value
        if ((newValue != null) && (newValue.length() != 0)) {
            try {
                Date newValueDate;

                // Parses with the default locale's medium date style, so text accepted here
                // depends on the JVM locale and matches what getElement writes.
                newValueDate = DateFormat.getDateInstance().parse(newValue);

                // If changed value
                if (!newValueDate.equals(_value)) {
                    _modified = true;
                    _value = newValueDate;
                }
            } catch (Exception e) {
                // Wraps parse failures, including trailing text the formatter rejects, so callers
                // see only GridException.
                throw new GridException("Unable to convert value to Date", e);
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
