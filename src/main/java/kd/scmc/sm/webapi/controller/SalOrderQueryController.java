/*
 * Exposes sales-side query endpoints as open API POST operations, each a thin adapter over the
 * scmc/sm business service SalAIService. Every method packs its parameters by position into an
 * Object array and calls DispatchServiceHelper.invokeBizService with the matching operation name.
 * It then converts the untyped Map or List reply into the declared DTOs, filling paging defaults
 * when keys are absent. The two list-parameter queries turn their beans into maps with fastjson
 * and pass the service's reply through unmapped. No state is shared across calls besides the
 * static logger, which only the methods with a catch block use.
 */
package kd.scmc.sm.webapi.controller;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.custom.annotation.ApiResponseBody;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.scmc.sm.webapi.dto.BasicInfoDTO;
import kd.scmc.sm.webapi.dto.BillTypeInfoDTO;
import kd.scmc.sm.webapi.dto.BizTypeInfoDTO;
import kd.scmc.sm.webapi.dto.CurrencyInfoDTO;
import kd.scmc.sm.webapi.dto.CurrencyPageDTO;
import kd.scmc.sm.webapi.dto.CustomerPageDTO;
import kd.scmc.sm.webapi.dto.DeliverNoticeQueryParam;
import kd.scmc.sm.webapi.dto.ExRateTableInfoDTO;
import kd.scmc.sm.webapi.dto.ExRateTablePageDTO;
import kd.scmc.sm.webapi.dto.LineTypeInfoDTO;
import kd.scmc.sm.webapi.dto.LineTypePageDTO;
import kd.scmc.sm.webapi.dto.MaterialInfoDTO;
import kd.scmc.sm.webapi.dto.MaterialPageDTO;
import kd.scmc.sm.webapi.dto.SalOrderQueryParam;
import kd.scmc.sm.webapi.dto.SalOrgInfoDTO;
import kd.scmc.sm.webapi.dto.SalOrgPageDTO;
import kd.scmc.sm.webapi.dto.UnitInfoDTO;
import kd.scmc.sm.webapi.dto.UnitPageDTO;

/**
 * Registered under the sm open-API namespace; the class holds no instance state, so each request
 * depends only on its arguments and the service's reply.
 */
@ApiController(value = "sm", desc = "销售订单查询 API")
public class SalOrderQueryController {
    /**
     * Written to only from the catch blocks of the later query methods, which log the exception
     * before turning it into a SYSTEM_ERROR result.
     */
    private static Log logger = LogFactory.getLog(SalOrderQueryController.class);

    /**
     * 销售订单查询
     *
     * @param data 查询参数
     * @return 查询结果
     */
    @ApiPostMapping(value = "querySalOrder", desc = "查询销售订单")
    public CustomApiResult<@ApiResponseBody(value ="data") List> querySalOrder(@ApiParam(value = "查询参数", required = true) @Valid List<SalOrderQueryParam> data) {

        // 入参校验
        if (data == null || data.size() <= 0) {
            // A null or empty list is rejected before any service call, with an empty error code
            // and the localized message; size() <= 0 acts as size() == 0 because a list size is
            // never negative.
            return CustomApiResult.fail("",
                    ResManager.loadKDString("入参不能为空。", "SalOrderQueryController_0", "scmc-sm-webapi"));
        }

        // fastjson turns each SalOrderQueryParam bean into a JSONObject inside a JSONArray; those
        // types implement Map and List, which is why this unchecked cast holds and the service
        // receives plain maps rather than the DTO class.
        List<Map<String, Object>> paramList = (List<Map<String, Object>>) JSON.toJSON(data);
        // The whole list travels as a single element of the argument array; the reply is cast to a
        // list of maps and returned as is, so its field names are whatever the service produces.
        // Exceptions here are not caught and leave the method.
        List<Map<String, Object>> result = (List<Map<String, Object>>) DispatchServiceHelper.invokeBizService("scmc", "sm","SalAIService", "querySalOrder", new Object[] { paramList });

        // A null reply is passed to success unchanged; no empty-list substitution happens in this
        // method.
        return CustomApiResult.success(result);
    }

    /**
     * 发货通知查询
     *
     * @param data 查询参数
     * @return 查询结果
     */
    @ApiPostMapping(value = "queryDeliverNotice", desc = "查询发货通知单")
    public CustomApiResult<@ApiResponseBody(value ="data") List> queryDeliverNotice(@ApiParam(value = "查询参数", required = true) @Valid List<DeliverNoticeQueryParam> data) {

        // 入参校验
        if (data == null || data.size() <= 0) {
            // Same guard and same message key as querySalOrder, so both endpoints report an empty
            // request identically.
            return CustomApiResult.fail("",
                    ResManager.loadKDString("入参不能为空。", "SalOrderQueryController_0", "scmc-sm-webapi"));
        }

        // Same fastjson bean-to-map conversion as querySalOrder, applied to
        // DeliverNoticeQueryParam.
        List<Map<String, Object>> paramList = (List<Map<String, Object>>) JSON.toJSON(data);
        // Only the operation name differs from querySalOrder; the reply is forwarded without any
        // mapping.
        List<Map<String, Object>> result = (List<Map<String, Object>>) DispatchServiceHelper.invokeBizService("scmc", "sm","SalAIService", "queryDeliverNotice", new Object[] { paramList });

        return CustomApiResult.success(result);
    }

