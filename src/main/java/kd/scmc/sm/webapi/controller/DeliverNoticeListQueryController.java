/*
 * Serves a paged POST query over delivery notice bills (entity sm_delivernotice) and returns each
 * header on the requested page with its entry lines nested under "billentry".
 * queryDeliverNoticeList starts from an operator-group share filter. Each non-null header
 * parameter is then ANDed on as a QFilter, while each "billentry." key runs its own id query;
 * those id sets are intersected and applied as an id "in" filter. It counts all matching ids,
 * reads headers up to the end of the page ordered by id, slices the page out, and loads entry
 * fields for those ids in one more query.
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
import kd.scmc.sm.webapi.dto.DelNoticeQueryParam;

@ApiController(value = "sm", desc = "发货通知单列表查询")
public class DeliverNoticeListQueryController {

    /**
     * Only used to record the exception caught in queryDeliverNoticeList before the generic
     * SYSTEM_ERROR reply is returned.
     */
    private static final Log logger = LogFactory.getLog(DeliverNoticeListQueryController.class);

    /**
     * Every query in this class runs against this one entity, for header columns and entry columns
     * alike.
     */
    private static final String ENTITY_ID = "sm_delivernotice";

    /**
     * Header columns read for the page rows; buildRow reads each of them by the same name, so the
     * two must be changed together.
     */
    private static final String SELECT_FIELDS =
            "id,billno,bizdate,org,org.number,org.name,customer,customer.number,customer.name,"
                    + "deliverorg,deliverorg.number,deliverorg.name,billstatus,closestatus,"
                    + "biztype,biztype.name,billtype,billtype.name,settlecurrency,settlecurrency.name,"
                    + "operator,operator.operatorname,istax";

    /**
     * Each entry column has an alias so buildEntryRow can read it by a short name; the leading
     * plain id is taken as the header id when the flattened rows are grouped by notice.
     */
    private static final String ENTRY_FIELDS =
            "id,"
                    + "billentry.id entryid,"
                    + "billentry.linetype linetype,"
                    + "billentry.linetype.number linetypenumber,"
                    + "billentry.linetype.name linetypename,"
                    + "billentry.producttype producttype,"
                    + "billentry.material material,"
                    + "billentry.material.masterid.number materialnumber,"
                    + "billentry.materialname materialname,"
                    + "billentry.material.masterid.modelnum modelnum,"
                    + "billentry.unit unit,"
                    + "billentry.unit.name unitname,"
                    + "billentry.qty qty,"
                    + "billentry.price price,"
                    + "billentry.amount amount,"
                    + "billentry.taxamount taxamount,"
                    + "billentry.amountandtax amountandtax,"
                    + "billentry.pricemodel pricemodel,"
                    + "billentry.kittransfermodel kittransfermodel,"
                    + "billentry.inspectorg inspectorg,"
                    + "billentry.inspectorg.name inspectorgname,"
                    + "billentry.entrysettleorg entrysettleorg,"
                    + "billentry.entrysettleorg.name entrysettleorgname,"
                    + "billentry.cprofitcenter cprofitcenter,"
                    + "billentry.cprofitcenter.name cprofitcentername,"
                    + "billentry.ecostcenter ecostcenter,"
                    + "billentry.ecostcenter.name ecostcentername,"
                    + "billentry.profitcenter profitcenter,"
                    + "billentry.profitcenter.name profitcentername,"
                    + "billentry.ispresent ispresent,"
                    + "billentry.productline productline,"
                    + "billentry.productline.name productlinename,"
                    + "billentry.project project,"
                    + "billentry.project.name projectname,"
                    + "billentry.wbs wbs,"
                    + "billentry.wbs.name wbsname,"
                    + "billentry.tracknumber tracknumber,"
                    + "billentry.tracknumber.name tracknumbername,"
                    + "billentry.requiretype requiretype,"
                    + "billentry.requiretype.name requiretypename,"
                    + "billentry.warehouse warehouse,"
                    + "billentry.warehouse.name warehousename,"
                    + "billentry.location location,"
                    + "billentry.location.name locationname,"
                    + "billentry.lotnumber lotnumber,"
                    + "billentry.isinspect isinspect,"
                    + "billentry.owner owner,"
                    + "billentry.owner.name ownername,"
                    + "billentry.ownertype ownertype,"
                    + "billentry.deliverydate1 deliverydate1,"
                    + "billentry.invqty invqty,"
                    + "billentry.auxunit auxunit,"
                    + "billentry.auxunit.name auxunitname,"
                    + "billentry.auxqty auxqty";

    /**
     * A query key ending in one of these asks for a bound instead of equality; for example
     * "bizdate_gte" becomes the condition bizdate >= the given date.
     */
    private static final String SUFFIX_GTE = "_gte";
    private static final String SUFFIX_LTE = "_lte";

    /**
     * Checks paging, builds the filter, counts, then reads one page. A null or sub-1 pageNo fails
     * with PARAM_ERROR, and a null or non-positive pageSize falls back to 20. Any exception,
     * including one raised by a null param or by a query, is logged and answered with SYSTEM_ERROR
     * instead of being thrown on.
     */
    @ApiPostMapping(value = "queryDeliverNoticeList", desc = "分页查询发货通知单列表")
    public CustomApiResult<Map<String, Object>> queryDeliverNoticeList(
            @ApiParam(value = "查询条件", required = true) DelNoticeQueryParam param,
            @ApiParam(value = "页码，从1开始", required = true) Integer pageNo,
            @ApiParam(value = "每页条数，默认20", required = false) Integer pageSize) {

        try {
            if (pageNo == null || pageNo < 1) {
                return CustomApiResult.fail("PARAM_ERROR",
                        ResManager.loadKDString("页码参数不合法，pageNo 必须大于等于1。",
                                "DeliverNoticeListQueryController_0",
                                "scmc-sm-webapi"));
            }
            if (pageSize == null || pageSize < 1) {
                pageSize = 20;
            }

            // "org" is read out for the share filter but stays in the map, so the loop below also
            // adds it as an equality condition on org.
            Map<String, Object> queryParams = param.toQueryMap();
            Long userId = UserServiceHelper.getCurrentUserId();
            Long orgId = toLong(queryParams.get("org"));
            // Every other condition is ANDed onto this base, so every result keeps the
            // operator-group restriction for the current user and org even when no other parameter
            // is given.
            QFilter allFilter = buildShareFilter(orgId, userId);
            // null means no entry condition was given. An empty set means entry conditions were
            // given but no header matched all of them. The two cases are told apart after the
            // loop.
            Set<Long> entryFilteredIds = null;
            // SimpleDateFormat is not thread-safe, so one instance is made per call and passed to
            // every parse and format step below.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            for (Map.Entry<String, Object> queryParam : queryParams.entrySet()) {
                String key = queryParam.getKey();
                Object value = queryParam.getValue();
                if (value == null) continue;

                ResolvedField resolved = resolveField(key);
                if (resolved == null) continue;

                // Entry conditions are matched one at a time and intersected by header id, so
                // several of them need not hold on the same line. With billentry.material = 5 and
                // billentry.warehouse = 7, a notice whose first line has material 5 and whose
                // second line has warehouse 7 is kept.
                if (resolved.isEntryMode) {
                    Set<Long> ids = queryEntryFilteredIds(resolved, value, sdf);
                    entryFilteredIds = (entryFilteredIds == null) ? ids : intersect(entryFilteredIds, ids);
                } else {
                    // A value that cannot be converted gives null, and that condition is dropped
                    // instead of failing the call.
                    QFilter filter = buildMainFilter(resolved, value, sdf);
                    if (filter != null) allFilter = allFilter.and(filter);
                }
            }

            if (entryFilteredIds != null) {
                // Entry conditions that left no common header end the call at once, with total 0,
                // before any "in" filter on an empty set is built.
                if (entryFilteredIds.isEmpty()) {
                    return buildEmptyResult(pageNo, pageSize);
                }
                allFilter = allFilter.and(new QFilter("id", "in", entryFilteredIds));
            }

            // The total is the size of the full match, so every matching id is loaded, not just
            // those on the page.
            List<DynamicObject> allIds = QueryServiceHelper.query(ENTITY_ID, "id", new QFilter[]{allFilter});
            int total = (allIds == null) ? 0 : allIds.size();

            List<Map<String, Object>> dataList = new ArrayList<>();
            if (total > 0) {
                // Fetch the first pageNo * pageSize rows (at most total), then keep only the requested page
                long startOffset = (long) (pageNo - 1) * pageSize;

                List<DynamicObject> pageRows = new ArrayList<>();
                Set<Long> pageIds = new HashSet<>();
                // A page past the end reads nothing, so data is empty while total stays real. For
                // example, total 45 with pageSize 20 and pageNo 4 gives offset 60, which is not
                // below 45.
                if (startOffset < total) {
                    // For pageNo 3, pageSize 20 and total 45, top is min(60, 45) = 45, so rows 40
                    // to 44 form the page and it holds 5 notices.
                    int top = (int) Math.min((long) pageNo * pageSize, (long) total);
                    // Ordering by id gives every page the same sequence to slice; the rows before
                    // the offset are read and then discarded, so later pages read more rows.
                    List<DynamicObject> rows = QueryServiceHelper.query(
                            ENTITY_ID, SELECT_FIELDS, new QFilter[]{allFilter}, "id", top);
                    if (rows != null) {
                        int startIdx = (int) startOffset;
                        // Clamped to rows.size() so the loop stays in bounds if fewer rows come
                        // back than total counted.
                        int endIdx = (int) Math.min((long) startIdx + pageSize, (long) rows.size());
                        for (int i = startIdx; i < endIdx; i++) {
                            DynamicObject obj = rows.get(i);
                            pageRows.add(obj);
                            pageIds.add(obj.getLong("id"));
                        }
                    }
                }

                // Maps header id to its entry maps. A page header with no entry rows gets an empty
                // list when its row is built below.
                Map<Long, List<Map<String, Object>>> entryMap = new HashMap<>();
                if (!pageIds.isEmpty()) {
                    // Filtered only by the page ids, so every line of those notices is returned,
                    // including lines that did not meet the billentry conditions.
                    QFilter entryFilter = new QFilter("id", "in", pageIds);
                    List<DynamicObject> entryRows = QueryServiceHelper.query(
                            ENTITY_ID, ENTRY_FIELDS, new QFilter[]{entryFilter});
                    if (entryRows != null) {
                        for (DynamicObject e : entryRows) {
                            long mainId = e.getLong("id");
                            // Lines are grouped in the order the query returns them; no sort is
                            // given for entries.
                            entryMap.computeIfAbsent(mainId, k -> new ArrayList<>())
                                    .add(buildEntryRow(e, sdf));
                        }
                    }
                }

                // Walking pageRows instead of entryMap keeps the output in the id order the header
                // query used.
                for (DynamicObject obj : pageRows) {
                    long noticeId = obj.getLong("id");
                    Map<String, Object> row = buildRow(obj, sdf);
                    row.put("billentry", entryMap.getOrDefault(noticeId, Collections.emptyList()));
                    dataList.add(row);
                }
            }

            Map<String, Object> result = new HashMap<>();
            result.put("total", total);
            result.put("pageNo", pageNo);
            // This is the effective page size, so it reads 20 when the caller sent none or a value
            // below 1.
            result.put("pageSize", pageSize);
            result.put("data", dataList);
            return CustomApiResult.success(result);

        } catch (Exception e) {
            logger.error("queryDeliverNoticeList exception", e);
            return CustomApiResult.fail("SYSTEM_ERROR",
                    ResManager.loadKDString("系统异常。",
                            "DeliverNoticeListQueryController_2",
                            "scmc-sm-webapi"));
        }
    }

    /**
     * A query key reduced to its field path plus flags. At most one of isGte and isLte is set,
     * because a key cannot end in both suffixes. isLike is set only for billno.
     */
    static class ResolvedField {
        final String fieldKey;
        final boolean isRange;
        final boolean isGte;
        final boolean isLte;
        final boolean isEntryMode;
        final boolean isLike;

        ResolvedField(String fieldKey, boolean isEntryMode, boolean isGte, boolean isLte, boolean isLike) {
            this.fieldKey = fieldKey;
            this.isGte = isGte;
            this.isLte = isLte;
            this.isRange = isGte || isLte;
            this.isEntryMode = isEntryMode;
            this.isLike = isLike;
        }
    }

    /**
     * Strips at most one suffix and sets flags from what is left. "billentry.qty_gte" gives field
     * billentry.qty in entry mode with isGte. "billno_lte" sets both isLike and isRange, and
     * buildMainFilter checks the range first, so it becomes a plain <= comparison.
     */
    private ResolvedField resolveField(String key) {
        boolean isGte = key.endsWith(SUFFIX_GTE);
        boolean isLte = key.endsWith(SUFFIX_LTE);
        String baseKey = key;
        if (isGte) {
            baseKey = key.substring(0, key.length() - SUFFIX_GTE.length());
        } else if (isLte) {
            baseKey = key.substring(0, key.length() - SUFFIX_LTE.length());
        }

        boolean isEntry = baseKey.startsWith("billentry.");
        boolean isLike = "billno".equals(baseKey);

        return new ResolvedField(baseKey, isEntry, isGte, isLte, isLike);
    }

    /**
     * The org list is passed only when an org id was given, otherwise null. If the helper returns
     * no filter, id >= 0 stands in as a base that matches rows with a non-negative id, so the
     * .and() calls in the loop always have something to extend.
     */
    private QFilter buildShareFilter(Long orgId, Long userId) {
        List<Long> orgIdList = (orgId != null) ? Collections.singletonList(orgId) : null;
        QFilter shareFilter = OperatorGroupFilterHelper.getQFilterForShare(
                "/JJVQ13HQZAJ", ENTITY_ID, "foperatorgroupisolate",
                "XSZ", "03", userId, orgIdList, "operatorgroup", "operator");
        return shareFilter != null ? shareFilter : new QFilter("id", ">=", 0L);
    }

    /**
     * Checks run in this order: range, then like, then equality. A range key whose path contains
     * "date" anywhere is compared as a Date, and any other range key as a BigDecimal. A like value
     * becomes a contains match, "%" + value + "%", and a blank value after trimming adds no
     * condition.
     */
    private QFilter buildMainFilter(ResolvedField resolved, Object value, SimpleDateFormat sdf) throws Exception {
        if (resolved.isRange) {
            if (resolved.fieldKey.contains("date")) {
                Date date = toDate(value, sdf);
                return (date != null) ? new QFilter(resolved.fieldKey, resolved.isGte ? ">=" : "<=", date) : null;
            } else {
                BigDecimal numVal = toBigDecimal(value);
                return (numVal != null) ? new QFilter(resolved.fieldKey, resolved.isGte ? ">=" : "<=", numVal) : null;
            }
        } else if (resolved.isLike) {
            String strVal = toString(value);
            return (strVal != null && !strVal.isEmpty()) ? new QFilter(resolved.fieldKey, "like", "%" + strVal + "%") : null;
        } else {
            Object eqVal = toEqValue(value);
            return (eqVal != null) ? new QFilter(resolved.fieldKey, "=", eqVal) : null;
        }
    }

    /**
     * Unlike header keys, entry keys have no like branch, and this query carries no share filter;
     * that is applied later when the ids are ANDed in. A value that cannot be converted returns an
     * empty set, which empties the whole result through the intersection, whereas a bad header
     * value is just dropped.
     */
    private Set<Long> queryEntryFilteredIds(ResolvedField resolved, Object value, SimpleDateFormat sdf) {
        QFilter entryFilter;

        if (resolved.isRange) {
            if (resolved.fieldKey.contains("date")) {
                Date date = toDate(value, sdf);
                if (date == null) return Collections.emptySet();
                entryFilter = new QFilter(resolved.fieldKey, resolved.isGte ? ">=" : "<=", date);
            } else {
                BigDecimal numVal = toBigDecimal(value);
                if (numVal == null) return Collections.emptySet();
                entryFilter = new QFilter(resolved.fieldKey, resolved.isGte ? ">=" : "<=", numVal);
            }
        } else {
            Object eqVal = toEqValue(value);
            if (eqVal == null) return Collections.emptySet();
            entryFilter = new QFilter(resolved.fieldKey, "=", eqVal);
        }

        List<DynamicObject> rows = QueryServiceHelper.query(
                ENTITY_ID, "id", new QFilter[]{entryFilter});
        if (rows == null || rows.isEmpty()) return Collections.emptySet();
        // Collecting into a Set merges the header id repeated for each matching line.
        return rows.stream().map(r -> r.getLong("id")).collect(Collectors.toSet());
    }

    /**
     * Copies a before retainAll, so neither input changes; this also keeps retainAll off the
     * immutable empty sets returned above.
     */
    private Set<Long> intersect(Set<Long> a, Set<Long> b) {
        Set<Long> result = new HashSet<>(a);
        result.retainAll(b);
        return result;
    }

    /**
     * Booleans pass through and strings are trimmed. Anything else goes through toLong, so a
     * Double 3.7 becomes 3, and a Date becomes null, which drops the condition.
     */
    private Object toEqValue(Object value) {
        if (value instanceof Boolean) return value;
        if (value instanceof String) return toString(value);
        return toLong(value);
    }

    /**
     * Strings are parsed without trimming, so " 12" and "12.5" both give null.
     */
    private Long toLong(Object value) {
        if (value instanceof Long) return (Long) value;
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try { return Long.parseLong((String) value); } catch (NumberFormatException e) { return null; }
        }
        return null;
    }

    private String toString(Object value) {
        return (value == null) ? null : value.toString().trim();
    }

    /**
     * parse(String) reads from the start of the text and may ignore trailing characters. The
     * default lenient mode rolls out-of-range fields over instead of failing, so only text that
     * cannot be read as yyyy-MM-dd gives null.
     */
    private Date toDate(Object value, SimpleDateFormat sdf) {
        if (value instanceof Date) return (Date) value;
        if (value instanceof String) {
            try {
                return sdf.parse((String) value);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private BigDecimal toBigDecimal(Object value) {
        if (value instanceof BigDecimal) return (BigDecimal) value;
        // Goes through double, so Integer 5 becomes 5.0, and a Float 0.1f becomes
        // 0.10000000149011612.
        if (value instanceof Number) return BigDecimal.valueOf(((Number) value).doubleValue());
        if (value instanceof String) {
            try { return new BigDecimal((String) value); } catch (NumberFormatException e) { return null; }
        }
        return null;
    }

    /**
     * Same shape as the normal reply, with total 0 and an empty data list, so callers see one
     * format either way.
     */
    private CustomApiResult<Map<String, Object>> buildEmptyResult(Integer pageNo, Integer pageSize) {
        Map<String, Object> result = new HashMap<>();
        result.put("total", 0);
        result.put("pageNo", pageNo);
        result.put("pageSize", pageSize);
        result.put("data", Collections.emptyList());
        return CustomApiResult.success(result);
    }

    /**
     * Reference ids are written as strings, dates as yyyy-MM-dd, and dotted columns get underscore
     * keys, as org.name becomes org_name.
     */
    private Map<String, Object> buildRow(DynamicObject obj, SimpleDateFormat sdf) {
        Map<String, Object> row = new HashMap<>(32);
        row.put("id", String.valueOf(obj.getLong("id")));
        row.put("billno", obj.getString("billno"));
        row.put("bizdate", obj.getDate("bizdate") == null ? null : sdf.format(obj.getDate("bizdate")));
        row.put("org", String.valueOf(obj.getLong("org")));
        row.put("org_number", obj.getString("org.number"));
        row.put("org_name", obj.getString("org.name"));
        row.put("deliverorg", String.valueOf(obj.getLong("deliverorg")));
        row.put("deliverorg_number", obj.getString("deliverorg.number"));
        row.put("deliverorg_name", obj.getString("deliverorg.name"));
        row.put("customer", String.valueOf(obj.getLong("customer")));
        row.put("customer_number", obj.getString("customer.number"));
        row.put("customer_name", obj.getString("customer.name"));
        row.put("billstatus", obj.getString("billstatus"));
        row.put("closestatus", obj.getString("closestatus"));
        row.put("biztype", String.valueOf(obj.getLong("biztype")));
        row.put("biztype_name", obj.getString("biztype.name"));
        row.put("billtype", String.valueOf(obj.getLong("billtype")));
        row.put("billtype_name", obj.getString("billtype.name"));
        row.put("settlecurrency", String.valueOf(obj.getLong("settlecurrency")));
        row.put("settlecurrency_name", obj.getString("settlecurrency.name"));
        row.put("operator", String.valueOf(obj.getLong("operator")));
        row.put("operator_name", obj.getString("operator.operatorname"));
        row.put("istax", obj.getBoolean("istax"));
        return row;
    }

    /**
     * Follows the same conventions as buildRow, reading each value by its alias from ENTRY_FIELDS.
     * The header id is left out because the line is nested under its notice; amounts stay as
     * BigDecimal values.
     */
    private Map<String, Object> buildEntryRow(DynamicObject e, SimpleDateFormat sdf) {
        Map<String, Object> entry = new HashMap<>(128);
        entry.put("entryid", String.valueOf(e.getLong("entryid")));
        entry.put("linetype", String.valueOf(e.getLong("linetype")));
        entry.put("linetypenumber", e.getString("linetypenumber"));
        entry.put("linetypename", e.getString("linetypename"));
        entry.put("producttype", e.getString("producttype"));
        entry.put("material", String.valueOf(e.getLong("material")));
        entry.put("materialnumber", e.getString("materialnumber"));
        entry.put("materialname", e.getString("materialname"));
        entry.put("modelnum", e.getString("modelnum"));
        entry.put("unit", String.valueOf(e.getLong("unit")));
        entry.put("unit_name", e.getString("unitname"));
        entry.put("qty", e.getBigDecimal("qty"));
        entry.put("price", e.getBigDecimal("price"));
        entry.put("amount", e.getBigDecimal("amount"));
        entry.put("taxamount", e.getBigDecimal("taxamount"));
        entry.put("amountandtax", e.getBigDecimal("amountandtax"));
        entry.put("pricemodel", e.getString("pricemodel"));
        entry.put("kittransfermodel", e.getString("kittransfermodel"));
        entry.put("inspectorg", String.valueOf(e.getLong("inspectorg")));
        entry.put("inspectorg_name", e.getString("inspectorgname"));
        entry.put("entrysettleorg", String.valueOf(e.getLong("entrysettleorg")));
        entry.put("entrysettleorg_name", e.getString("entrysettleorgname"));
        entry.put("cprofitcenter", String.valueOf(e.getLong("cprofitcenter")));
        entry.put("cprofitcenter_name", e.getString("cprofitcentername"));
        entry.put("profitcenter", String.valueOf(e.getLong("profitcenter")));
        entry.put("profitcenter_name", e.getString("profitcentername"));
        entry.put("ecostcenter", String.valueOf(e.getLong("ecostcenter")));
        entry.put("ecostcenter_name", e.getString("ecostcentername"));
        entry.put("ispresent", e.getString("ispresent"));
        entry.put("productline", String.valueOf(e.getLong("productline")));
        entry.put("productline_name", e.getString("productlinename"));
        entry.put("project", String.valueOf(e.getLong("project")));
        entry.put("project_name", e.getString("projectname"));
        entry.put("wbs", String.valueOf(e.getLong("wbs")));
        entry.put("wbs_name", e.getString("wbsname"));
        entry.put("tracknumber", String.valueOf(e.getLong("tracknumber")));
        entry.put("tracknumber_name", e.getString("tracknumbername"));
        entry.put("requiretype", String.valueOf(e.getLong("requiretype")));
        entry.put("requiretype_name", e.getString("requiretypename"));
        entry.put("warehouse", String.valueOf(e.getLong("warehouse")));
        entry.put("warehouse_name", e.getString("warehousename"));
        entry.put("location", String.valueOf(e.getLong("location")));
        entry.put("location_name", e.getString("locationname"));
        entry.put("lotnumber", e.getString("lotnumber"));
        entry.put("isinspect", e.getString("isinspect"));
        entry.put("owner", String.valueOf(e.getLong("owner")));
        entry.put("owner_name", e.getString("ownername"));
        entry.put("ownertype", e.getString("ownertype"));
        entry.put("deliverydate1", e.getDate("deliverydate1") == null ? null : sdf.format(e.getDate("deliverydate1")));
        entry.put("invqty", e.getBigDecimal("invqty"));
        entry.put("auxunit", String.valueOf(e.getLong("auxunit")));
        entry.put("auxunit_name", e.getString("auxunitname"));
        entry.put("auxqty", e.getBigDecimal("auxqty"));
        return entry;
    }
}
