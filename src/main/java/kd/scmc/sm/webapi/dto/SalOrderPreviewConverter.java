/*
 * Flattens a loaded sales-order DynamicObject into a SalOrderPreviewResult tree of plain DTOs for
 * the web API. convert copies the header's scalar fields directly and hands each referenced
 * base-data object to a small helper that returns null when the reference is empty. It then builds
 * one EntryDTO per row of the "billentry" collection. The class has no state except a per-thread
 * date formatter, and convert is its only public entry point.
 */
package kd.scmc.sm.webapi.dto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * 将 DynamicObject 转换为 SalOrderPreviewResult
 */
public class SalOrderPreviewConverter {

    /**
     * Every date in the result uses this day-only pattern, so the time of day is dropped. This
     * matches the bizDate format the request accepts. SimpleDateFormat is not thread-safe, so each
     * thread gets its own.
     */
    private static final ThreadLocal<SimpleDateFormat> SDF = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd"));

    /**
     * Only static helpers are offered, so the constructor is private and no instances are made.
     */
    private SalOrderPreviewConverter() {
    }

    /**
     * 核心转换方法
     */
    public static SalOrderPreviewResult convert(DynamicObject bill) {
        // A null bill gives a null result, not an empty DTO, so callers must check for null before
        // using it.
        if (bill == null) {
            return null;
        }

        SalOrderPreviewResult result = new SalOrderPreviewResult();

        // === 单据头-基础信息 ===
        result.setBillNo(bill.getString("billno"));
        result.setBillStatus(bill.getString("billstatus"));
        // Dates go through formatDate, so a missing bizdate becomes null, and a bizdate holding
        // any time of day keeps only its yyyy-MM-dd part.
        result.setBizDate(formatDate(bill.getDate("bizdate")));
        result.setIstax(bill.getBoolean("istax"));
        result.setComment(bill.getString("comment"));
        result.setInputAmount(bill.getBoolean("inputamount"));
        result.setPayMode(bill.getString("paymode"));

        // === 单据头-组织信息 ===
        result.setOrg(toBasicInfo(bill, "org"));
        // Every reference field read through toBasicInfo becomes null in the result when the bill
        // has no value for it; no empty BasicInfoDTO is created.
        result.setDept(toBasicInfo(bill, "dept"));
        result.setOperatorGroup(toBasicInfo(bill, "operatorgroup"));
        // The operator gets its own DTO with only number and name, so unlike the other references
        // it exposes no id.
        result.setOperator(toOperatorDTO(bill));

        // === 单据头-其他信息 ===
        result.setCustomer(toCustomerDTO(bill));
        result.setBillType(toBasicInfo(bill, "billtype"));
        result.setBizType(toBasicInfo(bill, "biztype"));
        // The settlement currency also carries its amount and price precisions, which toBasicInfo
        // would not copy.
        result.setSettleCurrency(toCurrencyDTO(bill));
        result.setExchangeTable(toBasicInfo(bill, "exratetable"));

        // === 单据头-金额信息 ===
        result.setTotalAmount(bill.getBigDecimal("totalamount"));
        result.setTotalTaxAmount(bill.getBigDecimal("totaltaxamount"));
        result.setTotalAllAmount(bill.getBigDecimal("totalallamount"));
        result.setCurTotalAmount(bill.getBigDecimal("curtotalamount"));
        result.setCurTotalAllAmount(bill.getBigDecimal("curtotalallamount"));
        result.setExchangeRate(bill.getBigDecimal("exchangerate"));
        result.setExchangeDate(formatDate(bill.getDate("exratedate")));
        result.setExchangeType(bill.getString("exchangetype"));

        // === 明细分录 ===
        result.setEntries(convertEntries(bill));

        return result;
    }

    /**
     * 转换明细分录
     */
    private static List<SalOrderPreviewResult.EntryDTO> convertEntries(DynamicObject bill) {
        // A bill without a "billentry" collection still yields a list, so a non-null bill always
        // gives a non-null, possibly empty, entries list.
        DynamicObjectCollection entries = bill.getDynamicObjectCollection("billentry");
        List<SalOrderPreviewResult.EntryDTO> list = new ArrayList<>(entries != null ? entries.size() : 0);

        if (entries == null) {
            return list;
        }

        // Rows are added in collection order, and each row's own seq value is copied rather than a
        // counter being assigned.
        for (DynamicObject entry : entries) {
            SalOrderPreviewResult.EntryDTO dto = new SalOrderPreviewResult.EntryDTO();

            // 基本信息
            dto.setEntrySeq(entry.getInt("seq"));
            dto.setMaterial(toMaterialDTO(entry));
            dto.setProductLine(toBasicInfo(entry, "productline"));
            dto.setConfiguredCode(entry.getString("configuredcode"));
            dto.setLotNumber(entry.getString("lotnumber"));

            // 数量信息
            dto.setUnit(toBasicInfo(entry, "unit"));
            dto.setQty(entry.getBigDecimal("qty"));
            dto.setAuxUnit(toBasicInfo(entry, "auxunit"));
            dto.setAuxQty(entry.getBigDecimal("auxqty"));

            // 行类型和赠品
            dto.setLineType(toBasicInfo(entry, "linetype"));
            dto.setIsPresent(entry.getBoolean("ispresent"));

            // 价格信息
            dto.setPrice(entry.getBigDecimal("price"));
            dto.setPriceAndTax(entry.getBigDecimal("priceandtax"));
            dto.setTaxRate(toTaxRateDTO(entry));
            dto.setAmount(entry.getBigDecimal("amount"));
            dto.setAmountAndTax(entry.getBigDecimal("amountandtax"));

            // 折扣
            dto.setDiscountType(entry.getString("discounttype"));
            dto.setDiscountRate(entry.getBigDecimal("discountrate"));

            // 交货信息
            dto.setDeliveryOrg(toBasicInfo(entry, "e_stockorg"));
            dto.setEntrySettleOrg(toBasicInfo(entry, "entrysettleorg"));
            dto.setOwner(toBasicInfo(entry, "owner"));
            dto.setOwnerType(entry.getString("ownertype"));
            dto.setDeliveryDate(formatDate(entry.getDate("deliverydate")));

            // 收货控制
            dto.setIsControlQty(entry.getBoolean("iscontrolqty"));
            // The upper and lower delivery rates and the advance and delay days are copied as
            // stored; their meaning as tolerances is not checked here.
            dto.setDeliverRateUp(entry.getBigDecimal("deliverrateup"));
            dto.setDeliverRateDown(entry.getBigDecimal("deliverratedown"));
            dto.setIsControlDay(entry.getBoolean("iscontrolday"));
            dto.setDeliverAdvDays(entry.getInt("deliveradvdays"));
            dto.setDeliverDelayDays(entry.getInt("deliverdelaydays"));
            dto.setSupplyTrans(entry.getBoolean("supplytrans"));

            list.add(dto);
        }

        return list;
    }

