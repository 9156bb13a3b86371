/*
 * A checked exception for an iterative search that stops without converging; the three-argument
 * form also carries points for the handler.
 */
package WelteVex;

import java.awt.geom.Point2D;

public class ExcessiveIterationsException extends Exception
{
  public Point2D.Double[] pts;
  
  public ExcessiveIterationsException()
  {
    super();
  }
  
  public ExcessiveIterationsException(String s)
  {
    super(s);
  }
  
  public ExcessiveIterationsException(String s, Point2D.Double[] pts)
  {
    super(s);
    
    this.pts = pts;
  }
}
