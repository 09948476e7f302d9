/*
 * Represents a signed percentage as an int fixed-point value where 100000 equals 100 percent, with
 * sentinel values near the int limits for indefinite and the two infinities. The static add and
 * sub first reject null operands, then resolve the infinity cases, and only then fall back to
 * integer arithmetic through valueOf, which hands back shared constants for six common values. The
 * rate, percent and applyTo methods turn the stored value into a scale factor for plain numbers
 * and AnimTime durations. The nested subclasses clamp the value at construction by overriding
 * validateRange.
 */
package com.tf.show.doc.anim;

import java.io.Serializable;

public class AnimPercentage implements Serializable, Comparable {
	private static final long serialVersionUID = -2601891588482471049L;
	
	/**
	 * The sentinels sit at MAX_VALUE - 1, MAX_VALUE - 2 and MIN_VALUE, so compareTo orders
	 * NEGATIVE_INFINITY below every finite value and INDEFINITE just above POSITIVE_INFINITY.
	 */
	public static final AnimPercentage INDEFINITE = new AnimPercentage(Integer.MAX_VALUE - 1);
	
	public static final AnimPercentage POSITIVE_INFINITY = new AnimPercentage(Integer.MAX_VALUE - 2);
	
	public static final AnimPercentage NEGATIVE_INFINITY = new AnimPercentage(Integer.MIN_VALUE);
	
	public static final AnimPercentage ZERO = new AnimPercentage(0);
	
	public static final AnimPercentage QUARTER = new AnimPercentage(25000);
	
	public static final AnimPercentage HALF = new AnimPercentage(50000);
	
	public static final AnimPercentage FULL = new AnimPercentage(100000);
	
	public static final AnimPercentage DOUBLE = new AnimPercentage(200000);
	
	// 100000 stands for 100 percent.
	private final int value;
	
	/**
	 * Package-private, so outside code goes through valueOf or the nested subclasses; the amount
	 * passes through validateRange, which the subclasses override to clamp.
	 */
	AnimPercentage(int amount) {
		super();
		this.value = validateRange(amount);
	}

	/**
	 * Called from the constructor, so an override runs before any subclass constructor body and
	 * may rely only on its argument.
	 */
	protected int validateRange(int amount) {
		return amount;
	}
	
	/**
	 * Throws on a null operand; otherwise returns null, which add and sub take as the signal to go
	 * on computing.
	 */
	private static AnimPercentage getArithmeticAssertion(AnimPercentage x, AnimPercentage y) {
		if (x == null || y == null)
			throw new IllegalArgumentException();
		return null;
	}
	
	/**
	 * Widening to long keeps the product of two sentinel-sized values from overflowing; a zero
	 * operand gives false.
	 */
	private static boolean isEqualSign(AnimPercentage x, AnimPercentage y) {
		return (long) x.value * y.value > 0;
	}
	
	public static AnimPercentage add(AnimPercentage augend, AnimPercentage addend) {
		AnimPercentage result = getArithmeticAssertion(augend, addend);
		if (result != null)
			return result;
		// Example: POSITIVE_INFINITY plus NEGATIVE_INFINITY yields ZERO, while POSITIVE_INFINITY
		// plus HALF yields POSITIVE_INFINITY. INDEFINITE is not an infinity here, so it falls
		// through to the plain int sum.
		if (augend.isInfinity() && addend.isInfinity() && !isEqualSign(augend, addend))
			result = ZERO; // opposite infinities cancel out
		else if (augend.isPositiveInfinity())
			result = POSITIVE_INFINITY;
		else if (augend.isNegativeInfinity())
			result = NEGATIVE_INFINITY;
		else if (addend.isPositiveInfinity())
			result = POSITIVE_INFINITY;
		else if (addend.isNegativeInfinity())
			result = NEGATIVE_INFINITY;
		else
			result = valueOf(augend.value + addend.value);
		return result;
	}
	
	public static AnimPercentage sub(AnimPercentage minuend, AnimPercentage subtrahend) {
		AnimPercentage result = getArithmeticAssertion(minuend, subtrahend);
		if (result != null)
			return result;
		// Example: HALF minus POSITIVE_INFINITY yields NEGATIVE_INFINITY, and two infinities of
		// the same sign yield ZERO.
		if (minuend.isInfinity() && subtrahend.isInfinity() && isEqualSign(minuend, subtrahend)) 
			result = ZERO; // equal infinities cancel out
		else if (minuend.isPositiveInfinity()) 
			result = POSITIVE_INFINITY;
		else if (minuend.isNegativeInfinity())
			result = NEGATIVE_INFINITY;
		else if (subtrahend.isPositiveInfinity())
			result = NEGATIVE_INFINITY;
		else if (subtrahend.isNegativeInfinity())
			result = POSITIVE_INFINITY;
		else
			result = valueOf(minuend.value - subtrahend.value);
		return result;
	}
	
	
	/**
	 * Scales a fraction to the fixed-point unit and truncates toward zero; 0.25F becomes 25000 and
	 * returns the QUARTER constant.
	 */
	public static AnimPercentage valueOf(float amount) {
		return valueOf((int) (amount * 100000));
	}
	
