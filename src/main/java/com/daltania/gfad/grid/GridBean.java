package com.daltania.gfad.grid;

import com.daltania.gfad.grid.cell.GridCell;
import com.daltania.gfad.grid.cell.GridEmptyCell;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds three grids, data plus column and row headers, that share one name map, so a cell name is
 * unique across all of them.
 */
public class GridBean {

    // Members
    protected GridArray _dataGrid = null;
    protected GridArray _columnHeaderGrid = null;
    protected GridArray _rowHeaderGrid = null;
    protected HashMap _allCells = new HashMap();



    // Constructors

    /**
     * Constructor
     */
    public GridBean(int columns, int rows,
                    int columnHeaderDepth, int rowHeaderDepth)
        throws GridException
    {
        // The data grid must exist first because both header grids take one of their sizes from
        // it.
        setGridDataDimensions(columns,rows);
        setColumnHeaderDepth(columnHeaderDepth);
        setRowHeaderDepth(rowHeaderDepth);

    }

    /**
     * Build GridBean with one row of header
     * for both column and row headers
     */
    public GridBean(int columns, int rows)
        throws GridException
    {
        this(columns, rows, 1, 1);
    }

    // Public methods
    public void setGridDataDimensions(int columns, int rows)
        throws GridException
    {
        this._dataGrid = new GridArray(columns, rows);
    }

    public void setColumnHeaderDepth(int depth)
        throws GridException
    {
        // Column headers have one column per data column and depth rows.
        this._columnHeaderGrid = new GridArray( this._dataGrid.getXSize(), depth);
    }

    public void setRowHeaderDepth(int depth)
        throws GridException
    {
        // Row headers have depth columns and one row per data row.
        this._rowHeaderGrid = new GridArray( depth, this._dataGrid.getYSize() );
    }

    public void setRowHeaderCell(int depth, int row, GridCell cell)
        throws GridException
    {
        // Row header cells may span rows only, column header cells columns only, and data cells
        // not at all.
        if(cell.getColumnSpan() > 1)
            throw new GridException("Row header cells may not span columns");

        // The name map is updated before spanning and placement, so a duplicate name throws before
        // the grid is changed.
        updateCellMap(depth, row, cell, this._rowHeaderGrid);
        updateSpanning(depth,row,cell,this._rowHeaderGrid);
        this._rowHeaderGrid.setCell(depth,row,cell);
    }

    public void setColumnHeaderCell(int column, int depth, GridCell cell)
        throws GridException
    {
        if(cell.getRowSpan() > 1)
            throw new GridException("Column header cells may not span rows");

        updateCellMap(column, depth, cell, this._columnHeaderGrid);
        updateSpanning(column,depth,cell,this._columnHeaderGrid);
        this._columnHeaderGrid.setCell(column,depth,cell);
    }

    public void setDataCell(int column, int row, GridCell cell)
        throws GridException
    {
        if(cell.getColumnSpan() > 1)
            throw new GridException("Data cells may not span columns");
        if(cell.getRowSpan() > 1)
            throw new GridException("Data cells may not span rows");

        // Data cells never span, so no spanning step is needed.
        updateCellMap(column, row, cell, this._dataGrid);
        this._dataGrid.setCell(column,row,cell);
    }

    /**
     * Checks for name collision in cell map
     * and updates with new name, etc.
     */
    protected void updateCellMap(int x, int y, GridCell newCell, GridArray grid)
        throws GridException
    {
        // Remove old cell's name from cell map
        // If we have an old value at this coordinate
        // then we have to remove it before
        // setting in map in case there are
        // name collisions in the new value
        // and we are overwriting the old value
        GridCell existingCell = grid.getCell(x,y);
        GridCell removedCell = null;
        if(existingCell != null)
        {
            // The old cell's name is removed first so a replacement that reuses the same name is
            // not reported as a duplicate.
            removedCell = (GridCell)this._allCells.remove( existingCell.getName() );
        }

        // Add this cell name to cell map
        GridCell duplicate = null;
        duplicate = (GridCell)this._allCells.put(newCell.getName(), newCell);
        if(duplicate != null)
        {
            // Put back the cell that holds the name and the name of the cell that stays in place
            this._allCells.put(duplicate.getName(), duplicate);
            if(removedCell != null)
                this._allCells.put(removedCell.getName(), removedCell);
            throw new GridException("Cell name '" + duplicate.getName() + "' is not unique");
        }
    }

