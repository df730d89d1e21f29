/*
 * A LitePal-backed feed entry with a name, type, unit, price, stock, supplier and remark, plus two
 * time stamps. Every field has a plain getter and setter with no checks.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * Feed stored through LitePal. Stock is kept as text.
 */
public class Feed extends LitePalSupport {
    /**
     * LitePal fills in the id when a new row is saved; until then it stays 0.
     */
    private long   id;

    private String name;

    private String type;

    private String unit;

    /**
     * The price is a double and is independent of the unit text, so what it is priced per depends
     * on how the caller reads the unit.
     */
    private double price;

    /**
     * Stock is text, so it has to be parsed before any arithmetic, and it may be empty or
     * non-numeric.
     */
    private String stock;

    private String supplier;

    private String remark;

    private long   createTime;

    /**
     * updateTime is separate from createTime, so a list can order entries by their latest change
     * while keeping the time each was created.
     */
    private long   updateTime;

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

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getPrice() {
        return price;
    }
    public void setPrice(double price) {
        this.price = price;
    }

    public String getStock() {
        return stock;
    }
    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getSupplier() {
        return supplier;
    }
    public void setSupplier(String supplier) {
        this.supplier = supplier;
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

    public long getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
