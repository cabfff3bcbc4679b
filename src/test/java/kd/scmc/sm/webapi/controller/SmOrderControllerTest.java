/*
 * Checks the claimable sales order line query and the received amount write-back against the
 * sample data, which is reloaded before each test. claimable lists the lines of customer 2001 in
 * settle org 100 that still have an unreceived amount. unreceived picks one line's amount from
 * that list, so each write-back is checked by querying again. The tests trace how the unreceived
 * amount falls after a write-back, that a line leaves the list once it is fully received, and that
 * rows in one write-back call fail on their own.
 */
package kd.scmc.sm.webapi.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.orm.DataStore;
import kd.scmc.sm.webapi.dto.SalOrderSelectParam;
import kd.scmc.sm.webapi.dto.SalOrderWriteBackParam;

/** getSalOrderEntrys and wbSOAmount, through SalWbService. */
@SuppressWarnings("unchecked")
class SmOrderControllerTest {

    private final SmOrderController controller = new SmOrderController();

    @BeforeEach
    void load() throws Exception {
        DataStore.load("stubs/sample-data.json");
    }

    /**
     * Filters on settle org and customer only, so every claimable line of that customer in that
     * org comes back.
     */
    private List<Map<String, Object>> claimable() {
        SalOrderSelectParam param = new SalOrderSelectParam();
        param.setSettleOrgID(100L);
        param.setAsstactID(2001L);
        return controller.getSalOrderEntrys(Collections.singletonList(param)).getData();
    }

    static SalOrderWriteBackParam writeBack(String entity, long orderId, long entryId, String amount) {
        SalOrderWriteBackParam param = new SalOrderWriteBackParam();
        param.setRecMainBillEntity(entity);
        param.setRecMainBillID(orderId);
        param.setRecMainBillEntryID(entryId);
        param.setAmount(new BigDecimal(amount));
        return param;
    }

    /**
     * Returns null once the line is no longer listed. The entry id is boxed to Long, so a value
     * stored as Integer would never match here.
     */
    private BigDecimal unreceived(long entryId) {
        return (BigDecimal) claimable().stream().filter(l -> l.get("recMainBillEntryID").equals(entryId))
                .findFirst().map(l -> l.get("unreceivedamount")).orElse(null);
    }

    @Test
    void claimableLinesOfACustomerInASettleOrgLeaveOutTheFullyReceived() {
        List<Map<String, Object>> lines = claimable();
        // Only the two lines of order 3001 are claimable, and the first still has 36500
        // unreceived.
        assertEquals(Arrays.asList(30011L, 30012L), LookupControllerTest.map(lines, l -> l.get("recMainBillEntryID")));
        Map<String, Object> first = lines.get(0);
        assertEquals("sm_salorder", first.get("recMainBillEntity"));
        assertEquals(3001L, first.get("recMainBillID"));
        assertEquals("SO-2026-0001", first.get("recMainBillNo"));
        assertEquals("笔记本电脑", first.get("materialName"));
        assertEquals(0, new BigDecimal("36500").compareTo((BigDecimal) first.get("unreceivedamount")));
        // an order not yet audited has nothing to claim
        SalOrderSelectParam unaudited = new SalOrderSelectParam();
        // Filtering by bill number alone selects an order that is not audited yet, so the list
        // comes back empty.
        unaudited.setBillNo("SO-2026-0003");
        assertTrue(controller.getSalOrderEntrys(Collections.singletonList(unaudited)).getData().isEmpty());
    }

    @Test
    void writeBackLowersTheUnreceivedAmountThenClearsTheLine() {
        // Writing back 1650 leaves 4000, so entry 30012 had 5650 unreceived before.
        Map<String, Object> result = controller.wbSOAmount(
                Collections.singletonList(writeBack("sm_salorder", 3001L, 30012L, "1650"))).getData();
        assertEquals(Boolean.TRUE, result.get("success"));
        assertEquals(0, new BigDecimal("4000").compareTo(unreceived(30012L)));

        // Writing back the remaining 4000 clears entry 30012, and only 30011 stays claimable.
        controller.wbSOAmount(Collections.singletonList(writeBack("sm_salorder", 3001L, 30012L, "4000")));
        assertEquals(Arrays.asList(30011L), LookupControllerTest.map(claimable(), l -> l.get("recMainBillEntryID")));
    }

    @Test
    void aRowWithAMissingLineOrAnotherEntityFailsAloneAndEmptyInputIsRefused() {
        // The first row names a missing entry and the third another entity; only the middle row is
        // valid.
        Map<String, Object> result = controller.wbSOAmount(Arrays.asList(writeBack("sm_salorder", 3001L, 99999L, "100"),
                writeBack("sm_salorder", 3001L, 30011L, "500"), writeBack("sm_delivernotice", 4001L, 40011L, "1")))
                .getData();
        assertEquals(Boolean.FALSE, result.get("success"));
        assertTrue(((String) result.get("message")).contains("99999"));
        // The valid row was still applied: 36500 − 500 = 36000 unreceived on 30011.
        assertEquals(1, ((List<?>) result.get("rows")).size());
        assertEquals(0, new BigDecimal("36000").compareTo(unreceived(30011L)));

        // An empty write-back list is refused, and so is a null list for the claimable query.
        assertFalse(controller.wbSOAmount(Collections.emptyList()).getStatus());
        assertEquals("入参不能为空。", controller.getSalOrderEntrys(null).getMessage());
    }
}
