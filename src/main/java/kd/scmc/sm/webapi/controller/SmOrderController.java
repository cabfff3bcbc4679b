/*
 * Exposes two POST endpoints that take DTO lists, convert them with fastjson into lists of maps
 * and hand them to the scmc/sm SalWbService business service. Its result is returned unchanged
 * inside a success wrapper. A null or empty list is rejected before any dispatch.
 */
package kd.scmc.sm.webapi.controller;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.custom.annotation.ApiResponseBody;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.scmc.sm.webapi.dto.SalOrderSelectParam;
import kd.scmc.sm.webapi.dto.SalOrderWriteBackParam;

@ApiController(value = "sm", desc = "销售订单API")
public class SmOrderController {
    @ApiPostMapping(value = "getSalOrderEntrys", desc = "销售订单认款查询")
    public CustomApiResult<@ApiResponseBody("data") List> getSalOrderEntrys(@ApiParam(value = "入参", required = true)
    @Valid List<SalOrderSelectParam> data) {

        // Rejects null or empty input with an empty error code rather than calling the service.
        if (data == null || data.size() <= 0) {
            return CustomApiResult.fail("", ResManager.loadKDString("入参不能为空。", "SmOrderController_0",
                    "scmc-sm-webapi"));
        }

        // JSON.toJSON turns the DTO list into a JSON array of map-like objects, so the service
        // receives plain maps rather than DTO objects.
        List<Map<String, Object>> lists = (List) JSON.toJSON(data);

        List<Map<String, Object>> datas = (List<Map<String, Object>>) DispatchServiceHelper.invokeBizService("scmc",
                "sm", "SalWbService", "getSalOrderEntrys", new Object[]{lists});

        return CustomApiResult.success(datas);
    }


    @ApiPostMapping(value = "wbSOAmount", desc = "销售订单收款认领反写")
    public CustomApiResult<@ApiResponseBody("data") Map> wbSOAmount(@ApiParam(value = "入参", required = true)
    List<SalOrderWriteBackParam> data) {

        if (data == null || data.size() <= 0) {
            return CustomApiResult.fail("", ResManager.loadKDString("入参不能为空。", "SmOrderController_0",
                    "scmc-sm-webapi"));
        }

        List<Map<String, Object>> lists = (List) JSON.toJSON(data);

        // Same dispatch as above, but this service method returns a single map, which is cast and
        // returned as data.
        Map<String, Object> datas = (Map<String, Object>) DispatchServiceHelper.invokeBizService("scmc",
                "sm", "SalWbService", "wbSOAmount", new Object[]{lists});

        return CustomApiResult.success(datas);
    }

}
