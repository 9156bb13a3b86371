package WelteVex;

import Jama.Matrix;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Plots y = (x-u)/(v*x-w) between the left and right endpoints, as a list of point pairs held in
 * the inherited cartesianPoints.
 */
public class LinearFractionGraphicsObject extends Line
{
	private double u, v, w;
	private double leftEndpoint;
	private double rightEndpoint;

	public LinearFractionGraphicsObject()
	{
		super(null, null, null);
	}

	public LinearFractionGraphicsObject(	Point2D.Double x0f0, Point2D.Double x1f1, Point2D.Double x2f2,
						double left, double right, Color color,
						Plot2DPanel plotPanel, String _name)
	{
		super(null, null, null);
		setLinearFraction(x0f0, x1f1, x2f2, left, right, color, plotPanel, _name);
	}

	/**
	 * Fits the fraction through three points. Color, name, panel and endpoints are set before the
	 * fit, so they change even when null is returned. On null, cartesianPoints keeps its earlier
	 * value.
	 */
	public LinearFractionGraphicsObject setLinearFraction(	Point2D.Double x0f0, Point2D.Double x1f1, Point2D.Double x2f2,
								double left, double right, Color color,
								Plot2DPanel plotPanel, String _name)
	{
		this.plotPanel = plotPanel;
		lineColor = color;
		name = _name;

		leftEndpoint = left;
		rightEndpoint = right;

		// solve for the constants that define the linear fraction; null if the system is singular.
		boolean result = createLinearFraction(x0f0, x1f1, x2f2);
		
		if(result)
		{
			cartesianPoints = getLinearFractionPoints();
			return this;
		}
		else
		{
			return null;
		}
	}

	private boolean createLinearFraction(Point2D.Double x0f0, Point2D.Double x1f1, Point2D.Double x2f2)
	{
		// The linear fraction y = (x-u)/(vx-w) passes through the three points,
		// so each point gives the linear equation u + v*x*y - w*y = x.
		Matrix A = new Matrix(3,3);

		A.set(0,0, 1.0);
		A.set(0,1, x0f0.x * x0f0.y);
		A.set(0,2, -x0f0.y);

		A.set(1,0, 1.0);
		A.set(1,1, x1f1.x * x1f1.y);
		A.set(1,2, -x1f1.y);
		
		A.set(2,0, 1.0);
		A.set(2,1, x2f2.x * x2f2.y);
		A.set(2,2, -x2f2.y);
		
		Matrix solutionVector = new Matrix(3,1);
		solutionVector.set(0,0, x0f0.x);
		solutionVector.set(1,0, x1f1.x);
		solutionVector.set(2,0, x2f2.x);
		
		try
		{
			// Jama's solve throws a RuntimeException when the matrix is singular. That case
			// returns false and leaves u, v and w at their previous values.
			double[] uvw = A.solve(solutionVector).getRowPackedCopy();
			u = uvw[0];
			v = uvw[1];
			w = uvw[2];
			return true;
		}
		catch(RuntimeException singularException)
		{
			return false;
		}
	}
	
	public double get_u()
	{
		return u;
	}
	
	public Point2D.Double[] getLinearFractionPoints()
	{
		// The transform is rebuilt from the panel's current size and bounds, so it must be set
		// before it is read.
		plotPanel.setTransform();
		AffineTransform affineTransform = plotPanel.getTransform();
		
		// pick two points one pixel apart in screen coordinates and find their
		// corresponding points in real coordinates, so that the step size is one pixel wide.
		Point2D.Double screenOriginPoint = new Point2D.Double(0, 0);
		Point2D.Double screenOnePoint = new Point2D.Double(1, 0);
		
		Point2D.Double cartesianOriginPoint = new Point2D.Double();
		Point2D.Double cartesianOnePoint = new Point2D.Double();
		
		try
		{
			affineTransform.inverseTransform(screenOriginPoint, cartesianOriginPoint);
			affineTransform.inverseTransform(screenOnePoint, cartesianOnePoint);
		} 
		catch (NoninvertibleTransformException noninvertibleTransformException)
		{
			noninvertibleTransformException.printStackTrace();
			// A plot with no room inside its margins has no step to sample by, and shows nothing.
			return new Point2D.Double[0];
		}
		
		// For bounds [-1,1] on a 400 pixel wide panel, 380 pixels span 2 units, so one step is
		// 2/380, about 0.0053. The loop below ends only if this step is positive.
		double stepSize = Math.abs(cartesianOriginPoint.x - cartesianOnePoint.x);

		ArrayList cartesianPointArray = new ArrayList(100);
		// The bottom and top of the plot panel; used to ensure we don't add
		// points that are outside the visible plane of the monitor.
		int panelHeight = plotPanel.getHeight();

		// Start at the left-most point. Set the first element in linear fraction point array.
		Point2D.Double previousCartesianPoint = new Point2D.Double(	leftEndpoint, 
																	evaluateLinearFraction(leftEndpoint) );
		
		Point2D.Double screenPoint = new Point2D.Double();

		// If left is greater than right, no points are produced.
		for( double x = leftEndpoint; x <= rightEndpoint; x += stepSize)
		{
			Point2D.Double cartesianPoint = new Point2D.Double(x, evaluateLinearFraction(x));
			affineTransform.transform(cartesianPoint, screenPoint);
			
			// Do not add a point for display if it is off the visible plane of the monitor.
			if(screenPoint.y >= 0 && screenPoint.y <= panelHeight)
			{
				// Points go in as (previous, current) pairs, each pair being one segment. A
				// visible point still pairs with an off-screen previous point, so the curve
				// reaches the panel edge. The first pass pairs the left endpoint with itself.
				cartesianPointArray.add(previousCartesianPoint);
				cartesianPointArray.add(cartesianPoint);
			}

			previousCartesianPoint = cartesianPoint;
		}
		
		Point2D.Double[] pointArray = new Point2D.Double[cartesianPointArray.size()];
		return ((Point2D.Double[])cartesianPointArray.toArray(pointArray));
		
	}
	
	private double evaluateLinearFraction(double x)
	{
		// At x = w/v the denominator is zero, giving an infinite or NaN value. That value fails
		// the screen range test, so the pole is left out.
		return (x-u) / (v*x - w);
	}

}
