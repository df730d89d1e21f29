/*
 * A LitePal-backed income row with a type, amount, quantity and unit, date, remark and creation
 * stamp. Every field has a plain getter and setter with no checks.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * Income entry stored through LitePal. Quantity is kept as text, dates as yyyy-MM-dd text.
 */
public class IncomeRecord extends LitePalSupport {
    /**
     * LitePal fills in the id when a new row is saved; until then it stays 0.
     */
    private long   id;

    private String type;

    /**
     * The amount is a double, so sums can carry small rounding errors. Format it before display.
     */
    private double amount;

    /**
     * Quantity is text paired with unit, so it may be empty or non-numeric and has to be parsed
     * before any arithmetic.
     */
    private String quantity;

    private String unit;

    /**
     * Text in yyyy-MM-dd form sorts in date order, so string comparison of dates works only while
     * that format is kept.
     */
    private String incomeDate;

    private String remark;

    private long   createTime;

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public double getAmount() {
        return amount;
    }
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getQuantity() {
        return quantity;
    }
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getIncomeDate() {
        return incomeDate;
    }
    public void setIncomeDate(String incomeDate) {
        this.incomeDate = incomeDate;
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
