/*
 * Checks pushing sales orders into delivery notices and submitting and auditing notices against
 * the sample data, reloaded before each test. The pushed notice is read back through the notice
 * list query and the source order query. This confirms the header and line overrides, the lines
 * carried over from the order, and the links back to the order's entries. Other tests fix the
 * difference between the push action, which saves nothing, and submit. They also cover the A to B
 * to C status path, per-id failure while the other ids still succeed, and the refusal of empty
 * input.
 */
package kd.scmc.sm.webapi.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.orm.DataStore;
import kd.scmc.sm.webapi.dto.DelNoticeQueryParam;
import kd.scmc.sm.webapi.dto.DeliverNoticeOperateParam;
import kd.scmc.sm.webapi.dto.DeliverNoticeQueryParam;
import kd.scmc.sm.webapi.dto.OrderPushParam;

/** pushOrderToDeliverNotice, submitDeliverNotice and auditDeliverNotice, through SalAIService. */
@SuppressWarnings("unchecked")
class SalDeliverNoticeControllerTest {

    private final SalDeliverNoticeController controller = new SalDeliverNoticeController();

    @BeforeEach
    void load() throws Exception {
        DataStore.load("stubs/sample-data.json");
    }

    /**
     * Pairs the arguments as key, value, key, value. An odd count throws
     * ArrayIndexOutOfBoundsException on the missing value, a non-String key throws
     * ClassCastException, and a repeated key keeps its last value.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Boxes the primitive ids into a List<Long>. A null action is passed on as it is; the failure
     * test uses one.
     */
    static OrderPushParam push(String action, long... orderIds) {
        OrderPushParam param = new OrderPushParam();
        param.setOrderIds(Arrays.stream(orderIds).boxed().collect(Collectors.toList()));
        param.setTargetAction(action);
        return param;
    }

    /**
     * Called with no arguments, it gives an empty id list, which the refusal test relies on.
     */
    static DeliverNoticeOperateParam ids(Long... ids) {
        DeliverNoticeOperateParam param = new DeliverNoticeOperateParam();
        param.setIds(Arrays.asList(ids));
        return param;
    }

    /**
     * Reads the total from the list query's result map, so the count does not depend on the page
     * size of 50.
     */
    private int noticeCount() {
        return (Integer) new DeliverNoticeListQueryController().queryDeliverNoticeList(new DelNoticeQueryParam(), 1, 50)
                .getData().get("total");
    }

    @Test
    void pushedAndSubmittedNoticeCarriesTheOrderLinesLinksAndOverrides() {
        OrderPushParam param = push("submit", 3001L);
        param.setBillOverrides(map("bizdate", "2026-08-01", "comment", "加急"));
        // The first locator picks order entry 30011 by id and sets qty 6. The second picks the
        // line whose material is 1002 and sets a lot number. The third names no line, so its lot
        // number must end up nowhere.
        param.setEntryLocators(Arrays.asList(
                map("entryId", 30011L, "overrides", map("qty", new BigDecimal("6"))),
                map("matchFields", map("material", 1002L), "overrides", map("lotnumber", "L-01")),
                map("overrides", map("lotnumber", "skipped"))));
        List<Map<String, Object>> results = controller.pushOrderToDeliverNotice(Arrays.asList(param)).getData();
        Map<String, Object> result = results.get(0);
        assertEquals(Boolean.TRUE, result.get("success"), String.valueOf(result.get("message")));
        Map<String, Object> bill = ((List<Map<String, Object>>) result.get("bills")).get(0);
        // The submit action saves the notice and leaves it in status B.
        assertEquals("B", bill.get("billstatus"));

        DelNoticeQueryParam byId = new DelNoticeQueryParam();
        byId.setBillno((String) bill.get("billno"));
        Map<String, Object> notice = ListQueryControllerTest.data(
                new DeliverNoticeListQueryController().queryDeliverNoticeList(byId, 1, 20)).get(0);
        assertEquals("标准发货通知单", notice.get("billtype_name"));
        assertEquals("2026-08-01", notice.get("bizdate"));
        assertEquals("上海远航贸易有限公司", notice.get("customer_name"));
        List<Map<String, Object>> lines = (List<Map<String, Object>>) notice.get("billentry");
        assertEquals(Arrays.asList("M001", "M002"), LookupControllerTest.map(lines, l -> l.get("materialnumber")));
        assertEquals(0, new BigDecimal("6").compareTo((BigDecimal) lines.get(0).get("qty")));
        // The first line keeps its delivery date from the order line, while the bill date takes
        // the override.
        assertEquals("2026-03-10", lines.get(0).get("deliverydate1"));
        // Null on the first line and L-01 on the second show that the unlocated override was
        // dropped.
        assertEquals(Arrays.asList(null, "L-01"), LookupControllerTest.map(lines, l -> l.get("lotnumber")));

        DeliverNoticeQueryParam bySource = new DeliverNoticeQueryParam();
        bySource.setSrcOrderBillNo("SO-2026-0001");
        List<Map<String, Object>> found = new SalOrderQueryController().queryDeliverNotice(Arrays.asList(bySource)).getData();
        // The new notice is listed after the two that the sample data already links to this order.
        assertEquals(Arrays.asList("DN-2026-0001", "DN-2026-0004", bill.get("billno")),
                LookupControllerTest.map(found, n -> n.get("billno")));
        Map<String, Object> link = ((List<Map<String, Object>>) found.get(2).get("billentry")).get(1);
        // The second line links back to the order's second entry, 30012.
        assertEquals(30012L, link.get("srcbillentryid"));
    }

