/*
 * Checks the lookup endpoints of the sales order query controller and the sale price controller
 * against the sample data file, which is reloaded before every test. Each call's result is
 * unwrapped with data, so a false status fails the test and shows the server's message. map
 * reduces a result list to the one field under test, so whole ordered lists can be compared at
 * once. The expectations fix paging defaults, prefix and name filters, which records are left out,
 * which item carries the default flag, and the refusals for missing or unmatched input.
 */
package kd.scmc.sm.webapi.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.DataStore;
import kd.scmc.sm.webapi.dto.CurrencyInfoDTO;
import kd.scmc.sm.webapi.dto.CurrencyPageDTO;
import kd.scmc.sm.webapi.dto.CustomerPageDTO;
import kd.scmc.sm.webapi.dto.ExRateTablePageDTO;
import kd.scmc.sm.webapi.dto.LineTypePageDTO;
import kd.scmc.sm.webapi.dto.MaterialInfoDTO;
import kd.scmc.sm.webapi.dto.MaterialPageDTO;
import kd.scmc.sm.webapi.dto.SalOrgPageDTO;
import kd.scmc.sm.webapi.dto.SalePriceQueryParam;
import kd.scmc.sm.webapi.dto.UnitPageDTO;

/** The lookups of SalOrderQueryController and SalPriceController, through SalAIService. */
class LookupControllerTest {

    /**
     * JUnit 5 creates a new test instance for each test method by default, so every test gets its
     * own controller.
     */
    private final SalOrderQueryController controller = new SalOrderQueryController();

    @BeforeEach
    void load() throws Exception {
        // Every test starts from the same records, whatever an earlier test did to them.
        DataStore.load("stubs/sample-data.json");
    }

