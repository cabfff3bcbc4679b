// Stand-in for the supply-chain base module's operator-group share filter: only the org scope is kept.
package kd.mpscmm.msbd.business.helper;

import java.util.List;

import kd.bos.orm.query.QFilter;

public class OperatorGroupFilterHelper {

    public static QFilter getQFilterForShare(String appId, String entityId, String isolateParam, String groupType,
            String shareType, Long userId, List<Long> orgIdList, String groupField, String operatorField) {
        if (orgIdList == null || orgIdList.isEmpty()) {
            return null;
        }
        // Every argument but orgIdList is ignored, so the user's operator groups never narrow the
        // result.
        return new QFilter("org", "in", orgIdList);
    }
}
