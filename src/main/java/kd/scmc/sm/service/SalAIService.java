/*
 * Answers sales lookup and document requests: paged base-data lookups, price-list rows,
 * condition-based bill searches, building an unsaved sales order, and pushing sales orders into
 * delivery notices. Lookups build QFilter arrays through salOrgFilters, baseDataFilters or
 * materialFilters and add number/name prefix conditions through withPrefix. They fetch every
 * matching row, then page slices the rows in memory and maps each one with a RowMapper. Bill
 * searches translate request keys through FIELD_KEYS, collect matching ids and reload the full
 * bills. The class keeps no instance state, and the static FIELD_KEYS and TARGET_ACTIONS are only
 * read after class initialisation.
 */
package kd.scmc.sm.service;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.bos.servicehelper.botp.ConvertServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 销售 AI 业务服务：销售 OpenAPI 控制器经 DispatchServiceHelper 调用的查询与单据服务。
 * <p/>
 * 分页查询的页码从0开始，默认0；每页大小默认20；编码、名称为前缀匹配。
 */
public class SalAIService {

    /**
     * Page size that page uses when the caller passes null or a value below 1.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * Value compared against the enable field in every lookup filter, so only rows with this flag
     * are returned.
     */
    private static final String ENABLE = "1";

    /**
     * 当前用户的默认销售组织：登录组织为启用的销售组织时取登录组织，否则取第一个启用的销售组织。
     */
    public Map<String, Object> queryDefaultSalOrg() {
        // Read once and compared with every candidate row; when no row matches, the fallback below
        // applies.
        long loginOrgId = RequestContext.get().getOrgId();
        // Ordered by id, so the fallback org is the enabled sales org with the lowest id.
        List<DynamicObject> orgs = QueryServiceHelper.query("bos_org", "id,number,name", salOrgFilters(), "id", -1);
        if (orgs.isEmpty()) {
            // Returns null rather than an empty map when no enabled sales org exists, so callers
            // must check for null.
            return null;
        }
        DynamicObject found = orgs.get(0);
        // The loop does not break, but org ids are unique, so at most one row can replace the
        // fallback.
        for (DynamicObject org : orgs) {
            if (org.getLong("id") == loginOrgId) {
                found = org;
            }
        }
        return basicInfo(found);
    }

    /**
     * 分页查询启用的销售组织。
     */
    public Map<String, Object> querySalOrgList(Integer pageIndex, Integer pageSize, String number, String name) {
        // Every matching org is loaded and page then slices it, so totalCount is the full match
        // count and not the page length.
        List<DynamicObject> rows = QueryServiceHelper.query("bos_org", "id,number,name",
                withPrefix(salOrgFilters(), number, name), "number", -1);
        return page(rows, pageIndex, pageSize, SalAIService::basicInfo);
    }

    /**
     * 分页查询组织可用的客户：已审核、启用、未冻结且具有销售业务职能。
     */
    public Map<String, Object> queryCustomerList(Long orgId, Integer pageIndex, Integer pageSize, String number,
            String name) {
        // 业务职能为逗号分隔的编码，"1" 为销售
        QFilter salesFunction = new QFilter("bizfunction", "=", "1").or(new QFilter("bizfunction", "like", "1,%"))
                .or(new QFilter("bizfunction", "like", "%,1")).or(new QFilter("bizfunction", "like", "%,1,%"));
        // Combines the base-data control filter for the org with status "C", the enable flag, not
        // frozen, and the sales-function test. The four bizfunction branches match "1" alone,
        // first, last or in the middle of the list. For example "2,1,3" matches the middle
        // pattern, while "11,2" matches none of them, so a code that only starts with 1 is not
        // taken for sales.
        QFilter[] filters = withPrefix(new QFilter[]{BaseDataServiceHelper.getBaseDataFilter("bd_customer", orgId),
                new QFilter("status", "=", "C"), new QFilter("enable", "=", ENABLE),
                new QFilter("frozen", "=", Boolean.FALSE), salesFunction}, number, name);
        List<DynamicObject> rows = QueryServiceHelper.query("bd_customer", "id,number,name", filters, "number", -1);
        return page(rows, pageIndex, pageSize, SalAIService::basicInfo);
    }

    /**
     * 单据的启用单据类型，默认类型在前；formId 为空时取销售订单。
     */
    public List<Map<String, Object>> queryBillTypes(String formId) {
        // A null formId falls back to the sales order form. Sorting isdefault descending puts the
        // default type first, and number orders the rest.
        List<DynamicObject> rows = QueryServiceHelper.query("bos_billtype", "id,number,name,isdefault",
                new QFilter[]{new QFilter("billformid", "=", formId == null ? "sm_salorder" : formId),
                        new QFilter("enable", "=", ENABLE)}, "isdefault desc,number", -1);
        return toList(rows, SalAIService::typeInfo);
    }

    /**
     * 单据类型下的启用业务类型，默认类型在前；单据类型须属于该单据。
     */
    public List<Map<String, Object>> queryBizTypes(String formId, Long billTypeId) {
        // Without billTypeId the query takes every bill type of the form. With it, the id must
        // also belong to the form, otherwise no bill type ids are found.
        QFilter billTypeFilter = new QFilter("billformid", "=", formId == null ? "sm_salorder" : formId);
        if (billTypeId != null) {
            billTypeFilter.and(new QFilter("id", "=", billTypeId));
        }
        // Collects the qualifying bill type ids, and the business types of all of them are then
        // returned together.
        List<Long> billTypeIds = ids(QueryServiceHelper.query("bos_billtype", "id", new QFilter[]{billTypeFilter}));
        List<DynamicObject> rows = QueryServiceHelper.query("bd_biztype", "id,number,name,isdefault",
                new QFilter[]{new QFilter("billtype", "in", billTypeIds), new QFilter("enable", "=", ENABLE)},
                "isdefault desc,number", -1);
        return toList(rows, SalAIService::typeInfo);
    }