    /**
     * 获取当前用户的默认销售组织
     * 根据当前用户的登录组织和权限信息，自动返回最合适的销售组织
     *
     * @return 默认销售组织信息
     */
    @ApiPostMapping(value = "queryDefaultSalOrg", desc = "获取当前用户的默认销售组织。自动根据登录组织和权限返回最合适的销售组织，用于销售订单创建等业务场景。")
    public CustomApiResult<@ApiResponseBody(value = "默认销售组织信息，包含组织ID、编码和名称") SalOrgInfoDTO> queryDefaultSalOrg() {

        // The empty argument array matches a call without parameters; the controller sends no user
        // or organization, so any choice of organization is made by the service.
        Map<String, Object> result = (Map<String, Object>) DispatchServiceHelper.invokeBizService("scmc", "sm",
                "SalAIService", "queryDefaultSalOrg", new Object[]{});

        // The DTO is created before the null check, so a null reply yields an empty SalOrgInfoDTO
        // instead of a null payload.
        SalOrgInfoDTO dto = new SalOrgInfoDTO();
        if (result != null) {
            // The id goes through toString before Long.valueOf so a Long, Integer or numeric
            // String all parse, e.g. Integer 1001 and "1001" both become 1001L; a non-numeric
            // string throws, and with no catch here that exception leaves the method.
            dto.setId(result.get("id") != null ? Long.valueOf(result.get("id").toString()) : null);
            // number and name are cast, not converted, so the service must return them as strings
            // or null.
            dto.setNumber((String) result.get("number"));
            dto.setName((String) result.get("name"));
        }

        return CustomApiResult.success(dto);
    }

    /**
     * 分页查询销售组织列表
     *
     * @param pageIndex 页码（从0开始，不传则默认0）
     * @param pageSize  每页大小（不传则默认20）
     * @param number    组织编码（可选，左模糊匹配）
     * @param name      组织名称（可选，左模糊匹配）
     * @return 销售组织分页数据
     */
    @ApiPostMapping(value = "querySalOrgList", desc = "分页查询销售组织列表。查询当前用户有权限的所有销售组织，支持分页。pageIndex从0开始，不传则默认0；pageSize不传则默认20。number和name为可选过滤参数，支持左模糊匹配（前缀匹配），不传则返回全量数据。")
    public CustomApiResult<@ApiResponseBody(value = "销售组织分页数据，包含组织列表、总记录数、当前页码和每页大小") SalOrgPageDTO> querySalOrgList(
            @ApiParam(value = "页码（从0开始，不传则默认0）", required = false) Integer pageIndex,
            @ApiParam(value = "每页大小（不传则默认20）", required = false) Integer pageSize,
            @ApiParam(value = "组织编码（可选，左模糊匹配）", required = false) String number,
            @ApiParam(value = "组织名称（可选，左模糊匹配）", required = false) String name) {

        // Paging and filter arguments are forwarded exactly as received, nulls included, in the
        // order pageIndex, pageSize, number, name; the controller applies no defaults to them, and
        // reordering this array would shift every parameter.
        Map<String, Object> result = (Map<String, Object>) DispatchServiceHelper.invokeBizService("scmc", "sm",
                "SalAIService", "querySalOrgList", new Object[]{pageIndex, pageSize, number, name});

        // Returned even when the service replies null, in which case none of its fields are set
        // here.
        SalOrgPageDTO pageDTO = new SalOrgPageDTO();
        if (result != null) {
            // The page rows sit under the list key, and the counters under sibling keys of the
            // same map.
            List<Map<String, Object>> orgList = (List<Map<String, Object>>) result.get("list");
            List<SalOrgInfoDTO> dtoList = new ArrayList<>();
            // A missing list leaves dtoList empty, so whenever the reply map exists the response
            // carries an empty list rather than null.
            if (orgList != null) {
                for (Map<String, Object> org : orgList) {
                    SalOrgInfoDTO dto = new SalOrgInfoDTO();
                    // Same toString-then-Long.valueOf id conversion as queryDefaultSalOrg, applied
                    // to each row.
                    dto.setId(org.get("id") != null ? Long.valueOf(org.get("id").toString()) : null);
                    dto.setNumber((String) org.get("number"));
                    dto.setName((String) org.get("name"));
                    dtoList.add(dto);
                }
            }
            pageDTO.setList(dtoList);
            // Absent counters fall back to 0 for totalCount and pageIndex; present values must
            // already be Integer because they are cast, not parsed.
            pageDTO.setTotalCount(result.get("totalCount") != null ? (Integer) result.get("totalCount") : 0);
            pageDTO.setPageIndex(result.get("pageIndex") != null ? (Integer) result.get("pageIndex") : 0);
            // For example, a reply holding only list and totalCount 45 produces pageIndex 0 and
            // pageSize 20 in the DTO, because only the reply is read, never the caller's
            // arguments.
            pageDTO.setPageSize(result.get("pageSize") != null ? (Integer) result.get("pageSize") : 20);
        }

        return CustomApiResult.success(pageDTO);
    }

