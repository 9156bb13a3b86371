package WelteVex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

public class Axes extends GraphicsComponent
{
  public static final int padding = 10; // amount of blank between window edge and graph
  private double xMin,xMax,yMin,yMax;   // extremes of plotted data
  private int x0, y0;                   // pixel coordinates of axes
  private Plot2DPanel parentPlotPanel;
  private boolean defaultYRange = true; // default y-range
  private Color axesColor = Color.gray; // default color for axes drawing
  
  public Axes(double xmin, double xmax, double ymin, double ymax, Plot2DPanel parentPanel)
  {
    parentPlotPanel = parentPanel;
    xMin = xmin;
    xMax = xmax;
    yMin = ymin;
    yMax = ymax;
  }
  
  // another constructor that initializes only xMin and xMax
  public Axes(double xmin, double xmax, Plot2DPanel parentPanel)
  {
    // The y range defaults to -1..1, but paintComponent replaces all four limits with the panel's
    // values anyway.
    this(xmin, xmax, -1.0, 1.0, parentPanel);
  }
  
  public void paintComponent(Graphics g)
  {
    Dimension dimension = parentPlotPanel.getSize();
    xMin = parentPlotPanel.getXMin();
    xMax = parentPlotPanel.getXMax();
    yMin = parentPlotPanel.getYMin();
    yMax = parentPlotPanel.getYMax();
    
    // find the pixel coordinate of the axes
    x0 = (int)(-xMin*(dimension.width - 20) / (xMax - xMin)) + padding;
    // The 20 is twice padding, and x0 is the pixel column of x = 0. Example: width 420 with x from
    // -2 to 2 gives 2*400/4 + 10 = 210. When 0 lies outside the range the axis is clamped to the
    // nearer edge so it stays visible.
    if (x0 < padding)
      x0 = padding;
    if (x0 > dimension.width - padding)
      x0 = dimension.width - padding;
      
    // This uses yMax because pixel rows grow downward. Example: height 220 with y from -1 to 1
    // gives 1*200/2 + 10 = 110.
    y0 = (int)(yMax*(dimension.height - 20) / (yMax - yMin)) + padding;
    if (y0 < padding)
      y0 = padding;
    if (y0 > dimension.height - padding)
      y0 = dimension.height - padding;
    
    // draw axes
    g.setColor(axesColor);
    
    
    // horizontal axis
    g.drawLine(padding, y0, dimension.width - padding, y0);
    
    // vertical axis
    g.drawLine(x0, padding, x0, dimension.height - padding);

    // draw axis labels
    g.setFont(new Font("Courier", Font.PLAIN, 10));
    
    // nearest power of 10 between zoom dimensions
    int power = (int)(Math.log(xMax - xMin) / Math.log(10));
    // power is log10 of the span truncated toward zero, so any span from 0.1 up to 10 gives 0 (0.5
    // gives -0.30, which truncates to 0).
    double xIncrement = 0.1d;
    
    // arrangement of tick marks does not always look best based on powers of ten
    // xDiv is the number of squares the window is divided into
    int xDiv = (int)((xMax - xMin) / Math.pow(10, power));
    // xDiv is the span in units of 10^power. Smaller counts get finer steps so that several ticks
    // still appear. Example: span 20 gives power 1, xDiv 2 and a step of 2.5.
    switch (xDiv)
    {
      case 0:
        xIncrement = 0.1d;
        break;
      case 1:
        xIncrement = 0.2d;
        break;
      case 2:
        xIncrement = 0.25d;
        break;
      case 3:
        xIncrement = 0.5d;
        break;
      case 4:
        xIncrement = 0.5d;
        break;
      default:
        xIncrement = 1.0d;
    }    
    
    xIncrement *= Math.pow(10, power); // put back in units of graph
    int yStringLocation = 0;
    
    // The 15 pixels leave room for one line of text below the axis, above the bottom padding.
    if (y0 <= dimension.height - (padding + 15))
    {
      // enough room below the horizontal axis: put the numbers underneath it
      yStringLocation = y0 + 4 + g.getFontMetrics().getHeight();
    }
    else
    {
      // otherwise draw the numbers above it
      yStringLocation = y0 - 7;
    }
    
    // i runs over the multiples of xIncrement inside [xMin, xMax]. Each label is centred on its
    // tick by half its width.
    for (int i = (int)Math.ceil(xMin / xIncrement); i <= xMax / xIncrement; i++)
    {
      int xTickLocation = (int)((dimension.width - 20)*(xIncrement * i - xMin) / (xMax - xMin) + padding);
      g.drawLine(xTickLocation, y0 - 4, xTickLocation, y0 + 4);
      
      // The float cast shortens printed values such as 0.30000000000000004 to 0.3.
      g.drawString(Float.toString((float)(xIncrement*i)), xTickLocation - g.getFontMetrics().stringWidth(Float.toString((float)(xIncrement*i)))/2, yStringLocation);
    }
    
    power = (int)(Math.log(yMax - yMin) / Math.log(10));
    
    // yDiv is the number of squares the window is divided into
    int yDiv = (int)((yMax - yMin) / Math.pow(10, power));
    // The y step uses the same table and reuses the xIncrement variable.
    switch (yDiv)
    {
      case 0:
        xIncrement = 0.1d;
        break;
      case 1:
        xIncrement = 0.2d;
        break;
      case 2:
        xIncrement = 0.25d;
        break;
      case 3:
        xIncrement = 0.5d;
        break;
      case 4:
        xIncrement = 0.5d;
        break;
      default:
        xIncrement = 1.0d;
    }
    
    xIncrement *= Math.pow(10, power);
    for (int i = (int)Math.ceil(yMin / xIncrement); i <= yMax / xIncrement; i++)
    {
      // This mirrors y0: rows are measured down from yMax.
      int yTickLocation = (int)((dimension.height - 20)*(yMax - xIncrement * i) / (yMax - yMin)) + padding;
      g.drawLine(x0 - 4, yTickLocation, x0 + 4, yTickLocation);
      
      int xStringLocation = 0;
      // Near the left edge the labels go to the right of the axis. Otherwise they end 7 pixels to
      // its left.
      if (x0 <= (padding + 15))
        xStringLocation = x0 + 7;
      else
        xStringLocation = x0 - 7 - g.getFontMetrics().stringWidth(Float.toString((float)(xIncrement*i)));
      
      g.drawString(Float.toString((float)(xIncrement*i)), xStringLocation, yTickLocation);
    }
  }
  
  public void setXMin(double xmin)
  {
    xMin = xmin;
  }
  public double getXMin()
  {
    return xMin;
  }
  public void setYMin(double ymin)
  {
    yMin = ymin;
  }
  public double getYMin()
  {
    return yMin;
  }
  public void setXMax(double xmax)
  {
    xMax = xmax;
  }
  public double getXMax()
  {
    return xMax;
  }
  public void setYMax(double ymax)
  {
    yMax = ymax;
  }
  public double getYMax()
  {
    return yMax;
  }
  public int getx0()
  {
    return x0;
  }
  /**
   * Recomputes y0 from the panel instead of returning the value from the last paint, so it is
   * valid before any painting. It also overwrites the cached limits.
   */
  public int gety0()
  {
    Dimension dimension = parentPlotPanel.getSize();
    xMin = parentPlotPanel.getXMin();
    xMax = parentPlotPanel.getXMax();
    yMin = parentPlotPanel.getYMin();
    yMax = parentPlotPanel.getYMax();
    
    y0 = (int)(yMax*(dimension.height - 20) / (yMax - yMin)) + padding;
    if (y0 < padding)
      y0 = padding;
    if (y0 > dimension.height - padding)
      y0 = dimension.height - padding;
    
    return y0;
  }
}
