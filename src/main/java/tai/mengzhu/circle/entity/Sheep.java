/*
 * A LitePal-backed sheep row. SheepEditActivity writes it, SheepDetailActivity shows it, and group
 * counts are derived from its groupName and status. Every field has a plain getter and setter with
 * no checks.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * Sheep stored through LitePal. Fields map to columns by name. Weight is kept as text; status is
 * 在养, 已售 or 死亡.
 */
public class Sheep extends LitePalSupport {
    /**
     * LitePal fills in the id when the row is saved. The editor and detail pages pass this id in
     * their intents.
     */
    private long   id;

    /**
     * The editor requires a non-empty ear tag but never checks that it is unique.
     */
    private String earTag;

    private String name;

    private String breed;

    private String gender;

    /**
     * The weight is stored as text without a unit. The detail page appends "kg" when it is not
     * empty.
     */
    private String weight;

    /**
     * The group link is by name text, not by id. A group's sheepCount counts sheep whose groupName
     * equals that group's name.
     */
    private String groupName;

    /**
     * Only 在养 sheep count toward their group's sheepCount.
     */
    private String status;

    /**
     * The editor sets this to the current epoch milliseconds on every save.
     */
    private long   updateTime;

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }

    public String getEarTag() {
        return earTag;
    }
    public void setEarTag(String earTag) {
        this.earTag = earTag;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getBreed() {
        return breed;
    }
    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getGender() {
        return gender;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getWeight() {
        return weight;
    }
    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getGroupName() {
        return groupName;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
