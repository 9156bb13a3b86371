package WelteVex;

import Jama.Matrix;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * A parabola a*x^2 + b*x + c plotted between two endpoints. Its points are sampled once, when it
 * is built.
 */
public class ParabolaGraphicsObject extends Line
{
	private double a, b, c;
	private Point2D.Double minimum;
	private double leftEndpoint;
	private double rightEndpoint;

	public ParabolaGraphicsObject(double _a, double _b, double _c, double left, double right, Color lineColor, Plot2DPanel plotPanel, String _name)
	{
		super(null, plotPanel, lineColor);
		createParabola(_a, _b, _c, left, right, _name);
	}
	
	/**
	 * Builds the parabola with value fx, slope fpx and second derivative fppx at x. For x=1, fx=2,
	 * fpx=0, fppx=2, this gives a=1, b=-2, c=3, and 1-2+3 = 2.
	 */
	public ParabolaGraphicsObject(	double x, double fx, double fpx, double fppx,
									double left, double right,
									Color lineColor, Plot2DPanel plotPanel, String _name)
	{
		super(null, plotPanel, lineColor);
		// create the constants

		double _a = fppx/2;
		double _b = fpx - 2*_a*x;
		double _c = fx - _a*x*x - _b*x;
		
		createParabola(_a, _b, _c, left, right, _name);
	}
	
	public ParabolaGraphicsObject(	Point2D.Double x0f0, Point2D.Double x1f1, Point2D.Double x2f2,
									double left, double right, Color color,
									Plot2DPanel plotPanel, String _name)
	{
		// Each row is [x^2, x, 1]. If two of the x values are equal, the matrix is singular and
		// Jama's RuntimeException leaves this constructor.
		super(null, plotPanel, color);

		// A parabola is composed of function values at three points x0, x1, x2.
		Matrix A = new Matrix(3,3);
		A.set(0,0,x0f0.x*x0f0.x);	A.set(0,1, x0f0.x);	A.set(0,2,1);
		A.set(1,0,x1f1.x*x1f1.x);	A.set(1,1, x1f1.x);	A.set(1,2,1);
		A.set(2,0,x2f2.x*x2f2.x);	A.set(2,1, x2f2.x);	A.set(2,2,1);
		
		Matrix solutionVector = new Matrix(3,1);
		solutionVector.set(0,0, x0f0.y);
		solutionVector.set(1,0, x1f1.y);
		solutionVector.set(2,0, x2f2.y);
		
		// solve for the constants that define the parabola, which is the parameter vector x in the system Ax=b.
		double[] abc = A.solve(solutionVector).getRowPackedCopy();
		
		createParabola(abc[0], abc[1], abc[2], left, right, _name);
	}

	private void createParabola(double _a, double _b, double _c, double left, double right, String _name)
	{
		leftEndpoint = left;
		rightEndpoint = right;
		name = _name;
		
		a = _a;
		b = _b;
		c = _c;
		// This is the vertex. It is a maximum when a is negative, and when a is zero the division
		// gives an infinite or NaN x.
		double minimumX = -b/(2*a);
		minimum = new Point2D.Double(minimumX, evaluateParabola(minimumX));
		
		// Sampled with the panel's current transform, so later changes to the bounds do not
		// resample this list.
		cartesianPoints = getParabolaPoints();
	}
	
	private Point2D.Double[] getParabolaPoints()
	{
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
		
		// One screen pixel in plane units, the x step of the loop below; it must be positive for
		// the loop to end.
		double stepSize = Math.abs(cartesianOriginPoint.x - cartesianOnePoint.x);

		ArrayList cartesianPointArray = new ArrayList(100);
		// The bottom and top of the plot panel; used to ensure we don't add
		// points that are outside the visible plane of the monitor.
		int panelHeight = plotPanel.getHeight();

		// Start at the left-most point. Set the first element in parabola array.
		Point2D.Double previousCartesianPoint = new Point2D.Double(	leftEndpoint, 
																	evaluateParabola(leftEndpoint) );
		
		Point2D.Double screenPoint = new Point2D.Double();

		for( double x = leftEndpoint; x <= rightEndpoint; x += stepSize)
		{
			Point2D.Double cartesianPoint = new Point2D.Double(x, evaluateParabola(x));
			affineTransform.transform(cartesianPoint, screenPoint);
			
			// Do not add a point for display if it is off the visible plane of the monitor.
			if(screenPoint.y >= 0 && screenPoint.y <= panelHeight)
			{
				// Stored in (previous, current) pairs so each pair draws one segment. A segment
				// whose previous point is off-screen is kept, so the curve reaches the edge.
				cartesianPointArray.add(previousCartesianPoint);
				cartesianPointArray.add(cartesianPoint);
			}

			previousCartesianPoint = cartesianPoint;
		}
		
		Point2D.Double[] pointArray = new Point2D.Double[cartesianPointArray.size()];
		return ((Point2D.Double[])cartesianPointArray.toArray(pointArray));
		
	}
	
	private double evaluateParabola(double x)
	{
		return a * x*x + b * x + c;
	}
	
	public Point2D.Double getMinimum()
	{
		return minimum;
	}
}
