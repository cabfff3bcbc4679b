/*
 * Serializable carrier for a sales organization's id, code and name. It has plain getters and
 * setters only, so any field may be null, and nothing is derived or checked.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 销售组织信息 DTO。
 */
@ApiModel
public class SalOrgInfoDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam("销售组织ID")
    private Long id;

    @ApiParam("销售组织编码")
    private String number;

    @ApiParam("销售组织名称")
    private String name;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
