/*
 * Serializable carrier for an exchange-rate table. Unlike the other info DTOs, its id is a String,
 * and the lower-case isdefault field yields accessors named getIsdefault and setIsdefault, which a
 * caller must use exactly.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 汇率表信息 DTO。
 */
@ApiModel
public class ExRateTableInfoDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam("汇率表ID")
    private String id;

    @ApiParam("汇率表编码")
    private String number;

    @ApiParam("汇率表名称")
    private String name;

    @ApiParam("是否默认汇率表")
    private Boolean isdefault;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Boolean getIsdefault() { return isdefault; }
    public void setIsdefault(Boolean isdefault) { this.isdefault = isdefault; }
}