    /**
     * 分页查询可用客户列表
     *
     * @param orgId     销售组织ID（必填）
     * @param pageIndex 页码（从0开始，不传则默认0）
     * @param pageSize  每页大小（不传则默认20）
     * @param number    客户编码（可选，左模糊匹配）
     * @param name      客户名称（可选，左模糊匹配）
     * @return 客户分页数据
     */
    @ApiPostMapping(value = "queryCustomerList", desc = "分页查询可用客户列表。查询指定销售组织下可用的客户（未冻结且具有销售业务功能），支持分页。orgId为必填参数；pageIndex从0开始，不传则默认0；pageSize不传则默认20。number和name为可选过滤参数，支持左模糊匹配（前缀匹配），不传则返回全量数据。")
    public CustomApiResult<@ApiResponseBody(value = "客户分页数据，包含客户列表、总记录数、当前页码和每页大小") CustomerPageDTO> queryCustomerList(
            @ApiParam(value = "销售组织ID（必填）", required = true) Long orgId,
            @ApiParam(value = "页码（从0开始，不传则默认0）", required = false) Integer pageIndex,
            @ApiParam(value = "每页大小（不传则默认20）", required = false) Integer pageSize,
            @ApiParam(value = "客户编码（可选，左模糊匹配）", required = false) String number,
            @ApiParam(value = "客户名称（可选，左模糊匹配）", required = false) String name) {

        // orgId leads the argument array ahead of the same four paging and filter values used by
        // querySalOrgList; the controller itself does not check orgId for null before forwarding
        // it.
        Map<String, Object> result = (Map<String, Object>) DispatchServiceHelper.invokeBizService("scmc", "sm",
                "SalAIService", "queryCustomerList", new Object[]{orgId, pageIndex, pageSize, number, name});

        // As in querySalOrgList, a null reply still yields a page DTO with no fields set.
        CustomerPageDTO pageDTO = new CustomerPageDTO();
        if (result != null) {
            List<Map<String, Object>> customerList = (List<Map<String, Object>>) result.get("list");
            List<BasicInfoDTO> dtoList = new ArrayList<>();
            if (customerList != null) {
                for (Map<String, Object> customer : customerList) {
                    // Rows become BasicInfoDTO carrying only id, number and name; any other keys
                    // in each customer map are dropped.
                    BasicInfoDTO dto = new BasicInfoDTO();
                    dto.setId(customer.get("id") != null ? Long.valueOf(customer.get("id").toString()) : null);
                    dto.setNumber((String) customer.get("number"));
                    dto.setName((String) customer.get("name"));
                    dtoList.add(dto);
                }
            }
            pageDTO.setList(dtoList);
            // Same paging fallbacks as querySalOrgList: 0, 0 and 20 when the keys are missing.
            pageDTO.setTotalCount(result.get("totalCount") != null ? (Integer) result.get("totalCount") : 0);
            pageDTO.setPageIndex(result.get("pageIndex") != null ? (Integer) result.get("pageIndex") : 0);
            pageDTO.setPageSize(result.get("pageSize") != null ? (Integer) result.get("pageSize") : 20);
        }

        return CustomApiResult.success(pageDTO);
    }

    /**
     * 查询单据类型列表
     *
     * @param formId 单据实体标识（可选，不传则默认 sm_salorder）
     * @return 单据类型列表，默认排在最前
     */
    @ApiPostMapping(value = "queryBillTypes", desc = "查询单据类型列表。根据单据实体标识查询可用的单据类型，默认单据类型排在最前。不传formId则默认查询销售订单的单据类型。")
    public CustomApiResult<@ApiResponseBody(value = "单据类型列表，包含单据类型ID、编码、名称和是否默认标识") List<BillTypeInfoDTO>> queryBillTypes(
            @ApiParam(value = "单据实体标识（可选，不传则默认 sm_salorder）", required = false) String formId) {

        // formId may be null; the controller forwards it unchanged, so the choice of a default
        // form is left to the service.
        List<Map<String, Object>> result = (List<Map<String, Object>>) DispatchServiceHelper.invokeBizService("scmc",
                "sm", "SalAIService", "queryBillTypes", new Object[]{formId});

        // The reply here is a bare list, not a page map, so there are no count or paging keys to
        // read.
        List<BillTypeInfoDTO> dtoList = new ArrayList<>();
        if (result != null) {
            for (Map<String, Object> item : result) {
                BillTypeInfoDTO dto = new BillTypeInfoDTO();
                dto.setId(item.get("id") != null ? Long.valueOf(item.get("id").toString()) : null);
                dto.setNumber((String) item.get("number"));
                dto.setName((String) item.get("name"));
                // isDefault is cast rather than tested, so a missing key stays null in the DTO
                // instead of becoming false, unlike the currency, exchange-rate table and
                // line-type mappings further down.
                dto.setIsDefault((Boolean) item.get("isDefault"));
                dtoList.add(dto);
            }
        }

        // A null reply becomes an empty list rather than null data.
        return CustomApiResult.success(dtoList);
    }

