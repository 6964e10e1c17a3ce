package com.daltania.gfad.grid;

import com.daltania.gfad.grid.cell.GridCell;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Calls a one-argument setter on a target chosen by which configured prefix the cell name starts
 * with.
 */
public class ValueToMethodMapper {
    
    /**
     * This class is used to execute a setXxx() method
     * on an object based on the name and value of
     * a cell in a Grid bean.
     */

    protected Map prefixMethodMap;

    private static Log log = LogFactory.getLog(ValueToMethodMapper.class);

    /**
     * The map entries go from cell name prefix to
     * setXxx method name.
     */
    public ValueToMethodMapper(Map prefixToMethodMap) {
        this.prefixMethodMap = prefixToMethodMap;
    }

    /**
     * Converts a String array to a Map and sets the Map
     * as the instance var. Go with the other constructor
     * if you already have a Map, otherwise use this array
     * version. The first dimension
     * is the map entries, and the second dimension just two
     * fixed slots for the key, first, and the map value, second.
     */
    public ValueToMethodMapper(String[][] prefixToMethodStringArray) {
        this.prefixMethodMap = new HashMap();
        for(int i=0; i<prefixToMethodStringArray.length; i++) {
            // Each inner array must hold at least two entries, key then method name; a repeated
            // key keeps the last method name.
            this.prefixMethodMap.put(prefixToMethodStringArray[i][0], prefixToMethodStringArray[i][1]);
        }
    }

    public void mapCellToObject(GridCell source, Object target) throws GridException {
        // Receive cell as source, receive object as member
        // grab cell name and value
        

        Class targetClass = target.getClass();

        // Declare variables first
        String targetMethodName = null;
        Object[] targetMethodParam = new Object[1];
        Class[] targetMethodParamClass = new Class[1];
        Method targetMethod = null;
        Iterator entrySetIterator = null;
        Map.Entry entry = null;

        // parameter value
        targetMethodParam[0] = source.getValue();
        // The setter is looked up by the value's exact runtime class, so a method taking a
        // supertype or primitive is not found; a null value throws here.
        targetMethodParamClass[0] = targetMethodParam[0].getClass();

        entrySetIterator = this.prefixMethodMap.entrySet().iterator();

        // See if name of cell matches prefix for any method
        // name in the map
        while(entrySetIterator.hasNext()) {
            // The first matching prefix wins, and with a HashMap the iteration order is
            // unspecified, so overlapping prefixes such as "a" and "ab" give no fixed choice.
            entry = (Map.Entry)entrySetIterator.next();
            // See if prefix matches
            if( source.getName().startsWith( (String)entry.getKey() ) ) {
                // found one
                targetMethodName = (String)entry.getValue();
                break;
            }
        }

        if (targetMethodName == null) {
            throw new GridException("Unable to find method for cell named " + source.getName() + " in map");
        }

        // We have a candidate method name
        try {
            // getMethod finds public methods only, including inherited ones.
            targetMethod = targetClass.getMethod(targetMethodName, targetMethodParamClass);
        } catch(NoSuchMethodException nsme) {
            throw new GridException("Configuration error, unable to find method (could be parameter type mismatch): " + targetMethodName, nsme);
        }

        // A logging failure is swallowed so it cannot stop the setter call.
        try {
            log.debug("found method: " + targetMethodName + " for name: " + source.getName());
        } catch(Exception thex) {
            // ignore
        }

        try {
            // Invoke on target obj
            targetMethod.invoke(target,targetMethodParam);
        } catch(IllegalAccessException iae) {
            throw new GridException("Unable to invoke method (Java language access control): " + targetMethodName, iae);
        } catch(InvocationTargetException ite) {
            // Any exception thrown by the setter itself arrives wrapped here and is kept as the
            // nested cause.
            throw new GridException("Unable to invoke method (The underlying method threw an exception): " + targetMethodName, ite);
        }
        
        
        
    }


}
