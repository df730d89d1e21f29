/*
 * Stores one treatment given to a single sheep as a LitePal row. It names the sheep by id and tag
 * and records the disease, symptom, medicine, dosage, outcome and cost. Every text field is
 * free-form, and only cost and createTime are numeric. Values are stored exactly as they are set.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

public class TreatmentRecord extends LitePalSupport {
    /**
     * Row key, which LitePal fills on the first save and which is 0 before that.
     */
    private long   id;

    private String sheepId;

    private String sheepTag;

    private String treatmentDate;

    private String diseaseName;

    private String symptom;

    private String medicine;

    /**
     * Dosage is a plain string with any units embedded in it, so nothing here can compute with it.
     */
    private String dosage;

    /**
     * Primitive double, so an unset cost reads as 0.0 instead of null when it is totalled.
     */
    private double cost;

    /**
     * Free text, and no fixed set of outcomes is enforced here.
     */
    private String result;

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

    public String getTreatmentDate() {
        return treatmentDate;
    }
    public void setTreatmentDate(String treatmentDate) {
        this.treatmentDate = treatmentDate;
    }

    public String getDiseaseName() {
        return diseaseName;
    }
    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getSymptom() {
        return symptom;
    }
    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getMedicine() {
        return medicine;
    }
    public void setMedicine(String medicine) {
        this.medicine = medicine;
    }

    public String getDosage() {
        return dosage;
    }
    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public double getCost() {
        return cost;
    }
    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getResult() {
        return result;
    }
    public void setResult(String result) {
        this.result = result;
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
