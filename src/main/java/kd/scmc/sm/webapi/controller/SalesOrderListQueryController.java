/*
 * Serves a paged sales-order list query over the sm_salorder entity. querySalesOrderList turns the
 * request DTO into a key/value map and starts from an operator-group share filter. It then routes
 * each key through resolveField: header keys become QFilter clauses ANDed on, while keys starting
 * with "billentry." run their own id lookup, and those ids are intersected and applied as an "id
 * in" clause. The combined filter is queried once for the count, then for the first
 * pageNo*pageSize headers ordered by id, then for the entry lines of that page, which buildRow and
 * buildEntryRow flatten into maps. One SimpleDateFormat made per request is shared by every parse
 * and format.
 */
package kd.scmc.sm.webapi.controller;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.mpscmm.msbd.business.helper.OperatorGroupFilterHelper;
import kd.scmc.sm.webapi.dto.SalOrderQueryParam;

/**
 * 销售订单列表查询接口
 *
 * 入参: SalOrderQueryParam、pageNo、pageSize
 *
 * 返回:
 * {
 *   "total": 总条数,
 *   "pageNo": 页码,
 *   "pageSize": 每页条数,
 *   "data": [ { id, billno, ..., billentry: [...] }, ... ]
 * }
 */
@ApiController(value = "sm", desc = "销售订单列表查询")
public class SalesOrderListQueryController {

    private static final Log logger = LogFactory.getLog(SalesOrderListQueryController.class);

    /**
     * Entity queried by every lookup in this class, both for header fields and for billentry
     * lines.
     */
    private static final String ENTITY_ID = "sm_salorder";

    /** 主表查询字段 */
    private static final String SELECT_FIELDS =
            "id,billno,bizdate,org,org.number,org.name,"
            + "customer,customer.number,customer.name,"
            + "billstatus,closestatus,cancelstatus,"
            + "biztype,biztype.name,"
            + "billtype,billtype.name,"
            + "settlecurrency,settlecurrency.name,"
            + "operator,operator.operatorname,"
            + "istax";

    /**
     * 子表查询字段（billentry.xxx 并带别名）
     */
    private static final String ENTRY_FIELDS =
            "id," +
            "billentry.id entryid," +
            "billentry.material material,billentry.material.number materialnumber,billentry.materialname materialname," +
            "billentry.material.masterid.modelnum modelnum," +
            "billentry.unit unit,billentry.unit.name unitname," +
            "billentry.qty qty," +
            "billentry.linetype.number linetypenumber,billentry.linetype.name linetypename," +
            "billentry.warehouse warehouse,billentry.warehouse.name warehousename," +
            "billentry.cprofitcenter cprofitcenter,billentry.cprofitcenter.name cprofitcentername," +
            "billentry.profitcenter profitcenter,billentry.profitcenter.name profitcentername," +
            "billentry.ecostcenter ecostcenter,billentry.ecostcenter.name ecostcentername," +
            "billentry.project project,billentry.project.name projectname," +
            "billentry.wbs wbs,billentry.wbs.name wbsname," +
            "billentry.tracknumber tracknumber,billentry.tracknumber.name tracknumbername," +
            "billentry.requiretype requiretype,billentry.requiretype.number requiretypenumber,billentry.requiretype.name requiretypename," +
            "billentry.shipmentinvoice shipmentinvoice," +
            "billentry.billingplantype billingplantype," +
            "billentry.kitproduct kitproduct,billentry.kitpid kitpid," +
            "billentry.deliverydate deliverydate," +
            "billentry.linetype linetype";

    /** 范围条件后缀 */
    private static final String SUFFIX_GTE = "_gte";
    private static final String SUFFIX_LTE = "_lte";