	/**
	 * Returns a shared constant for six values and a new instance otherwise. The infinities are
	 * not cached, so compare with equals, as the is... checks already do.
	 */
	public static AnimPercentage valueOf(int amount) {
		return INDEFINITE.value == amount ? INDEFINITE : 
			FULL.value == amount ? FULL : 
			DOUBLE.value == amount ? DOUBLE : 
			HALF.value == amount ? HALF :
			QUARTER.value == amount ? QUARTER :
				ZERO.value == amount ? ZERO : new AnimPercentage(amount);
	}
	
	/**
	 * Unparseable or null text leaves ct at 0 and yields ZERO. The text must already be in
	 * fixed-point units, so "50000" means half.
	 */
	public static AnimPercentage valueOf(String pattern) {
		int ct = 0;
		try {
			ct = Integer.parseInt(pattern);
		} catch (NumberFormatException e) {
		}
		return valueOf(ct);
	}
	
	public AnimPercentage add(AnimPercentage that) {
		return add(this, that);
	}
	
	public float applyTo(float number) {
		return rate() * number;
	}
	
	public float applyTo(int number) {
		return rate() * number;
	}
	
	/**
	 * Example: HALF applied to a time of 3000 gives 0.5 * 3000 = 1500, rounded to the nearest
	 * whole unit.
	 */
	public AnimTime applyTo(AnimTime number) {
		return AnimTime.valueOf(Math.round(rate() * number.value()));
	}
	
	public int compareTo(AnimPercentage that) {
		return value < that.value ? -1 : (value == that.value ? 0 : 1);
	}
	
	public int compareTo(Object o) {
		return compareTo((AnimPercentage) o);
	}
	
	public boolean equals(Object that) {
		return that instanceof AnimPercentage && value == ((AnimPercentage) that).value;
	}
	
	/**
	 * Every instance returns the same hash, which stays consistent with equals comparing only
	 * value.
	 */
	public int hashCode() {
		return AnimPercentage.class.hashCode();
	}
	
	public boolean isDefinite() {
		return !isIndefinite();
	}
	
	public boolean isFull() {
		return equals(FULL);
	}
	
	public boolean isGreaterThan(AnimPercentage that) {
		return value > that.value;
	}
	
	public boolean isIndefinite() {
		return equals(INDEFINITE);
	}
	
	public boolean isInfinity() {
		return isPositiveInfinity() || isNegativeInfinity();
	}
	
	public boolean isNegative() {
		return value < 0;
	}
	
	public boolean isNegativeInfinity() {
		return equals(NEGATIVE_INFINITY);
	}
	
	public boolean isPositive() {
		return value > 0;
	}
	
	public boolean isPositiveInfinity() {
		return equals(POSITIVE_INFINITY);
	}
	
	public boolean isZero() {
		return equals(ZERO);
	}
	
	public float percent() {
		return value / 1000F; // -100000 ~ 0 ~ 100000 becomes -100% ~ 0% ~ 100%
	}
	
	public int permillicent() {
		return value;
	}
	
	/**
	 * Example: 25000 gives 0.25, and -100000 gives -1.0.
	 */
	public float rate() {
		return value / 100000F;
	}
	
	public AnimPercentage sub(AnimPercentage that) {
		return sub(this, that);
	}
	
	public String toString() {
		return isIndefinite() ? "indefinite" : String.valueOf(value);
	}

	/**
	 * Clamps to -100000..100000, so new Fixed(150000) stores 100000 and equals FULL. Results of
	 * add and sub come from valueOf and are not clamped.
	 */
	public static class Fixed extends AnimPercentage {
		public Fixed(int amount) {
			super(amount);
		}
		
		protected int validateRange(int amount) {
			return Math.max(-100000, Math.min(amount, 100000));
		}
		
		/**
		 * Only casts and delegates, so ordering matches the base class.
		 */
		public int compareTo(Object that) {
			return super.compareTo((AnimPercentage) that);
		}
	}

	/**
	 * Raises negative amounts to 0, so new Positive(-500) equals ZERO.
	 */
	public static class Positive extends AnimPercentage {
		public Positive(int amount) {
			super(amount);
		}
		
		protected int validateRange(int amount) {
			return Math.max(0, amount);
		}
		
		public int compareTo(Object that) {
			return super.compareTo((AnimPercentage) that);
		}
	}

	/**
	 * Clamps to 0..100000, combining the bounds of Fixed and Positive.
	 */
	public static class PositiveFixed extends AnimPercentage {
		public PositiveFixed(int amount) {
			super(amount);
		}
		
		protected int validateRange(int amount) {
			return Math.max(0, Math.min(amount, 100000));
		}
		
		public int compareTo(Object that) {
			return super.compareTo((AnimPercentage) that);
		}
	}
}