    /**
     * 查询业务类型列表
     *
     * @param formId     单据实体标识（必填）
     * @param billTypeId 单据类型ID（必填）
     * @return 业务类型列表
     */
    @ApiPostMapping(value = "queryBizTypes", desc = "查询业务类型列表。根据单据实体标识和单据类型查询可用的业务类型。formId和billTypeId为必填参数。")
    public CustomApiResult<@ApiResponseBody(value = "业务类型列表，包含业务类型ID、编码、名称和是否默认标识") List<BizTypeInfoDTO>> queryBizTypes(
            @ApiParam(value = "单据实体标识（必填）", required = true) String formId,
            @ApiParam(value = "单据类型ID（必填）", required = true) Long billTypeId) {

        // formId and billTypeId are forwarded in that order without a null check.
        List<Map<String, Object>> result = (List<Map<String, Object>>) DispatchServiceHelper.invokeBizService("scmc",
                "sm", "SalAIService", "queryBizTypes", new Object[]{formId, billTypeId});

        List<BizTypeInfoDTO> dtoList = new ArrayList<>();
        if (result != null) {
            for (Map<String, Object> item : result) {
                BizTypeInfoDTO dto = new BizTypeInfoDTO();
                dto.setId(item.get("id") != null ? Long.valueOf(item.get("id").toString()) : null);
                dto.setNumber((String) item.get("number"));
                dto.setName((String) item.get("name"));
                // As in queryBillTypes, a missing isDefault stays null.
                dto.setIsDefault((Boolean) item.get("isDefault"));
                dtoList.add(dto);
            }
        }

        return CustomApiResult.success(dtoList);
    }

    /**
     * 分页查询可用币别列表
     * 根据组织管控策略查询指定销售组织下可用的币别，同时返回本位币ID
     *
     * @param orgId     销售组织ID（必填）
     * @param pageIndex 页码（从0开始，不传则默认0）
     * @param pageSize  每页大小（不传则默认20）
     * @param number    币别编码（可选，左模糊匹配）
     * @param name      币别名称（可选，左模糊匹配）
     * @return 币别分页数据
     */
    @ApiPostMapping(value = "queryCurrencyList", desc = "分页查询可用币别列表。根据组织管控策略查询指定销售组织下可用的币别，同时返回本位币ID。orgId为必填参数；pageIndex从0开始，不传则默认0；pageSize不传则默认20。number和name为可选过滤参数，支持左模糊匹配（前缀匹配），不传则返回全量数据。")
    public CustomApiResult<@ApiResponseBody(value = "币别分页数据，包含币别列表、本位币ID、总记录数、当前页码和每页大小") CurrencyPageDTO> queryCurrencyList(
            @ApiParam(value = "销售组织ID（必填）", required = true) Long orgId,
            @ApiParam(value = "页码（从0开始，不传则默认0）", required = false) Integer pageIndex,
            @ApiParam(value = "每页大小（不传则默认20）", required = false) Integer pageSize,
            @ApiParam(value = "币别编码（可选，左模糊匹配）", required = false) String number,
            @ApiParam(value = "币别名称（可选，左模糊匹配）", required = false) String name) {

        // From here on each method wraps the call and the mapping in a try block, so any
        // exception, including a bad cast or number parse while mapping, becomes a SYSTEM_ERROR
        // failure instead of leaving the method.
        try {
            // Argument order orgId, pageIndex, pageSize, number, name must match the service
            // operation's parameter order.
            Map<String, Object> result = (Map<String, Object>) DispatchServiceHelper.invokeBizService("scmc", "sm",
                    "SalAIService", "queryCurrencyList", new Object[] { orgId, pageIndex, pageSize, number, name });

            CurrencyPageDTO pageDTO = new CurrencyPageDTO();
            if (result != null) {
                List<Map<String, Object>> currencyList = (List<Map<String, Object>>) result.get("list");
                List<CurrencyInfoDTO> dtoList = new ArrayList<>();

                if (currencyList != null) {
                    for (Map<String, Object> currency : currencyList) {
                        CurrencyInfoDTO dto = new CurrencyInfoDTO();
                        // Currency ids are cast to String, unlike the Long ids of most other
                        // entities here, so the service must send them as strings; a numeric id
                        // throws a ClassCastException that lands in the catch block.
                        dto.setId((String) currency.get("id"));
                        dto.setNumber((String) currency.get("number"));
                        dto.setName((String) currency.get("name"));
                        // Precisions are parsed through toString, so 2 and "2" both give 2, while
                        // a missing key stays null rather than turning into 0.
                        dto.setAmtprecision(
                                currency.get("amtprecision") != null ? Integer.valueOf(currency.get("amtprecision").toString()) : null);
                        dto.setPriceprecision(
                                currency.get("priceprecision") != null ? Integer.valueOf(currency.get("priceprecision").toString()) : null);
                        dto.setSign((String) currency.get("sign"));
                        // Boolean.TRUE.equals already yields false for null, so the flag is true
                        // only when the reply holds Boolean.TRUE; a String "true" gives false.
                        dto.setIsshowsign(currency.get("isshowsign") != null && Boolean.TRUE.equals(currency.get("isshowsign")));
                        dto.setIsbasecurrency(
                                currency.get("isbasecurrency") != null && Boolean.TRUE.equals(currency.get("isbasecurrency")));
                        dtoList.add(dto);
                    }
                }

                pageDTO.setList(dtoList);
                // baseCurrencyId is read from the top-level reply map, not from the rows, and is
                // cast to String like the row ids.
                pageDTO.setBaseCurrencyId((String) result.get("baseCurrencyId"));
                // Same paging fallbacks of 0, 0 and 20 as the earlier page queries.
                pageDTO.setTotalCount(result.get("totalCount") != null ? (Integer) result.get("totalCount") : 0);
                pageDTO.setPageIndex(result.get("pageIndex") != null ? (Integer) result.get("pageIndex") : 0);
                pageDTO.setPageSize(result.get("pageSize") != null ? (Integer) result.get("pageSize") : 20);
            }
            // Success is returned from inside the try, so only a fully mapped DTO reaches the
            // caller.
            return CustomApiResult.success(pageDTO);
        } catch (Exception e) {
            // The exception is logged here because the failure result carries only a generic code
            // and message, not the cause.
            logger.error(e);
            // Each caught failure maps to the same SYSTEM_ERROR code and message key
            // SalOrderQueryController_1, shared by every guarded method in this class.
            return CustomApiResult.fail("SYSTEM_ERROR",
                    ResManager.loadKDString("系统异常。", "SalOrderQueryController_1", "scmc-sm-webapi"));
        }
    }

