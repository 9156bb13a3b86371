/*
 * Draws a straight arrow between two points given in plot coordinates. Each paint maps both
 * endpoints to pixels through the owning panel's transform. It then passes the truncated integer
 * coordinates to the static drawArrow, which strokes the shaft and a two-line head at the end
 * point.
 */
package WelteVex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public class ArrowGraphicsObject extends GraphicsComponent
{
  private boolean fillArrow;
  private Point2D.Double startPoint; // starting point of arrow
  private Point2D.Double endPoint;   // ending point of arrow
  private Color arrowColor;
  private Plot2DPanel parentPlotPanel;
  
  public ArrowGraphicsObject(Point2D.Double _startpoint, Point2D.Double _endpoint, Plot2DPanel plotPanel, Color color, String newName)
  {
    this(_startpoint, _endpoint, plotPanel, color, newName, false);
  }
  
  public ArrowGraphicsObject(Point2D.Double _startpoint, Point2D.Double _endpoint, Plot2DPanel plotPanel, Color color, String newName, boolean filled)
  {
    name = newName;
    fillArrow = filled;
    startPoint = _startpoint;
    endPoint = _endpoint;
    arrowColor = color;
    parentPlotPanel = plotPanel;
    
    // NaN coordinates become 0; the fields hold the caller's Point2D objects, so the caller's
    // points change too.
    if (Double.isNaN(startPoint.x))
      startPoint.x = 0.0d;
    if (Double.isNaN(startPoint.y))
      startPoint.y = 0.0d;
    if (Double.isNaN(endPoint.x))
      endPoint.x = 0.0d;
    if (Double.isNaN(endPoint.y))
      endPoint.y = 0.0d;
  }
  
  public void paintComponent(Graphics g)
  {
    Point2D.Double screenStartPoint = new Point2D.Double();
    Point2D.Double screenEndPoint = new Point2D.Double();
    
    // The transform is rebuilt first so getTransform matches the panel's current size and range.
    parentPlotPanel.setTransform();
    
    // transform points from real to pixel cooridinates
    AffineTransform affineTransform = parentPlotPanel.getTransform();
    affineTransform.transform(startPoint, screenStartPoint);
    affineTransform.transform(endPoint, screenEndPoint);    
    
    Graphics2D graphics2D = (Graphics2D)g;
    graphics2D.setColor(arrowColor);
    
    drawArrow((int)screenStartPoint.x, (int)screenStartPoint.y, (int)screenEndPoint.x, (int)screenEndPoint.y, graphics2D);
  }
  
  public static void drawArrow(int x1, int y1, int x2, int y2, Graphics2D g)
  {
    // arrowLength is the length of the arrow head, arrowAngle is the angle
    double arrowAngle = 0.3;
    int arrowLength = 10;
     
    // atan alone covers only (-pi/2, pi/2); for a vertical shaft the division yields ±Infinity, so
    // the angle becomes ±pi/2.
    double angle = Math.atan((float)((double)(y1 - y2) / (x1-x2)));
    
    // Adding pi when the start lies left keeps the head pointing back toward the start: for (0,0)
    // to (10,0) the angle is pi and the head lines end at (1,-2) and (1,2).
    if (x1 < x2)
      angle = angle + Math.PI;
      
    g.drawLine(x1, y1, x2, y2);
     
    // Each head line is 10 pixels long, 0.3 radians to either side of the shaft.
    g.drawLine(x2, y2, x2 + (int)(Math.cos(angle + arrowAngle) * arrowLength), y2 + (int)(Math.sin(angle + arrowAngle) * arrowLength));
    g.drawLine(x2, y2, x2 + (int)(Math.cos(angle - arrowAngle) * arrowLength), y2 + (int)(Math.sin(angle - arrowAngle) * arrowLength));
  }
}
