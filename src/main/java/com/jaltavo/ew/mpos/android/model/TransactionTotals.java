package com.jaltavo.ew.mpos.android.model;

import java.math.BigDecimal;
import java.util.ArrayList;

final public class TransactionTotals {

    /**
    * @return the tax
    */
    final public BigDecimal getTax() {
        return tax;
    }

    /**
    * @return the items
    */
    final public ArrayList getItems() {
        return items;
    }

    /**
    * @return the count
    */
    final public int getCount() {
        return count;
    }

    /**
    * @return the total
    */
    final public BigDecimal getTotal() {
        return total;
    }

    /**
    * @return the fee
    */
    final public BigDecimal getFee() {
        return fee;
    }

    /**
    * @param tax the tax to set
    */
    final public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    /**
    * @param count the count to set
    */
    final public void setCount(int count) {
        this.count = count;
    }

    /**
    * @param total the total to set
    */
    final public void setTotal(BigDecimal total) {
        this.total = total;
    }

    /**
    * @param fee the fee to set
    */
    final public void setFee(BigDecimal fee) {
        this.fee = fee;
    }
    public TransactionTotals() {
        tax = total = fee = BigDecimal.ZERO;
        items = new ArrayList();
    }
    
    private int count;
    private ArrayList items;
    private BigDecimal total;
    private BigDecimal fee;
    private BigDecimal tax;
}
