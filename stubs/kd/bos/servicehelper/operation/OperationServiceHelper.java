// Stand-in for the platform's operation helper: "submit" turns billstatus A into B and "audit" B into C;
// any other state, or another operation, fails for that id.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.DataStore;

public class OperationServiceHelper {

    public static OperationResult executeOperate(String operationKey, String entityNumber, Object[] ids,
            OperateOption option) {
        OperationResult result = new OperationResult();
        // Only submit and audit are handled, and option is ignored, unlike the platform, which
        // runs any configured operation key with its validators and plugins.
        String from = "submit".equals(operationKey) ? "A" : "audit".equals(operationKey) ? "B" : null;
        for (Object id : ids) {
            DynamicObject bill = DataStore.find(entityNumber, id);
            if (bill == null) {
                result.addError(id + ": no such bill");
            } else if (from == null || !from.equals(bill.getString("billstatus"))) {
                result.addError(bill.getString("billno") + ": status " + bill.getString("billstatus")
                        + " does not allow " + operationKey);
            } else {
                bill.set("billstatus", "submit".equals(operationKey) ? "B" : "C");
                DataStore.store(bill);
                result.getSuccessPkIds().add(id);
            }
        }
        return result;
    }
}