    /**
     * 分页查询组织可用的启用币别，并返回组织本位币ID。
     */
    public Map<String, Object> queryCurrencyList(Long orgId, Integer pageIndex, Integer pageSize, String number,
            String name) {
        // The org's reference fields are read as strings so they can be compared directly with
        // each row's id string.
        DynamicObject org = BusinessDataServiceHelper.loadSingle(orgId, "bos_org");
        String baseCurrencyId = org == null ? null : org.getString("basecurrency");
        List<DynamicObject> rows = QueryServiceHelper.query("bd_currency",
                "id,number,name,amtprecision,priceprecision,sign,isshowsign",
                withPrefix(baseDataFilters("bd_currency", orgId), number, name), "number", -1);
        Map<String, Object> result = page(rows, pageIndex, pageSize, row -> {
            Map<String, Object> item = new HashMap<>(16);
            item.put("id", row.getString("id"));
            item.put("number", row.getString("number"));
            item.put("name", row.getString("name"));
            item.put("amtprecision", row.getInt("amtprecision"));
            item.put("priceprecision", row.getInt("priceprecision"));
            item.put("sign", row.getString("sign"));
            item.put("isshowsign", row.getBoolean("isshowsign"));
            // A string comparison against the org's base currency id. When the org is missing,
            // baseCurrencyId is null and every row reports false.
            item.put("isbasecurrency", row.getString("id").equals(baseCurrencyId));
            return item;
        });
        // Added to the same map that page built, next to list, totalCount, pageIndex and pageSize.
        result.put("baseCurrencyId", baseCurrencyId);
        return result;
    }

    /**
     * 分页查询组织可用的启用汇率表，并返回组织的默认汇率表ID。
     */
    public Map<String, Object> queryExRateTableList(Long orgId, Integer pageIndex, Integer pageSize, String number,
            String name) {
        DynamicObject org = BusinessDataServiceHelper.loadSingle(orgId, "bos_org");
        // The org's default exchange-rate table id, or null when the org is not found; it marks
        // isdefault on each row.
        String defaultId = org == null ? null : org.getString("exratetable");
        List<DynamicObject> rows = QueryServiceHelper.query("bd_exratetable", "id,number,name",
                withPrefix(baseDataFilters("bd_exratetable", orgId), number, name), "number", -1);
        Map<String, Object> result = page(rows, pageIndex, pageSize, row -> {
            Map<String, Object> item = new HashMap<>(8);
            item.put("id", row.getString("id"));
            item.put("number", row.getString("number"));
            item.put("name", row.getString("name"));
            item.put("isdefault", row.getString("id").equals(defaultId));
            return item;
        });
        // Returned even when the default table falls outside the current page or the prefix
        // filters.
        result.put("defaultExRateTableId", defaultId);
        return result;
    }

    /**
     * 分页查询业务类型下的启用行类型，并返回其默认行类型ID。
     */
    public Map<String, Object> queryLineTypeList(Long bizTypeId, Integer pageIndex, Integer pageSize, String number,
            String name) {
        // Only line types of this business type that carry the enable flag.
        QFilter[] filters = {new QFilter("biztype", "=", bizTypeId), new QFilter("enable", "=", ENABLE)};
        List<DynamicObject> rows = QueryServiceHelper.query("bd_linetype", "id,number,name,isdefault",
                withPrefix(filters, number, name), "number", -1);
        Map<String, Object> result = page(rows, pageIndex, pageSize, SalAIService::typeInfo);
        // defaultId ignores the number/name prefixes, so the default line type may be absent from
        // the returned list.
        result.put("defaultLineTypeId", defaultId("bd_linetype", new QFilter("biztype", "=", bizTypeId)));
        return result;
    }

    /**
     * 分页查询可用物料：已审核、启用；给出组织时为组织可用，给出行类型时为其物料类型。
     */
    public Map<String, Object> queryMaterialList(Long orgId, Long billTypeId, Long bizTypeId, Long lineTypeId,
            Integer pageIndex, Integer pageSize, String number, String name) {
        // Throws when bizTypeId is null. It returns null when the line type does not belong to the
        // business type, and that case yields an empty page with totalCount 0. billTypeId is not
        // used.
        QFilter[] filters = materialFilters(orgId, bizTypeId, lineTypeId);
        List<DynamicObject> rows = filters == null ? new ArrayList<>()
                : QueryServiceHelper.query("bd_materialsalinfo", MATERIAL_FIELDS, withPrefix(filters, number, name),
                "number", -1);
        return page(rows, pageIndex, pageSize, SalAIService::materialInfo);
    }

    /**
     * 按物料ID查询：与 queryMaterialList 相同的约束，不分页。
     */
    public List<Map<String, Object>> queryMaterialByIds(Long orgId, Long billTypeId, Long bizTypeId, Long lineTypeId,
            List<Long> materialIds) {
        // Same constraints as the paged query; the ids are added to the single combined filter
        // below.
        QFilter[] filters = materialFilters(orgId, bizTypeId, lineTypeId);
        // An empty or null id list returns an empty list without querying.
        if (filters == null || materialIds == null || materialIds.isEmpty()) {
            return new ArrayList<>();
        }
        // materialFilters always returns a one-element array when it is not null, so the id
        // restriction is added to that element and joins the other conditions.
        filters[0].and(new QFilter("id", "in", materialIds));
        return toList(QueryServiceHelper.query("bd_materialsalinfo", MATERIAL_FIELDS, filters, "number", -1),
                SalAIService::materialInfo);
    }

    /**
     * 分页查询物料可用的计量单位：基本单位，及与基本单位有固定换算关系的单位。
     */
    public Map<String, Object> queryUnitList(Long materialMasterId, Long baseUnitId, Integer pageIndex,
            Integer pageSize, String number, String name) {
        // A null base unit becomes 0. The set then starts with 0, and the conversion query looks
        // for target unit 0.
        Long baseUnit = baseUnitId == null ? 0L : baseUnitId;
        // A LinkedHashSet drops a source unit that repeats the base unit or another conversion.
        Set<Long> unitIds = new LinkedHashSet<>();
        unitIds.add(baseUnit);
        // Conversion rows of this material master whose target is the base unit and whose
        // converttype is "1", which the method comment describes as a fixed conversion. Each
        // source unit found becomes usable.
        for (DynamicObject conv : QueryServiceHelper.query("bd_measureunitconv", "srcunit",
                new QFilter[]{new QFilter("materialid", "=", materialMasterId), new QFilter("desunit", "=", baseUnit),
                        new QFilter("converttype", "=", "1")})) {
            unitIds.add(conv.getLong("srcunit"));
        }
        // The enable filter can drop the base unit itself. Results are ordered by number, so the
        // base unit is not necessarily first.
        QFilter[] filters = {new QFilter("id", "in", unitIds), new QFilter("enable", "=", ENABLE)};
        List<DynamicObject> rows = QueryServiceHelper.query("bd_measureunits", "id,number,name,precision",
                withPrefix(filters, number, name), "number", -1);
        // Extends the basic id/number/name map with the unit's precision.
        return page(rows, pageIndex, pageSize, row -> {
            Map<String, Object> item = basicInfo(row);
            item.put("precision", row.getInt("precision"));
            return item;
        });
    }

