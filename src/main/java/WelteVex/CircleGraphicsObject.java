/*
 * Draws a circle of fixed pixel size around a point in plot coordinates, either outlined or
 * filled, with an optional text label. Every constructor funnels into the six-argument one, which
 * stores the point and the doubled pixel radius through the inherited cartesian setters.
 * paintComponent maps the point to pixels with the panel's transform and centres an ellipse of
 * that diameter on it.
 */
package WelteVex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

public class CircleGraphicsObject extends GraphicsComponent
{
  private String label;
	private Color pointColor;
	Plot2DPanel plotPanel;
  
  boolean fill = false;            // should the circle be filled or outlined
  
  public CircleGraphicsObject(double x, double y, Color color, Plot2DPanel newPlotPanel, int newPixelRadius, String newName)
  {
    this(new Point2D.Double(x,y), color, newPlotPanel, newPixelRadius, newName, null);
  }
  
  public CircleGraphicsObject(double x, double y, Color color, Plot2DPanel newPlotPanel, int newPixelRadius, String newName, String newLabel)
  {
    this(new Point2D.Double(x,y), color, newPlotPanel, newPixelRadius, newName, newLabel);
  }
  
	public CircleGraphicsObject(Point2D.Double point, Color color, Plot2DPanel newPlotPanel, int newPixelRadius, String newName)
  {
		this(point, color, newPlotPanel, newPixelRadius, newName, null);
	}
  
  public CircleGraphicsObject(Point2D.Double point, Color color, Plot2DPanel newPlotPanel, int newPixelRadius, String newName, String newLabel)
  {
		label = newLabel;
    name = newName;
		plotPanel = newPlotPanel;
		// NaN coordinates are replaced by 0, which changes the passed point object in place.
		if (Double.isNaN(point.x))
      point.x=0;
		if (Double.isNaN(point.y))
      point.y=0;
		setCartesianX(point.x);
		setCartesianY(point.y);
		
		// The diameter stays in pixels and is never transformed, so the circle keeps its on-screen
		// size at any zoom: a radius of 3 is stored as 6 and painted as a 6-by-6 ellipse.
		double diameter = 2*newPixelRadius;
		setCartesianHeight(diameter);
		setCartesianWidth(diameter);
		
		pointColor = color;
	}
  
  public void setFill(boolean flag)
  {
    fill = flag;
  }
	
	public void paintComponent(Graphics g)
  {
		Point2D.Double realPoint = new Point2D.Double(cartesianX, cartesianY);
		Point2D.Double screenPoint  = new Point2D.Double();
		// The transform is refreshed before use so the point maps with the panel's current range.
		plotPanel.setTransform();
		AffineTransform affineTransform = plotPanel.getTransform();
		affineTransform.transform(realPoint, screenPoint);
		
		double diameter = cartesianHeight;
		double radius = diameter / 2.0;
		
		Ellipse2D.Double pointEllipse = new Ellipse2D.Double(screenPoint.x - radius, screenPoint.y - radius, diameter, diameter);
		Graphics2D graphics2d = (Graphics2D) g;
		graphics2d.setColor(pointColor);
    
    if (fill)
    {
      graphics2d.fill(pointEllipse);
    }
    else
    {
      graphics2d.draw(pointEllipse);
    }
    
    // draw the label if one was provided
    if (label != null)
    {
      // The label starts half a radius left of the centre and 30 pixels below it, since screen y
      // grows downward.
      Point2D.Double labelLocation = new Point2D.Double(screenPoint.x - radius/2.0d, screenPoint.y + 30);
      graphics2d.drawString(label, (int)labelLocation.x, (int)labelLocation.y);
    }
	}	
}
