/*
 * Stores one feeding event as a LitePal row: the group fed, the feed used, how much was given, and
 * what it cost. Group and feed are each held as an id string plus a name string, and the caller
 * supplies both. Every setter stores its argument unchanged.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

public class FeedingRecord extends LitePalSupport {
    /**
     * Row key that LitePal assigns on the first save, so it stays 0 until then.
     */
    private long   id;

    private String groupId;

    private String groupName;

    private String feedId;

    private String feedName;

    private String feedType;

    /**
     * Amount is free text, kept apart from unit, while cost is a double, so cost is the only field
     * that can be summed without parsing.
     */
    private String amount;

    private String unit;

    /**
     * A primitive double, so a cost that was never set reads as 0.0 and adds nothing to a total.
     */
    private double cost;

    private String feedingDate;

    private String remark;

    /**
     * The caller must set this, since nothing here stamps it on save.
     */
    private long   createTime;

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFeedId() {
        return feedId;
    }
    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedName() {
        return feedName;
    }
    public void setFeedName(String feedName) {
        this.feedName = feedName;
    }

    public String getFeedType() {
        return feedType;
    }
    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public String getAmount() {
        return amount;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUnit() {
        return unit;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getCost() {
        return cost;
    }
    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getFeedingDate() {
        return feedingDate;
    }
    public void setFeedingDate(String feedingDate) {
        this.feedingDate = feedingDate;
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
