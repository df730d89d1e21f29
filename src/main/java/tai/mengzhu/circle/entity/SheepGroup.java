package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * Sheep group stored through LitePal. sheepCount is the number of 在养 sheep in the group.
 */
public class SheepGroup extends LitePalSupport {
    private long   id;

    private String name;

    private String description;

    private int    sheepCount;

    private long   createTime;

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public int getSheepCount() {
        return sheepCount;
    }
    public void setSheepCount(int sheepCount) {
        this.sheepCount = sheepCount;
    }

    public long getCreateTime() {
        return createTime;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