    /**
     * Impose spanning cell characteristics in
     * underlying array
     */
    protected void updateSpanning(int x, int y, GridCell newCell, GridArray grid)
        throws GridException
    {
        // A cell may not span both columns and rows...
        if(newCell.getColumnSpan() > 1 && newCell.getRowSpan() > 1)
        {
            // Spans go along one axis only, so the cleanup and linking loops below each walk a
            // single row or column.
            throw new GridException("Cannot span both columns and rows");
        }

        // A span past the grid edge throws from getCell here, before any cell is changed.
        if(newCell.getColumnSpan() > 1 || newCell.getRowSpan() > 1)
            grid.getCell(x + newCell.getColumnSpan() - 1, y + newCell.getRowSpan() - 1);

        // Set this cell into existing cell's spanning place
        GridCell existingCell = grid.getCell(x,y);
        GridCell tempCell = null;

        if(existingCell != null)
        {
            if(newCell.getColumnSpan() > 1 || newCell.getRowSpan() > 1)
            {
                if(existingCell.isSpanned())
                {
                    // newCell is spanning into a place that is
                    // being spanned into by another cell.
                    // We can't span into a spanned cell
                    throw new GridException("Cannot set a spanning cell into a spanned cell position");
                }
            }

            // The new cell takes over whatever span link the cell it replaces had, so a cell
            // placed inside another's span stays linked to it.
            newCell.setSpanningCell
                ( existingCell.getSpanningCell(),
                  existingCell.getSpanOffset() );

            // Release cells no longer covered by the new span
            if( existingCell.getColumnSpan() > newCell.getColumnSpan() )
            {
                // We were spanning more cells before than we are spanning (or are) now
                for(int xClean = x + newCell.getColumnSpan();
                    xClean < x + existingCell.getColumnSpan(); xClean++)
                {
                    // Disassociate this cell manually without messing with grid
                    grid.getCell(xClean,y).setSpanningCell(null,GridCell.SPAN_NO_OFFSET);
                }
            }
            // Example: replacing a cell spanning 3 rows with one spanning 1 unlinks the two rows
            // below it.
            if( existingCell.getRowSpan() > newCell.getRowSpan() )
            {
                // We were spanning more rows before than we are spanning (or are) now
                for(int yClean = y + newCell.getRowSpan();
                    yClean < y + existingCell.getRowSpan(); yClean++)
                {
                    // Disassociate this cell manually without messing with grid
                    grid.getCell(x,yClean).setSpanningCell(null,GridCell.SPAN_NO_OFFSET);
                }
            }
        }

        // set subsequent cells into grid
        // and link them to the spanning cell
        if(newCell.getColumnSpan() > 1)
        {
            // Example: a column span of 3 at x=2 links positions 3 and 4 with offsets 1 and 2.
            for(int i=1; i<newCell.getColumnSpan(); i++)
            {
                int currentX = x + i;
                tempCell = grid.getCell(currentX,y);
                if(tempCell == null)
                {
                    // Covered positions that were never set get an empty placeholder so the link
                    // has somewhere to live.
                    tempCell = new GridEmptyCell();
                    grid.setCell(currentX,y,tempCell);
                }
                tempCell.setSpanningCell(newCell,i);
            }
        }
        if(newCell.getRowSpan() > 1)
        {
            for(int i=1; i<newCell.getRowSpan(); i++)
            {
                int currentY = y + i;
                tempCell = grid.getCell(x,currentY);
                if(tempCell == null)
                {
                    tempCell = new GridEmptyCell();
                    grid.setCell(x,currentY,tempCell);
                }
                tempCell.setSpanningCell(newCell,i);
            }
        }

    }

    public GridCell getCellByName(String name)
    {
        return (GridCell)this._allCells.get(name);
    }

    /**
     * Returns an XML representation of this object's current
     * state
     */
    public Element getElement(Document doc) {
        // A begin row of -1 selects the whole grid.
        return getElement(doc, -1, -1);
    }

    /**
     * Returns an XML representation of this object's current
     * state
     */
    public Element getElement(Document doc,
                              int beginRowInclusive,
                              int endRowInclusive)
    {
        // Note: The real method that does the work is really
        // GridArray.getElement().
        Element grid = doc.createElement("Grid");

        Element columnHeaders = doc.createElement("ColumnHeaders");
        grid.appendChild(columnHeaders);
        columnHeaders.appendChild( this._columnHeaderGrid.getElement(doc) );

        Element rowHeaders = doc.createElement("RowHeaders");
        grid.appendChild(rowHeaders);

        // Column headers are always written in full; the row range applies only to row headers and
        // data.
        if ( beginRowInclusive > -1 ) {
            // include just these rows
            rowHeaders.appendChild( this._rowHeaderGrid.getElement(doc, beginRowInclusive, endRowInclusive) );
        } else {
            // include all rows
            rowHeaders.appendChild( this._rowHeaderGrid.getElement(doc) );
        }

        Element data = doc.createElement("Data");
        grid.appendChild(data);

        if ( beginRowInclusive > -1 ) {
            // include just these rows
            data.appendChild( this._dataGrid.getElement(doc, beginRowInclusive, endRowInclusive) );
        } else {
            // include all rows
            data.appendChild( this._dataGrid.getElement(doc) );
        }

        return grid;
    }

} // GridBean

// End GridBean.java
