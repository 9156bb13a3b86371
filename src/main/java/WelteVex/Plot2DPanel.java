package WelteVex;

import Jama.Matrix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/*       sets up plot panel for graphics objects.  sets up x & y axes, and
         tracks the portion of plane currently being displayed.*/

public class Plot2DPanel extends JPanel
{
    /**
     * Values for forceOneToOne. Any value other than X_AXIS takes the y branch.
     */
    static public final int X_AXIS=0;
    static public final int Y_AXIS=1;

    private double xmin;
    private double xmax;
    private double ymin;
    private double ymax;
    private Rectangle2D.Double rect;
    private boolean axesVisible = true;

    private Axes xyaxis;
    private GraphicsVector graphicsVector;
    private AffineTransform translator = null;

    private String plotTitle = "";
    private String indAxisLabel = "x";
    private String depAxisLabel = "f(x)";

    public Plot2DPanel()
    {
    	this(-1.0, 1.0);
    }

    /**
     * The y range starts at [-1,1]. The axes are built from the x bounds only.
     */
    public Plot2DPanel(double xMin, double xMax)
    {
        graphicsVector = new GraphicsVector();

        xmin = xMin;
        xmax = xMax;
        ymin = -1.0;
        ymax = 1.0;

        rect=new Rectangle2D.Double(xmin,ymin,(xmax-xmin),ymax-ymin);

        setSize(400,400);

        xyaxis = new Axes(xmin, xmax,this);

        setBackground(Color.white);

        add(xyaxis);
    }

	public Point2D.Double getCoords(MouseEvent e)	{

		//  map a mouse event to screen coordinates, then to plane coordinates.
		double[] pointArray = new double[2];
		pointArray[0] = e.getX();
		pointArray[1] = e.getY();

		double[] returnPoint = new double[2];
		returnPoint[0] = 0;
		returnPoint[1] = 0;

		// The transform is rebuilt first so it reflects the current bounds and panel size.
		setTransform();
		try	{
			// If it can't be inverted, a message is printed and (0,0) is returned.
			translator.inverseTransform(pointArray,0,returnPoint,0,1);
		}
		catch (NoninvertibleTransformException i)	{
			System.out.println("Invalid coordinates");
		}

		return new Point2D.Double(returnPoint[0],returnPoint[1]);
	}

	/**
	 * Maps three plot corners to screen points with 10 pixel margins: (xmin,ymax) to (10,10),
	 * (xmax,ymax) to (w-10,10), and (xmin,ymin) to (10,h-10). Screen y grows downward, so ymax
	 * goes to the top. For 400x400 and bounds [-1,1], this gives m00=190, m02=200, m11=-190,
	 * m12=200. Equal min and max bounds make the system singular, and Jama's solve then throws.
	 */
	public void setTransform()
	// This works to translate graphics space into plot space.
	{
	    Dimension d=getSize();
	    	    
	    double dxLeft = Axes.padding;
	    double dyBottom = Axes.padding;
	    
	    double dxRight = d.getWidth()-dxLeft;
	    double dyTop = d.getHeight()-dyBottom;

	    // Affine transform - number of equations and unknowns will be the same
	    double[][] A={
	    		{xmin,ymax,1.0,		0,0,0},
				{xmax,ymax,1.0,		0,0,0},
				{xmin,ymin,1.0,		0,0,0},

				{0,0,0,		xmin,ymax,1.0},
				{0,0,0,		xmax,ymax,1.0},
				{0,0,0,		xmin,ymin,1.0}
				};
	    
	    double[][] b = {
	    		{dxLeft},{dxRight},{dxLeft},
				{dyBottom},{dyBottom},{dyTop}
    		};
	    
	    Matrix Matrix_A = new Matrix(A);
	    Matrix Matrix_b = new Matrix(b);
	    
	    // The solution will be a 6x1 matrix where [0][0] is a, [1][0] is b, [2][0] is c etc.
	    Matrix transformMatrix = Matrix_A.solve(Matrix_b);
	    double[][] transformArray = transformMatrix.getArray();

	    // Entries are ordered as the AffineTransform constructor expects: m00, m10, m01, m11, m02, m12.
	    translator = new AffineTransform(	transformArray[0][0],
											transformArray[3][0],
											transformArray[1][0],
											transformArray[4][0],
											transformArray[2][0],
											transformArray[5][0]);
	}
    
