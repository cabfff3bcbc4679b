// Stand-in for the platform's conversion (push) helper: builds unsaved target bills from source bills.
// Same-named header and line fields are copied (not id, billno, billstatus, billtype), and each line is
// linked to its source line by srcbillentity, srcbillid, srcbillentryid and srcbillnumber.
package kd.bos.servicehelper.botp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.DataStore;

public class ConvertServiceHelper {

    private static final List<String> NOT_COPIED = Arrays.asList("id", "billno", "billstatus", "billtype");

    /**
     * ruleId is ignored, and fields are matched only by name, unlike the platform, where the named
     * conversion rule decides how source fields map to target fields.
     */
    public static List<DynamicObject> push(String sourceEntity, String targetEntity, String ruleId, List<Long> sourceIds) {
        List<DynamicObject> targets = new ArrayList<>();
        for (Long sourceId : sourceIds) {
            DynamicObject source = DataStore.find(sourceEntity, sourceId);
            if (source == null) {
                continue;
            }
            DynamicObject target = new DynamicObject(targetEntity);
            for (Map.Entry<String, Object> field : source.getValues().entrySet()) {
                if (field.getValue() instanceof DynamicObjectCollection) {
                    DynamicObjectCollection lines = target.getDynamicObjectCollection(field.getKey());
                    for (DynamicObject sourceLine : (DynamicObjectCollection) field.getValue()) {
                        DynamicObject line = lines.addNew();
                        line.getValues().putAll(sourceLine.getValues());
                        line.set("id", null);
                        line.set("srcbillentity", sourceEntity);
                        line.set("srcbillid", sourceId);
                        line.set("srcbillentryid", sourceLine.getPkValue());
                        line.set("srcbillnumber", source.getString("billno"));
                    }
                } else if (!NOT_COPIED.contains(field.getKey())) {
                    target.set(field.getKey(), field.getValue());
                }
            }
            targets.add(target);
        }
        return targets;
    }
}