    /**
     * Builds the id/number/name triple shared by most references, for a reference field on either
     * the bill or a row; an empty reference returns null.
     */
    private static BasicInfoDTO toBasicInfo(DynamicObject obj, String field) {
        DynamicObject baseData = obj.getDynamicObject(field);
        if (baseData == null) {
            return null;
        }
        BasicInfoDTO dto = new BasicInfoDTO();
        // The primary key is read as a Number and widened to long, so a key of 100 becomes id
        // 100L; a null key leaves the id null while number and name are still filled.
        dto.setId(baseData.getPkValue() != null ? ((Number) baseData.getPkValue()).longValue() : null);
        dto.setNumber(baseData.getString("number"));
        dto.setName(baseData.getString("name"));
        return dto;
    }

    private static SalOrderPreviewResult.OperatorDTO toOperatorDTO(DynamicObject bill) {
        DynamicObject operator = bill.getDynamicObject("operator");
        if (operator == null) {
            return null;
        }
        SalOrderPreviewResult.OperatorDTO dto = new SalOrderPreviewResult.OperatorDTO();
        dto.setOperatorNumber(operator.getString("number"));
        dto.setOperatorName(operator.getString("name"));
        return dto;
    }

    private static SalOrderPreviewResult.CustomerDTO toCustomerDTO(DynamicObject bill) {
        DynamicObject customer = bill.getDynamicObject("customer");
        if (customer == null) {
            return null;
        }
        SalOrderPreviewResult.CustomerDTO dto = new SalOrderPreviewResult.CustomerDTO();
        // Builds the same triple as toBasicInfo but into the customer's own DTO type.
        dto.setId(customer.getPkValue() != null ? ((Number) customer.getPkValue()).longValue() : null);
        dto.setNumber(customer.getString("number"));
        dto.setName(customer.getString("name"));
        return dto;
    }

    private static SalOrderPreviewResult.CurrencyDTO toCurrencyDTO(DynamicObject bill) {
        DynamicObject currency = bill.getDynamicObject("settlecurrency");
        if (currency == null) {
            return null;
        }
        SalOrderPreviewResult.CurrencyDTO dto = new SalOrderPreviewResult.CurrencyDTO();
        dto.setId(currency.getPkValue() != null ? ((Number) currency.getPkValue()).longValue() : null);
        dto.setNumber(currency.getString("number"));
        dto.setName(currency.getString("name"));
        dto.setAmtPrecision(currency.getInt("amtprecision"));
        dto.setPricePrecision(currency.getInt("priceprecision"));
        return dto;
    }

    /**
     * The material keeps its id, number and name even when its base unit is missing.
     */
    private static SalOrderPreviewResult.MaterialDTO toMaterialDTO(DynamicObject entry) {
        DynamicObject material = entry.getDynamicObject("material");
        if (material == null) {
            return null;
        }
        SalOrderPreviewResult.MaterialDTO dto = new SalOrderPreviewResult.MaterialDTO();
        dto.setId(material.getPkValue() != null ? ((Number) material.getPkValue()).longValue() : null);
        dto.setNumber(material.getString("number"));
        dto.setName(material.getString("name"));

        // 物料基本单位
        DynamicObject baseUnit = material.getDynamicObject("baseunit");
        if (baseUnit != null) {
            dto.setBaseUnitNumber(baseUnit.getString("number"));
            dto.setBaseUnitName(baseUnit.getString("name"));
        }
        return dto;
    }

    private static SalOrderPreviewResult.TaxRateDTO toTaxRateDTO(DynamicObject entry) {
        // The DTO exists only if the row references a tax-rate record; with no "taxrateid", even
        // the row's own "taxrate" number is left out.
        DynamicObject taxRateObj = entry.getDynamicObject("taxrateid");
        if (taxRateObj == null) {
            return null;
        }
        SalOrderPreviewResult.TaxRateDTO dto = new SalOrderPreviewResult.TaxRateDTO();
        dto.setId(taxRateObj.getPkValue() != null ? ((Number) taxRateObj.getPkValue()).longValue() : null);
        dto.setNumber(taxRateObj.getString("number"));
        dto.setName(taxRateObj.getString("name"));
        // The rate comes from the row's "taxrate" field, not from the referenced tax-rate record,
        // so the DTO pairs the reference with the value stored on the row.
        dto.setRate(entry.getBigDecimal("taxrate"));
        return dto;
    }

    private static String formatDate(Date date) {
        // SDF.get() returns the formatter owned by the calling thread; null input gives null
        // rather than a formatted string.
        return date != null ? SDF.get().format(date) : null;
    }
}
