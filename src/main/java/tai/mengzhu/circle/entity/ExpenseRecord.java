/*
 * A LitePal-backed expense row. Fields map to columns by name, and each field has a plain getter
 * and setter with no checks.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * Expense entry stored through LitePal. Dates are kept as text (yyyy-MM-dd).
 */
public class ExpenseRecord extends LitePalSupport {
    /**
     * LitePal fills in the id when a new row is saved; until then it stays 0.
     */
    private long   id;

    private String type;

    /**
     * The amount is a double, so totals can carry small binary rounding errors. Format it before
     * display.
     */
    private double amount;

    private String description;

    /**
     * Text in yyyy-MM-dd form sorts in date order, so string comparison of dates works only while
     * that format is kept.
     */
    private String expenseDate;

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

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpenseDate() {
        return expenseDate;
    }
    public void setExpenseDate(String expenseDate) {
        this.expenseDate = expenseDate;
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