    /**
     * 分页查询可用汇率表列表
     * 根据组织管控策略查询指定销售组织下可用的汇率表，同时返回默认汇率表ID
     *
     * @param orgId     销售组织ID（必填）
     * @param pageIndex 页码（从0开始，不传则默认0）
     * @param pageSize  每页大小（不传则默认20）
     * @param number    汇率表编码（可选，左模糊匹配）
     * @param name      汇率表名称（可选，左模糊匹配）
     * @return 汇率表分页数据
     */
    @ApiPostMapping(value = "queryExRateTableList", desc = "分页查询可用汇率表列表。根据组织管控策略查询指定销售组织下可用的汇率表，同时返回默认汇率表ID。orgId为必填参数；pageIndex从0开始，不传则默认0；pageSize不传则默认20。number和name为可选过滤参数，支持左模糊匹配（前缀匹配），不传则返回全量数据。")
    public CustomApiResult<@ApiResponseBody(value = "汇率表分页数据，包含汇率表列表、默认汇率表ID、总记录数、当前页码和每页大小") ExRateTablePageDTO> queryExRateTableList(
            @ApiParam(value = "销售组织ID（必填）", required = true) Long orgId,
            @ApiParam(value = "页码（从0开始，不传则默认0）", required = false) Integer pageIndex,
            @ApiParam(value = "每页大小（不传则默认20）", required = false) Integer pageSize,
            @ApiParam(value = "汇率表编码（可选，左模糊匹配）", required = false) String number,
            @ApiParam(value = "汇率表名称（可选，左模糊匹配）", required = false) String name) {

        // Same try-and-fail pattern as queryCurrencyList.
        try {
            Map<String, Object> result = (Map<String, Object>) DispatchServiceHelper.invokeBizService("scmc", "sm",
                    "SalAIService", "queryExRateTableList", new Object[] { orgId, pageIndex, pageSize, number, name });

            ExRateTablePageDTO pageDTO = new ExRateTablePageDTO();
            if (result != null) {
                List<Map<String, Object>> exRateTableList = (List<Map<String, Object>>) result.get("list");
                List<ExRateTableInfoDTO> dtoList = new ArrayList<>();

                if (exRateTableList != null) {
                    for (Map<String, Object> exRateTable : exRateTableList) {
                        ExRateTableInfoDTO dto = new ExRateTableInfoDTO();
                        // Exchange-rate table ids are strings, cast like the currency ids.
                        dto.setId((String) exRateTable.get("id"));
                        dto.setNumber((String) exRateTable.get("number"));
                        dto.setName((String) exRateTable.get("name"));
                        // The lower-case isdefault key becomes true only for Boolean.TRUE; missing
                        // or non-Boolean values give false.
                        dto.setIsdefault(exRateTable.get("isdefault") != null && Boolean.TRUE.equals(exRateTable.get("isdefault")));
                        dtoList.add(dto);
                    }
                }

                pageDTO.setList(dtoList);
                // defaultExRateTableId is taken from the top-level reply map, beside the paging
                // counters, and cast to String.
                pageDTO.setDefaultExRateTableId((String) result.get("defaultExRateTableId"));
                pageDTO.setTotalCount(result.get("totalCount") != null ? (Integer) result.get("totalCount") : 0);
                pageDTO.setPageIndex(result.get("pageIndex") != null ? (Integer) result.get("pageIndex") : 0);
                pageDTO.setPageSize(result.get("pageSize") != null ? (Integer) result.get("pageSize") : 20);
            }
            return CustomApiResult.success(pageDTO);
        } catch (Exception e) {
            // Failures are logged and reported as SYSTEM_ERROR, exactly as in queryCurrencyList.
            logger.error(e);
            return CustomApiResult.fail("SYSTEM_ERROR",
                    ResManager.loadKDString("系统异常。", "SalOrderQueryController_1", "scmc-sm-webapi"));
        }
    }