    /**
     * 组织已审核、启用的价目表中这些物料的价格行，适用于全部客户或该客户。
     */
    public List<Map<String, Object>> querySalePrice(Long orgId, Long customerId, List<Long> materialIds) {
        // Entries without a customer always qualify. With a customerId, that customer's entries
        // are OR-ed in, so a null customerId returns only the generic entries.
        QFilter customerFilter = new QFilter("entryentity.customer", "is null", null);
        if (customerId != null) {
            customerFilter.or(new QFilter("entryentity.customer", "=", customerId));
        }
        // Entry fields are aliased so the mapper can read them by short names. Each matching
        // price-list entry becomes one item, so a material can appear several times across lists
        // and customers.
        List<DynamicObject> rows = QueryServiceHelper.query("sm_pricelist",
                "id,number,name,currency,currency.number,currency.name,entryentity.id entryid,"
                        + "entryentity.material material,entryentity.unit unit,entryentity.unit.name unitname,"
                        + "entryentity.customer customer,entryentity.price price,entryentity.priceandtax priceandtax",
                new QFilter[]{new QFilter("org", "=", orgId), new QFilter("status", "=", "C"),
                        new QFilter("enable", "=", ENABLE), new QFilter("entryentity.material", "in", materialIds),
                        customerFilter}, "id,entryentity.id", -1);
        return toList(rows, row -> {
            Map<String, Object> item = new HashMap<>(16);
            item.put("priceListId", row.getLong("id"));
            item.put("priceListNumber", row.getString("number"));
            item.put("priceListName", row.getString("name"));
            item.put("entryId", row.getLong("entryid"));
            item.put("materialId", row.getLong("material"));
            item.put("unitId", row.getLong("unit"));
            item.put("unitName", row.getString("unitname"));
            // Keeps a generic entry's customer as null so it stays distinct from a
            // customer-specific one.
            item.put("customerId", row.get("customer") == null ? null : row.getLong("customer"));
            item.put("currencyId", row.getLong("currency"));
            item.put("currencyNumber", row.getString("currency.number"));
            item.put("currencyName", row.getString("currency.name"));
            item.put("price", row.getBigDecimal("price"));
            item.put("priceandtax", row.getBigDecimal("priceandtax"));
            return item;
        });
    }

    /**
     * 按条件查询销售订单：每组条件内各条件同时满足（订单行条件须同一行满足），满足任一组的订单各返回一次。
     */
    public List<Map<String, Object>> querySalOrder(List<Map<String, Object>> params) {
        // Sales order lines report their date under deliverydate.
        return queryBills("sm_salorder", params, "deliverydate");
    }

    /**
     * 按条件查询发货通知单，规则同 querySalOrder。
     */
    public List<Map<String, Object>> queryDeliverNotice(List<Map<String, Object>> params) {
        // Delivery notice lines report their date under deliverydate1, the field that the push
        // flow fills from deliverydate.
        return queryBills("sm_delivernotice", params, "deliverydate1");
    }

