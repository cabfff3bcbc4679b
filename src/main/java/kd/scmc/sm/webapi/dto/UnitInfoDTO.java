/*
 * Serializable carrier for a unit of measure's id, code, name and precision. Precision is a boxed
 * Integer, so it is null when unset rather than zero.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 计量单位信息 DTO。
 */
@ApiModel
public class UnitInfoDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam("计量单位ID")
    private Long id;

    @ApiParam("计量单位编码")
    private String number;

    @ApiParam("计量单位名称")
    private String name;

    @ApiParam("精度")
    private Integer precision;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Integer getPrecision() { return precision; }
    public void setPrecision(Integer precision) { this.precision = precision; }
}