    /**
     * 分页查询行类型列表
     * 根据业务类型查询可用行类型（启用状态），同时返回默认行类型ID
     *
     * @param bizTypeId 业务类型ID（必填）
     * @param pageIndex 页码（从0开始，不传则默认0）
     * @param pageSize  每页大小（不传则默认20）
     * @param number    行类型编码（可选，左模糊匹配）
     * @param name      行类型名称（可选，左模糊匹配）
     * @return 行类型分页数据
     */
    @ApiPostMapping(value = "queryLineTypeList", desc = "分页查询行类型列表。根据业务类型查询可用行类型（启用状态），同时返回默认行类型ID。bizTypeId为必填参数；pageIndex从0开始，不传则默认0；pageSize不传则默认20。number和name为可选过滤参数，支持左模糊匹配（前缀匹配），不传则返回全量数据。")
    public CustomApiResult<@ApiResponseBody(value = "行类型分页数据，包含行类型列表、默认行类型ID、总记录数、当前页码和每页大小") LineTypePageDTO> queryLineTypeList(
            @ApiParam(value = "业务类型ID（必填）", required = true) Long bizTypeId,
            @ApiParam(value = "页码（从0开始，不传则默认0）", required = false) Integer pageIndex,
            @ApiParam(value = "每页大小（不传则默认20）", required = false) Integer pageSize,
            @ApiParam(value = "行类型编码（可选，左模糊匹配）", required = false) String number,
            @ApiParam(value = "行类型名称（可选，左模糊匹配）", required = false) String name) {

        try {
            // The lookup key is bizTypeId rather than an organization, sent first ahead of the
            // paging and filter values.
            Map<String, Object> result = (Map<String, Object>) DispatchServiceHelper.invokeBizService("scmc", "sm",
                    "SalAIService", "queryLineTypeList", new Object[]{bizTypeId, pageIndex, pageSize, number, name});

            LineTypePageDTO pageDTO = new LineTypePageDTO();
            if (result != null) {
                List<Map<String, Object>> lineTypeList = (List<Map<String, Object>>) result.get("list");
                List<LineTypeInfoDTO> dtoList = new ArrayList<>();

                if (lineTypeList != null) {
                    for (Map<String, Object> lineType : lineTypeList) {
                        LineTypeInfoDTO dto = new LineTypeInfoDTO();
                        // Line-type ids are parsed to Long, unlike the string ids of currencies
                        // and exchange-rate tables.
                        dto.setId(lineType.get("id") != null ? Long.valueOf(lineType.get("id").toString()) : null);
                        dto.setNumber((String) lineType.get("number"));
                        dto.setName((String) lineType.get("name"));
                        // Uses the camel-case isDefault key with the Boolean.TRUE.equals test, so
                        // absence gives false.
                        dto.setIsDefault(lineType.get("isDefault") != null && Boolean.TRUE.equals(lineType.get("isDefault")));
                        dtoList.add(dto);
                    }
                }

                pageDTO.setList(dtoList);
                // defaultLineTypeId is cast straight to Long, not parsed, so it must arrive as a
                // Long; an Integer or String would throw and be reported as SYSTEM_ERROR by the
                // catch block.
                pageDTO.setDefaultLineTypeId(result.get("defaultLineTypeId") != null ? (Long) result.get("defaultLineTypeId") : null);
                pageDTO.setTotalCount(result.get("totalCount") != null ? (Integer) result.get("totalCount") : 0);
                pageDTO.setPageIndex(result.get("pageIndex") != null ? (Integer) result.get("pageIndex") : 0);
                pageDTO.setPageSize(result.get("pageSize") != null ? (Integer) result.get("pageSize") : 20);
            }
            return CustomApiResult.success(pageDTO);
        } catch (Exception e) {
            logger.error(e);
            return CustomApiResult.fail("SYSTEM_ERROR",
                    ResManager.loadKDString("系统异常。", "SalOrderQueryController_1", "scmc-sm-webapi"));
        }
    }