    /**
     * 按请求与基础资料生成一张未保存的销售订单：单据头默认值、每行金额与合计。
     *
     * @param data orgId、customerId、bizDate、billTypeId、comment、isTax、materials
     *             （materialId、qty、unitId、price、taxrateId）
     */
    @SuppressWarnings("unchecked")
    public DynamicObject createDefaultOrder(Map<String, Object> data) {
        // loadRequired throws IllegalArgumentException with the localized message when the id is
        // absent or no org is found; the customer and materials below are checked the same way.
        DynamicObject org = loadRequired(data.get("orgId"), "bos_org",
                ResManager.loadKDString("销售组织不存在：{0}", "SalAIService_1", "scmc-sm-webapi", data.get("orgId")));
        DynamicObject customer = loadRequired(data.get("customerId"), "bd_customer",
                ResManager.loadKDString("客户不存在：{0}", "SalAIService_2", "scmc-sm-webapi", data.get("customerId")));
        // A missing bizDate becomes midnight today. A text that cannot be parsed as yyyy-MM-dd
        // throws IllegalArgumentException.
        Date bizDate = parseDate((String) data.get("bizDate"));

        DynamicObject bill = BusinessDataServiceHelper.newDynamicObject("sm_salorder");
        // A placeholder number: "TMP" followed by 17 digits of the current time down to
        // milliseconds.
        bill.set("billno", "TMP" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
        bill.set("billstatus", "A");
        bill.set("bizdate", bizDate);
        bill.set("org", org);
        bill.set("customer", customer);
        // The id is cast directly, so it must already be a Long in the map. Without it, the
        // enabled default bill type of the sales order form is used, which may be null.
        Long billTypeId = data.get("billTypeId") != null ? (Long) data.get("billTypeId")
                : defaultId("bos_billtype", new QFilter("billformid", "=", "sm_salorder"));
        DynamicObject billType = BusinessDataServiceHelper.loadSingle(billTypeId, "bos_billtype");
        bill.set("billtype", billType);
        // The default business type of that bill type, or null when the bill type could not be
        // loaded.
        Long bizTypeId = billType == null ? null : defaultId("bd_biztype", new QFilter("billtype", "=", billTypeId));
        bill.set("biztype", BusinessDataServiceHelper.loadSingle(bizTypeId, "bd_biztype"));
        // An absent isTax means tax-inclusive. Any other value counts as true only when it is
        // Boolean.TRUE.
        bill.set("istax", data.get("isTax") == null || Boolean.TRUE.equals(data.get("isTax")));
        bill.set("comment", data.get("comment"));

        // 结算币别：客户的结算币别，否则组织本位币
        DynamicObject baseCurrency = BusinessDataServiceHelper.loadSingle(org.getLong("basecurrency"), "bd_currency");
        // A settlecurrency id of 0 means the customer has none, so the org base currency is used.
        DynamicObject currency = customer.getLong("settlecurrency") != 0L
                ? BusinessDataServiceHelper.loadSingle(customer.getLong("settlecurrency"), "bd_currency") : baseCurrency;
        bill.set("settlecurrency", currency);
        bill.set("exratetable", BusinessDataServiceHelper.loadSingle(org.getLong("exratetable"), "bd_exratetable"));
        bill.set("exratedate", bizDate);
        // Null when either currency is missing or the table has no rate on or before the date; in
        // that case the cur* totals below are left unset.
        BigDecimal exchangeRate = exchangeRate(org.getLong("exratetable"), baseCurrency, currency, bizDate);
        bill.set("exchangerate", exchangeRate);

        // Only the first operator bound to the current user, by id. When there is none, operator,
        // operator group and department stay empty.
        DynamicObjectCollection operators = QueryServiceHelper.query("bd_operator", "id",
                new QFilter[]{new QFilter("user", "=", RequestContext.get().getCurrUserId())}, "id", 1);
        if (!operators.isEmpty()) {
            DynamicObject operator = BusinessDataServiceHelper.loadSingle(operators.get(0).getLong("id"), "bd_operator");
            bill.set("operator", operator);
            bill.set("operatorgroup", operator.getDynamicObject("operatorgroup"));
            bill.set("dept", operator.getDynamicObject("dept"));
        }

        // Fallback scales of 2 for amounts and 4 for prices apply when no settlement currency
        // could be loaded.
        int amtPrecision = currency == null ? 2 : currency.getInt("amtprecision");
        int pricePrecision = currency == null ? 4 : currency.getInt("priceprecision");
        // Every line gets the same line type: the enabled default of the chosen business type.
        Long lineTypeId = defaultId("bd_linetype", new QFilter("biztype", "=", bizTypeId));
        DynamicObject lineType = BusinessDataServiceHelper.loadSingle(lineTypeId, "bd_linetype");
        BigDecimal totalAmount = BigDecimal.ZERO;
        BigDecimal totalTaxAmount = BigDecimal.ZERO;
        DynamicObjectCollection entries = bill.getDynamicObjectCollection("billentry");
        // The materials list is required. Each element's materialId must resolve, or the whole
        // build stops with IllegalArgumentException.
        for (Map<String, Object> item : (List<Map<String, Object>>) data.get("materials")) {
            DynamicObject material = loadRequired(item.get("materialId"), "bd_materialsalinfo",
                    ResManager.loadKDString("物料不存在：{0}", "SalAIService_3", "scmc-sm-webapi", item.get("materialId")));
            DynamicObject entry = entries.addNew();
            // seq is read after addNew, so it is 1-based: 1 for the first line, 2 for the second.
            entry.set("seq", entries.size());
            entry.set("material", material);
            entry.set("materialname", material.getString("name"));
            entry.set("linetype", lineType);
            // An explicit unitId wins; otherwise the material's base unit is used.
            entry.set("unit", item.get("unitId") != null
                    ? BusinessDataServiceHelper.loadSingle(item.get("unitId"), "bd_measureunits")
                    : material.getDynamicObject("baseunit"));

            // Without a taxrateId the rate stays zero, so tax is zero and the tax-inclusive values
            // equal the net values.
            BigDecimal rate = BigDecimal.ZERO;
            if (item.get("taxrateId") != null) {
                DynamicObject taxRate = loadRequired(item.get("taxrateId"), "bd_taxrate",
                        ResManager.loadKDString("税率不存在：{0}", "SalAIService_4", "scmc-sm-webapi", item.get("taxrateId")));
                entry.set("taxrateid", taxRate);
                rate = taxRate.getBigDecimal("taxrate");
            }
            entry.set("taxrate", rate);

            // 单价为不含税单价；金额 = 数量 × 单价，税额 = 金额 × 税率%
            BigDecimal qty = item.get("qty") == null ? BigDecimal.ZERO : (BigDecimal) item.get("qty");
            // Without a price, amount stays zero and price and priceandtax are left unset.
            BigDecimal price = (BigDecimal) item.get("price");
            // The zero is given the amount scale so that priceless lines still carry the
            // currency's precision.
            BigDecimal amount = BigDecimal.ZERO.setScale(amtPrecision);
            if (price != null) {
                entry.set("price", price.setScale(pricePrecision, RoundingMode.HALF_UP));
                entry.set("priceandtax", price.multiply(BigDecimal.ONE.add(percent(rate)))
                        .setScale(pricePrecision, RoundingMode.HALF_UP));
                // Example with qty 3, price 10.125, rate 13, amount scale 2 and price scale 4:
                // price 10.1250, priceandtax 10.125 × 1.13 = 11.44125 → 11.4413, amount 30.375 →
                // 30.38.
                amount = qty.multiply(price).setScale(amtPrecision, RoundingMode.HALF_UP);
            }
            // Tax is taken from the already rounded amount. Continuing the example, 30.38 × 0.13 =
            // 3.9494 → 3.95, and amountandtax is 34.33.
            BigDecimal taxAmount = amount.multiply(percent(rate)).setScale(amtPrecision, RoundingMode.HALF_UP);
            entry.set("qty", qty);
            entry.set("amount", amount);
            entry.set("taxamount", taxAmount);
            entry.set("amountandtax", amount.add(taxAmount));
            // The sales org is also used as stock org, settlement org and owner on every line.
            entry.set("e_stockorg", org);
            entry.set("entrysettleorg", org);
            entry.set("owner", org);
            entry.set("deliverydate", bizDate);
            // Totals add the rounded line values, so they need no further rounding and agree with
            // the line sums.
            totalAmount = totalAmount.add(amount);
            totalTaxAmount = totalTaxAmount.add(taxAmount);
        }

        bill.set("totalamount", totalAmount);
        bill.set("totaltaxamount", totalTaxAmount);
        bill.set("totalallamount", totalAmount.add(totalTaxAmount));
        // The local-currency totals are filled only when a rate was found.
        if (exchangeRate != null) {
            // 本位币金额 = 结算币金额 × 汇率，按本位币金额精度
            int localPrecision = baseCurrency == null ? amtPrecision : baseCurrency.getInt("amtprecision");
            // Example with totals 30.38 and 3.95 at rate 7.1: 215.698 → 215.70 and 28.045 → 28.05,
            // while 34.33 × 7.1 = 243.743 → 243.74. The all-in total is converted from the sum, so
            // it can differ by a cent from the sum of the converted parts.
            bill.set("curtotalamount", totalAmount.multiply(exchangeRate).setScale(localPrecision, RoundingMode.HALF_UP));
            bill.set("curtotaltaxamount", totalTaxAmount.multiply(exchangeRate).setScale(localPrecision, RoundingMode.HALF_UP));
            bill.set("curtotalallamount", totalAmount.add(totalTaxAmount).multiply(exchangeRate)
                    .setScale(localPrecision, RoundingMode.HALF_UP));
        }
        // The bill is returned unsaved; this method persists nothing.
        return bill;
    }

    /**
     * 销售订单下推生成发货通知单，每组参数各自处理：按规则下推，设默认单据类型与交货日期，
     * 应用表头覆盖与分录定位覆盖，再执行目标操作（push 不保存；save 默认；submit、audit 含之前的操作）。
     *
     * @return 每组参数一条结果：success、message、bills（id、billno、billstatus）
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> pushOrderToDeliverNotice(List<Map<String, Object>> params) {
        // One result per parameter group, in the same order, whether or not the group succeeded.
        List<Map<String, Object>> results = new ArrayList<>(params.size());
        for (Map<String, Object> param : params) {
            Map<String, Object> result = new LinkedHashMap<>(8);
            List<Map<String, Object>> bills = new ArrayList<>();
            try {
                // An absent targetAction means save. Anything outside TARGET_ACTIONS aborts only
                // this group, through the catch below.
                String action = param.get("targetAction") == null ? "save" : (String) param.get("targetAction");
                if (!TARGET_ACTIONS.contains(action)) {
                    throw new IllegalArgumentException(ResManager.loadKDString("不支持的目标操作：{0}",
                            "SalAIService_6", "scmc-sm-webapi", action));
                }
                List<Long> orderIds = new ArrayList<>();
                // Any Number is accepted and narrowed with longValue, so integer and long ids both
                // work. A missing list means no ids.
                for (Object id : (List<Object>) param.getOrDefault("orderIds", new ArrayList<>())) {
                    orderIds.add(((Number) id).longValue());
                }
                List<DynamicObject> notices = ConvertServiceHelper.push("sm_salorder", "sm_delivernotice",
                        (String) param.get("ruleId"), orderIds);
                // An empty push result is reported as a failure, with a message pointing at the
                // order ids.
                if (notices.isEmpty()) {
                    throw new IllegalArgumentException(ResManager.loadKDString("下推未生成发货通知单，请检查销售订单ID。",
                            "SalAIService_7", "scmc-sm-webapi"));
                }
                // Loaded once per group, and the same default delivery notice bill type is set on
                // every pushed notice.
                DynamicObject billType = BusinessDataServiceHelper.loadSingle(
                        defaultId("bos_billtype", new QFilter("billformid", "=", "sm_delivernotice")), "bos_billtype");
                for (DynamicObject notice : notices) {
                    notice.set("billstatus", "A");
                    notice.set("billtype", billType);
                    for (DynamicObject entry : notice.getDynamicObjectCollection("billentry")) {
                        // Copies each line's deliverydate into deliverydate1, the date field that
                        // queryDeliverNotice reports for notices.
                        entry.set("deliverydate1", entry.get("deliverydate"));
                    }
                    // Overrides run after the defaults above, so a request can replace billstatus,
                    // billtype or line values that were just set.
                    applyOverrides(notice, (Map<String, Object>) param.get("billOverrides"));
                    applyEntryLocators(notice, (List<Map<String, Object>>) param.get("entryLocators"));
                }

                String message = "";
                // push leaves the notices unsaved. Every other action saves first and then runs
                // the remaining operations.
                if (!"push".equals(action)) {
                    SaveServiceHelper.save(notices.toArray(new DynamicObject[0]));
                    Object[] ids = notices.stream().map(DynamicObject::getPkValue).toArray();
                    // subList(2, index + 1) selects the operations after save. save gives
                    // subList(2, 2), which is empty; submit gives [submit]; audit gives [submit,
                    // audit].
                    for (String operation : TARGET_ACTIONS.subList(2, TARGET_ACTIONS.indexOf(action) + 1)) {
                        OperationResult operated = OperationServiceHelper.executeOperate(operation, "sm_delivernotice",
                                ids, OperateOption.create());
                        // Stops at the first failing operation and keeps its message. The notices
                        // stay saved in whatever state they reached.
                        if (!operated.isSuccess()) {
                            message = operated.getMessage();
                            break;
                        }
                    }
                }
                // Saved notices are reloaded so that billno and billstatus reflect the operations.
                // Unsaved push results have no primary key and are reported from memory.
                for (DynamicObject notice : notices) {
                    DynamicObject saved = notice.getPkValue() == null ? notice
                            : BusinessDataServiceHelper.loadSingle(notice.getPkValue(), "sm_delivernotice");
                    Map<String, Object> bill = new LinkedHashMap<>(4);
                    bill.put("id", saved.getPkValue());
                    bill.put("billno", saved.getString("billno"));
                    bill.put("billstatus", saved.getString("billstatus"));
                    bills.add(bill);
                }
                // Success depends only on whether an operation failed, so an empty message means
                // success.
                result.put("success", message.isEmpty());
                result.put("message", message);
            } catch (RuntimeException e) {
                result.put("success", false);
                result.put("message", e.getMessage());
            }
            // Set outside the try, so a failed group still carries a bills list, empty unless the
            // failure came during the reload loop.
            result.put("bills", bills);
            results.add(result);
        }
        return results;
    }

    /**
     * 发货通知单批量提交。
     */
    public Map<String, Object> submitDeliverNotice(List<Long> ids) {
        // One batch operation on all the ids, reported through operateDeliverNotice.
        return operateDeliverNotice("submit", ids);
    }

    /**
     * 发货通知单批量审核。
     */
    public Map<String, Object> auditDeliverNotice(List<Long> ids) {
        // One batch operation on all the ids, reported through operateDeliverNotice.
        return operateDeliverNotice("audit", ids);
    }

    // ==================== 内部辅助 ====================

    /** 下推的目标操作，依次包含前面的操作 */
    private static final List<String> TARGET_ACTIONS = Arrays.asList("push", "save", "submit", "audit");

    /**
     * Runs a single operation over all the ids and reports the overall flag, the primary keys that
     * succeeded, and the operation message.
     */
    private static Map<String, Object> operateDeliverNotice(String operation, List<Long> ids) {
        OperationResult operated = OperationServiceHelper.executeOperate(operation, "sm_delivernotice", ids.toArray(),
                OperateOption.create());
        Map<String, Object> result = new LinkedHashMap<>(4);
        result.put("success", operated.isSuccess());
        result.put("successIds", operated.getSuccessPkIds());
        result.put("message", operated.getMessage());
        return result;
    }

    /**
     * Sets each key as a field on the target. Integer values are widened to Long first, and other
     * values, nulls included, are set as given.
     */
    private static void applyOverrides(DynamicObject target, Map<String, Object> overrides) {
        if (overrides != null) {
            for (Map.Entry<String, Object> override : overrides.entrySet()) {
                Object value = override.getValue();
                target.set(override.getKey(), value instanceof Integer ? Long.valueOf((Integer) value) : value);
            }
        }
    }

    /**
     * 分录定位覆盖：entryId 定位源单分录对应的分录，否则按 matchFields 全部相等定位；两者都没有则跳过。
     */
    @SuppressWarnings("unchecked")
    private static void applyEntryLocators(DynamicObject notice, List<Map<String, Object>> locators) {
        // A null locator list leaves every line untouched.
        if (locators == null) {
            return;
        }
        for (Map<String, Object> locator : locators) {
            Object entryId = locator.get("entryId");
            Map<String, Object> matchFields = (Map<String, Object>) locator.get("matchFields");
            // A locator with neither entryId nor matchFields is ignored, rather than matching
            // every line.
            if (entryId == null && (matchFields == null || matchFields.isEmpty())) {
                continue;
            }
            // Every matching line receives the overrides, not only the first one, and a locator
            // that matches nothing is silently skipped.
            for (DynamicObject entry : notice.getDynamicObjectCollection("billentry")) {
                // entryId takes precedence and is compared with srcbillentryid. Otherwise all
                // matchFields must equal the line's values.
                boolean matched = entryId != null ? sameValue(entry.get("srcbillentryid"), entryId)
                        : matchFields.entrySet().stream().allMatch(f -> sameValue(entry.get(f.getKey()), f.getValue()));
                if (matched) {
                    applyOverrides(entry, (Map<String, Object>) locator.get("overrides"));
                }
            }
        }
    }

    /** 字段值相等：基础资料按ID，数值按数值 */
    private static boolean sameValue(Object actual, Object expected) {
        // A reference field is compared through its primary key, so an id in the request matches a
        // loaded base-data object.
        if (actual instanceof DynamicObject) {
            actual = ((DynamicObject) actual).getPkValue();
        }
        if (actual instanceof Number && expected instanceof Number) {
            // Numbers are compared by value through BigDecimal, so Integer 12 equals Long 12 and 5
            // equals 5.00.
            return new BigDecimal(actual.toString()).compareTo(new BigDecimal(expected.toString())) == 0;
        }
        // Any other pair is compared as strings, and a null on either side never matches.
        return actual != null && expected != null && actual.toString().equals(expected.toString());
    }

    /** querySalOrder 与 queryDeliverNotice 入参属性对应的单据字段；未列出的属性即单据头同名字段 */
    private static final Map<String, String> FIELD_KEYS = new HashMap<>(32);

    static {
        // These request keys name line fields and are mapped to the same name under billentry.
        for (String key : new String[]{"material", "warehouse", "unit", "linetype", "cprofitcenter", "profitcenter",
                "ecostcenter", "project", "wbs", "tracknumber", "requiretype", "shipmentinvoice", "billingplantype",
                "kitproduct", "kitpid"}) {
            FIELD_KEYS.put(key, "billentry." + key);
        }
        FIELD_KEYS.put("qty", "billentry.qty");
        FIELD_KEYS.put("deliveryDate", "billentry.deliverydate");
        // Material number and name are reached through the material's masterid.
        FIELD_KEYS.put("materialNumber", "billentry.material.masterid.number");
        FIELD_KEYS.put("materialName", "billentry.material.masterid.name");
        FIELD_KEYS.put("srcOrderBillNo", "billentry.srcbillnumber");
        FIELD_KEYS.put("customerNumber", "customer.number");
        FIELD_KEYS.put("customerName", "customer.name");
        FIELD_KEYS.put("billNo", "billno");
        FIELD_KEYS.put("billStatus", "billstatus");
        FIELD_KEYS.put("closeStatus", "closestatus");
    }

    private static List<Map<String, Object>> queryBills(String entity, List<Map<String, Object>> params,
            String lineDateField) {
        // Ids are collected across all groups in first-seen order, so a bill matched by several
        // groups appears once.
        Set<Long> ids = new LinkedHashSet<>();
        for (Map<String, Object> param : params) {
            List<QFilter> filters = new ArrayList<>();
            // Every condition within a group is AND-ed into the same query.
            for (Map.Entry<String, Object> condition : param.entrySet()) {
                Object value = condition.getValue();
                String key = condition.getKey();
                String cp = "=";
                // Null or blank values are skipped, so an empty field in the request does not
                // filter.
                if (value == null || value instanceof String && ((String) value).trim().isEmpty()) {
                    continue;
                }
                // The Gte/Lte suffixes select a range operator and are stripped. For example,
                // bizdateGte becomes bizdate >=, and deliveryDateLte becomes
                // billentry.deliverydate <=.
                if (key.endsWith("Gte") || key.endsWith("Lte")) {
                    cp = key.endsWith("Gte") ? ">=" : "<=";
                    key = key.substring(0, key.length() - 3);
                }
                // Keys that are not mapped are used verbatim as header field names.
                String field = FIELD_KEYS.getOrDefault(key, key);
                // Only fields ending in "date" are parsed as yyyy-MM-dd. A key such as
                // deliverydate1 does not end in "date", so it is compared as given.
                if (field.endsWith("date")) {
                    value = parseDate(value.toString());
                } else if ("billno".equals(field) || field.endsWith(".name")) {
                    // 单据编号、名称为包含匹配
                    cp = "like";
                    // For example, customerName "abc" becomes customer.name like %abc%. Status
                    // fields stay exact matches.
                    value = "%" + value.toString().trim() + "%";
                }
                filters.add(new QFilter(field, cp, value));
            }
            // Each group runs its own id query, and the groups are combined by union.
            for (DynamicObject row : QueryServiceHelper.query(entity, "id", filters.toArray(new QFilter[0]), "id", -1)) {
                ids.add(row.getLong("id"));
            }
        }
        // Used to format the header bizdate and the line dates as yyyy-MM-dd strings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List<Map<String, Object>> bills = new ArrayList<>(ids.size());
        // Loads the full bills for the collected ids to read header, reference and line fields.
        for (DynamicObject bill : BusinessDataServiceHelper.load(entity, "id",
                new QFilter[]{new QFilter("id", "in", ids)})) {
            Map<String, Object> row = new LinkedHashMap<>(16);
            row.put("id", bill.getLong("id"));
            row.put("billno", bill.getString("billno"));
            row.put("bizdate", bill.getDate("bizdate") == null ? null : sdf.format(bill.getDate("bizdate")));
            row.put("billstatus", bill.getString("billstatus"));
            row.put("closestatus", bill.getString("closestatus"));
            putNumberAndName(row, "org", bill.getDynamicObject("org"));
            putNumberAndName(row, "customer", bill.getDynamicObject("customer"));
            row.put("totalallamount", bill.getBigDecimal("totalallamount"));
            List<Map<String, Object>> lines = new ArrayList<>();
            for (DynamicObject entry : bill.getDynamicObjectCollection("billentry")) {
                Map<String, Object> line = new LinkedHashMap<>(16);
                line.put("id", entry.getLong("id"));
                putNumberAndName(line, "material", entry.getDynamicObject("material"));
                DynamicObject unit = entry.getDynamicObject("unit");
                line.put("unitName", unit == null ? null : unit.getString("name"));
                line.put("qty", entry.getBigDecimal("qty"));
                line.put("price", entry.getBigDecimal("price"));
                line.put("amountandtax", entry.getBigDecimal("amountandtax"));
                // The date field depends on the bill type, and the same name is used as the output
                // key.
                Date date = entry.getDate(lineDateField);
                line.put(lineDateField, date == null ? null : sdf.format(date));
                // Source fields are added only when the line carries a source bill number.
                if (entry.get("srcbillnumber") != null) {
                    line.put("srcbillnumber", entry.getString("srcbillnumber"));
                    line.put("srcbillentryid", entry.getLong("srcbillentryid"));
                }
                lines.add(line);
            }
            row.put("billentry", lines);
            bills.add(row);
        }
        return bills;
    }

    /**
     * Writes prefix + "Number" and prefix + "Name", both null when the reference is empty, so the
     * keys are always present.
     */
    private static void putNumberAndName(Map<String, Object> row, String prefix, DynamicObject ref) {
        row.put(prefix + "Number", ref == null ? null : ref.getString("number"));
        row.put(prefix + "Name", ref == null ? null : ref.getString("name"));
    }

    /**
     * Turns a null id or a missing record into an IllegalArgumentException carrying the caller's
     * message.
     */
    private static DynamicObject loadRequired(Object pk, String entity, String message) {
        DynamicObject obj = pk == null ? null : BusinessDataServiceHelper.loadSingle(pk, entity);
        if (obj == null) {
            throw new IllegalArgumentException(message);
        }
        return obj;
    }

    /** yyyy-MM-dd；为空取当天 */
    private static Date parseDate(String text) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // For null, today is formatted and then parsed back, which yields today at midnight
            // instead of the current time.
            return sdf.parse(text == null ? sdf.format(new Date()) : text.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException(ResManager.loadKDString("日期格式不正确，应为 yyyy-MM-dd：{0}",
                    "SalAIService_5", "scmc-sm-webapi", text));
        }
    }

