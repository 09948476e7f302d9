package com.tf.drawing;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Numbers the shapes of a document. Each drawing (a {@link ShapeOwner}) takes a cluster, and
 * cluster n holds the shape ids n * 1024 + 1 to n * 1024 + 1023.
 */
public class DrawingIDMap
{
	/** cluster number to its owner */
	protected HashMap containerMap = new HashMap();
	/** cluster number to the count of ids given out in it */
	protected HashMap shapeCountMap = new HashMap();
	protected int lastClusterNumber;
	private IdentityHashMap ownerClusters = new IdentityHashMap();

	/** the cluster of a shape id, -1 for an id below the first cluster */
	public final int toClusterNumber(int shapeId)
	{
		return shapeId >= 1024 ? shapeId >> 10 : -1;
	}

	public final int getBaseShapeId(int cluster)
	{
		return cluster << 10;
	}

	protected final void updateLastCluster(int cluster)
	{
		if (cluster > lastClusterNumber)
			lastClusterNumber = cluster;
	}

	protected int clampClusterId(int id)
	{
		return id;
	}

	/**
	 * Gives the owner the cluster asked for, or the next unused one when that is taken or not
	 * above 0.
	 * @return the cluster given
	 */
	protected int assignCluster(Integer clusterId, ShapeOwner owner)
	{
		int cluster = clampClusterId(clusterId == null ? 0 : clusterId.intValue());
		if (cluster <= 0 || containerMap.containsKey(Integer.valueOf(cluster)))
			cluster = lastClusterNumber + 1;
		containerMap.put(Integer.valueOf(cluster), owner);
		ownerClusters.put(owner, Integer.valueOf(cluster));
		updateLastCluster(cluster);
		return cluster;
	}

	private int count(int cluster)
	{
		Integer n = (Integer) shapeCountMap.get(Integer.valueOf(cluster));
		return n == null ? 0 : n.intValue();
	}

	/**
	 * Gives out the owner's next shape id, taking a new cluster when the owner's is full.
	 */
	public final int nextId(ShapeOwner owner)
	{
		Integer c = (Integer) ownerClusters.get(owner);
		int cluster = c == null || count(c.intValue()) >= 1023 ? assignCluster(Integer.valueOf(0), owner) : c.intValue();
		int n = count(cluster) + 1;
		shapeCountMap.put(Integer.valueOf(cluster), Integer.valueOf(n));
		return getBaseShapeId(cluster) + n;
	}

	/** the id last given to the owner, 0 for none */
	public final int lastId(ShapeOwner owner)
	{
		Integer c = (Integer) ownerClusters.get(owner);
		return c == null ? 0 : getBaseShapeId(c.intValue()) + count(c.intValue());
	}

	public int getClusterCount()
	{
		return lastClusterNumber;
	}

	/**
	 * @return the one-based place of the cluster among the clusters in use, 0 for one not in use
	 */
	public int getClusterOrder(int id)
	{
		if (!containerMap.containsKey(Integer.valueOf(id)))
			return 0;
		int order = 1;
		for (Iterator i = containerMap.keySet().iterator(); i.hasNext();)
			if (((Integer) i.next()).intValue() < id)
				order++;
		return order;
	}

	/** the count of the clusters below this one that its owner holds too, 0 for one not in use */
	public int getOwnerClusterOrder(int id)
	{
		Object owner = containerMap.get(Integer.valueOf(id));
		int order = 0;
		for (Iterator i = containerMap.entrySet().iterator(); owner != null && i.hasNext();)
		{
			Map.Entry e = (Map.Entry) i.next();
			if (e.getValue() == owner && ((Integer) e.getKey()).intValue() < id)
				order++;
		}
		return order;
	}

	/** the highest shape id given out, 0 for none */
	public int getLastShapeId()
	{
		int last = 0;
		for (Iterator i = shapeCountMap.keySet().iterator(); i.hasNext();)
		{
			int cluster = ((Integer) i.next()).intValue();
			last = Math.max(last, getBaseShapeId(cluster) + count(cluster));
		}
		return last;
	}

	public void dispose()
	{
		containerMap.clear();
		shapeCountMap.clear();
		ownerClusters.clear();
		lastClusterNumber = 0;
	}
}
