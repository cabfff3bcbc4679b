/*
 * Checks the order preview, the sales order query and the delivery notice query against the sample
 * data, which is reloaded before each test. The helpers build preview requests for org 100 with a
 * fixed biz date and comment. They take quantities and prices as text, so the expected amounts can
 * be compared with their exact scale. One test runs the preview converter on eight threads at once
 * to show that each bill keeps its own date. The other tests pin the defaults filled into a
 * preview, the line and total arithmetic, the exchange rate lookup by date, the refusal messages
 * and the query matching rules.
 */
package kd.scmc.sm.webapi.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.DataStore;
import kd.scmc.sm.webapi.dto.DeliverNoticeQueryParam;
import kd.scmc.sm.webapi.dto.SalOrderPreviewConverter;
import kd.scmc.sm.webapi.dto.SalOrderPreviewParam;
import kd.scmc.sm.webapi.dto.SalOrderPreviewResult;
import kd.scmc.sm.webapi.dto.SalOrderQueryParam;

/** createDefaultOrderPreview, querySalOrder and queryDeliverNotice, through SalAIService. */
class OrderPreviewAndBillQueryTest {

    /**
     * A new test instance is made per method, so both controllers are fresh in each test.
     */
    private final SalOrderPreviewController preview = new SalOrderPreviewController();
    private final SalOrderQueryController queries = new SalOrderQueryController();

    @BeforeEach
    void load() throws Exception {
        DataStore.load("stubs/sample-data.json");
    }

    /**
     * Null unit and tax rate ids let the preview fill its defaults. Quantity and price are parsed
     * from text, so "1000.5" keeps exactly one decimal, and a null price stays null.
     */
    static SalOrderPreviewParam.MaterialEntry material(long id, String qty, Long unitId, String price, Long taxrateId) {
        SalOrderPreviewParam.MaterialEntry entry = new SalOrderPreviewParam.MaterialEntry();
        entry.setMaterialId(id);
        entry.setQty(new BigDecimal(qty));
        entry.setUnitId(unitId);
        entry.setPrice(price == null ? null : new BigDecimal(price));
        entry.setTaxrateId(taxrateId);
        return entry;
    }

    /**
     * The materials are copied into an ArrayList, so a test can still change the list. Passing no
     * materials gives an empty list, which the refusal test uses.
     */
    static SalOrderPreviewParam request(Long customerId, SalOrderPreviewParam.MaterialEntry... materials) {
        SalOrderPreviewParam param = new SalOrderPreviewParam();
        param.setOrgId(100L);
        param.setCustomerId(customerId);
        param.setBizDate("2026-07-01");
        param.setComment("预览");
        param.setMaterials(new ArrayList<>(Arrays.asList(materials)));
        return param;
    }

    /**
     * Uses equals and not compareTo, so the scale must match too: "10000.00" passes, but "10000"
     * would fail against the same value.
     */
    static void assertAmount(String expected, BigDecimal actual) {
        assertEquals(new BigDecimal(expected), actual);
    }