    /**
     * Turns a percentage into a fraction, for example 13 into 0.13. Division by 100 always
     * terminates, so no scale is needed.
     */
    private static BigDecimal percent(BigDecimal rate) {
        return rate.divide(BigDecimal.valueOf(100));
    }

    /**
     * 结算币对本位币的汇率：同一币别为1，否则取汇率表中业务日期当天或之前最近生效的汇率；没有则为 null。
     */
    private static BigDecimal exchangeRate(long exRateTableId, DynamicObject baseCurrency, DynamicObject currency,
            Date bizDate) {
        // Without both currencies no rate can be determined.
        if (baseCurrency == null || currency == null) {
            return null;
        }
        // Identical currencies need no table lookup.
        if (baseCurrency.getLong("id") == currency.getLong("id")) {
            return BigDecimal.ONE;
        }
        // Rates for this table and currency pair with effectdate on or before bizDate, newest
        // first and limited to one row, so the latest effective rate wins.
        DynamicObjectCollection rates = QueryServiceHelper.query("bd_exrate", "excval",
                new QFilter[]{new QFilter("exratetable", "=", exRateTableId),
                        new QFilter("orgcur", "=", baseCurrency.getLong("id")),
                        new QFilter("cur", "=", currency.getLong("id")), new QFilter("effectdate", "<=", bizDate)},
                "effectdate desc", 1);
        return rates.isEmpty() ? null : rates.get(0).getBigDecimal("excval");
    }

