// Stand-in for the platform's business data helper: whole objects (nested references and lines) from
// the in-memory data, as copies of what is stored.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    /** The object with that primary key, or null when there is none. */
    public static DynamicObject loadSingle(Object pk, String entityName) {
        return DataStore.find(entityName, pk);
    }

    /** The objects that match the filters (a line filter: any of their lines), in id order. */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        // This stub ignores selectProperties and always returns whole objects; the platform loads
        // only the listed properties.
        Set<Long> ids = new LinkedHashSet<>();
        for (DynamicObject row : QueryServiceHelper.query(entityName, "id", filters, "id", -1)) {
            ids.add(row.getLong("id"));
        }
        List<DynamicObject> objects = new ArrayList<>();
        for (Long id : ids) {
            objects.add(DataStore.find(entityName, id));
        }
        return objects.toArray(new DynamicObject[0]);
    }

    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(entityName);
    }
}