    /**
     * 分页查询物料列表
     * 根据业务类型和行类型过滤条件查询可用物料（启用状态）
     * 复用表单插件 beforeF7Select 的过滤逻辑
     *
     * @param orgId      销售组织ID（可选，用于组织管控过滤）
     * @param billTypeId 单据类型ID（可选，不传则取标准销售订单默认单据类型）
     * @param bizTypeId  业务类型ID（必填）
     * @param lineTypeId 行类型ID（可选，不传则不加行类型过滤）
     * @param pageIndex  页码（从0开始，不传则默认0）
     * @param pageSize   每页大小（不传则默认20）
     * @param number     物料编码（可选，左模糊匹配）
     * @param name       物料名称（可选，左模糊匹配）
     * @return 物料分页数据
     */
    @ApiPostMapping(value = "queryMaterialList", desc = "分页查询物料列表。根据行类型过滤条件查询可用物料（启用状态），复用表单插件 beforeF7Select 的过滤逻辑。bizTypeId为必填参数；billTypeId不传则自动取标准销售订单的默认单据类型；lineTypeId不传则不加行类型过滤；orgId用于组织管控过滤。pageIndex从0开始，不传则默认0；pageSize不传则默认20。number和name为可选过滤参数，支持左模糊匹配（前缀匹配）。")
    public CustomApiResult<@ApiResponseBody(value = "物料分页数据，包含物料列表、总记录数、当前页码和每页大小") MaterialPageDTO> queryMaterialList(
            @ApiParam(value = "销售组织ID（可选，用于组织管控过滤）", required = false) Long orgId,
            @ApiParam(value = "单据类型ID（可选，不传则取标准销售订单默认单据类型）", required = false) Long billTypeId,
            @ApiParam(value = "业务类型ID（必填）", required = true) Long bizTypeId,
            @ApiParam(value = "行类型ID（可选，不传则不加行类型过滤）", required = false) Long lineTypeId,
            @ApiParam(value = "页码（从0开始，不传则默认0）", required = false) Integer pageIndex,
            @ApiParam(value = "每页大小（不传则默认20）", required = false) Integer pageSize,
            @ApiParam(value = "物料编码（可选，左模糊匹配）", required = false) String number,
            @ApiParam(value = "物料名称（可选，左模糊匹配）", required = false) String name) {

        try {
            // Eight positional arguments: orgId, billTypeId, bizTypeId, lineTypeId, then the four
            // paging and filter values; orgId, billTypeId and lineTypeId may be null and pass
            // through for the service to interpret.
            Map<String, Object> result = (Map<String, Object>) DispatchServiceHelper.invokeBizService("scmc", "sm",
                    "SalAIService", "queryMaterialList", new Object[]{orgId, billTypeId, bizTypeId, lineTypeId, pageIndex, pageSize, number, name});

            MaterialPageDTO pageDTO = new MaterialPageDTO();
            if (result != null) {
                List<Map<String, Object>> materialList = (List<Map<String, Object>>) result.get("list");
                List<MaterialInfoDTO> dtoList = new ArrayList<>();

                if (materialList != null) {
                    for (Map<String, Object> material : materialList) {
                        MaterialInfoDTO dto = new MaterialInfoDTO();
                        // Each row carries four numeric ids (material, master, base unit and sales
                        // unit), all parsed with the same toString-then-Long.valueOf step, while
                        // numbers and names are cast as strings.
                        dto.setId(material.get("id") != null ? Long.valueOf(material.get("id").toString()) : null);
                        dto.setNumber((String) material.get("number"));
                        dto.setName((String) material.get("name"));
                        // Each id is null-checked on its own, so a row missing one id, such as its
                        // sales unit, still keeps the other ids.
                        dto.setMasterId(material.get("masterId") != null ? Long.valueOf(material.get("masterId").toString()) : null);
                        dto.setBaseUnitId(material.get("baseUnitId") != null ? Long.valueOf(material.get("baseUnitId").toString()) : null);
                        dto.setBaseUnitNumber((String) material.get("baseUnitNumber"));
                        dto.setBaseUnitName((String) material.get("baseUnitName"));
                        dto.setSalesUnitId(material.get("salesUnitId") != null ? Long.valueOf(material.get("salesUnitId").toString()) : null);
                        dto.setSalesUnitNumber((String) material.get("salesUnitNumber"));
                        dto.setSalesUnitName((String) material.get("salesUnitName"));
                        dtoList.add(dto);
                    }
                }

                pageDTO.setList(dtoList);
                // Paging counters fall back to 0, 0 and 20 here as well.
                pageDTO.setTotalCount(result.get("totalCount") != null ? (Integer) result.get("totalCount") : 0);
                pageDTO.setPageIndex(result.get("pageIndex") != null ? (Integer) result.get("pageIndex") : 0);
                pageDTO.setPageSize(result.get("pageSize") != null ? (Integer) result.get("pageSize") : 20);
            }
            return CustomApiResult.success(pageDTO);
        } catch (Exception e) {
            logger.error(e);
            return CustomApiResult.fail("SYSTEM_ERROR",
                    ResManager.loadKDString("系统异常。", "SalOrderQueryController_1", "scmc-sm-webapi"));
        }
    }

    /**
     * 分页查询计量单位列表
     * 根据物料主数据ID查询可用计量单位（与基本单位有固定换算关系的单位）
     * 复用表单插件 beforeF7Select 的过滤逻辑
     *
     * @param materialMasterId 物料主数据ID（必填）
     * @param baseUnitId       基本单位ID（可选，不传则默认0）
     * @param pageIndex        页码（从0开始，不传则默认0）
     * @param pageSize         每页大小（不传则默认20）
     * @param number           单位编码（可选，左模糊匹配）
     * @param name             单位名称（可选，左模糊匹配）
     * @return 计量单位分页数据
     */
    @ApiPostMapping(value = "queryUnitList", desc = "分页查询计量单位列表。根据物料主数据ID查询可用计量单位（与基本单位有固定换算关系的单位），复用表单插件 beforeF7Select 的过滤逻辑。materialMasterId为必填参数；baseUnitId为基本单位ID，不传则默认0。pageIndex从0开始，不传则默认0；pageSize不传则默认20。number和name为可选过滤参数，支持左模糊匹配（前缀匹配）。")
    public CustomApiResult<@ApiResponseBody(value = "计量单位分页数据，包含计量单位列表、总记录数、当前页码和每页大小") UnitPageDTO> queryUnitList(
            @ApiParam(value = "物料主数据ID（必填）", required = true) Long materialMasterId,
            @ApiParam(value = "基本单位ID（可选，不传则默认0）", required = false) Long baseUnitId,
            @ApiParam(value = "页码（从0开始，不传则默认0）", required = false) Integer pageIndex,
            @ApiParam(value = "每页大小（不传则默认20）", required = false) Integer pageSize,
            @ApiParam(value = "单位编码（可选，左模糊匹配）", required = false) String number,
            @ApiParam(value = "单位名称（可选，左模糊匹配）", required = false) String name) {

        try {
            // materialMasterId and baseUnitId precede the paging and filter values; a null
            // baseUnitId is forwarded as null, not replaced with 0 by the controller.
            Map<String, Object> result = (Map<String, Object>) DispatchServiceHelper.invokeBizService("scmc", "sm",
                    "SalAIService", "queryUnitList", new Object[]{materialMasterId, baseUnitId, pageIndex, pageSize, number, name});

            UnitPageDTO pageDTO = new UnitPageDTO();
            if (result != null) {
                List<Map<String, Object>> unitList = (List<Map<String, Object>>) result.get("list");
                List<UnitInfoDTO> dtoList = new ArrayList<>();

                if (unitList != null) {
                    for (Map<String, Object> unit : unitList) {
                        UnitInfoDTO dto = new UnitInfoDTO();
                        dto.setId(unit.get("id") != null ? Long.valueOf(unit.get("id").toString()) : null);
                        dto.setNumber((String) unit.get("number"));
                        dto.setName((String) unit.get("name"));
                        // Unit precision parses through toString like the currency precisions and
                        // stays null when absent.
                        dto.setPrecision(unit.get("precision") != null ? Integer.valueOf(unit.get("precision").toString()) : null);
                        dtoList.add(dto);
                    }
                }

                pageDTO.setList(dtoList);
                pageDTO.setTotalCount(result.get("totalCount") != null ? (Integer) result.get("totalCount") : 0);
                pageDTO.setPageIndex(result.get("pageIndex") != null ? (Integer) result.get("pageIndex") : 0);
                pageDTO.setPageSize(result.get("pageSize") != null ? (Integer) result.get("pageSize") : 20);
            }
            return CustomApiResult.success(pageDTO);
        } catch (Exception e) {
            // Failures share the logging and SYSTEM_ERROR result of the other guarded queries.
            logger.error(e);
            return CustomApiResult.fail("SYSTEM_ERROR",
                    ResManager.loadKDString("系统异常。", "SalOrderQueryController_1", "scmc-sm-webapi"));
        }
    }