    /**
     * Static so the other test classes can reuse it; the result keeps the input order, which the
     * ordered list assertions depend on.
     */
    static <T, R> List<R> map(List<T> list, Function<T, R> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    /**
     * The message is passed as the assertion message, so a refused call shows the server's reason
     * instead of a bare failure; data is only returned when the status is true.
     */
    static <T> T data(CustomApiResult<T> result) {
        assertTrue(result.getStatus(), result.getMessage());
        return result.getData();
    }

    @Test
    void defaultSalOrgIsTheLoginOrgWhenItSellsElseTheFirstSalesOrg() {
        // With the context as loaded, SO01 is expected. Org 101 is then returned as itself because
        // it sells, and org 102 falls back to SO01. The context set here stays in the static field
        // after the test, because nothing in this class sets it back.
        assertEquals("SO01", data(controller.queryDefaultSalOrg()).getNumber());
        RequestContext.set(new RequestContext(1L, 101L));
        assertEquals(Long.valueOf(101L), data(controller.queryDefaultSalOrg()).getId());
        RequestContext.set(new RequestContext(1L, 102L));
        assertEquals("SO01", data(controller.queryDefaultSalOrg()).getNumber());
    }

    @Test
    void salOrgsPagedAndByPrefix() {
        // With all four arguments null, the defaults show up in the page: index 0 and size 20.
        // Both orgs fit on that one page.
        SalOrgPageDTO all = data(controller.querySalOrgList(null, null, null, null));
        assertEquals(Arrays.asList("SO01", "SO02"), map(all.getList(), o -> o.getNumber()));
        assertEquals(Integer.valueOf(0), all.getPageIndex());
        assertEquals(Integer.valueOf(20), all.getPageSize());

        // The page index is zero based. Index 1 with size 1 returns only the second of the two
        // orgs, while the total count still reports both.
        SalOrgPageDTO second = data(controller.querySalOrgList(1, 1, null, null));
        assertEquals(Arrays.asList("华南销售公司"), map(second.getList(), o -> o.getName()));
        assertEquals(Integer.valueOf(2), second.getTotalCount());

        // The number prefix and the name text narrow the list together. A number text that is not
        // at the start, as on the next line, matches nothing, so the number filter is a prefix
        // match and not a substring match.
        assertEquals(Arrays.asList("SO02"), map(data(controller.querySalOrgList(null, null, "SO0", "华南")).getList(),
                o -> o.getNumber()));
        assertTrue(data(controller.querySalOrgList(null, null, "O0", null)).getList().isEmpty());
    }

    @Test
    void customersLeaveOutFrozenDisabledNonSalesUnauditedAndOtherOrgs() {
        // Only three customers of org 100 are expected. The others are left out for the reasons
        // named in the test method.
        CustomerPageDTO page = data(controller.queryCustomerList(100L, null, null, null, null));
        assertEquals(Arrays.asList("C001", "C002", "C007"), map(page.getList(), c -> c.getNumber()));
        // Page 0 of size 5 with a name text in the last argument narrows the list to a single
        // customer.
        assertEquals(Arrays.asList("C002"), map(data(controller.queryCustomerList(100L, 0, 5, null, "杭州")).getList(),
                c -> c.getNumber()));
        assertEquals(Arrays.asList("C006"), map(data(controller.queryCustomerList(101L, null, null, null, null)).getList(),
                c -> c.getNumber()));
    }

    @Test
    void billAndBizTypesEnabledWithTheDefaultFirst() {
        // SO-RET sorts ahead of SO-STD only because it is the default. The next line checks that
        // it carries the flag. A form key restricts the list to that form's bill types.
        assertEquals(Arrays.asList("SO-RET", "SO-STD"), map(data(controller.queryBillTypes(null)), t -> t.getNumber()));
        assertEquals(Boolean.TRUE, data(controller.queryBillTypes(null)).get(0).getIsDefault());
        assertEquals(Arrays.asList("DN-STD"), map(data(controller.queryBillTypes("sm_delivernotice")), t -> t.getNumber()));

        // For bill type 502, biz type 211 comes before 210, again with the default first.
        assertEquals(Arrays.asList("211", "210"), map(data(controller.queryBizTypes("sm_salorder", 502L)), t -> t.getNumber()));
        // a bill type of another form gives no biz type
        assertTrue(data(controller.queryBizTypes("sm_salorder", 504L)).isEmpty());
    }

    @Test
    void currenciesFlagTheBaseCurrencyAndTablesTheDefault() {
        // The base currency id comes back as text, and the base currency's flag is the only true
        // one in the list.
        CurrencyPageDTO currencies = data(controller.queryCurrencyList(100L, null, null, null, null));
        assertEquals("1", currencies.getBaseCurrencyId());
        assertEquals(Arrays.asList("CNY", "USD"), map(currencies.getList(), c -> c.getNumber()));
        CurrencyInfoDTO cny = currencies.getList().get(0);
        assertEquals(Arrays.asList(true, false), map(currencies.getList(), c -> c.getIsbasecurrency()));
        assertEquals(Integer.valueOf(4), cny.getPriceprecision());
        assertEquals(Boolean.TRUE, cny.getIsshowsign());

        // The default table id is also text and matches the only list item flagged as default.
        ExRateTablePageDTO tables = data(controller.queryExRateTableList(100L, null, null, null, null));
        assertEquals("301", tables.getDefaultExRateTableId());
        assertEquals(Arrays.asList(true, false), map(tables.getList(), t -> t.getIsdefault()));
    }

    @Test
    void lineTypesOfTheBizTypeWithItsDefault() {
        // Unlike bill types, the default line type keeps its place in number order. The default,
        // 702, is the second item, so the flags read false, true, false.
        LineTypePageDTO page = data(controller.queryLineTypeList(602L, null, null, null, null));
        assertEquals(Arrays.asList("010", "020", "030"), map(page.getList(), t -> t.getNumber()));
        assertEquals(Long.valueOf(702L), page.getDefaultLineTypeId());
        assertEquals(Arrays.asList(false, true, false), map(page.getList(), t -> t.getIsDefault()));
    }

    @Test
    void materialsOfTheOrgNarrowedByTheLineTypesMaterialType() {
        // With no line type, every material of the org is listed. The second one is then checked
        // for its master id and for its base and sales units.
        MaterialPageDTO all = data(controller.queryMaterialList(100L, null, 602L, null, null, null, null, null));
        assertEquals(Arrays.asList("M001", "M002", "S001"), map(all.getList(), m -> m.getNumber()));
        MaterialInfoDTO monitor = all.getList().get(1);
        assertEquals(Long.valueOf(902L), monitor.getMasterId());
        assertEquals("个", monitor.getBaseUnitName());
        assertEquals("BOX", monitor.getSalesUnitNumber());

        // Line type 701 allows only the first two materials and 702 only the third, so each line
        // type's material type splits the same list.
        assertEquals(Arrays.asList("M001", "M002"),
                map(data(controller.queryMaterialList(100L, null, 602L, 701L, null, null, null, null)).getList(), m -> m.getNumber()));
        assertEquals(Arrays.asList("S001"),
                map(data(controller.queryMaterialList(100L, null, 602L, 702L, null, null, null, null)).getList(), m -> m.getNumber()));
        // a line type of another biz type allows nothing; no biz type is a system error
        assertTrue(data(controller.queryMaterialList(100L, null, 602L, 705L, null, null, null, null)).getList().isEmpty());
        // The error code is read from the raw result, because data would fail the test on the
        // false status.
        assertEquals("SYSTEM_ERROR", controller.queryMaterialList(100L, null, null, null, null, null, null, null).getErrorCode());

        // Of three ids, only M001 comes back. The ids that are not allowed are dropped without
        // failing the call.
        assertEquals(Arrays.asList("M001"), map(data(controller.queryMaterialByIds(100L, null, 602L, 701L,
                Arrays.asList(1001L, 1003L, 1005L))), m -> m.getNumber()));
    }

    @Test
    void unitsAreTheBaseUnitAndThoseWithAFixedConversion() {
        // The first id 901 gives two units, BOX before PCS, and BOX has precision 0. With 903 in
        // its place, only PCS is listed.
        UnitPageDTO page = data(controller.queryUnitList(901L, 801L, null, null, null, null));
        assertEquals(Arrays.asList("BOX", "PCS"), map(page.getList(), u -> u.getNumber()));
        assertEquals(Integer.valueOf(0), page.getList().get(0).getPrecision());
        assertEquals(Arrays.asList("PCS"), map(data(controller.queryUnitList(903L, 801L, null, null, null, null)).getList(),
                u -> u.getNumber()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void salePricesOfTheOrgForAllCustomersOrThisOne() {
        // The price lookup uses its own controller and takes a parameter object instead of
        // separate arguments.
        SalPriceController prices = new SalPriceController();
        SalePriceQueryParam param = new SalePriceQueryParam();
        param.setOrgId(100L);
        param.setCustomerId(2001L);
        param.setMaterialIds(Arrays.asList(1001L, 1002L));
        List<Map<String, Object>> rows = data(prices.querySalePrice(param));
        // Org 100 with customer 2001 and two materials yields three price entries, in entry id
        // order.
        assertEquals(Arrays.asList(15011L, 15012L, 15013L), map(rows, r -> r.get("entryId")));
        // compareTo ignores scale, so the stored price and tax passes whatever number of decimals
        // it carries.
        assertEquals(0, new BigDecimal("5424").compareTo((BigDecimal) rows.get(2).get("priceandtax")));
        assertEquals("人民币", rows.get(0).get("currencyName"));

        param.setMaterialIds(Collections.singletonList(1003L));
        // A material that has no price gives a false status and a message saying no matching price
        // record was found.
        CustomApiResult<List> none = prices.querySalePrice(param);
        assertFalse(none.getStatus());
        assertEquals("未查询到符合条件的价格记录", none.getMessage());
        param.setMaterialIds(Collections.emptyList());
        // An empty id list is refused with a message that the material ID list must not be empty.
        // The next line calls again and expects null data on that refusal.
        assertEquals("物料ID集合不能为空", prices.querySalePrice(param).getMessage());
        assertNull(prices.querySalePrice(param).getData());
    }
}