    @Test
    void pushActionSavesNothingAndAnUnknownOrderFails() {
        // The count taken before and compared after shows that the push action saved nothing. The
        // returned bill also has no id and is still in status A.
        int before = noticeCount();
        Map<String, Object> result = (Map<String, Object>) controller.pushOrderToDeliverNotice(
                Arrays.asList(push("push", 3002L))).getData().get(0);
        assertEquals(Boolean.TRUE, result.get("success"));
        Map<String, Object> bill = ((List<Map<String, Object>>) result.get("bills")).get(0);
        assertNull(bill.get("id"));
        assertEquals("A", bill.get("billstatus"));
        assertEquals(before, noticeCount());

        Map<String, Object> failed = (Map<String, Object>) controller.pushOrderToDeliverNotice(
                Arrays.asList(push(null, 9999L))).getData().get(0);
        // An unknown order gives a success of false in its own result entry, instead of an
        // exception.
        assertEquals(Boolean.FALSE, failed.get("success"));
    }

    @Test
    void submitThenAuditMovesASavedNoticeFromAToC() {
        // Submitting moves notice 4002 from A to B. Auditing then moves it to C, after which two
        // notices are listed as audited.
        Map<String, Object> submitted = controller.submitDeliverNotice(ids(4002L)).getData();
        assertEquals(Boolean.TRUE, submitted.get("success"));
        assertEquals(Collections.singletonList(4002L), submitted.get("successIds"));
        assertEquals(Boolean.TRUE, controller.auditDeliverNotice(ids(4002L)).getData().get("success"));
        DelNoticeQueryParam audited = new DelNoticeQueryParam();
        audited.setBillstatus("C");
        assertEquals(Arrays.asList("DN-2026-0001", "DN-2026-0002"), ListQueryControllerTest.field(ListQueryControllerTest.data(
                new DeliverNoticeListQueryController().queryDeliverNoticeList(audited, 1, 20)), "billno"));
    }

    @Test
    void anAuditedNoticeFailsAloneAndEmptyInputIsRefused() {
        // 4001 is already audited, so it fails on its own and the message names its bill number.
        // 4002 still succeeds and is listed in successIds, but overall success is false.
        Map<String, Object> result = controller.submitDeliverNotice(ids(4001L, 4002L)).getData();
        assertEquals(Boolean.FALSE, result.get("success"));
        assertEquals(Collections.singletonList(4002L), result.get("successIds"));
        assertTrue(((String) result.get("message")).contains("DN-2026-0001"));

        // An empty push list, an empty id list and a null audit parameter are each refused.
        assertFalse(controller.pushOrderToDeliverNotice(Collections.emptyList()).getStatus());
        assertEquals("入参不能为空。", controller.submitDeliverNotice(ids()).getMessage());
        assertFalse(controller.auditDeliverNotice(null).getStatus());
    }
}
