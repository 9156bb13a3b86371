package WelteVex;

import java.awt.Color;
import java.awt.geom.Point2D;

// CrossGraphicsObject extends the Line class because it is just like a line w/ 4 segments
public class CrossGraphicsObject extends Line
{
  public static final int PLUS = 0;
  public static final int X = 1;
  
  public CrossGraphicsObject(double x, double y, Plot2DPanel plotPanel, Color color)
  {
    this(x, y, plotPanel, color, X);
  }
  
  public CrossGraphicsObject(double x, double y, Plot2DPanel plotPanel, Color color, int shape)
  {
    // No points go to the superclass. The array is built below, and each pair of entries is one
    // segment drawn out from the centre.
    super(null, plotPanel, color);
    
    cartesianPoints = new Point2D.Double[8];   // 4 line segments to form cross
    
     // make sure is a value
    if (Double.isNaN(x))
      x = 0.d;
    if (Double.isNaN(y))
      y = 0.d;

    // width should be small to make a small cross
    // arbitrarily to scale with the visible window
    double lineWidth = 0.02d * (plotPanel.getXMax() - plotPanel.getXMin());
    // also calculate the cross height
    double lineHeight = 0.02d * (plotPanel.getYMax() - plotPanel.getYMin());
    
    // Arm lengths are 2% of the visible span and are fixed in graph units at construction.
    // Example: x from -5 to 5 gives arms 0.2 long.
    switch (shape)
    {
      case PLUS:
        cartesianPoints[0] = new Point2D.Double(x, y); // starting point
        cartesianPoints[1] = new Point2D.Double(x + lineWidth, y); // end points of segments used to make up line
        
        cartesianPoints[2] = new Point2D.Double(x, y); // starting point
        cartesianPoints[3] = new Point2D.Double(x, y + lineHeight);
        
        cartesianPoints[4] = new Point2D.Double(x, y); // starting point
        cartesianPoints[5] = new Point2D.Double(x - lineWidth, y);
        
        cartesianPoints[6] = new Point2D.Double(x, y); // starting point
        cartesianPoints[7] = new Point2D.Double(x, y - lineHeight);
        break;
      // Any shape value other than PLUS draws an X.
      case X: // X
      default:
        cartesianPoints[0] = new Point2D.Double(x, y); // starting point
        cartesianPoints[1] = new Point2D.Double(x + lineWidth, y + lineHeight); // end points of segments used to make up line
        
        cartesianPoints[2] = new Point2D.Double(x, y); // starting point
        cartesianPoints[3] = new Point2D.Double(x - lineWidth, y + lineHeight);
        
        cartesianPoints[4] = new Point2D.Double(x, y); // starting point
        cartesianPoints[5] = new Point2D.Double(x - lineWidth, y - lineHeight);
        
        cartesianPoints[6] = new Point2D.Double(x, y); // starting point
        cartesianPoints[7] = new Point2D.Double(x + lineWidth, y - lineHeight);
    }
  }
  
  public CrossGraphicsObject(Point2D.Double point, Plot2DPanel plotPanel, Color color, int shape)
  {
    // point must be non-null. NaN coordinates are reset to 0 by the constructor called here.
    this(point.x, point.y, plotPanel, color, shape);
  }
}
