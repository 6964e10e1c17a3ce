package com.daltania.gfad.grid;

import com.daltania.gfad.grid.cell.GridCell;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Applies request parameters to the bean's cells and records which ones changed.
 */
public class RequestGridBeanBuilder {

    protected GridBean _bean;
    protected HashMap _modifiedCells;
    protected HashMap _referenceMap;

    /**
     * Constructor
     */
    public RequestGridBeanBuilder(GridBean bean)
    {
        this._bean = bean;
    }


    public GridBean getGridBean() {
        return this._bean;
    }

    /**
     * Map of modified cells is keyed
     * by cell name
     */
    public Map getModifiedCells()
    {
        // get modified cell's name mapped to cell object
        return this._modifiedCells;
    }

    /**
     * Map of modified cells keyed by cell's
     * reference object, and the values are all List objects, meaning
     * a single reference object may fan out to map to more than
     * one cell.
     */
    public Map getModifiedCellsReferenceMap()
    {
        // Built lazily from the current modified cells and cached until the next processRequest
        // clears it.
        if(this._referenceMap == null)
        {
            this._referenceMap = new HashMap();

            // spin through cells
            // get reference objects
            if ( this._modifiedCells != null ) {
                if ( this._modifiedCells.size() > 0 ) {
                    Iterator valuesIterator = this._modifiedCells.values().iterator();
                    GridCell cell = null;
                    Object cellRef = null;
                    List cellList = null;
                    while(valuesIterator.hasNext()) {
                        cell = (GridCell)valuesIterator.next();
                        cellRef = cell.getReference();
                        // Cells sharing one reference object, including a null reference, end up
                        // in the same list.
                        if ( (cellList = (List)this._referenceMap.get(cellRef)) == null ) {
                            // Create list
                            cellList = new ArrayList();
                            this._referenceMap.put(cellRef, cellList);
                        }
                        cellList.add(cell);
                    }
                }
            }

        }
        return this._referenceMap;
    }

    /**
     * Just a shortcut. This returns null if no cell was modified
     * with the specified name.
     */
    public GridCell getModifiedCell(String name) {
        GridCell result = null;
        if (this._modifiedCells != null) {
            result = (GridCell)this._modifiedCells.get(name);
        }
        return result;
    }

    /**
     * Go through request.
     *
     * Returns true if changes submitted,
     * false otherwise...
     */
    public boolean processRequest(HttpServletRequest request)
        throws GridException
    {
        boolean changesSubmitted = false;

        // Create map to return
        this._modifiedCells = new HashMap();
        // Dropping the cached reference map keeps it from describing an earlier request.
        this._referenceMap = null;

        Enumeration names = request.getParameterNames();
        String thisName = null;
        GridCell cell = null;

        while(names.hasMoreElements())
        {
            thisName = (String)names.nextElement();
            // Parameters whose names match no cell are ignored.
            if ( (cell = this._bean.getCellByName(thisName)) != null )
            {
                // This field corresponds to one of our cells
                String thisValue = request.getParameter(thisName);
                // A cell counts as modified only when setValue reports a change, so resubmitting
                // an unchanged value records nothing.
                boolean thisCellModified = cell.setValue(thisValue);
                if( thisCellModified )
                {
                    changesSubmitted = true;
                    this._modifiedCells.put(thisName, cell);
                }
            }
        }

        return changesSubmitted;
    }



} // RequestGridBeanBuilder

// End RequestGridBeanBuilder.java