    /**
     * Page numbers start at 1, so a missing or non-positive pageNo is rejected, while a missing or
     * non-positive pageSize falls back to 20. Any exception is logged and answered with
     * SYSTEM_ERROR instead of being thrown to the caller.
     */
    @ApiPostMapping(value = "querySalesOrderList", desc = "分页查询销售订单列表")
    public CustomApiResult<Map<String, Object>> querySalesOrderList(
            @ApiParam(value = "查询条件", required = true) SalOrderQueryParam param,
            @ApiParam(value = "页码，从1开始", required = true) Integer pageNo,
            @ApiParam(value = "每页条数，默认20", required = false) Integer pageSize) {
        try {
            // 1. 参数校验与默认值
            if (pageNo == null || pageNo < 1) {
                return CustomApiResult.fail("PARAM_ERROR", ResManager.loadKDString("页码参数不合法，pageNo 必须大于等于1。", "SalesOrderListQueryController_0", "scmc-sm-webapi"));
            }
            if (pageSize == null || pageSize < 1) {
                pageSize = 20;
            }

            // 2. 获取查询条件
            Map<String, Object> queryParams = param.toQueryMap();

            // 3. 获取当前登录用户
            Long userId = UserServiceHelper.getCurrentUserId();

            // 4. 解析 org
            Long orgId = toLong(queryParams.get("org"));

            // 5. 通用共享过滤
            QFilter allFilter = buildShareFilter(orgId, userId);

            // 6. 拆分主表/子表条件
            Set<Long> entryFilteredIds = null;
            // Created per call and passed to every helper, so parsing yyyy-MM-dd conditions and
            // formatting bizdate and deliverydate all use this one instance within the request.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            // Null values are skipped. A header condition whose value cannot be converted yields a
            // null filter and is dropped. An unconvertible entry condition instead yields an empty
            // id set, which later makes the whole result empty.
            for (Map.Entry<String, Object> queryParam : queryParams.entrySet()) {
                String key = queryParam.getKey();
                Object value = queryParam.getValue();
                if (value == null) {
                    continue;
                }

                ResolvedField resolved = resolveField(key);
                if (resolved == null) {
                    continue;
                }

                if (resolved.isEntryMode) {
                    Set<Long> ids = queryEntryFilteredIds(resolved, value, sdf);
                    // Several entry conditions narrow each other: one matching orders {1,2,3} and
                    // another matching {2,3,4} leave {2,3}. Null means no entry condition has been
                    // seen yet.
                    entryFilteredIds = entryFilteredIds == null ? ids : intersect(entryFilteredIds, ids);
                } else {
                    QFilter filter = buildMainFilter(resolved, value, sdf);
                    if (filter != null) {
                        allFilter = allFilter.and(filter);
                    }
                }
            }

            // 6.1 子表条件限定的ID集合
            if (entryFilteredIds != null) {
                // Returns before any count query when the entry conditions matched nothing, so no
                // "in" clause with an empty set is built and total is reported as 0.
                if (entryFilteredIds.isEmpty()) {
                    return buildEmptyResult(pageNo, pageSize);
                }
                allFilter = allFilter.and(new QFilter("id", "in", entryFilteredIds));
            }

            // 7. 第一次查询：只查 id 用于计数
            List<DynamicObject> allIds = QueryServiceHelper.query(ENTITY_ID, "id", new QFilter[]{allFilter});
            // The count comes from a full id query under the same filter, so total covers every
            // match and not just the page.
            int total = allIds == null ? 0 : allIds.size();

            // 8. 分页查询主数据
            List<Map<String, Object>> dataList = new ArrayList<>();
            if (total > 0) {
                // Fetches the first pageNo*pageSize rows ordered by id and slices the page in
                // memory. For example, pageNo 3 with pageSize 20 gives top 60, startIdx 40 and
                // endIdx min(60, rows). With 45 rows the page holds indexes 40 to 44, and if
                // startIdx is past the end, endIdx is smaller and the page is empty.
                int top = pageNo * pageSize;
                List<DynamicObject> rows = QueryServiceHelper.query(ENTITY_ID, SELECT_FIELDS,
                        new QFilter[]{allFilter}, "id", top);

                List<DynamicObject> pageRows = new ArrayList<>();
                Set<Long> pageIds = new HashSet<>();
                if (rows != null) {
                    int startIdx = (pageNo - 1) * pageSize;
                    int endIdx = Math.min(startIdx + pageSize, rows.size());
                    for (int i = startIdx; i < endIdx; i++) {
                        DynamicObject obj = rows.get(i);
                        pageRows.add(obj);
                        pageIds.add(obj.getLong("id"));
                    }
                }

                // 9. 子表数据
                Map<Long, List<Map<String, Object>>> entryMap = new HashMap<>(16);
                if (!pageIds.isEmpty()) {
                    // Querying entry fields on the header entity returns one row per entry line,
                    // each carrying its header's id, so the lines are grouped by that id.
                    QFilter entryFilter = new QFilter("id", "in", pageIds);
                    List<DynamicObject> entryRows = QueryServiceHelper.query(ENTITY_ID, ENTRY_FIELDS,
                            new QFilter[]{entryFilter});

                    if (entryRows != null) {
                        for (DynamicObject e : entryRows) {
                            long mainId = e.getLong("id");
                            entryMap.computeIfAbsent(mainId, k -> new ArrayList<>())
                                    .add(buildEntryRow(e, sdf));
                        }
                    }
                }

                // 10. 组装数据
                for (DynamicObject obj : pageRows) {
                    // Rows keep the id order of the paged query, and an order with no entry lines
                    // gets an empty billentry list.
                    long orderId = obj.getLong("id");
                    Map<String, Object> row = buildRow(obj, sdf);
                    row.put("billentry", entryMap.getOrDefault(orderId, Collections.emptyList()));
                    dataList.add(row);
                }
            }

            // 11. 返回结果
            Map<String, Object> result = new HashMap<>(8);
            result.put("total", total);
            result.put("pageNo", pageNo);
            result.put("pageSize", pageSize);
            result.put("data", dataList);

            return CustomApiResult.success(result);

        } catch (Exception e) {
            logger.error("querySalesOrderList exception", e);
            return CustomApiResult.fail("SYSTEM_ERROR", ResManager.loadKDString("系统异常。", "SalesOrderListQueryController_2", "scmc-sm-webapi"));
        }
    }

