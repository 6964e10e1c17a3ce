package com.daltania.gfad.grid.cell;

import com.daltania.gfad.grid.GridException;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A cell whose value is selected from a list of options
 */

public class GridSelectCell extends GridCellPrototype {
    /**
     * Kept index-aligned with _optionCopy; addOption and clearList change both together.
     */
    protected ArrayList _optionValues;       // List of possible string selection options
    protected ArrayList _optionCopy;         // List of possible string copy options
    /**
     * Holds the option object itself, not its string form, once set through setValue.
     */
    protected Object _selectedValue;  // The selected value from the list

    /**
     * Constructor with initial value
     *
     * @param name  Cell name
     * @param value Initially selected value
     * @throws com.daltania.gfad.grid.GridException Declared for compatibility with the other cell constructors
     */
    public GridSelectCell(String name, Object value) throws GridException {
        // The initial value is not checked against the options, which are empty at this point.
        super(name);
        _selectedValue = value;
        clearList();
    }

    /**
     * Constructor with no initial value
     *
     * @param name Cell name
     */
    public GridSelectCell(String name) {
        super(name);
        clearList();
    }

    /**
     * Copy constructor with no initial value
     */
    protected GridSelectCell() {
        // Leaves both option lists null; copy fills them, and other uses would fail on the first
        // list access.
        super("");
    }

    /**
     * Copies both the select cell type and the option list
     *
     * @param name  New name
     * @param value Value that must already exist in option list
     * @return Returns a copy of the cell configured to be of a select type
     */
    public GridSelectCell copy(String name, Object value) {
        GridSelectCell newCell;

        newCell = new GridSelectCell();
        newCell._name = name;
        newCell._selectedValue = value;
        // Shallow clones, so the copy can gain or lose options alone while still sharing the
        // option objects.
        newCell._optionValues = (ArrayList) _optionValues.clone();
        newCell._optionCopy = (ArrayList) _optionCopy.clone();

        return newCell;
    }

    /**
     * Gets XML node
     *
     * @return Returns XML node
     */
    public Element getElement(Document doc) {
        Element node;
        Element value;
        Element option;

        // Create element
        node = super.getElement(doc);

        // Create value
        value = doc.createElement("value");
        value.setAttribute("type", "select");
        // Several options may be marked selected if more than one equals the selected value.
        for (int i = 0; i < _optionValues.size(); i++) {
            Object thisValue;

            option = doc.createElement("option");
            thisValue = _optionValues.get(i);
            // Throws if an option value is null.
            option.setAttribute("value", thisValue.toString());
            if ((_selectedValue != null) && _selectedValue.equals(thisValue))
                option.setAttribute("selected", "true");
            // A null copy text becomes an empty attribute, unlike a null value.
            option.setAttribute("copy", _optionCopy.get(i) == null ? "" : _optionCopy.get(i).toString());
            value.appendChild(option);
        }
        node.appendChild(value);

        // Return element
        return node;
    }

    /**
     * Sets new value
     *
     * @param newValue New value for this cell
     * @throws com.daltania.gfad.grid.GridException Thrown when the cell is read-only
     */
    public boolean setValue(String newValue) throws GridException {
        // If cannot modify
        if (_readOnly)
            throw new GridException("Cannot modify read-only cell");

        // Get new value
        if ((newValue != null) && ((_selectedValue == null) || !_selectedValue.toString().equals(newValue))) {
            for (int i = 0; i < _optionValues.size(); i++) {
                Object thisOption;

                thisOption = _optionValues.get(i);
                // The first option whose string form matches wins; text matching no option is
                // ignored silently and no exception is thrown.
                if (thisOption.toString().equals(newValue)) {
                    _selectedValue = thisOption;
                    _modified = true;
                    break;
                }
            }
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
        return _selectedValue;
    }

    /**
     * Clears the Select List for this item
     */
    public void clearList() {
        // New lists replace the old ones, so copies made earlier keep their own options.
        _optionValues = new ArrayList();
        _optionCopy = new ArrayList();
    }

    /**
     * Adds another Item to the select list
     *
     * @param value Option value for the select list
     * @param copy  Text copy for the select list
     */
    public void addOption(Object value, Object copy) {
        _optionValues.add(value);
        _optionCopy.add(copy);
    }
}