    @Test
    void previewFillsDefaultsAndComputesLineAmountsAndTotals() {
        // Worked example: the first line has qty 2 at 5000 with the 13% rate. The second has qty 3
        // at 1000.5 in unit 802 and no tax rate.
        CustomApiResult<SalOrderPreviewResult> result = preview.createDefaultOrderPreview(request(2001L,
                material(1001L, "2", null, "5000", 1101L), material(1002L, "3", 802L, "1000.5", null)));
        assertTrue(result.getStatus(), result.getMessage());
        SalOrderPreviewResult order = result.getData();
        // The bill type and biz type expected here are the defaults that the lookup tests single
        // out, SO-RET and 211.
        assertEquals("A", order.getBillStatus());
        assertEquals("2026-07-01", order.getBizDate());
        assertEquals(Boolean.TRUE, order.getIstax());
        assertEquals("SO-RET", order.getBillType().getNumber());
        assertEquals("211", order.getBizType().getNumber());
        assertEquals("CNY", order.getSettleCurrency().getNumber());
        assertEquals("ERT01", order.getExchangeTable().getNumber());
        assertEquals("张三", order.getOperator().getOperatorName());
        assertEquals("销售一组", order.getOperatorGroup().getName());
        assertEquals("销售部", order.getDept().getName());
        // BigDecimal.ONE has scale 0, so the rate must come back as exactly 1 with no decimals for
        // equals to pass.
        assertEquals(BigDecimal.ONE, order.getExchangeRate());

        SalOrderPreviewResult.EntryDTO laptop = order.getEntries().get(0);
        assertEquals(Integer.valueOf(1), laptop.getEntrySeq());
        assertEquals("PCS", laptop.getUnit().getNumber());
        assertEquals("020", laptop.getLineType().getNumber());
        assertEquals("华东销售公司", laptop.getDeliveryOrg().getName());
        assertEquals(0, new BigDecimal("13").compareTo(laptop.getTaxRate().getRate()));
        // 5000 × 1.13 = 5650 with four decimals for the price. Amount is 2 × 5000 = 10000.00, and
        // amount with tax is 2 × 5650 = 11300.00.
        assertAmount("5650.0000", laptop.getPriceAndTax());
        assertAmount("10000.00", laptop.getAmount());
        assertAmount("11300.00", laptop.getAmountAndTax());

        SalOrderPreviewResult.EntryDTO monitor = order.getEntries().get(1);
        // The given unit 802 is used instead of the default. With no rate, the amount with tax
        // equals the plain amount: 3 × 1000.5 = 3001.50.
        assertEquals("BOX", monitor.getUnit().getNumber());
        assertNull(monitor.getTaxRate());
        assertAmount("3001.50", monitor.getAmountAndTax());

        // The totals are 10000.00 + 3001.50 = 13001.50 in amount and 1300.00 in tax from the first
        // line only, 14301.50 in all. The currency total matches because the rate is 1.
        assertAmount("13001.50", order.getTotalAmount());
        assertAmount("1300.00", order.getTotalTaxAmount());
        assertAmount("14301.50", order.getTotalAllAmount());
        assertAmount("14301.50", order.getCurTotalAllAmount());
    }

    @Test
    void foreignCurrencyCustomerTakesTheLatestRateOnOrBeforeTheBizDate() {
        // Customer 2007 settles in USD. For one unit at 100 with 13% tax, the total with tax is
        // 113.00. At rate 7.2 the currency total is 720.00 before tax and 113 × 7.2 = 813.60 with
        // tax.
        SalOrderPreviewResult order = preview.createDefaultOrderPreview(
                request(2007L, material(1001L, "1", null, "100", 1101L))).getData();
        assertEquals("USD", order.getSettleCurrency().getNumber());
        assertEquals(0, new BigDecimal("7.2").compareTo(order.getExchangeRate()));
        assertAmount("113.00", order.getTotalAllAmount());
        assertAmount("720.00", order.getCurTotalAmount());
        assertAmount("813.60", order.getCurTotalAllAmount());

        // An earlier biz date selects an earlier rate of 7.1, so the rate used is the latest one
        // dated on or before the biz date.
        SalOrderPreviewParam earlier = request(2007L, material(1001L, "1", null, "100", 1101L));
        earlier.setBizDate("2026-05-31");
        assertEquals(0, new BigDecimal("7.1").compareTo(preview.createDefaultOrderPreview(earlier).getData().getExchangeRate()));
    }