    // ==================== 内部辅助 ====================

    /** 字段解析结果 */
    static class ResolvedField {
        /**
         * The key with any _gte or _lte suffix removed, used directly as the QFilter property
         * name.
         */
        final String fieldKey;
        final boolean isRange;
        final boolean isGte;
        final boolean isLte;
        final boolean isEntryMode;
        final boolean isLike;  // billno 单号特殊处理：模糊匹配

        ResolvedField(String fieldKey, boolean isEntryMode, boolean isGte, boolean isLte, boolean isLike) {
            this.fieldKey = fieldKey;
            this.isGte = isGte;
            this.isLte = isLte;
            // True exactly when one suffix was present; only one can be, since a key cannot end
            // with both.
            this.isRange = isGte || isLte;
            this.isEntryMode = isEntryMode;
            this.isLike = isLike;
        }
    }

    /**
     * 解析字段名，识别条件后缀和子表字段
     */
    private ResolvedField resolveField(String key) {
        // Only the suffix is stripped: "bizdate_gte" resolves to fieldKey "bizdate" with isGte,
        // and "billentry.qty_lte" to "billentry.qty" in entry mode with isLte. Every key yields a
        // non-null result, so keys are passed to the query as property names as they stand.
        boolean isGte = key.endsWith(SUFFIX_GTE);
        boolean isLte = key.endsWith(SUFFIX_LTE);
        String baseKey = key;

        if (isGte) {
            baseKey = key.substring(0, key.length() - SUFFIX_GTE.length());
        } else if (isLte) {
            baseKey = key.substring(0, key.length() - SUFFIX_LTE.length());
        }

        // 判断子表字段
        boolean isEntry = baseKey.startsWith("billentry.");

        // billno 单号特殊处理：非范围条件走 like 模糊匹配
        boolean isLike = "billno".equals(baseKey);

        return new ResolvedField(baseKey, isEntry, isGte, isLte, isLike);
    }

    /**
     * 构建通用共享过滤
     */
    private QFilter buildShareFilter(Long orgId, Long userId) {
        // A null org passes a null org list to the share helper rather than an empty list.
        List<Long> orgIdList = orgId != null ? Collections.singletonList(orgId) : null;

        QFilter shareFilter = OperatorGroupFilterHelper.getQFilterForShare(
                "/JJVQ13HQZAJ",
                "sm_salorder",
                "foperatorgroupisolate",
                "XSZ",
                "03",
                userId,
                orgIdList,
                "operatorgroup",
                "operator"
        );

        // When the helper returns no filter, "id >= 0" serves as a match-all base so the later
        // and() calls have something to attach to.
        if (shareFilter == null) {
            shareFilter = new QFilter("id", ">=", 0L);
        }

        return shareFilter;
    }

    /**
     * 构建主表查询条件（等值、模糊或范围条件）
     * billno 单号特殊处理：模糊匹配
     */
    private QFilter buildMainFilter(ResolvedField resolved, Object value, SimpleDateFormat sdf) throws Exception {
        // A range key picks its value type from its name: any fieldKey containing "date" is parsed
        // as a date and all others as BigDecimal, with isGte choosing >= and otherwise <=. Range
        // is tested before isLike, so a suffixed billno key takes the range branch.
        if (resolved.isRange) {
            if (resolved.fieldKey.contains("date")) {
                Date date = toDate(value, sdf);
                return date != null ? new QFilter(resolved.fieldKey, resolved.isGte ? ">=" : "<=", date) : null;
            } else {
                BigDecimal numVal = toBigDecimal(value);
                return numVal != null ? new QFilter(resolved.fieldKey, resolved.isGte ? ">=" : "<=", numVal) : null;
            }
        } else if (resolved.isLike) {
            // billno 单号模糊匹配：单据编号 like '%关键字%'
            String strVal = toString(value);
            // A billno that is blank after trimming adds no condition, while "SO01" becomes like
            // "%SO01%".
            return strVal != null && !strVal.isEmpty()
                    ? new QFilter(resolved.fieldKey, "like", "%" + strVal + "%") : null;
        } else {
            // Other header keys use equality, and an unconvertible value returns null, which the
            // caller skips.
            Object eqVal = toEqValue(value);
            return eqVal != null ? new QFilter(resolved.fieldKey, "=", eqVal) : null;
        }
    }

