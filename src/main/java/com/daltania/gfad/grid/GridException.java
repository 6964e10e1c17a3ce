package com.daltania.gfad.grid;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Exception class for grid operations.
 *
 */
public class GridException extends Exception
{
    /**
     * Underlying cause, kept in this field because the message-only Exception constructor is used;
     * it stays null unless the two-argument constructor is used.
     */
    protected Exception _exception = null; // underlying exception

    /**
     * Constructor
     */
    public GridException()
    {
        super();
    }

    /**
     * Constructor
     * @param msg message string
     */
    public GridException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor
     * with message string and underlying exception
     * @param msg message string
     * @param e underlying exception
     */
    public GridException(String msg, Exception e)
    {
        super(msg);
        _exception = e;
    }

    /**
     * Return message string and nested exception
     */
    public String toString()
    {
        // The nested exception is added after the normal text, for example "GridException: msg"
        // then a line "nested exception:" and the cause.
        StringBuffer sb = new StringBuffer(super.toString());
        if(_exception != null)
        {
            sb.append("\nnested exception:\n");
            sb.append(_exception.toString());
        }
        return sb.toString();
    }

    /**
     * Print stack trace and nested stack trace
     */
    public void printStackTrace()
    {
        // The nested trace goes to System.err, matching where the no-argument printStackTrace
        // writes.
        super.printStackTrace();
        if(_exception != null)
        {
            System.err.println("\nnested exception stack trace:");
            _exception.printStackTrace();
        }
    }

    /**
     * Print stack trace and nested stack trace
     */
    public void printStackTrace(PrintStream ps)
    {
        super.printStackTrace(ps);
        if(_exception != null)
        {
            ps.println("\nnested exception stack trace:");
            _exception.printStackTrace(ps);
        }
    }

    /**
     * Print stack trace and nested stack trace
     */
    public void printStackTrace(PrintWriter pw)
    {
        super.printStackTrace(pw);
        if(_exception != null)
        {
            pw.println("\nnested exception stack trace:");
            _exception.printStackTrace(pw);
        }
    }
}