    @Test
    void ordersConvertedOnSeveralThreadsAtOnceKeepTheirOwnDates() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<Boolean>> runs = new ArrayList<>();
        for (int t = 0; t < 8; t++) {
            // Each thread gets its own date, with month t + 1 and day 10 + t. This text stays a
            // valid date only while t is below 9, where the month is still one digit.
            String day = "2026-0" + (t + 1) + "-1" + t;
            runs.add(pool.submit(() -> {
                DynamicObject bill = new DynamicObject("sm_salorder");
                bill.set("bizdate", DynamicObject.toDate(day));
                for (int i = 0; i < 2000; i++) {
                    // 2000 conversions per thread raise the chance of overlap. A date belonging to
                    // another thread's bill would show state shared between conversions. The task
                    // returns false instead of asserting, so the failure reaches the test through
                    // its Future.
                    if (!day.equals(SalOrderPreviewConverter.convert(bill).getBizDate())) {
                        return false;
                    }
                }
                return true;
            }));
        }
        // shutdown lets the queued tasks finish. get then blocks on each one and rethrows any
        // exception from a task wrapped in an ExecutionException.
        pool.shutdown();
        for (Future<Boolean> run : runs) {
            assertTrue(run.get());
        }
    }

    @Test
    void unknownDataAndMissingFieldsAreRefusedWithTheirMessages() {
        // One unknown material among known ones refuses the whole preview, and the message names
        // id 9999. An unknown customer is refused the same way, naming 8888.
        CustomApiResult<SalOrderPreviewResult> unknown = preview.createDefaultOrderPreview(
                request(2001L, material(1001L, "1", null, "1", 1101L), material(9999L, "1", null, "1", 1101L)));
        assertFalse(unknown.getStatus());
        assertEquals("物料不存在：9999", unknown.getMessage());
        assertEquals("客户不存在：8888", preview.createDefaultOrderPreview(request(8888L, material(1001L, "1", null, "1", null))).getMessage());

        SalOrderPreviewParam noOrg = request(2001L, material(1001L, "1", null, "1", null));
        noOrg.setOrgId(null);
        assertEquals("销售组织ID不能为空", preview.createDefaultOrderPreview(noOrg).getMessage());
        assertEquals("客户ID不能为空", preview.createDefaultOrderPreview(request(null, material(1001L, "1", null, "1", null))).getMessage());
        assertEquals("物料明细不能为空", preview.createDefaultOrderPreview(request(2001L)).getMessage());
        // The first test left isTax unset, and a line with no rate went through. Setting isTax to
        // true makes the same missing rate an error with its own message.
        SalOrderPreviewParam taxWithoutRate = request(2001L, material(1001L, "1", null, "1", null));
        taxWithoutRate.setIsTax(true);
        assertEquals("含税时税率ID不能为空", preview.createDefaultOrderPreview(taxWithoutRate).getMessage());
    }

    @Test
    @SuppressWarnings("unchecked")
    void salOrdersMatchingAnyConditionMapEachOnce() {
        // The two conditions are alternatives. An order matches if its lines meet the first
        // condition or its date falls in the range of the second. Per the test name, an order
        // matching both must appear only once.
        SalOrderQueryParam byLine = new SalOrderQueryParam();
        byLine.setMaterial(1002L);
        byLine.setQtyGte(new BigDecimal("10"));
        SalOrderQueryParam byDate = new SalOrderQueryParam();
        byDate.setBizdateGte("2026-03-10");
        byDate.setBizdateLte("2026-04-02");
        CustomApiResult<List> result = queries.querySalOrder(Arrays.asList(byLine, byDate));
        assertTrue(result.getStatus());
        List<Map<String, Object>> orders = result.getData();
        assertEquals(Arrays.asList("SO-2026-0002", "SO-2026-0003"), LookupControllerTest.map(orders, o -> o.get("billno")));
        // Each order map carries its lines under billentry, with the material and customer names
        // and the delivery date as text.
        Map<String, Object> line = ((List<Map<String, Object>>) orders.get(0).get("billentry")).get(0);
        assertEquals("显示器", line.get("materialName"));
        assertEquals("2026-03-25", line.get("deliverydate"));
        assertEquals("上海远航贸易有限公司", orders.get(0).get("customerName"));

        // An empty condition list is refused with the input-must-not-be-empty message.
        assertEquals("入参不能为空。", queries.querySalOrder(Collections.emptyList()).getMessage());
    }

    @Test
    @SuppressWarnings("unchecked")
    void deliverNoticesByCustomerNameAndBySourceOrderNumber() {
        // A fragment of the customer's name is enough to match, and only one notice has it.
        DeliverNoticeQueryParam byName = new DeliverNoticeQueryParam();
        byName.setCustomerName("明达");
        assertEquals(Arrays.asList("DN-2026-0002"),
                LookupControllerTest.map((List<Map<String, Object>>) queries.queryDeliverNotice(Arrays.asList(byName)).getData(),
                        n -> n.get("billno")));

        // The source order number and bill status B together leave one notice, which carries two
        // lines.
        DeliverNoticeQueryParam bySource = new DeliverNoticeQueryParam();
        bySource.setSrcOrderBillNo("SO-2026-0001");
        bySource.setBillStatus("B");
        List<Map<String, Object>> notices = queries.queryDeliverNotice(Arrays.asList(bySource)).getData();
        assertEquals(Arrays.asList("DN-2026-0004"), LookupControllerTest.map(notices, n -> n.get("billno")));
        assertEquals(2, ((List<?>) notices.get(0).get("billentry")).size());

        assertFalse(queries.queryDeliverNotice(null).getStatus());
    }
}
