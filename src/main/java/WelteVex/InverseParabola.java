package WelteVex;

import Jama.Matrix;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * A class to plot a quadratic equation using Swing components.
 *
 */
public class InverseParabola extends Line {
  
  /**
   * The curve is x = a*y*y + b*y + c, with y as the free variable, so it opens sideways.
   */
  private double                   a;
  private double                   b;
  private double                   c;
  private Point2D.Double           zero;
  private double                   bottomEndpoint;
  private double                   topEndpoint;
    
  /**
   * A constructor which sets up a parabola with the passed coefficients, with name '_name'
   *  at the Color specified, and with the ends of the parabola defined at the passed endpoints,
   * then calls a private function to set up other variables in the class.
   * 
   * @param _a  the coefficient of y^2
   * @param _b  the coefficient of y
   * @param _c  the constant for the parabola
   * @param bottom  the smaller endpoint for the parabola
   * @param top  the larger endpoint for the parabola
   * @param color  the Color to plot the parabola in
   * @param plotPanel  the panel the parabola is plotted on
   * @param _name  the name of the parabola
   */
  public InverseParabola(double _a, double _b, double _c, double bottom, double top,
                         Color color, Plot2DPanel plotPanel, String _name){
  
    // No points are passed up here. createParabola fills cartesianPoints once the coefficients are
    // known.
    super(null, plotPanel, color);
    createParabola(_a, _b, _c, bottom, top, _name);

  }

  /**
   * Sets up the parabola from a value and its first and second derivatives at a point
   */
  public InverseParabola(double x, double fx, double fpx, double fppx, 
                         double bottom, double top, Color color, Plot2DPanel plotPanel,  String _name){

    super(null, plotPanel, color);
    // Here x is the free variable's value and fx, fpx, fppx are the curve's value and derivatives
    // there. For example, x=1, fx=2, fpx=3, fppx=4 gives a=2, b=-1, c=1, and 2*1-1+1 = 2 matches
    // fx.
    double _a = 0.5 * fppx;
    double _b = fpx - (2.0*_a*x);
    double _c = fx - (_a * x * x) - (_b*x);
    createParabola(_a, _b, _c, bottom, top, _name);
    
  }


  /**
   * Sets up the parabola that passes through the three given points
   */
  public InverseParabola(Point2D.Double x0f0, Point2D.Double x1f1, Point2D.Double x2f2,
                  double bottom, double top, Color color, Plot2DPanel plotPanel, String _name) {
    
    super(null, plotPanel, color);

    // Each row is (y^2, y, 1) for one point, and the right side is that point's x. Two points with
    // equal y make A singular, and Jama's solve throws.
    Matrix A = new Matrix(3,3);
    A.set(0,0,x0f0.y*x0f0.y);
    A.set(0,1,x0f0.y);
    A.set(0,2,1.0);

    A.set(1,0,x1f1.y*x1f1.y);
    A.set(1,1,x1f1.y);
    A.set(1,2,1.0);

    A.set(2,0,x2f2.y*x2f2.y);
    A.set(2,1,x2f2.y);
    A.set(2,2,1.0);

    Matrix solutionVector = new Matrix(3,1);
    solutionVector.set(0,0,x0f0.x);
    solutionVector.set(1,0,x1f1.x);
    solutionVector.set(2,0,x2f2.x);

    // The solution is 3 x 1, so the packed copy is {a, b, c}.
    double [] abc = A.solve(solutionVector).getRowPackedCopy();

    createParabola(abc[0], abc[1], abc[2], bottom, top, _name);
    
  }


  private void createParabola(double _a, double _b, double _c, double bottom, double top,
                              String _name) {

    bottomEndpoint = bottom;
    topEndpoint    = top;
    name = _name;
    a = _a;
    b = _b;
    c = _c;
    // At y = 0 the curve's x is c, so this is where it meets the x-axis.
    zero = new Point2D.Double(evaluateParabola(0), 0);
    // Points are sampled from the panel transform at this moment and are not recomputed later.
    cartesianPoints = getParabolaPoints();
  
  }
    


  /**
   * A private method to evaluate a parabola, given a y-value 'y'
   *
   * @param y  a y-value
   * 
   * @return  the parabola evaluated at 'y'
   */
  private double evaluateParabola(double y) {
    
    return (a*y*y)+(b*y)+c;
    
  }
  
  /**
  * This private method returns a list of x,y points that define the parabola
  * 
  * @return   an array of cartesian points to plot
  */
  private Point2D.Double[] getParabolaPoints() {

    AffineTransform affineTransform;
    Point2D.Double      screenOriginPoint;
    Point2D.Double      screenOnePoint;
    Point2D.Double      cartesianOriginPoint;
    Point2D.Double      cartesianOnePoint;
    double              stepSize;
    Point2D.Double      previousCartesianPoint;
    int                 panelWidth;
    Point2D.Double      cartesianPoint;
    Point2D.Double      screenPoint;
    Point2D.Double      pointArray[];
    ArrayList           cartesianPointArray;

    //first determine the screen size so that only nodes on the screen are stored
    plotPanel.setTransform();
    affineTransform = plotPanel.getTransform();

    screenOriginPoint = new Point2D.Double(0.0,0.0);
    screenOnePoint = new Point2D.Double(0.0,1.0);
    cartesianOriginPoint = new Point2D.Double();
    cartesianOnePoint = new Point2D.Double();

    //find out how many cartesian units there are per screen pixel
    try {
      affineTransform.inverseTransform(screenOriginPoint,cartesianOriginPoint);
      affineTransform.inverseTransform(screenOnePoint,cartesianOnePoint);
    }
    catch (NoninvertibleTransformException noninvertibleTransformException) {
      noninvertibleTransformException.printStackTrace();
      // A plot with no room inside its margins has no step to sample by, and shows nothing.
      return new Point2D.Double[0];
    }

    // stepSize is the cartesian height of one screen pixel, giving one sample per pixel row. At
    // 0.05 units per pixel, a range of 0 to 10 gives about 200 samples.
    stepSize = Math.abs(cartesianOriginPoint.y - cartesianOnePoint.y);

    cartesianPointArray = new ArrayList(100);
    panelWidth = plotPanel.getWidth();

    // This starts at the bottom endpoint, so the first stored pair is a zero-length segment.
    previousCartesianPoint = new Point2D.Double(evaluateParabola(bottomEndpoint), bottomEndpoint);
    screenPoint = new Point2D.Double();

    //check each y value and add the point to the list if on the screen
    for (double y = bottomEndpoint; y<=topEndpoint; y+=stepSize) {

      cartesianPoint = new Point2D.Double(evaluateParabola(y),y);
      affineTransform.transform(cartesianPoint,screenPoint);

      // Only horizontal screen position is tested. Each visible sample stores the previous point
      // as well, so the segment entering the visible area is kept.
      if ((screenPoint.x>=0) && (screenPoint.x<=panelWidth)){
        cartesianPointArray.add(previousCartesianPoint);
        cartesianPointArray.add(cartesianPoint);
      }
      previousCartesianPoint = cartesianPoint;
    }

    //put together the collected points into a points array to return
    pointArray = new Point2D.Double[cartesianPointArray.size()];
    return (Point2D.Double[])cartesianPointArray.toArray(pointArray);
  
  }

  public Point2D.Double getZero() {
  	return zero;
  }
  
}
