package WelteVex;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * A class to plot a line using Swing components.
 */
public class Line extends GraphicsComponent {

  protected Point2D.Double[] cartesianPoints;
  protected Color lineColor;
  protected Plot2DPanel plotPanel;
  protected String label;
  private Point2D.Float labelLocation;
  private int lineWidth;
  private boolean lineWidthGiven = false;

	
  /**
   * This constructor specifies the list of points to plot; the line is drawn in blue
   * 
   * @param linePoints  an array of cartesian points in (start, end) pairs, one segment each
   * @param _plotPanel  the panel the line is plotted on
   */  
  public Line(Point2D.Double[] linePoints, Plot2DPanel _plotPanel) {

    // Lines built this way are drawn in blue.
    this(linePoints, _plotPanel, Color.blue);

  }
  
  /**
   * This constructor creates a line that is clipped at the edges of the panel
   * The user specifies a line by giving a point on the line and the slope 
   *  -- this line is the entire length of the panel and its color is specified
   * 
   * @param point  the cartesian (x,y) coordinate of the point that the given slope goes through
   * @param slope  the slope that creates the line
   * @param color  the Color to plot the line in
   * @param _name  the name of the line
   * @param _label the label that will appear on the panel near the line
   */
  public Line(Point2D.Double point, double slope, Color color, Plot2DPanel _plotPanel, 
              String _name, String _label) { 

    Point2D.Double p1;
    Point2D.Double p2;

    plotPanel = _plotPanel;
    double left = plotPanel.getXMin();
    double right = plotPanel.getXMax();
  	
    //get two points on each side of the point given so that the average slope is the 'slope'
    p1 = new Point2D.Double(left, point.y - (slope*(point.x-left)));
    // Both ends lie on y - point.y = slope*(x - point.x). For example, point (1,2), slope 3, left
    // -1 and right 4 give (-1,-4) and (4,11).
    p2 = new Point2D.Double(right, point.y + (slope*(right-point.x))); 
    Point2D.Double[] linePoints = new Point2D.Double[2];
    linePoints[0] = p1;
    linePoints[1] = p2;
    cartesianPoints = linePoints;

    lineColor = color;
    name = _name;
    label = _label;
    
  }

  public Line(Point2D.Double p1, Point2D.Double p2, int _lineWidth, Color color, 
              Plot2DPanel _plotPanel, String _name, String _label) {

    lineWidth = _lineWidth;
    lineWidthGiven = true;
    Point2D.Double[] linePoints = new Point2D.Double[2];
    linePoints[0] = p1;
    linePoints[1] = p2;
    cartesianPoints = linePoints;
    plotPanel = _plotPanel;
    lineColor = color;
    name = _name;
    label = _label;


  }


  /**
   * This constructor specifies the list of points to plot
   *  and the color of the line
   * 
   * @param linePoints  an array of cartesian points in (start, end) pairs, one segment each
   * @param _plotPanel  the panel the line is plotted on
   * @param color  the Color to plot the line in
   */
  public Line(Point2D.Double[] linePoints, Plot2DPanel _plotPanel, Color color) {
  
    // linePoints may be null here. InverseParabola passes null and sets cartesianPoints
    // afterwards.
    cartesianPoints = linePoints;
    plotPanel = _plotPanel;
    lineColor = color;
  
  } 
  
  public void paintComponent(Graphics g) {

    // An empty line, such as a function wholly outside the y range, draws nothing.
    if (cartesianPoints.length == 0)
      return;
    Graphics2D graphics2d = (Graphics2D) g;
    // getLines also sets labelLocation, so it must run before the label is drawn. Otherwise
    // labelLocation is still null on the first paint.
    Line2D.Double[] linePoints = getLines();    
    graphics2d.setColor(lineColor);
    // A segment given a width is drawn with it; the stroke is put back for the objects after it.
    Stroke oldStroke = graphics2d.getStroke();
    if (lineWidthGiven)
      graphics2d.setStroke(new BasicStroke(lineWidth));
    
    for (int i=0;i<linePoints.length;i++){
      // Null segments are skipped when drawing.
      if (linePoints[i] != null){
        graphics2d.draw(linePoints[i]);
      }
    }
    graphics2d.setStroke(oldStroke);

    if (label != null) {
      graphics2d.setFont(new Font("Courier", Font.PLAIN, 12));
      graphics2d.drawString(label, labelLocation.x, labelLocation.y);

    }
   
  } 
  