    /** 启用且默认的一条资料的ID */
    private static Long defaultId(String entity, QFilter filter) {
        // Among the enabled default rows that match the filter, the lowest id is taken; null when
        // there is none.
        List<DynamicObject> rows = QueryServiceHelper.query(entity, "id", new QFilter[]{filter,
                new QFilter("enable", "=", ENABLE), new QFilter("isdefault", "=", Boolean.TRUE)}, "id", 1);
        return rows.isEmpty() ? null : rows.get(0).getLong("id");
    }

    /**
     * Read by both material queries; materialInfo depends on these exact field names.
     */
    private static final String MATERIAL_FIELDS = "id,number,name,masterid,baseunit,baseunit.number,baseunit.name,"
            + "salesunit,salesunit.number,salesunit.name";

    /**
     * The target of lambdas and of method references such as basicInfo, typeInfo and materialInfo
     * in page and toList.
     */
    private interface RowMapper {
        Map<String, Object> map(DynamicObject row);
    }

    /**
     * Orgs flagged fissale that carry the enable flag.
     */
    private static QFilter[] salOrgFilters() {
        return new QFilter[]{new QFilter("fissale", "=", Boolean.TRUE), new QFilter("enable", "=", ENABLE)};
    }

    /**
     * The platform base-data control filter for the org, plus the enable flag.
     */
    private static QFilter[] baseDataFilters(String entity, Long orgId) {
        return new QFilter[]{BaseDataServiceHelper.getBaseDataFilter(entity, orgId), new QFilter("enable", "=", ENABLE)};
    }

