package com.daltania.gfad.grid;

import com.daltania.gfad.grid.cell.GridCell;
import com.daltania.gfad.grid.cell.GridEmptyCell;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Grid of cells indexed as [column][row]; dimensions are fixed at construction and every slot
 * starts null.
 */
public class GridArray {

    protected GridCell[][] _grid = null;
    protected int _gridX = 0;
    protected int _gridY = 0;

    /**
     * x and y are the number of columns and rows in the grid
     * respectively
     */
    public GridArray(int x, int y) throws GridException {
        // Both dimensions must be at least 1, so a grid of 0 by 3 or -1 by 2 is rejected rather
        // than built empty.
        if (x > 0 && y > 0) {
            _gridX = x;
            _gridY = y;
            _grid = new GridCell[_gridX][_gridY];
        } else {
            throw new GridException("Grid must have non-zero positive dimensions (tried " + x + " by " + y + ")");
        }
    }

    public void setCell(int x, int y, GridCell newValue)
        throws GridException
    {
        assertValidCoordinates(x,y);
        _grid[x][y] = newValue;
    }

    public GridCell getCell(int x, int y)
        throws GridException
    {
        assertValidCoordinates(x,y);
        return _grid[x][y];
    }

    public int getXSize() {
        return _gridX;
    }

    public int getYSize() {
        return _gridY;
    }

    /**
     * Returns an XML representation of this object's current
     * state
     */
    public Element getElement(Document doc) {

        // Rows run 0 to size-1, so a 5-row grid is written as rows 0 through 4.
        return getElement(doc, 0, (getYSize()-1) );
    }

    /**
     * Returns an XML representation of this object's current
     * state, but only the rows beginRow through endRow are
     * included. The row range is inclusive
     * so if you want just one row '14', then you'd
     * call (doc, 14, 14).
     */
    public Element getElement(Document doc,
                              int beginRowInclusive,
                              int endRowInclusive)
    {
        Element grid = doc.createElement("GridArray");

        Element row = null;
        GridCell thisCell = null;
        GridCell emptyCell = new GridEmptyCell();

        // Row bounds are not checked here; a range outside 0 to getYSize()-1 fails with an array
        // index error instead of a GridException.
        for (int y = beginRowInclusive; y<=endRowInclusive; y++) {
            row = doc.createElement("GridRow");
            for (int x=0; x<this.getXSize(); x++) {
                thisCell = this._grid[x][y];
                // Slots never set are written as an empty cell, so every row always has exactly
                // getXSize() children.
                if (thisCell == null) {
                    row.appendChild(emptyCell.getElement(doc));
                } else {
                    row.appendChild(thisCell.getElement(doc));
                }
            }
            grid.appendChild(row);
        }
        return grid;
    }

    /**
     * Only the upper bound is checked; a negative coordinate passes here and fails later as an
     * array index error.
     */
    protected void assertValidCoordinates(int x, int y) throws GridException {
        if( x >= getXSize() || y >= getYSize() ) {
            throw new GridException("Coordinates (" + x + ", " + y + ") not valid for grid dimensions (" + getXSize() + ", " + getYSize() + ")");
        }
    }

    protected void assertValidXCoordinate(int x) throws GridException {
        if( x >= getXSize() ) {
            throw new GridException("X Coordinate (" + x + ") not valid for grid dimensions (" + getXSize() + ", " + getYSize() + ")");
        }
    }

    protected void assertValidYCoordinate(int y) throws GridException {
        if( y >= getYSize() ) {
            throw new GridException("Y Coordinate (" + y + ") not valid for grid dimensions (" + getXSize() + ", " + getYSize() + ")");
        }
    }


} // GridArray

// End GridArray.java