	public AffineTransform getTransform()
	{
		return translator;
	}
    
    /**
     * The axes are painted first so objects draw over them. Null entries are skipped.
     */
    public void paint(Graphics g)
    {
        super.paint(g);

        if (axesVisible)
        	xyaxis.paintComponent(g);

        for (int i=0; i<graphicsVector.size(); i++)
        {
        	GraphicsComponent gc = graphicsVector.getGraphicsObject(i);

        	if (gc != null)
        		gc.paintComponent(g);
        }
    }

	public void setAxesVisible(boolean flag)	 
	{
		axesVisible=flag;
	}

	public GraphicsVector getGraphicsVector()
	{
		return graphicsVector;
	}

	public void addGraphicsObject(GraphicsComponent graphicsComponent)
	{
		graphicsVector.addGraphicsObject(graphicsComponent);
	}
	
	public GraphicsComponent removeGraphicsObject(String name)
	{
		return graphicsVector.removeObject(name);
	}
	
	public boolean removeAllGraphicsObjectsByName(String name)
	{
		return graphicsVector.removeAllObjectsByName(name);
	}

    public void clearGraphicsVector()
    {
		// A new vector replaces the old one, so a reference taken earlier from getGraphicsVector
		// still holds the old objects.
		graphicsVector = new GraphicsVector();
    }

	public void setXYBounds (double xMin, double xMax, double yMin, double yMax)
	// sets the viewable area to the passed bounds and rebuilds the axes.
	{
		xmin = xMin;
		xmax = xMax;
		ymin = yMin;
		ymax = yMax;
		// Only this setter rebuilds the axes. The single-bound setters and defaultX/defaultY
		// update rect, the bounds, or both, but leave the axes as they were.
		rect=new Rectangle2D.Double(xmin,ymin,(xmax-xmin),ymax-ymin);

		xyaxis = new Axes(xmin, xmax, ymin, ymax,this);
	}


	public void setXMin (double value)
	{
		xmin = value;
		rect=new Rectangle2D.Double(xmin,ymin,(xmax-xmin),ymax-ymin);
	}

	public void setXMax (double value)
	{
		xmax = value;
		rect=new Rectangle2D.Double(xmin,ymin,(xmax-xmin),ymax-ymin);
	}

	public void setYMin (double value)
	{
		ymin = value;
		rect=new Rectangle2D.Double(xmin,ymin,(xmax-xmin),ymax-ymin);
	}
	
	public void setYMax (double value)
	{
		ymax = value;
		rect=new Rectangle2D.Double(xmin,ymin,(xmax-xmin),ymax-ymin);
	}

	public double getXMin ()
	{
		return xmin;
	}
	
	public double getXMax ()
	{
		return xmax;
	}

	public double getYMin ()
	{
		return ymin;
	}
	
	public double getYMax ()
	{
		return ymax;
	}

	
	/**
	 * Only ymin and ymax change here. rect and the axes are not updated.
	 */
	public void defaultY()
	// finds a reasonable default view in y for this object.
	// this should be run after the graph object is put in the graph object vector
	// so that the actual y max and y min of real numbers in the graph object is found.
	// note that if the y max and y min are the same, in this case the top of the
	// screen will be max+1, bottom of the screen will be max-1.
	{
		int num_objects = graphicsVector.size();
		double yMaxValue = Double.NEGATIVE_INFINITY;
		double yMinValue = Double.POSITIVE_INFINITY;

		/* check the max and min of real numbers in the graph object vector */
		if (num_objects==0)
		{
			ymax = 1.0;
			ymin = -1.0;
			return;
		}// end if

		// iterate over list of objects to get min and max values
		for (int i=0; i<num_objects; i++)
		{
			if (yMaxValue < graphicsVector.getGraphicsObject(i).getYmax())
			{
				yMaxValue = graphicsVector.getGraphicsObject(i).getYmax();
			}

			if (yMinValue > graphicsVector.getGraphicsObject(i).getYmin())
			{
				yMinValue = graphicsVector.getGraphicsObject(i).getYmin();
			}

		}// end for

		// ymin gets assigned the minimum value added.
		// ymax gets assigned the maximum value added.
		// if the min == max, then use a range of 1.0 on either side of it
		if (yMaxValue==yMinValue)
		{
			ymax = yMaxValue+1.0;
			ymin = yMaxValue-1.0;

			return;
		}// end if values are equal
		else
		{
			ymax = yMaxValue;
			ymin = yMinValue;

			return;
		}// end else values are unequal
	}
	// end defaultY( )

