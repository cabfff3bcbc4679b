// Stand-in for the platform's collection of data objects: the lines of a bill, or the rows of a query.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    private static final long serialVersionUID = 1L;

    /** Adds and returns a new, empty line. */
    public DynamicObject addNew() {
        // Unlike the platform, which builds the new line from the collection's own line type, this
        // stub gives it no entity name.
        DynamicObject line = new DynamicObject(null);
        add(line);
        return line;
    }
}
