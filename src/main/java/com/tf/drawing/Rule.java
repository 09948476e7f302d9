/*
 * Identifies each rule by a numeric id; ConnectorRule binds a connector's two ends to shapes.
 */
package com.tf.drawing;

/**
 * A rule that ties shapes of a drawing together, kept by a {@link SolverContainer}.
 */
public class Rule
{
	public long ruleID;

	/**
	 * Attaches the ends of a connector to connection sites of two shapes; an id of 0 leaves that
	 * end free.
	 */
	public static class ConnectorRule extends Rule
	{
		public long connectorID, startShapeID, endShapeID;
		public int startSite, endSite;

		public final boolean involves(long shapeID)
		{
			// Matches the connector itself as well as either attached shape; a shapeID of 0 also
			// matches a free end.
			return shapeID == connectorID || shapeID == startShapeID || shapeID == endShapeID;
		}
	}
}
