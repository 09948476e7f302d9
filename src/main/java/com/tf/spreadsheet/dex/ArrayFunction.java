/*
 * Contract for reducing an array of doubles to a single double result.
 */
package com.tf.spreadsheet.dex;

public  abstract interface ArrayFunction
{ 
  public  abstract double evaluate(double[] values);
}
