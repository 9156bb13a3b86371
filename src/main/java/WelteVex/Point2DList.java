package WelteVex;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class allows storage of points in cartesian space which, while
 * they may be quite similar, are actually unique to the precision of a
 * double.
 *
 */
public class Point2DList {

	// A list to hold points.
	ArrayList points = new ArrayList();
	
	public Point2DList()
	{

	}
	
	public Point2D.Double get(int pointIndex)
	{
		return (Point2D.Double)points.get(pointIndex);
	}
	
	public void add(double x, double y) {
		points.add( new Point2D.Double(x, y) );
	}

	public void add(Point2D.Double xyPoint) {
		points.add(xyPoint);
	}
	
	/**
	 * No duplicate check is made. Passing this list itself throws ConcurrentModificationException,
	 * because the list grows during iteration.
	 */
	public void add(Point2DList pointList) {
		for (Iterator i = pointList.iterator(); i.hasNext();) {
			points.add(i.next());
		}
	}

	public Iterator iterator() {
		return points.iterator();
	}

	public void addUniqueElement(double x, double y, double epsilon) {
		addUniqueElement(new Point2D.Double(x, y), epsilon);
	}

	/**
	 * A point counts as a duplicate if its distance to any stored point is strictly less than
	 * epsilon. So an epsilon of zero or less adds every point. The scan always runs through the
	 * whole list.
	 */
	public void addUniqueElement(Point2D.Double xyPoint, double epsilon) {

		// If the list is empty, then
		// go ahead and add the point.
		if (points.size() == 0) {
			add(xyPoint);
			return;
		}

		// Now go through and check to see if this point is unique.

		Iterator iter = points.iterator();
		boolean notFound = true;

		while (iter.hasNext()) {

			Point2D.Double nextPoint = (Point2D.Double) iter.next();

			// For example, (0,0) and (0.3,0.4) are 0.5 apart, so they count as a duplicate only
			// when epsilon is greater than 0.5.
			double distance =  Math.sqrt( 	Math.pow(xyPoint.x-nextPoint.x, 2) +
											Math.pow(xyPoint.y-nextPoint.y, 2) );
			
			if ( distance  < epsilon) {
				notFound = false;
			}

		}
		
		// After iterating through each point, if the point at hand is unique
		// add it; otherwise do nothing.
		if (notFound) {
			add(xyPoint);
		}

	}

	public void addUniqueElements(Point2DList pointList, double epsilon) {
		for (Iterator i = pointList.iterator(); i.hasNext();) {

			addUniqueElement((Point2D.Double) i.next(), epsilon);
		}
	}

	public int size() {
		return points.size();
	}

	public String toString() {
		StringBuffer stringBuffer = new StringBuffer("");

		for (Iterator iter = points.iterator(); iter.hasNext();) {
			stringBuffer.append(iter.next()).append("\n");
		}

		return stringBuffer.toString();
	}

    /**
     * The new list holds the same Point2D objects, so changing a point changes it in both lists.
     */
    public Object clone()
    {
    	Point2DList pointList = new Point2DList();
    	
		for (Iterator iter = points.iterator(); iter.hasNext();) {

			pointList.add( (Point2D.Double)iter.next() );
		}
    	
        return pointList;
    }

}
