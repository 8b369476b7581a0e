/*
 * Tracks a quantity that moves in fixed steps, from one step up to the largest multiple of step
 * whose cost fits within limit. For example, step 5, price 3.2 and limit 100 give a step cost of
 * 16, floor(100/16) = 6, and so max 30. increase and decrease refuse any move outside that range
 * and return false.
 */
package com.sysaro.xianmai.preorder;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class QuantityAdjuster {

    private final int step;
    private final double price;
    private final double limit;
    private final int min;
    private final int max;
    private int quantity;

    public QuantityAdjuster(int step, double price, double limit) {
        this.step = step;
        this.price = price;
        this.limit = limit;

        // Quantity starts at the minimum. If limit is below one step's cost, max comes out 0:
        // quantity then starts above max, isAtMax is true and increase always fails.
        this.min = step;
        this.max = calculateMax();
        this.quantity = step;
    }

    private int calculateMax() {
        // A zero or negative price pins max to one step, so the quantity cannot grow.
        if (price <= 0) return step;
        BigDecimal stepPrice = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(step));
        // BigDecimal avoids double rounding on the multiply. A step of 0 makes stepPrice zero, and
        // this divide then throws ArithmeticException.
        BigDecimal maxCount = BigDecimal.valueOf(limit).divide(stepPrice, 0, RoundingMode.FLOOR);
        return maxCount.intValue() * step;
    }

    public boolean increase() {
        int newQuantity = quantity + step;
        if (newQuantity > max) return false;
        quantity = newQuantity;
        return true;
    }

    public boolean decrease() {
        int newQuantity = quantity - step;
        if (newQuantity < min) return false;
        quantity = newQuantity;
        return true;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getTotalAmount() {
        // Computed in double, so the result can carry binary rounding error, for example 3.2 * 30.
        return price * quantity;
    }

    public boolean isAtMax() {
        return quantity >= max;
    }

    public boolean isAtMin() {
        return quantity <= min;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getStep() {
        return step;
    }
}