    /**
     * 通过子表字段条件查询主表ID集合
     */
    private Set<Long> queryEntryFilteredIds(ResolvedField resolved, Object value, SimpleDateFormat sdf) {
        QFilter entryFilter;

        // Conversion mirrors buildMainFilter, but a failed conversion returns an empty set instead
        // of null, which empties the final result. There is no like branch here, so entry keys
        // support only equality and ranges.
        if (resolved.isRange) {
            if (resolved.fieldKey.contains("date")) {
                Date date = toDate(value, sdf);
                if (date == null) {
                    return Collections.emptySet();
                }
                entryFilter = new QFilter(resolved.fieldKey, resolved.isGte ? ">=" : "<=", date);
            } else {
                BigDecimal numVal = toBigDecimal(value);
                if (numVal == null) {
                    return Collections.emptySet();
                }
                entryFilter = new QFilter(resolved.fieldKey, resolved.isGte ? ">=" : "<=", numVal);
            }
        } else {
            Object eqVal = toEqValue(value);
            if (eqVal == null) {
                return Collections.emptySet();
            }
            entryFilter = new QFilter(resolved.fieldKey, "=", eqVal);
        }

        // Only the entry condition is applied here. The share filter and header conditions take
        // effect later through the "id in" clause, and a header id repeated by several matching
        // lines collapses in the set.
        List<DynamicObject> rows = QueryServiceHelper.query(ENTITY_ID, "id", new QFilter[]{entryFilter});
        if (rows == null || rows.isEmpty()) {
            return Collections.emptySet();
        }

        return rows.stream().map(r -> r.getLong("id")).collect(Collectors.toSet());
    }

    /**
     * 集合交集
     */
    private Set<Long> intersect(Set<Long> a, Set<Long> b) {
        // Copies a, so neither input set is modified.
        Set<Long> result = new HashSet<>(a);
        result.retainAll(b);
        return result;
    }

    /**
     * 根据值类型转换为等值条件用的值
     */
    private Object toEqValue(Object value) {
        // Booleans pass through and strings are trimmed. Everything else goes through toLong, so
        // 3.7 becomes 3, and a Date becomes null.
        if (value instanceof Boolean) {
            return value;
        } else if (value instanceof String) {
            return toString(value);
        } else {
            return toLong(value);
        }
    }

    // ==================== 数值类型转换工具 ====================