    /**
     * 物料约束；行类型不属于该业务类型时返回 null（无可用物料）。
     */
    private static QFilter[] materialFilters(Long orgId, Long bizTypeId, Long lineTypeId) {
        // bizTypeId is required even when no line type is given, and its absence throws.
        if (bizTypeId == null) {
            throw new IllegalArgumentException(ResManager.loadKDString("业务类型ID不能为空。", "SalAIService_0",
                    "scmc-sm-webapi"));
        }
        // All conditions are AND-ed into one filter, so callers can extend element 0.
        QFilter filter = new QFilter("status", "=", "C").and(new QFilter("enable", "=", ENABLE));
        if (orgId != null) {
            filter.and(BaseDataServiceHelper.getBaseDataFilter("bd_materialsalinfo", orgId));
        }
        if (lineTypeId != null) {
            // The line type must belong to the business type. Otherwise null signals that no
            // material can qualify.
            List<DynamicObject> lineTypes = QueryServiceHelper.query("bd_linetype", "materialtype",
                    new QFilter[]{new QFilter("id", "=", lineTypeId), new QFilter("biztype", "=", bizTypeId)});
            if (lineTypes.isEmpty()) {
                return null;
            }
            String materialType = lineTypes.get(0).getString("materialtype");
            // A line type without a material type does not restrict materials.
            if (materialType != null && !materialType.isEmpty()) {
                filter.and(new QFilter("materialtype", "=", materialType));
            }
        }
        return new QFilter[]{filter};
    }

