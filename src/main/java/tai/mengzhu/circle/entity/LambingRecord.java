/*
 * Stores one lambing event as a LitePal row. It records the ewe by id and tag, the date, how many
 * lambs were born and how many lived, and a free-text detail. Every setter stores its argument
 * unchanged.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

public class LambingRecord extends LitePalSupport {
    private long   id;

    /**
     * Text rather than a long, so linking it to a row's numeric id needs a conversion.
     */
    private String breedingId;

    private String lambingDate;

    private String eweId;

    private String eweTag;

    /**
     * Each setter accepts any int, including negatives, and nothing here checks how lambCount and
     * aliveCount relate to each other.
     */
    private int lambCount;

    private int aliveCount;

    /**
     * Free text, with no structure enforced, so it cannot be matched against lambCount.
     */
    private String lambDetail;

    private String remark;

    private long   createTime;

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }

    public String getBreedingId() {
        return breedingId;
    }
    public void setBreedingId(String breedingId) {
        this.breedingId = breedingId;
    }

    public String getLambingDate() {
        return lambingDate;
    }
    public void setLambingDate(String lambingDate) {
        this.lambingDate = lambingDate;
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

    public int getLambCount() {
        return lambCount;
    }
    public void setLambCount(int lambCount) {
        this.lambCount = lambCount;
    }

    public int getAliveCount() {
        return aliveCount;
    }
    public void setAliveCount(int aliveCount) {
        this.aliveCount = aliveCount;
    }

    public String getLambDetail() {
        return lambDetail;
    }
    public void setLambDetail(String lambDetail) {
        this.lambDetail = lambDetail;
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