    private Long toLong(Object value) {
        // Values that are neither Number nor String, and strings that are not plain integers such
        // as "12a" or "1.5", yield null.
        if (value instanceof Long) {
            return (Long) value;
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private String toString(Object value) {
        return value == null ? null : value.toString().trim();
    }

    /**
     * Strings must begin with a yyyy-MM-dd date, and a parse error yields null instead of
     * propagating.
     */
    private Date toDate(Object value, SimpleDateFormat sdf) {
        if (value instanceof Date) {
            return (Date) value;
        } else if (value instanceof String) {
            try {
                return sdf.parse((String) value);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private BigDecimal toBigDecimal(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        } else if (value instanceof Number) {
            // Other Number types are converted through their double value.
            return BigDecimal.valueOf(((Number) value).doubleValue());
        } else if (value instanceof String) {
            try {
                return new BigDecimal((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    // ==================== 结果组装 ====================

    private CustomApiResult<Map<String, Object>> buildEmptyResult(Integer pageNo, Integer pageSize) {
        // Has the same shape as the normal response, with total 0 and an empty data list.
        Map<String, Object> result = new HashMap<>(8);
        result.put("total", 0);
        result.put("pageNo", pageNo);
        result.put("pageSize", pageSize);
        result.put("data", Collections.emptyList());
        return CustomApiResult.success(result);
    }

    private Map<String, Object> buildRow(DynamicObject obj, SimpleDateFormat sdf) {
        Map<String, Object> row = new HashMap<>(32);
        // Ids and reference ids are returned as strings, and bizdate as yyyy-MM-dd text or null.
        row.put("id", String.valueOf(obj.getLong("id")));
        // 基础信息
        row.put("billno", obj.getString("billno"));
        row.put("bizdate", obj.getDate("bizdate") == null ? null : sdf.format(obj.getDate("bizdate")));
        row.put("org", String.valueOf(obj.getLong("org")));
        row.put("org_number", obj.getString("org.number"));
        row.put("org_name", obj.getString("org.name"));
        row.put("billtype", String.valueOf(obj.getLong("billtype")));
        row.put("billtype_name", obj.getString("billtype.name"));
        row.put("biztype", String.valueOf(obj.getLong("biztype")));
        row.put("biztype_name", obj.getString("biztype.name"));
        row.put("billstatus", obj.getString("billstatus"));
        row.put("closestatus", obj.getString("closestatus"));
        row.put("cancelstatus", obj.getString("cancelstatus"));
        // 客户信息
        row.put("customer", String.valueOf(obj.getLong("customer")));
        row.put("customer_number", obj.getString("customer.number"));
        row.put("customer_name", obj.getString("customer.name"));
        // 结算币别
        row.put("settlecurrency", String.valueOf(obj.getLong("settlecurrency")));
        row.put("settlecurrency_name", obj.getString("settlecurrency.name"));
        // 操作员
        row.put("operator", String.valueOf(obj.getLong("operator")));
        row.put("operator_name", obj.getString("operator.operatorname"));
        // 是否含税
        row.put("istax", obj.getBoolean("istax"));
        return row;
    }

    private Map<String, Object> buildEntryRow(DynamicObject e, SimpleDateFormat sdf) {
        Map<String, Object> entry = new HashMap<>(64);
        // Keys read here are the aliases declared in ENTRY_FIELDS. Some output names add an
        // underscore (unit_name) and others do not (materialname, linetypename).
        entry.put("entryid", String.valueOf(e.getLong("entryid")));
        // 物料
        entry.put("material", String.valueOf(e.getLong("material")));
        entry.put("materialnumber", e.getString("materialnumber"));
        entry.put("materialname", e.getString("materialname"));
        entry.put("modelnum", e.getString("modelnum"));
        // 单位
        entry.put("unit", String.valueOf(e.getLong("unit")));
        entry.put("unit_name", e.getString("unitname"));
        // 数量
        entry.put("qty", e.getBigDecimal("qty"));
        // 行类型
        entry.put("linetype", String.valueOf(e.getLong("linetype")));
        entry.put("linetypenumber", e.getString("linetypenumber"));
        entry.put("linetypename", e.getString("linetypename"));
        // 仓库
        entry.put("warehouse", String.valueOf(e.getLong("warehouse")));
        entry.put("warehouse_name", e.getString("warehousename"));
        // 利润中心、成本中心
        entry.put("cprofitcenter", String.valueOf(e.getLong("cprofitcenter")));
        entry.put("cprofitcenter_name", e.getString("cprofitcentername"));
        entry.put("profitcenter", String.valueOf(e.getLong("profitcenter")));
        entry.put("profitcenter_name", e.getString("profitcentername"));
        entry.put("ecostcenter", String.valueOf(e.getLong("ecostcenter")));
        entry.put("ecostcenter_name", e.getString("ecostcentername"));
        // 项目、WBS、跟踪号
        entry.put("project", String.valueOf(e.getLong("project")));
        entry.put("project_name", e.getString("projectname"));
        entry.put("wbs", String.valueOf(e.getLong("wbs")));
        entry.put("wbs_name", e.getString("wbsname"));
        entry.put("tracknumber", String.valueOf(e.getLong("tracknumber")));
        entry.put("tracknumber_name", e.getString("tracknumbername"));
        // 需求类型
        entry.put("requiretype", String.valueOf(e.getLong("requiretype")));
        entry.put("requiretypenumber", e.getString("requiretypenumber"));
        entry.put("requiretype_name", e.getString("requiretypename"));
        entry.put("shipmentinvoice", e.getString("shipmentinvoice"));
        entry.put("billingplantype", e.getString("billingplantype"));
        // 套件产品、套件PID
        entry.put("kitproduct", String.valueOf(e.getLong("kitproduct")));
        entry.put("kitpid", String.valueOf(e.getLong("kitpid")));
        // 交货日期
        entry.put("deliverydate", e.getDate("deliverydate") == null ? null : sdf.format(e.getDate("deliverydate")));
        return entry;
    }
}
