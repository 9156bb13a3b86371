/*
 * Draws one point of the plot plane as a filled disc of fixed pixel size, with an optional text
 * label beneath it. Every constructor leads to the six-argument one, which stores the point, the
 * radius as a diameter and the colour. paintComponent then maps the point to the screen through
 * the panel's transform on each paint, so the disc follows changes to the bounds or to the panel
 * size.
 */
package WelteVex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

public class PointGraphicsObject extends GraphicsComponent
{
    private String label;
    private Color pointColor;
    Plot2DPanel plotPanel;

    public PointGraphicsObject(double x, double y, Color color, Plot2DPanel newPlotPanel, int newPixelRadius, String newName)
    {
    	this(new Point2D.Double(x,y), color, newPlotPanel, newPixelRadius, newName, null);
    }
    
    public PointGraphicsObject(	double x, double y, Color color, Plot2DPanel newPlotPanel, int newPixelRadius,
    							String newName, String newLabel)
    {
    	this(new Point2D.Double(x,y), color, newPlotPanel, newPixelRadius, newName, newLabel);
    }
    
    public PointGraphicsObject(Point2D.Double point, Color color, Plot2DPanel newPlotPanel, int newPixelRadius, String newName)
    {
    	this(point, color, newPlotPanel, newPixelRadius, newName, null);
    }

    public PointGraphicsObject(Point2D.Double point, Color color, Plot2DPanel newPlotPanel, int newPixelRadius, String newName, String newLabel)
    {
    	label = newLabel;
    	name = newName;
    	plotPanel = newPlotPanel;

    	// NaN coordinates become 0, so such a point is drawn at the origin; this also writes into
    	// the caller's point object.
    	if(Double.isNaN(point.x))
    		point.x = 0.0;
    	if(Double.isNaN(point.y))
    		point.y = 0.0;

    	setCartesianX(point.x);
    	setCartesianY(point.y);
    	
    	// The size fields hold the diameter in pixels, not in plane units: a radius of 3 gives 6,
    	// which paintComponent reads back as cartesianHeight.
    	double width = newPixelRadius*2;
        setCartesianHeight(width);
        setCartesianWidth(width);
        
        pointColor = color;
    }

    public void paintComponent(Graphics g)
    {
    	Point2D.Double realPoint = new Point2D.Double(cartesianX, cartesianY);
    	Point2D.Double screenPoint = new Point2D.Double();
    	
    	plotPanel.setTransform();
    	AffineTransform affineTransform = plotPanel.getTransform();
    	
    	affineTransform.transform(realPoint,screenPoint);

    	double width = cartesianHeight;
    	double radius = width/2.0;
    	Ellipse2D.Double pointEllipse = new Ellipse2D.Double(screenPoint.x-radius,screenPoint.y-radius, width, width);
    	
    	Graphics2D graphics2d = (Graphics2D) g;
    	graphics2d.setColor(pointColor);
    	graphics2d.fill(pointEllipse);
    	
    	// Draw a label if it exists
    	if(label != null)
    	{
    		graphics2d.setFont( new Font("Courier", Font.PLAIN, 12) );
    		// The label starts 30 pixels below the centre, shifted left by half the radius.
    		Point2D.Double labelLocation = new Point2D.Double(screenPoint.x-radius/2.0, screenPoint.y+30);
    		graphics2d.drawString(label, (int)labelLocation.x, (int)labelLocation.y);
    	}
    }
}
