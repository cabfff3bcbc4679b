/*
 * Carries one material's identity, its master-data ID, and its base and sales units as a flat,
 * serializable result object for the open API. The ApiModel and ApiParam annotations supply the
 * field descriptions. Every field is read and written only through plain accessors, with no checks
 * or derived values, so any field stays null until a caller sets it.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 物料基础信息返回 DTO
 */
@ApiModel
public class MaterialInfoDTO implements Serializable {

    /**
     * With the serial version held fixed, streams written before a field is added still load; the
     * new field is simply left null.
     */
    private static final long serialVersionUID = 1L;

    @ApiParam("物料ID")
    private Long id;
    
    @ApiParam("物料编码")
    private String number;
    
    @ApiParam("物料名称")
    private String name;
    
    @ApiParam("物料主数据ID")
    private Long masterId;

    /**
     * Each unit is carried as three separate fields: ID, number and name. They are set
     * independently, so nothing here keeps them pointing at the same unit record; whoever fills
     * the object has to set all three together.
     */
    @ApiParam("基本单位ID")
    private Long baseUnitId;
    
    @ApiParam("基本单位编码")
    private String baseUnitNumber;
    
    @ApiParam("基本单位名称")
    private String baseUnitName;

    @ApiParam("销售单位ID")
    private Long salesUnitId;
    
    @ApiParam("销售单位编码")
    private String salesUnitNumber;
    
    @ApiParam("销售单位名称")
    private String salesUnitName;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public Long getMasterId() { return masterId; }
    public void setMasterId(Long masterId) { this.masterId = masterId; }

    public Long getBaseUnitId() { return baseUnitId; }
    public void setBaseUnitId(Long baseUnitId) { this.baseUnitId = baseUnitId; }

    public String getBaseUnitNumber() { return baseUnitNumber; }
    public void setBaseUnitNumber(String baseUnitNumber) { this.baseUnitNumber = baseUnitNumber; }

    public String getBaseUnitName() { return baseUnitName; }
    public void setBaseUnitName(String baseUnitName) { this.baseUnitName = baseUnitName; }

    public Long getSalesUnitId() { return salesUnitId; }
    public void setSalesUnitId(Long salesUnitId) { this.salesUnitId = salesUnitId; }

    public String getSalesUnitNumber() { return salesUnitNumber; }
    public void setSalesUnitNumber(String salesUnitNumber) { this.salesUnitNumber = salesUnitNumber; }

    public String getSalesUnitName() { return salesUnitName; }
    public void setSalesUnitName(String salesUnitName) { this.salesUnitName = salesUnitName; }
}
