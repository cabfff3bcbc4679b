/*
 * Serializable carrier for a bill type's id, code, name and default flag. isDefault is a boxed
 * Boolean, so it can be null when unset, and its getter is named getIsDefault rather than
 * isIsDefault.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 单据类型信息 DTO。
 */
@ApiModel
public class BillTypeInfoDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam("单据类型ID")
    private Long id;

    @ApiParam("单据类型编码")
    private String number;

    @ApiParam("单据类型名称")
    private String name;

    @ApiParam("是否默认")
    private Boolean isDefault;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Boolean getIsDefault() { return isDefault; }
    public void setIsDefault(Boolean isDefault) { this.isDefault = isDefault; }
}