    /** 编码、名称前缀匹配条件 */
    private static QFilter[] withPrefix(QFilter[] filters, String number, String name) {
        // A copy is made, so the caller's array is not modified.
        List<QFilter> all = new ArrayList<>(Arrays.asList(filters));
        if (number != null && !number.trim().isEmpty()) {
            all.add(new QFilter("number", "like", number.trim() + "%"));
        }
        if (name != null && !name.trim().isEmpty()) {
            all.add(new QFilter("name", "like", name.trim() + "%"));
        }
        return all.toArray(new QFilter[0]);
    }

    /** 分页结果：list、totalCount、pageIndex（从0开始）、pageSize */
    private static Map<String, Object> page(List<DynamicObject> rows, Integer pageIndex, Integer pageSize,
            RowMapper mapper) {
        // Example: pageIndex 2, pageSize 20 and 45 rows give from 40 and to 45, so 5 items.
        // pageIndex 5 gives from 45, an empty list, and still totalCount 45.
        int index = pageIndex == null || pageIndex < 0 ? 0 : pageIndex;
        int size = pageSize == null || pageSize < 1 ? DEFAULT_PAGE_SIZE : pageSize;
        // The long arithmetic keeps index × size from overflowing int before it is clamped to the
        // row count.
        int from = (int) Math.min((long) index * size, rows.size());
        int to = (int) Math.min((long) from + size, rows.size());
        Map<String, Object> result = new HashMap<>(8);
        result.put("list", toList(rows.subList(from, to), mapper));
        result.put("totalCount", rows.size());
        result.put("pageIndex", index);
        result.put("pageSize", size);
        return result;
    }

    /**
     * Maps each row in order, so the output keeps the query's sort order.
     */
    private static List<Map<String, Object>> toList(List<DynamicObject> rows, RowMapper mapper) {
        List<Map<String, Object>> list = new ArrayList<>(rows.size());
        for (DynamicObject row : rows) {
            list.add(mapper.map(row));
        }
        return list;
    }

    /**
     * Extracts the id column in row order.
     */
    private static List<Long> ids(List<DynamicObject> rows) {
        List<Long> ids = new ArrayList<>(rows.size());
        for (DynamicObject row : rows) {
            ids.add(row.getLong("id"));
        }
        return ids;
    }

    /**
     * The id/number/name base map, which typeInfo and materialInfo extend.
     */
    private static Map<String, Object> basicInfo(DynamicObject row) {
        Map<String, Object> item = new HashMap<>(8);
        item.put("id", row.getLong("id"));
        item.put("number", row.getString("number"));
        item.put("name", row.getString("name"));
        return item;
    }

    /**
     * Adds the isDefault flag, which the bill type, business type and line type lookups sort by.
     */
    private static Map<String, Object> typeInfo(DynamicObject row) {
        Map<String, Object> item = basicInfo(row);
        item.put("isDefault", row.getBoolean("isdefault"));
        return item;
    }

    /**
     * Adds the master id and the ids, numbers and names of the base and sales units, all read from
     * MATERIAL_FIELDS.
     */
    private static Map<String, Object> materialInfo(DynamicObject row) {
        Map<String, Object> item = basicInfo(row);
        item.put("masterId", row.getLong("masterid"));
        item.put("baseUnitId", row.getLong("baseunit"));
        item.put("baseUnitNumber", row.getString("baseunit.number"));
        item.put("baseUnitName", row.getString("baseunit.name"));
        item.put("salesUnitId", row.getLong("salesunit"));
        item.put("salesUnitNumber", row.getString("salesunit.number"));
        item.put("salesUnitName", row.getString("salesunit.name"));
        return item;
    }
}
