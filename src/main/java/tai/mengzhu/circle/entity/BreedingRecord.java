/*
 * Describes one persisted mating record as a LitePal model. Its private fields map to table
 * columns, and it inherits save and delete from LitePalSupport. It names the ewe and the ram each
 * by an id and a tag, and holds the mating date, method, pregnancy state and expected date as free
 * text. No setter validates or formats its value.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

public class BreedingRecord extends LitePalSupport {
    /**
     * Row key that LitePal assigns when the record is first saved, so it stays 0 until then.
     */
    private long   id;

    private String breedingDate;

    /**
     * Held as a String while this class's own id is a long, so code that matches it against
     * another row's id has to convert between the two.
     */
    private String eweId;

    private String eweTag;

    private String ramId;

    private String ramTag;

    private String breedingMethod;

    private String pregnancyStatus;

    private String expectedDate;

    private String remark;

    /**
     * Only callers set this, since nothing in this class fills it in at save time.
     */
    private long   createTime;

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }

    public String getBreedingDate() {
        return breedingDate;
    }
    public void setBreedingDate(String breedingDate) {
        this.breedingDate = breedingDate;
    }

    public String getEweId() {
        return eweId;
    }
    public void setEweId(String eweId) {
        this.eweId = eweId;
    }

    public String getEweTag() {
        return eweTag;
    }
    public void setEweTag(String eweTag) {
        this.eweTag = eweTag;
    }

    public String getRamId() {
        return ramId;
    }
    public void setRamId(String ramId) {
        this.ramId = ramId;
    }

    public String getRamTag() {
        return ramTag;
    }
    public void setRamTag(String ramTag) {
        this.ramTag = ramTag;
    }

    public String getBreedingMethod() {
        return breedingMethod;
    }
    public void setBreedingMethod(String breedingMethod) {
        this.breedingMethod = breedingMethod;
    }

    public String getPregnancyStatus() {
        return pregnancyStatus;
    }
    public void setPregnancyStatus(String pregnancyStatus) {
        this.pregnancyStatus = pregnancyStatus;
    }

    public String getExpectedDate() {
        return expectedDate;
    }
    public void setExpectedDate(String expectedDate) {
        this.expectedDate = expectedDate;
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
