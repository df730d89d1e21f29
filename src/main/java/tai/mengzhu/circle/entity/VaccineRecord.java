/*
 * Stores one vaccination of a single sheep as a LitePal row. It records the vaccine's name and
 * type, the date given, who gave it, a next-due date, and the cost.
 * ProductionFragment.refreshCounts loads every row of this type to show the vaccine count. Setters
 * store values unchanged.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

public class VaccineRecord extends LitePalSupport {
    /**
     * Row key, which LitePal assigns on the first save and which is 0 until then.
     */
    private long   id;

    private String sheepId;

    private String sheepTag;

    private String vaccineName;

    private String vaccineType;

    private String inoculationDate;

    /**
     * A double that defaults to 0.0 when the caller never sets it.
     */
    private double cost;

    private String operator;

    /**
     * Kept as text, so nothing here compares it with inoculationDate or checks that it comes
     * later.
     */
    private String nextDate;

    private String remark;

    private long   createTime;

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }

    public String getSheepId() {
        return sheepId;
    }
    public void setSheepId(String sheepId) {
        this.sheepId = sheepId;
    }

    public String getSheepTag() {
        return sheepTag;
    }
    public void setSheepTag(String sheepTag) {
        this.sheepTag = sheepTag;
    }

    public String getVaccineName() {
        return vaccineName;
    }
    public void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    public String getVaccineType() {
        return vaccineType;
    }
    public void setVaccineType(String vaccineType) {
        this.vaccineType = vaccineType;
    }

    public String getInoculationDate() {
        return inoculationDate;
    }
    public void setInoculationDate(String inoculationDate) {
        this.inoculationDate = inoculationDate;
    }

    public double getCost() {
        return cost;
    }
    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getOperator() {
        return operator;
    }
    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getNextDate() {
        return nextDate;
    }
    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCreateTime() {
        return createTime;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
