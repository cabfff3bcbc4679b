/*
 * Serves sales-order receipt claims in two steps that share no state between calls.
 * getSalOrderEntrys finds audited order lines that still have an unreceived amount. wbSOAmount
 * adds each claimed amount to a line's receivedamount and saves the order. The rows returned by
 * the query already carry recMainBillEntity, recMainBillID and recMainBillEntryID, which are the
 * keys wbSOAmount reads back to find the order and the line. ENTITY_ID is the one value both
 * methods depend on.
 */
package kd.scmc.sm.service;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 销售收款认领服务：查询可认款的销售订单行，并把认领金额反写到订单行的已收款金额。
 */
public class SalWbService {

    /**
     * Used both as the queried entity and as the recMainBillEntity value written into each row;
     * wbSOAmount rejects any row whose recMainBillEntity differs from it.
     */
    private static final String ENTITY_ID = "sm_salorder";

    /**
     * 按结算组织、客户、单据编号（均可选）查询已审核且仍有未收款金额的销售订单行。
     *
     * @param params SalOrderSelectParam：settleOrgID、asstactID、billNo
     * @return 每行：recMainBillEntity、recMainBillID、recMainBillNo、recMainBillEntryID、物料编码与名称、
     *         amountandtax、receivedamount、unreceivedamount
     */
    public List<Map<String, Object>> getSalOrderEntrys(List<Map<String, Object>> params) {
        // Keyed by entry id, so a line matched by several param maps is returned once; a later put
        // replaces the map but keeps the line's first position.
        Map<Long, Map<String, Object>> lines = new LinkedHashMap<>();
        for (Map<String, Object> param : params) {
            List<QFilter> filters = new ArrayList<>();
            // The audited-status filter is always present, while each optional condition is added
            // only when its key is non-null, so an empty param map returns every audited line; an
            // empty params list returns an empty list.
            filters.add(new QFilter("billstatus", "=", "C"));
            if (param.get("settleOrgID") != null) {
                filters.add(new QFilter("billentry.entrysettleorg", "=", param.get("settleOrgID")));
            }
            if (param.get("asstactID") != null) {
                filters.add(new QFilter("customer", "=", param.get("asstactID")));
            }
            if (param.get("billNo") != null) {
                filters.add(new QFilter("billno", "=", param.get("billNo")));
            }
            List<DynamicObject> rows = QueryServiceHelper.query(ENTITY_ID,
                    "id,billno,billentry.id entryid,billentry.material.number materialnumber,"
                            + "billentry.material.name materialname,billentry.amountandtax amountandtax,"
                            + "billentry.receivedamount receivedamount",
                    filters.toArray(new QFilter[0]), "id,billentry.id", -1);
            for (DynamicObject row : rows) {
                // Null amounts count as zero, so a line with neither amount gives 0 − 0 = 0 and is
                // skipped below.
                BigDecimal amountAndTax = zeroIfNull(row.getBigDecimal("amountandtax"));
                BigDecimal received = zeroIfNull(row.getBigDecimal("receivedamount"));
                // For example, amountandtax 100 and received 30 give 70, and the line is kept;
                // received 100 gives 0 and received 120 gives −20, and both are dropped.
                BigDecimal unreceived = amountAndTax.subtract(received);
                if (unreceived.signum() <= 0) {
                    continue;
                }
                Map<String, Object> line = new LinkedHashMap<>(16);
                line.put("recMainBillEntity", ENTITY_ID);
                line.put("recMainBillID", row.getLong("id"));
                line.put("recMainBillNo", row.getString("billno"));
                line.put("recMainBillEntryID", row.getLong("entryid"));
                line.put("materialNumber", row.getString("materialnumber"));
                line.put("materialName", row.getString("materialname"));
                line.put("amountandtax", amountAndTax);
                line.put("receivedamount", received);
                line.put("unreceivedamount", unreceived);
                lines.put(row.getLong("entryid"), line);
            }
        }
        return new ArrayList<>(lines.values());
    }

    /**
     * 收款认领反写：每行把金额加到销售订单行的已收款金额并保存；单据类型不符、订单或订单行不存在的行单独失败。
     *
     * @param params SalOrderWriteBackParam
     * @return success（全部成功）、message（失败行的原因）、rows（成功的行）
     */
    public Map<String, Object> wbSOAmount(List<Map<String, Object>> params) {
        List<Map<String, Object>> passed = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        for (Map<String, Object> param : params) {
            Object orderId = param.get("recMainBillID");
            Object entryId = param.get("recMainBillEntryID");
            // Checked before any load; a missing or null recMainBillEntity also fails, because
            // equals(null) is false.
            if (!ENTITY_ID.equals(param.get("recMainBillEntity"))) {
                errors.add(ResManager.loadKDString("核心单据类型不是销售订单：{0}", "SalWbService_0", "scmc-sm-webapi",
                        param.get("recMainBillEntity")));
                continue;
            }
            // A null order id skips the load and is reported as a missing order, with the id shown
            // as null.
            DynamicObject order = orderId == null ? null : BusinessDataServiceHelper.loadSingle(orderId, ENTITY_ID);
            if (order == null) {
                errors.add(ResManager.loadKDString("销售订单不存在：{0}", "SalWbService_1", "scmc-sm-webapi", orderId));
                continue;
            }
            DynamicObject entry = null;
            // Scans every line without stopping early, so the last line with that id wins; a null
            // entryId never matches, and a non-Number entryId throws ClassCastException, ending
            // the whole call rather than failing one row.
            for (DynamicObject line : order.getDynamicObjectCollection("billentry")) {
                if (entryId != null && line.getLong("id") == ((Number) entryId).longValue()) {
                    entry = line;
                }
            }
            if (entry == null) {
                errors.add(ResManager.loadKDString("销售订单{0}不存在订单行：{1}", "SalWbService_2", "scmc-sm-webapi",
                        order.getString("billno"), entryId));
                continue;
            }
            // Parsed from its string form, so "20.5" or 20 both work; a null amount adds zero, and
            // non-numeric text throws NumberFormatException.
            BigDecimal amount = param.get("amount") == null ? BigDecimal.ZERO : new BigDecimal(param.get("amount").toString());
            // For example, received 30 plus an amount of 20 stores 50; the sum is not capped, so
            // an amountandtax of 100 with 120 received returns an unreceivedamount of −20.
            BigDecimal received = zeroIfNull(entry.getBigDecimal("receivedamount")).add(amount);
            entry.set("receivedamount", received);
            // Each row is saved as soon as it is processed, so rows saved earlier stay saved when
            // a later row fails.
            SaveServiceHelper.save(new DynamicObject[]{order});

            Map<String, Object> row = new LinkedHashMap<>(8);
            row.put("recMainBillID", order.getLong("id"));
            row.put("recMainBillEntryID", entry.getLong("id"));
            row.put("amount", amount);
            row.put("receivedamount", received);
            row.put("unreceivedamount", zeroIfNull(entry.getBigDecimal("amountandtax")).subtract(received));
            passed.add(row);
        }
        Map<String, Object> result = new LinkedHashMap<>(4);
        // Success is true only when no row failed; an empty params list gives true, an empty
        // message and no rows, while a partial failure still lists the saved rows.
        result.put("success", errors.isEmpty());
        result.put("message", String.join("；", errors));
        result.put("rows", passed);
        return result;
    }

    private static BigDecimal zeroIfNull(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }
}
