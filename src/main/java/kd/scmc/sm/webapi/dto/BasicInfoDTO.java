/*
 * Serializable carrier for a basic-data record's id, code and name, annotated for API
 * documentation. It has plain accessors with no validation, so any field may be null.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 基础资料信息 DTO：ID、编码、名称。
 */
@ApiModel
public class BasicInfoDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam("ID")
    private Long id;

    @ApiParam("编码")
    private String number;

    @ApiParam("名称")
    private String name;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