  public void setLineColor(Color color) {
    lineColor = color;
  }
  
  public Color getLineColor() {
    return lineColor;
  }
  
  // GraphicsComponent's bounds, as Plot2DPanel's defaultX and defaultY read them.
  public double getXmax() { return getXMax(); }
  public double getXmin() { return getXMin(); }
  public double getYmax() { return getYMax(); }
  public double getYmin() { return getYMin(); }

  /**
   * These bounds scan every point. An empty array gives negative or positive infinity, and a null
   * array throws.
   */
  public double getXMax() {
    
  	double xMax = Double.NEGATIVE_INFINITY;
    
	for (int i=0; i<cartesianPoints.length;i++){
  		if (cartesianPoints[i].x > xMax)
  			xMax = cartesianPoints[i].x;
  	}
  	return xMax;
  	
  }
  
  public double getXMin() {
    
   	double xMin = Double.POSITIVE_INFINITY;
	for (int i=0; i<cartesianPoints.length;i++){
  		if (cartesianPoints[i].x < xMin)
      xMin = cartesianPoints[i].x;
  	}
  	return xMin;
  	
  }
  	
  public double getYMax() {
    
  	double yMax = Double.NEGATIVE_INFINITY;
  	for (int i=0; i<cartesianPoints.length;i++){
  		if (cartesianPoints[i].y > yMax)
  			yMax = cartesianPoints[i].y;
  	}
  	return yMax;
  	
  }	
  
  public double getYMin() {
    
  	double yMin = Double.POSITIVE_INFINITY;
  	for (int i=0; i<cartesianPoints.length;i++){
  		if (cartesianPoints[i].y < yMin)
  			yMin = cartesianPoints[i].y;
  	}
  	return yMin;
  	
  }

	/**
   * A private method to return the function as an array of Line2D objects
   * 
   * @return a Line2D.Double [] array corresponding to the lines
   */  
  private Line2D.Double [] getLines() {   
    
  	// The points come in (start, end) pairs, one segment each. The slot between two pairs stays
  	// null, so the runs of a curve on either side of a gap are not joined. paintComponent does not
  	// call this for an empty cartesianPoints.
  	Line2D.Double [] lineArray = new Line2D.Double[cartesianPoints.length-1];
  	Point2D.Double [] linePoint = new Point2D.Double[cartesianPoints.length];
  	
    //transform the cartesian (x,y) points to screen points
    plotPanel.setTransform();
    AffineTransform affineTransform = plotPanel.getTransform();
    // The null slots of linePoint are filled with new points, so the cartesian points themselves
    // are not changed.
    affineTransform.transform(cartesianPoints, 0, linePoint, 0, cartesianPoints.length);
    
    // The smallest screen y is the topmost point on screen, and the label is anchored there.
    double min = linePoint[0].y;
    Point2D.Double minPoint = new Point2D.Double(linePoint[0].x,linePoint[0].y);
  	//now draw the line of each pair of points
    for (int i=0;i<lineArray.length;i++){
      if (i % 2 == 0)
        lineArray[i] = new Line2D.Double(linePoint[i].x, linePoint[i].y, 
        				      linePoint[i+1].x, linePoint[i+1].y);
      if (linePoint[i+1].y < min){
        min = linePoint[i+1].y;
        minPoint = linePoint[i+1];
      }      
    }

    if (label != null) {
      // The label is moved left 3 pixels per character and up 7 pixels. For example, "f(x)" moves
      // 12 pixels left.
      labelLocation = new Point2D.Float((float)minPoint.x - (label.length() * 3),
                                        (float)minPoint.y - 7);
    }

    return lineArray;
  	
  }
  
}
