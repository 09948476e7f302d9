/*
 * Wraps a long time amount, with sentinels for unresolved, indefinite and minus infinity placed at
 * the long limits. The static add, sub and multiply let UNRESOLVED win over INDEFINITE, which in
 * turn wins over plain long arithmetic; the instance forms delegate to them. The string
 * constructor and toString round-trip "indefinite" and decimal text.
 */
package com.tf.show.doc.anim;

import java.io.Serializable;

public class AnimTime implements Serializable, Comparable {
	
	private static final long serialVersionUID = 2586908050301523865L;
	
	/**
	 * UNRESOLVED at MAX_VALUE sorts above INDEFINITE, so max, min and compareTo, which compare raw
	 * values, treat both as larger than any ordinary time.
	 */
	public static final AnimTime INDEFINITE = new AnimTime(Long.MAX_VALUE - 1);
	
	public static final AnimTime UNRESOLVED = new AnimTime(Long.MAX_VALUE);
	
	public static final AnimTime ZERO = new AnimTime(0);
	
	public static final AnimTime MINUS_INFINITY = new AnimTime(Long.MIN_VALUE);
	
	private final long value;

	public AnimTime(long value) {
		super();
		this.value = value;
	}
	
	/**
	 * "indefinite" maps to INDEFINITE's value; any text Long.parseLong rejects, including null,
	 * maps to UNRESOLVED's value.
	 */
	public AnimTime(String pattern) {
		this(parse(pattern));
	}
	
	public static AnimTime add(AnimTime augend, AnimTime addend) {
		if (augend == null || addend == null)
			throw new IllegalArgumentException();
		return augend.isUnresolved() || addend.isUnresolved() ? UNRESOLVED :
			augend.isIndefinite() || addend.isIndefinite() ? INDEFINITE : valueOf(augend.value() + addend.value());
	}
	
	public static AnimTime current() {
		return valueOf(System.currentTimeMillis());
	}
	
	public static AnimTime max(AnimTime a, AnimTime b) {
		return valueOf(Math.max(a.value(), b.value()));
	}
	
	public static AnimTime min(AnimTime a, AnimTime b) {
		return valueOf(Math.min(a.value(), b.value()));
	}
	
	public static AnimTime multiply(AnimTime multiplicand, AnimTime multiplier) {
		if (multiplicand == null || multiplier == null)
			throw new IllegalArgumentException();
		// Zero is checked before indefinite, so ZERO times INDEFINITE yields ZERO, but ZERO times
		// UNRESOLVED yields UNRESOLVED.
		return multiplicand.isUnresolved() || multiplier.isUnresolved() ? UNRESOLVED : 
			multiplicand.isZero() || multiplier.isZero() ? ZERO : 
				multiplicand.isIndefinite() || multiplier.isIndefinite() ? INDEFINITE : valueOf(multiplicand.value() * multiplier.value());
	}
	
	private static long parse(String clock) {
		long ct;
		if ("indefinite".equals(clock))
			ct = INDEFINITE.value;
		else
			try {
				ct = Long.parseLong(clock);
			} catch (NumberFormatException e) {
				ct = UNRESOLVED.value;
			}
		return ct;
	}

	public static AnimTime sub(AnimTime minuend, AnimTime subtrahend) {
		if (minuend == null || subtrahend == null)
			throw new IllegalArgumentException();
		return minuend.isUnresolved() || subtrahend.isUnresolved() ? UNRESOLVED : 
			minuend.isIndefinite() || subtrahend.isIndefinite() ? INDEFINITE : valueOf(minuend.value() - subtrahend.value());
	}
	
	/**
	 * Always allocates a new instance; compare instances with equals, as the is... checks do.
	 */
	public static AnimTime valueOf(long value) {
		return new AnimTime(value);
	}
	
	public AnimTime add(AnimTime that) {
		return add(this, that);
	}
	
	public int compareTo(AnimTime that) {
		long a = value(), b = that.value();
		return a > b ? 1 : a < b ? -1 : 0;
	}
	
	public int compareTo(Object o) {
		return compareTo((AnimTime) o);
	}
	
	public boolean equals(Object that) {
		return that instanceof AnimTime && value == ((AnimTime) that).value();
	}
	
	/**
	 * The hash is the same for every instance, consistent with equals comparing only value.
	 */
	public int hashCode() {
		return AnimTime.class.hashCode();
	}
	
	public boolean isGreaterThan(AnimTime that) {
		return compareTo(that) > 0;
	}
	
	public boolean isIndefinite() {
		return equals(INDEFINITE);
	}
	
	public boolean isLessThan(AnimTime that) {
		return compareTo(that) < 0;
	}
	
	public boolean isNegative() {
		return value < 0;
	}
	
	public boolean isPositive() {
		return value > 0;
	}
	
	public boolean isUnresolved() {
		return equals(UNRESOLVED);
	}
	
	public boolean isZero() {
		return equals(ZERO);
	}
	
	public AnimTime multiply(AnimTime that) {
		return multiply(this, that);
	}
	
	public AnimTime sub(AnimTime that) {
		return sub(this, that);
	}
	
	/**
	 * UNRESOLVED prints as its decimal value, which parse reads back to that same value.
	 */
	public String toString() {
		return isIndefinite() ? "indefinite" : Long.toString(value);
	}
	
	public long value() {
		return value;
	}
}
