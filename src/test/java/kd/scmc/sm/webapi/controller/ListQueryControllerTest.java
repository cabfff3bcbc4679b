/*
 * Exercises the sales-order and delivery-notice list controllers against sample data that is
 * reloaded before every test. The tests check header and line filters, and that a matching order
 * returns all of its lines. They also check that total counts every match regardless of the page,
 * that a missing page size becomes 20, and that a page of 0 or null is refused with PARAM_ERROR.
 */
package kd.scmc.sm.webapi.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.DataStore;
import kd.scmc.sm.webapi.dto.DelNoticeQueryParam;
import kd.scmc.sm.webapi.dto.SalOrderQueryParam;

class ListQueryControllerTest {

    private final SalesOrderListQueryController orders = new SalesOrderListQueryController();
    private final DeliverNoticeListQueryController notices = new DeliverNoticeListQueryController();

    @BeforeEach
    void load() throws Exception {
        DataStore.load("stubs/sample-data.json");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> data(CustomApiResult<Map<String, Object>> result) {
        assertTrue(result.getStatus(), result.getMessage());
        return (List<Map<String, Object>>) result.getData().get("data");
    }

    /**
     * Keeps row order, so comparing these lists also checks the order the controller returns.
     */
    static List<Object> field(List<Map<String, Object>> rows, String key) {
        return rows.stream().map(r -> r.get(key)).collect(Collectors.toList());
    }

    private List<Object> orderNumbers(SalOrderQueryParam param) {
        // Page 1 with size 20 is larger than any expected count in these tests, so the whole match
        // list is seen.
        return field(data(orders.querySalesOrderList(param, 1, 20)), "billno");
    }

    @Test
    void customerOrdersPagedWithTheirLinesAndTrueTotal() {
        SalOrderQueryParam param = new SalOrderQueryParam();
        param.setCustomer(2001L);
        // Page size 2 against 3 matching orders: data holds two rows while total still reports 3.
        CustomApiResult<Map<String, Object>> result = orders.querySalesOrderList(param, 1, 2);
        List<Map<String, Object>> rows = data(result);
        assertEquals(3, result.getData().get("total"));
        assertEquals(field(rows, "billno"), Arrays.asList("SO-2026-0001", "SO-2026-0002"));
        Map<String, Object> first = rows.get(0);
        assertEquals("3001", first.get("id"));
        assertEquals("上海远航贸易有限公司", first.get("customer_name"));
        assertEquals("华东销售公司", first.get("org_name"));
        assertEquals("2026-03-01", first.get("bizdate"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> lines = (List<Map<String, Object>>) first.get("billentry");
        assertEquals(field(lines, "materialnumber"), Arrays.asList("M001", "M002"));
        assertEquals(0, new BigDecimal("10").compareTo((BigDecimal) lines.get(0).get("qty")));
        assertEquals("2026-03-10", lines.get(0).get("deliverydate"));
        assertEquals("X1-2026", lines.get(0).get("modelnum"));
    }

    @Test
    void headerRulesBillnoContainsAndDateRange() {
        SalOrderQueryParam param = new SalOrderQueryParam();
        param.setBillno("0002");
        assertEquals(Arrays.asList("SO-2026-0002"), orderNumbers(param));

        param = new SalOrderQueryParam();
        param.setBizdateGte("2026-03-15");
        param.setBizdateLte("2026-04-20");
        assertEquals(Arrays.asList("SO-2026-0002", "SO-2026-0003", "SO-2026-0004"), orderNumbers(param));
    }

    @Test
    void lineConditionCombinesWithHeaderAndEmptiesWhenNoLineMatches() {
        SalOrderQueryParam param = new SalOrderQueryParam();
        param.setMaterial(1001L);
        param.setCustomer(2002L);
        List<Map<String, Object>> rows = data(orders.querySalesOrderList(param, 1, 20));
        assertEquals(Arrays.asList("SO-2026-0006"), field(rows, "billno"));
        // the order's every line is answered, not only the one that matched
        assertEquals(2, ((List<?>) rows.get(0).get("billentry")).size());

        // Adding a line quantity bound that no remaining line meets removes the order entirely,
        // and total drops to 0.
        param.setQtyGte(new BigDecimal("51"));
        CustomApiResult<Map<String, Object>> none = orders.querySalesOrderList(param, 1, 20);
        assertEquals(0, none.getData().get("total"));
        assertTrue(data(none).isEmpty());
    }

    @Test
    void pagingKeepsTheTrueTotalDefaultsPageSizeAndRefusesPageZero() {
        SalOrderQueryParam all = new SalOrderQueryParam();
        all.setOrg(100L);
        CustomApiResult<Map<String, Object>> page2 = orders.querySalesOrderList(all, 2, 2);
        assertEquals(5, page2.getData().get("total"));
        assertEquals(Arrays.asList("SO-2026-0003", "SO-2026-0004"), field(data(page2), "billno"));
        // an order with no lines still comes with an empty list
        assertTrue(((List<?>) data(page2).get(1).get("billentry")).isEmpty());

        // Page 4 of size 2 would start at item 7 of 5, so data is empty while total stays 5.
        CustomApiResult<Map<String, Object>> past = orders.querySalesOrderList(all, 4, 2);
        assertEquals(5, past.getData().get("total"));
        assertTrue(data(past).isEmpty());

        // A null page size falls back to 20, so all 5 matches fit on one page.
        CustomApiResult<Map<String, Object>> defaulted = orders.querySalesOrderList(all, 1, null);
        assertEquals(20, defaulted.getData().get("pageSize"));
        assertEquals(5, data(defaulted).size());

        // Page 0 is rejected with status false and PARAM_ERROR instead of an empty page.
        CustomApiResult<Map<String, Object>> refused = orders.querySalesOrderList(all, 0, 20);
        assertFalse(refused.getStatus());
        assertEquals("PARAM_ERROR", refused.getErrorCode());
    }

    @Test
    void deliverNoticesOfACustomerWithSourceLinesAndPaging() {
        DelNoticeQueryParam param = new DelNoticeQueryParam();
        param.setCustomer(2001L);
        CustomApiResult<Map<String, Object>> result = notices.queryDeliverNoticeList(param, 1, 1);
        assertEquals(2, result.getData().get("total"));
        List<Map<String, Object>> rows = data(result);
        assertEquals(Arrays.asList("DN-2026-0001"), field(rows, "billno"));
        assertEquals("华东销售公司", rows.get(0).get("deliverorg_name"));
        @SuppressWarnings("unchecked")
        Map<String, Object> line = ((List<Map<String, Object>>) rows.get(0).get("billentry")).get(0);
        assertEquals("M001", line.get("materialnumber"));
        assertEquals("2026-03-10", line.get("deliverydate1"));
        assertEquals("成品仓", line.get("warehouse_name"));

        // With size 1 and total 2, page 3 is past the end and comes back empty; a null page index
        // is refused like page 0.
        assertTrue(data(notices.queryDeliverNoticeList(param, 3, 1)).isEmpty());
        assertEquals("PARAM_ERROR", notices.queryDeliverNoticeList(param, null, 1).getErrorCode());
    }

    @Test
    void deliverNoticeLineDateRangeAndStatus() {
        DelNoticeQueryParam param = new DelNoticeQueryParam();
        // A line date bound combined with a header status filter; only notices satisfying both are
        // listed.
        param.setDeliverydate1Gte("2026-03-20");
        param.setBillstatus("B");
        assertEquals(Arrays.asList("DN-2026-0003", "DN-2026-0004"),
                field(data(notices.queryDeliverNoticeList(param, 1, null)), "billno"));
    }
}