    /**
     * 按物料ID列表精确查询物料信息。
     * <p>
     * 传入候选物料ID列表，返回约束过滤后可用的物料。
     *
     * @param orgId      销售组织ID（可选，用于组织管控过滤）
     * @param billTypeId 单据类型ID（可选，不传则取标准销售订单默认单据类型）
     * @param bizTypeId  业务类型ID（必填）
     * @param lineTypeId 行类型ID（可选，不传则不加行类型过滤）
     * @param materialIds 物料ID列表（必填，用于精确匹配）
     * @return 约束过滤后可用的物料列表
     */
    @ApiPostMapping(value = "queryMaterialByIds", desc = "按物料ID列表精确查询物料信息。")
    public CustomApiResult<@ApiResponseBody(value = "约束过滤后可用的物料列表") List<MaterialInfoDTO>> queryMaterialByIds(
            @ApiParam(value = "销售组织ID（可选，用于组织管控过滤）", required = false) Long orgId,
            @ApiParam(value = "单据类型ID（可选，不传则取标准销售订单默认单据类型）", required = false) Long billTypeId,
            @ApiParam(value = "业务类型ID（必填）", required = true) Long bizTypeId,
            @ApiParam(value = "行类型ID（可选，不传则不加行类型过滤）", required = false) Long lineTypeId,
            @ApiParam(value = "物料ID列表（必填）", required = true) List<Long> materialIds) {

        try {
            // materialIds is placed as one element of the argument array, so the service receives
            // the whole list as a single parameter after the four filter ids.
            List<Map<String, Object>> result = (List<Map<String, Object>>) DispatchServiceHelper.invokeBizService(
                    "scmc", "sm", "SalAIService", "queryMaterialByIds",
                    new Object[]{orgId, billTypeId, bizTypeId, lineTypeId, materialIds});

            List<MaterialInfoDTO> dtoList = new ArrayList<>();
            // The reply is a plain list with no paging, so every matching material comes back at
            // once; a null reply gives an empty list.
            if (result != null) {
                for (Map<String, Object> material : result) {
                    MaterialInfoDTO dto = new MaterialInfoDTO();
                    // Row mapping repeats queryMaterialList field for field, so both endpoints
                    // return MaterialInfoDTO in the same shape.
                    dto.setId(material.get("id") != null ? Long.valueOf(material.get("id").toString()) : null);
                    dto.setNumber((String) material.get("number"));
                    dto.setName((String) material.get("name"));
                    dto.setMasterId(material.get("masterId") != null ? Long.valueOf(material.get("masterId").toString()) : null);
                    dto.setBaseUnitId(material.get("baseUnitId") != null ? Long.valueOf(material.get("baseUnitId").toString()) : null);
                    dto.setBaseUnitNumber((String) material.get("baseUnitNumber"));
                    dto.setBaseUnitName((String) material.get("baseUnitName"));
                    dto.setSalesUnitId(material.get("salesUnitId") != null ? Long.valueOf(material.get("salesUnitId").toString()) : null);
                    dto.setSalesUnitNumber((String) material.get("salesUnitNumber"));
                    dto.setSalesUnitName((String) material.get("salesUnitName"));
                    dtoList.add(dto);
                }
            }

            // The controller does not compare the returned rows with materialIds, so ids the
            // service filters out are simply absent from the list.
            return CustomApiResult.success(dtoList);
        } catch (Exception e) {
            // Same logging and SYSTEM_ERROR result as the other guarded queries.
            logger.error(e);
            return CustomApiResult.fail("SYSTEM_ERROR",
                    ResManager.loadKDString("系统异常。", "SalOrderQueryController_1", "scmc-sm-webapi"));
        }
    }

}
