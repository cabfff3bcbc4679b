// Stand-in for the platform's save helper: new objects and lines get new ids, an empty billno gets a
// number, and each object is stored (replacing the one with its id).
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.DataStore;

public class SaveServiceHelper {

    public static DynamicObject[] save(DynamicObject[] dataEntities) {
        for (DynamicObject obj : dataEntities) {
            DataStore.store(obj);
        }
        return dataEntities;
    }
}