	public void defaultX()
	// finds a reasonable default view in x for the object.
	// this should be run after the graph object is put in the graph object
	// vector since that will find the max and min of real numbers in real
	// objects. note if the max and min are the same, in this
	// case the right of the screen will be max+1, left of the screen
	// will be max-1.
	{
		double xMaxValue = Double.NEGATIVE_INFINITY;
		double xMinValue = Double.POSITIVE_INFINITY;

		if  (graphicsVector.size()==0)	{
			xmax =1.0;
			xmin = -1.0;
			return;
		}

		// begin getting max and min of real numbers in the passed list
		for (int i=0; i<graphicsVector.size(); i++)	{

			if (xMaxValue < graphicsVector.getGraphicsObject(i).getXmax())
				xMaxValue = graphicsVector.getGraphicsObject(i).getXmax();

			if (xMinValue > graphicsVector.getGraphicsObject(i).getXmin())
				xMinValue = graphicsVector.getGraphicsObject(i).getXmin();
		}
		
		// reassign max and min values
		// if they are the same use a range of 1.0 on either side of it
		if (xMaxValue==xMinValue)
		{
			xmax = xMaxValue+1.0;
			xmin = xMaxValue-1.0;		
		}
		else
		{
			xmax = xMaxValue;
			xmin = xMinValue;
		}
	}
	// end defaultX( )
	    
  public void forceOneToOne(int axis)
  // adjusts one axis so that x and y units have the same pixel size.
  // axis=0(x) keeps the y range and rescales x around its center;
  // axis=1(y) keeps the x range and rescales y around its center.
	{
		// The ratio uses the full panel size. For a 400x200 panel with a y range of 2, the new x
		// range is 4. rect is not updated.
		double oldPixelRatio = (double) getSize().width / getSize().height;
		double oldYRange = ymax-ymin;
		double oldXRange = xmax-xmin;

		if (axis==X_AXIS)
		// y values determine scale to preserve, x values are adjusted.
		{
			double xcenter = (xmax+xmin)/2.0;
			double newXRange = oldPixelRatio*oldYRange;
			xmax = xcenter + newXRange/2.0;
			xmin = xcenter - newXRange/2.0;
		}// end if axis==0
		else
		// axis==1, x values determine scale to preserve, y values are adjusted
		{
			double ycenter = (ymax+ymin)/2.0;
			double newYRange = oldXRange/oldPixelRatio;
			ymax = ycenter + newYRange/2.0;
			ymin = ycenter - newYRange/2.0;
		}// end else axis==1
	}
	// end forceOneToOne( )

	public void setFunction(String title)
	// sets up the title for this dependent variable.
	{
		plotTitle = title;
	}

	public String getFunction()
	{
		return plotTitle;
	}
	
	public void setAxisLabels(String horizontalAxisLabel, String verticalAxisLabel)
	{
		indAxisLabel = horizontalAxisLabel;
		depAxisLabel = verticalAxisLabel;
	}

	public String getDepAxis()
	{
		return depAxisLabel;
	}
	
	public String getIndAxis()
	{
		return indAxisLabel;
	}

	public int getAxesx0() {
		return xyaxis.getx0();
	}

	public int getAxesy0()
	{
		return xyaxis.gety0();
	}

	/**
	 * The setters replace rect rather than change it, so a rectangle returned earlier keeps the
	 * old bounds.
	 */
	public Rectangle2D.Double getRect()
	{
		return rect;
	}
}
